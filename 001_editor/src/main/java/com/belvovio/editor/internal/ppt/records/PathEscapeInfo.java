package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
PathEscapeInfo
Escape code information object
*/
public class PathEscapeInfo extends PathRecord {
    /**
    Escape code of the segment.
    */
    private final int segments;

    /**
    Initializes a new instance of the PathEscapeInfo structure from a segment type,
    an escape code, and a segment count.

    @param type The type of the segment, Escape (0x5) or ClientEscape (0x6).
    @param segments The escape code.
    @param flags The segment count.
    */
    public PathEscapeInfo(int type, int segments, byte flags) {
        // Java requires super first, so an invalid type is rejected only after the base is
        // initialised.
        super(type, flags, true);

        this.segments = segments;

        // Only Escape (0x5) and ClientEscape (0x6) are accepted; any other type throws.
        if (!(type == 0x5 || type == 0x6)) {
            throw new ArgumentException("Path type can be Escape (0x5) or ClientEscape (0x6).", "type");
        }
    }

    /**
    Gets escape code for segment defined.
    */
    public final int getSegments() {
        return segments;
    }

    /**
    Encodes this instance of the PathEscapeInfo structure.
    */
    @Override
    public int encode() {
        // Packs a 16-bit word: type in bits 13-15, escape code in bits 8-12, segment count in bits
        // 0-7. Higher input bits are dropped. Example: type 5, code 2, count 3 gives 0xA203.
        int result = (int) ((MiscUtils.unsignedInt((getType() & 0x7) << 13)) & 0xFFFF);
        result = (int) (((result | (getSegments() & 0x1F) << 8) & 0xFFFF) & 0xFFFF);
        result = (int) (((result | (getSegmentCount() & 0xFF)) & 0xFFFF) & 0xFFFF);
        return (int) ((result & 0xFFFF) & 0xFFFF);
    }

    /**
    Returns a String that represents the PathEscapeInfo.

    @return A String that represents the PathEscapeInfo.
    */
    @Override
    public String toString() {
        return StringHelper.format("EsPathEscapeInfoStructure: Type: {0}, Segments: {1}, Escape: {2}.",
                new Object[]{(EnumHelper.getName(TypeHelper.getTypeInfo(PathOpType.class), getType())),
                getSegmentCount(),
                (EnumHelper.getName(TypeHelper.getTypeInfo(EscapeCode.class), getSegments()))});
    }
}
