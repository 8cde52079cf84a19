/*
 * Shared static state and helpers for the screens: a member id filled in on first use, the
 * clock-status flag read by the alarm screen, a device list, a translation map parsed once from
 * AppConfig, BMI arithmetic with a label lookup, and a blood-pressure grade. The fields are plain
 * statics, so every caller reads and overwrites the same values. getBmiLabel and calculateBmiLabel
 * read the context held by LocalDataManager, so that context must be set before they run.
 */
package com.calrovia.ui;

import android.content.Context;

import com.garlano.clip2fit.R;
import com.calrovia.ble.bean.ProductUserInfo;
import com.calrovia.config.AppConfig;
import com.calrovia.config.PageSettingHandler;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.dp.bean.Member;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UiUtils {
	public static AccountBinding accountBinding;
	public static Account account;
	public static List deviceList;
	/**
	 * Broadcast action names, each built from R's class name plus a suffix. ClockActivity
	 * registers its receiver for setClockAction.
	 */
	public static String newAccountAction=R.class.getName()+".newAccount";
	public static String logoutAccountAction=R.class.getName()+".LogoutAccount";
	public static String exitAction=R.class.getName()+".Exit";
	public static String setClockAction=R.class.getName()+".setmyclock";
	public static String autoLoginAKey="automatic_login_a";
	public static String autoLoginNKey="automatic_login_n";
	/**
	 * Cache for getMemberId. Null or empty means the id is not yet known, and setMemberId
	 * overwrites it directly.
	 */
	private static String memberId;
	/**
	 * ClockActivity.setData shows the good-status cue only when this is 1, and
	 * ClockActivity.submitSetting sets it back to 0.
	 */
	private static int clockType=0;
	private static Map translations = null;
	
	public static String getMemberId() {
		// The store is read again on every call while the cached id is null or empty. Once a
		// nonempty id is cached, it is returned until setMemberId replaces it.
		if(memberId==null||memberId.equals("")){
			List memberList=LocalDataManager.getInstance().getMembers();
			if(memberList==null){
				memberId="";
			}else{
				// Only the first member in the store's list supplies the id. A null entry caches
				// an empty id.
				Member member=(Member)memberList.get(0);
				if(member==null)memberId="";
				else memberId=member.id;
			}
		}
		return memberId;
	}
	
	public static String getBmiLabel(double bmi){
		Context context=LocalDataManager.getInstance().context;
		// Bands are checked from the bottom up. A BMI of 22.0 fails the first test and passes
		// bmi<25, so the moderate label is returned. NaN fails every comparison and falls through
		// to the last label.
		if(bmi<18.5)return context.getResources().getString(R.string.bmi_state_light);
		else if(bmi<25)return context.getResources().getString(R.string.bmi_state_moderate);
		else if(bmi<30)return context.getResources().getString(R.string.bmi_state_obesity);
		else  return context.getResources().getString(R.string.bmi_state_overweight);
	}
	
	public static String calculateBmiLabel(double height,double weight){
		// Height is in centimetres. For 175 cm and 70 kg, the height becomes 1.75 m and the BMI is
		// 70/3.0625 = 22.86, which lands in the under-25 band. A zero height gives infinity or NaN
		// rather than throwing, and both reach the last band.
		double heightInMeters=height/100.0;
		double bmi=weight/(heightInMeters*heightInMeters);
		return getBmiLabel(bmi);
	}

	/** The BMI of a height in centimetres and a weight in kilograms, to one decimal. */
	public static double calculateBmi(double height,double weight){
		double heightInMeters=height/100.0;
		// For 170 cm and 65 kg, 65/2.89 = 22.491, which rounds to 22.5.
		return roundToOneDecimal(weight/(heightInMeters*heightInMeters));
	}
	
	public static Map getTranslations(Context context){
		// The map is parsed once per process. Later calls return the same map whatever context
		// they pass.
		if(translations == null){
			AppConfig configFile = new AppConfig(context);
			PageSettingHandler pageHandler = new PageSettingHandler();
			configFile.parse(pageHandler);
			translations = pageHandler.getSettings();
		}
		return translations;
	}

	public static double roundToOneDecimal(double d) {
		BigDecimal bigDecimal=new BigDecimal(d);
		// Rounds half up to one decimal place: 22.857 becomes 22.9 and 22.449 becomes 22.4.
		bigDecimal=bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP);
		return  bigDecimal.doubleValue();	}
	
	public static void setClockType(int type){
		clockType=type;
	}
	
	public static int getClockType(){
		return clockType;
	}
	public static void setMemberId(String mid){
		memberId=mid;
	}
	public static void setDeviceList(List list){
		// Each call replaces the list. Null or empty input leaves it empty, and any element that
		// is not a ProductUserInfo throws ClassCastException.
		deviceList = new ArrayList();
		if(list==null||list.size()<=0)return;
		for(int i=0;i<list.size();i++){
			deviceList.add((ProductUserInfo) list.get(i));
		}
	}
	
	
	public static int  getBloodPressureIcon(double sbp,double  dbp) {
		// The grades are string resource ids in rising order: low, normal, high side,
		// hypertension. The result is always one of these four ids.
		int [] img={R.string.blood_pressure_hypopiesia,R.string.blood_pressure_normal,R.string.blood_pressure_high_side,R.string.blood_pressure_hypertension};
		// Very low readings are caught before any band: a systolic under 50 or a diastolic under
		// 35 always gives the low grade.
		if((sbp<50)||(dbp<35)){return img[0]; };
		// The diastolic value picks a band, then the systolic value picks the grade inside it. For
		// example, 120/80 falls in the 60 to 85 band under 130 and is normal, 135/87 is high side,
		// and any diastolic of 90 or more is hypertension.
		if(dbp<60){
			if(sbp<130){
				return img[0];
			}else if(sbp<140){
				return img[2];
			}else{
				return img[3];
			}	
		}else if(dbp<85){
			if(sbp<90){
				return img[0];
			}else if(sbp<130){
				return img[1];
			}else if(sbp<140){
				return img[2];
			}else{
				return img[3];
			}
		}else if(dbp<90){
			if(sbp<140){
				return img[2];
			}else{
				return img[3];
			}
		}
		return img[3];
	}


}
