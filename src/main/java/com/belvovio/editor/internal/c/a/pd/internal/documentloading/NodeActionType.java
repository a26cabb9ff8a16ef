/*
 * Integer constants naming how a node is placed relative to a target: append, replace children,
 * insert before or after, or replace. They are registered with EnumBase for name lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class NodeActionType extends EnumBase
{
    /**
     Нода добавляется к дочерним нодам.
    */
    public final static int ACTION_APPEND_AS_CHILDREN = 1;

    /**
     Заменяет дочерние ноды.
    */
    public final static int ACTION_REPLACE_CHILDREN = 2;

    /**
     Вставляет ноду перед конечной нодой.
    */
    public final static int ACTION_INSERT_BEFORE = 3;

    /**
     Вставка после следующего узла
    */
    public final static int ACTION_INSERT_AFTER = 4;

    /**
     Заменяет ноды.
    */
    public final static int ACTION_REPLACE = 5;

    static
    {
        // Registers every action name with its value as a long. The names must match the constants
        // exactly.
        register(new EnumRegistration(NodeActionType.class, Integer.class)
        {
            {
                addValue("ACTION_APPEND_AS_CHILDREN", (long)ACTION_APPEND_AS_CHILDREN);
                addValue("ACTION_REPLACE_CHILDREN", (long)ACTION_REPLACE_CHILDREN);
                addValue("ACTION_INSERT_BEFORE", (long)ACTION_INSERT_BEFORE);
                addValue("ACTION_INSERT_AFTER", (long)ACTION_INSERT_AFTER);
                addValue("ACTION_REPLACE", (long)ACTION_REPLACE);
            }
        });
    }

    /**
     * No instances are made. Callers use the static int values directly.
     */
    private NodeActionType()
    {

    }
}
