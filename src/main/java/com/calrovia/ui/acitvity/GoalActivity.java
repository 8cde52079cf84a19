/*
 * Lets the user switch a weight goal on or off and set its value and expiry date, saving it to the
 * current member on back. onCreate stops without an account; initUI wires the views, builds the
 * ruler on a kg or lb scale, then initParam loads the member and applies its on/off state through
 * changeGoalButton. When on, showGoalView converts the stored kg goal to lb if needed, substitutes
 * a default for too-small goals and schedules a scroll 100 ms later. onBackPressed first closes an
 * open date popup; otherwise it writes the toggle, goal in kg and date back to the member, saves
 * it and finishes with result 100.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovia.config.DateUtils;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.BirthdayPickerPopup;
import com.calrovia.ui.view.SlideRulerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @desc 体重目标
 */
public class GoalActivity extends BaseActivity {

	// 目标滑动...
	static Handler handler = new Handler();
	private RelativeLayout weightGoalDateView;/*** 目标日期及开关布局 ***/
	private LinearLayout weightGoalBand;/*** 目标尺的视图 ***/
	private RelativeLayout weightGoalView;/*** 分割线之上的布局 ***/
	private RelativeLayout weightGoalSelector;/*** 分割线之下的布局 ***/
	private TextView weightUnit;/*** 体重单位 ***/
	TextView currentGoal;/*** 当前设置目标 ***/
	private float goalValue_string;/** 目标值 ***/
	private SlideRulerView slideRuler;/*** 目标尺自定义view ***/
	ImageView goalImage;/*** 目标提示小图 ***/
	boolean isok;// 是否是lb单位
	private ImageButton btn_addWeight, btn_minusWeight;
	private ImageButton btn_openGoal;
	TextView goalDate;
	private int sex;// 用户性别
	Member member;
	HorizontalScrollView horizontalScrollView;
	private LocalDataManager basisLocalData;
	double goalValue;
	/**
	 * Parses the goal date text on back; if the text does not fit yyyy-MM-dd the ParseException is
	 * caught and the member keeps its previous date.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); // 日期格式化对象
	int MAXAGE = 100;
	DecimalFormat df = new DecimalFormat("###.0");
	LayoutInflater mLayoutInflater;
	BirthdayPickerPopup mPopupWindow = null;

	/**
	 * Called from initUI before initParam has set isOpenGoal, when it is still false; that call
	 * only hides views, which needs no member, and initParam then calls it again with the real
	 * state.
	 */
	final void changeGoalButton() {
		if (isOpenGoal) {
			btn_openGoal.setImageResource(R.drawable.toggle_on);
			showGoalView();
		} else {
			btn_openGoal.setImageResource(R.drawable.toggle_off);
			hideGoalView();
		}

	}

	boolean isOpenGoal;

	/**
	 * 隐藏目标数据及目标视图
	 **/
	private void hideGoalView() {
		weightGoalView.setVisibility(View.INVISIBLE);
		weightGoalSelector.setVisibility(View.INVISIBLE);
		weightGoalDateView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Returns true only when it actually closed the popup, so that back press is consumed and
	 * nothing is saved.
	 */
	private boolean hidePop() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			return true;
		}

