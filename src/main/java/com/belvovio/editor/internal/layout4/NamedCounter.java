/*
 * Holds a named integer value that can be changed and a limit fixed at construction; nothing here
 * checks the value against the limit.
 */
package com.belvovio.editor.internal.layout4;

final class NamedCounter
{
    private String name;
    private int value;
    private int limit;
    
    NamedCounter(String name, int value, int limit)
    {
        // The name must be non-null, while value and limit accept any int.
        com.belvovio.editor.internal.support.internal.MapUtil.requireNonNull(name, "name");
        this.name = name;
        this.value = value;
        this.limit = limit;
    }
    
    final String getName()
    {
        return name;
    }
    
    final int getValue()
    {
        return value;
    }
    
    final void setValue(int value)
    {
        this.value = value;
    }
    
    final int getLimit()
    {
        return limit;
    }
}
