/*
 * Splits a non-empty string into lines with TextUtil.splitLines and hands them out in order
 * through hasNext and next, or all at once through asIterable.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.charreader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.drawing.support.TextUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

public class StringTokens {
    private final String[] tokens;
    /**
     * Index of the line that next returns; it starts at 0, and asIterable ignores it.
     */
    private int position;

    public StringTokens(String line) {
        if (StringUtils.isNullOrEmpty(line))
            throw new ArgumentException("text");
        tokens = TextUtil.splitLines(line);
    }

    public final Iterable<String> asIterable() {
        return ArrayUtils.asIterable(tokens);
    }

    public final boolean hasNext() {
        return position < tokens.length;
    }

    public final String next() {
        // There is no bounds check here, so callers must test hasNext first or an
        // ArrayIndexOutOfBoundsException is thrown.
        return tokens[position++];
    }
}
