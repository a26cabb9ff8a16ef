package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies the coordinate system.
 */
public final class CoordinateSpace extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Specifies the world coordinate system of a Graphics object.
     */
public final  static int World = 0;

    /**
     * specifies the coordinate system of the physical page for a Graphics object. The origin of the coordinate system is the upper-left corner of the page.
     */
public final  static int Page = 1;

    /**
     * Specifies the coordinate system of the physical output device (for example, the display screen or printer) associated with the Graphics
     */
public final  static int Device = 2;

    static
    {
        // This registers the three spaces with the Enum registry. The values 0 to 2 follow the
        // order World, Page, Device.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(CoordinateSpace.class, Integer.class)
                {
                    {
                        addConstant("World", World);
                        addConstant("Page", Page);
                        addConstant("Device", Device);
                    }
                });
    }
}
