/*
 * Immutable name-and-type pair that implements PrincipalInfo. The constructor rejects a null name
 * or type, so neither getter can return null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.principal;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class PrincipalIdentity implements PrincipalInfo
{
    private String name;
    private String type;

    public PrincipalIdentity(String name, String type)
    {
        if (name == null)
            throw new ArgumentNullException("name");
        if (type == null)
            throw new ArgumentNullException("type");

        this.name = name;
        this.type = type;
    }

    public PrincipalIdentity(String name)
    {
        // Delegates to the two-argument constructor with StringUtils.EMPTY as the type, so the
        // null checks still apply to name.
        this(name, StringUtils.EMPTY);
    }
    
    @Override
    public String getType()
    {
        return type;
    }
    
    @Override
    public String getName()
    {
        return name;
    }
    
    @Override
    public boolean hasName()
    {
        // Name is never null after construction, so length() is always safe here; an empty name
        // gives false.
        return name.length() > 0;
    }
}
