/*
 * Writes a subset of a Type 1 font program to output. It copies the source font file and swaps its
 * encrypted section for one rebuilt from the loader's FontDef data. The rebuilt data keeps
 * everything before /CharStrings, then only those charstring entries whose name text contains a
 * key of the font's CharStringDictionary, then everything from the first "end" that follows. That
 * data is passed through Type1Cipher and written as a binary segment with a length header, and the
 * source after its run of '0' characters is copied unchanged. Fonts that are not a
 * Type1FontProgram are copied byte for byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

class Type1FontSubsetter extends FontSubsetter {
    @Override
    public void subset() {
        if (font instanceof Type1FontProgram) {
            Type1FontProgram t1fp = (Type1FontProgram) font;
            // .notdef is added to the used glyphs before anything is written, so the used set
            // always holds it.
            if (!t1fp.getUsedGlyphs().contains(GlyphName.getNotdef())) {
                t1fp.getUsedGlyphs().add(GlyphName.getNotdef());
            }

            // Only the first stream's font file is read, and it is loaded into memory whole; its
            // length is cast to int.
            Stream srcStream = font.getSource().getStreams()[0].getFontFile().getStream();
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2(srcStream);
            byte[] srcArray;
            try {
                srcArray = reader.readBytes((int) srcStream.getLength());
            } finally {
                if (reader != null) reader.dispose();
            }
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2 mstmCharStrings = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2();

            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter(output);
            try {
                byte[] literalByte = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("currentfile eexec");
                byte[] literalByte1 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("/CharStrings");
                byte[] literalByte2 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("\r");
                byte[] literalByte3 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("\n");
                byte[] literalByte4 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("end");
                byte[] literalByte10 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("end");
                byte[] literalByte5 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("/");
                byte[] literalByte6 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("-|");
                byte[] literalByte7 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("RD");
                byte[] literalByte8 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("|-\r");
                byte[] literalByte9 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("|-\n");
                byte[] literalByte11 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("ND\r");
                byte[] literalByte12 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("ND\n");
                byte[] literalByte13 = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getEncoding().getBytes("0000000000000000000000000000000000000000000000000000000000000000");
                // Bytes 0x80 0x01 are the header that starts an ASCII segment in the PFB layout;
                // they are checked for after the scan for zeros.
                byte[] literalByte14 = new byte[]{(byte) 128, (byte) 1};

                int receivedByteCount;
                // Holds one charstring entry at a time; any kept entry, name and data together,
                // must fit in these 65535 bytes.
                byte[] receivedBytes = new byte[65535];

                // The data comes from the loader, which must be a FontProgram3 or the cast throws;
                // the filtered result is later stored on t1fp's own FontDef.
                byte[] m_data = ((FontProgram3) t1fp.getFontLoader()).getFontDef().getData();
                // Source bytes are echoed to output until the eexec marker is found; that branch
                // ends with a break, so only the first match is handled, and a font without the
                // marker is copied unchanged.
                for (int i = 0; i < srcArray.length; ++i) {
                    writer.write(srcArray[i]);
                    if (i != srcArray.length - 1 && ByteArrayUtils.matchesAt(srcArray, i, literalByte)) {
                        // The marker's first byte was already written above, so only the rest is
                        // written here, and i moves past the whole marker.
                        writer.write(srcArray, 1 + i, literalByte.length - 1);
                        i += literalByte.length;
                        int templength = 0;
                        // Two single-position checks copy at most two line-end bytes, so a CR, an
                        // LF or CR LF after the marker all pass through.
                        while (templength < 2) {
                            if (ByteArrayUtils.matchesAt(srcArray, i, literalByte2) ||
                                    ByteArrayUtils.matchesAt(srcArray, i, literalByte3)) {
                                writer.write(srcArray[i]);
                                i++;
                            }
                            templength++;
                        }
                        com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter bytesWriter = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter(mstmCharStrings);
                        try {
                            // Bytes are copied verbatim until /CharStrings is found; that branch
                            // consumes the rest of the data, so only the first /CharStrings is
                            // filtered.
                            for (int j = 0; j < m_data.length; ++j) {
                                if (ByteArrayUtils.matchesAt(m_data, j, literalByte1)) {
                                    // Copies the /CharStrings line itself up to its line end, then
                                    // up to two line-end bytes.
                                    while (!ByteArrayUtils.matchesAt(m_data, j, literalByte2) &&
                                            !ByteArrayUtils.matchesAt(m_data, j, literalByte3)) {
                                        bytesWriter.write(m_data[j++]);
                                    }
                                    templength = 0;

                                    while (templength < 2) {
                                        if (ByteArrayUtils.matchesAt(m_data, j, literalByte2) ||
                                                ByteArrayUtils.matchesAt(m_data, j, literalByte3)) {
                                            bytesWriter.write(m_data[j++]);
                                        }
                                        templength++;
                                    }

                                    int receivedByteIdx = 0;
                                    while (j < m_data.length) {
                                        com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder sb = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder();
                                        // At an "end" between entries, everything left is copied
                                        // as it is and the scan stops.
                                        if (ByteArrayUtils.matchesAt(m_data, j, literalByte4) ||
                                                ByteArrayUtils.matchesAt(m_data, j, literalByte10)) {
                                            bytesWriter.write(m_data, j, m_data.length - j);
                                            j += m_data.length - j;
                                            break;
                                        }
                                        // An entry starts with '/'. Its name text runs up to "-|"
                                        // or "RD" and takes in the slash and the length field,
                                        // e.g. "/a 45 ". That text is buffered and also kept in sb
                                        // for the key test.
                                        if (ByteArrayUtils.matchesAt(m_data, j, literalByte5)) {
                                            receivedByteIdx = 0;
                                            while (!ByteArrayUtils.matchesAt(m_data, j, literalByte6) &&
                                                    !ByteArrayUtils.matchesAt(m_data, j, literalByte7)) {
                                                receivedBytes[receivedByteIdx++] = (byte) m_data[j++];
                                                sb.append((char) (m_data[j - 1] & 0xFF));
                                            }
                                            // keep only charstrings whose name is used by the subset
                                            boolean showFlag = containsAnyKey(sb.toString(), t1fp.getDictionary());
                                            // Scans the charstring body to a terminator of "|-" or
                                            // "ND" followed by CR or LF, buffering the bytes only
                                            // for kept entries.
                                            while (!ByteArrayUtils.matchesAt(m_data, j, literalByte8) &&
                                                    !ByteArrayUtils.matchesAt(m_data, j, literalByte9) &&
                                                    !ByteArrayUtils.matchesAt(m_data, j, literalByte11) &&
                                                    !ByteArrayUtils.matchesAt(m_data, j, literalByte12)) {
                                                if (showFlag) {
                                                    receivedBytes[receivedByteIdx++] = (byte) m_data[j];
                                                }
                                                j++;
                                            }
                                            // The three bytes are the two-letter terminator and
                                            // its line end; j skips them whether or not the entry
                                            // is kept.
                                            if (showFlag) {
                                                receivedBytes[receivedByteIdx++] = (byte) m_data[j];
                                                receivedBytes[receivedByteIdx++] = (byte) m_data[j + 1];
                                                receivedBytes[receivedByteIdx++] = (byte) m_data[j + 2];
                                            }
                                            j += 3;
                                            receivedByteCount = 0;
                                            // Up to two more line-end bytes after the terminator
                                            // belong to the entry as well.
                                            while (receivedByteCount < 2) {
                                                if (ByteArrayUtils.matchesAt(m_data, j, literalByte2) ||
                                                        ByteArrayUtils.matchesAt(m_data, j, literalByte3)) {
                                                    if (showFlag) {
                                                        receivedBytes[receivedByteIdx++] = (byte) (m_data[j]);
                                                    }
                                                    j++;
                                                }
                                                receivedByteCount++;
                                            }
                                            if (showFlag) {
                                                bytesWriter.write(receivedBytes, 0, receivedByteIdx);
                                            }
                                            continue;
                                        }
                                        // Bytes between entries that start neither an entry nor
                                        // "end" are skipped and not copied.
                                        j++;
                                    }
                                    continue;
                                }
                                bytesWriter.write(m_data[j]);
                            }
                        } finally {
                            if (bytesWriter != null) bytesWriter.dispose();
                        }
                        // The rebuilt data replaces the data on t1fp's FontDef, then each byte is
                        // run through Type1Cipher.decrypt to form the segment payload.
                        t1fp.getFontDef().setData(mstmCharStrings.toArray());
                        Type1Cipher tempType1Cipher = new Type1Cipher(0);
                        byte[] receivedByteData = new byte[com.belvovio.editor.internal.dotnet.System.Array2.wrap(t1fp.getFontDef().getData()).getLength()];
                        for (int k = 0; k < com.belvovio.editor.internal.dotnet.System.Array2.wrap(t1fp.getFontDef().getData()).getLength(); k++) {
                            receivedByteData[k] = tempType1Cipher.decrypt(t1fp.getFontDef().getData()[k]);
                        }

                        // binary segment header followed by the little-endian segment length
                        writer.write((byte) 0x80);
                        writer.write((byte) 0x02);

                        // The length is written low byte first; e.g. 1000 bytes (0x3E8) gives E8
                        // 03 00 00.
                        int chunkLength = receivedByteData.length;
                        writer.write((byte) chunkLength);
                        writer.write((byte) (chunkLength >> 8));
                        writer.write((byte) (chunkLength >> 16));
                        writer.write((byte) (chunkLength >> 24));

                        writer.write(receivedByteData);

                        // Drops the source's own encrypted section by moving i to the start of the
                        // run of '0' characters, or to the last byte if no run is found.
                        while (i != srcArray.length - 1) {
                            if (!ByteArrayUtils.matchesAt(srcArray, i, literalByte13)) {
                                i++;
                            } else {
                                break;
                            }
                        }
                        // A PFB segment header is 2 type bytes plus 4 length bytes, so when an
                        // ASCII segment header sits just before the zeros, i steps back 6 to copy
                        // that header with them.
                        if (ByteArrayUtils.matchesAt(srcArray, i - 6, literalByte14)) {
                            i = i - 6;
                        }
                        writer.write(srcArray, i, srcArray.length - i);
                        break;
                    }
                }
            } finally {
                if (writer != null) writer.dispose();
            }
        } else {
            // Other font programs are not subset: the whole source font file is written out
            // unchanged.
            Stream srcStream = font.getSource().getStreams()[0].getFontFile().getStream();
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2(srcStream);
            byte[] srcArray;
            try {
                srcArray = reader.readBytes((int) srcStream.getLength());
            } finally {
                if (reader != null) reader.dispose();
            }
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter(output);
            try {
                writer.write(srcArray);
            } finally {
                if (writer != null) writer.dispose();
            }
        }
    }

    /**
     * Substring test: returns true when any dictionary key appears anywhere in text, e.g. "/a 45 "
     * with key "a". It returns false for an empty dictionary.
     */
    private boolean containsAnyKey(String text, CharStringDictionary dict) {
        Iterator iterator = dict.getKeys().iterator();
        while (iterator.hasNext()) {
            if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.indexOf(text, (String) iterator.next()) != -1) return true;
        }
        return false;
    }
}
