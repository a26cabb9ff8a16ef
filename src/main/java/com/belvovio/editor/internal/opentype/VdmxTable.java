/*
 * Decodes a VDMX table stored with bit-packed records and writes it back out in the plain layout.
 * parse reads the header, numRatios four-byte ratio records and numRatios uint16 offsets. For each
 * group it then reads a uint16 record count and two int16 values, followed by that many records
 * packed as bit-level deltas, from which it rebuilds yMax, xMax and yMin. The input must be
 * consumed exactly; serialize then checks the version and writes header, ratios, offsets and
 * groups into a buffer sized up front. The static block registers factories so TypeHelper can
 * create VdmxRatio and VdmxEntry.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class VdmxTable {

    static {
        // Each factory's get delegates to create, returning a fresh instance per call.
        TypeHelper.registerFactory(VdmxRatio.class, new ValueSource() {

            public VdmxRatio create() {
                return new VdmxRatio();
            }

            @Override
            public Object get() {
                return create();
            }
        });
        TypeHelper.registerFactory(VdmxEntry.class, new ValueSource() {

            public VdmxEntry create() {
                return new VdmxEntry();
            }

            @Override
            public Object get() {
                return create();
            }
        });
    }

    public static byte[] parse(byte[] data) {

        ByteReader reader = new ByteReader(data);

        //Version number (0 or 1).
        //uint16 version;
        int version = reader.readUInt16();

        //Number of VDMX groups present
        // uint16 numRecs;
        int numRecs = reader.readUInt16();

        // Number of aspect ratio groupings
        //uint16 numRatios;
        int numRatios = reader.readUInt16();

        VdmxRatio[] ratios = (VdmxRatio[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.typeOf(VdmxRatio.class),
                TypeHelper.toUnsignedInt(numRatios, 8)));
        for (int i = 0; i < TypeHelper.toUnsignedInt(numRatios, 8); i++) {
            ratios[i] = new VdmxRatio();
            ratios[i].charset = reader.readByte();
            ratios[i].ratioX = reader.readByte();
            ratios[i].ratioY = reader.readByte();
            ratios[i].ratioFlags = reader.readByte();
        }

        //uint16 offsets[numRatios];
        int[] offsets = new int[TypeHelper.toUnsignedInt(numRatios, 8)];
        for (int i = 0; i < TypeHelper.toUnsignedInt(numRatios, 8); i++) {
            offsets[i] = reader.readUInt16();
        }

        VdmxGroup[] groups = new VdmxGroup[TypeHelper.toUnsignedInt(numRecs, 8)];

        // A second reader over the same bytes decodes the bit-packed records; positions are handed
        // between the two readers before and after each group.
        BitStreamReader bitStreamReader = new BitStreamReader(data, true);
        for (int i = 0; i < TypeHelper.toUnsignedInt(numRecs, 8); i++) {
            VdmxGroup vdmxGr = new VdmxGroup();

            //uint16	recs
            vdmxGr.recordCount = reader.readUInt16();
            groups[i] = vdmxGr;

            // startsz
            // endsz
            short startsz = reader.readInt16();
            short endsz = reader.readInt16();

            // Starts the bit reader right after the group's two int16 values.
            bitStreamReader.setPosition(reader.getPosition());
            vdmxGr.entries = (VdmxEntry[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.typeOf(VdmxEntry.class),
                    vdmxGr.recordCount));
            // yMax starts at 8, and each record adds its delta plus one: deltas 0, 0, 2 give 8, 9
            // and 12.
            int yMax = 8;

            // Read all recs
            for (int j = 0; j < TypeHelper.toUnsignedInt(vdmxGr.recordCount, 8); j++) {
                // read deltas from the bit stream
                byte deltaYMax = readBit(bitStreamReader);
                byte deltaXMax = readBit(bitStreamReader);
                byte deltaYMin = readBit(bitStreamReader);

                // compute entry values
                yMax += deltaYMax;
                // Predicted from yMax times startsz, with 1024 added before dividing by 2048: yMax
                // 10 and startsz 1000 give (10000 + 1024) / 2048, about 5.38, which is then
                // converted by TypeHelper.toInt and corrected by deltaXMax.
                double scaleMax = (double) yMax * (double) startsz;
                scaleMax = (scaleMax + 1024) / 2048;

                double scaleMin = (double) yMax * (double) endsz;
                // The same scaling with endsz, negated, so a positive endsz yields a negative
                // prediction that deltaYMin corrects.
                scaleMin = -(scaleMin + 1024) / 2048;

                short xMax = (short) (TypeHelper.toInt(scaleMax, 14) + deltaXMax);
                short yMin = (short) (TypeHelper.toInt(scaleMin, 14) + deltaYMin);

                vdmxGr.entries[j] = new VdmxEntry();

                vdmxGr.entries[j].yMax = TypeHelper.toUnsignedInt(yMax, 9);
                vdmxGr.entries[j].xMax = xMax;
                vdmxGr.entries[j].yMin = yMin;

                // startSize takes the first record's yMax and endSize is overwritten on each pass,
                // ending with the last; both are narrowed to byte, keeping only the low 8 bits.
                if (j == 0)
                    vdmxGr.startSize = (byte) yMax;
                vdmxGr.endSize = (byte) yMax;

                yMax++;
            }

            // Hands the bit reader's position back so the next group header is read where the bits
            // ended.
            reader.setPosition(bitStreamReader.getPosition());
        }

        // Any bytes left over after the last group mean the table is rejected.
        if (reader.getPosition() != data.length)
            throw new InvalidOperationException("Incorrect length of 'VDMX' table");

        return VdmxTable.serialize(version, ratios, offsets, groups);
    }

    private static byte[] serialize(int version, VdmxRatio[] ratios, int[] offsets, VdmxGroup[] groups) {

        // parse accepts any version, so a value other than 0 or 1 is rejected only here, after the
        // whole body has been decoded.
        if (TypeHelper.toUnsignedInt(version, 8) != 0 && TypeHelper.toUnsignedInt(version, 8) != 1) {
            throw new ArgumentException("Version of 'VDMX' table is incorrect");
        }

        // 6 header bytes, 4 per ratio, 2 per offset, 4 per group header and 6 per record; one
        // ratio and one group of 3 records give 6 + 4 + 2 + 4 + 18 = 34.
        int size = 6 + 4 * ratios.length + 2 * offsets.length + 4 * groups.length;
        for (int i = 0; i < groups.length; i++) {
            size += 6 * groups[i].entries.length;
        }

        byte[] result = new byte[size];
        ByteWriter writer = new ByteWriter(result);

        writer.writeUShort(version);

        // The counts come from the array lengths, which parse set from numRecs and numRatios.
        writer.writeUShort(TypeHelper.toUnsignedInt(groups.length, 9));
        writer.writeUShort(TypeHelper.toUnsignedInt(ratios.length, 9));

        for (int i = 0; i < ratios.length; i++) {
            VdmxRatio ratio = ratios[i].copy();

            writer.writeByte(ratio.charset);
            writer.writeByte(ratio.ratioX);
            writer.writeByte(ratio.ratioY);
            writer.writeByte(ratio.ratioFlags);
        }

        for (int i = 0; i < offsets.length; i++) {
            writer.writeUShort(offsets[i]);
        }

        for (int i = 0; i < groups.length; i++) {
            VdmxGroup vdmxGroup = groups[i];

            //uint16	recs
            writer.writeUShort(vdmxGroup.recordCount);

            // startsz
            writer.writeByte(vdmxGroup.startSize);

            // endsz
            writer.writeByte(vdmxGroup.endSize);

            // Write all recs
            for (int j = 0; j < vdmxGroup.entries.length; j++) {
                VdmxEntry entry = vdmxGroup.entries[j].copy();

                // write entry values
                writer.writeUShort(entry.yMax);
                writer.writeShort(entry.xMax);
                writer.writeShort(entry.yMin);
            }
        }

        return result;
    }

    /**
     * Decodes one signed delta. The number of 1 bits before a 0 is the magnitude, and for a
     * nonzero magnitude one more bit gives the sign, 0 meaning negative. Bits 1 1 0 0 give -2,
     * bits 1 1 0 1 give +2, and a single 0 gives 0 with no sign bit.
     */
    private static byte readBit(BitStreamReader bitStreamReader) {
        byte value = 0x00;

        while (bitStreamReader.readBit()) {
            value++;
        }

        if (value != 0 && !bitStreamReader.readBit()) {
            value *= -1;
        }

        return value;
    }

    /**
     * One aspect-ratio record of four single-byte fields; copy, clone and Clone each return a new
     * instance, and equals compares all four fields.
     */
    private static class VdmxRatio extends PropertyBase {
        //uint8 bCharSet;
        public byte charset;

        //uint8 xRatio;
        public byte ratioX;

        //uint8 yStartRatio;
        public byte ratioY;

        //uint8 yEndRatio;
        public byte ratioFlags;

        public VdmxRatio() {
        }

        public void copyTo(VdmxRatio target) {
            target.charset = this.charset;

            target.ratioX = this.ratioX;
            target.ratioY = this.ratioY;
            target.ratioFlags = this.ratioFlags;
        }

        public VdmxRatio copy() {
            VdmxRatio target = new VdmxRatio();
            this.copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean fieldsEqual(VdmxRatio o) {
            return o.charset == this.charset
                    && o.ratioX == this.ratioX
                    && o.ratioY == this.ratioY
                    && o.ratioFlags == this.ratioFlags;
        }

        @Override
        public boolean equals(Object obj) {
            // null is never equal and the same instance always is, before the type and field
            // checks run.
            if (ObjectHelper.areSame(null, obj)) {
                return false;
            }

            if (ObjectHelper.areSame(this, obj)) {
                return true;
            }

            if (!(obj instanceof VdmxRatio)) {
                return false;
            }

            return fieldsEqual((VdmxRatio) obj);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            this.copyTo((VdmxRatio) obj);
        }
    }

    /**
     * One decoded group; after parse, recordCount equals entries.length.
     */
    private static class VdmxGroup {
        //uint16 recs
        public int recordCount;

        //uint8 startsz
        public byte startSize;

        //uint8 endsz
        public byte endSize;

        //vTable entry[recs]
        public VdmxEntry[] entries;

    }

    /**
     * One decoded record, written by serialize as yMax in uint16, then xMax and yMin in int16.
     */
    private static class VdmxEntry extends PropertyBase {
        //uint16 yPelHeight;
        public int yMax;

        //int16 yMax;
        public short xMax;

        //int16 yMin;
        public short yMin;

        public VdmxEntry() {
        }

        public void copyTo(VdmxEntry target) {
            target.yMax = this.yMax;

            target.xMax = this.xMax;
            target.yMin = this.yMin;
        }

        public VdmxEntry copy() {
            VdmxEntry target = new VdmxEntry();
            this.copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean fieldsEqual(VdmxEntry o) {
            return o.yMax == this.yMax
                    && o.xMax == this.xMax
                    && o.yMin == this.yMin;
        }

        @Override
        public boolean equals(Object obj) {

            if (ObjectHelper.areSame(null, obj)) {
                return false;
            }

            if (ObjectHelper.areSame(this, obj)) {
                return true;
            }

            if (!(obj instanceof VdmxEntry)) {
                return false;
            }

            return fieldsEqual((VdmxEntry) obj);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            this.copyTo((VdmxEntry) obj);
        }
    }
}
