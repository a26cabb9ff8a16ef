package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BoundedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-image store of the pixel blocks that passed through the image's processors (one per image,
 * kept by WeakRasterCache). Each block is a copy of the data as it was handed in, taken before
 * TextRenderer draws on it. apply writes the stored 32-bit pixels back over the parts of a region
 * they cover, later blocks over earlier ones; it does nothing while the cache is being filled
 * (setInUse(false)).
 */
public class ProcessingCache {
    /** The image the stored blocks belong to. */
    private final BoundedImage image;
    private final List<Entry> pixels = new ArrayList<Entry>();
    private final List<Entry> pixels64 = new ArrayList<Entry>();
    private final List<Entry> rawData = new ArrayList<Entry>();
    private boolean inUse = true;

    public ProcessingCache(BoundedImage image) {
        this.image = image;
    }

    public synchronized void setInUse(boolean value) {
        this.inUse = value;
    }

    /**
     * Stores a copy of the 32-bit pixels of region (row after row, region's width a row).
     */
    public synchronized void processRegion(Rectangle2 region, int[] pixels) {
        int[] copy = new int[region.getWidth() * region.getHeight()];
        System.arraycopy(pixels, 0, copy, 0, copy.length);
        add(this.pixels, new Entry(region.Clone(), copy, null));
    }

    /**
     * Stores a copy of the 64-bit pixels of region.
     */
    public synchronized void cachePixels(Rectangle2 region, long[] pixels) {
        long[] copy = new long[region.getWidth() * region.getHeight()];
        System.arraycopy(pixels, 0, copy, 0, copy.length);
        add(this.pixels64, new Entry(region.Clone(), copy, null));
    }

    /**
     * Stores a copy of the raw data of region with the settings it is laid out by.
     */
    public synchronized void cacheRawData(byte[] data, Rectangle2 region, RawDataSettings2 settings) {
        add(this.rawData, new Entry(region.Clone(), data.clone(), settings));
    }

    /**
     * Writes the stored 32-bit pixels over pixels (row after row, region's width a row) where
     * they fall inside region.
     */
    public synchronized void apply(Rectangle2 region, int[] pixels) {
        if (!this.inUse) {
            return;
        }

        for (Entry entry : this.pixels) {
            Rectangle2 part = Rectangle2.intersect(region, entry.region);
            if (part.getWidth() <= 0 || part.getHeight() <= 0) {
                continue;
            }

            int[] stored = (int[]) entry.data;
            for (int y = part.getTop(); y < part.getBottom(); y++) {
                System.arraycopy(stored, ((y - entry.region.getTop()) * entry.region.getWidth()) + (part.getLeft() - entry.region.getLeft()),
                        pixels, ((y - region.getTop()) * region.getWidth()) + (part.getLeft() - region.getLeft()), part.getWidth());
            }
        }
    }

    /**
     * Adds a block, dropping the older blocks it covers whole.
     */
    private void add(List<Entry> list, Entry entry) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Rectangle2 old = list.get(i).region;
            if (Rectangle2.intersect(entry.region, old).equals(old)) {
                list.remove(i);
            }
        }

        list.add(entry);
    }

    private static final class Entry {
        final Rectangle2 region;
        final Object data;
        final RawDataSettings2 settings;

        Entry(Rectangle2 region, Object data, RawDataSettings2 settings) {
            this.region = region;
            this.data = data;
            this.settings = settings;
        }
    }
}
