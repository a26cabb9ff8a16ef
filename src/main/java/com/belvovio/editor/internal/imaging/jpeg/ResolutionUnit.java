package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The resolution units table.
 */
public final class ResolutionUnit extends EnumBase {
   ///<summary>
   ///             No units of resolution.
   ///             </summary>
   public final static byte NO_UNITS = 0x0;
   ///<summary>
   ///             Pixels per inch.
   ///             </summary>
   public final static byte PIXELS_PER_INCH = 0x1;
   ///<summary>
   ///             Pixels per centimeter.
   ///             </summary>
   public final static byte PIXELS_PER_CM = 0x2;

    /**
     * No instances; only the byte constants are used.
     */
    private ResolutionUnit() {
    }

    private static final class ResolutionUnitRegistry extends ConstantEnumBuilder {
        ResolutionUnitRegistry() {
            // Registered with Byte.class because these constants are byte, unlike the int-based
            // enums beside it. This matches the byte-typed density units field.
            super(ResolutionUnit.class, Byte.class);
            addConstant("NoUnits", NO_UNITS);
            addConstant("PixelsPerInch", PIXELS_PER_INCH);
            addConstant("PixelsPerCm", PIXELS_PER_CM);
        }

    }
    static {
        register(new ResolutionUnit.ResolutionUnitRegistry());
    }
}
