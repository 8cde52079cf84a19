/*
 * Fills the AppConfig passed to it, writing straight into that object's package-level fields,
 * while AppConfig.load runs a namespace-aware SAX parse of properties.xml. It reads the properties
 * element once and then ignores every later element.
 */
package com.calrovia.config;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @ClassName: AppConfigHandler 
 * @Description: initic configure file
 * @Context: AppConfig
 *
 */
class AppConfigHandler extends DefaultHandler{
    
    /**
     * Once true, startElement ignores every further element, so a debug element is read only if it
     * starts before the properties element.
     */
    private boolean rootFounded = false; //mark sign
    final AppConfig config;
    
    public AppConfigHandler(AppConfig config){
        this.config = config;
    }
    
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        if (!rootFounded){
            if ("properties".equals(localName)){
                // A missing or empty version becomes 0; any other text goes to Double.parseDouble,
                // which throws NumberFormatException if it is not numeric.
                if(null == attributes.getValue("version") || "".equals(attributes.getValue("version"))){
                	this.config.version = 0;
                }else{
                	this.config.version = Double.parseDouble(attributes.getValue("version"));
                }
                this.config.appName = attributes.getValue("appname");
                this.config.carrier = attributes.getValue("carrier");
                rootFounded = true;
            }
            
            if ("debug".equals(localName)){
                // Boolean.parseBoolean gives false for a missing attribute and for any text other
                // than "true" in any letter case.
                this.config.debugModel =  Boolean.parseBoolean(attributes.getValue("debugModel"));
                this.config.betaString =  attributes.getValue("betaString");
                this.config.exportLogFile = Boolean.parseBoolean(attributes.getValue("exportLogFile"));
                this.config.uiLog = Boolean.parseBoolean(attributes.getValue("UILog"));
                this.config.dbLog = Boolean.parseBoolean(attributes.getValue("DBLog"));
                this.config.btLog = Boolean.parseBoolean(attributes.getValue("BTLog"));
                this.config.netLog = Boolean.parseBoolean(attributes.getValue("NETLog"));
            }
        }
    }
}
