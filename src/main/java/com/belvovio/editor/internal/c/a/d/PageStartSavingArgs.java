/*
 * Extends PageSavingArgs with one toOutput flag, false until set, that callers read and write.
 */
package com.belvovio.editor.internal.c.a.d;

import com.belvovio.editor.internal.layout4.PageSavingArgs;

public class PageStartSavingArgs extends PageSavingArgs {
    public boolean isToOutput() {
        return toOutput;
    }

    public void setToOutput(boolean toOutput) {
        this.toOutput = toOutput;
    }

    private boolean toOutput;
}
