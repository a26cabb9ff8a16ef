/*
 * Integer thread priority levels from Lowest (0) to Highest (4), registered with EnumBase so each
 * value carries a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public final class ThreadPriority extends EnumBase
{
    /**
     * Private so the class serves only as a holder of constants.
     */
    private ThreadPriority()
    {
    }

    public final static int Lowest = 0;
    public final static int BelowNormal = 1;
    public final static int Normal = 2;
    public final static int AboveNormal = 3;
    public final static int Highest = 4;
    
    static 
    {
        // The registered names and long values mirror the int constants above, so the two must be
        // changed together.
        register(new EnumBase.EnumRegistration(ThreadPriority.class, Integer.class)
            {{
                add("Lowest", 0L);
                add("BelowNormal", 1L);
                add("Normal", 2L);
                add("AboveNormal", 3L);
                add("Highest", 4L);
            }});
    }
    
}
