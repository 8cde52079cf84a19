/*
 * Shows one kind of stored record for the current member (blood pressure, weight or height) in a
 * list, and lets the user delete entries through an edit mode. The kind is chosen by the DATATYPE
 * string extra. onCreate closes the screen when no account is loaded. Otherwise initList sets up
 * the title, runs a paged query for the matching kind and binds the matching adapter. The
 * title-right button drives commit, which first turns edit mode on and on the next click deletes
 * whatever the adapter has queued.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.MyBPDataListAdapter;
import com.calrovia.ui.view.MyHeightDataListAdapter;
import com.calrovia.ui.view.MyWeightDataListAdapter;

import java.util.List;

public class DataListActivity
  extends BaseActivity
{
  private static final int COUNT = 10;
  LocalDataManager basisLocalData;
  MyBPDataListAdapter bpDataAdapter;
  /**
   * False means view mode, with the title button showing the editor label; true means rows can be
   * marked and the button shows done.
   */
  boolean editorStatus = false;
  MyHeightDataListAdapter heightDataAdapter;
  List heightDataList = null;
  String dataType;
  private ListView dataListView;
  MyWeightDataListAdapter weightDataAdapter;
  List bpDataList = null;
  List weightDataList = null;
  /**
   * Page index for the paged queries. initList reads it and then increments it, so the first query
   * asks for page 1 and leaves 2 here.
   */
  int position = 1;
  private TextView nodataText;
  

  /*********************************数据编辑*****************************************************/
  final void commit(){
	  // Each click flips edit mode for the current kind. From view mode it only relabels the
	  // button to done. From edit mode it deletes every record queued in the adapter's delete list
	  // through LocalDataManager, empties that list so no record is sent twice, and restores the
	  // editor label. The adapter then receives the new state and is redrawn.
	  if(getString(R.string.bp_stat).equals(dataType)){
		  if(editorStatus && bpDataAdapter!=null){
			  for(int i=0;i< bpDataAdapter.deleteBpList.size();i++){
				  basisLocalData.deleteBPRecord(bpDataAdapter.deleteBpList.get(i));
			  }
			  bpDataAdapter.deleteBpList.clear();
			  mTitleRight.setText(R.string.editor);
			  editorStatus = false;
		  }else{
			  mTitleRight.setText(R.string.done);
			  editorStatus = true;
		  }
		  bpDataAdapter.setStatus(editorStatus);
		  bpDataAdapter.notifyDataSetChanged();
	  }else if(getString(R.string.weight_stat).equals(dataType)){
		  if(editorStatus && weightDataAdapter!=null){
			  for(int i=0;i< weightDataAdapter.deleteWeightList.size();i++){
				  basisLocalData.deleteWeightRecord(weightDataAdapter.deleteWeightList.get(i));
			  }
			  weightDataAdapter.deleteWeightList.clear();
			  mTitleRight.setText(R.string.editor);
			  editorStatus = false;
		  }else{
			  mTitleRight.setText(R.string.done);
			  editorStatus = true;
		  }
		  weightDataAdapter.setStatus(editorStatus);
		  weightDataAdapter.notifyDataSetChanged();
	  }else if(getString(R.string.sport_stat).equals(dataType)){
		  // sport data has no edit mode
	  }else if(getString(R.string.heightdatalist).equals(dataType)){
		  if(editorStatus && heightDataAdapter!=null){
			  for(int i=0;i< heightDataAdapter.deleteheightList.size();i++){
				  basisLocalData.deleteHeightRecord(heightDataAdapter.deleteheightList.get(i));
			  }
			  heightDataAdapter.deleteheightList.clear();
			  mTitleRight.setText(R.string.editor);
			  editorStatus = false;
		  }else{
			  mTitleRight.setText(R.string.done);
			  editorStatus = true;
		  }
		  heightDataAdapter.setStatus(editorStatus);
		  heightDataAdapter.notifyDataSetChanged();
	  }
  }
  private void initList()
  {
    // initTitle has to run first because it looks up nodataText, which the empty-result checks
    // below make visible.
    initTitle();
    
    this.dataListView = ((ListView)findViewById(R.id.datalistview));

    // dataType is compared with localized string resources, so the caller must pass the text of
    // the same resource in the current language. A sport kind or any unmatched value leaves the
    // list with no adapter.
    if (getString(R.string.bp_stat).equals(this.dataType))
    {
      // Asks for 10 records at the current page, e.g. page 1 on first entry. A null or empty
      // result shows the no-data text instead of rows.
      this.bpDataList = this.basisLocalData.queryBPRecordsPaged(UiUtils.getMemberId(), 10, this.position++);
      this.bpDataAdapter = new MyBPDataListAdapter(this.mContext, this.bpDataList);
      this.dataListView.setAdapter(this.bpDataAdapter);

      if ((this.bpDataList == null) || (this.bpDataList.size() == 0))
      {
        this.nodataText.setVisibility(View.VISIBLE);
      }
    }
    else if (getString(R.string.weight_stat).equals(this.dataType))
    {
      this.weightDataList = this.basisLocalData.queryWeightRecordsPaged(UiUtils.getMemberId(), 10, this.position++);
      // Unlike the other two adapters, the weight adapter also receives the weight_float string
      // array.
      this.weightDataAdapter = new MyWeightDataListAdapter(this.mContext, this.weightDataList, this.mContext.getResources().getStringArray(R.array.weight_float));

      this.dataListView.setAdapter(this.weightDataAdapter);

      if ((this.weightDataList == null) || (this.weightDataList.size() == 0))
      {
        this.nodataText.setVisibility(View.VISIBLE);
      }
    }
    else if (!getString(R.string.sport_stat).equals(this.dataType))
    {
      if (getString(R.string.heightdatalist).equals(this.dataType))
      {
        this.heightDataList = this.basisLocalData.queryHeightRecordsPaged(UiUtils.getMemberId(), 10, this.position++);
        this.heightDataAdapter = new MyHeightDataListAdapter(this.mContext, this.heightDataList);
        this.dataListView.setAdapter(this.heightDataAdapter);

        if ((this.heightDataList == null) || (this.heightDataList.size() == 0))
        {
          this.nodataText.setVisibility(View.VISIBLE);
        }

      }
      else if (getString(R.string.sport_summary).equals(this.dataType))
      {
      }
    }
    // The scroll listener is attached for every kind, including those that got no adapter.
    dataListView.setOnScrollListener(new DataListScrollListener(this));
  }

  private void initTitle()
  {
    initBase();
    // The title is the data type text followed by the datalist label.
    mTitleText.setText(this.dataType + " " + getString(R.string.datalist));
    mTitleRight.setVisibility(View.VISIBLE);
    mTitleRight.setText(R.string.editor);
    mTitleRight.setOnClickListener(new DataListCommitListener(this));
    nodataText=(TextView)findViewById(R.id.data_list_nodata);
  }
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_data_list);
    dataType = getIntent().getStringExtra("DATATYPE");

    basisLocalData = LocalDataManager.getInstance();

    // Without a loaded account nothing is queried and the screen closes.
    if (this.basisLocalData.getAccount() == null)
    {
      finish();
      
    }
    else
    {
      initList();
    }
   
  }

}
