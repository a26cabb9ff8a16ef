package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/// <summary>
// Layer record flags.
/// </summary>
@EnumMarker
public final class AnnotationFlags2 extends EnumBase {
    /// <summary>
    /// Transparency property protection
    /// </summary>
    public final static byte transparencyProtected = 0x01;

    /// <summary>
    /// Visible flag
    /// </summary>
    public final static byte visible = 0x02;

    /// <summary>
    /// Obsolete
    /// </summary>
    public final static byte obsolete = 0x04;

    /// <summary>
    /// Has useful information
    /// </summary>
    public final static byte hasUsefulInformation = 0x08;

    /// <summary>
    /// Pixel data is irrelevant to the appearance in the document
    /// </summary>
    public final static byte pixelDataIrrelevant = 0x10;

    /// <summary>
    /// Undocumented flag
    /// </summary>
    public final static byte undocumented = 0x20;

    /**
     * Private constructor: this type only holds byte constants and is never instantiated.
     */
    private AnnotationFlags2() {
    }

    static {
        // Runs once when the class loads, so the enum machinery can map these bit values to names
        // before any lookup.
        register(new FlagsRegistration());
    }

    /**
     * Each registered value must equal the byte constant above it; all are single distinct bits,
     * so flags can be OR-combined, e.g. 0x08 | 0x10 = 0x18.
     */
    private static final class FlagsRegistration extends EnumDescriptor {
        FlagsRegistration() {
            super(AnnotationFlags2.class, Byte.class);
            addConstant("TransparencyProtected", 0x01L);
            addConstant("Visible", 0x02L);
            addConstant("Obsolete", 0x04L);
            addConstant("HasUsefulInformation", 0x08L);
            addConstant("PixelDataIrrelevantToAppearenceInDocument", 0x10L);
            addConstant("Undocumented", 0x20L);
        }
    }
}
