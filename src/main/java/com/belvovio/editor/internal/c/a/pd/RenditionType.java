/*
 * Lists the integer codes for rendition types and registers them with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 Specifies the type of a {@link Rendition}. 
*/
public final class RenditionType extends EnumBase
{
    public static final int Media = 0;
    public static final int Selector = 1;
    /**
     * Undefined is 2 here, not -1 as in RenditionOperation.
     */
    public static final int Undefined = 2;

    static
    {
        register(new EnumRegistration(RenditionType.class, Integer.class) {{
            defineConstant("Media", Media);
            defineConstant("Selector", Selector);
            defineConstant("Undefined", Undefined);
        }});
    }

    private RenditionType()
    {
    }
}
