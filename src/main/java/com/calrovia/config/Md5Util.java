/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or "" if MD5 is unavailable.
 */
package com.calrovia.config;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String str){
		MessageDigest md5 = null;
		try{
			md5 = MessageDigest.getInstance("MD5");
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
		char [] charArray = str.toCharArray();
		byte [] byteArray = new byte[charArray.length];
		
		for(int i=0;i<charArray.length;i++){
			// Each char keeps only its low 8 bits, so characters above U+00FF do not hash as their
			// UTF-8 bytes would.
			byteArray[i] = (byte)charArray[i];
		}
		byte [] md5Byte = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for(int i=0;i<md5Byte.length;i++){
			int val = ((int)md5Byte[i]) & 0xff;
			// Pads single-digit values, so byte 0x0a becomes "0a".
			if(val<16){
				hexValue.append("0");
				
			}
			hexValue.append(Integer.toHexString(val));
		}
		
		return hexValue.toString();
	}
}
