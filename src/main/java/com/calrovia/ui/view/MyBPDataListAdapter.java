/*
 * Turns a list of blood-pressure records into list rows. Each row shows a day header, a
 * time-of-day icon with the time, the pressure reading in the account's unit, the heart rate, and
 * a delete button that is visible only in edit mode. Rows reuse a BpViewHolder stored as the view
 * tag. A day header appears only when a record's yyyy-MM-dd date differs from the record before
 * it, so grouping relies on same-day records being next to each other. Reading and pulse text are
 * colored from threshold tables, and showSimpleDialogTips keeps the dialog it opens in custom.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calrovia.config.DateUtils;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.BPRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyBPDataListAdapter extends ArrayAdapter {

	Context mContext;
	/**
	 * Six band colors, indexed by calculateScale(x, y) from the lowest band to the highest.
	 */
	private final int[] colors = {Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#26C857"), Color.parseColor("#f6b874"), Color.parseColor("#ee756f"), Color.parseColor("#e65b5b")};
	private LocalDataManager basisLocalData;
	private SimpleDateFormat format;
	/**
	 * The same list passed to the ArrayAdapter superclass; getView and getCount read it directly.
	 */
	public  List bpList ;
	public List<String> deleteBpList ; 
	private SimpleDateFormat timeFormat;
	boolean status = false;//编辑状态
	private String bpUnit;
	public CustomDialog custom;
	
	public MyBPDataListAdapter(Context context,List bps) {
		super(context,R.layout.list_user_bp_data,bps);
		this.mContext = context;
		basisLocalData = LocalDataManager.getInstance();
		// The unit is read once from the account when the adapter is built and is not refreshed by
		// any shown code.
		this.bpUnit = basisLocalData.getAccount().bpUnit;
		this.bpList = bps;
		
		
		deleteBpList = new ArrayList();
		
		format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		
		// The time format follows the device's 24-hour setting: either HH:mm or the locale's AM/PM
		// marker before hh:mm.
		if(DateFormat.is24HourFormat(mContext)){
			timeFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
		}else{
			timeFormat = new SimpleDateFormat("a hh:mm",Locale.getDefault());
		}

	}
	
	/**
	 * Closes any dialog still held in custom before building a new one. A null listener falls back
	 * to BpDialogDismissListener for the positive button and BpDialogCancelListener for the
	 * negative one.
	 */
	protected void showSimpleDialogTips(int title,int text,int postButton,DialogInterface.OnClickListener postListener,int negButton,DialogInterface.OnClickListener negListener){
		if(custom!=null){
			custom.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
		builder.setMessage(text).setTitle(title);
		builder.setPositiveButton(postButton, postListener==null?new BpDialogDismissListener(this):postListener);
		builder.setNegativeButton(negButton, negListener==null?new BpDialogCancelListener(this):negListener);
		custom = builder.create();
		custom.show();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewRtn = convertView;
		// With an empty list, the recycled view, possibly null, is returned unchanged.
		if(bpList.size()>0){
			BpViewHolder viewHolder;
			if (viewRtn == null) {
				viewHolder = new BpViewHolder(this);
				viewRtn = LayoutInflater.from(mContext).inflate(R.layout.list_user_bp_data, null);
				viewHolder.dateText = (TextView)viewRtn.findViewById(R.id.adatalist_item_date);
				viewHolder.diastolicText = (TextView)viewRtn.findViewById(R.id.adatalist_item_systolic);
				viewHolder.networkText = (TextView)viewRtn.findViewById(R.id.adatalist_item_diastolic);
				
				viewHolder.pulseText = (TextView)viewRtn.findViewById(R.id.adatalist_item_pulse);
				viewHolder.statusText = (TextView)viewRtn.findViewById(R.id.adatalist_item_status);
				viewHolder.deleteButton = (Button)viewRtn.findViewById(R.id.btn_delete);
				viewRtn.setTag(viewHolder);
			} else {
				viewHolder = (BpViewHolder) viewRtn.getTag();
			}
			
			// Set on every bind because recycled rows keep their previous state; INVISIBLE keeps
			// the button's space, so the row layout does not shift.
			if(status){
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
			}else{
				viewHolder.deleteButton.setVisibility(View.INVISIBLE);
			}
			
			
			final BPRecord recordBP = (BPRecord)bpList.get(position);
			// Compares calendar days through their formatted strings. The first row always shows
			// the header; later rows show it only when their day differs from the row above, so
			// two readings on the same day share one header.
			if(position==0||!format.format(recordBP.measurementDate).equals(format.format(((BPRecord)bpList.get(position-1)).measurementDate))){
				viewHolder.dateText.setText(DateUtils.formatDate(recordBP.measurementDate,0, mContext));
				viewHolder.dateText.setVisibility(View.VISIBLE);
				viewHolder.diastolicText.setVisibility(View.VISIBLE);
			}else{
				viewHolder.dateText.setVisibility(View.GONE);
				viewHolder.diastolicText.setVisibility(View.GONE);
				
			}
			
			
			// Chooses a left icon by time of day; setCompoundDrawables draws a drawable only after
			// its bounds are set.
			switch (determineTheTime(recordBP.measurementDate)) {
			case 1:
				Drawable drawable= viewRtn.getResources().getDrawable(R.drawable.morning); 
		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界 
		        viewHolder.networkText.setCompoundDrawables(drawable, null, null, null);
				break;
			case 2:
				Drawable drawableAfternoon= viewRtn.getResources().getDrawable(R.drawable.afternoon); 
			        drawableAfternoon.setBounds(0, 0, drawableAfternoon.getMinimumWidth(), drawableAfternoon.getMinimumHeight()); //设置边界 
			        viewHolder.networkText.setCompoundDrawables(drawableAfternoon, null, null, null);
					break;
			case 3:
				Drawable drawableNight= viewRtn.getResources().getDrawable(R.drawable.night); 
			        drawableNight.setBounds(0, 0, drawableNight.getMinimumWidth(), drawableNight.getMinimumHeight()); //设置边界 
			        viewHolder.networkText.setCompoundDrawables(drawableNight, null, null, null);
					break;
			default:
				break;
			}
				
			viewHolder.networkText.setText(DateUtils.formatDate(recordBP.measurementDate,3, mContext));
				
			// kPa readings are converted through UnitConverter; any other unit shows the stored
			// values cut to ints and labeled mmHg.
			if("kPa".equals(bpUnit)){
				double systolic  =  UnitConverter.convertValue(recordBP.systolicPressure, "kPa");
				double diastolic =  UnitConverter.convertValue(recordBP.diastolicPressure, "kPa");
				viewHolder.pulseText.setText(new StringBuilder(String.valueOf(systolic)).append("/").append(diastolic).append("kPa").toString());
			}else{
				int systolic  = (int) recordBP.systolicPressure;
				int diastolic = (int) recordBP.diastolicPressure;
				viewHolder.pulseText.setText(new StringBuilder(String.valueOf(systolic)).append("/").append(diastolic).append("mmHg").toString());
			}
			viewHolder.statusText.setText(new StringBuilder(String.valueOf((int) recordBP.heartRate)).toString());

			// Colors are chosen from the raw stored values, not from the converted ones.
			viewHolder.pulseText.setTextColor(calculateScale(recordBP.systolicPressure,recordBP.diastolicPressure));
			viewHolder.statusText.setTextColor(calculateScale(recordBP.heartRate));
		
			viewHolder.deleteButton.setOnClickListener(new BpDeleteClickListener(this,recordBP));
			
			
		}		
		return viewRtn;
	}
	
	/**
	 * Buckets the hour: 7 to 11 gives 1, 12 to 17 gives 2, and 18 to 23 or 0 to 6 gives 3, so
	 * 06:30 gives 3 and 07:00 gives 1.
	 */
	private int determineTheTime(Date date) {
		Date d = date;
		int time=0;
		
		if(d.getHours()>6 && d.getHours()<12)//早晨
			time=1;
		if(d.getHours()>=12 && d.getHours()<18)//下午
			time=2;
		if((d.getHours()>=18 && d.getHours()<24) || (d.getHours()>=0 && d.getHours()<=6))//夜晚
			time=3;
		return time;
	}
	
	 /**
	  * Heart-rate color in three bands, below 60, below 100 and the rest; 72 takes the middle
	  * color.
	  */
	 private int calculateScale(double  score){
		 if(score<60){
			return Color.parseColor("#4694f2");
		 }else if(score<100){
			return Color.parseColor("#8ed172");
		 }else{
			return Color.parseColor("#e65b5b");
		 }
	 }
	
	 /**
	  * At the call site x is systolic and y diastolic. The method checks diastolic bands first,
	  * then systolic within each band, so 135/80 falls into y<85 and x<140 and gets colors[2]. Any
	  * x below 50 or y below 35 gives colors[0].
	  */
	 private int calculateScale(double  x,double y){
		 if(x<50 || y<35){
			return colors[0];
		 }else if(y<60){
			 if(x<130 ){
				 return colors[0];
			 }else if(x<140){
				 return colors[2];
			 }else if(x<160){
				 return colors[3];
			 }else if(x<180){
				 return colors[4];
			 }else{
				 return colors[5];
			 }
		 }else if(y<85){
			 if(x<90){
				 return colors[0];
			 }else if(x<130){
				return colors[1];
			 }else if(x<140){
				 return colors[2];
			 }else if(x<160){
				 return colors[3];
			 }else if(x<180){
				 return colors[4];
			 }else{
				 return colors[5];
			 }
		 }else if(y<90){
			 if(x<140){
				 return colors[2];
			 }else if(x<160){
				 return colors[3];
			 }else if(x<180){
				 return colors[4];
			 }else{
				 return colors[5];
			 }
		 }else if(y<100){
			 if(x<160){
				 return colors[3];
			 }else if(x<180){
				 return colors[4];
			 }else{
				 return colors[5];
			 }
		 }else if(y<110){
			 if(x<180){
				 return colors[4];
			 }else{
				 return colors[5];
			 }
		 }else{
			return colors[5];
		 }
	 }

	 @Override
		public int getCount() {
			int count = 0;
			// A null list counts as empty, so no rows are requested.
			if(bpList==null){
				count = 0;
			}else{
				count = bpList.size();
			}
			return count;
		}
	 
	/**
		 * 更改列表编辑状态
		 */
		public void setStatus(boolean status) {
			// Takes effect only when rows are bound again, through getView's delete-button
			// visibility check.
			this.status = status;
			
		}
	
}
