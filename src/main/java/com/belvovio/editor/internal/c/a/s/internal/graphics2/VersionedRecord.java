/*
 * Base for records that carry a GraphicsVersion. The constructor sets a default version, and
 * equality, the hash and the text form all depend on that one field.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Versioned recordable object
 */
public abstract class VersionedRecord extends SizedObject
{
    private GraphicsVersion version;

    /**
     * Version
     * 
     */
    public final GraphicsVersion getVersion()
    {
        return version;
    }
    
    public final void setVersion(GraphicsVersion value)
    {
        version = value;
    }

    
    protected VersionedRecord()
    {
        // Each new record starts with a default GraphicsVersion, so version is non-null unless a
        // caller passes null to setVersion.
        setVersion(new GraphicsVersion());
    }

    @Override
    public String toString()
    {
        return StringHelper.format("Version: {0}", new Object[] { version });
    }

    protected final boolean sameAs(VersionedRecord other)
    {
        return ObjectHelper.areEqual(version, other.version);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        // Needs an exact runtime class match, so two subclasses that share the same version still
        // compare unequal.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }
        return sameAs((VersionedRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // A null version hashes to 0, which matches the null handling in sameAs through
        // ObjectHelper.areEqual.
        return version != null ? version.hashCode() : 0;
    }
}
