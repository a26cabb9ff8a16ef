/*
 * Holds a Lab color as three signed shorts in hundredths, parses them from a fixed 20-byte record
 * and writes them back after the base header. Conversion to and from Color goes through XYZ with
 * ColorConverter2. The fromData flag is the shared state. The no-argument constructor sets it, and
 * so does parsing a record whose version is 7. While it is false, the L, a and b accessors throw,
 * getColor fails through them, and write hands the whole record to the base class instead of
 * emitting the fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LabColorFixed extends ColoredResource
{
    /**
     * Stored in hundredths of L: the setter accepts 0 to 10000, so 5000 stands for L 50.0.
     */
    private short lightness;


    public final short getLightness() {
        ensureMutable();
        return lightness;
    }

    public final void setLightness(short value) {
        ensureMutable();
        // Bounds are inclusive; an out-of-range value throws and leaves the stored value
        // unchanged.
        if (value >= 0 && value <= 10000) {
            lightness = value;
        } else {
            throw new InvalidValueException("L Color must be in range from 0 to 10000");
        }
    }


    /**
     * Hundredths of a, from -12800 to 12700 inclusive, which is -128.00 to 127.00.
     */
    private short chromaA;

    public final short getChromaA() {
        ensureMutable();
        return chromaA;
    }

    public final void setChromaA(short value) {
        ensureMutable();
        if (value >= -12800 && value <= 12700) {
            chromaA = value;
        } else {
            throw new InvalidValueException("A Color must be in range -12800 >= a <= 12700");
        }
    }


    private short chromaB;

    public final short getChromaB() {
        ensureMutable();
        return chromaB;
    }

    public final void setChromaB(short value) {
        ensureMutable();
        if (value >= -12800 && value <= 12700) {
            chromaB = value;
        } else {
            throw new InvalidValueException("B Color must be in range -12800 >= b <= 12700");
        }
    }


    /**
     * Read from the record and written back unchanged; nothing else in the class uses it.
     */
    private short reserved;

    @Override
    public short getChannelDepth() {
        // write emits this as the first short of the body; the parsing constructor skips the same
        // two bytes.
        return 2;
    }

    @Override
    public final void setChannelDepth(short value) {
        throw new NotImplementedException();
    }

    /**
     * Record version read from offset 2; only the value 7 makes the L, a and b fields usable.
     */
    private short version;

    @Override
    public int getTypeId()
    {
        return 0x7068666C; // 'phfl'
    }

    @Override
    public int getVersion()
    {
        return 4;
    }
    @Override
    public int getDataLength() {
        return 20;
    }

    public final short getVersion2() {
        return version;
    }

    /**
     * True when L, a and b hold usable values; ensureMutable and write both branch on it.
     */
    private boolean fromData;

    public LabColorFixed()
    {
        // The zeroed buffer has the 20-byte length that the parsing constructor requires, and
        // version 7 makes the zero L, a and b readable.
        setData(new byte[20]);
        version = 7;
        fromData = true;
    }

    public LabColorFixed(byte[] data)
    {
        if (data.length != 20)
        {
            throw new InvalidValueException(StringHelper.concat(new Object[]{"Invalid ", ReferenceHelper.getType(this), " data length"}));
        }

        fromData = false;
        setData(data);

        // Offsets 0-1 are skipped; the version short starts at offset 2.
        int pos = 2;
        version = ByteConverter2.readShort(this.getData(), pos);
        pos += 2;
        // For any other version the fields stay zero and fromData stays false, so the accessors
        // throw and write falls back to the base class.
        if (version != 7) {
            setData(data);
            return;
        }

        // After the version come the L, a, b and reserved shorts at offsets 4, 6, 8 and 10, the
        // opacity int at 12 and a color int at 16.
        lightness = ByteConverter2.readShort(this.getData(), pos);
        pos += 2;
        chromaA = ByteConverter2.readShort(this.getData(), pos);
        pos += 2;
        chromaB = ByteConverter2.readShort(this.getData(), pos);
        pos += 2;
        reserved = ByteConverter2.readShort(this.getData(), pos);
        pos += 2;
        setOpacity(ByteConverter2.readInt(this.getData(), pos));
        pos += 4;
        // setColor does not check fromData, and it recomputes lightness, chromaA and chromaB from
        // this color, replacing the values read above.
        setColor(HexParser.toColor(Integer.valueOf(ByteConverter2.readInt(getData(), pos))));
        fromData = true;
    }


    @Override
    public Color getColor()
    {
        // Dividing by 100 turns hundredths into Lab units, so chromaA -2550 becomes a = -25.5.
        // Each getter calls ensureMutable, so this throws while fromData is false.
        double L = getLightness() / 100.0; // 0-100
        double a = getChromaA() / 100.0; // -128 to 127
        double b = getChromaB() / 100.0; // -128 to 127

        // Lab -> XYZ
        double x;
        double y;
        double z;
        {
            // One-element arrays act as out parameters for the converter.
            double[] x0Ref = {0.0}, y0Ref = {0.0}, z0Ref = {0.0};
            ColorConverter2.labToXyz(L, a, b, x0Ref, y0Ref, z0Ref, 0);
            x = x0Ref[0];
            y = y0Ref[0];
            z = z0Ref[0];
        }
        // XYZ -> RGB
        byte[] r0Ref;
        byte[] g0Ref;
        byte[] b0Ref;
        {
            int r0 = 0;
            int g0 = 0;
            int b0 = 0;
            r0Ref = new byte[]{(byte)r0};
            g0Ref = new byte[]{(byte)g0};
            b0Ref = new byte[]{(byte)b0};

            ColorConverter2.xyzToRgb(x, y, z, r0Ref, g0Ref, b0Ref, 0);
        }
        // Masking with 0xFF reads the converter's bytes as 0-255 rather than as negative Java
        // bytes.
        return Color.fromArgb(r0Ref[0] & 0xFF, g0Ref[0] & 0xFF, b0Ref[0] & 0xFF);
    }

    @Override
    public void setColor(Color value)
    {
        double x;;double y;double z;
        {
            x = 0.0;
            y = 0.0;
            z = 0.0;
        }
        // RGB -> XYZ
        {
            double[] x0Ref = {x}, y0Ref = {y}, z0Ref = {z};
            ColorConverter2.rgbToXyz(value.getR() & 0xFF, value.getG() & 0xFF, value.getB() & 0xFF, x0Ref, y0Ref, z0Ref, 0);

            x = x0Ref[0];
            y = y0Ref[0];
            z = z0Ref[0];
        }
        double l;
        double a;
        double b;
        {
            l = 0.0;
            a = 0.0;
            b = 0.0;
        }
        // XYZ -> Lab
        {

            double[] l0Ref = {l}, a0Ref = {a}, b0Ref = {b};
            ColorConverter2.xyzToLab(x, y, z, l0Ref, a0Ref, b0Ref, 0);
            l = l0Ref[0];
            a = a0Ref[0];
            b = b0Ref[0];
        }
        // Results are rounded to hundredths, so L 53.237 becomes 5324. Unlike the setters, this
        // step has no range check and no ensureMutable call.
        lightness = TypeHelper.toShort(MathUtils.round(l * 100));
        chromaA = TypeHelper.toShort(MathUtils.round(a * 100));
        chromaB = TypeHelper.toShort(MathUtils.round(b * 100));
    }

    @Override
    public void write(StreamContainer stream, int version)
    {
        // Without valid Lab fields, the base class writes the record instead.
        if (!fromData) {
            super.write(stream, version);
            return;
        }

        writeTo(stream);
        // The body starts at this position, and the padding is measured from it.
        final long position = stream.getPosition();

        // The body is six shorts (depth, version, L, a, b, reserved), then the opacity int and one
        // visibility byte: 17 bytes before padding.
        stream.write(ByteConverter2.writeShort(this.getChannelDepth()));
        stream.write(ByteConverter2.writeShort(this.version));
        stream.write(ByteConverter2.writeShort(lightness));
        stream.write(ByteConverter2.writeShort(chromaA));
        stream.write(ByteConverter2.writeShort(chromaB));
        stream.write(ByteConverter2.writeShort(reserved));
        stream.write(ByteConverter2.writeInt(this.getOpacity()));
        stream.write(new byte[]{HexParser.booleanToByte(isVisible())});

        AlignmentUtil.writePadding(stream, position);
    }

    private void ensureMutable() {
        if (!fromData) {
            throw new NotImplementedException(
                    "Read or write of property not supported for this color space or resource version");
        }
    }
}
