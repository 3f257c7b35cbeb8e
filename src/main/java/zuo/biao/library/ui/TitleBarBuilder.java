/*
 * Controls a title bar layout found by a fixed root id, looked up either in an Activity or in a
 * content View. The constructor finds the root, then instanceObjects finds each child inside it
 * and resets everything: the bar is shown, and the texts, icons, indicator and progress bar are
 * hidden. Setters return this so calls chain, and int resource-id overloads feed the String
 * versions, where null or empty text hides the view. Listener setters attach only to views that
 * are visible at call time, so content setters must run first.
 */
package zuo.biao.library.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zuo.biao.library.R;

public class TitleBarBuilder {

	/**
	 * Stays null when built from a View, which makes both finish-activity helpers do nothing.
	 */
	protected Activity _activity = null;
	protected int titleBarId;

	protected View mTitlebarViewRoot;
	protected StatusBarLayout mLlStatusBarLayout;

	protected RelativeLayout mRlTitleBarContainerLayout;

	protected View mllLeftIconRoot;
	protected View mllRightIconRoot;

	protected TextView mTvLeftTextView;
	protected TextView mTvMiddleTextView;

	protected ImageView mIvLeftDefaultArrow;
	protected TextView mTvLeftIconFont;

	protected TextView mTvRightIconFont;
	protected TextView mTvRightTextView;

	protected ImageView mIvRightIndicatorMsg;

	protected ProgressBar mpbBottomProgressBar;

	public void setIvRightIndicatorMsg(ImageView ivRightIndicatorMsg) {
		this.mIvRightIndicatorMsg = ivRightIndicatorMsg;
	}

	public ImageView getIvRightIndicatorMsg() {
		return mIvRightIndicatorMsg;
	}
	/**
	 * 
	 * @param activity
	 */
	public TitleBarBuilder(Activity activity) {
		this._activity = activity;
		this.titleBarId = R.id.root_title_bar_builder;
		// The root must be found before instanceObjects runs, because every child lookup searches
		// inside it.
		mTitlebarViewRoot = _activity.findViewById(getTitleBarId());
		instanceObjects();
	}

	/**
	 * 
	 * @param contentView
	 */
	public TitleBarBuilder(View contentView) {
		// No activity is kept here, so withLeftIconDefaultListener and withRightIconClickListener
		// set no listener on this path.
		this.titleBarId = R.id.root_title_bar_builder;
		mTitlebarViewRoot = contentView.findViewById(getTitleBarId());
		instanceObjects();
	}

	protected int getTitleBarId() {
		return titleBarId;
	}
	
	/**
	 * Children are cast to fixed types, so the layout must contain each id with a matching view
	 * type or the lookup here fails.
	 */
	protected void instanceObjects() {
		mLlStatusBarLayout = (StatusBarLayout) mTitlebarViewRoot
				.findViewById(R.id.sb_titlebar_statusbar);
		mRlTitleBarContainerLayout = (RelativeLayout) mTitlebarViewRoot
				.findViewById(R.id.rl_titlebar_relative_layout_container);
		mTvLeftTextView = (TextView) mTitlebarViewRoot
				.findViewById(R.id.tv_titlebar_left_textview);
		mTvMiddleTextView = (TextView) mTitlebarViewRoot
				.findViewById(R.id.tv_titlebar_middle_textview);

		mIvLeftDefaultArrow = (ImageView) mTitlebarViewRoot
				.findViewById(R.id.iv_titlebar_left_default_arrow);

		mTvLeftIconFont = (TextView) mTitlebarViewRoot
				.findViewById(R.id.tv_titlebar_left);
		mTvRightIconFont = (TextView) mTitlebarViewRoot
				.findViewById(R.id.tv_titlebar_right_iconfont);
		mTvRightTextView = (TextView) mTitlebarViewRoot
				.findViewById(R.id.tv_titlebar_right_textview);

		mIvRightIndicatorMsg = (ImageView) mTitlebarViewRoot
				.findViewById(R.id.iv_titlebar_right_indicator_msg);

		mllLeftIconRoot = mTitlebarViewRoot
				.findViewById(R.id.ll_titlebar_left_root);
		mllRightIconRoot = mTitlebarViewRoot
				.findViewById(R.id.ll_titlebar_right_root);

		mpbBottomProgressBar = (ProgressBar) mTitlebarViewRoot
				.findViewById(R.id.pb_titlebar_bottom_progressbar);

		// ============================
		// default
		// ============================

		mIvLeftDefaultArrow.setVisibility(View.GONE);
		// Passing null to each String setter hides its view through the empty-text branch, giving
		// a known starting state before callers configure anything.
		setActionbarVisible(true);
		setLeftIconFont(null);
		setLeftTextView(null);
		setMiddleTitleTextView(null);
		setRightIconFont(null);
		setRightTextView(null);
		setRightMsgIndicatorVisible(false);
		mpbBottomProgressBar.setVisibility(View.GONE);
		mpbBottomProgressBar.setProgress(0);
	}

