package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * The encoder category a {@link TiffTagValue} is written for, identified by its GUID (the GDI+
 * encoder categories). Two categories are equal when their GUIDs are.
 */
public final class EncoderValueType {
    /** Compression: the value is a compression code (2 LZW, 3 CCITT3, 4 CCITT4, 5 RLE, 6 none). */
    public static final EncoderValueType CODEC_ID = new EncoderValueType("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");
    /** Compression, as mapped from an image color type. */
    public static final EncoderValueType PRIMARY_TYPE = CODEC_ID;
    /** Save flag: the value 18 asks for a multi-frame image. */
    public static final EncoderValueType COMPRESSION = new EncoderValueType("292266fc-ac40-47bf-8cfc-a85b89a655de");
    /** Save flag, written next to the compression entry for images with alpha. */
    public static final EncoderValueType SECONDARY_TYPE = COMPRESSION;
    /** Quality (0 to 100) of a lossy encoder. */
    public static final EncoderValueType LONG = new EncoderValueType("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb");
    /** Quality, as given to the JPEG save with a single value. */
    public static final EncoderValueType FRAME_INDEX = LONG;

    private final Guid2 guid;

    private EncoderValueType(String guid) {
        this.guid = new Guid2(guid);
    }

    public EncoderValueType(Guid2 guid) {
        this.guid = guid;
    }

    public Guid2 getGuid() {
        return guid;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EncoderValueType && Guid2.areEqual(guid, ((EncoderValueType) obj).guid);
    }

    @Override
    public int hashCode() {
        return guid == null ? 0 : guid.hashCode();
    }
}
