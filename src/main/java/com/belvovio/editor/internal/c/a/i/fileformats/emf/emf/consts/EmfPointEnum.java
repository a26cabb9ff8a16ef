/*
 * Gives the point-type flags as byte bits and registers them with Enum.register as a flagged set
 * on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPointEnum extends Enum
{
    private EmfPointEnum(){}
    private static final class EmfPointEnumInfo extends FlaggedEnum
    {
        EmfPointEnumInfo()
        {
            super(EmfPointEnum.class,Byte.class);
            addConstant("PT_CLOSEFIGURE", PT_CLOSEFIGURE);
            addConstant("PT_LINETO", PT_LINETO);
            addConstant("PT_BEZIERTO", PT_BEZIERTO);
            addConstant("PT_MOVETO", PT_MOVETO);
        }
    }
    static
    {
        Enum.register(new EmfPointEnumInfo());
    }
    
    public static final byte PT_CLOSEFIGURE = (byte)0x1;
    public static final byte PT_LINETO = (byte)0x2;
    public static final byte PT_BEZIERTO = (byte)0x4;
    /**
     * 6 is the LINETO bit 0x2 plus the BEZIERTO bit 0x4, so a bit test for either also matches a
     * MOVETO byte. CLOSEFIGURE 0x1 has its own bit, as in 0x3 = LINETO | CLOSEFIGURE.
     */
    public static final byte PT_MOVETO = (byte)0x6;
}
