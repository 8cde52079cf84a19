/*
 * Exposes weight, height, age and sex through getters only, and toString prints all four for
 * logging.
 */
package com.calrovia.ble.bean;

public class PersonalUserInfo {
	
	private double weight;
    
    private double height;
    
    private int age;
    
    private Gender sex;

    public double getWeight() {
		return weight;
	}

	public double getHeight() {
		return height;
	}

	public int getAge() {
		return age;
	}

	public Gender getSex() {
		return sex;
	}
	@Override
	public String toString() {
		return "PersonalUserInfo [weight=" + weight + ", height=" + height
				+ ", age=" + age + ", sex=" + sex + "]";
	}
	
}
