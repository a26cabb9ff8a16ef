package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Device table of an anchor or value record: one packed delta for each size from startSize to
 * endSize, read as opentype.DeviceTable reads it.
 */
class DeviceTable extends LookupSubtable {
    private int startSize;
    private int endSize;
    private List<Byte> deltas;
    private int deltaFormat;

    DeviceTable(long offset) {
        super(offset);
        this.deltas = new List<Byte>();
    }

    public final int getStartSize() {
        return this.startSize;
    }

    /**
     * Sizes outside the range, or an empty delta list, give 0. Inside the range, the index is size
     * - startSize.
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
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.castToInt64(offset, 10));
        this.startSize = reader.readUInt16();
        this.endSize = reader.readUInt16();
        if (this.endSize < this.startSize) {
            throw new FontLoadException(StringHelper.format("incorrect size values for device table StartSize = {0} EndSize={1}",
                    new Object[]{TypeHelper.boxInt32(this.startSize), TypeHelper.boxInt32(this.endSize)}));
        }
        final int format = reader.readUInt16();
        // Formats 1 to 3 mean 2, 4 or 8 bits per delta, so 8, 4 or 2 deltas per 16-bit word.
        if (format >= 1 && format <= 3) {
            this.deltaFormat = format;
            final int bits = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0, this.deltaFormat)), 14);
            final int count = this.endSize - this.startSize + 1;
            final int perWord = 16 / bits;
            while (this.deltas.size() < count) {
                final int values = reader.readUInt16();
                // The last word unpacks only the deltas that remain.
                final int n = count > this.deltas.size() + perWord ? perWord : count - this.deltas.size();
                for (int i = 0; i < n; ++i) {
                    this.deltas.addItem(OpenTypeUtils.extractBits(values, i * bits, bits));
                }
            }
            return;
        }
        throw new FontLoadException(StringHelper.format("incorrect DeltaFormat = {0} for device table",
                new Object[]{TypeHelper.boxInt32(format)}));
    }
}
