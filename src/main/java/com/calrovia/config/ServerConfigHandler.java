/*
 * Collects the four address attributes of a server element into public fields that the caller
 * reads once a SAX parse finishes. Elements are matched by localName, so the parser must be
 * namespace-aware for a match.
 */
package com.calrovia.config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 文件名: ServerConfigHandler<br>
 * 描述: 初始化应用设置信息<br>
 * 
 */
public class ServerConfigHandler  extends DefaultHandler{
	
	/** 标识位 */
	private boolean endFounded = false;
	
	/**应用服务器地址*/
	public String appServer;
	
	/**基础服务器地址*/
	public String baseUrl;
	
	/**websocket服务器地址*/
	public String wsServerUrl;
	
	/**wss服务器地址*/
	public String wssServerUrl;
	
	
	//xml文档结束元素 
    @Override 
    public void endElement(String uri, String localName, String qName)
    		throws SAXException { 
        // Closing any server element stops all later reads, so a second server element after it is
        // ignored.
        if("server".equals(localName)){ 
            endFounded = true; 
		}
        super.endElement(uri, localName, qName); 
    }
    
    
    @Override 
    public void startElement(String uri, String localName, String qName,
    		Attributes attributes) throws SAXException {
        if(!endFounded ){
            // If server elements nest, each opening one overwrites the fields, and an absent
            // attribute sets its field to null.
            if("server".equals(localName)){
                baseUrl = attributes.getValue("baseurl");
                appServer = attributes.getValue("appserver");
                wsServerUrl = attributes.getValue("wsserverurl");
                wssServerUrl = attributes.getValue("wssserverurl");
            }
            super.startElement(uri, localName, qName, attributes); 
        }
    }
}
