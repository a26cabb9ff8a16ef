/*
 * Defines the drawing file formats as int constants, DXF as 0 and DWG as 1, and registers their
 * names with EnumBase through a registrar run in the static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DrawingFormat extends EnumBase {
    private DrawingFormat() {
    }

    static {
        register(new DrawingFormatRegistrar());
    }
    
    public static final int DXF = 0;
    public static final int DWG = 1;
    
    private static final class DrawingFormatRegistrar extends ConstantEnumBuilder {
        public DrawingFormatRegistrar() {
            super(DrawingFormat.class, Integer.class);
            
            // The names and values must match the int constants above.
            this.addConstant("DXF", 0L);
            this.addConstant("DWG", 1L);
        }
    }
}
