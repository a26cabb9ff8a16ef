/*
 * Defines four integer marker-type constants, 0 to 3, and registers each name and value with the
 * enum base class when the class loads; no instances can be made.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

    public final class OdMarkerType extends com.belvovio.editor.internal.c.a.e.system.Enum {
        public static final int OdNone = 0;
        public static final int OdArrow = 1;
        /**
         * The registered name uses the same spelling, OdSquere, so a lookup by name must match it
         * exactly.
         */
        public static final int OdSquere = 2;
        public static final int OdCircle = 3;

        private OdMarkerType() {
        }

        static {
            register(new ConstantsRegistrar());
        }

        private static final class ConstantsRegistrar extends SimpleEnum {
            ConstantsRegistrar() {
                super(OdMarkerType.class, Integer.class);
                this.addConstant("OdNone", 0L);
                this.addConstant("OdArrow", 1L);
                this.addConstant("OdSquere", 2L);
                this.addConstant("OdCircle", 3L);
            }
        }
    }
