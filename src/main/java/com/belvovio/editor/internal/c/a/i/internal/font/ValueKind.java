/*
 * Integer tags for the kind of a stack value, registered with the Enum helper under display names;
 * InterpreterDecorator.popInt compares peekType against INT.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

final class ValueKind extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    private ValueKind()
    {
    }

    public static final int NAME = 0;

    public static final int INT = 1;

    public static final int REAL = 2;

    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(
            new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(ValueKind.class, Integer.class)
        {
            {
                addConstant("Name", 0L);
                addConstant("Int", 1L);
                addConstant("Real", 2L);
            }
        });

    }
}
