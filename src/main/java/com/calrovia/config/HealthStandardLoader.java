/*
 * Parses the bundled asset healthstandard.xml with a StandardParser and returns the list that
 * handler builds. getInstance must be called first, because it stores the Context and creates the
 * shared namespace-aware SAX parser that loadStandard uses. The instance and parser are created
 * once and reused for every later call.
 */
package com.calrovia.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class HealthStandardLoader {
	/**
	 * Static so loadStandard can open assets; only the context given on the first getInstance call
	 * is kept.
	 */
	private static Context context;
	private static HealthStandardLoader instance;
	private static SAXParser parser;
	
	private StandardParser handler;
	

	
	/**
	 * 获取实例
	 * @param context
	 * @return
	 */
	public static HealthStandardLoader getInstance(Context context){
		// Created on the first call only; later calls return the same instance and their context
		// is not stored.
		if(instance==null){
			instance = new HealthStandardLoader();
			initParser(context);
			
		}
		return instance;
	}
	
	/**
	 * 初始化XML解释器
	 * @param context
	 * @return
	 */
	private static boolean initParser(Context context){
		HealthStandardLoader.context = context;
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Namespace awareness makes SAX fill localName, which the handlers in this package match
		// on.
		parserFactory.setNamespaceAware(true);
		try {
			parser = parserFactory.newSAXParser();
			return true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return false;
		
	}
	
	private HealthStandardLoader(){
		handler = new StandardParser();
		
	}

	/**
	 * 根据给定的条件找到标准
	 * @param defaultStandard
	 * @return
	 */
	public List loadStandard(String defaultSex, String defaultStandard){
		
		// Filters go onto the one handler made in the constructor, which every call reuses.
		handler.setFilters(defaultSex, defaultStandard);
		InputStream inputStream = null;
		
		
		try {
			// The asset is reopened and parsed again on each call.
			inputStream = context.getAssets().open("healthstandard.xml");
			
			parser.parse(inputStream, handler);
			return handler.getStandards();
		} catch (IOException e) {
			// IO or parse errors give null rather than an empty list.
			return null;
		} catch (SAXException e) {
			return null;
		} finally {
			// The stream is closed in every case, and a failure while closing is ignored.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		
		
	}
	
}
