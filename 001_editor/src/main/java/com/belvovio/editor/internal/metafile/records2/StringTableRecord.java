/*
 * Writes a count followed by that many entries, each a 32-bit key, a 32-bit flags value and a
 * Unicode name. The count is set separately from the three arrays. getDataSize and writeData both
 * loop count times and index keys, flags and names directly, so each array needs at least count
 * entries before either method is called.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/**
 * PSD string table resource record.
 */
public final class StringTableRecord extends ResourceBlock {

    private int count;
    private int[] keys;
    private int[] flags;
    private String[] names;

    public StringTableRecord() {
        setResourceId((short) 1054);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public int[] getKeys() {
        return keys;
    }

    public void setKeys(int[] value) {
        keys = value;
    }

    public int[] getFlags() {
        return flags;
    }

    public void setFlags(int[] value) {
        flags = value;
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] value) {
        names = value;
    }

    @Override
    public int getDataSize() {
        // For example, count 2 with name sizes 10 and 14 gives 4 + (8 + 10) + (8 + 14) = 44.
        int size = 4; // The 'count' field
        int count = this.count;
        String[] names = getNames();
        for (int i = 0; i < count; ++i) {
            size += 2 * 4; // The 'keys[i]' and 'flags[i]' fields

            String name = names[i];
            size += PsdIoHelper.getPascalStringSize(name); // The 'names[i]' field
        }

        return size;
    }

    @Override
    public int getEncodedSize() {
        return 6;
    }

    @Override
    protected void writeData(StreamContainer container) {
        // The loop bound is the stored count, not any array length, so extra array entries are
        // ignored.
        int count = this.count;
        container.write(ByteConverter2.toBytes(count));
        int[] keys = getKeys();
        int[] flags = getFlags();
        String[] names = getNames();
        for (int i = 0; i < count; ++i) {
            container.write(ByteConverter2.toBytes(keys[i]));
            container.write(ByteConverter2.toBytes(flags[i]));

            String name = names[i];
        // The name comes last in each entry, after key and flags, matching the order getDataSize
        // counts.
        PsdIoHelper.writeUnicodeString(container, name);
        }
    }
}
