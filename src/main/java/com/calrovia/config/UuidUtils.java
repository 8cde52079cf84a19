/*
 * Generates a random UUID string with its hyphens removed, leaving 32 hex characters.
 */
package com.calrovia.config;

import java.util.UUID;

/**
 * Uuid帮助类
 */
public class UuidUtils {
	
	/**
	* 获取UUID
	* @return 不带"-"的UUID
	*/
	public static String generateUuid(){
		String uuid = UUID.randomUUID().toString().replace("-","");
		return uuid;
	}
}
