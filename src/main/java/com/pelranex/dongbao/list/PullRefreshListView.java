/*
 * A ListView with a header that the user pulls down to ask for a refresh, plus a load-more call
 * when scrolling stops on the last row. A negative top padding of headHeight keeps the header
 * hidden. Finger moves step state through END, PULL_TOREFRESH, RELEASE_TOREFRESH and REFRESHING,
 * and updateHeader shows the matching arrow, spinner and text. Releasing in RELEASE_TOREFRESH
 * calls onRefresh. The owner must then call refreshComplete, because pulls are ignored while
 * refreshing.
 */
package com.pelranex.dongbao.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelranex.dongbao.R;

import java.util.Date;

public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private LayoutInflater inflater;
	private LinearLayout headView;
	private RotateAnimation flipToPull;
	private RotateAnimation flipToRefresh;
	/**
	 * True from the first touch seen at the list top until ACTION_UP; touchStartY holds the y
	 * where that touch was seen.
	 */
	private boolean touchStarted;
	private int touchStartY;
	private int state = END;
	private int firstVisible;
	private int headHeight;
	public OnRefreshListener refreshListener;
	/**
	 * Set on reaching RELEASE_TOREFRESH, so that a later drop back to PULL_TOREFRESH plays the
	 * flip-back animation once.
	 */
	private boolean needFlip;

	/**
	 * States: PULL_TOREFRESH while pulled less than headHeight, RELEASE_TOREFRESH once pulled far
	 * enough, REFRESHING until refreshComplete, END when idle. The int field state starts at
	 * END.
	 */
	private final static int PULL_TOREFRESH = 1;
	private final static int RELEASE_TOREFRESH = 0;
	private final static int REFRESHING = 2;
	private final static int END = 3;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initHead(context);
	}

	private void initHead(Context context) {
		inflater = LayoutInflater.from(context);

		headView = (LinearLayout) inflater.inflate(R.layout.pullrefreshlistview_head, null);

		arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(50);
		arrowImage.setMinimumHeight(50);

		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// The header is not laid out yet, so it is measured by hand to learn its height.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		// The 80 extra pixels raise both the hidden offset and the pull distance needed to reach
		// RELEASE_TOREFRESH.
		headHeight += 80;
		int headContentWidth = headView.getMeasuredWidth();
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();


		addHeaderView(headView);
		setOnScrollListener(this);

		flipToRefresh = new RotateAnimation(0,-180,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
		flipToRefresh.setInterpolator(new LinearInterpolator());
		flipToRefresh.setDuration(250);
		// fillAfter keeps the arrow turned after the animation ends; clearAnimation turns it back.
		flipToRefresh.setFillAfter(true);

		flipToPull = new RotateAnimation(-180,0,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
		flipToPull.setInterpolator(new LinearInterpolator());
		flipToPull.setDuration(250);
		flipToPull.setFillAfter(true);

	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		firstVisible = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops with the last row visible, counting the header and footers,
		// and only while state is END.
		if(state==END&&scrollState==OnScrollListener.SCROLL_STATE_IDLE&&
				view.getLastVisiblePosition()==view.getCount()-1){
			notifyLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch that starts below the top is not tracked here; ACTION_MOVE starts
				// tracking once the list reaches the top.
				if (firstVisible == 0 && !touchStarted) {
					touchStartY = (int) event.getY();
					touchStarted = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				if (state != REFRESHING) {
					// Lifting in PULL_TOREFRESH hides the header again; lifting in
					// RELEASE_TOREFRESH starts a refresh.
					if (state == PULL_TOREFRESH) {
						state = END;
						updateHeader();
					}
					if (state == RELEASE_TOREFRESH) {
						state = REFRESHING;
						updateHeader();
						notifyRefresh();
					}
				}
				touchStarted = false;
				needFlip = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int touchY =(int) event.getY();

				if (!touchStarted && firstVisible == 0) {
					touchStartY = touchY;
					touchStarted = true;
				}

				// Let d = touchY - touchStartY. From END, any d > 0 moves to PULL_TOREFRESH; d >=
				// headHeight moves on to RELEASE_TOREFRESH; smaller d moves back. The checks run
				// in this order, so one event steps at most one state forward.
				if (state != REFRESHING && touchStarted) {
					if (state == RELEASE_TOREFRESH) {
						if (touchY-touchStartY<headHeight&&touchY-touchStartY>0) {
							state = PULL_TOREFRESH;
							updateHeader();
						}else if(touchY-touchStartY<=0){
							state=END;
							updateHeader();
						}
					}
					if (state == PULL_TOREFRESH) {
						if (touchY-touchStartY >= headHeight) {
							state = RELEASE_TOREFRESH;
							needFlip = true;
							updateHeader();
						}else if(touchY-touchStartY<=0){
							state=END;
							updateHeader();
						}
					}
					if(state==END){
						if(touchY-touchStartY>0){
							state=PULL_TOREFRESH;
							updateHeader();
						}
					}

					// The padding follows the finger. With headHeight 200, d = 150 gives -50, so
					// 150 pixels of header show; in RELEASE_TOREFRESH, d = 260 gives 60, leaving a
					// 60-pixel gap above the header.
					if (state == PULL_TOREFRESH) {
						headView.setPadding(0,-1*headHeight+(touchY-touchStartY),0,0);
						headView.invalidate();
					}

					if (state == RELEASE_TOREFRESH) {
						headView.setPadding(0,touchY-touchStartY-headHeight,0,0);
						headView.invalidate();
					}
				}
				break;
		}
		// The event still goes to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(event);
	}

	private void updateHeader(){
		switch (state) {
			case RELEASE_TOREFRESH:
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipsText.setVisibility(View.VISIBLE);
				lastUpdatedText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipToRefresh);
				tipsText.setText(R.string.release_to_refresh);
				break;

			case PULL_TOREFRESH:
				progressBar.setVisibility(View.GONE);
				tipsText.setVisibility(View.VISIBLE);
				lastUpdatedText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.VISIBLE);
				if (needFlip) {
					needFlip = false;
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipToPull);
				}
				tipsText.setText(R.string.pull_to_refresh);
				break;

			case REFRESHING:
				headView.setPadding(0, 0, 0, 0);
				headView.invalidate();

				progressBar.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
				tipsText.setText(R.string.refreshing);
				lastUpdatedText.setVisibility(View.VISIBLE);
				break;

			case END:
				headView.setPadding(0, -1 * headHeight, 0, 0);
				headView.invalidate();
				progressBar.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.pullrefreshlistview_arrow);
				tipsText.setText(R.string.pull_to_refresh);
				lastUpdatedText.setVisibility(View.VISIBLE);
				break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * The owner calls this when its refresh finishes, on the UI thread since it updates views; it
	 * ends REFRESHING and stamps the update time.
	 */
	public void refreshComplete() {
		state = END;
		lastUpdatedText.setText(getResources().getString(R.string.last_update) + ":" + new Date().toLocaleString());
		updateHeader();
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	private void notifyLoadMore(){
		if (refreshListener != null){
			refreshListener.onNextClick();
		}
	}

	/**
	 * onRefresh follows a release past the pull threshold; onNextClick follows scrolling to the
	 * last row while idle.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
		public void onNextClick();
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childSpec = getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;

		int childHeit;
		// A positive layout height is measured exactly. Otherwise the height is unbounded, so the
		// header reports the height its content needs.
		if (lpHeight > 0) {
			childHeit = MeasureSpec.makeMeasureSpec(lpHeight,MeasureSpec.EXACTLY);
		}else {
			childHeit=MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
		}
		child.measure(childSpec, childHeit);
	}
}
