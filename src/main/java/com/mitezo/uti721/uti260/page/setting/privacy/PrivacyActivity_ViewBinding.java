/*
 * Sets PrivacyActivity's header and PDF view fields from the help screen's ids, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already contain both ids, or the required lookups throw.
 */
package com.mitezo.uti721.uti260.page.setting.privacy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_help_aty, "field 'myHeader'", MyHeader.class);
    target.pdfMain = Utils.findRequiredViewAsType(source, R.id.pdf_pdf_main_help_aty, "field 'pdfMain'", PDFView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // target is cleared just below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeader = null;
    target.pdfMain = null;
  }
}
