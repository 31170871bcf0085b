/*
 * Ties the pay-order progress dialog to its request: dismissing the dialog cancels the order
 * task's in-flight HTTP post through doCancel.
 */
package com.master.task;

import android.content.DialogInterface;

final class CancelOnDismissListener implements DialogInterface.OnDismissListener {

    final MasterGotPayOrderTask orderTask;

    CancelOnDismissListener(MasterGotPayOrderTask orderTask) {
        this.orderTask = orderTask;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        orderTask.doCancel();
    }
}
