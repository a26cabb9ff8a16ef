/*
 * Splits a proxy graphics buffer into typed record readers and parses each one. The buffer starts
 * with two ints: a total size that must match the array length, then a record count. Each record
 * has its own size and type ints. The type picks a DwgBinaryReader subclass, which gets a copy of
 * the payload bytes. readInt and the copy step share one read offset that only moves forward, so
 * records are consumed strictly in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitarrays.DwgBytes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;

/// <summary>
/// Graphics data reader.
/// </summary>
public class GraphicsDataReader {
    private byte[] data;
    /**
     * Read offset into data. It starts at 0 and is never reset, so a second call to read()
     * continues from where the first one stopped.
     */
    private int position;
    /**
     * Passed only to the readers for record types 10, 11 and 38.
     */
    private CursorState cursor;

    /// <summary>
    /// Initializes a new instance of the <see cref="GraphicsDataReader"/> class.
    /// </summary>
    /// <param name="data">Graphics data.</param>
    /// <param name="cursor">The cursor.</param>
    public GraphicsDataReader(byte[] data, CursorState cursor) {
        this.data = data;
        this.position = 0;
        this.cursor = cursor;
    }

    /**
     * Reads graphics data.
     *
     * @return Binary reader list.
     */
    public final ObjectList<DwgBinaryReader> read() {
        ObjectList<DwgBinaryReader> result = new ObjectList<DwgBinaryReader>();
        // A null buffer, or one shorter than one int, gives an empty list instead of an error.
        if (this.data != null && this.data.length >= 4) {
            // The leading int counts the whole buffer including itself, so a 100-byte array must
            // begin with 100.
            if (this.readInt() != this.data.length) {
                throw new Exception("Error. Incorect size of graphic data.");
            }

            // A zero or negative count skips the loop and returns an empty list.
            int number = this.readInt();
            for (int i = 0; i < number; i++) {
                int size = this.readInt();
                int type = this.readInt();
                // The size includes the record's own 8-byte size and type header, so size 20 means
                // 12 payload bytes. Testing size < 8 first keeps size - 8 non-negative. Comparing
                // against the remaining bytes, rather than adding to position, rules out payloads
                // that run past the end.
                if (size < 8 || size - 8 > this.data.length - this.position) {
                    throw new Exception("Error. Incorect size of graphic data.");
                }

                size -= 8;
                byte[] recordData = new byte[size];
                ArrayUtils.copy(this.data, this.position, recordData, 0, size);
                // Moves past the payload so the next readInt lands on the following record's size
                // field.
                this.position += size;
                DwgBinaryReader reader;
                // Types not listed fall through to UnknownGraphicsRecord, so unrecognised records
                // are still kept and parsed instead of stopping the read.
                switch (type) {
                    case 2: {
                        reader = new DwgCoordinateSystem(recordData);
                        break;
                    }

                    case 4:
                        reader = new GraphicsRecord4(recordData);
                        break;

                    case 6:
                        reader = new VertexList(recordData);
                        break;

                    case 7:
                        reader = new GraphicsRecord7(recordData);
                        break;


                    case 10:
                        reader = new GraphicsRecord10(recordData, this.cursor);
                        break;

                    case 11:
                        reader = new GraphicsRecord11(recordData, this.cursor);
                        break;

                    case 14:
                        reader = new GraphicsRecord14(recordData);
                        break;


                    case 16:
                        reader = new GraphicsRecord16(recordData);
                        break;

                    case 18:
                        reader = new GraphicsRecord18(recordData);
                        break;

                    case 19:
                        reader = new GraphicsRecord19(recordData);
                        break;

                    case 20:
                        reader = new GraphicsRecord20(recordData);
                        break;

                    case 22:
                        reader = new ColorRecord(recordData);
                        break;

                    case 23:
                        reader = new GraphicsRecord23(recordData);
                        break;

                    case 24:
                        reader = new GraphicsRecord24(recordData);
                        break;

                    case 25:
                        reader = new GraphicsRecord25(recordData);
                        break;


                    case 26:
                        reader = new GraphicsRecord26(recordData);
                        break;

                    case 27:
                        reader = new ViewportRecord(recordData);
                        break;

                    case 28:
                        reader = new GraphicsRecord28(recordData);
                        break;

                    case 29:
                        reader = new GraphicsRecord29(recordData);
                        break;

                    case 30:
                        reader = new GraphicsRecord30(recordData);
                        break;

                    case 31:
                        reader = new GraphicsRecord31(recordData);
                        break;

                    case 32:
                        reader = new VertexListWithExtrusion(recordData);
                        break;

                    case 38:
                        reader = new LeaderRecord(recordData, this.cursor);
                        break;

                    default:
                        reader = new UnknownGraphicsRecord(recordData);
                        break;
                }

                // Each reader parses only its own copied bytes. An exception thrown here aborts
                // the whole read, and no partial list is returned.
                reader.readData();
                result.addItem(reader);
            }
        }

        return result;
    }

    private int readInt() {
        // At least four bytes must remain. For example, with length 10, position 6 reads bytes
        // 6–9, but position 7 throws.
        if (this.position < 0 || this.position > this.data.length - 4) {
            throw new Exception("Error. Incorect size of graphic data.");
        }

        int result = DwgBytes.readInt(this.data, this.position);
        this.position += 4;
        return result;
    }
}
