/*
 * Lists the departments of one college, read by "collegeId" from the launching intent. It reuses
 * the college screen layout with its search row hidden. queryDepartments fills DepartmentAdapter
 * with plain name strings, or a single placeholder when none exist. The Back key returns RESULT_OK
 * with an empty "department", which the college screen treats as no selection.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.cache.FilterDatabase;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.MyTopView;

import java.util.ArrayList;
import java.util.List;

public class ReportDepartmentLayout extends BaseTaskLayout  {
	
	private final String logTag = "ReportDepartmentLayout";
	
	private ListView departmentList;
	Context departmentContext;
	
	private LinearLayout collegeEditLayout;

	private DepartmentAdapter adapter;
	
	private SQLiteDatabase database;
	
	/**
	 * False when the list holds only the no-department placeholder.
	 */
	boolean hasDepartments = false; 
	List departments = new ArrayList();
	
	private int collegeId = 0;
	private String collegeName =null;
		
	/**
	 * Calls onResume directly, so the intent's extras must be present when the view is
	 * constructed.
	 */
	public ReportDepartmentLayout(Context context) {
		super(context);
		
		departmentContext = context;
		LayoutInflater.from(departmentContext).inflate(R.layout.report_college, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		onResume();
	}

	public ReportDepartmentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		departmentContext = context;
		LayoutInflater.from(departmentContext).inflate(R.layout.report_college, this);	
		onResume();
	}

	@Override
	public void onResume() {
		// A missing "collegeId" reads as 0. queryDepartments then returns null and the list is
		// empty.
		collegeId = ((Activity)departmentContext).getIntent().getExtras().getInt("collegeId");
		collegeName = ((Activity)departmentContext).getIntent().getExtras().getString("collegeName");
		
		if(collegeName !=null){
			Logger.logTag(logTag, "get college:"+ collegeName);
		}
		Logger.logTag(logTag, "get collegeID:"+ collegeId);
		
		// The shared layout's college edit row is not used when picking a department.
		collegeEditLayout = (LinearLayout) findViewById(R.id.college_edit_layout);
		collegeEditLayout.setVisibility(View.GONE);

		database = FilterDatabase.openFilterDatabase(departmentContext);

		departmentList = (ListView)findViewById(R.id.list);
		adapter = new DepartmentAdapter(departmentContext);
		departmentList.setAdapter(adapter);
		departmentList.setOnItemClickListener(itemClickListener);
		departmentList.setCacheColorHint( 0 );

		departments = queryDepartments(collegeId);
		adapter.setItems(departments);
		adapter.notifyDataSetChanged();
	}
		
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void initTopView(MyTopView mDownMenu) {
		super.initTopView(mDownMenu);
		
		mDownMenu.setTopTitle(R.string.title_department);
		mDownMenu.setLeftBtnIcon(R.drawable.icon_back);
		mDownMenu.setRightBtnStatus(View.GONE);
		mDownMenu.setTopLeftClickListener(new ReportDepartmentClickListener(this));
	}
	
	/**
	 * Returns null for id 0. Otherwise it returns a non-empty list of department names, or just
	 * the localized no-department text.
	 */
	public List queryDepartments(int id) {
		if(id ==0)
			return null;
		
		List list = new ArrayList();
		
		String selection = "collegeid"+" = ? ";
		String[] querys = new String[1];
		
		querys[0] = String.valueOf(id);
		
		Cursor cursor = database.query("department", null, selection, querys, null, null, null);
		if(cursor==null || !cursor.moveToFirst())   {
			// This placeholder is a normal list item, so it can still be tapped.
			list.add(departmentContext.getResources().getString(R.string.report_basicinfo_nodepartment));
			hasDepartments = false;
		}
		else {
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast()) {
				list.add( cursor.getString(cursor.getColumnIndex("name")));		            
		        cursor.moveToNext();
			}
			hasDepartments = true;
		}
		cursor.close();
		
		return list;
	}
	

	
	class DepartmentAdapter extends BaseAdapter {		
		List items = null;
		LayoutInflater inflater;
		DepartmentAdapter(Context context){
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
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DepartmentViewHolder holder;
			
			if (convertView == null) {
				holder = new DepartmentViewHolder();
				convertView = inflater.inflate(R.layout.report_college_listitem, null);
				
				holder.nameView = (TextView) convertView.findViewById(R.id.text);
				
				convertView.setTag(holder);
			} else {
				holder = (DepartmentViewHolder) convertView.getTag();
			}

			// Items are department name strings, unlike the maps in the college adapter.
			String map = (String)items.get(position);
			holder.nameView.setText(map.toString());
			
			return convertView;
		}
	}
	
	final class DepartmentViewHolder {
		TextView nameView = null;
	}
	
	/**
	 * Back always finishes with an empty department. It returns false whatever key was pressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithDefault();
			break;
		default:
			break;
		}

		return false;
	}
	
	/**
	 * Uses RESULT_OK with an empty string, not RESULT_CANCELED, so the caller still receives an
	 * intent whose "department" is non-null.
	 */
	final void finishWithDefault() {
		Intent i = new Intent();
		i.putExtra("department", "");
		((Activity)departmentContext).setResult(Activity.RESULT_OK, i);
		((Activity)departmentContext).finish();
	}
	
	/**
	 * Initialized before the constructor body runs, so onResume can register it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ReportDepartmentItemClickListener(this);
}
