/*
 * Shows a searchable list of colleges from the local filter database and hands the choice on to a
 * department step. queryColleges matches names with LIKE, adds a placeholder row when nothing
 * matches, and moves colleges in cityName to the front. CollegeAdapter renders each result map by
 * its "name" key. When the department step returns a non-empty department, handleActivityResult
 * sends the college and department back to the caller and finishes. Search, tap and touch handling
 * live in the listener objects created at the bottom.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.cache.FilterDatabase;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.MyTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportCollegeLayout extends BaseTaskLayout  {
	
	private final String logTag = "ReportCollegeLayout";
	
	ListView collegeList;
	Context collegeContext;	
	/**
	 * Sent back under "college" together with the department in handleActivityResult.
	 */
	String selectedCollege = null; //选中的学校
	
	CollegeAdapter collegeAdapter;
	private SQLiteDatabase database;
	
	private EditText schoolSearchEdit; //学校名称搜索框
	/**
	 * Lets only the very first query run with an empty keyword, so the full list shows on open.
	 */
	private boolean firstQuery = true;
	/**
	 * False when the last query found nothing and the list holds only the placeholder row.
	 */
	boolean hasMatches = false; 
	/**
	 * A raw list of maps with the keys "id", "name" and "city".
	 */
	List colleges = new ArrayList();
	
	private String cityName = null;	
		
	/**
	 * Both constructors inflate the layout and then call onResume themselves, so views and data
	 * are ready without waiting for a lifecycle call.
	 */
	public ReportCollegeLayout(Context context) {
		super(context);
		
		collegeContext = context;
		LayoutInflater.from(collegeContext).inflate(R.layout.report_college, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		onResume();
	}

	public ReportCollegeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		collegeContext = context;
		LayoutInflater.from(collegeContext).inflate(R.layout.report_college, this);
		onResume();
	}

	/**
	 * The hosting Activity's intent must carry extras. The listener fields are already set here
	 * because field initializers run before the constructor body.
	 */
	@Override
	public void onResume() {
		// May be null. In that case queryColleges skips city ordering.
		cityName = ((Activity)collegeContext).getIntent().getExtras().getString("cityName");
		
		schoolSearchEdit = (EditText)findViewById(R.id.report_school_et);
		schoolSearchEdit.addTextChangedListener(searchWatcher);
		schoolSearchEdit.clearFocus();

		database = FilterDatabase.openFilterDatabase(collegeContext);

		collegeList = (ListView)findViewById(R.id.list);
		collegeAdapter = new CollegeAdapter(collegeContext);
		collegeList.setAdapter(collegeAdapter);
		collegeList.setOnItemClickListener(itemClickListener);
		collegeList.setOnTouchListener(touchListener);
		collegeList.setCacheColorHint( 0 );

		// The empty keyword matches every row, but only because firstQuery is still true. On a
		// later onResume, the same call returns null and the adapter shows zero rows.
		colleges = queryColleges("");
		collegeAdapter.setItems(colleges);
		collegeAdapter.notifyDataSetChanged();
	}
		
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void initTopView(MyTopView mDownMenu) {
		super.initTopView(mDownMenu);
		
		mDownMenu.setTopTitle(R.string.title_college);
		mDownMenu.setLeftBtnIcon(R.drawable.icon_back);
		mDownMenu.setRightBtnStatus(View.GONE);
		mDownMenu.setTopLeftClickListener(new ReportCollegeBackListener(this));
	}
	
	/**
	 * Returns null for a blank keyword after the first query. Otherwise it returns a non-empty
	 * list of result maps, or a single placeholder map with id 0 and city "China".
	 */
	public List queryColleges(String search) {
		String trimmedSearch = search.trim();
		
		// 第一次查询允许空关键字，之后空关键字不查询
		if(firstQuery) {
			firstQuery=false;
		} else {
			if(trimmedSearch.equals("")){
				return null;
			}
		}
		
		List list = new ArrayList();
		
		String selection = "name"+" like ? ";
		String[] querys = new String[1];
		
		// The keyword is a bound argument wrapped in wildcards, so "Tech" matches any name
		// containing it.
		querys[0] = "%"+trimmedSearch+"%";
		
		Cursor cursor = database.query("college", null, selection, querys, null, null, null);
		// No rows yields the localized no-school entry. Its id of 0 makes hasDepartments return
		// false.
		if(cursor==null || !cursor.moveToFirst())   {
			Map map = new HashMap();
			map.put("id", 0);
			map.put("name", collegeContext.getResources().getString(R.string.report_basicinfo_noschool));
			map.put("city", "China");
			list.add(map);
			
			hasMatches = false;
		}
		else {
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast()) {
				
				Map map = new HashMap();
		        map.put("id", cursor.getInt(cursor.getColumnIndex("_id")));			        
		        map.put("name", cursor.getString(cursor.getColumnIndex("name")));
		        map.put("city", cursor.getString(cursor.getColumnIndex("cityname")));
		        
		        list.add(map);		            
		        cursor.moveToNext();
			}
	        hasMatches = true;
		}
		cursor.close();
		
		// 当前城市的学校排在前面
		if(!TextUtils.isEmpty(cityName) && list!=null && list.size()>1){
			// Each college in cityName is inserted at the front, so matches end up in reverse
			// order. For example, [A Beijing, B Shanghai, C Beijing] with cityName Beijing becomes
			// [C, A, B].
			List listNew = new ArrayList();
			
			for(int i=0; i<list.size(); i++){
				Map map = (Map) list.get(i);
				if(map.get("city").equals(cityName)){
					listNew.add(0, map);
				}else{
					listNew.add(map);
				}
			}
			
			// The reordered list has the same size as the original, so this returns it whenever
			// the block runs.
			if(listNew!=null && listNew.size()>1){
				return listNew;
			}
		}
		
		return list;
	}
	
	/**
	 * Checks only whether any department row has this collegeid. An id of 0, the placeholder row,
	 * is rejected without querying.
	 */
	public boolean hasDepartments(int collegeId) {
		if(collegeId == 0) return false;
		
		String selection = "collegeid"+" = ? ";
		String[] querys = new String[1];
		
		querys[0] = String.valueOf(collegeId);
		
		Cursor cursor = database.query("department", null, selection, querys, null, null, null);
		if(cursor==null || cursor.getCount()<=0) {
			if(cursor!=null) {
				cursor.close();
			}
			return false;
		}
		else {
			cursor.close();
			return true;
		}
	}
	
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on RESULT_OK for request code 100862. It always returns false, whatever the
		// branch.
		if(resultCode == Activity.RESULT_OK && requestCode == 100862) {
			String department = data.getStringExtra("department");
			// An empty department keeps this screen open. ReportDepartmentLayout sends exactly
			// that when the user backs out.
			if(department.equals("")) {
				Logger.logTag(logTag, "学院返回数据:  没有选择学院");
			}
			else {
				Logger.logTag(logTag, "学院返回数据:  "+department);
				
				Intent i = new Intent();
				i.putExtra("college", selectedCollege);
				i.putExtra("department", department);
				((Activity)collegeContext).setResult(Activity.RESULT_OK, i);
				((Activity)collegeContext).finish();
			}
		}
		return false;
	}
	
	/**
	 * Holds the list from queryColleges by reference. A null list shows zero rows.
	 */
	class CollegeAdapter extends BaseAdapter {		
		List items = null;
		LayoutInflater inflater;
		CollegeAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		public void setItems(List i) {
			items = i;
		}
		@Override
		public int getCount() {
			return items==null?0:items.size();
		}
		@Override
		public Object getItem(int position) {
			return items==null?null:items.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Every row reports id 0. Callers must use the position and getItem instead.
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CollegeViewHolder holder;
			
			// Recycled rows keep their holder in the view tag, so the text view is looked up only
			// once per inflated row.
			if (convertView == null) {
				holder = new CollegeViewHolder();
				convertView = inflater.inflate(R.layout.report_college_listitem, null);
				
				holder.nameView = (TextView) convertView.findViewById(R.id.text);
				
				convertView.setTag(holder);
			} else {
				holder = (CollegeViewHolder) convertView.getTag();
			}

			Map map = (Map)items.get(position);
			holder.nameView.setText(map.get("name").toString());
			
			return convertView;
		}
	}
	
	final class CollegeViewHolder {
		TextView nameView = null;
	}
	
	/**
	 * These listeners are built at construction, before the constructor body calls onResume to
	 * register them.
	 */
	private TextWatcher searchWatcher = new ReportCollegeSearchWatcher(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ReportCollegeItemClickListener(this);
	
	private View.OnTouchListener touchListener = new ReportCollegeTouchListener(this);
}
