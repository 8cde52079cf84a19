package com.calrovia.config;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @ClassName: AppConfig 
 * @Description: load the app configration properties
 * @Context: Context
 *
 */
public class AppConfig  {
    
    /**
     * debug model flag
     */
    boolean debugModel;
    
    /**
     * version
     */
    double version;
    
    /**
     * carrier
     */
    String carrier;
    
    /**
     * app name
     */
    String appName;
    
    /**
     * beta string
     */
    String betaString;
    
    /**
     * control export log file
     */
    boolean exportLogFile;
    
    /**
     * UI log flag
     */
    boolean uiLog;
    
    /**
     * database log Flag
     */
    boolean dbLog;
    
    /**
     * bluetooth log flag
     */
    boolean btLog;
    
    /**
     * network log flag
     */
    boolean netLog;
    
    /**
     * application context
     */
    private Context context;
    
    /**
     * sax paser
     */
    private SAXParser parser;
    
    /**
     * @Title: AppConfig
     * @Description: Constructor method
     * @param context application context 
     */
    public AppConfig(Context context){
        // The handler writes these package-private fields during parsing, so every field is filled
        // in before the constructor returns. A parse or I/O failure is swallowed, which leaves the
        // remaining fields at their defaults.
        this.context = context;
        this.debugModel = false;
        this.load();
    }
    
    /**
     * @Title: load
     * @Description: control the properites file, first load the data file , second load default file
     */
    private void load() {
        AppConfigHandler handler = new AppConfigHandler(this);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        InputStream is = null;
        try{
            parser = factory.newSAXParser();
            // The private copy in internal storage wins over the bundled asset. The asset is read
            // only when no private file exists.
            try{
                is = context.openFileInput("properties.xml");
            }catch(FileNotFoundException e){
                is = context.getAssets().open("properties.xml");
            }
            if(null != is)
                parser.parse(is, handler);
        }catch(ParserConfigurationException e){
            
        }catch(SAXException e){
            
        }catch(IOException e){
            
        }finally{
            // The stream can still be null here when neither source opened; the catch of Exception
            // also covers that case.
            try {
                is.close();
            } catch (Exception e) {
                // not exist
            }
        }
    }
    
    /**
     * @Title: copyDefaultToFile
     * @Description: copy the default file to file
     */
    public void copyDefaultToFile(){
        InputStream is = null;
        FileOutputStream fos = null;
        try{
            is = context.getAssets().open("properties.xml");
            // MODE_PRIVATE replaces any existing private copy, so later load and parse calls read
            // this copy and not the asset.
            fos = context.openFileOutput("properties.xml", Context.MODE_PRIVATE);
            int readSize = 0;
            byte[] buffer = new byte[1024];
            while((readSize = is.read(buffer))!= -1){
                fos.write(buffer,0,readSize);
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            try {
                is.close();
                fos.close();
            } catch (Exception e) {
                // not exist
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * @Title: parse
     * @Description: parse the properties file
     */
    public void parse(DefaultHandler handler){
        InputStream is = null;
        try{
            // Reads from the same two sources, in the same order, as load, so both see one file.
            // It reuses the parser created in load.
            try{
                is = context.openFileInput("properties.xml");
            }catch(FileNotFoundException e){
                is = context.getAssets().open("properties.xml");
            }
            if(null != is){
                parser.parse(is, handler);
            }
        }catch(SAXException e){
            
        }catch(IOException e){
            
        }finally{
            try {
                is.close();
            } catch (Exception e) {
                // not exist
            }
        }
    }
    
    /**
     * @Title: deleteConfigFile
     * @Description: delete configuration file
     */
    public void deleteConfigFile(){
        // Once the file is deleted, load and parse fall back to the bundled asset.
        context.deleteFile("properties.xml");
    }

	public double getVersion() {
		return version;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getAppName() {
		return appName;
	}
}
