/*
 * Writes a Type 1 font to output as PFB data. For a CachingFontWrapper, it copies the original
 * file up to the eexec keyword and then rebuilds the wrapped font's program. The rebuilt
 * /CharStrings dictionary keeps only entries whose name contains a key of the wrapper's glyph-name
 * cache. That program is written as one binary segment, followed by the file's trailing section
 * from the run of zeros. Any other font is copied byte for byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.StringSet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;
import java.util.Iterator;

/// <summary>
///  Subsets the font and saves to the stream.
/// </summary>
class Type1FontSubsetter extends FontSaver {

    /// <summary>
    ///  Subsets the font and saves to the stream.
    /// </summary>
    @Override
    public void save() {
        // Only the wrapper carries the glyph-name cache that subsetting needs; other fonts take
        // the plain copy path.
        if (font instanceof CachingFontWrapper) {
            CachingFontWrapper f = (CachingFontWrapper) font;

            // Ensure notdef is in the collection.
            if (!f.getListeners().contains(GlyphName.getNotdef()))
                f.getListeners().add(GlyphName.getNotdef());

            // Preserve PFB-file segmentation.
            byte[] fontFileBytes;
            // The whole font file is read into memory from the first table's stream; its length is
            // cast to int, so the stream must be shorter than 2^31 bytes.
            Stream stream = font.getDescription().getTables()[0].getData().getStream();
            BinaryReader2 reader = new BinaryReader2(stream);
            try {
                fontFileBytes = reader.readBytes((int) stream.getLength());
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
            // Collects the filtered font program, whose length must be known before the segment
            // header is written.
            MemoryStream charStringBuffer = new MemoryStream();
            BinaryWriter writer = new BinaryWriter(output);
            try {
                byte[] eexecPrefix = TextEncodings.getAscii().getBytes("currentfile eexec");
                byte[] charStrings = TextEncodings.getAscii().getBytes("/CharStrings");
                byte[] eol1 = TextEncodings.getAscii().getBytes("\r");
                byte[] eol2 = TextEncodings.getAscii().getBytes("\n");
                byte[] endDirective = TextEncodings.getAscii().getBytes("end");
                byte[] end = TextEncodings.getAscii().getBytes("end");
                byte[] slashSign = TextEncodings.getAscii().getBytes("/");
                byte[] dpSign = TextEncodings.getAscii().getBytes("-|");
                byte[] rdDirective = TextEncodings.getAscii().getBytes("RD");
                byte[] ddSign1 = TextEncodings.getAscii().getBytes("|-\r");
                byte[] ddSign2 = TextEncodings.getAscii().getBytes("|-\n");
                byte[] ndSign1 = TextEncodings.getAscii().getBytes("ND\r");
                byte[] ndSign2 = TextEncodings.getAscii().getBytes("ND\n");
                // Sixty-four '0' characters mark where the trailing zeros after the eexec section
                // begin.
                byte[] segmentEnd = TextEncodings.getAscii()
                        .getBytes("0000000000000000000000000000000000000000000000000000000000000000");
                // This is the header of an ASCII PFB segment: marker 0x80, then type 1, then four
                // length bytes.
                byte[] segmentHead = {(byte) 0x80, 1};
                // Staging buffer for one CharStrings entry; ensureCapacity grows it, so a longer
                // entry does not overflow it.
                byte[] glyphNameBuffer = new byte[65535];
                int glyphNameBufferIndex = 0;

                // The program comes from the wrapped font, not from the wrapper.
                byte[] fontProgram = ((Type1Font2) f.getUnderlyingFont()).getFontInfo().getFontProgram();

                // Output repeats the input byte by byte; if the eexec keyword never occurs, the
                // whole file is copied unchanged.
                for (int i = 0; i < fontFileBytes.length; i++) {
                    writer.write(fontFileBytes[i]);
                    // At a match, byte i is already written, so only the remaining length-1 prefix
                    // bytes are copied; batchOnePos then points just past "currentfile eexec".
                    if (i != fontFileBytes.length - 1 && ByteArrays.matchesAt(fontFileBytes, i, eexecPrefix)) {
                        writer.write(fontFileBytes, i + 1, eexecPrefix.length - 1);
                        int batchOnePos = i + 1 + eexecPrefix.length - 1;
                        // Up to two line-end bytes are kept, so a CR LF after the keyword is
                        // copied whole.
                        for (int k = 0; k < 2; k++) {
                            if (ByteArrays.matchesAt(fontFileBytes, batchOnePos, eol1) || ByteArrays.matchesAt(fontFileBytes, batchOnePos, eol2)) {
                                writer.write(fontFileBytes[batchOnePos]);
                                batchOnePos++;
                            }
                        }

                        // copy the font program, keeping only the char strings of the used glyphs
                        BinaryWriter storeGlyphNames = new BinaryWriter(charStringBuffer);
                        try {
                            for (int i1 = 0; i1 < fontProgram.length; i1++) {
                                // Every byte before /CharStrings is copied unchanged through the
                                // else branch.
                                if (ByteArrays.matchesAt(fontProgram, i1, charStrings))
                                {
                                    // Copies the /CharStrings declaration up to its line end, then
                                    // up to two line-end bytes.
                                    while (i1 < fontProgram.length && !ByteArrays.matchesAt(fontProgram, i1, eol1) && !ByteArrays.matchesAt(fontProgram, i1, eol2)) {
                                        storeGlyphNames.write(fontProgram[i1]);
                                        i1++;
                                    }

                                    for (int s = 0; s < 2; s++) {
                                        if (ByteArrays.matchesAt(fontProgram, i1, eol1) || ByteArrays.matchesAt(fontProgram, i1, eol2)) {
                                            storeGlyphNames.write(fontProgram[i1]);
                                            i1++;
                                        }
                                    }

                                    // Each pass handles one entry: "end" copies the remainder
                                    // verbatim and stops, "/" starts an entry, and any other byte,
                                    // such as whitespace between entries, is dropped.
                                    while (i1 < fontProgram.length) {
                                        TextBuilder2 sb = new TextBuilder2();
                                        if (ByteArrays.matchesAt(fontProgram, i1, endDirective) || ByteArrays.matchesAt(fontProgram, i1, end)) {
                                            storeGlyphNames.write(fontProgram, i1, fontProgram.length - i1);
                                            i1 += fontProgram.length - i1;
                                            break;
                                        } else if (ByteArrays.matchesAt(fontProgram, i1, slashSign)) {
                                            // Gathers the name and the bytes before the -| or RD
                                            // token, for example "/A 42 "; these bytes are
                                            // buffered for every entry and discarded by the reset
                                            // below if the entry is not kept.
                                            while (i1 < fontProgram.length && !ByteArrays.matchesAt(fontProgram, i1, dpSign) && !ByteArrays.matchesAt(fontProgram, i1, rdDirective)) {
                                                glyphNameBuffer = ensureCapacity(glyphNameBuffer, glyphNameBufferIndex + 1);
                                                glyphNameBuffer[glyphNameBufferIndex++] = fontProgram[i1];
                                                sb.append((char) (0xff & fontProgram[i1]));
                                                i1++;
                                            }

                                            // Matching is by substring, so a cache key A also
                                            // keeps /Aacute and /AE.
                                            boolean state = matchesAnyKey(sb.toString(), f.computeStyleFlags());
                                            // For a kept entry, copies the RD or -| token and the
                                            // charstring bytes up to a |- or ND terminator that is
                                            // followed by CR or LF.
                                            for (; i1 < fontProgram.length && !ByteArrays.matchesAt(fontProgram, i1, ddSign1) && !ByteArrays.matchesAt(fontProgram, i1, ddSign2) && !ByteArrays.matchesAt(fontProgram, i1, ndSign1) && !ByteArrays.matchesAt(fontProgram, i1, ndSign2); i1++) {
                                                if (state) {
                                                    glyphNameBuffer = ensureCapacity(glyphNameBuffer, glyphNameBufferIndex + 1);
                                                    glyphNameBuffer[glyphNameBufferIndex++] = fontProgram[i1];
                                                }
                                            }

                                            // Appends the three terminator bytes, for example |-
                                            // and CR.
                                            if (state && i1 + 2 < fontProgram.length) {
                                                glyphNameBuffer = ensureCapacity(glyphNameBuffer, glyphNameBufferIndex + 3);
                                                glyphNameBuffer[glyphNameBufferIndex++] = fontProgram[i1];
                                                glyphNameBuffer[glyphNameBufferIndex++] = fontProgram[i1 + 1];
                                                glyphNameBuffer[glyphNameBufferIndex++] = fontProgram[i1 + 2];
                                            }

                                            // The three terminator bytes are skipped whether or
                                            // not the entry is kept.
                                            i1 += 3;
                                            // Up to two more line-end bytes then go with the
                                            // entry.
                                            for (int s = 0; s < 2; s++) {
                                                if (ByteArrays.matchesAt(fontProgram, i1, eol1) || ByteArrays.matchesAt(fontProgram, i1, eol2)) {
                                                    if (state) {
                                                        glyphNameBuffer = ensureCapacity(glyphNameBuffer, glyphNameBufferIndex + 1);
                                                        glyphNameBuffer[glyphNameBufferIndex++] = fontProgram[i1];
                                                    }

                                                    i1++;
                                                }
                                            }

                                            if (state) {
                                                storeGlyphNames.write(glyphNameBuffer, 0, glyphNameBufferIndex);
                                            }

                                            // The reset discards a rejected entry and readies the
                                            // buffer for the next one.
                                            glyphNameBufferIndex = 0;
                                        } else {
                                            i1++;
                                        }
                                    }
                                } else {
                                    storeGlyphNames.write(fontProgram[i1]);
                                }
                            }
                        } finally {
                            if (storeGlyphNames != null) {
                                storeGlyphNames.dispose();
                            }
                        }
                        // The filtered program replaces the wrapper's own font program before it
                        // is transformed for output.
                        f.getFontInfo().setFontProgram(charStringBuffer.toArray());
                        // Each byte of the filtered program is passed through EexecCipher.decrypt,
                        // from a cipher created with 0, to form the bytes of the new binary
                        // segment.
                        EexecCipher eexecCipher = new EexecCipher(0);
                        byte[] newFontProgram = new byte[ArrayHelper2.wrap(f.getFontInfo().getFontProgram()).getLength()];
                        for (int i1 = 0; i1 < ArrayHelper2.wrap(f.getFontInfo().getFontProgram()).getLength(); i1++) {
                            newFontProgram[i1] = eexecCipher.decrypt(f.getFontInfo().getFontProgram()[i1]);
                        }

                        // binary segment header followed by the processed font program
                        writer.write((byte) 0x80);
                        // Type 2 marks a binary PFB segment; the length follows as four
                        // little-endian bytes, so 70000 (0x011170) is written 70 11 01 00.
                        writer.write((byte) 2);
                        writer.write((byte) newFontProgram.length);
                        writer.write((byte) (newFontProgram.length >> 8));
                        writer.write((byte) (newFontProgram.length >> 16));
                        writer.write((byte) (newFontProgram.length >> 24));
                        writer.write(newFontProgram);

                        // skip to the trailing zeros, keeping the segment header placed before them
                        for (; batchOnePos < fontFileBytes.length - 1 && !ByteArrays.matchesAt(fontFileBytes, batchOnePos, segmentEnd); batchOnePos++) {
                        }

                        // Six bytes before the zeros is where a following ASCII segment header
                        // (marker, type and four length bytes) would sit; keeping it lets the
                        // trailer stay a whole segment.
                        if (batchOnePos >= 6 && ByteArrays.matchesAt(fontFileBytes, batchOnePos - 6, segmentHead)) {
                            batchOnePos = batchOnePos - 6;
                        }

                        // Copies the trailer from there and ends the outer loop, so the original
                        // encrypted section is never written.
                        writer.write(fontFileBytes, batchOnePos, fontFileBytes.length - batchOnePos);
                        break;
                    }
                }
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } else {
            // Fonts other than the wrapper are written without change.
            byte[] fontFileBytes;
            Stream stream1 = font.getDescription().getTables()[0].getData().getStream();
            BinaryReader2 reader = new BinaryReader2(stream1);
            try {
                fontFileBytes = reader.readBytes((int) stream1.getLength());
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
            BinaryWriter writer = new BinaryWriter(output);
            try {
                writer.write(fontFileBytes);
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }

        }
    }

    /**
     * Doubles the buffer when it is too small, or grows it to the required size if that is larger;
     * 65535 bytes with 65536 required becomes 131070.
     */
    private static byte[] ensureCapacity(byte[] buffer, int required) {
        if (required <= buffer.length) {
            return buffer;
        }
        return Arrays.copyOf(buffer, Math.max(required, buffer.length * 2));
    }

    /**
     * Returns true when any cache key occurs in stName; an empty set keeps nothing.
     */
    private boolean matchesAnyKey(String stName, StringSet states) {
        Iterator iterator = states.getKeys().iterator();
        while (iterator.hasNext()) {
            if (StringHelper.indexOf(stName, (String) iterator.next()) != -1) {
                return true;
            }
        }

        return false;
    }
}
