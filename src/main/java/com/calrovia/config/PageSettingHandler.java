/*
 * SAX handler that reads page switches from the attributes of the first pageSetting element and
 * hands them out as a map of Integers. Each field starts with a built-in default, and an attribute
 * that is present and non-empty overrides it. Once that element closes, every later element is
 * ignored. getSettings is meant to be called after the parse, and each call builds a new map from
 * the current fields.
 */
package com.calrovia.config;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageSettingHandler extends DefaultHandler {
	/**
	 * 页面是否设置结束
	 */
	private boolean finished = false;
	/**
	 * 是否启用首页
	 */
	private int enableMainPage = 1;
	/**
	 * 是否启用血压页面
	 */
	private int enableBloodPressure = 0;
	/**
	 * 是否启用体重页面
	 */
	private int enableWeight = 1;
	/**
	 * 是否启用运动页面
	 */
	private int enableActivity = 2;
	/**
	 * 是否启用睡眠页面
	 */
	private int enableSleep = 3; 
	
	/**
	 * 是否启用身高测量
	 */
	private int enableHeight = -1;
	
	public Map getSettings(){
		// A new HashMap each call, so changes by a caller do not reach the handler; the main-page
		// value is stored under "enableSettingMainPage", not under its field name.
		Map settingMap = new HashMap();
		settingMap.put("enableSettingMainPage", Integer.valueOf(enableMainPage));
		settingMap.put("enableBloodPressure", Integer.valueOf(enableBloodPressure));
		settingMap.put("enbaleWeight",Integer.valueOf(enableWeight));
		settingMap.put("enableActivity", Integer.valueOf(enableActivity));
		settingMap.put("enableSleep", Integer.valueOf(enableSleep));
		settingMap.put("enableHeight",Integer.valueOf(enableHeight));
		return settingMap;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Matching uses localName, which SAX fills only on a namespace-aware parser.
		if("pageSetting".equals(localName)){
			finished = true;
		}
		super.endElement(uri, localName, name);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes atts) throws SAXException {
		// Once finished, elements are skipped, the super call included.
		if(!finished){
			if("pageSetting".equals(localName)){
				// An absent or empty attribute keeps the default; a non-numeric value makes
				// Integer.parseInt throw NumberFormatException, which propagates out of the parse.
				if(atts.getValue("enableSettingMainPage")!=null&&!"".equals(atts.getValue("enableSettingMainPage"))){
					enableMainPage = Integer.parseInt(atts.getValue("enableSettingMainPage"));
				}
				if(atts.getValue("enableBloodPressure")!=null&&!"".equals(atts.getValue("enableBloodPressure"))){
					enableBloodPressure = Integer.parseInt(atts.getValue("enableBloodPressure"));
				}
				// The attribute is read as "enbaleWeight", the same key getSettings writes.
				if(atts.getValue("enbaleWeight")!=null&&!"".equals(atts.getValue("enbaleWeight"))){
					enableWeight = Integer.parseInt(atts.getValue("enbaleWeight"));
				}
				if(atts.getValue("enableActivity")!=null&&!"".equals(atts.getValue("enableActivity"))){
					enableActivity = Integer.parseInt(atts.getValue("enableActivity"));
				}
				if(atts.getValue("enableSleep")!=null&&!"".equals(atts.getValue("enableSleep"))){
					enableSleep = Integer.parseInt(atts.getValue("enableSleep"));
				}
                if(atts.getValue("enableHeight")!=null&&!"".equals(atts.getValue("enableHeight"))){
                    enableHeight = Integer.parseInt(atts.getValue("enableHeight"));
				}
			}
			super.startElement(uri, localName, name, atts);
		}
	}
	
	
	
}
