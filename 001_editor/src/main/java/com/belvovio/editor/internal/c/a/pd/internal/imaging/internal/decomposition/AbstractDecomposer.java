/*
 * Holds the per-pixel state of a decomposition over an image's bounds: an int table with one slot
 * per cached pixel, an int-to-int map filled through loadTile, a depth and a marker. Subclasses
 * implement process and fill the table through setCellValue or setTableValue. createReader then
 * passes the table and map to a TiledView whose slot count depends on the depth. renderTo writes
 * the map and depth after the base class data. The reading constructor reads a count, that many
 * key/value pairs and then the depth.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames2.TiledView;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks.DefaultContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.OperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;

/**
 * The Abstract Decomposer.
 */
public abstract class AbstractDecomposer extends PixelTileCache {
    protected final ObjectBase context;
    private final CodecInfo table;
    private final IntIntDictionary entries;
    private int depth;
    private Marker source4;

    protected AbstractDecomposer(RasterImage4 image, ObjectBase options) {
        super(image, options.getBounds());
        this.context = options;
        // One int per pixel reported by pixelCount, all starting at 0, so any cell a subclass
        // never sets reads as 0.
        this.table = createIntArrayFilled(this.pixelCount(), 0);
        this.entries = new IntIntDictionary();
        // Depth starts at 1, so a fresh decomposer's reader gets a single slot whether or not the
        // context is visible.
        this.depth = 1;
        this.source4 = options.getMarker();
    }
    protected AbstractDecomposer(RasterImage4 image, ObjectBase options, BinaryReader2 reader) {
        this(image, options);
        int number = reader.readInt32();
        // A count of zero or below leaves the map empty, and the depth is read next either way, so
        // the stream must hold it right after the pairs.
        if (number > 0) {
            for (int i = 0; i < number; i++) {
                int key = reader.readInt32();
                int val = reader.readInt32();
                this.entries.add(key, val);
            }
        }
        this.depth = reader.readInt32();
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void createInfo(int value) {
        this.depth = value;
    }

    public final Marker getSource() {
        return this.source4;
    }

    public final void setSource(Marker value) {
        this.source4 = value;
    }



    public FrameCollection createReader() {
        // Visible contexts get one slot per depth level, while others are capped at two; for
        // example depth 5 gives 5 slots when visible and 2 otherwise, and depth 1 gives 1 in both
        // cases.
        int number = this.context.isVisible() ? this.depth : ExtendedMath.min(this.depth, 2);
        TiledView result = TiledView.create(this.context, this.bounds, this.source, this.table, this.entries);
        for (int i = 0; i < number; i++) {
            result.addSlot();
        }
        return result;
    }

    @Override
    public void renderTo(BinaryWriter writer) {
        super.renderTo(writer);
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(Color2.class));
        // The count is written first, then each key with its value, then the depth, which is the
        // order in which the reading constructor consumes them.
        writer.writeInt32(this.entries.getCount());
        for (IntIntDictionary.IntIntEntry entry : this.entries) {
            writer.writeInt32(entry.getKey());
            serializer.serialize(Integer.valueOf(entry.getValue()), writer);
        }
        writer.writeInt32(this.depth);
    }

    /**
     * Synchronous entry point that runs process with a freshly created DefaultContext and the
     * given trim flag.
     */
    public final void decompose(boolean trimFrames) {
        this.process(new DefaultContext(), trimFrames);
    }

    public abstract void process(OperationContext context, boolean trimFrames);

    /**
     * Stores the tile index under the cell value as key, so lookups in the map go from cell value
     * to tile index.
     */
    protected final void loadTile(int index, int cellValue) {
        this.entries.put(cellValue, index);
    }

    /**
     * Maps (x, y) to a table slot through getCacheIndex; setTableValue skips that step for callers
     * that already hold a slot index.
     */
    protected final void setCellValue(int x, int y, int value) {
        this.table.setIntAt(this.getCacheIndex(x, y), value);
    }

    protected final void setTableValue(int pos, int value) {
        this.table.setIntAt(pos, value);
    }
}
