/*
 * SAX handler that collects device model numbers and their per-language names from a devices
 * document, then answers name lookups by model and language. startElement fills the two lists
 * during the parse, and findDeviceName reads them afterwards.
 */
package com.calrovia.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DeviceListHandler extends DefaultHandler{
	
	/**
	 * Model numbers in document order; the last one owns each devicename that follows it.
	 */
	private List models;
	
	/**
	 * String[3] entries holding model, language and name.
	 */
	private List deviceNames;
	
	/**
	 * Set when the first devices element closes; every later element is then ignored.
	 */
	private boolean finished = false;

	public String findDeviceName(String approperate,String language){
		String deviceName = null;
		// An empty model gives null, a missing language becomes "default", and an empty name list
		// gives null.
		if (approperate == null||"".equals(approperate)) {
			return null;
		}else{
		if (language == null||"".equals(language)) {
			language = "default";
		}
		if(deviceNames == null || deviceNames.size()==0){
			return null;
		}
		}
		Iterator iterator = deviceNames.iterator();
		// An exact model-and-language match returns at once; otherwise the last "default" entry
		// for the model is kept, so with (X, default, A) and (X, en, B), X in en gives B and X in
		// fr gives A.
		while(iterator.hasNext()){
			String[] item = (String[])iterator.next();
			if (approperate.equals(item[0])&&language.equals(item[1])) {
				 deviceName = item[2];
				break;
			}else if (approperate.equals(item[0])&&"default".equals(item[1])) {
				// 取默认值
				deviceName = item[2];
			}
		}
		return deviceName;
		
	}

	public List getModels() {
		return models;
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		// Matching uses localName, which SAX fills only on a namespace-aware parser.
		if("devices".equals(localName)){
			finished = true;
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes atts) {
		if(!finished){
			if ("devices".equals(localName)) {
				// A devices element starts both lists afresh.
				models = new ArrayList();
				deviceNames = new ArrayList();
			}else if("device".equals(localName)){
				models.add(atts.getValue("modelnumber"));
			}else if("devicename".equals(localName)){
				String[] item = new String[3];
				// A devicename must follow a device inside devices; before any device the index is
				// -1 and get throws.
				item[0] = (String) models.get(models.size()-1);
				item[1] = atts.getValue("language");
				item[2] = atts.getValue("name");
				deviceNames.add(item);
			}
		}
	}
	

}
