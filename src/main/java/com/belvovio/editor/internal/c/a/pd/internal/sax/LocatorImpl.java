/*
 * Mutable position holder that can copy another Locator's line and column. Both start at 0, and
 * the two identifier getters always return StringUtil.EMPTY.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LocatorImpl implements Locator {

    private int line = 0;
    private int column = 0;

    public LocatorImpl() {
    }

    /**
     * Copies only line and column; the identifiers are not copied.
     */
    public LocatorImpl(Locator loc) {
        line = loc.getLine();
        column = loc.getColumn();
    }

    @Override
    public int getLine() {
        return line;
    }

    public void setLine(int value) {
        line = value;
    }

    @Override
    public int getColumn() {
        return column;
    }

    public void setColumn(int value) {
        column = value;
    }

    @Override
    public String getPublicId() {
        return StringUtil.EMPTY;
    }

    @Override
    public String getSystemId() {
        return StringUtil.EMPTY;
    }
}
