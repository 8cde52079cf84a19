/*
 * Collects health standard records from an XML document through SAX callbacks. setFilters must be
 * called before parsing, since it creates the result list that startElement adds to; calling it
 * again discards earlier results. Each standard element's attributes are copied into a
 * HealthStandard, which is kept only if it matches the sex and standard filters, where a null
 * filter matches anything. getStandards returns the list after the parse.
 */
package com.calrovia.config;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class StandardParser extends DefaultHandler {	
	private String sexFilter;
	private String standardFilter;
	/**
	 * Stays null until setFilters runs.
	 */
	private List standards;
	
	public StandardParser() {
		
	}
			
	public List getStandards() {
		return standards;
	}
	
	public void setFilters(String sexFilter, String standardFilter) {
		this.sexFilter = sexFilter;
		this.standardFilter = standardFilter;
		this.standards = new ArrayList();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Matches on localName, which SAX fills only when the parser processes namespaces.
		if ("standard".equals(localName)){			
			HealthStandard standard = new HealthStandard();
			standard.standard = attributes.getValue("standard");
			standard.sex = attributes.getValue("sex");
			// Each numeric attribute must be present and parse as a double; a missing one passes
			// null to Double.valueOf, and the resulting exception stops the parse.
			standard.bmi = Double.valueOf(attributes.getValue("bmi"));
			standard.fat = Double.valueOf(attributes.getValue("fat"));
			standard.muscle = Double.valueOf(attributes.getValue("muscle"));
			standard.water = Double.valueOf(attributes.getValue("water"));
			standard.minWeightScale = Double.valueOf(attributes.getValue("minWeightScale"));
			standard.maxWeightScale = Double.valueOf(attributes.getValue("maxWeightScale"));
			standard.minFatScale = Double.valueOf(attributes.getValue("minFatScale"));
			standard.maxFatScale = Double.valueOf(attributes.getValue("maxFatScale"));
			standard.minMuscleScale = Double.valueOf(attributes.getValue("minMuscleScale"));
			standard.maxMuscleScale = Double.valueOf(attributes.getValue("maxMuscleScale"));
			standard.minWaterScale = Double.valueOf(attributes.getValue("minWaterScale"));
			standard.maxWaterScale = Double.valueOf(attributes.getValue("maxWaterScale"));
			standard.minBMIScale = Double.valueOf(attributes.getValue("minBMIScale"));
			standard.maxBMIScale = Double.valueOf(attributes.getValue("maxBMIScale"));
			standard.minFatPercentage = Double.valueOf(attributes.getValue("minFatPercentage"));
			standard.maxFatPercentage = Double.valueOf(attributes.getValue("maxFatPercentage"));
			standard.minWHR = Double.valueOf(attributes.getValue("minWHR"));
			standard.maxWHR = Double.valueOf(attributes.getValue("maxWHR"));
			standard.minMetabolismScale = Double.valueOf(attributes.getValue("minMetabolismScale"));
			standard.maxMetabolismScale = Double.valueOf(attributes.getValue("maxMetabolismScale"));
			
			// Both filters set requires both to match, and one filter set requires only that one.
			// With neither set, every element is kept; e.g. a sexFilter with a null standardFilter
			// keeps every entry of that sex whatever its standard.
			if (sexFilter != null && standardFilter != null) {
				if(sexFilter.equals(standard.sex) && standardFilter.equals(standard.standard)){
					standards.add(standard);	
				}
			} else if(sexFilter != null && standardFilter == null) {
				if(sexFilter.equals(standard.sex)){
					standards.add(standard);	
				}
			} else if (sexFilter == null && standardFilter != null) {
				if(standardFilter.equals(standard.standard)){
					standards.add(standard);	
				}
			} else {
				standards.add(standard);	
			}
						
		}
		// Passes the event on to DefaultHandler, whose implementation does nothing.
		super.startElement(uri, localName, qName, attributes);
	}
}
