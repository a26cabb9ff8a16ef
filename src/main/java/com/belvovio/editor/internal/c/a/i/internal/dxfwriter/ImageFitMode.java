package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

/// <summary>
/// Image fit modes
/// </summary>
public final class ImageFitMode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /// <summary>
    /// Shrink image to fit
    /// </summary>
    public static final int shrinkToFit = 0;
    /// <summary>
    /// Grow image to fit
    /// </summary>
    public static final int growToFit = 1;
    /// <summary>
    /// No fitting
    /// </summary>
    public static final int none = 2;

    static {
        // Registration lets the Enum helpers map the names ShrinkToFit, GrowToFit and None to 0, 1
        // and 2. These pairs must match the int fields above.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Constants());
    }

    /**
     * Not instantiable; the class only holds constants.
     */
    private ImageFitMode() {
    }

    private static final class Constants extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Constants() {
            super(ImageFitMode.class, Integer.class);
            addConstant("ShrinkToFit", 0L); //$NON-NLS-1$
            addConstant("GrowToFit", 1L); //$NON-NLS-1$
            addConstant("None", 2L); //$NON-NLS-1$
        }
    }
}
