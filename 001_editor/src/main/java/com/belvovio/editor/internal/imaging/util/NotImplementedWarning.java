package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.INotImplementedWarningInfo;

/**
 * Warning that passes its message to WarningBase and reports a caller-supplied integer type code
 * unchanged from getWarningType.
 */
public final class NotImplementedWarning extends WarningBase implements INotImplementedWarningInfo {
    public NotImplementedWarning(String message, int warningType) {
        super(message);
        this.warningType = warningType;
    }

    private int warningType;

    @Override
    public int getWarningType() {
        return this.warningType;
    }
}
