/*
 * Holds a style value that is either a four-sided rectangle box or the "auto" marker. Instances
 * come from of(...) for a concrete box, or from the private no-argument constructor inside
 * AutoValueFilter for the auto case. fromContext reads property 71 from a styled node as this
 * type. toString and hashCode branch on the auto flag: they print "auto" or hash the flag, and
 * otherwise delegate to the box. The nested filter converts parsed input in three ways. An
 * existing BoxOrAutoValue passes through, a kind-9 value becomes auto, and anything else goes to
 * the inherited conversion.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.layout.values.RectangleBox;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.core.api.engine.ms.System.BooleanUtils;

public class BoxOrAutoValue extends CssValue {

    protected RectangleBox box;
    /**
     * Fixed at construction: true only through the no-argument constructor, where box is left
     * null.
     */
    private final boolean auto;

    public static BoxOrAutoValue fromContext(StyledNode context) {
        return TypeHelper.<BoxOrAutoValue>asType(context.lookupValueOrDefault(71), BoxOrAutoValue.class);
    }

    public static BoxOrAutoValue of(ExtendedSizeProperties left, ExtendedSizeProperties top, ExtendedSizeProperties right, ExtendedSizeProperties bottom) {
        BoxOrAutoValue cname = new BoxOrAutoValue(new RectangleBox(left, top, right, bottom));
        return cname;
    }

    private BoxOrAutoValue(RectangleBox val) {
        this.box = val;
        this.auto = false;
    }

    private BoxOrAutoValue() {
        this.auto = true;
    }

    public final boolean isAuto() {
        return auto;
    }

    public final RectangleBox getBox() {
        return (RectangleBox) box;
    }

    @Override
    public String toString() {
        if (isAuto()) return "auto";
        return box.toString();
    }

    @Override
    public int hashCode() {
        // In the auto case box is null, so the hash comes from the flag alone.
        if (auto)
            return BooleanUtils.hashOf(auto);
        return box.hashCode();
    }

    /**
     * A property filter that turns the "auto" keyword into an automatic box and converts other values.
     */
    public static class AutoValueFilter extends Property implements Cloneable {

        public AutoValueFilter(int i) {
            super(i);
        }

        @Override
        public CssValue applyConversion(CssValue src, StyledNode markup, FoElement src2) {
            if (TypeHelper.isInstanceOf(src, BoxOrAutoValue.class))
                return src;
            // Kind 9 is the kind CssValue.isAutoKind tests, so an auto keyword becomes an auto box
            // with no rectangle.
            if (src.getKind() == 9)
                return new BoxOrAutoValue();
            return convertWith(src, markup, src2);
        }


    }
}
