/*
 * Adds to MetricsBase a mutable long value, zero by default, and an ItemGroup reference, null by
 * default; both setters store their argument as given, with no checks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ValueHolder2 extends MetricsBase 
{

    private long value;
    private ItemGroup data;

    public final long getValue() 
    {
        return value;
    }

    public final void setValue(long value) 
    {
        this.value = value;
    }

    public final ItemGroup getData() 
    {
        return data;
    }
    
    public final void setData(ItemGroup data) 
    {
        this.data = data;
    }
}
