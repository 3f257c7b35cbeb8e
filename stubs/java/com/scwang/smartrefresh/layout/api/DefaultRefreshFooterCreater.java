// Stand-in for SmartRefreshLayout 1.0.x (not served; old "Creater" spelling): makes the footer of every new layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
