/*
 * Integer constants for kerning modes, registered by name with the shared Enum registry the same
 * way as CapsMode: a static block registers a SimpleEnum subclass that lists each constant.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

public final class KerningMode
    extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    
    // Perform kerning using the information supplied by the text line.
    public static final int MANUAL = 0;
    
    // Use Metric kerning.
    public static final int METRIC = 1;
    
    // Use optical character kerning.
    public static final int OPTICAL = 2;
    
    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new KerningModeValues());
    }
    
    /**
     * Private, so the class only holds constants and never gets instances.
     */
    private KerningMode()
    {
    }
    
    private final static class KerningModeValues
        extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {
        
        KerningModeValues()
        {
            // Binds the registry entry to KerningMode with Integer as the value type.
            super(KerningMode.class, Integer.class);
            addConstant("Manual", KerningMode.MANUAL);
            addConstant("Metric", KerningMode.METRIC);
            addConstant("Optical", KerningMode.OPTICAL);
        }
    }
}