		return false;
	}

	private void initParam() {
		member=basisLocalData.getMember(UiUtils.getMemberId());
		// A missing member is replaced by a new Member, so showGoalView and onBackPressed never
		// see null.
		if(member==null)
			member=new Member();
		isOpenGoal=member.enableWeightGoal;
		sex=member.sex;
		changeGoalButton();
	}

	private void initUI() {

		initBase();
		mTitleText.setText(R.string.mine_menu_goal);
		isok = "lb".equals(basisLocalData.getAccount().weightUnit);
		weightGoalView = (RelativeLayout) findViewById(R.id.weight_goal);
		weightGoalSelector = (RelativeLayout) findViewById(R.id.weight_goal_selector);
		weightGoalDateView = (RelativeLayout) findViewById(R.id.weight_goal_date);

		weightUnit = (TextView) findViewById(R.id.weight_unit);
		currentGoal = (TextView) findViewById(R.id.current_goal);
		goalDate = (TextView) findViewById(R.id.text1);
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		goalDate.setOnClickListener(new GoalPopupClickListener(this));

		goalImage = (ImageView) findViewById(R.id.goal_image);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView.setOnTouchListener(new GoalScrollTouchListener(this));

		slideRuler = new SlideRulerView(this);
		weightGoalBand = (LinearLayout) findViewById(R.id.weight_goal_band);
		weightGoalBand.addView(slideRuler);// 加入目标尺view
		// 初始化目标尺
		if (isok) {
			// The lb breakpoints are the kg ones times 2.2: 40, 90, 127 and 350 kg become 88, 198,
			// 279.4 and 770 lb.
			double[] arrRate = { 88, 198, 279.4, 770 };
			int[] arrColor = { Color.parseColor("#5d9ff8"), Color.parseColor("#84f14e"), Color.parseColor("#f8895d"), Color.RED };
			int vaueW = 20;
			slideRuler.initRuler(350, vaueW, arrRate, arrColor, Color.WHITE);
		} else {
			// 公斤模式下的目标尺曲线值
			double[] arrRate = { 40, 90, 127, 350 };
			// 目标尺的颜色
			int[] arrColor = { Color.parseColor("#5d9ff8"), Color.parseColor("#84f14e"), Color.parseColor("#f8895d"), Color.RED };
			// 标尺的宽度
			int vaueW = 20;
			// 指示尺的宽度
			slideRuler.initRuler(350, vaueW, arrRate, arrColor, Color.WHITE);
		}

		btn_openGoal = (ImageButton) findViewById(R.id.btn_openGoal);
		this.changeGoalButton();

		btn_openGoal.setOnClickListener(new GoalToggleClickListener(this));// 目标设置开关

		// 目标值+-
		btn_addWeight = (ImageButton) findViewById(R.id.check_minus);
		btn_addWeight.setOnClickListener(new GoalIncreaseClickListener(this));
		btn_minusWeight = (ImageButton) findViewById(R.id.check_add);
		btn_minusWeight.setOnClickListener(new GoalDecreaseClickListener(this));

		initParam();
	}

	/**
	 * 显示保存的目标数据及目标视图
	 **/
	private void showGoalView() {
		weightGoalView.setVisibility(View.VISIBLE);
		weightGoalSelector.setVisibility(View.VISIBLE);
		weightGoalDateView.setVisibility(View.VISIBLE);
		if ("lb".equals(basisLocalData.getAccount().weightUnit)) {
			weightUnit.setText("lb");
		} else {
			weightUnit.setText("kg");
		}
		if (sex == 1) {// 男
			goalImage.setImageResource(R.drawable.kgoal_man);
		} else {// 女
			goalImage.setImageResource(R.drawable.kgoal_woman);
		}
		Date ds = member.weightGoalOfExpireDate;
		String dates;
		if(ds==null)
			dates = DateUtils.formatDate(Calendar.getInstance().getTime(), 0, mContext);
		else
			dates = DateUtils.formatDate(ds, 0, mContext);
	
		if (isok) {// 如果是磅单位
			// Stored goals are in kg. setScale(1, 4) rounds half up to one decimal, so 154.36 lb
			// shows as 154.4; a goal under 66 lb, such as an unset 0, becomes 100.
			goalValue_string = new BigDecimal(UnitConverter.convertWeightUnit(member.weightGoal, "lb")).setScale(1, 4).floatValue();
			goalValue = UnitConverter.convertWeightUnit(member.weightGoal, "lb");
			if (goalValue < 66.0) {// 如果小于66
				goalValue = 100;
				goalValue_string =100;
			}
			goalDate.setText(dates);
			currentGoal.setText(String.valueOf(goalValue_string));// 当前目标
			goalImage.setImageLevel((int) (goalValue * UnitConverter.convertWeightUnit(4, "kg")));// 目标小人级别四倍
		} else {
			goalValue_string = new BigDecimal(member.weightGoal).setScale(1, 4).floatValue();
			goalValue = member.weightGoal;
			// Under 30 kg the goal becomes 50, so an unset goal of 0 shows 50 and the image level
			// is 50 * 4 = 200.
			if (goalValue < 30.0) {// 如果小于30
				goalValue = 50;
				goalValue_string = 50;
			}
			goalDate.setText(dates);
			currentGoal.setText(String.valueOf(goalValue_string));// 当前目标
			goalImage.setImageLevel((int) (goalValue * 4));// 目标小人级别 四倍
		}
		handler.postDelayed(new GoalScrollToValueRunnable(this), 100);// 100毫秒后滚到对应位置用户
	}

	@Override
	public void onBackPressed() {

		// A back press that only closed the date popup stays on this screen.
		if (hidePop())
			return;
				// The current member is reloaded before saving. If it is no longer stored, the one
				// loaded in initParam is kept.
				Member current = basisLocalData.getMember(UiUtils.getMemberId());
				if (current != null)
					member = current;

				member.enableWeightGoal = isOpenGoal;

				if (isOpenGoal) {
					// 默认传的是lb单位
					if ("lb".equals(basisLocalData.getAccount().weightUnit)) {// 判断体重单位
						// The lb value from the ruler is converted back to kg, the unit
						// showGoalView reads it in.
						member.weightGoal = UnitConverter.convertWeightUnit(Double.valueOf(goalValue), "kg");
					} else {
						member.weightGoal = Double.valueOf(goalValue);
					}

					try {
						member.weightGoalOfExpireDate = dateFormat.parse(goalDate.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				// 更新
				if (member.id != null && !"".equals(member.id)) {
					basisLocalData.saveMember(member);
				}
				setResult(100);
				finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goal);
		basisLocalData = LocalDataManager.getInstance();
		if(basisLocalData.getAccount() == null){
			finish();
			return;
		}
		initUI();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause and resume hooks are paired with the activity lifecycle.
		com.analytics.agent.LogSwitch.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.LogSwitch.onResume(this);
	}
}
