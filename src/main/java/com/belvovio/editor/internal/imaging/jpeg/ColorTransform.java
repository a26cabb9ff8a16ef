package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Image color components transformation model.
 */
public final class ColorTransform extends EnumBase {

   ///<summary>
   ///             Grayscale color (one component).
   ///             </summary>
   public final static int GRAYSCALE = 0;
   ///<summary>
   ///             YCbCr color-difference transform (3 components).
   ///             </summary>
   public final static int YCBCR = 0x1;
   ///<summary>
   ///             Adobe Photoshop CMYK transform (4 components).
   ///             </summary>
   public final static int CMYK = 0x2;
   ///<summary>
   ///             Adobe Photoshop YCCK (YCbCr plus K) transform (4 components). The conversion process is inverse to CMYK transform.
   ///             </summary>
   public final static int YCCK = 0x3;
   ///<summary>
   ///             Red-Green-Blue color model (3 components).
   ///             </summary>
   public final static int RGB = 0x4;

    /**
     * No instances; only the int constants are used.
     */
    private ColorTransform() {
    }

    /**
     * Each constant must keep a distinct value, and the registry pairs it with the name given
     * here. A new transform needs both a constant and an addConstant call.
     */
    private static final class ColorTransformRegistry extends ConstantEnumBuilder {
        ColorTransformRegistry() {
            super(ColorTransform.class, Integer.class);
            addConstant("Grayscale", GRAYSCALE);
            addConstant("YCbCr", YCBCR);
            addConstant("Cmyk", CMYK);
            addConstant("Ycck", YCCK);
            addConstant("Rgb", RGB);
        }
    }
    static {
        register(new ColorTransform.ColorTransformRegistry());
    }
}
