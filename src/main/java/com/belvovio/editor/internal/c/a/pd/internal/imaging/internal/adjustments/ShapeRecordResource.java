package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Shape record resource
 */
public class ShapeRecordResource extends ResourceBlock {
    /**
     * Resource identifier
     */
    public static final int FORMAT_TAG = 1954108264;

    /**
     * Gets signature
     */
    @Override
    public int getSignature() {
        return 943868237;
    }

    /**
     * Gets resource identifier
     */
    @Override
    public int getId() {
        return FORMAT_TAG;
    }

    /**
     * Must equal the bytes writeContent emits after the block header, field for field. Components,
     * layers and data must be non-null here. Example: no components, 2 knots, 1 layer and 40 data
     * bytes give 54 + 54 + 28 + 8 + 40 = 184.
     */
    @Override
    public int getLength() {
        // mode, transform, color depth, component count
        int length = 2 + 6 * 8 + 2 + 2;
        // Each component adds whatever its own writeTo emits.
        for (TextStyleHeader c : getComponents()) {
            length += c.getByteSize();
        }
        // Knot count short plus 26 bytes per knot, the fixed size PathKnotRecord.writeTo writes.
        length += 2 + getKnotCount() * 26;
        // Path type (2), source x/y, width and height (16), dpi x/y (8) and layer count (2) make
        // 28.
        length += 4 * 7;
        // The 4 pad bytes written after the layer count, then 4 bytes per layer entry.
        length += 4 + 4 * getLayers().length;

        length += getData().length;
        return length;
    }

    @Override
    public int getVersion8() {
        return 5;
    }

    /**
     * Mode
     */
    private short mode;

    /**
     * Gets the mode.
     */
    public short getMode() {
        return this.mode;
    }

    /**
     * Sets the mode.
     *
     * @param value short value.
     */
    public void setMode(short value) {
        this.mode = value;
    }

    /**
     * Geometric transform data
     */
    private double[] transform;

    /**
     * Geometric transform data
     */
    public double[] getTransform() {
        return this.transform;
    }

    /**
     * Geometric transform data
     *
     * @param value double[] value.
     */
    public void setTransform(double[] value) {
        this.transform = value;
    }

    /**
     * Color depth
     */
    private short colorDepth;

    /**
     * Color depth
     */
    public short getColorDepth() {
        return this.colorDepth;
    }

    /**
     * Color depth
     *
     * @param value short value.
     */
    public void setColorDepth(short value) {
        this.colorDepth = value;
    }

    /**
     * Number of components
     */
    public short getComponentCount() {
        // A null array counts as zero. The cast keeps only 16 bits, so more than 32767 entries
        // wrap.
        int result = 0;
        if (this.getComponents() != null) {
            result = (short) this.getComponents().length;
        }
        return (short) result;
    }

    /**
     * Array of text style headers components in shape style
     */
    private TextStyleHeader[] components;

    /**
     * Array of text style headers components in shape style
     */
    public TextStyleHeader[] getComponents() {
        return this.components;
    }

    /**
     * Array of text style headers components in shape style
     *
     * @param value TextStyleHeader[] value.
     */
    public void setComponents(TextStyleHeader[] value) {
        this.components = value;
    }

    /**
     * Number of path knots
     */
    public short getKnotCount() {
        int result = 0;
        if (this.getKnots() != null) {
            result = (short) this.getKnots().length;
        }
        return (short) result;
    }

    /**
     * Array of path knot records
     */
    private PathKnotRecord[] knots;

    /**
     * Array of path knot records
     */
    public PathKnotRecord[] getKnots() {
        return this.knots;
    }

    /**
     * Array of path knot records
     *
     * @param value PathKnotRecord[] value.
     */
    public void setKnots(PathKnotRecord[] value) {
        this.knots = value;
    }

    /**
     * Path type
     */
    private short pathType;

    /**
     * Path type
     */
    public short getPathType() {
        return this.pathType;
    }

    /**
     * Path type
     *
     * @param value short value.
     */
    public void setPathType(short value) {
        this.pathType = value;
    }

    /**
     * Source x
     */
    private int sourceX;

    /**
     * Source x
     */
    public int getSourceX() {
        return this.sourceX;
    }

    /**
     * Source x
     *
     * @param value int value.
     */
    public void setSourceX(int value) {
        this.sourceX = value;
    }

    private int sourceY;

    /**
     * Source y
     */
    public int getSourceY() {
        return this.sourceY;
    }

    /**
     * Source y
     *
     * @param value int value.
     */
    public void setSourceY(int value) {
        this.sourceY = value;
    }

    private int width;

    /**
     * Width
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Width
     *
     * @param value int value.
     */
    public void setWidth(int value) {
        this.width = value;
    }

    private int height;

    /**
     * Height
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Height
     *
     * @param value int value.
     */
    public void setHeight(int value) {
        this.height = value;
    }

    private int dpiX;

    /**
     * Horizontal resolution
     */
    public int getDpiX() {
        return this.dpiX;
    }

    /**
     * Horizontal resolution
     *
     * @param value int value.
     */
    public void setDpiX(int value) {
        this.dpiX = value;
    }

    /**
     * Vertical resolution
     */
    private int dpiY;

    /**
     * Vertical resolution
     */
    public int getDpiY() {
        return this.dpiY;
    }

