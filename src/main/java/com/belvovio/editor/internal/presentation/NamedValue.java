/*
 * Holds a name and an untyped value in two mutable fields that can be read and written only within
 * the package. Both start as null.
 */
package com.belvovio.editor.internal.presentation;

class NamedValue
{
    private Object value;
    private String name;
    
    final Object getValue()
    {
        return value;
    }
    
    final void setValue(Object value)
    {
        this.value = value;
    }
    
    final String getName()
    {
        return name;
    }
    
    final void setName(String name)
    {
        this.name = name;
    }
}
