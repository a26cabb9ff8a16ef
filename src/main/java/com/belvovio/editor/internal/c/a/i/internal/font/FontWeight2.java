/*
 * Font weight constants on the scale of hundreds, from THIN (100) to HEAVY (900), with DONT_CARE
 * as zero for a weight that is not given. They are registered with the enum runtime as a simple,
 * non-flag enum. Two values have two names each: NORMAL and REGULAR at 400, and EXTRA_BOLD and
 * ULTRA_BOLD at 800. Both names are registered for each of these values.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class FontWeight2 extends Enum
    {
        /**
         * Unknown.
         */
        public static final int DONT_CARE = 0;
        /**
         * Thin
         */
        public static final int THIN = 100;
        /**
         * Extra Light (Ultra Light)
         */
        public static final int EXTRA_LIGHT = 200;
        /**
         * Light
         */
        public static final int LIGHT = 300;
        /**
         * Normal (regular)
         */
        public static final int NORMAL = 400;
        /**
         * Normal (regular)
         */
        public static final int REGULAR = 400;
        /**
         * Medium
         */
        public static final int MEDIUM = 500;
        /**
         * Semi-bold (Demi-bold)
         */
        public static final int SEMIBOLD = 600;
        /**
         * Bold
         */
        public static final int BOLD = 700;
        /**
         * Extra bold ( UltraBold )
         */
        public static final int EXTRA_BOLD = 800;
        /**
         * Extra bold ( UltraBold)
         */
        public static final int ULTRA_BOLD = 800;
        /**
         * Heavy (Black)
         */
        public static final int HEAVY = 900;

        static
        {
            // Each addConstant pairs a display name with the same number as the matching field, so
            // a change to one constant must be made in both places. As a simple enum, its values
            // are single weights, not bits to combine.
            Enum.register(new Enum.SimpleEnum(FontWeight2.class, Integer.class)
            {
                {
                    this.addConstant("DontCare", 0L);
                    this.addConstant("Thin", 100L);
                    this.addConstant("ExtraLight", 200L);
                    this.addConstant("Light", 300L);
                    this.addConstant("Normal", 400L);
                    this.addConstant("Regular", 400L);
                    this.addConstant("Medium", 500L);
                    this.addConstant("Semibold", 600L);
                    this.addConstant("Bold", 700L);
                    this.addConstant("ExtraBold", 800L);
                    this.addConstant("UltraBold", 800L);
                    this.addConstant("Heavy", 900L);
                }
            });
        }

        /**
         * The constructor is private because the class only carries constants.
         */
        private FontWeight2()
        {
        }

}
