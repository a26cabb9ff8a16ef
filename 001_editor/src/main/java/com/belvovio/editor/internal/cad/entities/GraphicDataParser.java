/*
 * Splits a binary graphic block into typed records. readEntities checks a leading total size and
 * reads a record count. For each record it reads an 8-byte header of length and type flag, copies
 * the payload into its own array, builds the matching record class, runs that record's execute
 * step and appends it. Every read goes through readInt, which advances the shared position cursor,
 * and readEntities never resets that cursor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.codec.ByteConverter2;
import com.belvovio.editor.internal.geometry2.ReaderState;

public class GraphicDataParser {
	/**
	 * The reader state is passed on only to the records for flags 10, 11 and 38.
	 */
	public GraphicDataParser(byte[] data, ReaderState state) {
        this.data = data;
        this.position = 0;
        this.state = state;
    }

    /**
     * Reads four bytes at the cursor through ByteConverter2 and then moves the cursor past them.
     */
    private int readInt() {
        int result = ByteConverter2.bytesToInt(data, position);
        position += 4;
        return result;
    }

    private final byte[] data;
    private int position;
    private final ReaderState state;

    public final List<GraphicRecord> readEntities() {
        List<GraphicRecord> list = new List<GraphicRecord>();

        // if empty graphic data
        if (data == null || data.length < 4) {
            return list;
        }

        int length = readInt();

        // incorrect graphic data
        if (length != data.length) {
            throw new Exception("Incorrect size of graphic data.");
        }

        int count = readInt();

        for (int i = 0; i < count; i++) {
            // At least the 8-byte header of each record must remain.
            if (data.length - position < 8) {
                throw new Exception("Incorrect size of graphic data.");
            }
            length = readInt();
            int flag = readInt();
            // The length includes the header, so it must be at least 8 and the payload must fit in
            // the remaining bytes. Comparing by subtraction keeps position plus length from
            // overflowing. Trace: 20 bytes holding total 20, count 1, record length 12 and flag 4
            // give a 4-byte payload that ends exactly at byte 20.
            if (length < 8 || length - 8 > data.length - position) {
                throw new Exception("Incorrect size of graphic data.");
            }
            byte[] innerData = new byte[length - 8];
            System.arraycopy(data, position, innerData, 0, length - 8);
            position += length - 8;

            GraphicRecord entity;
            // The flag selects the record class. Any flag not listed becomes an UnknownEntity, so
            // its payload is kept rather than rejected.
            switch (flag) {
                case 4:
                    entity = new PointEntity(innerData);
                    break;
                case 6:
                    entity = new PointSequence(innerData);
                    break;
                case 7:
                    entity = new PointList(innerData);
                    break;
                case 10:
                    entity = new EntityType10(innerData, state);
                    break;
                case 11:
                    entity = new TextEntity(innerData, state);
                    break;
                case 14:
                    entity = new EntityType14(innerData);
                    break;
                case 16:
                    entity = new EntityType16(innerData);
                    break;
                case 18:
                    entity = new EntityType18(innerData);
                    break;
                case 19:
                    entity = new EntityType19(innerData);
                    break;
                case 20:
                    entity = new EntityType20(innerData);
                    break;
                case 22:
                    entity = new ColorRecord(innerData);
                    break;
                case 23:
                    entity = new EntityType23(innerData);
                    break;
                case 24:
                    entity = new EntityType24(innerData);
                    break;
                case 25:
                    entity = new EntityType25(innerData);
                    break;
                case 26:
                    entity = new IntPairRecord(innerData);
                    break;
                case 2:
                    entity = new DxfBaseReader(innerData);
                    break;
                case 27:
                    entity = new HatchEntity(innerData);
                    break;
                case 28:
                    entity = new EntityType28(innerData);
                    break;
                case 29:
                    entity = new EntityType29(innerData);
                    break;
                case 30:
                    entity = new EntityType30(innerData);
                    break;
                case 31:
                    entity = new EntityType31(innerData);
                    break;
                case 32:
                    entity = new PointSequenceWithPoint(innerData);
                    break;
                case 38:
                    entity = new AttributeEntity(innerData, state);
                    break;
                default:
                    entity = new UnknownEntity(innerData);
                    break;
            }

            // Each record parses its own payload before it is added. An exception here stops the
            // whole read, and no list is returned.
            entity.execute();
            list.addItem(entity);
        }
        return list;
    }
}
