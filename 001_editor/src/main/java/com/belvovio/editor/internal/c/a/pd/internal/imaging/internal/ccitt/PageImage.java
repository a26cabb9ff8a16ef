/*
 * A decoded page: a size plus a list of Markers that place shapes, found by id in this group or up
 * its parent chain. decode resets the page and runs the decoder's page driver. The rendering
 * methods build a Bitmap2 whose depth is 1 + scale*scale and draw each marker's shape bitmap at
 * the marker's position. They throw while the width or height is zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.CellStyleMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.ImageListUtils;

public class PageImage extends ImageGroup {

    /**
     * Markers in the order they were added; addItem requires each marker's depth to be an existing
     * shape id.
     */
    private final ObjectList<Marker> items = new ObjectList<Marker>();

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int newWidth) {
        if (width != newWidth) {
            width = newWidth;
        }
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int newHeight) {
        if (height != newHeight) {
            height = newHeight;
        }
    }

    public ObjectList<Marker> getItems() {
        return items;
    }

    public Bitmap2 createBitmap() {
        // Renders at full resolution with an alignment of 1, which adds no padding.
        return createBitmapAt(1);
    }

    public Bitmap2 createBitmapAt(int scale) {
        return createBitmapScaled(scale, 1);
    }

    public Bitmap2 createBitmapScaled(int scale, int alignment) {
        // The size is rounded up, so a height of 10 at scale 3 gives 4. padding rounds h up to a
        // multiple of alignment: with an alignment of 4, h 5 gives 8 − 5 = 3, and an alignment of
        // 1 gives 0.
        if ((height == 0) || (width == 0)) {
            throw new SystemException("Image can not create bitmap");
        }

        int h = (height + scale - 1) / scale;
        int w = (width + scale - 1) / scale;
        int padding = ((h + alignment - 1) & ~(alignment - 1)) - h;
        // Wrapped in a one-element array so the render task can reach the same bitmap.
        final Bitmap2[] image = new Bitmap2[]{new Bitmap2()};

        image[0].setSize(w, h, padding);
        // Gives scale*scale + 1 levels, for example 5 at scale 2.
        image[0].setDepth(1 + (scale * scale));
        // Markers 0..size − 1 are drawn in parallel into the one shared bitmap.
        ImageListUtils.forEachParallel(0, items.size(), new ShapeRenderTask(this, image, scale));
        return image[0];
    }

    /**
     * The page's shapes rendered at 1/scale (as createBitmapScaled does) into a colour raster: the
     * ink black on white, gray levels as coverage.
     */
    public Rasterizer scale(int scale, int alignment) {
        Bitmap2 bitmap = createBitmapScaled(scale, alignment);
        Rasterizer raster = new Rasterizer().resize(bitmap.getHeight(), bitmap.getWidth(), -1);
        // The mask is painted at the origin in opaque black.
        raster.paintMask(bitmap, 0, 0, 0xff000000);
        return raster;
    }

    public Bitmap2 renderRegion(Block2 region) {
        return renderRegionScaled(region, 1);
    }

    public Bitmap2 renderRegionScaled(Block2 region, int scale) {
        return renderRegionGrid(region, scale, 1);
    }

    public Bitmap2 renderRegionGrid(Block2 region, int scale, int stride) {
        return renderRegionAt(region, scale, stride, 0);
    }

    public Bitmap2 renderRegionAt(Block2 region, int scale, int stride, int rowstride) {
        // The region's left and top are multiplied by scale, but its width and height are used as
        // given. Example: left 10 at scale 2 becomes 20, so a marker Y of 25 is drawn at 5.
        // padding rounds w up to a multiple of stride, and rowstride is added to the second
        // coordinate.
        if ((height == 0) || (width == 0)) {
            throw new SystemException("Image can not create bitmap");
        }

        int left = region.getLeft() * scale;
        int top = region.getTop() * scale;
        int w = region.getWidth();
        int h = region.getHeight();
        int padding = ((w + stride - 1) & ~(stride - 1)) - w;
        Bitmap2 image = new Bitmap2();
        image.setSize(h, w, padding);
        image.setDepth(1 + (scale * scale));

        for (int i = 0; i < items.size(); ++i) {
            Marker item = (Marker) getItem(i);
            ImageItem image2 = (ImageItem) getShape(item.getDepth());
            // Shapes without a bitmap are skipped.
            if (image2.getBitmap() != null) {
                image.drawBitmap(image2.getBitmap(), item.getY() - left, rowstride + (item.getX() - top), scale);
            }
        }
        return image;
    }

    public Bitmap2 renderRegionFiltered(Block2 region, int scale, int stride, int rowstride, IntSet selectedItems) {
        // A null set falls back to the plain region render.
        if (selectedItems == null) {
            return renderRegionAt(region, scale, stride, rowstride);
        }

        if ((height == 0) || (width == 0)) {
            throw new SystemException("Image can not create bitmap");
        }

        int left = region.getLeft() * scale;
        int top = region.getTop() * scale;
        int w = region.getWidth();
        int h = region.getHeight();
        int padding = ((w + stride - 1) & ~(stride - 1)) - w;
        Bitmap2 image = new Bitmap2();
        image.setSize(h, w, padding);
        image.setDepth(1 + (scale * scale));

        for (int i = 0; i < items.size(); ++i) {
            Marker item = (Marker) getItem(i);
            ImageItem image2 = (ImageItem) getShape(item.getDepth());
            if (image2.getBitmap() != null) {
                if (image.drawBitmap(image2.getBitmap(), item.getY() - left, rowstride + (item.getX() - top), scale)) {
                    // Records the index of each marker whose drawBitmap returns true. The set is
                    // not cleared first, so indices from earlier calls stay in it.
                    selectedItems.add(i);
                }
            }
        }
        return image;
    }

    public Marker getItem(int i) {
        return (Marker) items.get_Item(i);
    }

    @Override
    public void decode(BinaryReader2 binaryreader, ImageGroup dictionary) {
        reset();

        CcittFaxDecoder decoder = new CcittFaxDecoder();
        decoder.setup(binaryreader, dictionary);
        decoder.restartAndFinish(this);
    }

    @Override
    public void reset() {
        setWidth(0);
        setHeight(0);
        items.clear();
        super.reset();
    }

    void addItem(Marker item) {
        // A marker's depth must be an id below the current count, as getShape requires.
        if (item.getDepth() >= getCount()) {
            throw new ArgumentException("Image bad shape");
        }
        items.addItem(item);
    }

    /**
     * Renders one marker per call for forEachParallel, drawing into the shared image[0]. Any
     * Throwable from a marker is caught and dropped, so the other markers still render.
     */
    private static class ShapeRenderTask extends CellStyleMap<PageImage, Integer> {

        private final Bitmap2[] image;
        private final int scale;

        public ShapeRenderTask(PageImage page, Bitmap2[] image, int scale) {
            super(page);

            this.image = image;
            this.scale = scale;
        }

        @Override
        public void accept(Integer i) {
            try {
                Marker item = (Marker) owner.getItem(i.intValue());
                ImageItem image2 = (ImageItem) owner.getShape(item.getDepth());
                if (image2.getBitmap() != null) {
                    image[0].drawBitmap(image2.getBitmap(), item.getY(), item.getX(), scale);
                }
            } catch (Throwable ex) {
            }
        }
    }

}
