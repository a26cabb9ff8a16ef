/*
 * Defines four URI part codes as int constants and registers their names with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* Parts of a URI.
*/
public final class UriComponent extends EnumBase
{
    static
    {
        // The values run from 0 to 3 as ordinals, not bit flags, so they cannot be OR-ed together.
        // They can be read here before their declarations because they are compile-time constants.
        EnumBase.register(new ConstantEnumBuilder(UriComponent.class, Integer.class)
        {
            {
                addConstant("Scheme", SCHEME);
                addConstant("Authority", AUTHORITY);
                addConstant("Path", PATH);
                addConstant("Query", QUERY);
            }
        });
    }

    /**
    * The scheme component.
    */
    public static final int SCHEME = 0;

    /**
    * The authority component.
    */
    public static final int AUTHORITY = 1;

    /**
    * The path component.
    */
    public static final int PATH = 2;

    /**
    * The query component.
    */
    public static final int QUERY = 3;
}