    /**
     * Vertical resolution
     *
     * @param value int value.
     */
    public void setDpiY(int value) {
        this.dpiY = value;
    }

    /**
     * Get the number of layers.
     */
    public short getLayerCount() {
        int result = 0;
        if (this.getLayers() != null) {
            result = (short) this.getLayers().length;
        }
        return (short) result;
    }

    /**
     * Array of layer entries, 4 bytes per layer in header.
     */
    private FontIndexEntry[] layers;

    /**
     * Array of layer entries, 4 bytes per layer in header.
     */
    public FontIndexEntry[] getLayers() {
        return this.layers;
    }

    /**
     * Array of layer entries, 4 bytes per layer in header.
     *
     * @param value FontIndexEntry[] value.
     */
    public void setLayers(FontIndexEntry[] value) {
        this.layers = value;
    }


    /**
     * Flag
     */
    private short flag;

    /**
     * Flag
     */
    public short getFlag() {
        return this.flag;
    }

    /**
     * Flag
     */
    public void setFlag(short value) {
        this.flag = value;
    }

    private short columns;

    /**
     * Number of columns
     */
    public short getColumns() {
        return this.columns;
    }

    /**
     * Number of columns
     *
     * @param value short value.
     */
    public void setColumns(short value) {
        this.columns = value;
    }

    private short rows;

    /**
     * Number of rows
     */
    public short getRows() {
        return this.rows;
    }

    /**
     * Number of rows
     *
     * @param value short value.
     */
    public void setRows(short value) {
        this.rows = value;
    }

    private short tiles;

    /**
     * Number of tiles
     */
    public short getTiles() {
        return this.tiles;
    }

    /**
     * Number of tiles
     *
     * @param value short value.
     */
    public void setTiles(short value) {
        this.tiles = value;
    }

    /**
     * Extra count
     */
    private short extraCount;

    /**
     * Extra count
     */
    public short getExtraCount() {
        return this.extraCount;
    }

    /**
     * Extra count
     * @param value short value.
     */
    public void setExtraCount(short value) {
        this.extraCount = value;
    }

    /**
     * Trailing data, written after the layer entries.
     */
    private byte[] data;

    /**
     * Trailing data, written after the layer entries.
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * Trailing data, written after the layer entries.
     *
     * @param value byte[] value.
     */
    public void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public void writeContent(StreamContainer2 writer, int version) {
        write(writer);

        // The order below defines the layout; getLength assumes the same order and sizes.
        writer.write(ByteConverter.toBytes(mode)); // mode
        // Any transform not exactly six values is replaced by 48 zero bytes, so this field is
        // always 6 x 8 bytes wide.
        if (getTransform() != null && getTransform().length == 6) {
            for (double transformValue : getTransform()) { // transformData
                writer.write(ByteConverter.toBytes(transformValue));
            }
        } else {
            /* No transform values. */
            writer.write(new byte[48]);
        }
        writer.write(ByteConverter.toBytes(colorDepth)); // color depth

        // Loops run to the count from the getter, so a null array writes a zero count and no
        // entries.
        short componentCount = getComponentCount(); // count of components
        writer.write(ByteConverter.toBytes(componentCount));
        TextStyleHeader[] components = getComponents();
        for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) { // components
            components[componentIndex].writeTo(writer);
        }

        short knotCount = getKnotCount(); // count of knots
        writer.write(ByteConverter.toBytes(knotCount));
        PathKnotRecord[] knots = getKnots();
        for (int knotIndex = 0; knotIndex < knotCount; knotIndex++) { // knots
            knots[knotIndex].writeTo(writer, version);
        }

        writer.write(ByteConverter.toBytes(pathType)); // path type

        writer.write(ByteConverter.toBytes(sourceX)); // source x
        writer.write(ByteConverter.toBytes(sourceY)); // source y
        writer.write(ByteConverter.toBytes(width)); // width
        writer.write(ByteConverter.toBytes(height)); // height

        writer.write(ByteConverter.toBytes(dpiX)); // dpi x
        writer.write(ByteConverter.toBytes(dpiY)); // dpi y

        short layerCount = getLayerCount();
        writer.write(ByteConverter.toBytes(layerCount)); // layer count
        // Counted by the "4 +" term in getLength.
        writer.write(new byte[4]); // layer pad bytes

        FontIndexEntry[] layers = getLayers();
        for (int layerIndex = 0; layerIndex < layerCount; layerIndex++) { // array of layer entries
            layers[layerIndex].writeTo(writer, version);
        }

        // The data array is edited in place before writing and must hold at least 33 bytes. Each
        // short keeps only its low byte, written twice.
        byte[] data = getData();
        data[25] = (byte) columns;
        data[26] = (byte) columns;
        data[27] = (byte) rows;
        data[28] = (byte) rows;
        data[29] = (byte) tiles;
        data[30] = (byte) tiles;
        data[31] = (byte) extraCount;
        data[32] = (byte) extraCount;
        // Bytes 0-1 are zeroed and bytes 2-9 repeat the values stored at 25-32.
        data[0] = 0;
        data[1] = 0;
        data[2] = (byte) columns;
        data[3] = (byte) columns;
        data[4] = (byte) rows;
        data[5] = (byte) rows;
        data[6] = (byte) tiles;
        data[7] = (byte) tiles;
        data[8] = (byte) extraCount;
        data[9] = (byte) extraCount;

        writer.write(data);
    }
}
