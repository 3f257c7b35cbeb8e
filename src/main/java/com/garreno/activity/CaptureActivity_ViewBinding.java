/*
 * Wires CaptureActivity to its layout. The two-argument constructor looks up six required views
 * under source, stores them into the activity's fields, and sends clicks on the back, album, input
 * and light views to onViewClicked. Those four views are also kept here so unbind can detach their
 * listeners. unbind then clears every bound field, and a second call throws.
 */
package com.garreno.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.garreno.ui.ViewfinderView;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  /**
   * Each of the four view fields holds a clickable view only so unbind can remove its listener.
   */
  private View view2131296847;

  private View view2131297918;

  private View view2131297919;

  private View view2131297920;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Searches the whole window, so setContentView must already have run or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type; the quoted text names the field in that
    // error.
    target.mSvPreviewView = Utils.findRequiredViewAsType(source, R.id.sv_preview_view, "field 'mSvPreviewView'", SurfaceView.class);
    target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", ViewfinderView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_back, "field 'mIvCameraBack' and method 'onViewClicked'");
    target.mIvCameraBack = Utils.castView(view, R.id.iv_camera_back, "field 'mIvCameraBack'", ImageView.class);
    view2131296847 = view;
    // Debouncing drops further clicks until the main thread has handled this one, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_album, "field 'mTvCameraAlbum' and method 'onViewClicked'");
    target.mTvCameraAlbum = Utils.castView(view, R.id.tv_camera_album, "field 'mTvCameraAlbum'", TextView.class);
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_input, "field 'mTvCameraInput' and method 'onViewClicked'");
    target.mTvCameraInput = Utils.castView(view, R.id.tv_camera_input, "field 'mTvCameraInput'", TextView.class);
    view2131297919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_toggle_light, "field 'mTvCameraToggleLight' and method 'onViewClicked'");
    target.mTvCameraToggleLight = Utils.castView(view, R.id.tv_camera_toggle_light, "field 'mTvCameraToggleLight'", TextView.class);
    view2131297920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails at the check above.
    this.target = null;

    target.mSvPreviewView = null;
    target.mViewfinderView = null;
    target.mIvCameraBack = null;
    target.mTvCameraAlbum = null;
    target.mTvCameraInput = null;
    target.mTvCameraToggleLight = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which each keeps
    // through target.
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
    view2131297919.setOnClickListener(null);
    view2131297919 = null;
    view2131297920.setOnClickListener(null);
    view2131297920 = null;
  }
}
