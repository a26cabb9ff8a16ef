/*
 * Checks that a font byte array is version 3 of its format and splits it into three byte blocks. A
 * header parsed from the same bytes supplies the version and two offsets. The bytes from 10 up to
 * the second offset become metadataBlock, the bytes from the second to the third offset become
 * glyphDataBlock, and everything after the third offset becomes tailBlock. Each block is a
 * separate copy of the input bytes.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class MtxFontParser {
    public FontHeader header;
    public byte[] metadataBlock;
    public byte[] glyphDataBlock;
    public byte[] tailBlock;

    public MtxFontParser(byte[] bytes) {
        header = new FontHeader(bytes);
        if (TypeHelper.toInt(Byte.valueOf(header.version), 6) != 3) {
            throw new InvalidOperationException(StringHelper.concat(new String[]{"Mtx font version is incorrect. Supported '3' but was ",
                    ByteHelper.toString(header.version)}));
        }
        // Taken together, the checks require 10 ≤ secondOffset < thirdOffset ≤ bytes.length. This
        // keeps every block length non-negative and every copy inside the input.
        if (header.thirdOffset <= header.secondOffset) {
            throw new InvalidOperationException("Incorrect structure of Mtx font. CodeBlockOffset less or equal to DataBlockOffset.");
        }
        if (header.secondOffset < 10 || header.thirdOffset > bytes.length) {
            throw new InvalidOperationException("Incorrect structure of Mtx font. Block offsets lie outside of the font data.");
        }
        // Example: 100 bytes with offsets 30 and 70 give blocks of 20, 40 and 30 bytes, starting
        // at 10, 30 and 70.
        metadataBlock = new byte[header.secondOffset - TypeHelper.toInt(Byte.valueOf((byte) 10), 6)];
        glyphDataBlock = new byte[header.thirdOffset - header.secondOffset];
        tailBlock = new byte[bytes.length - header.thirdOffset];
        BufferCopy.copyArrays(ArrayHelper2.wrap(bytes), TypeHelper.toInt(Byte.valueOf((byte) 10), 6), ArrayHelper2.wrap(metadataBlock), 0, metadataBlock.length);
        BufferCopy.copyArrays(ArrayHelper2.wrap(bytes), header.secondOffset, ArrayHelper2.wrap(glyphDataBlock), 0, glyphDataBlock.length);
        BufferCopy.copyArrays(ArrayHelper2.wrap(bytes), header.thirdOffset, ArrayHelper2.wrap(tailBlock), 0, tailBlock.length);
    }
}
