/*
 * Parses the winter.xml configuration with the JDK DOM parser. readDbName returns the text of the
 * dbname element. readMappings turns each mapping element into a TableMapping: the class name
 * comes from the class attribute, the id from an id child, and excluded fields from without
 * children. Both methods consume the stream they are given, so callers open a fresh stream for
 * each call. A missing stream or a parse failure is reported as a DbException.
 */
package com.calrovia.dp.annotation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WinterXmlReader {

	/**
	 * Tag name of the element whose text is the database name.
	 */
	private static final String DBNAME = "dbname";

	/**
	 * 读取数据库名称
	 */
	public static String readDbName(InputStream xmlInputStream) {
		if (xmlInputStream == null) {
			throw new DbException("winter.xml is not exist/winter.xml 文件不存在");
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new DbException("Parse winter.xml unsuccessfully/winter.xml 解析失败");
		}
		Document document = null;
		try {
			document = builder.parse(xmlInputStream);
		} catch (SAXException e) {
			throw new DbException("Parse winter.xml unsuccessfully/winter.xml 解析失败");
		} catch (IOException e) {
			throw new DbException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		NodeList mapDbName = document.getDocumentElement().getElementsByTagName(DBNAME);
		String dbName = null;
		// With several dbname elements the last one wins; with none, the result is null.
		for (int i = 0; i < mapDbName.getLength(); i++) {
			Element dbNamIz = (Element) mapDbName.item(i);
			dbName = dbNamIz.getFirstChild().getNodeValue();
		}
		return dbName;
	}

	public static List<TableMapping> readMappings(InputStream xmlInputStream) {
		if (xmlInputStream == null) {
			DbException e = new DbException(
					"winter.xml is  not exist/winter.xml不存在");
			e.printStackTrace();
			throw e;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new DbException(
					"Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		Document document = null;
		try {
			document = builder.parse(xmlInputStream);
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
			NodeList items = classNode.getChildNodes();
			// 解析<id></id>
			for (int j = 0; j < items.getLength(); j++) {
				Node itemNode = items.item(j);
				// Child nodes include whitespace text between tags, so only element nodes are
				// examined.
				if (itemNode.getNodeType() == Node.ELEMENT_NODE) {
					// 如果节点是<id></id>
					if ("id".equals(items.item(j).getNodeName())) {
						// 把属性和字段的对应值存入mapping里面
						mapping.setId(items.item(j).getFirstChild()
								.getNodeValue());
					}
					// 如果节点是<without></without>
					else if ("without".equals(items.item(j).getNodeName())) {
						// 把排除字段加入集合
						mapping.getWithout2().add(
								items.item(j).getFirstChild().getNodeValue());
					}
				}
			}
			mappings.add(mapping);
		}
		return mappings;
	}
}
