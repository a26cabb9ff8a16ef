package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspaces.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.padding.PaddingUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ObjectNames;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ValueConverter;

/**
 * The PhflResourceVersion3 class.
 */
public class PhflResourceVersion3 extends PhflResource {
    /**
     * The color space.
     */
    private short colorSpace;
    /**
     * Color channel X value
     */
    private float colorX;
    /**
     * Color channel Y value
     */
    private float colorY;
    /**
     * Color channel Z value
     */
    private float colorZ;

    /**
     * Initializes a new instance of the class.
     */
    public PhflResourceVersion3() {
        // A new resource starts as 20 zero bytes, the fixed length that getLength reports, so the
        // colour channels, density and flag all begin at zero.
        this.setData(new byte[20]);
    }

    /**
     * Initializes a new instance of the {@link PhflResourceVersion3} class.
     *
     * @param data The data.
     */
    public PhflResourceVersion3(byte[] data) {
        // Only exactly 20 bytes are accepted. Layout: bytes 0-1 are not read here, 2-5 hold X, 6-9
        // Y, 10-13 Z, 14-17 density and 18-19 the luminosity flag.
        if (data.length != 20) {
            throw new PsdImageArgumentException(StringUtils
                    .concat(new Object[]{"Invalid ", ObjectNames.typeName(this),
                            " data length"}));
        }

        this.setData(data);

        // Each channel is a 4-byte float, so the offsets step by 4: 2, 6, 10.
        this.colorX = NumberConverter.readFloat(data, 2);
        this.colorY = NumberConverter.readFloat(data, 6);
        this.colorZ = NumberConverter.readFloat(data, 10);
        this.setDensity(NumberConverter.readInt(data, 14));
        // The flag is stored as a two-byte field at offset 18, the last field in the 20 bytes.
        this.setPreserveLuminosity(
                ValueConverter.toBoolean(NumberConverter.readShort(this.getData(), 18)));
    }

    /**
     * Gets the color space.
     */
    public final short getColorSpace() {
        return this.colorSpace;
    }

    /**
     * Sets the color space.
     */
    private void setColorSpace(short value) {
        this.colorSpace = value;
    }


    /**
     * Color channel X value
     */
    public final float getColorX() {
        return colorX;
    }

    /**
     * Set Color channel X
     */
    public final void setColorX(float value) {
        colorX = value;
    }


    /**
     * Color channel Y value
     */
    public final float getColorY() {
        return colorY;
    }

    /**
     * Set Color channel Y
     */
    public final void setColorY(float value) {
        colorY = value;
    }


    /**
     * Color channel Z value
     */
    public final float getColorZ() {
        return colorZ;
    }

    /**
     * Set Color channel Z
     */
    public final void setColorZ(float value) {
        colorZ = value;
    }


    /**
     * Gets the version.
     */
    @Override
    public short getVersion() {
        return 3;
    }

    /**
     * Sets version.
     */
    @Override
    public final void setVersion(short value) {
        // The version is fixed at 3 by getVersion, so this setter always throws.
        throw new NotImplementedException();
    }

    /**
     * Gets the resource key.
     */
    @Override
    public int getKey() {
        return 1885890156; // 'phfl'
    }

    /**
     * Gets the Photoshop version this resource is compatible with.
     */
    @Override
    public int getPsdVersion() {
        return 4;
    }

    /**
     * Gets data length in bytes.
     */
    @Override
    public int getLength() {
        return 20;
    }

    /**
     * Gets the RGB color.
     */
    @Override
    public Color getRgbColor() {
        // One-element arrays act as out parameters for the converter. Java bytes are signed, so &
        // 0xff maps them to 0..255; for example, byte -1 becomes 255.
        byte[] r = new byte[1];
        byte[] g = new byte[1];
        byte[] b = new byte[1];
        ColorConverter.convert(this.colorX, this.colorY, this.colorZ, r, g, b, 0);
        return Color.fromArgb(r[0]  & 0xff, g[0] & 0xff, b[0] & 0xff);
    }

    /**
     * Sets the RGB color.
     */
    @Override
    public void setRgbColor(Color value) {
        // This runs the reverse conversion. Channels are masked to 0..255 before converting, and
        // the double results are narrowed to float.
        double[] r = new double[]{0};
        double[] g = new double[]{0};
        double[] b = new double[]{0};

        ColorConverter.convert(value.getR() & 0xff, value.getG() & 0xff, value.getB() & 0xff, r, g, b, 0);
        this.colorX = ValueConverter.toFloat(r[0]);
        this.colorY = ValueConverter.toFloat(g[0]);
        this.colorZ = ValueConverter.toFloat(b[0]);
    }

    /**
     * Saves resource data to the specified stream using specified options.
     *
     * @param stream  The stream.
     */
    @Override
    public void save(StreamContainer stream, int padding) {
        // The start position is taken after the header, so alignment is measured from the start of
        // the body only.
        this.writeHeader(stream);
        long start = stream.getPosition();

        // The write order must match the offsets read by the byte-array constructor: version, X,
        // Y, Z, density, then the flag.
        stream.write(NumberConverter.toBytes(this.getVersion()));
        stream.write(NumberConverter.toBytes(this.colorX));
        stream.write(NumberConverter.toBytes(this.colorY));
        stream.write(NumberConverter.toBytes(this.colorZ));
        stream.write(NumberConverter.toBytes(this.getDensity()));
        stream.write(new byte[]{ValueConverter.toByte(this.getPreserveLuminosity())});

        // This pads the body, counted from start, up to the alignment boundary.
        PaddingUtils.align(stream, start);
    }
}
