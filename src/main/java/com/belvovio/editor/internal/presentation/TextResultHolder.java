/*
 * Holds a text result that the constructors never leave null, either a new ItemHolder or the one
 * given, plus a list of runs that stays null until setRuns stores the caller's list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class TextResultHolder {

    public TextResultHolder() {
        this.textResult = new ItemHolder();
    }

    public TextResultHolder(ItemHolder textResult) {
        if (textResult == null) {
            throw new ArgumentNullException("textResult");
        }
        this.textResult = textResult;
    }

    public final ItemHolder getTextResult() {
        return textResult;
    }

    public final List<Effect3DData> getRuns() {
        return runs;
    }

    public final void setRuns(List<Effect3DData> value) {
        runs = value;
    }

    private ItemHolder textResult;

    private List<Effect3DData> runs;
}
