/*
 * A ListView with a pull-to-refresh header. init inflates and measures the header, then hides it
 * with a negative top padding equal to its height. onTouchEvent drives a state machine DONE →
 * PULL_TO_REFRESH → RELEASE_TO_REFRESH → REFRESHING, while the header's padding follows the drag
 * distance divided by RATIO, and updateHeaderState maps each state onto the arrow, the progress
 * image and the texts. Drags are only handled after setOnRefreshListener, and the caller must call
 * onRefreshComplete to get back to DONE. onScroll records the first visible item, and a drag can
 * only start when that item is 0.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZCListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states; touch handling ignores drags while the state is REFRESHING or LOADING.
	 */
	private final static int RELEASE_TO_REFRESH = 0;
	private final static int PULL_TO_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private TextView tvUpdateTips;
	private TextView tvLastUpdateTime;

	private ImageView arrowView;
	// 刷新进度条
	private ImageView progressView;

	// 箭头翻转动画
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Measured once in init; hiding the header, DONE padding and the drag thresholds all use it.
	 */
	private int headerHeight;

	/**
	 * Set from onScroll; 0 means the header row is at the top, the only position where a drag may
	 * begin.
	 */
	private int firstVisibleItem;
	/**
	 * Set on entering RELEASE_TO_REFRESH so that falling back to PULL_TO_REFRESH plays the
	 * flip-down animation once.
	 */
	private boolean isFlipped;
	private boolean isDragging;
	/**
	 * Y of the touch where the drag began; every distance is tempY - startY.
	 */
	private int startY;
	private int state;
	/**
	 * False until setOnRefreshListener; no public method turns it off again.
	 */
	private boolean refreshEnabled;

	private OnRefreshListener refreshListener;

	public ZCListView(Context context) {
		super(context);
		init(context);
	}

	public ZCListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// 禁用滚动时顶部渐变颜色及高度
		setCacheColorHint(0);
		setFadingEdgeLength(0);

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
			// 特效在2.3以后有作用
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(
				Res.getResId("layout", "yyh_accountcenter_listview_header"), null);
		// 禁用Divider
		setDividerHeight(0);

		arrowView = (ImageView) headerView
				.findViewById(Res.getResId("id", "yyh_center_arrow"));
		// Minimum size in pixels.
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);

		progressView = (ImageView) headerView
				.findViewById(Res.getResId("id", "yyh_center_progressbar"));

		tvUpdateTips = (TextView) headerView
				.findViewById(Res.getResId("id", "yyh_center_tv_update_tips"));
		tvLastUpdateTime = (TextView) headerView
				.findViewById(Res.getResId("id", "yyh_center_tv_lastupdatetime"));

		// 获取headView的高度值
		ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
		// A view inflated with a null parent usually has no layout params, so it falls back to
		// full width and wrap-content height.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width is measured against an empty parent spec; height is exact when the layout gives a
		// positive height, otherwise unspecified so the header takes its natural height.
		int measureChildViewWidthSpec = getChildMeasureSpec(0, 0,
				layoutParams.width);
		int measureChildViewHeightSpec;
		int layoutHeight = layoutParams.height;
		if (layoutHeight > 0) {
			measureChildViewHeightSpec = MeasureSpec.makeMeasureSpec(layoutHeight,
					MeasureSpec.EXACTLY);
		} else {
			measureChildViewHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(measureChildViewWidthSpec,
				measureChildViewHeightSpec);
		headerHeight = headerView.getMeasuredHeight();

		// For example, headerHeight 60 gives top padding -60, which hides the header completely.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);

		headerView.invalidate();

		// Added as a non-selectable header, so it sits at list position 0.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// 初始化箭头图标动画
		flipUpAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// fillAfter keeps the arrow turned after the animation ends, until clearAnimation is
		// called.
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		state = DONE;
		refreshEnabled = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int tempY;

		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 列表位于第一项时，开始拖动
				if (firstVisibleItem == 0 && !isDragging) {
					isDragging = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			// On release, PULL_TO_REFRESH collapses to DONE and RELEASE_TO_REFRESH becomes
			// REFRESHING and fires the listener; the drag and flip flags reset in every case.
			case MotionEvent.ACTION_UP:
				// 非刷新状态和加载状态，才处理UI
				if (state != REFRESHING && state != LOADING) {
					// 由下拉刷新状态变成完成状态
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						updateHeaderState();
					}

					// 由松开刷新状态变成刷新状态
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						updateHeaderState();

						// 刷新用户数据
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
				}

				isDragging = false;
				isFlipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				tempY = (int) event.getY();

				// A drag can also start partway through a move, once the list reaches the top.
				if (!isDragging && firstVisibleItem == 0) {
					isDragging = true;
					startY = tempY;
				}

				// 非刷新、非加载状态且正在拖动
				if (state != REFRESHING && isDragging && state != LOADING) {
					// 松开刷新状态
					if (state == RELEASE_TO_REFRESH) {
						// Keeps the list pinned to the top while the header grows.
						setSelection(0);

						// 下拉距离小于header高度
						if (((tempY - startY) / RATIO < headerHeight)
								&& (tempY - startY) > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();

							// 上拉+下拉小于0
						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}

					// 下拉刷新状态
					if (state == PULL_TO_REFRESH) {
						setSelection(0);

						// 下拉距离大于等于header高度
						if (((tempY - startY) / RATIO) >= headerHeight) {
							state = RELEASE_TO_REFRESH;
							isFlipped = true;
							updateHeaderState();

						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}

					// 默认状态
					if (state == DONE) {
						// Only a downward move leaves DONE; upward moves keep the header hidden.
						if (tempY - startY > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						}
					}

					// 更新headview的padding
					if (state == PULL_TO_REFRESH) {
						// 下拉/上拉的像素按比例压缩
						headerView.setPadding(0,
								(-1 * headerHeight)
										+ ((tempY - startY) / RATIO), 0, 0);

					}
					// Same formula as above: a 240 px drag with height 60 gives 80 - 60 = 20 px of
					// extra top padding.
					if (state == RELEASE_TO_REFRESH) {
						headerView.setPadding(0, (tempY - startY) / RATIO
								- headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// Every event still reaches ListView, so normal scrolling goes on during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * 更新headerView的视图
	 */
	private void updateHeaderState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			tvUpdateTips.setVisibility(View.VISIBLE);
			tvLastUpdateTime.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnimation);

			tvUpdateTips.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			progressView.setVisibility(View.GONE);
			tvUpdateTips.setVisibility(View.VISIBLE);
			tvLastUpdateTime.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			// 是由RELEASE_TO_REFRESH状态转变来的
			if (isFlipped) {
				isFlipped = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnimation);
				tvUpdateTips.setText("下拉刷新");
			} else {
				tvUpdateTips.setText("下拉刷新");
			}
			break;

		case REFRESHING:
			// Zero padding shows the header at its natural height for as long as the refresh
			// lasts.
			headerView.setPadding(0, 0, 0, 0);
			progressView.setVisibility(View.VISIBLE);
			// The progress view's background must be an AnimationDrawable, or the cast below
			// throws ClassCastException.
			Drawable background = progressView.getBackground();
			((AnimationDrawable) background).start();
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tvUpdateTips.setText("正在刷新...");
			tvLastUpdateTime.setVisibility(View.VISIBLE);
			break;
		case DONE:
			// Hides the header again and restores the down arrow image.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressView.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.setImageResource(Res.getResId("drawable", "yyh_arrow_down"));
			tvUpdateTips.setText("下拉刷新");
			tvLastUpdateTime.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 外部调用方法，刷新完成时调用
	 */
	public void onRefreshComplete() {
		// Uses a minute-precision timestamp, whereas setAdapter shows seconds.
		state = DONE;
		// 获取当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = sdf.format(new Date());
		tvLastUpdateTime.setText("最近更新:" + date);
		updateHeaderState();
	}

	/**
	 * 设置适配器，同时处理上次刷新的时间
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		// 获取当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
		String date = sdf.format(new Date());
		tvLastUpdateTime.setText("最近更新:" + date);
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新监听，同时启用下拉刷新
	 * @param onRefreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		refreshListener = onRefreshListener;
		// Registering a listener is the only way to enable pull handling.
		refreshEnabled = true;
	}

	public interface OnRefreshListener {
		/**
		 * 刷新事件
		 */
		public void onRefresh();
	}
}
