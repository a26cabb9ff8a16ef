/*
 * Holds strings keyed by 32-bit id and converts them to and from a binary layout. The layout is a
 * 32-bit entry count, then for each entry an id, a character count and the character data, with
 * the whole padded to a multiple of 4 bytes. Only the low 16 bits of codePage choose the encoding.
 * Code page 1200 stores two bytes per character, with the count rounded up to even. Any other code
 * page stores one byte per character, decoded or encoded through an ObjectFactory codec.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

public class CodePageStringTable implements BytesProvider {
    private int codePage = 1252;
    private SortedList<Long, String> table = new SortedList<Long, String>();

    public final SortedList<Long, String> getTable() {
        return this.table;
    }

    /**
     * A table built empty uses code page 1200, not the 1252 field default.
     */
    CodePageStringTable() {
        this.codePage = 1200;
    }

    CodePageStringTable(byte[] rawBuffer, int codePage) {
        this.codePage = codePage;

        int numberOfEntries = (int) BinaryConverter.readUInt32(rawBuffer, 0);
        int pos = 4;
        for (int i = 0; i < numberOfEntries; i++) {
            // Stops reading once the 8-byte id and count header would run past the buffer, even if
            // fewer entries than the declared count were read.
            if ((long) pos + 8 > rawBuffer.length) {
                break;
            }
            long id = BinaryConverter.readUInt32(rawBuffer, pos) & 0xFFFFFFFFL;
            long cchData = BinaryConverter.readUInt32(rawBuffer, pos + 4) & 0xFFFFFFFFL;

            pos += 8;

            long dataSize = ((codePage & 0xffff) == 1200) ? (cchData & 0xFFFFFFFFL) * 2 : (cchData & 0xFFFFFFFFL);
            // An entry is stored only when its count is below the buffer length and its data fits
            // in the buffer; otherwise it is skipped.
            if ((cchData & 0xFFFFFFFFL) < rawBuffer.length && (long) pos + dataSize <= rawBuffer.length) {
                TextBuilder2 entry = new TextBuilder2((int) cchData);
                for (int j = 0; j < (cchData & 0xFFFFFFFFL); j++) {
                    if ((codePage & 0xffff) == 1200) {
                        entry.append((char) BinaryConverter.readUInt16(rawBuffer, pos + j * 2));
                    } else {
                        entry.append(ObjectFactory.createFromInt(codePage & 0xffff)
                                .decode(new byte[]{rawBuffer[pos + j]}));
                    }
                }

                // Trailing NUL characters, such as the terminator toBytes writes, are stripped.
                while (entry.length() > 0 && entry.charAt(entry.length() - 1) == '\0') {
                    entry.setLength(entry.length() - 1);
                }

                if ((codePage & 0xffff) == 1200) {
                    // Odd counts round up to even before advancing, so a count of 3 moves pos by 8
                    // bytes, matching the layout toBytes writes.
                    if ((((cchData & 0xFFFFFFFFL) % 2) & 0xFFFFFFFFL) == 1) {
                        cchData += 1;
                    }
                    pos += (int) ((cchData & 0xFFFFFFFFL) + (cchData & 0xFFFFFFFFL));
                } else {
                    pos += (int) cchData;
                }

                table.set_Item(id, entry.toString());
            }
        }
    }

    @Override
    public final byte[] toBytes() {
        MemoryStream2 memoryStream = new MemoryStream2();
        BinaryWriter bw = new BinaryWriter(memoryStream);
        bw.writeInt(table.size() & 0xFFFFFFFFL);


        Iterator<KeyValuePair<Long, String>> iterator = table.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Long, String> entry = iterator.next();
                bw.writeInt(entry.getKey());

                String str = entry.getValue();

                // Length includes the terminating null character
                int cchData = str.length() + 1;

                // The stored count includes the terminator, so "ab" is written as 3.
                bw.writeInt(cchData & 0xFFFFFFFFL);

                // For 1200 the byte size is the count rounded to even and then doubled: "ab" gives
                // 3, then 4, then 8 bytes.
                if ((codePage & 0xffff) == 1200) {
                    if (cchData % 2 == 1) {
                        cchData++;
                    }
                    cchData += cchData;
                }

                // The buffer starts zeroed, so the bytes after the encoded text form the
                // terminator and padding.
                byte[] unicodeData = new byte[cchData];

                byte[] cpData =
                        ObjectFactory.createFromInt(codePage & 0xffff).encode(str);
                ArrayHelper2.copy(ArrayHelper2.toPointer(cpData), ArrayHelper2.toPointer(unicodeData), cpData.length);
                bw.writeBytes(unicodeData);
            }
        } finally {
            // The iterator is disposed even if writing throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        //Padding to multiple of 4
        int padSize = (4 - (int) (memoryStream.getLength() % 4)) % 4;
        // padSize is 0 when the length is already a multiple of 4, else the number of bytes to the
        // next multiple; a length of 13 gives 3.
        if (padSize > 0) {
            byte[] pad = new byte[padSize];
            bw.writeBytes(pad);
        }

        bw.close();

        return memoryStream.toArray();
    }
}
