/*
 * Defines a value type with no state of its own, plus a property whose conversion maps any
 * incoming value onto that type.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

public class AutoLength extends CssValue {

    public AutoLength(int pid) {}

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        return true;
    }

    public static class AutoLengthModifier extends Property implements Cloneable {

        public AutoLengthModifier(int pid) {
            super(pid);
        }

        @Override
        public CssValue applyConversion(CssValue original, com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode node, com.belvovio.editor.internal.c.a.s.internal.markup.FoElement resolvedBaseElement) {
            // A value already of this type passes through unchanged; any other value is replaced
            // by a new instance built from the property id, whatever that value held.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isOfType(original, com.belvovio.editor.internal.c.a.s.internal.borders.AutoLength.class)) {
                return original;
            } else {
                return new com.belvovio.editor.internal.c.a.s.internal.borders.AutoLength(getPropertyId());
            }
        }
    }

}
