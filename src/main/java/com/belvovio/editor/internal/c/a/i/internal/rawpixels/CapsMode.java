/*
 * Integer constants for caps handling, registered by name with the shared Enum registry.
 * TextRunSplitter.splitRuns tests its verticalAlignment argument against the same values, 1 and 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

public final class CapsMode
    extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    
    // None.
    public static final int NONE = 0;
    
    // Small capital letters.
    public static final int SMALL_CAPS = 1;
    
    // Capital letters for all characters.
    public static final int ALL_CAPS = 2;
    
    static
    {
        // Runs once at class load, mapping "None", "SmallCaps" and "AllCaps" to their integer
        // values.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new CapsModeValues());
    }
    
    private CapsMode()
    {
    }
    
    private final static class CapsModeValues
        extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {
        
        CapsModeValues()
        {
            super(CapsMode.class, Integer.class);
            addConstant("None", CapsMode.NONE);
            addConstant("SmallCaps", CapsMode.SMALL_CAPS);
            addConstant("AllCaps", CapsMode.ALL_CAPS);
        }
    }
}
