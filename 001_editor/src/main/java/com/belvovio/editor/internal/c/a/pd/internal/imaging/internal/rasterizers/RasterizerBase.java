/*
 * Serves as the base for region rasterizers. It holds the memory manager and the colour-space
 * parameters, both built once from the image info in the constructor. Region byte sizes come from
 * the subclass's bytes per pixel. It also picks a CMYK or RGB24 pixel converter from the
 * parameters' photometric value and colour profile.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3.CmykPixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3.Rgb24PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.ColorSpaceParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public abstract class RasterizerBase extends DisposableObject2 implements RasterSizer {
    /**
     * Built once from the ImageInfo and shared with subclasses through getColorSpaceParams.
     */
    private final ColorSpaceParams colorSpaceParams;
    private final MemoryManager memoryManager;

    protected RasterizerBase(ImageInfo image, MemoryManager memoryManager) {
        super();
        this.memoryManager = memoryManager;
        colorSpaceParams = new ColorSpaceParams(image);
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return memoryManager;
    }

    @Override
    public final void setMemoryManager(MemoryManager memoryManager) {
    }

    protected final ColorSpaceParams getColorSpaceParams() {
        return colorSpaceParams;
    }

    @Override
    public abstract void handleRegion(Rectangle2 region);

    @Override
    public abstract long getBytesPerPixel();

    @Override
    public final long getDataSize(Rectangle2 region) {
        // For example, a region 100 wide and 20 high at 3 bytes per pixel gives 300 bytes per row
        // and 6000 in total. The product is a long, so a large region does not wrap at int range.
        return region.getHeight() * getRowSize(region);
    }

    @Override
    public final long getRowSize(Rectangle2 region) {
        return region.getWidth() * getBytesPerPixel();
    }

    /**
     * Returns true only for an IndexedImage whose every bits-per-sample entry has 16 in its low 16
     * bits. An indexed image with no entries also yields true, and any other image type yields
     * false.
     */
    protected static boolean hasSixteenBitPalette(ImageProcessor image, CadEntity imageLoader) {
        if (TypeHelper.isInstanceOf(image, IndexedImage.class)) {
            boolean isContains = true;

            for (int i : imageLoader.getInfo().getBitsPerSample()) {
                if ((i & 0x0ffff) != 16) {
                    isContains = false;
                    break;
                }
            }

            return isContains;
        }

        return false;
    }

    protected final PixelConverter createPixelConverter(
            ColorSpaceParams cscp, Rectangle2 bounds, ImageLoadOptions loadOptions) {
        // No converter is possible without a colour profile. A photometric value of 5 with no
        // description gets the CMYK converter, 2 gets the RGB24 one, and anything else gets null.
        // The last argument is true when the memory manager is not limited.
        if ((cscp == null) || (cscp.colorProfile == null)) {
            return null;
        }

        if ((cscp.photometric == 5) && (cscp.description == null)) {
            return new CmykPixelConverter(cscp.colorProfile, loadOptions, bounds, !memoryManager.isLimited());
        } else if (cscp.photometric == 2) {
            return new Rgb24PixelConverter(cscp.colorProfile, loadOptions, bounds, !memoryManager.isLimited());
        }

        return null;
    }
}
