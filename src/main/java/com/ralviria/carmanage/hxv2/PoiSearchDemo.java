/*
 * Searches places by keyword inside the city given in the "city" extra, lists the results, and
 * returns the tapped one to the caller with RESULT_OK through the application object. The search
 * and next-page buttons share onClick. Results arrive later in onGetPoiResult, which fills the
 * adapter and also stores the whole result list in the application.
 */
package com.ralviria.carmanage.hxv2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ralviria.carmanage.hxv2.adapter.PoiAdapter;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.StringUtils;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

/**
 * 地点搜索：在城市内按关键字查找地点，选中的地点交回地图首页
 */
public class PoiSearchDemo extends BaseActivity implements OnGetPoiSearchResultListener {
	private PoiSearch poiSearch;
	private PoiAdapter adapter;
	private EditText searchkey;
	private String city;
	private int pageNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poisearch);
		city = getIntent().getStringExtra("city");
		// Clears any earlier pick, so a caller that reads it after the user backs out gets null.
		application.setPoiInfo(null);
		searchkey = (EditText) findViewById(R.id.searchkey);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		adapter = new PoiAdapter(this);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				application.setPoiInfo((PoiInfo) adapter.getItem(position));
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.map_next_data).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isNullString(searchkey.getText().toString())) {
			ToastUtil.showPrompt(mContext, "请输入地点名称");
			return;
		}
		// The search button restarts at page 0 and the next-page button adds one. For example,
		// search, next, next, then search asks for pages 0, 1, 2 and 0. An empty keyword blocks
		// both buttons and leaves pageNum unchanged.
		pageNum = v.getId() == R.id.map_next_data ? pageNum + 1 : 0;
		poiSearch.searchInCity(new PoiCitySearchOption().city(city)
				.keyword(searchkey.getText().toString()).pageNum(pageNum));
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// On an error the list keeps showing the previous page.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showPrompt(mContext, "未找到结果");
			return;
		}
		application.setPoiinfos(result.getAllPoi());
		adapter.setData(result.getAllPoi());
	}

	@Override
	protected void onDestroy() {
		// Releases the search object before the activity is torn down.
		poiSearch.destroy();
		super.onDestroy();
	}
}
