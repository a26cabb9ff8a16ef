/*
 * Mutable pair of a long code and a name with plain accessors; the code starts at zero and the
 * name at null.
 */
package com.belvovio.editor.internal.layout4;

final class NamedCode
{
    private long code;
    private String name;

    
    public NamedCode()
    {
    }

    
    public final long getCode()
    {
        return code;
    }
    
    public final void setCode(long value)
    {
        code = value;    
    }

    
    public final String getName()
    {
        return name;
    }
    
    public final void setName(String value)
    {
        name = value;
    }
}
