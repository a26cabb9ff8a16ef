/*
 * Registers seventy record names with EnumBase as Long-typed constants keyed to RecordType.class,
 * and keeps nothing else: the class has no fields, instances or methods of its own, so every use
 * of these names goes through EnumBase with RecordType.class. The registration sits in the static
 * initializer, so it runs once, when the JVM first initializes this class.
 */
package com.belvovio.editor.internal.c.a.s.internal.enums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The record functions of a Windows metafile (the RecordFunction word of each record), registered
 * as plain values so that a record type read from a stream can be checked with isDefined.
 */
public final class RecordType extends EnumBase
{
    static
    {
        // The anonymous ValueInfo subclass fills itself in an instance initializer, so all
        // addConstant calls finish inside its constructor, before register receives it. Long.class
        // is the declared value type, and every literal below carries the L suffix to match it.
        EnumBase.register(new ValueInfo(RecordType.class, Long.class)
        {
            {
                // Zero is registered too, so a record function word of zero has a name here rather
                // than falling outside the set.
                addConstant("META_EOF", 0x0000L);
                addConstant("META_REALIZEPALETTE", 0x0035L);
                addConstant("META_SETPALENTRIES", 0x0037L);
                addConstant("META_SETBKMODE", 0x0102L);
                addConstant("META_SETMAPMODE", 0x0103L);
                addConstant("META_SETROP2", 0x0104L);
                addConstant("META_SETRELABS", 0x0105L);
                addConstant("META_SETPOLYFILLMODE", 0x0106L);
                addConstant("META_SETSTRETCHBLTMODE", 0x0107L);
                addConstant("META_SETTEXTCHAREXTRA", 0x0108L);
                addConstant("META_RESTOREDC", 0x0127L);
                addConstant("META_RESIZEPALETTE", 0x0139L);
                addConstant("META_DIBCREATEPATTERNBRUSH", 0x0142L);
                addConstant("META_SETLAYOUT", 0x0149L);
                addConstant("META_SETBKCOLOR", 0x0201L);
                addConstant("META_SETTEXTCOLOR", 0x0209L);
                addConstant("META_OFFSETVIEWPORTORG", 0x0211L);
                addConstant("META_LINETO", 0x0213L);
                addConstant("META_MOVETO", 0x0214L);
                addConstant("META_OFFSETCLIPRGN", 0x0220L);
                addConstant("META_FILLREGION", 0x0228L);
                addConstant("META_SETMAPPERFLAGS", 0x0231L);
                addConstant("META_SELECTPALETTE", 0x0234L);
                addConstant("META_POLYGON", 0x0324L);
                addConstant("META_POLYLINE", 0x0325L);
                // The trailing L is the long suffix, not a hex digit: 0x020AL is 0x020A, which
                // lies between 0x0209 and 0x020B in value though it is listed after 0x0325. The
                // list is not in numeric order, so search the whole block for a value before
                // adding one.
                addConstant("META_SETTEXTJUSTIFICATION", 0x020AL);
                addConstant("META_SETWINDOWORG", 0x020BL);
                addConstant("META_SETWINDOWEXT", 0x020CL);
                addConstant("META_SETVIEWPORTORG", 0x020DL);
                addConstant("META_SETVIEWPORTEXT", 0x020EL);
                addConstant("META_OFFSETWINDOWORG", 0x020FL);
                addConstant("META_SCALEWINDOWEXT", 0x0410L);
                addConstant("META_SCALEVIEWPORTEXT", 0x0412L);
                addConstant("META_EXCLUDECLIPRECT", 0x0415L);
                addConstant("META_INTERSECTCLIPRECT", 0x0416L);
                addConstant("META_ELLIPSE", 0x0418L);
                addConstant("META_FLOODFILL", 0x0419L);
                addConstant("META_FRAMEREGION", 0x0429L);
                addConstant("META_ANIMATEPALETTE", 0x0436L);
                addConstant("META_TEXTOUT", 0x0521L);
                addConstant("META_POLYPOLYGON", 0x0538L);
                addConstant("META_EXTFLOODFILL", 0x0548L);
                addConstant("META_RECTANGLE", 0x041BL);
                addConstant("META_SETPIXEL", 0x041FL);
                addConstant("META_ROUNDRECT", 0x061CL);
                addConstant("META_PATBLT", 0x061DL);
                // 0x001EL, like 0x00F7L further down, is a low value placed among much higher
                // ones, another case of the list being unsorted.
                addConstant("META_SAVEDC", 0x001EL);
                addConstant("META_PIE", 0x081AL);
                addConstant("META_STRETCHBLT", 0x0B23L);
                addConstant("META_ESCAPE", 0x0626L);
                addConstant("META_INVERTREGION", 0x012AL);
                addConstant("META_PAINTREGION", 0x012BL);
                addConstant("META_SELECTCLIPREGION", 0x012CL);
                addConstant("META_SELECTOBJECT", 0x012DL);
                addConstant("META_SETTEXTALIGN", 0x012EL);
                addConstant("META_ARC", 0x0817L);
                addConstant("META_CHORD", 0x0830L);
                addConstant("META_BITBLT", 0x0922L);
                addConstant("META_EXTTEXTOUT", 0x0A32L);
                addConstant("META_SETDIBTODEV", 0x0D33L);
                addConstant("META_DIBBITBLT", 0x0940L);
                addConstant("META_DIBSTRETCHBLT", 0x0B41L);
                addConstant("META_STRETCHDIB", 0x0F43L);
                addConstant("META_DELETEOBJECT", 0x01F0L);
                addConstant("META_CREATEPALETTE", 0x00F7L);
                addConstant("META_CREATEPATTERNBRUSH", 0x01F9L);
                addConstant("META_CREATEPENINDIRECT", 0x02FAL);
                addConstant("META_CREATEFONTINDIRECT", 0x02FBL);
                addConstant("META_CREATEBRUSHINDIRECT", 0x02FCL);
                // No two of the seventy entries share a name or a value, so each value maps to
                // exactly one name; keep both unique when adding a record function.
                addConstant("META_CREATEREGION", 0x06FFL);
            }
        });
    }

    /**
     * Never instantiated. Only the static registration is used.
     */
    private RecordType() { }
}
