/*
 * Builds table mappings from the annotations on the mapped classes rather than from XML element
 * text. readAnnotations refines a mapping already read from winter.xml: a field with @Column
 * becomes the id, and fields with @Without join the excluded list. parseMappings creates new
 * mappings from the class attribute of each mapping element. Each gets the class's simple name as
 * its alias and its @Column field as its id.
 */
package com.calrovia.dp.annotation;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MappingParser {

	/**
	 * Changes the mapping it is given and returns that same object. A class name that cannot be
	 * loaded ends in a DbException.
	 */
	public static TableMapping readAnnotations(TableMapping mapping) {
		String className = mapping.getClassName2();
		Class<?> classT = null;
		try {
			classT = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new DbException("getClassName"+ className + "配置错误，请查看配置文件");
		}
		Field[] fields = classT.getDeclaredFields();
		List<String> withouts = mapping.getWithout2();
		for (Field field : fields) {
			if (field.isAnnotationPresent(Column.class)) {
				// If several fields carry @Column, the last one visited becomes the id.
				mapping.setId(field.getName());
			}
			if (field.isAnnotationPresent(Without.class)) {
				withouts.add(new String(field.getName()));
			}
		}
		mapping.setWithout(withouts);
		return mapping;
	}
	
	/**
	 * A null stream or any parser failure is reported as a DbException.
	 */
	public static List<TableMapping> parseMappings(InputStream xmlInputStram ) {
		if (xmlInputStram == null) {
			DbException e = new DbException(
					"winter.xml is  not exist/winter.xml不存在");
			e.printStackTrace();
			throw e;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new DbException(
					"Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		Document document = null;
		try {
			document = builder.parse(xmlInputStram);
		} catch (SAXException e) {
			throw new DbException(
					"Read winter.xml unsuccessfully/winter.xml 读取失败");
		} catch (IOException e) {
			throw new DbException(
					"Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		NodeList mappingNodeList = document.getDocumentElement()
				.getElementsByTagName("mapping");
		List<TableMapping> mappings = new ArrayList<TableMapping>();
		// 解析<mapping></mapping>
		for (int i = 0; i < mappingNodeList.getLength(); i++) {
			TableMapping mapping = new TableMapping();
			mapping.getClassName2();
			Element classNode = (Element) mappingNodeList.item(i);
			mapping.setClassName(classNode.getAttribute("class"));
			List<String> withouts = new ArrayList<String>();
			Class<?> classT = null;
			try {
				// A class that cannot be loaded is only printed; its mapping is still added with a
				// class name but no alias or id.
				classT = Class.forName(mapping.getClassName2());
				mapping.setAlias(classT.getSimpleName());
				Field[] fields = classT.getDeclaredFields();
				for (Field field : fields) {
					if (field.isAnnotationPresent(Column.class)) {
						mapping.setId(field.getName());
					}
					if (field.isAnnotationPresent(Without.class)) {
						withouts.add(new String(field.getName()));
					}
				}
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			classNode.getChildNodes();
			mappings.add(mapping);
		}
		return mappings;
	}
}
