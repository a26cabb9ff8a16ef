/*
 * A warning with a fixed message that the workbook signature is lost, reported as warning type 1.
 */
package com.belvovio.editor.internal.imaging.util;

public final class SignedWorkbookWarning extends WarningBase {
    public SignedWorkbookWarning() {
        super("Reading signed workbook. Signature will be lost during processing.");
    }

    @Override
    public int getWarningType() {
        return 1;
    }
}
