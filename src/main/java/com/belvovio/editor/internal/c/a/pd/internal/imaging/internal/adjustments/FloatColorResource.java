/*
 * Stores a colour setting as three floats that getEntry and setEntry treat as X, Y and Z,
 * converting to and from an RGB Color2 through ColorConverter3. The byte[] constructor needs
 * exactly 20 bytes. It reads the floats at offsets 2, 6 and 10, an int value at 14, and the
 * enabled flag from 18. writeContent, after the base write, emits the fixed flag 3, the three
 * floats, the value and one enabled byte, then pads from the recorded offset. getFlag always
 * returns 3, and setFlag throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class FloatColorResource extends SettingsResource {
    private short identifier;
    private float firstValue;
    private float secondValue;
    private float thirdValue;

    public FloatColorResource() {
        // Zeroed 20-byte buffer, so all three components start at 0.
        setData(new byte[20]);
    }

    public FloatColorResource(byte[] data) {
        // Any length other than 20 throws ImageException, and the message names the runtime type.
        if (data.length != 20) {
            throw new ImageException(StringUtils.concat("Invalid ", TypeResolver.getTypeOf(this), " data length"));
        }
        setData(data);

        // Offsets 0 and 1 hold the flag that writeContent writes and are not read here. Each float
        // takes 4 bytes, which gives the offsets 2, 6 and 10.
        this.firstValue = ByteConverter2.readFloat(data, 2);
        this.secondValue = ByteConverter2.readFloat(data, 6);
        this.thirdValue = ByteConverter2.readFloat(data, 10);
        this.setValue(ByteConverter2.readInt(data, 14));
        this.setEnabled(NumberConverter2.toBoolean(ByteConverter2.readShort(this.getData(), 18)));
    }

    public final short getIdentifier() {
        return identifier;
    }

    /**
     * Represents the first value as X in XYZ to RGB conversion
     */
    public final float getFirstValue() {
        return firstValue;
    }

    public final void setFirstValue(float value) {
        firstValue = value;
    }

    /**
     * Represents the second value as Y in XYZ to RGB conversion
     */
    public final float getSecondValue() {
        return secondValue;
    }

    public final void setSecondValue(float value) {
        secondValue = value;
    }

    /**
     * Represents the third value as Z in XYZ to RGB conversion
     */
    public final float getThirdValue() {
        return thirdValue;
    }

    public final void setThirdValue(float value) {
        thirdValue = value;
    }

    @Override
    public short getFlag() {
        return 3;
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
        // The converter returns its results through one-element arrays; the initial zeros only
        // seed them. Masking with 0xff turns the signed byte into 0 to 255, so a stored byte of -1
        // becomes 255.
        int R = 0, G = 0, B = 0;
        byte[] outR = {(byte) R};
        byte[] outG = {(byte) G};
        byte[] outB = {(byte) B};
        ColorConverter3.xyzToRgb(firstValue, secondValue, thirdValue, outR, outG, outB, 0);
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
        
        // Channels are masked to 0 to 255 before conversion. The double results are narrowed to
        // float for storage, so precision beyond float is dropped.
        ColorConverter3.rgbToXyz(value.getR()& 0xff, value.getG() & 0xff, value.getB() & 0xff, outX, outY, outZ, 0);
        X = outX[0];
        Y = outY[0];
        Z = outZ[0];
        
        firstValue = NumberConverter2.toFloat(X);
        secondValue = NumberConverter2.toFloat(Y);
        thirdValue = NumberConverter2.toFloat(Z);
    }

    @Override
    public void writeContent(StreamContainer2 stream, int padding) {
        write(stream);
        // Start position after the base write. Alignment.writePadding uses it to pad what is
        // written below.
        long offset = stream.getPosition();
        stream.write(ByteConverter2.toBytes(this.getFlag()));
        stream.write(ByteConverter2.toBytes(this.firstValue));
        stream.write(ByteConverter2.toBytes(this.secondValue));
        stream.write(ByteConverter2.toBytes(this.thirdValue));
        stream.write(ByteConverter2.toBytes(this.getValue()));
        stream.write(new byte[]{NumberConverter2.fromBoolean(isEnabled())});
        Alignment.writePadding(stream, offset);
    }

}
