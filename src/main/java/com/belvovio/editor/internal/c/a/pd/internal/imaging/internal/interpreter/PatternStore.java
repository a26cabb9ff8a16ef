package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

/**
 * Holds the pattern dictionary last set by setpattern. Null until a pattern is set.
 */
public class PatternStore {
    private PsDictionary pattern;

    public final PsDictionary getPattern() {
        return this.pattern;
    }

    public final void setPattern(PsDictionary value) {
        this.pattern = value;
    }
}
