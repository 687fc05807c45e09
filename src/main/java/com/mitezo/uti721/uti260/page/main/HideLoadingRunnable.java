/*
 * Calls hideLoading on the handler's activity; the HIDE_LOADING case posts it two seconds after
 * showing the connected views.
 */
package com.mitezo.uti721.uti260.page.main;

class HideLoadingRunnable implements Runnable {
    Main260ActivityHandler handler;
    HideLoadingRunnable(Main260ActivityHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        handler.mainActivity.hideLoading();
    }
}
