/*
 * ListView with pull-to-refresh at the top and load-more by pulling up or tapping the footer.
 * onTouchEvent tracks vertical drag: at the top it grows the header's container height, and at the
 * bottom it grows the footer content's bottom margin. On release it decides whether to start a
 * refresh or a load, then springs the header or footer back. The owner is told through
 * IXListViewListener and must call stopRefresh or stopLoadMore when done; until then the
 * refreshing and loading flags block repeat triggers. Load-more starts disabled, and the footer
 * row is attached on the first setAdapter call.
 */
package cn.yy.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.yy.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部作为第0行(addHeaderView)，其可见高度跟随下拉变化；尾部在第一次setAdapter时加入。
 */
public class XListView extends ListView {

	/** 下拉距离与头部伸长的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过该距离(px)松开即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * State values index HEADER_HINTS and FOOTER_HINTS, so their order must match the order of the
	 * array entries.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int[] HEADER_HINTS = {R.string.xlistview_header_hint_normal,
			R.string.xlistview_header_hint_ready, R.string.xlistview_header_hint_loading};
	private static final int[] FOOTER_HINTS = {R.string.xlistview_footer_hint_normal,
			R.string.xlistview_footer_hint_ready, R.string.xlistview_header_hint_loading};

	/**
	 * -1 means no drag baseline is set; release resets it so the next gesture starts fresh.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 头部：mHeaderContainer的高度即可见高度
	private LinearLayout mHeaderContainer;
	private View mHeaderArrow, mHeaderProgressBar;
	private TextView mHeaderHint, mHeaderTime;
	/**
	 * Header content height from its layout params; a pull taller than this arms a refresh, and
	 * while refreshing the header is held at this height.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 尾部：内容区的bottomMargin即上拉伸长量
	private LinearLayout mFooterView;
	private View mFooterContent, mFooterProgressBar;
	private TextView mFooterHint;
	/**
	 * Kept false by the constructor's setPullLoadEnable(false) call until the owner enables
	 * load-more.
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Becomes true at the first setAdapter; performItemClick relies on it to know the last
	 * position is the footer.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderContainer = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		View headerContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderViewHeight = headerContent.getLayoutParams().height;
		mHeaderArrow = mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		LinearLayout headerView = new LinearLayout(context);
		// The container starts at height 0 inside a wrapper, so the header row exists at position
		// 0 but shows nothing until pulled.
		headerView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added in the constructor, before any adapter is set, so the header is always the first
		// row.
		addHeaderView(headerView);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap on the footer goes through the same guard in startLoadMore, so it does nothing
		// while load-more is disabled or already loading.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部必须最后加入，且只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabling collapses the header and clears the refreshing flag without calling the
		// listener.
		if (!enable) {
			mPullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Enabling or disabling always resets the loading flag, margin and hint. When disabled,
		// only the footer content is hidden; the footer row stays in the list.
		mPullLoading = false;
		setFooterBottomMargin(0);
		setFooterState(STATE_NORMAL);
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		// Ignored unless a refresh is running, so an extra call does not collapse a header the
		// user is still pulling.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		// The margin was already reset to 0 on release, so only the hint and progress bar need
		// resetting here.
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// Negative heights clamp to 0. While refreshing the state stays loading; otherwise, with a
		// 60 px header, a height of 61 gives ready and 60 gives normal.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
		if (mPullRefreshing) {
			setHeaderState(STATE_LOADING);
		} else {
			setHeaderState(lp.height > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
	}

	private void setHeaderState(int state) {
		// The arrow and the progress bar swap places: exactly one of them is visible in any state.
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHeaderHint.setText(HEADER_HINTS[state]);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		// Clamped at 0. While not loading, a margin of 51 gives ready and 50 gives normal; during
		// a load the loading hint is left untouched.
		lp.bottomMargin = Math.max(margin, 0);
		mFooterContent.setLayoutParams(lp);
		if (mEnablePullLoad && !mPullLoading) {
			setFooterState(lp.bottomMargin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	private void setFooterState(int state) {
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterHint.setText(FOOTER_HINTS[state]);
	}

	private void startLoadMore() {
		// The guard makes repeated taps or pulls during a load start only one onLoadMore.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * 点到尾部行时加载更多，不交给列表的OnItemClickListener
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// With the header at 0 and the footer last, position getCount() - 1 is the footer; before
		// the first setAdapter there is no footer, so normal clicks apply.
		if (mIsFooterReady && position == getCount() - 1) {
			startLoadMore();
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no ACTION_DOWN reached this view since the last release, the first event sets the
		// baseline so its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves down, measured in screen coordinates so
			// scrolling does not shift it.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only when it is the first visible row and is already showing or the
			// finger moves down. For example, a 90 px drag adds 50 px (90 / 1.8); setSelection(0)
			// keeps the list pinned at the top while pulling.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：头部跟着伸长
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				setSelection(0);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉：尾部跟着伸长
				setFooterBottomMargin(getFooterBottomMargin() + (int) (-deltaY / OFFSET_RADIO));
			}
			break;
		// Covers up, cancel and every other action besides down and move, each treated as a
		// release.
		default:
			// 松开：超过头部高度则刷新，超过上拉距离则加载更多，然后回弹
			mLastY = -1;
			if (getHeaderVisibleHeight() > 0) {
				// With a 60 px header, a release at 80 px starts a refresh and holds the header at
				// 60; a release at 40 px just collapses it to 0.
				boolean refresh = mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderViewHeight;
				if (refresh) {
					mPullRefreshing = true;
				}
				// 刷新中停在头部高度，否则收起
				setHeaderVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
				if (refresh && mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			}
			if (getFooterBottomMargin() > 0) {
				// startLoadMore runs before the margin reset, so the loading flag is already set
				// and the reset leaves the loading hint in place. For example, a margin of 60
				// loads and 40 does not; both return to 0.
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterBottomMargin(0);
			}
			break;
		}
		// The list's own handling still runs, so ordinary scrolling and flinging keep working
		// alongside the pull tracking.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
