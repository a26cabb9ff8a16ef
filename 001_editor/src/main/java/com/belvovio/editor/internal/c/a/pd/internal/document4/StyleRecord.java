/*
 * Indexed record describing a style: a short id, primary and secondary Color values, a Tint and a
 * Decoration, all stored and returned by reference without checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Decoration;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Tint;

public class StyleRecord extends BaseRecord {
    /**
     * Short range only, so ids above 32767 cannot be stored without wrapping.
     */
    private short styleId;
    private Color primary;
    private Color secondary;
    private Tint tertiary;
    private Decoration decoration;

    public final short getStyleId() {
        return styleId;
    }

    public final void setStyleId(short value) {
        styleId = value;
    }

    public final Color getPrimary() {
        return primary;
    }

    public final void setPrimary(Color value) {
        primary = value;
    }

    public final Color getSecondary() {
        return secondary;
    }

    public final void setSecondary(Color value) {
        secondary = value;
    }

    public final Tint getTertiary() {
        return tertiary;
    }

    public final void setTertiary(Tint value) {
        tertiary = value;
    }

    public final Decoration getDecoration() {
        return decoration;
    }

    public final void setDecoration(Decoration value) {
        decoration = value;
    }

    /**
     * Nulls only the tint and decoration references when released; the id and both colors are left
     * in place and stay readable afterwards, and primary and secondary are not cleared.
     */
    @Override
    protected void releaseManagedResources() {
        tertiary = null;
        decoration = null;
    }
}
