/*
 * Shows a tips page with two levels of category grids, a list of items and a details view whose
 * body goes into a WebView. onViewCreated hides both the list container and the details layout,
 * shows a loading message and starts loadTips with a callback holding this fragment.
 * showTipDetails switches to the details view and loads the tip body asynchronously. goBack
 * switches back, and isCanBack reports whether the details view is open. The adapters, listeners
 * and callbacks all receive this fragment and work through its package-private fields.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrovan.model.RequestCallback;
import com.tendcloud.tenddata.LYPlatformAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragCenterTipsPageNew extends Fragment {
	
	/** The reply type of AccountApi.getTipsItems (data: "items" [{id, title, time}], "total"). */
	interface GetTipsItemsStep extends RequestCallback {
	}
	
	int loadStatus = 0;
	
	LinearLayout noTipsLayout;
	TextView noTipsText;
	
	private TextView backButton;
	TextView titleText;
	TextView timeText;
	
	ScrollView webScrollView;
	GridView categoryGrid;
	GridView subCategoryGrid;
	WebView contentWebView;
	ListView itemsList;
	
	RelativeLayout listContainer, detailsLayout;
	
	LinearLayout recommendList;
	
	List categories, subCategories, tipsItems;
	
	BaseAdapter categoryAdapter, subCategoryAdapter, itemsAdapter;
	
	Activity hostActivity;
	
	/**
	 * True from showTipDetails until goBack. isCanBack returns it so the host can decide whether a
	 * back press should close the details.
	 */
	boolean inDetails = false;
	
	/**
	 * One step instance is reused for every reloadTipsItems request.
	 */
	GetTipsItemsStep tipsItemsStep = new TipsItemsLoadStep(this);
	
	/**
	 * Used in showTipDetails to format publishTime, read as milliseconds since the epoch through
	 * new Date(long).
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Created during field initialisation, so it is bound to the Looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new Handler();
	
	int currentCategory = 0;
	
	void createCategoryAdapter() {
		categoryAdapter = new TipsCategoryAdapter(this);
	}

	// 显示锦囊详情
	void showTipDetails(TipItem tip) {
		// The title and time are filled at once. The body arrives later through
		// TipContentCallback.
		inDetails = true;
		listContainer.setVisibility(View.GONE);
		detailsLayout.setVisibility(View.VISIBLE);
		// Scrolls back to the top so the new tip does not open at the previous tip's scroll
		// position.
		webScrollView.scrollTo(0, 0);
		titleText.setText(tip.title);
		timeText.setText(dateFormat.format(new Date(tip.publishTime)));
		contentWebView.setWebChromeClient(new WebChromeClient());
		AccountApi.getInstance(hostActivity, null).loadTipContent(new TipContentCallback(this), tip);
	}

	void reloadTipsItems() {
		// Goes back to the flat item list: the sub-category grid is hidden and its data dropped
		// before the first request is sent with 0, 10 and an empty string.
		itemsList.setVisibility(View.VISIBLE);
		subCategoryGrid.setVisibility(View.GONE);
		subCategories = null;
		AccountApi.getInstance(hostActivity, null).getTipsItems(tipsItemsStep, 0, 10, "");
	}

	// 把推荐条目逐个添加到推荐列表
	void showRecommendList() {
		// A null list clears the container. A non-null list appends its rows to whatever
		// recommendList already holds.
		if(tipsItems == null) {
			recommendList.removeAllViews();
		} else {
			for(TipItem tip : (List<TipItem>) tipsItems) {
				TextView itemView = new TextView(hostActivity);
				itemView.setText(tip.title);
				itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
				itemView.setGravity(Gravity.CENTER_VERTICAL);
				// The TipItem is stored as the view's tag, because the listener created below
				// receives only the fragment.
				itemView.setTag(tip);
				// Padding of 10dp on the left, top and bottom and 20dp on the right, converted to
				// pixels.
				itemView.setPadding(GlobalUtil.dp2px(hostActivity, 10), GlobalUtil.dp2px(hostActivity, 10),
						GlobalUtil.dp2px(hostActivity, 20), GlobalUtil.dp2px(hostActivity, 10));
				itemView.setBackgroundResource(Res.getResId("drawable", "yyh_tvbtn_background_normal"));
				itemView.setTextColor(hostActivity.getResources().getColor(Res.getResId("color", "yyh_gray_8")));
				itemView.setOnClickListener(new RecommendClickListener(this));
				itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				recommendList.addView(itemView);
			}
		}
	}
	
	protected void goBack() {
		listContainer.setVisibility(View.VISIBLE);
		detailsLayout.setVisibility(View.GONE);
		inDetails = false;
	}

	protected boolean isCanBack() {
		return inDetails;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(inflater == null)
        	inflater = LayoutInflater.from(getActivity());
    	int layoutTips = Res.getResId("layout", "yyh_accountcenter_new_tips");
        return inflater.inflate(layoutTips, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// Cached here because showTipDetails, reloadTipsItems and showRecommendList use
		// hostActivity, so they need this method to have run first.
		hostActivity = getActivity();
		
		categoryGrid = (GridView) view.findViewById(Res.getResId("id", "gv_tips_category"));
		subCategoryGrid = (GridView) view.findViewById(Res.getResId("id", "gv_tips_sub_category"));
		itemsList = (ListView) view.findViewById(Res.getResId("id", "lv_tips_items"));
		
		categoryGrid.setVisibility(View.VISIBLE);
        subCategoryGrid.setVisibility(View.GONE);
        itemsList.setVisibility(View.VISIBLE);
		
		listContainer = (RelativeLayout) view.findViewById(Res.getResId("id", "rl_views"));
		detailsLayout = (RelativeLayout) view.findViewById(Res.getResId("id", "rl_details"));
		backButton = (TextView) view.findViewById(Res.getResId("id", "tv_btn_back"));
		titleText = (TextView) view.findViewById(Res.getResId("id", "tv_title"));
		timeText = (TextView) view.findViewById(Res.getResId("id", "tv_time"));
		recommendList = (LinearLayout) view.findViewById(Res.getResId("id", "ll_recommend_list"));
		contentWebView = (WebView) view.findViewById(Res.getResId("id", "wv_content"));
		
		// Both panels start hidden while the no-tips layout shows the loading text.
		listContainer.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);
		
		webScrollView = (ScrollView) view.findViewById(Res.getResId("id", "sv_webview"));
		noTipsText = (TextView) view.findViewById(Res.getResId("id", "tv_no_tips_msg"));
		noTipsLayout = (LinearLayout) view.findViewById(Res.getResId("id", "ll_tv_no_tips_msg"));
        noTipsLayout.setVisibility(View.VISIBLE);
        noTipsText.setText("加载中……");
		
		backButton.setOnClickListener(new TipsBackClickListener(this));
		
		// The request is asynchronous. The items adapter is attached right after it, on the same
		// pass.
		AccountApi.getInstance(getActivity(), null).loadTips(new TipsItemsCallback(this));
		
		itemsAdapter = new TipsItemsAdapter(this);
        itemsList.setAdapter(itemsAdapter);
        
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// An analytics event is sent each time the page becomes visible.
		if(isVisibleToUser) {
			LYPlatformAnalytics.onEvent("显示锦囊", null);
		}
	}
}
