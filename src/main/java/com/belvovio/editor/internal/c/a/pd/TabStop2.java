/*
 * Immutable tab stop pairing an int alignment with a float position; TabAlignment holds the
 * alignment ints 0 to 3 and registers them with EnumBase under the names Left, Center, Right and
 * Decimal.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

class TabStop2 {
    private final int alignment;
    int getAlignment() { return alignment; }

    private final float position;
    float getPosition() { return position; }

    /**
     * alignment is stored as given, without a check against the TabAlignment constants.
     */
    TabStop2(int alignment, float position) {
        this.alignment = alignment;
        this.position = position;
    }

    static final class TabAlignment extends EnumBase {
        private TabAlignment() {
        }

        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
        public static final int DECIMAL = 3;
        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(TabStop2.TabAlignment.class, Integer.class) {
                {
                    addValue("Left", 0L);
                    addValue("Center", 1L);
                    addValue("Right", 2L);
                    addValue("Decimal", 3L);
                }
            });
        }
    }

}
