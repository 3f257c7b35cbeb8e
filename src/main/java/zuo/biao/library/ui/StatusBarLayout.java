/*
 * An empty view that measures itself to the height of the system status bar and the width of the
 * display, using the Context kept at construction. getStatusBarHeight is static, so it can also be
 * called without an instance.
 */
package zuo.biao.library.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarLayout extends View {

	private Context mContext;

	public StatusBarLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	public StatusBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public StatusBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * Both specs from the parent are ignored. Below API 19 the height stays 0, so the view takes
	 * no vertical space.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int statusBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // >=4.4系统则设置statusbar高度
			statusBarHeight = getStatusBarHeight(mContext);
		}

		int widthSize = mContext.getResources().getDisplayMetrics().widthPixels;
		setMeasuredDimension(widthSize, statusBarHeight);
	}

	/**
	 * 获取状态栏高度，找不到时返回0
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform dimen by name in the android package. getIdentifier returns 0 when
		// no such resource exists, and the check below then leaves the result at 0.
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0)
			result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

}
