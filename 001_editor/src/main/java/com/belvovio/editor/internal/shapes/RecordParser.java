/*
 * Decodes one string entry from a byte array, starting with a flag byte that says whether font
 * runs and rich-text runs follow the string. Font runs are copied four bytes at a time, and their
 * font index is remapped through the dictionary when it falls in range. Rich-text runs fill a
 * RichTextFormat, which takes its font and flags from the first run only. The parts that were
 * present choose the result: EncryptedStreamRecord when there is rich text, CellFontRuns for runs
 * alone, and otherwise a plain StringRef.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import java.util.HashMap;

class RecordParser {
    static StringRef parseRecord(byte[] data, int offset, HashMap dictionary) throws Exception {
        // Bit 0 marks font runs and bit 1 marks rich text.
        boolean hasRuns = ((data[offset] & 0xFF) & 1) != 0;
        boolean hasRichText = ((data[offset] & 0xFF) & 2) != 0;

        offset++;

        EntryCollection runs = null;
        RichTextFormat richFormat = null;

        int[] offsetHolder = new int[] { offset };
        String text = BinaryRecordIO.readString(data, offsetHolder);
        offset = offsetHolder[0];
        byte[] record = null;
        if (hasRuns) {
            int count = ByteConverter2.readInt(data, offset);
            // The 4-byte count must leave room for count*4 bytes; with length 20 and offset 8,
            // (20-8-4)/4 allows at most 2 runs.
            if (count < 0 || count > (data.length - offset - 4) / 4)
                throw new IndexOutOfBoundsException("Run count " + count + " exceeds record data");
            record = new byte[count * 4];
            offset += 4;

            for (int i = 0; i < count; i++) {
                System.arraycopy(data, offset, record, i * 4, 4);
                int fontIndex = ByteConverter2.readUnsignedShort(data, offset + 2) & 0xFFFF;
                if (fontIndex < dictionary.size())
                    System.arraycopy(ByteConverter2.toBytes((int)dictionary.get(fontIndex)), 0, record, i * 4 + 2, 2);

                offset += 4;
            }
        }

        if (hasRichText) {
            richFormat = new RichTextFormat();
            richFormat.runs = new EntryCollection();

            int[] runOffsetHolder = new int[] { offset };
            String runsText = BinaryRecordIO.readString(data, runOffsetHolder);
            offset = runOffsetHolder[0];
            int count = ByteConverter2.readInt(data, offset);
            offset += 4;

            // Each rich-text run takes 12 bytes, and the loop also stops when the data ends before
            // count runs are read.
            for (int i = 0; i < count && offset < data.length; i++, offset += 12) {
                TextEntry run = new TextEntry();
                int startAt = ByteConverter2.readUnsignedShort(data, offset) & 0xFFFF;
                // The last run reaches to the end of the text; any other run ends at the next
                // run's start, inclusive, so starts 0 and 5 give substring(0, 6).
                if (offset + 12 >= data.length) {
                    run.text = runsText.substring(startAt);
                } else {
                    int endAt = ByteConverter2.readUnsignedShort(data, offset + 12) & 0xFFFF;

                    run.text = runsText.substring(startAt, startAt + endAt - startAt + 1);
                }
                run.startIndex = ByteConverter2.readUnsignedShort(data, offset + 2) & 0xFFFF;
                run.endIndex = ByteConverter2.readUnsignedShort(data, offset + 4) & 0xFFFF;

                // Only the first run supplies the format's font, remapped the same way as above,
                // and its flags byte.
                if (i == 0) {
                    int font = ByteConverter2.readUnsignedShort(data, offset + 6) & 0xFFFF;
                    if (font < dictionary.size())
                        font = (int)dictionary.get(font);

                    richFormat.fontIndex = font;
                    richFormat.flags = data[offset + 8];
                }
            }
        }

        if (richFormat != null)
            return new EncryptedStreamRecord(text, record, richFormat);
        if (record != null)
            return  new CellFontRuns(text, record,0);

        return new StringRef(text,0);
    }
}
