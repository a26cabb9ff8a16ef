/*
 * Forward-only reader over PostScript text that splits it into consecutive sections at DSC marker
 * comments. Each read consumes lines from the one shared StringTokens, so calls must be made in
 * document order. DscParser creates one scanner per parse and drives it marker by marker.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dsc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.StringTokens;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class DscScanner {
    private final StringTokens reader;

    public DscScanner(String postScript) {
        if (StringUtils.isNullOrEmpty(postScript))
            throw new ArgumentException("postScript");
        this.reader = new StringTokens(postScript);
    }

    /**
     * Collects every line before the next line matching comment. The marker line itself is
     * consumed but not included, and if no marker is found the rest of the input is returned. The
     * result is trimmed.
     */
    public final String readSection(final String comment) {
        if (StringUtils.isNullOrEmpty(comment))
            throw new ArgumentException("comment");

        final TextBuilder2 builder = new TextBuilder2();
        readLinesUntil(comment, new TaskAction<String>() {
            @Override
            public void execute(String line) {
                builder.append(line);
            }
        });
        return StringUtils.trim(builder.toString());
    }

    /**
     * Discards everything up to and including the first marker, then returns the text up to the
     * second marker.
     */
    public final String readBetween(String first, String second) {
        if (StringUtils.isNullOrEmpty(first))
            throw new ArgumentException("first");
        if (StringUtils.isNullOrEmpty(second))
            throw new ArgumentException("second");
        readSection(first);
        return readSection(second);
    }

    /**
     * DscParser calls this before reading, to choose which marker to read up to.
     */
    public final boolean containsComment(final String comment) {
        if (StringUtils.isNullOrEmpty(comment))
            throw new ArgumentException("comment");
        boolean result = CollectionHelper.any(this.reader.asIterable(), new ColorOps.PredicateFunction<String, Boolean>() {
            @Override
            public Boolean apply(String t) {
                return DscCommentUtils.isComment(t, comment);
            }
        });
        return result;
    }

    /**
     * Discards one line; DscParser calls it once before reading the comments section.
     */
    public final void advance() {
        this.reader.next();
    }

    private void readLinesUntil(String comment, TaskAction<String> action) {
        while (this.reader.hasNext()) {
            String line = this.reader.next();
            // Breaking after next() means the marker line belongs to neither the section before it
            // nor the one after.
            if (DscCommentUtils.isComment(line, comment))
                break;
            action.execute(line);
        }
    }
}
