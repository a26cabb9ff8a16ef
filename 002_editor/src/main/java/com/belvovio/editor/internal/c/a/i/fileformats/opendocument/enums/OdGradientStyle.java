/*
 * Defines seven integer gradient-style constants and registers each name with its value in the
 * enum base class when the class loads. The private constructor prevents instances, and each
 * registered name and value must match its int field for lookups to agree.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

    public final class OdGradientStyle extends com.belvovio.editor.internal.c.a.e.system.Enum {
        public static final int Axial = 0;
        public static final int Ellipsoid = 1;
        public static final int Linear = 2;
        public static final int Radial = 3;
        public static final int Rectangle = 4;
        public static final int Square = 5;
        /**
         * None has the highest value, 6, not zero, so an unset int field (0) reads as Axial rather
         * than None.
         */
        public static final int None = 6;

        private OdGradientStyle() {
        }

        static {
            register(new ConstantsRegistrar());
        }

        private static final class ConstantsRegistrar extends SimpleEnum {
            ConstantsRegistrar() {
                super(OdGradientStyle.class, Integer.class);
                this.addConstant("Axial", 0L);
                this.addConstant("Ellipsoid", 1L);
                this.addConstant("Linear", 2L);
                this.addConstant("Radial", 3L);
                this.addConstant("Rectangle", 4L);
                this.addConstant("Square", 5L);
                this.addConstant("None", 6L);
            }
        }
    }
