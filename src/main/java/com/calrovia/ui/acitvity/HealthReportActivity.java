/*
 * Builds a body-composition report for the current member from their latest weight record and a
 * sex-specific health standard, then fills three bar views, four text boxes, an obesity table and
 * a score. onCreate loads the account, member and record, then calls init() to compute and display
 * the values and SetState() to build the slide animations. The chosen weight unit is held in
 * unitType, and every mass shown passes through myUnitConversion. Clicks either collapse and
 * expand report sections or open the exercise screen. The share flow uses path, showOnekeyshare,
 * sendEmail and takeScreenShot, and status toasts come through handleMessage.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.calrovia.config.BitmapUtil;
import com.calrovia.config.HealthStandard;
import com.calrovia.config.HealthStandardLoader;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.util.DataMapper;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.BodyComposition;
import com.calrovia.ui.view.DisplayBox;
import com.calrovia.ui.view.ObesityAnalysis;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HealthReportActivity extends BaseActivity implements Handler.Callback {
	private BodyComposition body,body1,body2;
	private DisplayBox box1,box2,box3,box4;
	private WeightRecord weightRecord;
	/**
	 * Weight unit label appended to every displayed mass; onCreate defaults it to "kg" when the
	 * account has none.
	 */
	private String unitType;
	private ObesityAnalysis obsity;
	private LocalDataManager basisLocalData;
	private Account account;
	private Member member;
	private LinearLayout bodymessage,fat;
	private TextView mScore;
	private TranslateAnimation mShowAction, mHiddenAction;
	private ImageView down,weightDown,Fat_down;
	/**
	 * File path of the image that showOnekeyshare attaches to the share.
	 */
	String path;
	/**
	 * 设置动画状态
	 */
	private void SetState(){
		// The show animation starts one full own-height above (Y = -1.0 relative to self) and
		// slides down into place; the hide animation runs the reverse. Both take 500 ms.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);

		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f);
		mHiddenAction.setDuration(500);
	}
	/**
	 * 页面数据初始化
	 */
	private void init(){
		// initTitle runs before any report view is filled, so the title bar and share button are
		// in place first.
		this.initTitle();
		body = (BodyComposition) findViewById(R.id.body);
		body1 = (BodyComposition) findViewById(R.id.body1);
		body2 =(BodyComposition) findViewById(R.id.body2);
		box1 = (DisplayBox) findViewById(R.id.box1);
		box2 = (DisplayBox) findViewById(R.id.box2);
		box3 = (DisplayBox) findViewById(R.id.box3);
		box4 = (DisplayBox) findViewById(R.id.box4);
		down= (ImageView) findViewById(R.id.down);
		bodymessage=(LinearLayout) findViewById(R.id.bodymessage);
		fat=(LinearLayout) findViewById(R.id.fat);
		weightDown=(ImageView) findViewById(R.id.weight_down);
		Fat_down=(ImageView) findViewById(R.id.fat_down);
		obsity = (ObesityAnalysis) findViewById(R.id.obesityanalysis);
		mScore = (TextView) findViewById(R.id.scores);
	    HealthStandardLoader hsl= HealthStandardLoader.getInstance(getApplicationContext());
	    // A sex value of 1 selects the "man" standard, and any other value selects "woman"; only
	    // the first standard returned is used.
	    List<HealthStandard> hlist=hsl.loadStandard((member.sex==1?"man":"woman"), null);
	    // With no standard loaded, every report view is left unfilled and the score stays empty.
	    if(hlist!=null&&hlist.size()>0){
	    	HealthStandard hs=hlist.get(0);
	    	// Height is stored in centimetres and passed in metres, e.g. 175 becomes 1.75; the
	    	// fourth argument is fixed at 0.
	    	hs.setBodyData(member.height/100.0, weightRecord.weight, member.waist, 0, member.getAgeFromBirthday(member.birthday));
	    	double[] weightRange=hs.getWeightScaleRange();
	    	body.SetTitle(getString(R.string.reference_range), getString(R.string.weight)+"("+myUnitConversion(weightRange[0])+"~"+myUnitConversion(weightRange[1])+")", 1);
	    	body.SetStandard(getString(R.string.normal), getString(R.string.abnormal), getString(R.string.extremely_abnormal), getString(R.string.health_standard)+getString(R.string.value_range), unitType);
	    	body.SetLinenum(40, 15);
	    	body.SetColor(229, 234, 204);
	    	// The second value is weight as a percentage of standard weight, e.g. 70 kg against a
	    	// standard of 63.6 kg gives about 110.
	    	body.SetNum((float)myUnitConversion(weightRecord.weight), (float)(weightRecord.weight / hs.getStandardWeight() * 100));
	    	double[] muscleRange=hs.getMuscleScaleRange();
	    	body1.SetTitle(getString(R.string.muscle_mass), getString(R.string.weight)+"("+myUnitConversion(muscleRange[0])+"~"+myUnitConversion(muscleRange[1])+")", 1);
	    	body1.SetStandard(getString(R.string.normal), getString(R.string.abnormal), getString(R.string.extremely_abnormal), getString(R.string.health_standard)+getString(R.string.value_range), unitType);
	    	body1.SetLinenum(60, 10);
	    	body1.SetColor(222, 236, 210);
	    	// muscle is a percentage of body weight, so the mass is 40 × 70 / 100 = 28 kg. The
	    	// ratio skips the /100 on purpose, which makes it mass/standard × 100: against a 30 kg
	    	// standard it gives 93.3.
	    	body1.SetNum((float)myUnitConversion(HealthStandard.round(weightRecord.muscle*weightRecord.weight/100, 1)), (float)(weightRecord.muscle*weightRecord.weight/(hs.getMuscleMass())));
	    	double[] fatMassRange=hs.getFatScaleRange();
	    	body2.SetTitle(getString(R.string.body_fat), getString(R.string.weight)+"("+myUnitConversion(fatMassRange[0])+"~"+myUnitConversion(fatMassRange[1])+")", 0);
	    	body2.SetStandard(getString(R.string.normal), getString(R.string.abnormal), getString(R.string.extremely_abnormal), getString(R.string.health_standard)+getString(R.string.value_range), unitType);
	    	body2.SetLinenum(20, 20);
	    	body2.SetColor(217, 231, 214);
	    	// Fat mass is pbf percent of weight, e.g. 20% of 70 kg = 14 kg; against a 12 kg
	    	// standard fat mass the bar value is 116.7.
	    	body2.SetBodyFat((float)myUnitConversion(HealthStandard.round((weightRecord.pbf * weightRecord.weight)/100.0, 1)), (float)(weightRecord.pbf*weightRecord.weight/100/(hs.getFatMass()) * 100));
	    	double[] waterRange=hs.getWaterScaleRange();
	    	// Body water is also stored as a percentage and turned into a mass, rounded to one
	    	// decimal before unit conversion.
	    	box1.SetMessage(getString(R.string.moisture), myUnitConversion(HealthStandard.round((weightRecord.bodyWater*weightRecord.weight/100), 1))+unitType+"("+myUnitConversion(waterRange[0])+"~"+myUnitConversion(waterRange[1])+")");
	    	box1.SetColor(204, 229, 233);
	    	double[] moistureRange=hs.getScaleDiffRange();
	    	// Fat-free mass is weight minus fat, e.g. 70 × (1 − 20/100) = 56 kg.
	    	box2.SetMessage(getString(R.string.dry), myUnitConversion(HealthStandard.round((weightRecord.weight*(1-(weightRecord.pbf/100))), 1))+unitType+"("+myUnitConversion(moistureRange[0])+"~"+myUnitConversion(moistureRange[1])+")");
	    	box2.SetColor(206, 229, 245);
	    	double[] bmiRange=hs.getBmiScaleRange();
	    	double[] pgiRange=hs.getFatPercentageRange();
	    	double[] bmrRange=hs.getMetabolismRange();
	    	// The three measured values line up by index with the three ranges in kpi: BMI,
	    	// body-fat percent, then a value from DataMapper truncated to int. Sex is shifted down
	    	// by one before being passed to DataMapper.
	    	String[] run={weightRecord.bmi+"",weightRecord.pbf+"",(int)(DataMapper.calcLeanMass(weightRecord.weight,member.getAgeFromBirthday(member.birthday),DataMapper.calcBodyWater(weightRecord.weight,weightRecord.pbf,member.sex - 1),member.sex - 1))+""};
	    	String []kpi={bmiRange[0]+"~"+bmiRange[1],pgiRange[0]+"~"+pgiRange[1],bmrRange[0]+"~"+bmrRange[1]};
	        obsity.setData(run, kpi);
	    	// Both deviations come from the muscle and fat masses in kg: element 0 goes to the
	    	// lean-muscle box and element 1 to the current-weight box.
	    	double[] standardDeviation=hs.getStandardDeviation(weightRecord.muscle*weightRecord.weight/100, weightRecord.pbf*weightRecord.weight/100);
	        box3.SetMessage(getString(R.string.lean_muscle), myUnitConversion(standardDeviation[0])+unitType);
			box3.SetColor(238, 222, 235);
			
	        box4.SetMessage(getString(R.string.current_weight), myUnitConversion(standardDeviation[1])+unitType);
			box4.SetColor(240, 212, 224);
			// The score uses the same muscle and fat mass inputs as the deviations above.
			mScore.setText(hs.getScore(weightRecord.muscle*weightRecord.weight/100, weightRecord.pbf*weightRecord.weight/100)+"");
	    }
	    
	}
	
	/**
	 * Shares the image at path with the app name as title. The callback listener reports the
	 * result, and an extra email entry hands the same share object to ShareEmailClickListener. The
	 * silent flag is passed straight through.
	 */
	public void showOnekeyshare(boolean silent) {
		final OnekeyShare oks = new OnekeyShare();
		
		oks.setTitle(getString(R.string.app_name));
		oks.setText("Calrovia share:");
		oks.setImagePath(path);
		oks.setSilent(silent);
		oks.setCallback(new ShareActionListener(this));
		oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher2), getResources().getString(R.string.share_email), new ShareEmailClickListener(this, oks));
		oks.show(this);
	}
	
	/**
	 * The image and its "image/png" type are attached only when tempPath is non-null; otherwise a
	 * bare ACTION_SEND goes to a chooser titled with the activity title.
	 */
	final void sendEmail(String tempPath) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		if(tempPath != null){
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(tempPath)));
			emailIntent.setType("image/png");
		}
		startActivity(Intent.createChooser(emailIntent, getTitle()));
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle(){
		this.initBase();
		mTitleText.setText(R.string.abdominal_fat_report);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setBackgroundResource(R.drawable.share);
		mTitleRight.setOnClickListener(new ShareScreenshotClickListener(this));
	}
	
	/**
	 * Codes 1, 0, 2 and -1 map to success, starting, waiting and failure toasts, shown with
	 * duration 1 (long). Returns false, so the message is not marked as consumed.
	 */
	public boolean handleMessage(Message  msg){
		switch (msg.what) {
		case 1:
			Toast.makeText(this, getString(R.string.share_success), 1).show();
			break;
		case 0:
			Toast.makeText(this, getString(R.string.common_begin_share), 1).show();
			break;
		case 2:
			Toast.makeText(this, getString(R.string.get_share_screen_wait), 1).show();
			break;
		case -1:
			Toast.makeText(this, getString(R.string.get_screen_fail), 1).show();
		default:
			break;
		}
		return false;
		}
	/**
	 * 截屏
	 * @param view
	 * @param path
	 * @throws IOException
	 */
	public void takeScreenShot(View view, String path) throws IOException{
		// Renders the view at its measured size into an ARGB_8888 bitmap and saves it to path. The
		// view must already be measured, because a zero width or height makes createBitmap throw.
		view.setDrawingCacheEnabled(true);

		int measuredWidth = view.getMeasuredWidth();
		int measuredHeight = view.getMeasuredHeight();

		Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		BitmapUtil.saveBitmap(bitmap, path);

		view.setDrawingCacheEnabled(false);
		view.destroyDrawingCache();
	}
	/**
	 * 点击事件的监听
	 */
	public void onClick(View v) {
		// Each toggle hides its section if visible and shows it otherwise, setting the arrow icon
		// to down when hidden and up when shown.
		switch (v.getId()) {
	
		case R.id.report_body_toggle:
			if(bodymessage.getVisibility()==View.VISIBLE){
				down.setBackgroundResource(R.drawable.down);
				bodymessage.setVisibility(View.GONE);
			}
			else{
				down.setBackgroundResource(R.drawable.up);
				bodymessage.setVisibility(View.VISIBLE);
			}		
			break;
		case R.id.report_obesity_toggle:
			if(obsity.getVisibility()==View.VISIBLE){
				weightDown.setBackgroundResource(R.drawable.down);
				obsity.setVisibility(View.GONE);
			}
			else{
				weightDown.setBackgroundResource(R.drawable.up);
				obsity.setVisibility(View.VISIBLE);
			}		
			break;
		case R.id.report_fat_toggle:
			if(fat.getVisibility()==View.VISIBLE){
				Fat_down.setBackgroundResource(R.drawable.down);
				fat.setVisibility(View.GONE);
			}
			else{
				Fat_down.setBackgroundResource(R.drawable.up);
				fat.setVisibility(View.VISIBLE);
			}		
			break;
		case R.id.view:
			Intent it = new Intent(mContext, ExercisePrescriptionActivity.class);
			it.putExtra("unit", unitType);
			// The weight is passed in its stored unit, not converted, together with the unit
			// label.
			it.putExtra("weight", weightRecord.weight);
			startActivity(it);
			break;
		}
	}
	/**
	 * 单位转换
	 * @param value
	 * @return
	 */
	private double myUnitConversion(double value){
		// Converts only when the unit is exactly "lb"; any other unit returns the value unchanged,
		// e.g. 70 stays 70 for "kg".
		if("lb".equals(unitType)){
			return UnitConverter.convertValue(value, "lb");
		}
		return value;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_report);
		basisLocalData = LocalDataManager.getInstance();					
		account = basisLocalData.getAccount();
		// Without an account the activity closes before any view or record is touched.
		if(account==null){
			finish();
			return;
		}
		member= basisLocalData.getMember(UiUtils.getMemberId());
		weightRecord = basisLocalData.getLatestWeightRecord(UiUtils.getMemberId());
		unitType = account.weightUnit;
		if(weightRecord==null){
			// A missing record is replaced by an empty WeightRecord so that init() can still read
			// its fields.
			weightRecord = new WeightRecord();
		}

		if(unitType==null||unitType.length()==0)
			unitType = "kg";
		// init() must run after member, weightRecord and unitType are set, because every computed
		// value reads them.
		this.init();
		this.SetState();
	}
}
