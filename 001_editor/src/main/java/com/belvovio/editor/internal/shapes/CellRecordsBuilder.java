/*
 * Builds a type 0x005A record that stores a run of row cells, giving each row a 9-byte slot and
 * each string cell a 4-byte header plus its encoded text. build sizes the body with computeSize.
 * When the body exceeds 8224 bytes, it is split across ContinueRecord chunks collected in
 * subRecords, and flushChunk closes one chunk and opens the next. write emits this record's header
 * and bytes, then each chunk in order, so build has to run before write.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

class CellRecordsBuilder extends RecordBase2
{
    /**
     * Body bytes not yet placed in a closed chunk. build sets it from computeSize and flushChunk
     * subtracts each closed chunk, so it also decides the size of the next chunk.
     */
    private int remaining = 0;
    /**
     * Continuation chunks in emission order. It stays null when the body fits in one record, and
     * write then emits nothing extra.
     */
    private ArrayList subRecords;

    CellRecordsBuilder()
    {
        setType(0x005A);
    }

    /**
     * Expects a non-empty list sorted by row, because the first and last entries give the row
     * bounds. Each row in that span, gaps included, counts 9 bytes. A string cell trades its 9
     * bytes for 4 plus one byte per character when ASCII, or two per character otherwise. Example:
     * rows 3 to 5 with one ASCII string "abc" give 3*9 = 27, then 27 - 9 + 4 + 3 = 25, then 25 + 4
     * = 29.
     */
    int computeSize(ArrayList cells)
    {
        short firstRow = ((CellEntry)cells.get(0)).row;
        int size = (((CellEntry)cells.get(cells.size() - 1)).row - firstRow + 1) * 9;

        for (int i = 0; i < cells.size(); i++)
        {
            CellEntry cv = (CellEntry)cells.get(i);
            if (cv.type == 4)
            {
                size -= 9;
                String content = HexParser.asString(cv.value);
                if(RecordUtils.isAscii(content))
                    size += 4 + content.length();
                else
                    size += 4 + content.length() * 2;
            }
        }
        // Adds the 4-byte header at the start of data: last row byte, first row byte and two bytes
        // of the xf index.
        size += 4;
        return size;
    }

    /**
     * offset is a one-element array so that the reset to 0 reaches the caller. The current chunk's
     * length becomes the bytes written so far, and those bytes leave remaining. A new
     * ContinueRecord sized to the smaller of remaining and 8224 is then appended and returned, and
     * the caller fills it through getData5.
     */
    private RecordBase2 flushChunk(RecordBase2 current, int[] offset)
    {
        current.setLength((short)offset[0]);
        remaining -= offset[0];
        offset[0] = 0;
        ContinueRecord ctn = new ContinueRecord();
        byte[] data;
        if (remaining < 8224)
            data = new byte[remaining];
        else
            data = new byte[8224];
        ctn.setBytes(data);
        ListUtil.add(this.subRecords, (Object) ctn);
        return ctn;
    }

    void build(int xfIndex, ArrayList cells)
    {
        remaining = computeSize(cells);
        // 8224 is the largest body a single chunk receives here; anything bigger takes the chunked
        // path.
        if (remaining > 8224)
        {
            // On this path the main record's length is not set here; flushChunk sets it when it
            // closes this first chunk.
            data = new byte[8224];
            RecordBase2 current = this;
            this.subRecords = new ArrayList();
            byte[] cdata = data;
            int offset = 4;
            // Only the low byte of each row goes into the header, last row first, then first row.
            data[0] = (byte)((CellEntry)cells.get(cells.size() - 1)).row;
            data[1] = (byte)((CellEntry)cells.get(0)).row;
            System.arraycopy(ByteConverter2.getBytes(xfIndex), 0, data, 2, 2);

            for (int i = 0; i < cells.size(); i++)
            {
                CellEntry cv = (CellEntry)cells.get(i);
                if (cv.type == 4) //String
                {
                    String text = HexParser.asString(cv.value);
                    byte[] vBytes = RecordUtils.toCompressedBytes(text);

                    // Starts a new chunk before the 4-byte string header when header and text
                    // would not both fit, so the header is never split across chunks.
                    if (offset + 4 + vBytes.length > cdata.length)
                    {
                        int[] off = new int[]{ offset };
                        current = flushChunk(current, off);
                        offset = off[0];
                        cdata = current.getData5();
                    }
                    cdata[offset] = 2; //String tag
                    System.arraycopy(ByteConverter2.getBytes(text.length()), 0, cdata, offset + 1, 2);
                    cdata[offset + 3] = 0; //Compressed tag
                    if (vBytes == null) continue;
                    else
                    {
                        // Advancing by 3 makes the next byte the flag slot at the old offset + 3,
                        // which the branches below overwrite with the real flag.
                        offset += 3;
                        int totestrLen = 0;
                        int rem = cdata.length - offset;
                        // len counts the flag byte plus every encoded byte still to write, since
                        // totestrLen starts at 0.
                        int len = vBytes.length - totestrLen + 1;
                        // Text counts as compressed when the encoder returned one byte per
                        // character. The flag is then 0x00, otherwise 0x01.
                        boolean compressed = vBytes.length == text.length();

                        if (rem >= len)
                        {
                            cdata[offset] = (byte)(compressed ? 0x00 : 0x01);
                            offset++;
                            System.arraycopy(vBytes, 0, cdata, offset, vBytes.length);
                            offset += vBytes.length;
                            continue;
                        }
                        else
                        {
                            boolean write = true;
                            // Writes the flag once, then fills the rest of the chunk with as many
                            // text bytes as fit, trimmed to an even count for compressed text. It
                            // flushes with the filled length and continues at the start of the
                            // next chunk until the tail fits. Example: rem 6 and 10 compressed
                            // bytes give len 11. The flag leaves rem 5, trimmed to 4, so four
                            // bytes are copied and flushed, and the next chunk takes the other 6.
                            while (rem < len)
                            {
                                if (write)
                                {
                                    write = false;
                                    cdata[offset] = (byte)(compressed ? 0x00 : 0x01);
                                    offset++;
                                    rem--;
                                    if (compressed) rem = rem % 2 == 0 ? rem : rem - 1;
                                }
                                System.arraycopy(vBytes, totestrLen, cdata, offset, rem);
                                totestrLen += rem;
                                int[] off = new int[]{ offset + rem };
                                current = flushChunk(current, off);
                                offset = off[0];
                                cdata = current.getData5();
                                offset = 0;
                                rem = cdata.length - offset;
                                len = vBytes.length - totestrLen;
                            }
                            // The tail that fits in the current chunk is copied last, and offset
                            // moves past it.
                            System.arraycopy(vBytes, totestrLen, cdata, offset, len);
                            totestrLen += len;
                            offset += len;
                        }
                    }
                }
                else
                {
                    // A non-string slot needs all 9 bytes in one chunk, so a full chunk is flushed
                    // first.
                    if (offset + 9 > cdata.length)
                    {
                        int[] off = new int[]{ offset };
                        current = flushChunk(current, off);
                        offset = off[0];
                        cdata = current.getData5();
                    }
                }
                // A null value, and type 0, leave the slot as the zeros of the freshly allocated
                // array and only move offset by 9.
                if (cv.value == null) offset += 9;
                else
                {
                    // Type codes map to tag bytes: 1 is a double with tag 1; 3 is an error with
                    // tag 0x10 and the error byte; 2 is a boolean with tag 4 and 1 for true; 6 is
                    // an integer written as a double with tag 1. Doubles fill the 8 bytes after
                    // the tag.
                    switch (cv.type)
                    {
                        case 0: offset += 9; break;
                        case 1: //Double value
                            cdata[offset] = 1;
                            ShortWriter.writeDouble(cdata, offset + 1, ((Double)cv.value).doubleValue());
                            offset += 9;
                            break;
                        case 3: //Error value
                            cdata[offset] = 0x10;
                            cdata[offset + 1] = ((Byte)cv.value);
                            offset += 9;
                            break;
                        case 2: //Boolean value
                            cdata[offset] = 4;
                            if ((Boolean)cv.value == true) cdata[offset + 1] = 1;
                            offset += 9;
                            break;
                        case 6: //NUMBER
                            cdata[offset] = 1;
                            ShortWriter.writeDouble(cdata, offset + 1, (double) ((Integer)cv.value).intValue());
                            offset += 9;
                            break;
                    }
                }
            }
        }
        else
        {
            // Single-record path: the length is the computed size, and data is allocated to
            // exactly that size.
            setLength((short)remaining);
            data = new byte[remaining];
            int offset = 4;

            data[0] = (byte)((CellEntry)cells.get(cells.size() - 1)).row;
            data[1] = (byte)((CellEntry)cells.get(0)).row;
            // Starting one row before the first cell's row means the first cell needs no gap
            // padding.
            int row = (data[1] & 0xFF) - 1;
            System.arraycopy(ByteConverter2.getBytes(xfIndex), 0, data, 2, 2);
            for (int i = 0; i < cells.size(); i++)
            {
                CellEntry cv = (CellEntry)cells.get(i);
                // Rows missing between consecutive cells are left as zeroed 9-byte slots. Example:
                // a previous row of 3 and a cell at row 6 add (6 - 3 - 1) * 9 = 18 to offset.
                if (row + 1 != cv.row)
                    offset += (cv.row - row - 1) * 9;
                row = cv.row;
                if (cv.value == null) offset += 9;
                else
                {
                    switch (cv.type)
                    {
                        case 0: offset += 9; break;
                        case 1: //Double value
                            data[offset] = 1;
                            ShortWriter.writeDouble(data, offset + 1, ((Double)cv.value).doubleValue());
                            offset += 9;
                            break;
                        case 3: //Error value
                            data[offset] = 0x10;
                            data[offset + 1] = ((Byte)cv.value);
                            offset += 9;
                            break;
                        case 2: //Boolean value
                            data[offset] = 4;
                            if ((Boolean)cv.value == true) data[offset + 1] = 1;
                            offset += 9;
                            break;
                        case 4: //String value
                            String s = HexParser.asString(cv.value);
                            data[offset] = 0x02;
                            byte[] bytes = RecordUtils.toCompressedBytes(s);
                            // When encoding yields no bytes, only the tag and a 0 flag are
                            // written, and the cell takes 4 bytes with both length bytes left
                            // zero.
                            if (bytes == null)
                            {
                                data[offset + 3] = 0x00;
                                offset += 4;
                                break;
                            }
                            else if (bytes.length == s.length())
                            {
                                // The character count goes in the two bytes after the tag, then
                                // flag 0 because the encoder produced one byte per character.
                                System.arraycopy(ByteConverter2.getBytes(s.length()), 0, data, offset + 1, 2);
                                data[offset + 3] = 0;
                                System.arraycopy(bytes, 0, data, offset + 4, bytes.length);
                            }
                            else
                            {
                                System.arraycopy(ByteConverter2.getBytes(s.length()), 0, data, offset + 1, 2);
                                data[offset + 3] = 1;
                                System.arraycopy(bytes, 0, data, offset + 4, bytes.length);
                            }
                            // A string cell takes 4 header bytes plus its encoded bytes instead of
                            // a 9-byte slot.
                            offset += bytes.length + 4;
                            break;

                        case 6: //NUMBER
                            data[offset] = 1;
                            double v = ((Integer)cv.value).intValue();
                            ShortWriter.writeDouble(data, offset + 1, v);
                            offset += 9;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Emits the type as 16 bits and the length as 32 bits, then the first getLength bytes of data,
     * then each continuation chunk through its own write.
     */
    @Override
    void write(RecordWriter recordWriter) throws Exception
    {
        recordWriter.writeInt16(getType2());
        recordWriter.writeInt32(getLength());
        recordWriter.writeBytes(this.data, 0, getLength());
        if (this.subRecords != null)
            for (int i = 0; i < this.subRecords.size(); i++)
                ((ContinueRecord)this.subRecords.get(i)).write(recordWriter);
    }
}
