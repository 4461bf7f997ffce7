/*
 * Binds the web view and title text of the URL screen into the activity's fields and sends
 * debounced back-button clicks to its onClick; unbind, allowed once, nulls both fields and
 * detaches the listener.
 */
package com.evvemex.scan.future.ui.url;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class UrlActivity_ViewBinding implements Unbinder {
  private UrlActivity target;

  private View btnBackView;

  public UrlActivity_ViewBinding(final UrlActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.navigation_title = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigation_title'", TextView.class);
    // btn_back has no field in the activity, only a click handler, so the view is held here just
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.navigation_title = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
