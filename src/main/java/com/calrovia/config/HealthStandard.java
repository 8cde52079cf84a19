/*
 * Holds one body-composition standard in public fields and combines it with a person's height,
 * weight, waist, hips and age to give standard masses, ranges and a score. Callers assign the
 * public fields directly, then call setBodyData before any derived value, because every mass
 * starts from height squared times bmi. Masses and BMI are rounded to one decimal place by round,
 * and metabolism to whole numbers. getScore compares actual muscle and fat with getMuscleMass and
 * getFatMass and adds a term for BMI.
 */
package com.calrovia.config;

import java.math.BigDecimal;

public class HealthStandard {
    /**
	 * 保留小数位数
	 * @param value
	 * @param scale
	 * @return
	 */
	public static double round(double value,int scale){
		// A negative scale returns value unchanged.
		if(scale<0){
			return value;
		}
		// new BigDecimal(double) takes the exact binary value, so 0.15, stored slightly below a
		// half step, rounds to 0.1 at scale 1 despite HALF_UP; infinite or NaN input throws
		// NumberFormatException.
		BigDecimal bg = new BigDecimal(value);
		return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 计算标准体重
	 * @return
	 */
	public double getStandardWeight(){
		// Height squared in metres times the standard bmi: 1.70 m and bmi 22 give 63.58, rounded
		// to 63.6.
		return round(height*height*this.bmi,1);
	}
	
	/**
     * 标准的名称
     */
	public String standard;
	/**
	 * 适用的性别
	 */
    public String sex;
    
    /**
	 * 标准bmi值
	 */
    public double bmi;
    /*
     * 脂肪和肌肉仍然使用标准的脂肪和肌肉
     */
    public double fat;
    /**
     * Multiplier applied to lean standard weight in the muscle formulas.
     */
    public double muscle;
    /**
     * Multiplier applied to standard weight in getWaterScaleRange.
     */
    public double water;
    /**
	 * 最小体重指标
	 */
    public double minWeightScale;
	/**
	 * 最大体重指标
	 */
	public double maxWeightScale;
	/**
	 * 最小脂肪指标
	 */
	public double minFatScale;
	/**
	 * 最大脂肪指标
	 */
	public double maxFatScale;
	/**
	 * 最小肌肉指标
	 */
	public double minMuscleScale;
	/**
	 * 最大肌肉指标
	 */
	public double maxMuscleScale;
	/**
	 * 最小水份指标
	 */
	public double minWaterScale;
	/**
	 * 最大水份指标
	 */
	public double maxWaterScale;
	/**
	 * 最小的BMI指标
	 */
	public double minBMIScale;
	/**
	 * 最大的BMI指标
	 */
	public double maxBMIScale;
	/**
	 * 最小的脂肪百分比
	 */
    public double minFatPercentage;
	/**
	 * 最大的脂肪百分比
	 */
	public double maxFatPercentage;
	/**
	 * 最小的腰臀比率
	 */
	public double minWHR;
	/**
	 * 最大的腰臀比率
	 */
	public double maxWHR;
	/**
	 * 最小的BMR 基础代谢率（最多取整数）
	 */
	public double minMetabolismScale;
	/**
	 * 最大的BMR 基础代谢率（最多取整数）
	 */
	public double maxMetabolismScale;
	
    /**
     * 身高、体重、腰、臀、年龄
     */
    private double height;
    private double weight;
    
    private double waist;
    private double hips;
    private int age;
    
    /**
     * 设置身体数据
     * @param height 米
     * @param weight 千克
     * @param waist
     * @param hips
     */
    public void setBodyData(double height,double weight,double waist,double hips,int age){
    	// Until this is called, height is 0, so every standard mass and range is 0.
    	this.height = height;
    	this.weight = weight;
    	this.waist = waist;
    	this.hips = hips;
    	this.age = age;
    }
    
    /**
     * 对标标准，返回偏离多少千克
     * @param muscle
     * @param fat
     * @return
     */
    public double[] getStandardDeviation(double muscle,double fat){
    	
    	// Index 0 is the muscle shortfall, kept at 0 or above; index 1 is the fat excess as a
    	// negative number, kept at 0 or below. Standard muscle 40.7 against 38.2 gives 2.5, and
    	// standard fat 12.7 against 15.0 gives -2.3.
    	double[] deviations = new double[2];
    	deviations[0] = getMuscleMass()-muscle;
    	deviations[1] = getFatMass() -fat;
    	if(deviations[0]<0){
    		deviations[0]=0;
    	}
    	if(deviations[1]>0){
    		deviations[1]=0;
    	}
    	deviations[0]=round(deviations[0],1);
    	deviations[1]=round(deviations[1],1);
    	return deviations;
    }
    
    /**
     * 对标标准，计算出脂肪的千克数
     * @return
     */
    public double getFatMass(){
    	// Standard weight times the fat multiplier: 63.58 × 0.2 = 12.716, rounded to 12.7.
    	return round(this.height*this.height*this.bmi*this.fat,1);
    }
    
    /**
     * 对标标准，计算评分，满分100
     * @param muscle 肌肉千克数
     * @param fat 脂肪千克数
     * @return 评分，满分100分
     */
    public int getScore(double muscle,double fat){
    	
    	//百分比单位
    	double muscleScore = muscle/getMuscleMass()*100;
    	// Both ratios are percentages of the standard, so 45 kg of muscle against 40.7 is about
    	// 110.6.
    	double fatScore = fat/getFatMass()*100;
    	//实际bmi
    	double bmiScore = getActualBmi();
    	//脂肪指标
    	int fatIndex;
    	//肌肉指标, -20~20
    	int muscleIndex;
    	
    	//bmi的指标
    	int bmiIndex = 80;
    	// The BMI term is 80 inside the range from minBMIScale to maxBMIScale and 70 outside it.
    	if(bmiScore<this.minBMIScale||bmiScore>this.maxBMIScale){
    		bmiIndex = 70;
    	}
    	
    	//肌肉指标
    	if(muscleScore<60){
    		// The muscle term is pinned at -20 below 60 percent and at 20 above 150 percent.
    		muscleIndex = -20;
    	}else if(muscleScore>150){
    		muscleIndex = 20;
    	}else{
    		// The formula meets those ends: 60 gives -20, 90 gives 0 and 150 gives 20; the int
    		// cast truncates toward zero.
    		muscleIndex = (int)((-2.25+Math.sqrt(2.25*2.25-0.15*(90-muscleScore)))/0.075);
    		
    	}
    	
    	if(fatScore<100){
    		// Below 100 percent the fat term rises from -10 at 0 to 5 at 100 (25 − 10 − 10).
    		fatIndex= (int) (0.25*fatScore-0.001*fatScore*fatScore-10);
    	}else if(fatScore<280){
    		// From 100 to 280 it falls: 100 gives 5, 160 gives 0 and 280 gives -20, meeting the
    		// fixed -20 beyond.
    		fatIndex = (int)((10.8-Math.sqrt(10.8*10.8+0.96*(160-fatScore)))/-0.48);
    	}else{
    		fatIndex = -20;
    	}
    	
    	int totalScore = muscleIndex+fatIndex+bmiIndex;
    	// The highest sum is 80 + 20 + 5 = 105, so the cap holds the score at 100; 80 + 10 + 3
    	// gives 93.
    	return (totalScore>=100)?100:totalScore;
    }
    
    
    /**
     * 对标标准，计算肌肉的千克数
     * @return
     */
    public double getMuscleMass(){
    	// Lean standard weight times the muscle multiplier: (63.58 − 12.716) × 0.8 = 40.6912,
    	// rounded to 40.7.
    	return round(((this.height*this.height*this.bmi-this.height*this.height*this.bmi*this.fat)*this.muscle),1);
    }
    
    
    /**
     * 对标标准，计算实际bmi
     */
    public double getActualBmi(){
    	
    	// 70 kg at 1.70 m gives 70 / 2.89 = 24.22, rounded to 24.2; a height of 0 makes the
    	// quotient infinite, and round then throws NumberFormatException.
    	return round(this.weight/(this.height*this.height),1);
    	
    }
    
    /**
     * 计算标准体重的千克数的范围
     * @return
     */
    public double[] getWeightScaleRange(){
    	double[] weightRange = new double[2];
    	// The multipliers scale the unrounded standard weight: 63.58 with a minWeightScale of 0.9
    	// gives 57.222, rounded to 57.2.
    	double weight = this.height*this.height*this.bmi;
    	weightRange[0] =round( this.minWeightScale*weight,1);
    	weightRange[1] =round( this.maxWeightScale*weight,1);
    	return weightRange;
    }
    
    /**
     * 计算标准的脂肪千克数的范围
     * 
     */
    public double[] getFatScaleRange(){
    	double[] fatRange = new double[2];
    	// The same pattern on the unrounded standard fat mass.
    	double fat = this.height*this.height*this.bmi*this.fat;
    	fatRange[0] = round(this.minFatScale*fat,1);
    	fatRange[1] = round(this.maxFatScale*fat,1);
    	return fatRange;
    }
    
    /**
     * 计算总体重和脂肪体重的差的范围
     * @return
     */
    public double[] getScaleDiffRange(){
    	// Each bound is a weight bound minus a fat bound, both already rounded, and the difference
    	// is rounded again to drop floating-point residue.
    	double[] weightRange = getWeightScaleRange();
    	double[] fatRange = getFatScaleRange();
    	//除脂体重差异值
    	double[] diffRange = new double[]{
    		round(weightRange[0]-fatRange[0],1),
    		round(weightRange[1]-fatRange[1],1)
    	};
    	return diffRange;
    	
    }
    
    /**
     * 计算标准的肌肉千克数的范围
     * @return
     */
    public double[] getMuscleScaleRange(){
    	double muscleRange[] = new double[2];
    	// The lean-mass formula of getMuscleMass, left unrounded before the multipliers.
    	double muscle = (this.height*this.height*this.bmi-this.height*this.height*this.bmi*this.fat)*this.muscle;
    	muscleRange[0] = round(this.minMuscleScale*muscle,1);
    	muscleRange[1] = round(this.maxMuscleScale*muscle,1);
    	return muscleRange;
    	
    	
    }
    
    /**
     * 计算标准水份千克的范围
     * @return
     */
    public double[] getWaterScaleRange(){
    	double[] waterRange = new double[2];
    	// The water multiplier applied to the unrounded standard weight.
    	double water = this.height*this.height*this.bmi*this.water;
    	waterRange[0] = round(this.minWaterScale*water,1);
    	waterRange[1] = round(this.maxWaterScale*water,1);
    	return waterRange;
    }
    
    /**
     * 计算标准的bmi范围
     * @return
     */
    public double[] getBmiScaleRange(){
    	double[] bmiRange = new double[2];
    	// Returned as stored, with no rounding and no body data involved.
    	bmiRange[0] = this.minBMIScale;
    	bmiRange[1] = this.maxBMIScale;
    	return bmiRange;
    }
    
    /**
     * 计算脂肪百分比的范围
     * @return
     */
    public double[] getFatPercentageRange(){
    	double[] fatPercentageRange = new double[2];
    	fatPercentageRange[0] = this.minFatPercentage;
    	fatPercentageRange[1] = this.maxFatPercentage;
    	return fatPercentageRange;
    }
    
    /**
     * 计算基础代谢率范围
     * @return
     */
    public double[] getMetabolismRange(){
    	double[] metabolismRange = new double[2];
    	double metabolism= 0;
    	// Only the exact text "man" selects the first formula; any other value, null included,
    	// uses the second. Both use standard weight rather than actual weight, with height in
    	// centimetres.
    	if("man".equals(this.sex)){
    		metabolism = (13.7*(this.height*this.height*this.bmi))+(5*this.height*100)-(6.8*this.age)+66;
    	}else{
    		metabolism = (9.6*(this.height*this.height*this.bmi))+(1.8*this.height*100)-(4.7*this.age)+655;
    	}
    	// Scale 0 rounds to whole numbers; a man of 1.70 m, bmi 22 and age 30 gives 871.046 + 850
    	// − 204 + 66 = 1583.046 before the multipliers.
    	metabolismRange[0] = round(metabolism*this.minMetabolismScale,0);
    	metabolismRange[1] = round(metabolism*this.maxMetabolismScale,0);
    	return metabolismRange;
    }
    
    
    
    
    
    /**
     * toString
     */
	@Override
	public String toString() {
		return "HealthStandard [standard=" + standard + ", sex=" + sex
				+ ", bmi=" + bmi + ", fat=" + fat + ", muscle=" + muscle
				+ ", water=" + water + ", minWeightScale=" + minWeightScale
				+ ", maxWeightScale=" + maxWeightScale + ", minFatScale="
				+ minFatScale + ", maxFatScale=" + maxFatScale
				+ ", minMuscleScale=" + minMuscleScale + ", maxMuscleScale="
				+ maxMuscleScale + ", minWaterScale=" + minWaterScale
				+ ", maxWaterScale=" + maxWaterScale + ", minBMIScale="
				+ minBMIScale + ", maxBMIScale=" + maxBMIScale
				+ ", minFatPercentage=" + minFatPercentage
				+ ", maxFatPercentage=" + maxFatPercentage + ", minWHR="
				+ minWHR + ", maxWHR=" + maxWHR + ", minMetabolismScale="
				+ minMetabolismScale + ", maxMetabolismScale="
				+ maxMetabolismScale + ", height=" + height + ", weight="
				+ weight + ", waist=" + waist + ", hips=" + hips + ", age="
				+ age + "]";
	}
	
	
    
}
