package cn.jiguang.imui.messages.ptr;

/**
 * Told when the user has pulled the layout down far enough; call refreshComplete() when done.
 */
public interface PtrHandler {

    void onRefreshBegin(PullToRefreshLayout refreshLayout);
}
