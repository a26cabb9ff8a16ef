package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class VariantValue implements BytesProvider
{
    private int type;
    private byte[] data;

    public VariantValue(short value) {
        this.type = 2;
        this.data = new byte[4];
        BinaryConverter.writeInt16(this.data, value);
    }

    public VariantValue(int value) {
        this.type = 3;
        this.data = new byte[4];
        BinaryConverter.writeInt32(this.data, value);
    }

    public VariantValue(float value) {
        this.type = 4;
        this.data = ByteConverter2.getBytes(value);
    }

    public VariantValue(double value) {
        this.type = 5;
        this.data = ByteConverter2.getBytes(value);
    }

    public VariantValue(DateTimeValue value) {
        DateTimeValue value2 = DateTimeValue.fromLong(0).copy();
        this.type = 64;
        this.data = new byte[8];
        DateTimeValue value3 = value.copy();
        if (DateTimeValue.differs(value, value2)) {
            value2.assign(value3);
        }
        BinaryConverter.writeInt64(this.data, value3.toLong());
    }

    public VariantValue(boolean value) {
        this.type = 11;
        this.data = new byte[4];
        BinaryConverter.writeInt32(this.data, value ? 65535 : 0);
    }

    public VariantValue(String value) {
        this(value, true);
    }

    public VariantValue(String value, boolean unicode) {
        final int len = value.length() + 1;

        MemoryStream2 buffer = new MemoryStream2();
        BinaryWriter writer = new BinaryWriter(buffer);

        writer.writeInt(len & 0xFFFFFFFFL);

        byte[] stringData;

        int packedLen = len;
        if (len % 2 == 1) {
            packedLen++;
        }

        if (unicode) {
            this.type = 31;
            stringData = new byte[packedLen * 2];
            byte[] src = ObjectFactory.createFromInt(1200)
                    .getBytes(value);
            ArrayHelper2.copy(
                    ArrayHelper2.toPointer(src),
                    ArrayHelper2.toPointer(stringData),
                    src.length
            );
        } else {
            this.type = 30;
            stringData = new byte[packedLen];
            byte[] src = ObjectFactory.createFromInt(1251)
                    .getBytes(value);
            ArrayHelper2.copy(
                    ArrayHelper2.toPointer(src),
                    ArrayHelper2.toPointer(stringData),
                    src.length
            );
        }

        writer.writeBytes(stringData);
        writer.close();
        this.data = buffer.toArray();
    }

    public VariantValue(int type, byte[] data) {
        this.type = type;
        MemoryStream2 ms = new MemoryStream2();
        try {
            BinaryWriter bw = new BinaryWriter(ms);
            try {
                bw.writeBytes(data);
                padToAlignment(ms, bw);
                this.data = ms.toArray();
            } finally {
                if (bw != null)
                    bw.dispose();
            }
        }
        finally{
            if (ms != null)
                ms.dispose();
        }
    }

    public VariantValue(byte[] data) {
        this.type = BinaryConverter.readUInt16(data, 0);
        this.data = BinaryConverter.slice(data, 4, data.length - 4);
    }

    public VariantValue(BinaryBlob value) {
        this.type = 65;
        byte[] blob = value.getBytes();
        this.data = BinaryConverter.slice(blob, 0, blob.length);
    }

    @Override
    public final byte[] toBytes() {
        MemoryStream2 ms = new MemoryStream2();
        try {
            BinaryWriter bw = new BinaryWriter(ms);
            try {
                bw.writeShort((this.type & 0xFFFF));
                bw.writeShort(0);
                bw.writeBytes(this.data);
                padToAlignment(ms, bw);
                bw.close();
                return ms.toArray();
            } finally {
                if (bw != null)
                    bw.dispose();
            }
        } finally {
            if (ms != null)
                ms.dispose();
        }
    }

    private void padToAlignment(MemoryStream2 ms, BinaryWriter bw) {
        final int padSize = (int) ms.getLength() % 4;
        if (padSize > 0) {
            bw.writeBytes(new byte[padSize]);
        }
    }

    public final boolean tryGetShort(/* out */ short[] value) {
        if (type == 2) {
            value[0] = BinaryConverter.readInt16(data, 0);
            return true;
        }

        value[0] = 0;
        return false;
    }

    public final boolean tryGetInt(/* out */ int[] value) {
        if (type == 3) {
            value[0] = BinaryConverter.readInt32(data, 0);
            return true;
        }

        value[0] = 0;
        return false;
    }

    public final boolean tryGetBoolean(/* out */ boolean[] value) {
        if (this.type == 11) {
            if (this.data.length == 2) {
                value[0] = ((BinaryConverter.readUInt16(this.data, 0)) != 0);
            } else {
                value[0] = ((BinaryConverter.readInt64(this.data, 0)) != 0);
            }
            return true;
        }

        value[0] = false;
        return false;
    }

    public final boolean tryGetFloat(/* out */ float[] value) {
        if (this.type == 4) {
            value[0] = ByteConverter2.getSingle(this.data, 0);
            return true;
        }

        value[0] = 0;
        return false;
    }

    public final boolean tryGetDouble(/* out */ double[] value) {
        if (this.type == 5) {
            value[0] = ByteConverter2.getDouble(this.data, 0);
            return true;
        }

        value[0] = 0;
        return false;
    }

    public final boolean tryGetDateTime(/* out */ DateTimeValue[] value) {
        DateTimeValue.fromLong(0).assign(value[0]);
        if (this.type != 64) {
            return false;
        }

        long[] l = { 0 };
        boolean error = !tryGetLong(l);
        long intValue = l[0];

        if (error) return false;
        try {
            DateTimeValue.fromLong(intValue).assign(value[0]);
            return true;
        } catch (RuntimeException e)
        {
            MiscUtils.ignoreException(e);
            return false;
        }
    }

    public final boolean tryGetLong(/* out */ long[] value) {
        if (this.type == 64) {
            long b0 = BinaryConverter.readInt64(this.data, 0);
            value[0] = BinaryConverter.readInt64(this.data, 4) << 32 | b0 & 0xFFFFFFFFL;
            return true;
        }

        value[0] = 0;
        return false;
    }

    public final boolean tryGetString(/* out */ String[] value, int codepage) {
        if (this.type == 30 || this.type == 31) {
            if (this.type == 31)
                codepage = 1200;

            try {
                String text = ObjectFactory.createFromInt(codepage)
                        .getString(this.data, 4, this.data.length - 4);

                int l = text.length();
                int index = StringHelper.indexOf(text, '\u0000');
                value[0] = index < 0 ? text : StringHelper.remove(text, index, l - index);
                return true;
            } catch(RuntimeException e) {
                MiscUtils.ignoreException(e);
            }
        }

        value[0] = StringHelper.empty;
        return false;
    }

    final boolean tryGetBlob(/* out */ BinaryBlob[] value) {
        if (this.type == 65) {
            value[0] = new BinaryBlob(this.data);
            return true;
        }

        value[0] = null;
        return false;
    }

    public final boolean isKnownType() {
        return this.type == 30 || this.type == 31 || this.type == 2
                || this.type == 3 || this.type == 64 || this.type == 11
                || this.type == 4 || this.type == 5;
    }
}
