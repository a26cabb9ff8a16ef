/*
 * Defines four integer object kinds, None, Section, Cut and Arc (0 to 3), and registers each name
 * and value with the enum base class at class load; no instances can be made.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

public final class OdObjectKind extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int None = 0;
    public static final int Section = 1;
    public static final int Cut = 2;
    public static final int Arc = 3;

    private OdObjectKind() {
    }

    static {
        register(new ConstantsRegistrar());
    }

    private static final class ConstantsRegistrar extends SimpleEnum {
        ConstantsRegistrar() {
            super(OdObjectKind.class, Integer.class);
            this.addConstant("None", 0L);
            this.addConstant("Section", 1L);
            this.addConstant("Cut", 2L);
            this.addConstant("Arc", 3L);
        }
    }
}
