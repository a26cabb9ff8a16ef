/*
 * Holds three values set only by the constructor and read back through getters: a fitted flag, a
 * LineMetrics2 state and an int index. It is a subclass of SystemException2, so it can be thrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.layout5.LineMetrics2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class LayoutResult extends SystemException2 {
    private boolean fitted;
    private LineMetrics2 state;
    private int index;

    public LayoutResult(boolean fitted, LineMetrics2 state, int index) {
        this.fitted = fitted;
        this.state = state;
        this.index = index;
    }

    public boolean isFitted() {
        return fitted;
    }

    public LineMetrics2 getState() {
        return state;
    }

    public int getIndex() {
        return index;
    }
}
