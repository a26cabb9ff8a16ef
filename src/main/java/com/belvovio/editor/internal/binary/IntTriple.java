/*
 * Holds three int values that are immutable once set in the constructor. Also nests a
 * ConversionPhase enumeration whose two constants, LayoutBuilding 0 and Conversion 1, are
 * registered with Enum by name.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public class IntTriple {

    private final int first;
    private final int second;
    private final int third;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public IntTriple(final int first, final int second, final int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }


    public static final class ConversionPhase extends Enum {

        static {
            // Registration runs in the static initializer when ConversionPhase is first
            // initialized, mapping each name to its int constant.
            Enum.register(new ConversionPhaseRegistry());
        }

        public static final int LAYOUT_BUILDING = 0;
        public static final int CONVERSION = 1;

        /**
         * Private, so ConversionPhase serves only as a holder for its constants.
         */
        private ConversionPhase() {
        }

        private static final class ConversionPhaseRegistry extends SimpleEnum {
            public ConversionPhaseRegistry() {
                super(ConversionPhase.class, Integer.class);
                addConstant("LayoutBuilding", 0L);
                addConstant("Conversion", 1L);
            }
        }
    }
}
