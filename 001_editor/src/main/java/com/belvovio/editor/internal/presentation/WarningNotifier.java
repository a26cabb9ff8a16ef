/*
 * Sends a new SignedWorkbookWarning to the warning callback, and does nothing while no callback is
 * set.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.SignedWorkbookWarning;

class WarningNotifier {
    private IWarningCallback warningCallback;

    public IWarningCallback getWarningCallback() {
        return warningCallback;
    }

    void notifyWarning() {
        if (getWarningCallback() != null) {
            SignedWorkbookWarning warning = new SignedWorkbookWarning();
            warning.sendWarning(getWarningCallback());
        }
    }
}
