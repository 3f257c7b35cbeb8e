// Stand-in for SmartRefreshLayout 1.0.x (not served): a footer shown at the bottom while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
