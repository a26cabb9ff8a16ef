/*
 * Holds a resolved inset, absolute and keyword flags, and a level for a spacing value. The value
 * is built either from a border edge resolved through a LengthLookup or from the parts directly.
 * parse and parseWithBase choose between a kind-97 keyword case and the edge case.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.fontmetrics.TextMetrics;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Spacing {
    private LayoutInset value;
    private boolean isAbsolute;
    private boolean isKeyword;
    private int level;
/**
     * Computes the spacing from a border edge.
     *
     * @param value The edge providing the values.
     * @param base The lookup used to resolve lengths.
     */
    public Spacing(BorderEdge value, LengthLookup base) {
        this.value = computeValue(value, base);
        this.isAbsolute = value.getLine().getStyle() == 32;
        CssValue curValue = value.getCssValue();
        // When a raw value is present, the level is taken from it and the keyword flag is cleared;
        // otherwise the level is 0 and the keyword flag is set only for kind 53.
        if (curValue.getRawValue() != null) {
            this.level = TypeHelper.checkNotNull(curValue.getRawValue(), int.class).intValue();
            this.isKeyword = false;
        } else {
            this.isKeyword = curValue.getKind() == 53;
            this.level = 0;
        }
    }

    private static LayoutInset computeValue(BorderEdge value, LengthLookup base) {
        // Top, right and bottom are each resolved against the same lookup, which the parse methods
        // pass as null.
        return LayoutInset.of(value.getTop(base).getDimension().resolve(base), value.getRight(base).getDimension().resolve(base), value.getBottom(base).getDimension().resolve(base));
    }

    public Spacing(LayoutInset value, boolean isAbsolute, boolean isKeyword, int level) {
        this.value = value;
        this.isAbsolute = isAbsolute;
        this.isKeyword = isKeyword;
        this.level = level;
    }

    public static Spacing parseWithBase(CssValue curValue, Spacing baseValue, TextMetrics metrics) {
        if (curValue.getKind() == 97) {
            // For kind 97 the inset comes from the space width: a width of 12 gives of(-4, 0, 6),
            // to which half of baseValue's inset is added. Integer division truncates toward zero,
            // so a width of 10 gives -3 and 5. baseValue is only read on this path.
            int spaceWidth = metrics.measureChar(' ');
            LayoutInset value = LayoutInset.of(-spaceWidth / 3, 0, spaceWidth / 2);
            return new Spacing(value.add(baseValue.getValue().divide(2)), true, true, 0);
        } else {
            return new Spacing(curValue.getSettings(), null);
        }
    }

    public static Spacing parse(CssValue curValue) {
        if (curValue.getKind() == 97) {
            // Without a base, kind 97 maps to LayoutInset.AUTO, flagged absolute and keyword with
            // level 0.
            return new Spacing(LayoutInset.AUTO, true, true, 0);
        } else {
            return new Spacing(curValue.getSettings(), null);
        }
    }

    public final boolean isAbsolute() {
        return this.isAbsolute;
    }

    public final boolean isKeyword() {
        return this.isKeyword;
    }

    public final int getLevel() {
        return this.level;
    }

    public final LayoutInset getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return StringHelper.concat(new String[]{"SpaceVal: ", this.getValue().toString()});
    }
}
