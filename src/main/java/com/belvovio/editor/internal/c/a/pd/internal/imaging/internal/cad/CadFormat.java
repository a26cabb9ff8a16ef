package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cad;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Each constant is a distinct single bit from 0x1 to 0x80, so values can be combined with bitwise
 * OR.
 */
@EnumMarker

/// <summary>
/// Enumerates the supported cad file formats.
/// </summary>
public final class CadFormat extends EnumBase {
    /// <summary>
    /// Drawing Exchange Format (AutoCAD)
    /// </summary>
    public static final int DXF = 0x1;
    /// <summary>
    /// Drawing file (AutoCAD)
    /// </summary>
    public static final int DWG = 0x2;
    /// <summary>
    /// Drawing file (Microstation)
    /// </summary>
    public static final int DGN = 0x4;
    /// <summary>
    /// Drawing WEB Format(use the .dwf extension). (AutoCAD)
    /// </summary>
    public static final int DWF = 0x8;
    /// <summary>
    /// Building model (Industry Foundation Classes format)
    /// </summary>
    public static final int IFC = 0x10;
    /// <summary>
    /// 3D geometry format
    /// </summary>
    public static final int STL = 0x20;
    /// <summary>
    /// IGES
    /// </summary>
    public static final int IGES = 0x40;
    /// <summary>
    /// CFF2
    /// </summary>
    public static final int CFF2 = 0x80;

    static {
        // Registration runs once, when the class is initialized, so lookups through EnumBase
        // depend on this class having been loaded.
        EnumBase.register(new CadFormatRegistrar());
    }

    /**
     * This class only holds int constants, so it is never instantiated.
     */
    private CadFormat() {
    }

    private final static class CadFormatRegistrar extends EnumDescriptor {
        public CadFormatRegistrar() {
            super(CadFormat.class, Integer.class);

            // These names are the registered ones, and their casing differs from the field names
            // (Dxf vs DXF), while IGES and CFF2 keep upper case. The values must match the int
            // fields.
            addConstant("Dxf", 0x1L);
            addConstant("Dwg", 0x2L);
            addConstant("Dgn", 0x4L);
            addConstant("Dwf", 0x8L);
            addConstant("Ifc", 0x10L);
            addConstant("Stl", 0x20L);
            addConstant("IGES", 0x40L);
            addConstant("CFF2", 0x80L);
        }
    }
}
