/*
 * Converts body measurements between metric and imperial units, and splits weights and heights
 * into whole and fractional parts for two-field display. The unit argument names the target unit,
 * and language 0 or 1 picks the direction in the split methods.
 */
package com.calrovia.config;

import java.math.BigDecimal;

public class UnitConverter {
	public static double convertValue(double value, String unit) {
		if (unit != null) {
			// e.g. 22 with "kg" gives 10.0; "lb" rounds to tenths before doubling, so 10 gives
			// round(110.23)=110, then 11.0, then 22.0.
			if (unit.equals("kg")) {
				value = value / 2.2;
			} else if (unit.equals("lb")) {
				value = Math.round(value * 10 * 1.1023) / 10.0 * 2.0;
			} else if (unit.equals("cm")) {
				value = value / 0.394;
			} else if (unit.equals("in")) {
				value = value * 0.394;
			} else if (unit.equals("mmHg")) {
				value = value * 7.5;
			} else if (unit.equals("kPa")) {
				value = value / 7.5;
			}
			// Any non-null unit, even an unknown one, is rounded half-up to one decimal; a null
			// unit returns the value unrounded.
			BigDecimal bigDecimal = new BigDecimal(value);
			value = bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
		}
		return value;
	}

	public static int[] splitWeight(double weight,double fractionalPart,int language) {
		int[] chooseWeight = new int[2];
		switch (language) {
		// Pounds plus tenths become kilograms and hundredths, e.g. 22 and 0 give {10, 0}.
		// Hundredths that round to 100 carry into the whole part, and results cap at 299.99.
		case 0:
			weight += fractionalPart / 10;
			weight = weight / 2.2;
			chooseWeight[0] = (int) weight;
			chooseWeight[1] = (int)(((weight * 100) % 100)+0.5);
			if (chooseWeight[1] == 100) {
				chooseWeight[0] += 1;
				chooseWeight[1] = 0;
			}
			if (chooseWeight[0] > 299) {
				chooseWeight[0] = 299;
				chooseWeight[1] = 99;
			}
			break;
		case 1:
			weight += fractionalPart / 100;
			weight = weight * 2.2;
			chooseWeight[0] = (int) weight;
			chooseWeight[1] = (int) ((weight * 10) % 10+0.5);
			if (chooseWeight[1] == 10) {
				chooseWeight[0] += 1;
				chooseWeight[1] = 0;
			}
			if (chooseWeight[0] > 659) {
				chooseWeight[0] = 659;
				chooseWeight[1] = 9;
			}
			break;
		default:
			break;
		}
		return chooseWeight;
	}

	public static double convertWeightUnit(double weight, String unit) {
		if (unit != null) {
			if (unit.equals("kg")) {
				weight = weight / 2.2046;
			} else if (unit.equals("lb")) {
				weight = weight * 2.2046;
			}
		}
		return weight;
	}

	public static int[] splitHeight(double height,double fractionalPart,int language) {
		int[] chooseHeight = new int[2];
		switch (language) {
		// Feet and inches become metres and centimetres, e.g. 6 and 0 give 1.8288, so {1, 83},
		// capped at {2, 99}. Language 1 reverses this: 1 and 83 give {6, 0}, capped at {9, 11}.
		case 0:
			height += fractionalPart / 12;
			height = height / 3.2808;
			chooseHeight[0] = (int) (height);
			chooseHeight[1] = (int)(((height * 100) % 100)+0.5);
			if (chooseHeight[1] == 100) {
				chooseHeight[0] += 1;
				chooseHeight[1] = 0;
			}
			if (chooseHeight[0] >= 3) {
				chooseHeight[0] = 2;
				chooseHeight[1] = 99;
			}
			break;
		case 1:
			height += fractionalPart / 100;
			height = height * 3.2808;
			chooseHeight[0] = (int) (height);
			chooseHeight[1] = (int)((height * 12) % 12+0.5);
			if (chooseHeight[1] == 12) {
				chooseHeight[0] += 1;
				chooseHeight[1] = 0;
			}
			if (chooseHeight[0] >= 12) {
				chooseHeight[0] = 9;
				chooseHeight[1] = 11;
			}
			break;
		default:
			break;
		}
		return chooseHeight;
	}

}
