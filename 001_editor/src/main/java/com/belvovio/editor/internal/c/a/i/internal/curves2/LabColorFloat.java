/*
 * Holds a color as three floats plus opacity in a 20-byte record. Despite their names, getColor
 * feeds lightness, chromaA and chromaB straight into the XYZ-to-RGB conversion. setColor fills
 * them with the XYZ values produced from RGB, so the fields carry XYZ components. write emits the
 * channel depth, the three floats, opacity and a visibility byte after the base header, with no
 * version or state check.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class LabColorFloat extends ColoredResource
{
    private short type;


    public final short getType() {
        return type;
    }


    private float lightness;

    public final float getLightness() {
        return lightness;
    }

    public final void setLightness(float value) {
        lightness = value;
    }


    private float chromaA;

    public final float getChromaA() {
        return chromaA;
    }

    public final void setChromaA(float value) {
        chromaA = value;
    }

    private float chromaB;

    public final float getChromaB() {
        return chromaB;
    }

    public final void setChromaB(float value) {
        chromaB = value;
    }

    @Override
    public short getChannelDepth() {
        // write emits this as the first short of the body.
        return 3;
    }

    @Override
    public final void setChannelDepth(short value) {
        throw new NotImplementedException();
    }

    @Override
    public int getTypeId(){
        return 0x7068666C; // 'phfl'
    }

    @Override
    public int getVersion(){return 4;}

    @Override
    public int getDataLength(){return 20;}

    public LabColorFloat()
    {
        // The zeroed buffer has the 20-byte length that the parsing constructor insists on; all
        // three floats start at zero.
        setData(new byte[20]);
    }

    public LabColorFloat(byte[] data)
    {
        // Any length other than 20 is rejected before any field is read.
        if (data.length != 20)
        {
            throw new InvalidValueException(StringHelper.concat(new Object[]{"Invalid ", ReferenceHelper.getType(this), " data length"}));
        }

        setData(data);

        // The floats sit at offsets 2, 6 and 10, and the opacity int at 14.
        int pos = 2;
        lightness = ByteConverter2.readFloat(data, pos);
        pos += 4;
        chromaA = ByteConverter2.readFloat(data, pos);
        pos += 4;
        chromaB = ByteConverter2.readFloat(data, pos);
        pos += 4;
        setOpacity(ByteConverter2.readInt(data, pos));
        pos += 4;
        setChannelDepth(HexParser.unboxShort(ByteConverter2.readShort(getData(), pos)));
    }

    @Override
    public Color getColor()
    {        int r0 = 0;
        int g0 = 0;
        int b0 = 0;
        // One-element arrays serve as out parameters for the converter.
        byte[] r0Ref = {(byte) r0};
        byte[] g0Ref = {(byte) g0};
        byte[] b0Ref = {(byte) b0};

        // The stored floats are passed as X, Y and Z, with no Lab step.
        ColorConverter2.xyzToRgb(lightness, chromaA, chromaB, r0Ref, g0Ref, b0Ref, 0);

        // Masking with 0xFF turns the converter's signed bytes into 0-255 channel values.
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

        // The XYZ components are stored directly, so getColor converts exactly these values back
        // to RGB.
        lightness = HexParser.toFloat(x);
        chromaA = HexParser.toFloat(y);
        chromaB = HexParser.toFloat(z);
    }

    @Override
    public void write(StreamContainer stream, int version)
    {
        writeTo(stream);
        // Padding is measured from this position, the start of the body.
        final long position = stream.getPosition();

        // The body is the depth short, three floats, the opacity int and one visibility byte: 19
        // bytes before padding.
        stream.write(ByteConverter2.writeShort(this.getChannelDepth()));
        stream.write(ByteConverter2.writeFloat(lightness));
        stream.write(ByteConverter2.writeFloat(chromaA));
        stream.write(ByteConverter2.writeFloat(chromaB));
        stream.write(ByteConverter2.writeInt(this.getOpacity()));

        stream.write(new byte[]{HexParser.booleanToByte(isVisible())});

        AlignmentUtil.writePadding(stream, position);
    }
}
