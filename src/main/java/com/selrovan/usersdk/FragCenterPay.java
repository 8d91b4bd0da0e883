/*
 * Shows the account center's pay page: the user's avatar, nickname, balance and a list of income
 * records. onCreate works out how many record rows fit on the screen and builds a Volley request
 * queue and image loader for this fragment. onCreateView requires the host to be YYHAccountCenter
 * and takes the current account and the AccountApi instance. onViewCreated binds the views,
 * attaches listener objects, sets the initial visibility and then calls bindAccountInfo, which
 * starts the balance and income requests. Each listener and callback is given this fragment, so it
 * can reach the package-private fields records, extraRecords, isLoading and selectedIndex.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.iapppay.mpay.main.SDKApi;
import com.tendcloud.tenddata.LYPlatformAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragCenterPay extends Fragment {

	/*************************************************************************************************** View
	************************************************************************************************** */
	private LinearLayout emptyLayout;
	/**
	 * Set in onCreateView by casting getActivity(); the cast fails for any other host.
	 */
	YYHAccountCenter activityHost;
    private RelativeLayout contentLayout;

	// 中间内容上半部分的根布局
	RelativeLayout aboveLayout;
	        private NetworkImageView balanceImage;		//用户的头像
	        private TextView nickNameView;				//用户的昵称
	        TextView beanCountText;		//余额文本

	    MyNoScollListView recordList;
            TextView hintText;
            ImageView hintImage;
	    private TextView openButton;
        private ScrollView scrollView;  
        
	    TextView titleView1, titleView2;

    private TextView chargeButton;

    /******************************************** View变量、ListView变量 **********************************************/
    View recordFooter;        
    TextView moreButton;
	/**
	 * records holds the rows on screen. extraRecords collects the rows that goBack trims off.
	 * goBack calls records.size() directly, so records must be non-null before it runs.
	 */
	List records, extraRecords;
	PayRecordAdapter recordAdapter;
    /**
     * Copied once from the static YYHAccountCenter.currentAccount in onCreateView, so a later
     * account switch is only seen after the view is created again.
     */
    Account currentAccount;
	
    /********************************************** Http请求、Volley相关**********************************************/
	AccountApi payDataManager;	
    private RequestQueue requestQueue;
    private ImageMemoryCache imageCache;
    private ImageLoader imageLoader;
    
    /**************************************** 初始值 ****************************************/
    int selectedIndex = -1;
	/**
	 * Set from currentAccount by bindAccountInfo. loadMoreRecords falls back to currentAccount if
	 * this is still null.
	 */
	Account account;
    int visibleCount = 5;    //每一页要显示的数量, 根据屏幕高度计算得出
    /**
     * loadOffset is set to the number of records already held just before each paging request.
     */
    int loadOffset = 0, pageCount = 0;
    int minVisibleCount = 3; // visibleCount*0.6，最小为1
    boolean isLoading = false;	
    /**
     * Set by startPayYYHDou before the charge starts and cleared only by resetCharging, so
     * repeated taps start one charge.
     */
    boolean isCharging = false;

    public FragCenterPay() {
        // 创建后未保留引用
        new HashMap<Object, Object>();
        new PayPageHandler(this);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // 根据屏幕高度计算每页显示的数量
    	visibleCount = (getActivity().getWindowManager().getDefaultDisplay().getHeight() 
    			- GlobalUtil.dp2px(getActivity(), 360)) / GlobalUtil.dp2px(getActivity(), 41);
    	// Displays shorter than the fixed area give zero or a negative count, so 3 is used
    	// instead.
    	if(visibleCount <= 0) visibleCount = 3;
    	GlobalUtil.dp2px(getActivity(), 100);
    	// The cast truncates: 6 rows give (int) 3.6 = 3, and 1 row gives 0, which the next line
    	// raises to 1.
    	minVisibleCount = (int) (visibleCount * 0.6);
    	if(minVisibleCount <= 0) minVisibleCount = 1;

        // 网络请求队列，图片缓存对象，网络图片加载对象，供Volley使用
        requestQueue= Volley.newRequestQueue(getActivity());
        imageCache = new ImageMemoryCache();
        imageLoader = new ImageLoader(requestQueue, imageCache);	       
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatcher threads so the queue does not run after the fragment is
		// destroyed.
		requestQueue.stop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(inflater == null)
        	inflater = LayoutInflater.from(getActivity());
        
    	// Any failure of the cast is rethrown as a RuntimeException, so this fragment only works
    	// inside YYHAccountCenter.
    	try{
    		this.activityHost = (YYHAccountCenter) getActivity();
    	}catch (Exception e) {
    		throw new RuntimeException("big ERROR; fragCenter**U2 fargment 不应该与其他Activity中实例化");
		}
    	this.currentAccount = YYHAccountCenter.currentAccount;		//用于获取当前账号的数据
    	this.payDataManager = AccountApi.getInstance(activityHost, null);
    	int layoutPayRecords = Res.getResId("layout", "yyh_accountcenter_pay");
        return inflater.inflate(layoutPayRecords, container, false);
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		emptyLayout = (LinearLayout) view.findViewById(Res.getResId("id", "yyh_ll_empty"));		//空布局
		view.findViewById(Res.getResId("id","yyh_tv_empty_message"));						//空布局里面的内容
		contentLayout = (RelativeLayout) view.findViewById(Res.getResId("id","yyh_rl_main_content"));//正常内容布局
		scrollView = (ScrollView) view.findViewById(Res.getResId("id", "yyh_sv"));
		
		//获取中间内容的控件
        aboveLayout = (RelativeLayout) view.findViewById(Res.getResId("id", "yyh_rl_above"));
        balanceImage = (NetworkImageView) view.findViewById(Res.getResId("id", "yyh_iv_yue_money"));
        beanCountText = (TextView) view.findViewById(Res.getResId("id", "yyh_tv_yue_dou"));
        recordList = (MyNoScollListView) view.findViewById(Res.getResId("id", "yyh_lv_pay_record")); //记录列表
	        moreButton = (TextView) view.findViewById(Res.getResId("id", "yyh_tv_more"));
	        hintText = (TextView) view.findViewById(Res.getResId("id", "yyh_tv_huihui_hint"));
	        hintImage = (ImageView) view.findViewById(Res.getResId("id", "yyh_iv_huihui_hint"));
	        view.findViewById(Res.getResId("id", "yyh_ll_open"));
	        openButton = (TextView) view.findViewById(Res.getResId("id", "yyh_tv_btn_open"));

        titleView1 = (TextView) view.findViewById(Res.getResId("id", "title1"));
        titleView2 = (TextView) view.findViewById(Res.getResId("id", "title2"));
        nickNameView = (TextView) view.findViewById(Res.getResId("id", "tv_name")); 	//头上的昵称
        
        //列表尾部视图
        recordFooter = LayoutInflater.from(getActivity()).inflate(
                Res.getResId("layout", "yyh_account_center_listview_footer"), null);
        recordFooter.setVisibility(View.GONE);
        recordAdapter = new PayRecordAdapter(this);
        recordList.setAdapter(recordAdapter);
        chargeButton = (TextView) view.findViewById(Res.getResId("id", "tv_charge"));
        
        //设置点击事件
        openButton.setOnClickListener(new OpenClickListener(this));
        scrollView.setOnTouchListener(new ContentTouchListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
        titleView1.setOnClickListener(new TitleOneClickListener(this));	
        titleView2.setOnClickListener(new TitleTwoClickListener(this));
        chargeButton.setOnClickListener(new ChargeClickListener(this));
        
        //初始化页面样式
        recordList.setVisibility(View.GONE);	//记录ListView
        moreButton.setVisibility(View.GONE);	//更多记录按钮
        hintImage.setVisibility(View.VISIBLE);	//提示信息头像
        hintText.setVisibility(View.VISIBLE);	//提示文字	
        emptyLayout.setVisibility(View.GONE);	//空布局
        contentLayout.setVisibility(View.VISIBLE); //内容布局
        hintText.setText(Res.getResId("string","yyh_chongzhi_tixing1"));

        // Must run after the views above are found, because it writes to balanceImage and
        // nickNameView.
        bindAccountInfo();
	}

    /**
     * Returns true only when the upper layout exists and is GONE. goBack undoes that by showing it
     * again.
     */
    public boolean canBack() {
        if(aboveLayout != null && aboveLayout.getVisibility() == View.GONE)
            return true;
        return false;
    }

    // 恢复折叠状态，只保留前 visibleCount 条记录
    public void goBack() {
        selectedIndex = -1;
        moreButton.setText("更多详情");
        aboveLayout.setVisibility(View.VISIBLE);
        isLoading = false;
        moreButton.setClickable(true);
        // For example, with visibleCount 5 and 12 records, rows 5 to 11 (7 rows) are appended to
        // extraRecords and records becomes a new list of the first 5. A copy is made because
        // subList returns a view backed by the old list.
        if(records.size() > visibleCount) {
            if(extraRecords == null) extraRecords = new ArrayList<Object>();
            extraRecords.addAll(records.subList(visibleCount, records.size()));
            List list = new ArrayList<Object>();
            list.addAll(records.subList(0, visibleCount));
            records = list;
            // The adapter is only notified when the list was actually trimmed.
            recordAdapter.notifyDataSetChanged();
        }
    }

    // 参数未使用，总是重置为未充值状态
    void resetCharging(boolean charging) {
        isCharging = false;
    }

    // 加载更多收入记录，超过200条后不再加载
    void loadMoreRecords() {
        // A null list starts fresh. The limit checks size() > 200, so a list of exactly 200 still
        // loads another page and 201 stops.
        if(records == null) {
            records = new ArrayList<Object>();
        } else if(records.size() > 200) {
            return;
        }
        isLoading = false;
        // The offset equals the count already held, so a list of 25 asks for 20 records starting
        // at 25.
        loadOffset = records.size();
        recordFooter.setVisibility(View.VISIBLE);
        // If both account and currentAccount are null, the userName read below fails, so a
        // logged-in account is required here.
        if(account == null) {
            account = currentAccount;
        }
        payDataManager.queryPayIncome(new MoreIncomeCallback(this), account.userName, loadOffset, 20);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An analytics event is sent each time the page becomes visible, not only the first time.
        if(isVisibleToUser) {
            LYPlatformAnalytics.onEvent("显示粮饷", null);
        }
    }

	// 填充用户头像、昵称，并加载余额和收入记录
	final void bindAccountInfo() {
		this.account = currentAccount;
		if(this.account != null){
			
			this.balanceImage.setImageUrl(account.avatarUrl, imageLoader);	//用户头像和昵称
	        this.nickNameView.setText(account.nickName);	
	        getPayBalance(account);		//余额
	        getPayIncome(account);		//收入记录	
		}
	}

	/*************************************************************************************************** 请求数据的方法
	************************************************************************************************** */  
	//查询余额
	public void getPayBalance(Account account) {
        // Sends the account's userName and passes the result to a BalanceCallback tied to this
        // fragment. The account must be non-null.
        BalanceCallback callback = new BalanceCallback(this);
        payDataManager.queryPayBalance(callback, account.userName);
    }
	
	//查询消费记录
	public void getPayPayment(Account account) {
        // Requests the first page of payments: offset 0, up to 20.
        PaymentCallback callback = new PaymentCallback(this);
        payDataManager.queryPayPayment(callback, account.userName, 0, 20);
    }
    
	//查询收入记录
	public void getPayIncome(Account account) {
        // Requests the first page of income, offset 0 and 20 items. loadMoreRecords uses the same
        // query with a larger offset.
        IncomeCallback callback = new IncomeCallback(this);
        payDataManager.queryPayIncome(callback, account.userName, 0, 20);
    }

	public void startPayYYHDou(Activity activity){
        // The flag is set before SDKApi.startCharge, so a second call is ignored until
        // resetCharging clears it.
        if(!isCharging) {
            isCharging = true;
            SDKApi.startCharge(activity, PayManager.getChargeYYHDouParam(), new ChargeCallback(this));
        }
    }

}
