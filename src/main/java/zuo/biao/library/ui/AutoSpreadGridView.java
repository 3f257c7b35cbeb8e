/*
 * A GridView that measures itself tall enough to lay out every item at once, keeping the width
 * spec its parent gives and replacing only the height spec.
 */
package zuo.biao.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**显示所有项的GridView
 */
public class AutoSpreadGridView extends GridView{
	public AutoSpreadGridView(Context context) {
		this(context, null);
	}

	public AutoSpreadGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoSpreadGridView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The height spec becomes AT_MOST with a huge size, so the grid grows to the full height of
	 * its rows. Integer.MAX_VALUE >> 2 keeps the size inside the 30 bits MeasureSpec leaves beside
	 * its 2 mode bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
	}
}
