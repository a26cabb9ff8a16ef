/*
 * Lists the integer codes for rendition operations and registers them with EnumBase, which lets
 * RenditionAction validate "OP" values.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 Specifies how to perform the rendition action on the target.
*/
public final class RenditionOperation extends EnumBase
{
    public static final int PlayStop = 0;
    public static final int Stop = 1;
    public static final int Pause = 2;
    public static final int Resume = 3;
    public static final int PlayResume = 4;
    /**
     * -1 is the same value RenditionAction.getRenditionOperation returns when it finds no valid
     * operation.
     */
    public static final int Undefined = -1;

    static
    {
        register(new EnumRegistration(RenditionOperation.class, Integer.class) {{
            defineConstant("PlayStop", PlayStop);
            defineConstant("Stop", Stop);
            defineConstant("Pause", Pause);
            defineConstant("Resume", Resume);
            defineConstant("PlayResume", PlayResume);
            // Undefined is registered as well, so isDefined accepts -1.
            defineConstant("Undefined", Undefined);
        }});
    }

    private RenditionOperation()
    {
    }
}
