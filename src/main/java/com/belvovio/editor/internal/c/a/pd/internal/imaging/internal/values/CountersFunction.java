package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FormatSpec;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * A counters(name, separator[, style]) entry of generated content (primitive type 25). The
 * separator is required. It cannot be set from text.
 */
public class CountersFunction extends CssIntegerValue {
    private final ColorFactory2 name;
    private final ColorFactory2 style;
    private final ColorFactory2 separator;

    public CountersFunction(ColorFactory2 name, ColorFactory2 style, ColorFactory2 separator) {
        super((short) 25, (String) null);
        this.name = name;
        this.style = style;
        this.separator = separator;
    }

    @Override
    public String toText() {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("counters(");
        // Printed in source order: name, separator, then the optional style.
        sb.append(name.getStringValue());
        sb.append(", ");
        sb.append(separator.getStringValue());
        if (style != null) {
            sb.append(", ");
            sb.append(style.getStringValue());
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * The counter name, list style and the separator put between the nested values.
     */
    @Override
    public FormatSpec getFormat() {
        return FormatSpec.create(name.getStringValue(), style != null ? style.getStringValue() : null,
                separator.getStringValue());
    }
}
