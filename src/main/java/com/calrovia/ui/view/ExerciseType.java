/*
 * Lists exercise kinds, each pairing an icon drawable id, a name string id and a rate used by
 * calculateCalories. The result is rate times body weight times duration in seconds, with no unit
 * conversion, so the caller's weight unit and the rate's scale set the unit of the result.
 */
package com.calrovia.ui.view;

/**
 * 运动类型枚举
 */
public enum ExerciseType {
	WALK(R.drawable.icon_type_walk,R.string.exercise_type_walk,0.09),
	JOGGING(R.drawable.icon_type_jogging,R.string.exercise_type_jogging,0.116),
	CYCLING(R.drawable.icon_type_cycling,R.string.exercise_type_cycling,0.1),
	SWIMMING(R.drawable.icon_type_swimming,R.string.exercise_type_swimming,0.1),
	CLIMBING(R.drawable.icon_type_climbing,R.string.exercise_type_climbing,0.08),
	GYMNASTICS(R.drawable.icon_type_gymnastics,R.string.exercise_type_gymnastics,0.06),
	TABLETENNIS(R.drawable.icon_type_walk,R.string.exercise_type_tabletennis,0.08),
	TENNIS(R.drawable.icon_type_tennis,R.string.exercise_type_tennis,0.09),
	SOCCER(R.drawable.icon_type_soccer,R.string.exercise_type_soccer,0.118),
	BADMINTON(R.drawable.icon_type_walk,R.string.exercise_type_badminton,0.076),
	TAEKWONDO(R.drawable.icon_type_walk,R.string.exercise_type_taekwondo,0.168),
	BASKETBALL(R.drawable.icon_type_basketball,R.string.exercise_type_basketball,0.092),
	ROPESKIPPING(R.drawable.icon_type_walk,R.string.exercise_type_ropeskipping,0.12),
	GOLF(R.drawable.icon_type_golf,R.string.exercise_type_golf,0.06),
	SNOOKER(R.drawable.icon_type_walk,R.string.exercise_type_snooker,0.06),
	BOWLING(R.drawable.icon_type_walk,R.string.exercise_type_bowling,0.06),
	STAIRS(R.drawable.icon_type_walk,R.string.exercise_type_stairs,0.14),
	;
	private int iconRes;
	private int nameRes;
	/**
	 * Multiplier per unit of weight per second; across the constants it ranges from 0.06 to 0.168.
	 */
	private double met;
	private ExerciseType(int icon,int name,double met){
		iconRes=icon;
		nameRes=name;
		this.met=met;
	}
	/**
	 * For example, WALK with weight 60 for 1800 seconds gives 0.09 × 60 × 1800 = 9720.
	 */
	public double calculateCalories(double bodyWeight,int durationInSecond){
		return met*bodyWeight*durationInSecond;
	}
	public int getIconRes(){
		return this.iconRes;
	}
	public int getNameRes(){
		return this.nameRes;
	}
	
}
