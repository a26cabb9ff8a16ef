package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FormatSpec;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * A counter(name[, style]) entry of generated content (primitive type 25). It cannot be set from
 * text.
 */
public class CounterFunction extends CssIntegerValue {
    private final ColorFactory2 name;
    private final ColorFactory2 style;

    public CounterFunction(ColorFactory2 name, ColorFactory2 style) {
        super((short) 25, (String) null);
        this.name = name;
        this.style = style;
    }

    @Override
    public String toText() {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("counter(");
        // The style is optional and left out when null, as in "counter(item)".
        sb.append(name.getStringValue());
        if (style != null) {
            sb.append(", ");
            sb.append(style.getStringValue());
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * The counter name and list style; counter() has no separator.
     */
    @Override
    public FormatSpec getFormat() {
        return FormatSpec.create(name.getStringValue(), style != null ? style.getStringValue() : null, null);
    }
}
