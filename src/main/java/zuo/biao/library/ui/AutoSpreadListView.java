/*
 * A ListView that measures itself tall enough to lay out every row at once, keeping the width spec
 * its parent gives and replacing only the height spec.
 */
package zuo.biao.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**显示所有项的ListView
 */
public class AutoSpreadListView extends ListView{

	public AutoSpreadListView(Context context) {
		super(context);
	}

	public AutoSpreadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSpreadListView(Context context, AttributeSet attrs,  
	int defStyle) {  
	super(context, attrs, defStyle); 
}
	
	/**
	 * AT_MOST with Integer.MAX_VALUE >> 2 lets the list take the full height of all rows. The
	 * shift keeps the size within MeasureSpec's 30 size bits, so it does not spill into the mode
	 * bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
	}
	
}
