/*
 * Lists the render modes a metafile can use (automatic, EMF only, EMF+ only and dual) as int
 * constants. The mode names are registered with the shared Enum support.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf;

public final class EmfRenderMode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    static {
        // Registration runs once when the class loads and links each name to its int value for
        // name and value lookups.
        register(new SimpleEnum(EmfRenderMode.class, Integer.class) {
            {
                addConstant("Auto", EmfRenderMode.Auto);
                addConstant("EmfOnly", EmfRenderMode.EmfOnly);
                addConstant("EmfPlusOnly", EmfRenderMode.EmfPlusOnly);
                addConstant("Dual", EmfRenderMode.Dual);
            }
        });
    }

    public static final int Auto = 0x00000000;
    public static final int EmfOnly = 0x00000001;
    public static final int EmfPlusOnly = 0x00000002;
    public static final int Dual = 0x00000003;

    private EmfRenderMode() {
    }
}
