/*
 * Wraps a stream in a BinaryWriter and names the byte offsets of the header fields. The
 * constructor rewinds the stream to position 0 before wrapping it, so writes start at the stream's
 * beginning.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ProfileHeader {
    /**
     * Holds the BinaryWriter created over the constructor's stream.
     */
    private BinaryWriter reader;

    public static final int DataTypeU8 = 1;
    /**
     * Each Alias constant has the same value as the constant before it: 1, 2, 4 or 8.
     */
    public static final int DataTypeU8Alias = 1;
    public static final int DataTypeU16 = 2;
    public static final int DataTypeU16Alias = 2;
    public static final int DataTypeU32 = 4;
    public static final int DataTypeU32Alias = 4;
    public static final int DataTypeU64 = 8;
    public static final int DataTypeU64Alias = 8;
    static final int ProfileSizeOffset = 0;
    static final int CmmTypeOffset = 4;
    static final int VersionOffset = 8;
    static final int DeviceClassOffset = 12;
    static final int ColorSpaceOffset = 16;
    static final int PcsOffset = 20;
    static final int CreationDateOffset = 24;
    /**
     * Offsets rise from 0 to 84, and the gaps give field widths. For example, 24 to 36 leaves 12
     * bytes for the creation date, and 68 to 80 leaves 12 bytes before the reserved offset.
     */
    static final int PlatformOffset = 36;
    static final int FlagsOffset = 40;
    static final int ManufacturerOffset = 44;
    static final int ModelOffset = 48;
    static final int AttributesOffset = 52;
    static final int RenderingIntentOffset = 56;
    static final int IlluminantOffset = 60;
    static final int CreatorOffset = 64;
    static final int ProfileIdOffset = 68;
    static final int ReservedOffset = 80;
    static final int TagCountOffset = 84;

    public ProfileHeader(Stream stream) {
        stream.setPosition(0);
        reader = new BinaryWriter(stream);
    }
}
