/*
 * Fills the help screen's header and PDF-viewer fields with views found by id; unbind sets them
 * back to null and can run only once.
 */
package com.mitezo.uti721.uti320.page.setting.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

public class Help320Activity_ViewBinding implements Unbinder {
  private Help320Activity target;

  public Help320Activity_ViewBinding(Help320Activity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Help320Activity_ViewBinding(Help320Activity target, View source) {
    this.target = target;

    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_help_aty, "field 'myHeader'", MyHeader.class);
    target.pdfMain = Utils.findRequiredViewAsType(source, R.id.pdf_pdf_main_help_aty, "field 'pdfMain'", PDFView.class);
  }

  @Override
  public void unbind() {
    Help320Activity target = this.target;
    // Fails on a second call, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeader = null;
    target.pdfMain = null;
  }
}
