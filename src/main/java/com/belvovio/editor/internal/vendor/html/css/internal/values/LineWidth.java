package com.belvovio.editor.internal.vendor.html.css.internal.values;

/**
 * The CSS line-width keywords: thin 0, medium 1, thick 2 (the values LineWidthConverter formats).
 */
public final class LineWidth extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<LineWidth> {

    public static final LineWidth THIN = new LineWidth(0);

    public static final LineWidth MEDIUM = new LineWidth(1);

    public static final LineWidth THICK = new LineWidth(2);
    static {
        registerType(LineWidth.class);
    }

    private LineWidth(int value) {
        super(value);
    }
}
