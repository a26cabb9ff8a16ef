/*
 * Supplies the ARGB pixels of a FillHolder. Each request paints the whole layer bounds with the
 * layer's brush into a fresh buffer, clips the buffer by the layer's vector path if there is one,
 * and hands the requested rectangle to the caller's loader. The clip mask is rendered at the
 * container's size and cached by the byte form of the paths, so it is redrawn only when those
 * bytes differ. Raw data is not offered.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PathRecordBase;
import com.belvovio.editor.internal.common.graphics.imaging.internal.geometry3.VectorMaskRenderer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.MaskedPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.common.graphics.imaging.internal.pixels.CompositePixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.OffsetPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.imaging.pixels.PixelBuffer;

public class FillPixelLoader implements IRasterImageArgb32PixelLoader {

    /**
     * Each FillHolder constructs its own loader, so each layer has its own mask cache.
     */
    private final PathCache pathCache;
    private final FillHolder owner;

    public FillPixelLoader(FillHolder owner) {
        pathCache = new PathCache();
        this.owner = owner;
    }

    /**
     * Reports no raw data, so callers must use the ARGB path; loadRawData throws if it is called
     * anyway.
     */
    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        return null;
    }

    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings s, IPartialRawDataLoader l) {
        throw new NotImplementedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle,
                                              IPartialArgb32PixelLoader pixelLoader) {
        // The buffer spans the full layer bounds even when rectangle is smaller, so painting and
        // clipping work in layer coordinates; only rectangle is passed on at the end.
        PixelBuffer buffer = new PixelBuffer(owner.getBounds());

        IPaintable brush = owner.createBrush(buffer, rectangle);
        RegionProcessor.process(buffer.getBounds(), brush);
        // Clipping runs after painting because it reads the painted buffer back through
        // OffsetPixelLoader.
        applyClipPath(buffer, rectangle);
        buffer.loadPartialArgb32Pixels(rectangle, pixelLoader);
    }

    /**
     * Without a PathRecordBase resource, the buffer stays unclipped. With one, the container must
     * be set, because its width and height size the mask. A MaskedPixelLoader over the mask's size
     * and an OffsetPixelLoader over the buffer are combined, then run over region through an
     * ArgbLoaderAdapter on buffer.
     */
    private void applyClipPath(PixelBuffer buffer, Rectangle region) {
        PathRecordBase clipPath = (PathRecordBase) owner.findResource(TypeHelper.typeOf(PathRecordBase.class));
        if (clipPath == null)
            return;

        Pair<Rectangle, byte[]> mask = pathCache.getMask(clipPath, owner.getContainer().getWidth(),
            owner.getContainer().getHeight());

        IPartialArgb32PixelLoader[] loaders = {new MaskedPixelLoader(mask.getSecond(),
            new Rectangle(Point.getEmpty(), mask.getFirst().getSize())), new OffsetPixelLoader(buffer)};

        CompositePixelLoader composite = new CompositePixelLoader(loaders);
        RegionProcessor.process(region, new ArgbLoaderAdapter(buffer, composite));
    }


    /**
     * Keeps the last rendered clip mask and re-renders it only when the vector paths change.
     */
    private static class PathCache {
        private byte[][] cachedPaths;
        private byte[] cachedMask;
        private final Rectangle cachedBounds = new Rectangle();

        /**
         * Re-renders only when the paths' bytes differ from the stored ones; it stores the paths
         * first, then the mask and bounds from VectorMaskRenderer. The bounds are returned as a
         * clone, so callers cannot alter the cached rectangle. The mask array is the cached one
         * itself, shared across calls.
         */
        public final Pair<Rectangle, byte[]> getMask(PathRecordBase clipPath, int width, int height) {
            if (!pathsMatch(clipPath.getPaths())) {
                storePaths(clipPath.getPaths());
                VectorMaskRenderer maskFactory = new VectorMaskRenderer(clipPath, width, height);
                cachedMask = maskFactory.render(true);
                maskFactory.getBounds().CloneTo(cachedBounds);
            }

            return new Pair<Rectangle, byte[]>(cachedBounds.Clone(), cachedMask);
        }

        /**
         * A null cache, which is the case on the first call, or a different path count counts as a
         * mismatch. Otherwise paths are compared one by one on their toBytes output, and any
         * length or byte difference stops at once.
         */
        private boolean pathsMatch(VectorPathRecord[] paths) {
            if (cachedPaths == null || cachedPaths.length != paths.length)
                return false;

            for (int index = 0; index < paths.length; index++) {
                byte[] value = paths[index].toBytes();
                byte[] stored = cachedPaths[index];

                if (value.length != stored.length)
                    return false;

                for (int j = 0; j < value.length; j++) {
                    if ((value[j] & 0xFF) != (stored[j] & 0xFF)) {
                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * Stores each path's toBytes output as the comparison key for the next getMask call.
         */
        private void storePaths(VectorPathRecord[] paths) {
            cachedPaths = new byte[paths.length][];
            for (int index = 0; index < paths.length; index++) {
                VectorPathRecord record = paths[index];
                cachedPaths[index] = record.toBytes();
            }
        }
    }
}
