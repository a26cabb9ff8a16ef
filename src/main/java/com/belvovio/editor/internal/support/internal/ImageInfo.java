package com.belvovio.editor.internal.support.internal;

/**
 * A page of the render tree: the group that holds what is drawn on one page (or on one sheet of
 * two pages), with the page size packed as UnitConverter packs sizes (width in the low float,
 * height in the high one), the paper tray it prints from and its orientation.
 */
public class ImageInfo extends ShapeResult {
    private final long size;
    private final int paperTray;
    private final boolean portrait;

    public ImageInfo(long size, int paperTray, boolean portrait) {
        this.size = size;
        this.paperTray = paperTray;
        this.portrait = portrait;
    }

    /** A page of the given size in points, on the default tray; portrait when taller than wide. */
    public ImageInfo(float width, float height) {
        this(UnitConverter.pack(width, height), 0, width < height);
    }

    /** The packed page size. */
    public final long getSize() {
        return this.size;
    }

    /** The page width in pixels at 96 dpi, rounded. */
    public final int getWidthPixels() {
        return MapUtil.roundToInt(MapUtil.pointToPixel(Float.intBitsToFloat((int) this.size)));
    }

    /** The page height in pixels at 96 dpi, rounded. */
    public final int getHeightPixels() {
        return MapUtil.roundToInt(MapUtil.pointToPixel(UnitConverter.getHeight(this.size)));
    }

    public final int getPaperTray() {
        return this.paperTray;
    }

    public final boolean isPortrait() {
        return this.portrait;
    }

    /** A copy of the page with its size, tray and orientation; its content is copied too when withChildren is set. */
    @Override
    public ShapeElement2 copy(boolean withChildren) {
        ImageInfo result = new ImageInfo(this.size, this.paperTray, this.portrait);
        copyTo(result);
        if (withChildren) {
            copyChildrenTo(result);
        }
        return result;
    }
}
