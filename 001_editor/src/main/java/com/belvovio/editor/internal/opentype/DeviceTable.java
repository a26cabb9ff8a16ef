/*
 * Reads a table of small per-size adjustment values from font data and answers lookups for one
 * size. load seeks to the table's offset and reads the first size, the last size and a format
 * code. It then unpacks one packed value per size from 16-bit words, and getDelta maps a size in
 * that range to its unpacked value. load must run before getDelta: until then the range is 0..0
 * and the list is empty, so every lookup returns 0.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DeviceTable extends OpenTypeTable {
    private int startSize;
    private int endSize;
    private List<Byte> deltas;
    private int deltaFormat;

    public DeviceTable(long offset) {
        super(offset);
        this.deltas = new List<>();
    }

    public final int getStartSize() {
        return this.startSize;
    }

    /**
     * A size outside startSize..endSize, or a table with nothing loaded, gives 0 rather than an
     * exception.
     */
    public final byte getDelta(int size) {
        if (size >= this.startSize && size <= this.endSize) {
            if (this.deltas.size() == 0) {
                return 0;
            }
            return this.deltas.get_Item(size - this.getStartSize()).byteValue();
        }
        return 0;
    }

    @Override
    public void load(FontDataReader rd) {
        rd.seek(this.offset & 0xFFFFFFFFL);
        this.startSize = rd.readUInt16() & 0xFFFF;
        this.endSize = rd.readUInt16() & 0xFFFF;
        if (this.endSize < this.startSize) {
            throw new FontStateException(StringHelper.format("incorrect size values for device table StartSize = {0} EndSize={1}",
                    new Object[]{Integer.valueOf(this.startSize), Integer.valueOf(this.endSize)}));
        }
        final int v = rd.readUInt16() & 0xFFFF;
        if (v >= 1 && v <= 3) {
            this.deltaFormat = v;
            // Format 1, 2 or 3 gives 2, 4 or 8 bits per value, so each 16-bit word holds 8, 4 or 2
            // values (num4).
            final int num2 = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0, this.deltaFormat)), 14);
            final int num3 = this.endSize - this.startSize + 1;
            final int num4 = 16 / num2;
            while (this.deltas.size() < num3) {
                final int values = rd.readUInt16();
                // Whole words are unpacked while more values remain than one word holds, and the
                // last word yields only the remainder. Example: sizes 9..12 in format 2 need 4
                // values of 4 bits each; 4 is not greater than 0+4, so the one word read takes the
                // else branch and all 4 values come from it.
                if (num3 > this.deltas.size() + num4) {
                    for (int i = 0; i < num4; ++i) {
                        this.deltas.addItem(OpenTypeUtils.extractBits(values, i * num2, num2));
                    }
                } else {
                    final int num5 = num3 - this.deltas.size();
                    for (int i = 0; i < num5; ++i) {
                        this.deltas.addItem(OpenTypeUtils.extractBits(values, i * num2, num2));
                    }
                }
            }
            return;
        }
        throw new FontStateException(StringHelper.format("incorrect DeltaFormat = {0} for device table",
                new Object[]{Integer.valueOf(v)}));
    }
}
