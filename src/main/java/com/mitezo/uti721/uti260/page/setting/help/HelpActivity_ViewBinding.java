/*
 * Sets HelpActivity's header and PDF view fields by resource id, and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, so the layout must
 * already be inflated, or the required lookups throw.
 */
package com.mitezo.uti721.uti260.page.setting.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_help_aty, "field 'myHeader'", MyHeader.class);
    target.pdfMain = Utils.findRequiredViewAsType(source, R.id.pdf_pdf_main_help_aty, "field 'pdfMain'", PDFView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // Because target is nulled below, a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeader = null;
    target.pdfMain = null;
  }
}