	// ============================
	// visibility
	// ============================
	/**
	 * 是否显示ActionBar
	 * @param visible
	 */
	public TitleBarBuilder setActionbarVisible(boolean visible) {
		mRlTitleBarContainerLayout.setVisibility(visible ? View.VISIBLE
				: View.GONE);
		return this;
	}

	// ============================
	// 标题栏文字
	// ============================
	public TitleBarBuilder setMiddleTitleTextView(String title) {
		mTvMiddleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE
				: View.VISIBLE);
		mTvMiddleTextView.setText(title);
		return this;
	}

	public TitleBarBuilder setMiddleTitleTextView(int titleResId) {
		// A resource id of 0 or below becomes null, and the String overload hides the title for
		// null. For example, setMiddleTitleTextView(0) hides it instead of failing on resource 0.
		return setMiddleTitleTextView(titleResId <= 0 ? null : 
			mTitlebarViewRoot.getContext().getString(titleResId));
	}

	// ============================
	// 左右图标（文字,字体图标图标）
	// ============================
	public TitleBarBuilder setLeftTextView(String text) {
		// Empty text makes the left label INVISIBLE rather than GONE, so it keeps its place in the
		// layout; the right label is GONE instead. The old text is left in place.
		if (TextUtils.isEmpty(text)) {
			mTvLeftTextView.setVisibility(View.INVISIBLE);
		} else {
			mTvLeftTextView.setVisibility(View.VISIBLE);
			mTvLeftTextView.setText(text);
		}
		return this;
	}
	
	public TitleBarBuilder setLeftTextView(int strResId) {
		return setLeftTextView(strResId <= 0 ? null : 
			mTitlebarViewRoot.getContext().getString(strResId));
	}

	public TitleBarBuilder setLeftIconFont(int fontResId) {
		return setLeftIconFont(fontResId <= 0 ? null : 
			mTitlebarViewRoot.getContext().getString(fontResId));
	}
	
	public TitleBarBuilder setLeftIconFont(String font) {
		// Hides the icon-font view on null or empty input, still setting the text so the view
		// holds the new value.
		mTvLeftIconFont.setVisibility(TextUtils.isEmpty(font) ? View.GONE : View.VISIBLE);
		mTvLeftIconFont.setText(font);
		return this;
	}

	public TitleBarBuilder setRightIconFont(int fontResId) {
		return setRightIconFont(fontResId <= 0 ? null : 
			mTitlebarViewRoot.getContext().getString(fontResId));
	}
	
	public TitleBarBuilder setRightIconFont(String font) {
		mTvRightIconFont.setVisibility(TextUtils.isEmpty(font) ? View.GONE : View.VISIBLE);
		mTvRightIconFont.setText(font);
		return this;
	}

	public TitleBarBuilder setRightTextView(String text) {
		if (TextUtils.isEmpty(text)) {
			// Unlike the left label, the right label is removed from layout when empty.
			mTvRightTextView.setVisibility(View.GONE);
		} else {
			mTvRightTextView.setVisibility(View.VISIBLE);
			mTvRightTextView.setText(text);
		}
		return this;
	}
	
	public TitleBarBuilder setRightTextView(int strResId) {
		return setRightTextView(strResId <= 0 ? null : 
			mTitlebarViewRoot.getContext().getString(strResId));
	}
	

	/**
	 *  是否显示右侧的“有消息”指示器
	 * @param visible
	 */
	public void setRightMsgIndicatorVisible(boolean visible) {
		mIvRightIndicatorMsg.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public ProgressBar getProgressBar() {
		return mpbBottomProgressBar;
	}

	// ============================
	// 左右监听器
	// ============================

	/**
	 * left margin clickListener
	 * @param listener
	 */
	public TitleBarBuilder setLeftIconListener(View.OnClickListener listener) {
		// The listener goes on the whole left root, but only if the icon, text or default arrow is
		// visible now. Called before any of these is shown, it sets nothing, and a later change
		// does not attach it.
		if (listener != null
				&& (mTvLeftIconFont.getVisibility() == View.VISIBLE || mTvLeftTextView.getVisibility() == View.VISIBLE
						|| mIvLeftDefaultArrow.getVisibility() == View.VISIBLE)) {
			mllLeftIconRoot.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * right margin clickListener
	 * @param listener
	 */
	public TitleBarBuilder setRightIconListener(View.OnClickListener listener) {
		// The listener is set on the icon itself when shown, and also on the right root when the
		// icon or the right text is shown, so both areas reach the same listener.
		if (listener != null
				&& mTvRightIconFont.getVisibility() == View.VISIBLE) {
			mTvRightIconFont.setOnClickListener(listener);
		}

		if (listener != null
				&& (mTvRightIconFont.getVisibility() == View.VISIBLE || mTvRightTextView
						.getVisibility() == View.VISIBLE)) {
			mllRightIconRoot.setOnClickListener(listener);
		}

		return this;
	}

	/**
	 * 右侧“有消息”指示器的点击监听器
	 * 
	 * @param listener
	 */
	public TitleBarBuilder setRightIndicatorListener(View.OnClickListener listener) {
		if (listener != null
				&& mIvRightIndicatorMsg.getVisibility() == View.VISIBLE) {
			mIvRightIndicatorMsg.setOnClickListener(listener);
		}

		// This also sets the right root's listener, replacing one set there by
		// setRightIconListener, because a view holds a single click listener.
		if (listener != null
				&& (mIvRightIndicatorMsg.getVisibility() == View.VISIBLE || mTvRightTextView
						.getVisibility() == View.VISIBLE)) {
			mllRightIconRoot.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * show the default left arrow icon on your actionbar
	 * 
	 * @return
	 */
	public TitleBarBuilder withLeftArrowShowDefault() {
		mIvLeftDefaultArrow.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * default left back click listener, which simply finish activity
	 * 
	 * @return
	 */
	public TitleBarBuilder withLeftIconDefaultListener() {
		// setLeftIconListener checks visibility, so call this after withLeftArrowShowDefault or a
		// left text or icon setter, or no listener is attached.
		if (_activity != null) {
			setLeftIconListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					_activity.finish();
				}
			});
		}
		return this;
	}

	/**
	 * default right icon click listener, which simply finish activity
	 * 
	 * @return
	 */
	public TitleBarBuilder withRightIconClickListener() {
		// Like the left helper, this needs the right icon shown first, because
		// setRightIconListener attaches nothing when it is hidden.
		if (_activity != null) {
			setRightIconListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					_activity.finish();
				}
			});
		}
		return this;
	}

	// ============================
	// colour&&size
	// ============================

	public TitleBarBuilder setTitlebarLayout(int width, int height,
			int bkgResId) {
		// The new params are LinearLayout params, matching a LinearLayout parent. The same
		// background goes on the status-bar view so the two read as one bar.
		mRlTitleBarContainerLayout.setLayoutParams(new LinearLayout.LayoutParams(width,
				height));
		mLlStatusBarLayout.setBackgroundResource(bkgResId);
		mRlTitleBarContainerLayout.setBackgroundResource(bkgResId);
		return this;
	}

	public TitleBarBuilder setBackgroundTransparent() {
		// android.R.color.transparent is a color resource id, so it passes the non-negative check
		// in setBackgroundColor.
		return setBackgroundColor(android.R.color.transparent);
	}
	
	public TitleBarBuilder setStatusBarBackgroundTransparent() {
		return setStatusBarBackgroundColor(android.R.color.transparent);
	}
	
	public TitleBarBuilder setBackgroundColor(int colorResId) {
		// The value must be a color resource id, since it is resolved through getColor. Negative
		// values are skipped, so a raw opaque ARGB int, which is negative, leaves the background
		// unchanged.
		if(colorResId >= 0) {
			mRlTitleBarContainerLayout.setBackgroundColor(mTitlebarViewRoot
					.getResources().getColor(colorResId));
		}
		return this;
	}

	public TitleBarBuilder setStatusBarBackgroundColor(int colorResId) {
		// Same rule as setBackgroundColor, applied to the status-bar strip only.
		if(colorResId >= 0) {
			mLlStatusBarLayout.setBackgroundColor(mTitlebarViewRoot
					.getResources().getColor(colorResId));
		}
		return this;
	}
	
}
