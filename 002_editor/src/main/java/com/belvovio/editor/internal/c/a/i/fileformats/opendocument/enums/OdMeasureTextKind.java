/*
 * Defines four integer measure-text kinds, None, Gap, Value and Unit (0 to 3), and registers each
 * name and value with the enum base class at class load; no instances can be made.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

public final class OdMeasureTextKind extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int None = 0;
    public static final int Gap = 1;
    public static final int Value = 2;
    public static final int Unit = 3;

    private OdMeasureTextKind() {
    }

    static {
        register(new ConstantsRegistrar());
    }

    private static final class ConstantsRegistrar extends SimpleEnum {
        ConstantsRegistrar() {
            super(OdMeasureTextKind.class, Integer.class);
            this.addConstant("None", 0L);
            this.addConstant("Gap", 1L);
            this.addConstant("Value", 2L);
            this.addConstant("Unit", 3L);
        }
    }
}
