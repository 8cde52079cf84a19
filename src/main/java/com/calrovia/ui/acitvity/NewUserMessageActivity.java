/*
 * Collects a new user's profile (avatar, name, sex, birthday, weight and height) before it is
 * saved from the title bar's right button or from the back-press dialog. Weight and height each
 * show as a whole part and a fractional part in two text views. The kg/lb and m/ft radio buttons
 * convert these through UnitConverter, and a pair of cached arrays per quantity keeps the last
 * value in each unit. An avatar from the camera or the gallery is rotated by its EXIF angle,
 * written to path_resource and passed to the system crop activity. The cropped bitmap comes back
 * in onActivityResult and is shown as a circle. Birthday, height and weight are picked in popup
 * windows, which hidePop and onDestroy dismiss.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrovia.api.CloudApi;
import com.calrovia.config.BitmapUtil;
import com.calrovia.config.LogUtil;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.DatePickerPopup;
import com.calrovia.ui.view.ThemedDialog;
import com.calrovia.ui.view.ThreeButtonDialogBuilder;
import com.calrovia.ui.view.WheelPickerPopupWindow;

import java.io.File;
import java.io.IOException;

public class NewUserMessageActivity extends BaseActivity{
	TextView mUserSex,mUserBirthday,mUserSportsman;
	ImageView mUserHead;
	EditText mUserName;
	RadioButton kgUnit,lbUnit,mUnit,ftUnit;
	TextView mWeightFirst,mWeightSecond,mHeightFirst,mHeightSecond;
	private TextView mWeightUnitFirst,mWeightUnitSecond,mHeightUnitFirst,mHeightUnitSecond;
	LocalDataManager myLocalData;
	Member member;
	/**
	 * Largest age passed to the birthday picker when it is created in selectBirthDate.
	 */
	int MAXAGE=100;

	LayoutInflater mLayoutInflater;
	/**
	 * Default birthday, shown in mUserBirthday by init and used to seed the date picker the first
	 * time it opens.
	 */
	String DATE ="1980-01-01";
	WheelPickerPopupWindow mPopHeight;
	WheelPickerPopupWindow mPopWeight;
	public static final int TAKE_pictureUrl=0,CHOOSE_pictureUrl=1;
	String birthDate;
	public ThemedDialog customDialog;
	public static final int REQUEST_CAMERA=1,REQUEST_pictureUrl=2,REQUEST_CROP=3;
	Bitmap mIco=null;
	private int mIcoSize=200;
	/**
	 * Scratch image file shared by the capture and crop steps: camera and gallery results are
	 * saved here, startCameraZoom hands it to the cropper, and onDestroy deletes it.
	 */
	public String path_resource=BitmapUtil.getShotDir(mContext)+BitmapUtil.generateFileName("headphoto");
	DatePickerPopup mPopupWindow=null;
	/**
	 * Each weight and height array holds the whole and fractional parts last shown in that unit.
	 * The unit handlers reuse a cached pair instead of converting again when the displayed value
	 * is unchanged, so toggling back and forth gives the same numbers.
	 */
	int[] myWeightKG ={60,00};
	int[] myWeightRB ={132,5};// 1KG＝2.20462262LB 60KG
	int[] myHeightCM ={1,70};
	int[] myHeightFT ={5,7};//170CM
	final Handler pictureHandler=new AvatarHandler(this);
	/**
	 * Dismisses at most one popup per call, checked in the order date, height, weight, and returns
	 * false when none was showing.
	 */
	private boolean hidePop(){
		boolean isHide=true;
		if(mPopupWindow!=null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}else if(mPopHeight!=null && mPopHeight.isShowing()){
			mPopHeight.dismiss();
		}else if(mPopWeight!=null && mPopWeight.isShowing()){
			mPopWeight.dismiss();
		}else{
			isHide=false;
		}
		return isHide;
	}
	private void init(){

		initTitle();
		findViewById(R.id.verification_tip).setVisibility(View.GONE);
		mUserHead=(ImageView)findViewById(R.id.user_image);

		mUserName=(EditText)findViewById(R.id._user_name);

		// For this login type the nickname from the account binding fills the name field, and the
		// avatar is fetched asynchronously into PictureCallback.
		if(UiUtils.accountBinding.loginType==6){
			// 设置昵称
			mUserName.setText(UiUtils.accountBinding.nickname);
			// 获取头像
			CloudApi.getAvatar(mContext, UiUtils.accountBinding.nickname, 6,new PictureCallback(this));
		}
		mUserSex=(TextView)findViewById(R.id.user_sex);

		mUserSportsman=(TextView)findViewById(R.id.user_sportsman);

		mUserBirthday=(TextView)findViewById(R.id.user_brithday);

		mWeightFirst =(TextView)findViewById(R.id.weight_first);
		// The text defaults here must match myWeightKG and myHeightCM, because the unit handlers
		// compare the parsed text against those arrays to decide whether to convert.
		mWeightFirst.setText("60");

		mWeightUnitFirst =(TextView)findViewById(R.id.weight_unitfirst);

		mWeightUnitFirst.setText(".");

		mHeightFirst =(TextView)findViewById(R.id.height_first);
		mHeightFirst.setText("1");

		mHeightUnitFirst =(TextView)findViewById(R.id.height_unitfirst);
		mHeightUnitFirst.setText(".");

		mWeightSecond =(TextView)findViewById(R.id.weight_second);
		mWeightSecond.setText("00");

		mWeightUnitSecond =(TextView)findViewById(R.id.weight_unitsecond);
		mWeightUnitSecond.setText("kg");

		mHeightSecond =(TextView)findViewById(R.id.height_second);
		mHeightSecond.setText("70");

		mHeightUnitSecond =(TextView)findViewById(R.id.height_unitsecond);
		mHeightUnitSecond.setText("m");


		kgUnit =(RadioButton)findViewById(R.id._kg);

		lbUnit =(RadioButton)findViewById(R.id._pound);


		mUnit =(RadioButton)findViewById(R.id._height_m);

		ftUnit =(RadioButton)findViewById(R.id._height_ft);

		if(member ==null )
		{
			member =new Member();
		}

		// The unit choice lives in the static UiUtils.account. It is reset here to match the
		// kg and m defaults shown, because the unit click handlers compare against it.
		UiUtils.account.weightUnit="kg";
		UiUtils.account.heightUnit="m";

		kgUnit.setChecked(true);

		mUnit.setChecked(true);

		mUserSex.setText(R.string.man);

		mUserSportsman.setText(R.string.sportsman_no);

		mUserBirthday.setText(DATE);

		mLayoutInflater= (LayoutInflater)this.getSystemService(Context. LAYOUT_INFLATER_SERVICE);

	}
	private void initTitle(){
		initBase();
		mTitleText.setText(R.string.userinfo);
		mTitleLeft=(Button)findViewById(R.id.btnTitleLeft);
		mTitleLeft.setOnClickListener(new FinishClickListener(this));
		mTitleRight.setText(R.string.save);
		mTitleRight.setOnClickListener(new BackButtonListener(this));
		mTitleRight.setVisibility(View.VISIBLE);
	}
	public static String trim(Object object) {
		return object != null ? object.toString().trim() : "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bitmap bm =null;
			int degree=0;
			switch (requestCode) {
				case TAKE_pictureUrl:
					// The camera writes to path_resource, so the photo is read back from there,
					// turned upright by its EXIF angle and saved over the same file before
					// cropping. A failed save is only logged, and the crop still starts on
					// whatever the file holds.
					degree = BitmapUtil.getExifRotation(path_resource);
					bm = BitmapUtil.decodeFile(path_resource);

					if (Math.abs(degree) > 0) {
						bm = BitmapUtil.rotateBitmap(bm, degree);
					}
					try {
						BitmapUtil.saveBitmap(bm, path_resource);
					} catch (IOException e) {
						LogUtil.logError(1, "旋转图片储存失败");
					}
					startCameraZoom();
					break;
				case CHOOSE_pictureUrl:
					try {
						Uri uri = data.getData();
						String path = BitmapUtil.getPathFromUri(this, uri);
						bm =null;
						// When the URI does not resolve to a file path, the bitmap is loaded from
						// the URI itself and saved without rotation, since no EXIF angle is read
						// on this branch.
						if (path == null || "".equals(path)) {
							bm = BitmapUtil.loadBitmapFromUri(this, uri);
							BitmapUtil.saveBitmap(bm, path_resource);
						} else {
							degree = BitmapUtil.getExifRotation(path);
							bm = BitmapUtil.decodeFile(path);
							if (Math.abs(degree) > 0) {
								bm = BitmapUtil.rotateBitmap(bm, degree);
							}
							BitmapUtil.saveBitmap(bm, path_resource);
						}
					} catch (Exception e1) {
						LogUtil.logError(1, "旋转图片储存失败");
						// Any failure while reading or saving the picked image ends here without
						// starting the crop.
						break;
					}
					startCameraZoom();
					break;
				case REQUEST_CROP:
					if (data != null) {
						// The crop activity is asked for return-data, so the cropped bitmap
						// arrives in the "data" extra rather than in a file.
						mIco = data.getExtras().getParcelable("data");
						mUserHead.setImageBitmap(BitmapUtil.toCircle(mIco));
					}
					break;
				default:
					break;
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back does not finish directly; it asks through a dialog whose confirm button runs
		// SaveMemberClickListener and whose cancel button dismisses it.
		showSimpleDialogTips(R.string.dialog_back_title, R.string.dialog_back_message, R.string.dialog_back_btn_ok, new SaveMemberClickListener(this),R.string.cancel, new DialogDismissClickListener(this));
	}
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.user_image:
				selectPictrue();
				break;

			case R.id.user_sex_layout:
				if(mUserSex.getText().toString().equals(mContext.getString(R.string.man)))
				{
					mUserSex.setText(R.string.woman);
				}else{
					mUserSex.setText(R.string.man);
				}
				break;

			case R.id.verification_tip:
				if(mUserSportsman.getText().toString().equals(mContext.getString(R.string.sportsman_no)))
				{
					mUserSportsman.setText(R.string.sportsman_yes);
				}else{
					mUserSportsman.setText(R.string.sportsman_no);
				}
				break;

			case R.id.user_brithday_layout:
				selectBirthDate(view);
				break;

			case R.id.height_group:
				showHeightPop();
				break;

			case R.id.weight_group:
				showWeightPop();
				break;

			case R.id._kg:

				// Converts only when the lb button is checked and the shared unit is still lb, so
				// repeated clicks on an already active unit do nothing. Example from the defaults:
				// switching to lb shows 132.5, and switching back finds 132 and 5 equal to
				// myWeightRB, so the cached 60 and 0 return and the 0 is padded to "00".
				if(kgUnit.isChecked()&&UiUtils.account.weightUnit.equals("lb")){
					UiUtils.account.weightUnit="kg";
					mWeightUnitFirst.setText(".");
					mWeightUnitSecond.setText("kg");

					if(myWeightRB[0]!=Integer.parseInt(mWeightFirst.getText().toString())||
							myWeightRB[1]!=Integer.parseInt(mWeightSecond.getText().toString())){
						myWeightRB[0]=Integer.parseInt(mWeightFirst.getText().toString());
						myWeightRB[1]=Integer.parseInt(mWeightSecond.getText().toString());
						// Runs only when the user edited the lb value: the new lb pair is cached
						// and then converted, with mode 0 being the one used for the kg display.
						myWeightKG = UnitConverter.splitWeight(Double.parseDouble(mWeightFirst.getText().toString()), Double.parseDouble(mWeightSecond.getText().toString()) , 0);
					}
					mWeightFirst.setText(myWeightKG[0]+"");
					// Fractions below 10 are zero-padded so that a value such as 60 and 5 displays
					// as 60.05 and not 60.5.
					if(myWeightKG[1]<10){
						mWeightSecond.setText("0"+myWeightKG[1]);
					}else{
						mWeightSecond.setText(myWeightKG[1]+"");
					}


				}
				break;

			case R.id._pound:

				if(lbUnit.isChecked()&&UiUtils.account.weightUnit.equals("kg")){

					UiUtils.account.weightUnit="lb";

					if(myWeightKG[0]!=Integer.parseInt(mWeightFirst.getText().toString())||
							myWeightKG[1]!=Integer.parseInt(mWeightSecond.getText().toString())){
						myWeightKG[0]=Integer.parseInt(mWeightFirst.getText().toString());
						myWeightKG[1]=Integer.parseInt(mWeightSecond.getText().toString());
						// The kg pair is cached before conversion so that a later switch back to
						// kg can restore it unchanged.
						myWeightRB = UnitConverter.splitWeight(Double.parseDouble(mWeightFirst.getText().toString()), Double.parseDouble(mWeightSecond.getText().toString()) , 1);
					}
					mWeightFirst.setText(myWeightRB[0]+"");
					mWeightSecond.setText(myWeightRB[1]+"");

					mWeightUnitFirst.setText(".");

					mWeightUnitSecond.setText("lb");
				}
				break;

			case R.id._height_m:

				if(mUnit.isChecked()&&UiUtils.account.heightUnit.equals("ft")){

					UiUtils.account.heightUnit="m";
					mHeightUnitFirst.setText(".");

					mHeightUnitSecond.setText("m");

					if(myHeightFT[0]!=Integer.parseInt(mHeightFirst.getText().toString())||
							myHeightFT[1]!=Integer.parseInt(mHeightSecond.getText().toString())){
						myHeightFT[0]=Integer.parseInt(mHeightFirst.getText().toString());
						myHeightFT[1]=Integer.parseInt(mHeightSecond.getText().toString());
						myHeightCM = UnitConverter.splitHeight(Double.parseDouble(mHeightFirst.getText().toString()), Double.parseDouble(mHeightSecond.getText().toString()) , 0);
					}
					// Example from the defaults: 1 and 70 shown as 1.70 m become 5 ft 7 in, and
					// switching back reuses myHeightCM because 5 and 7 match myHeightFT.
					mHeightFirst.setText(myHeightCM[0]+"");
					if(myHeightCM[1]<10){
						mHeightSecond.setText("0"+myHeightCM[1]);
					}else{
						mHeightSecond.setText(myHeightCM[1]+"");
					}

				}
				break;

			case R.id._height_ft:

				if(ftUnit.isChecked()&&UiUtils.account.heightUnit.equals("m")){

					UiUtils.account.heightUnit="ft";

					if(myHeightCM[0]!=Integer.parseInt(mHeightFirst.getText().toString())||
							myHeightCM[1]!=Integer.parseInt(mHeightSecond.getText().toString())){
						myHeightCM[0]=Integer.parseInt(mHeightFirst.getText().toString());
						myHeightCM[1]=Integer.parseInt(mHeightSecond.getText().toString());
						myHeightFT = UnitConverter.splitHeight(Double.parseDouble(mHeightFirst.getText().toString()), Double.parseDouble(mHeightSecond.getText().toString()) , 1);
					}
					mHeightFirst.setText(myHeightFT[0]+"");
					mHeightSecond.setText(myHeightFT[1]+"");

					// In feet mode the first unit label replaces the decimal point, so the two
					// parts read as 5 ft 7 in.
					mHeightUnitFirst.setText("ft");

					mHeightUnitSecond.setText("in");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_message);

		member=new Member();

		myLocalData = LocalDataManager.getInstance();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the temporary avatar file and closes any open popup; exceptions are ignored so
		// teardown always completes.
		try {
			File ico= new File(path_resource);
			if(ico.exists()){
				ico.delete();
			}
			hidePop();

			mPopupWindow=null;
			mPopHeight=null;
			mPopupWindow=null;
		} catch (Exception e) {
		}
	}

	public void selectBirthDate(View v) {
		// The date popup is built once and seeded from the displayed birthday only at creation;
		// later opens reuse the same instance.
		if(mPopupWindow ==null)
		{
			mPopupWindow =new DatePickerPopup(this,mLayoutInflater,new BirthdayPickListener(this),MAXAGE);
			mPopupWindow.setDate(mUserBirthday.getText().toString());
		}
		// Hides the soft keyboard, for example while the name field has focus, so it does not
		// cover the bottom-anchored picker.
		if(getCurrentFocus()!=null){
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏键盘
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}

		mPopupWindow.showAtLocation((View) findViewById(R.id.newuser_message_layout), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}
	public void selectPictrue() {
		// Any previous picture dialog is dismissed before a new one replaces it in customDialog.
		if(customDialog!=null){
			customDialog.dismiss();
		}
		ThreeButtonDialogBuilder builder = new ThreeButtonDialogBuilder(NewUserMessageActivity.this);
		builder.setButtons(new PictureFromCameraListener(this), new CameraCaptureListener(this), new NewUserDismissListener(this));
		customDialog = builder.build();
		customDialog.show();
	}
	public void showHeightPop(){
		// A fresh wheel popup is built on each open, so its titles and ranges always follow the
		// current height unit.
		mPopHeight = new WheelPickerPopupWindow(mContext, mLayoutInflater,new HeightPickerListener(this));
		if("m".equals(UiUtils.account.heightUnit))
		{
			mPopHeight.setTitles("m", ".");
			mPopHeight.setRanges(2, 99);
		}else
		{
			mPopHeight.setTitles("in","ft");
			mPopHeight.setRanges(9,11);
		}

		// The wheels start at the displayed parts, which Integer.parseInt requires to be plain
		// digits.
		mPopHeight.setSelectedValues(Integer.parseInt(mHeightFirst.getText().toString()), Integer.parseInt(mHeightSecond.getText().toString()));
		mPopHeight.showAtLocation((View) findViewById(R.id.newuser_message_layout), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}
	public void showWeightPop(){

		mPopWeight = new WheelPickerPopupWindow(mContext, mLayoutInflater,new WeightPickerListener(this));
		if("kg".equals(UiUtils.account.weightUnit))
		{
			mPopWeight.setTitles("kg", ".");
			// Weight ranges differ per unit; the pair is chosen from the shared weightUnit and not
			// from the radio button state.
			mPopWeight.setRanges(299, 99);
		}else
		{
			mPopWeight.setTitles("lb", ".");
			mPopWeight.setRanges(659, 9);
		}

		mPopWeight.setSelectedValues(Integer.parseInt(mWeightFirst.getText().toString()), Integer.parseInt(mWeightSecond.getText().toString()));
		mPopWeight.showAtLocation((View) findViewById(R.id.newuser_message_layout), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}
	public void startCameraZoom(){
		Uri uri = Uri.fromFile(new File(path_resource));

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX",1);
		intent.putExtra("aspectY",1);
		// Requests a square crop of mIcoSize minus 5, 195 by 195 pixels with the default size of
		// 200, returned inline for the REQUEST_CROP branch of onActivityResult.
		intent.putExtra("outputX", mIcoSize-5);
		intent.putExtra("outputY", mIcoSize-5);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CROP);
	}
}
