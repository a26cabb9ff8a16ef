/*
 * Lists what a placement supplies: a line built from four flags, reset, font application, string
 * matching and state queries.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

public interface Placement {
    LineInfo createLine(boolean arg1, boolean arg2, boolean arg3, boolean arg4);

    void reset();

    boolean isFirst();

    boolean isLast();

    void applyFont(FontParser arg1);

    boolean matches(String arg1);

    boolean isEnabled();

    boolean isVisible();
}
