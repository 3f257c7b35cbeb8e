// Stand-in for SmartRefreshLayout 1.0.x (not served): called when loading more starts (end of list reached or autoLoadmore).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
