// Stand-in for SmartRefreshLayout 1.0.x (not served): a header shown at the top while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
