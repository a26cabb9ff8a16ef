/*
 * Reads a pattern fill from the preview's image reader into the record's CdrLayer, which is
 * created on first use. The fill type given at construction (6 or 7 from FillTypeHandler) becomes
 * the record's index when onSizedRecord adds the record to the preview options. In the flag-1
 * layout it also selects whether the leading reference looks up a shape list in the cache's path
 * table or a LookupTable in its point-list table. onRecord handles the plain layout, which looks
 * only in the path table. Flags other than 1 read nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3;

import com.belvovio.editor.internal.cdr.model.CdrLayer;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.IndexedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.TransformCache;
import com.belvovio.editor.internal.c.a.pd.internal.tables.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class PatternFillHandler implements CmxRecordHandler<CdrObjectRecord> {

    /**
     * Set once. Any value besides 6 and 7 makes the flag-1 layout leave the layer's shapes and
     * style untouched.
     */
    private final int fillType;

    public PatternFillHandler(int fillType) {
        this.fillType = fillType;
    }

    @Override
    public final void onRecord(LayeredImageSource preview, CdrObjectRecord context) {
        writeFillBody(preview, context);
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource preview, CdrObjectRecord context, byte flags, int contentSize) {
        if (flags == 0x1) {
            writeFillHeader(preview, context);
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource preview, CdrObjectRecord context, int contentSize) {
        context.setIndex(this.fillType);
        preview.getOptions().addRecord(context);
    }

    private static void writeFillBody(LayeredImageSource preview, CdrObjectRecord context) {
        final DataReader image = preview.getImage();

        final int reference = image.readUInt16();
        final int width = image.readInt16();
        final int height = image.readInt16();
        // Offsets and opacity are unsigned 16-bit percentages scaled by 0.01, so 250 becomes 2.5.
        final float offsetX = (image.readUInt16() & 0xFFFF) * 0.01f;
        final float offsetY = (image.readUInt16() & 0xFFFF) * 0.01f;
        final float opacity = (image.readUInt16() & 0xFFFF) * 0.01f;
        final int flags = image.readUInt16();

        // Bit 4 of the flags decides how width and height become scales. Bit 1 gives blend mode 1,
        // and bit 2 locks the layer. For example, flags 5 give a visible layer with blend mode 1
        // that is unlocked.
        boolean visible = ((flags & 0xFFFF) & 4) > 0;
        float scaleWidth, scaleHeight;
        // With bit 4 set, the signed width and height are percentages, so 150 gives 1.5. Otherwise
        // readScaled derives the values with factor 1, against factor 2 in the flag-1 layout.
        if (visible) {
            scaleWidth = width * 0.01f;
            scaleHeight = height * 0.01f;
        } else {
            int scaleFactor = 1;
            scaleWidth = image.readScaled(width, scaleFactor);
            scaleHeight = image.readScaled(height, scaleFactor);
        }
        image.align();

        CdrLayer layer = getOrCreateLayer(context);
        final IndexedArray paths = preview.getTransformCache().getPaths();
        // When the path table is null or has no entry for the reference, the layer keeps whatever
        // shapes it already had.
        if ((paths != null) && (paths.getItem(reference & 0xFFFF) != null)) {
            layer.setShapes((FrameInfo[]) ((ObjectList<FrameInfo>) paths.getItem(reference & 0xFFFF)).toArray(new FrameInfo[0]));
        }
        layer.setOffsetX(offsetX);
        layer.setOffsetY(offsetY);
        layer.setOpacity(opacity);
        layer.setRotation(scaleWidth);
        layer.setScale(scaleHeight);
        layer.setVisible(visible);
        layer.setBlendMode(((flags & 0xFFFF) & 0x1) > 0 ? 1 : 0);
        layer.setLocked(((flags & 0xFFFF) & 0x2) > 0);
    }

    private void writeFillHeader(LayeredImageSource preview, CdrObjectRecord context) {
        final DataReader image = preview.getImage();

        final int reference = image.readUInt16();
        // The flag-1 layout has three extra bytes after the reference and one after the flags,
        // which the seeks with origin 1 step over. The other fields are read as in the plain
        // layout, apart from the scale factor.
        preview.getStream().seek(3L, 1);
        final int width = image.readInt16();
        final int height = image.readInt16();
        final float offsetX = (image.readUInt16() & 0xFFFF) * 0.01f;
        final float offsetY = (image.readUInt16() & 0xFFFF) * 0.01f;
        final float opacity = (image.readUInt16() & 0xFFFF) * 0.01f;
        final int flags = image.readUInt16();
        preview.getStream().seek(1L, 1);

        boolean visible = ((flags & 0xFFFF) & 4) > 0;
        float scaleWidth, scaleHeight;
        if (visible) {
            scaleWidth = width * 0.01f;
            scaleHeight = height * 0.01f;
        } else {
            int scaleFactor = 2;
            scaleWidth = image.readScaled(width, scaleFactor);
            scaleHeight = image.readScaled(height, scaleFactor);
        }
        image.align();

        CdrLayer layer = getOrCreateLayer(context);
        TransformCache stateManager = preview.getTransformCache();

        if (this.fillType == 6) {
            final IndexedArray paths = stateManager.getPaths();
            // Only an entry that is present replaces the shapes; its list is copied into a
            // FrameInfo array.
            if (paths.getItem(reference & 0xFFFF) != null) {
                layer.setShapes((FrameInfo[]) ((ObjectList<FrameInfo>) paths.getItem(reference & 0xFFFF)).toArray(new FrameInfo[0]));
            }
        } else if (this.fillType == 7) {
            // For type 7 the point-list item is set as the style even when it is null.
            layer.setStyle((LookupTable) stateManager.getPointLists().getItem(reference & 0xFFFF));
        }

        layer.setOffsetX(offsetX);
        layer.setOffsetY(offsetY);
        layer.setOpacity(opacity);
        layer.setRotation(scaleWidth);
        layer.setScale(scaleHeight);
        layer.setVisible(visible);
        layer.setBlendMode(((flags & 0xFFFF) & 1) > 0 ? 1 : 0);
        layer.setLocked(((flags & 0xFFFF) & 2) > 0);
    }

    private static CdrLayer getOrCreateLayer(CdrObjectRecord context) {
        // Reusing an existing layer lets body and header reads on one record update the same
        // object.
        CdrLayer layer = context.getLayer();
        if (layer == null) {
            layer = new CdrLayer();
            context.setLayer(layer);
        }
        return layer;
    }

}
