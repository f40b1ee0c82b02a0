/*
 * Wires a MainFragment's pager and root layout from its inflated view on top of the base binding,
 * and releases them in unbind. A repeat unbind throws, because the target reference is already
 * null.
 */
package com.peltemex.weatherapp.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.custom_views.CustomViewPager;

public class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.rootView = null;

    // Subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
