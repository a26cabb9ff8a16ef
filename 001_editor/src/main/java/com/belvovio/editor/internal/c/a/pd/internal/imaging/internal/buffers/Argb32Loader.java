package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;

/**
 * Hands a region of an image to a {@link RegionHandler} part by part. Without a memory limit the
 * handler gets the whole region in one call; with a limit (MemoryManager.root, in megabytes) the
 * region is cut into strips of whole rows, each small enough that its 32-bit ARGB pixels fit in
 * half of the limit, and the strips are handled top to bottom.
 * <p>
 * The callers name this one operation load, loadRegion, loadRegions, loadPixels, processRegion,
 * render, renderRegion or applyFilter. The optional third argument is the image, options or state
 * the region belongs to; it does not change how the region is cut.
 */
public final class Argb32Loader {
    private static final int BYTES_PER_PIXEL = 4;

    private Argb32Loader() {
    }

    public static void load(Rectangle2 area, RegionHandler handler) {
        if (area.getWidth() <= 0 || area.getHeight() <= 0) {
            return;
        }

        int rowsPerStrip = getRowsPerStrip(area.getWidth());
        if (rowsPerStrip >= area.getHeight()) {
            handler.handleRegion(area);
            return;
        }

        for (int top = area.getY(); top < area.getBottom(); top += rowsPerStrip) {
            int height = Math.min(rowsPerStrip, area.getBottom() - top);
            handler.handleRegion(new Rectangle2(area.getX(), top, area.getWidth(), height));
        }
    }

    public static void load(Rectangle2 area, RegionHandler handler, Object owner) {
        load(area, handler);
    }

    public static void loadRegion(Rectangle2 area, RegionHandler handler) {
        load(area, handler);
    }

    public static void loadRegion(Rectangle2 area, RegionHandler handler, Object owner) {
        load(area, handler);
    }

    public static void loadRegions(Rectangle2 area, RegionHandler handler, Object owner) {
        load(area, handler);
    }

    public static void loadPixels(Rectangle2 area, RegionHandler handler) {
        load(area, handler);
    }

    public static void processRegion(Rectangle2 area, RegionHandler handler) {
        load(area, handler);
    }

    public static void processRegion(Rectangle2 area, RegionHandler handler, Object owner) {
        load(area, handler);
    }

    /**
     * Hands the rows of the area (clipped to an image of width x height) one by one in GIF interlaced order:
     * every 8th row from row 0, every 8th from row 4, every 4th from row 2, then every 2nd from row 1.
     */
    public static void processRegion(Rectangle2 area, int width, int height, RegionHandler handler, Object owner) {
        Rectangle2 rows = Rectangle2.intersect(area, new Rectangle2(0, 0, width, height));
        if (rows.getWidth() <= 0 || rows.getHeight() <= 0) {
            return;
        }

        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        for (int pass = 0; pass < starts.length; pass++) {
            for (int y = rows.getY() + starts[pass]; y < rows.getBottom(); y += steps[pass]) {
                handler.handleRegion(new Rectangle2(rows.getX(), y, rows.getWidth(), 1));
            }
        }
    }

    public static void render(Rectangle2 area, RegionHandler handler, Object owner) {
        load(area, handler);
    }

    public static void renderRegion(Rectangle2 area, RegionHandler handler, Object owner) {
        load(area, handler);
    }

    public static void applyFilter(Rectangle2 area, RegionHandler handler, Object owner) {
        load(area, handler);
    }

    /**
     * Rows per strip for the given width: unlimited when no memory limit is set, otherwise as many
     * rows as fit in half of the limit, and at least one.
     */
    private static int getRowsPerStrip(int width) {
        if (!MemoryManager.root.isLimited()) {
            return Integer.MAX_VALUE;
        }

        long budget = MemoryManager.megabytesToBytes(MemoryManager.root.getEffectiveMemoryLimit()) / 2;
        long rows = budget / ((long) width * BYTES_PER_PIXEL);
        return (int) Math.max(1, Math.min(Integer.MAX_VALUE, rows));
    }
}
