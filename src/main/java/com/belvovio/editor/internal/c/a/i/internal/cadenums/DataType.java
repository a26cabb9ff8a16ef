/*
 * Numbers the kinds of value, from Unknown at 0 through Binary at 7, as int constants. A static
 * initializer registers each value with the shared Enum base under the same name as its field.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class DataType
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private DataType() {
    }

    /**
     * A zero int, which is Java's default for an unset field, matches Unknown.
     */
    public static final int Unknown = 0;
    public static final int Boolean = 1;
    public static final int Double = 2;
    public static final int Integer = 3;
    public static final int Short = 4;
    public static final int String = 5;
    public static final int Long = 6;
    public static final int Binary = 7;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Definition() {
            super(DataType.class, Integer.class);

            // These names and values must stay in step with the int fields above by hand, since
            // nothing ties the two lists together.
            addConstant("Unknown", 0L);
            addConstant("Boolean", 1L);
            addConstant("Double", 2L);
            addConstant("Integer", 3L);
            addConstant("Short", 4L);
            addConstant("String", 5L);
            addConstant("Long", 6L);
            addConstant("Binary", 7L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
