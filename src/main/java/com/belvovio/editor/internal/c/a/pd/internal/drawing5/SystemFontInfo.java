package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A font of the Windows window metrics: a LOGFONTW structure (lfHeight at 0, the 32 UTF-16
 * characters of lfFaceName at 28), as the registry stores it for 96 dpi.
 */
final class SystemFontInfo {
    private static final int FACE_NAME_OFFSET = 28;
    private static final int FACE_NAME_CHARS = 32;

    private final String faceName;
    private final float size;

    SystemFontInfo(byte[] logFont) {
        ByteBuffer buffer = ByteBuffer.wrap(logFont).order(ByteOrder.LITTLE_ENDIAN);
        // lfHeight is in pixels, negative for the character height; 96 pixels make 72 points.
        int height = buffer.getInt(0);
        size = Math.abs(height) * 72.0f / 96.0f;
        int length = Math.max(0, Math.min(FACE_NAME_CHARS * 2, logFont.length - FACE_NAME_OFFSET));
        String name = new String(logFont, FACE_NAME_OFFSET, length, StandardCharsets.UTF_16LE);
        int end = name.indexOf('\0');
        faceName = end < 0 ? name : name.substring(0, end);
    }

    String getFaceName() {
        return faceName;
    }

    /** The size in points. */
    float getSize() {
        return size;
    }
}
