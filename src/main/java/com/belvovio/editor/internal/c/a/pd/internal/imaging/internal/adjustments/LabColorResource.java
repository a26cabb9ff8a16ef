/*
 * Stores a Lab colour setting as lightness, a and b in hundredths, converting to RGB through XYZ
 * in getEntry and back in setEntry. The byte[] constructor needs 20 bytes and reads a version at
 * offset 2. It decodes the remaining fields only for version 7. Any other version leaves the
 * resource unsupported, so every channel getter and setter, and getEntry through them, throws
 * NotImplementedException via checkSupported. writeContent encodes the fields when the resource is
 * supported and otherwise defers to the base class. The default constructor starts as a supported
 * version 7 with all channels at zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class LabColorResource extends SettingsResource {
    private short lightness;
    private short aChannel;
    private short bChannel;
    private short reserved;
    private boolean supported;
    private short version;

    public LabColorResource() {
        setData(new byte[20]);
        version = 7;
        supported = true;
    }

    public LabColorResource(byte[] data) {
        if (data.length != 20) {
            throw new ImageException(StringUtils.concat("Invalid ", TypeResolver.getTypeOf(this), " data length"));
        }

        // Stays false on the early return below. That is what routes writeContent to the base
        // class and makes checkSupported throw.
        supported = false;
        setData(data);

        this.version = ByteConverter2.readShort(this.getData(), 2);
        // Only version 7's layout is decoded. For any other version, the raw data is kept and no
        // channel is parsed.
        if (this.version != 7) {
            setData(data);
            return;
        }

        // Offsets 4, 6, 8 and 10 hold lightness, a, b and the reserved value. An int value follows
        // at 12, and the enabled flag is read as an int from 16.
        lightness = ByteConverter2.readShort(this.getData(), 4);
        aChannel = ByteConverter2.readShort(this.getData(), 6);
        bChannel = ByteConverter2.readShort(this.getData(), 8);
        reserved = ByteConverter2.readShort(this.getData(), 10);
        this.setValue(ByteConverter2.readInt(this.getData(), 12));
        this.setEnabled(NumberConverter2.toBoolean(ByteConverter2.readInt(this.getData(), 16)));
        supported = true;
    }

    /**
     * Version of the color data; only version 7 is supported
     */
    public final short getVersion7() {
        return version;
    }

    public final short getLightness() {
        checkSupported();
        return lightness;
    }

    public final void setLightness(short value) {
        checkSupported();
        // Lightness is stored in hundredths, so 0..10000 corresponds to L 0..100; for example,
        // 5000 is L 50.
        if (value < 0 || value > 10000) {
            throw new ImageException("L Color must be in range from 0 to 10000");

        }
        lightness = value;
    }

    public final short getAChannel() {
        checkSupported();
        return aChannel;
    }

    public final void setAChannel(short value) {
        checkSupported();

        // The a and b values are hundredths too, so -12800..12700 is -128..127. Both bounds are
        // inclusive.
        if (value < -12800 || value > 12700) {
            throw new ImageException("A Color must be in range -12800 >= a <= 12700");
        }
        aChannel = value;
    }

    public final short getBChannel() {
        checkSupported();
        return bChannel;
    }

    public final void setBChannel(short value) {
        checkSupported();

        if (value < -12800 || value > 12700) {
            throw new ImageException("B Color must be in range -12800 >= b <= 12700");
        }
        bChannel = value;
    }


    @Override
    public short getFlag() {
        return 2;
    }


    @Override
    public final void setFlag(short value) {
        throw new NotImplementedException();
    }

    @Override
    public int getId() {
        return 0x7068666C;
    }

    @Override
    public int getVersion8() {
        return 4;
    }

    @Override
    public int getLength() {
        return 20;
    }

    @Override
    public Color2 getEntry() {
        double X = 0;
        double Y = 0;
        double Z = 0;

        double[] outX = {X};
        double[] outY = {Y};
        double[] outZ = {Z};

        // Dividing by 100.0 restores real Lab units; a stored lightness of 7500 passes L = 75.0.
        // The getters call checkSupported, so an unsupported resource throws here.
        ColorConverter3.labToXyz(getLightness() / 100.0, getAChannel() / 100.0,
                getBChannel() / 100.0, outX, outY, outZ, 0);

        X = outX[0];
        Y = outY[0];
        Z = outZ[0];

        int R = 0;
        int G = 0;
        int B = 0;

        byte[] outR = {(byte) R};
        byte[] outG = {(byte) G};
        byte[] outB = {(byte) B};

        ColorConverter3.xyzToRgb(X, Y, Z, outR, outG, outB, 0);
        // The mask converts the signed output bytes to 0..255.
        R = (outR[0]) & 0xff;
        G = (outG[0]) & 0xff;
        B = (outB[0]) & 0xff;

        return Color2.fromArgb(R, G, B);
    }

    @Override
    public void setEntry(Color2 value) {
        double X = 0;
        double Y = 0;
        double Z = 0;
        
        double[] outX = {X};
        double[] outY = {Y};
        double[] outZ = {Z};
        
        ColorConverter3.rgbToXyz(value.getR()& 0xff, value.getG() & 0xff, value.getB() & 0xff, outX, outY, outZ, 0);
        X = outX[0];
        Y = outY[0];
        Z = outZ[0];

        double l = 0;
        double a = 0;
        double b = 0;

        double[] outl = {l};
        double[] outa = {a};
        double[] outb = {b};

        ColorConverter3.xyzToLab(X, Y, Z, outl, outa, outb, 0);
        l = outl[0];
        a = outa[0];
        b = outb[0];

        // Values are scaled back to hundredths and rounded half to even: l = 53.241 gives 5324.1
        // and stores 5324, and an exact 1234.5 would store 1234. The fields are assigned directly,
        // without checkSupported or the setters' range checks.
        lightness = NumberConverter2.toShort(ExtendedMath.roundToEven(l * 100));
        aChannel = NumberConverter2.toShort(ExtendedMath.roundToEven(a * 100));
        bChannel = NumberConverter2.toShort(ExtendedMath.roundToEven(b * 100));

    }

    @Override
    public void writeContent(StreamContainer2 stream, int padding) {
        // Unsupported versions skip the field encoding below and use the base class's writeContent
        // instead.
        if (!supported) {
            super.writeContent(stream, padding);
            return;
        }

        write(stream);
        long offset = stream.getPosition();
        // Field order matches the constructor's offsets: flag, version, lightness, a, b, reserved,
        // value, then a single enabled byte. Padding is measured from offset.
        stream.write(ByteConverter2.toBytes(this.getFlag()));
        stream.write(ByteConverter2.toBytes(this.version));
        stream.write(ByteConverter2.toBytes(this.lightness));
        stream.write(ByteConverter2.toBytes(this.aChannel));
        stream.write(ByteConverter2.toBytes(this.bChannel));
        stream.write(ByteConverter2.toBytes(this.reserved));
        stream.write(ByteConverter2.toBytes(this.getValue()));
        stream.write(new byte[]{NumberConverter2.fromBoolean(isEnabled())});
        Alignment.writePadding(stream, offset);
    }

    private void checkSupported() {
        if (!supported) {
            throw new NotImplementedException("Read or write of property not supported for this color space or resource version");
        }
    }
}
