/*
 * Base for frame writers that load a TIFF frame one rectangle at a time. It keeps an options
 * snapshot built at construction and the memory manager it was given. Subclasses supply
 * processArea and getBytesPerPixel, and getRowBytes and getByteCount derive buffer sizes from the
 * latter. Helpers let subclasses test whether a loader can take 16-bit samples and pick a CMYK or
 * RGB color loader from the snapshot.
 */
package com.belvovio.editor.internal.c.a.i.internal.loaders2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffOptionsSnapshot;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.CmykImageLoader;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.RgbImageLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;

public abstract class PartialPixelLoaderBase extends DisposableObject implements IFrameWriter {
    private final TiffOptionsSnapshot rasterOptions;
    /**
     * Holds the memory manager passed to the constructor; its hasLimit result sets the last
     * argument of the loaders built in createLoader.
     */
    private final MemoryManager imageInfo;

    protected PartialPixelLoaderBase(TiffOptions rasterOptions, MemoryManager memoryManager) {
        this.imageInfo = memoryManager;
        this.rasterOptions = new TiffOptionsSnapshot(rasterOptions);
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return this.imageInfo;
    }

    @Override
    public final void setMemoryManager(MemoryManager imageInfo) {
    }

    protected final TiffOptionsSnapshot getRasterOptions() {
        return this.rasterOptions;
    }

    @Override
    public abstract void processArea(Rectangle rectangle);

    @Override
    public abstract long getBytesPerPixel();

    @Override
    public final long getByteCount(Rectangle area) {
        // Example: a 10x4 area at 4 bytes per pixel gives 40 row bytes and 160 bytes in all.
        return area.getHeight() * this.getRowBytes(area);
    }

    @Override
    public final long getRowBytes(Rectangle area) {
        return area.getWidth() * this.getBytesPerPixel();
    }

    protected static boolean supports16BitSamples(IPartialArgb32PixelLoader tiffLoader, TiffRasterConverter image) {
        // True only if the loader also implements the 64-bit interface and every bits-per-sample
        // entry of the frame is 16, so {16,16,16} passes and {16,8} fails; an empty list with a
        // 64-bit loader also passes.
        if (TypeHelper.isInstanceOf(tiffLoader, IPartialArgb64PixelLoader.class)) {
            for (int bitsPerSample : image.getFrame().getFrameOptions().getBitsPerSample()) {
                // Only the low 16 bits of each entry are compared.
                if ((bitsPerSample & '\uffff') != 16) {
                    return false;
                }

            }

            return true;
        } else {
            return false;
        }
    }

    protected final ColorTransform createLoader(TiffOptionsSnapshot options, Rectangle area, LoadOptions loadOptions) {
        // Returns a CMYK loader for photometric 5 without ink names, an RGB loader for photometric
        // 2, and null otherwise, including when the options or their memory stream are null.
        if (options != null && options.memoryStream != null) {
            if (options.photometric == 5 && options.inkNames == null) {
                return new CmykImageLoader(options.memoryStream, loadOptions, area, !this.imageInfo.hasLimit());
            }

            if (options.photometric == 2) {
                return new RgbImageLoader(options.memoryStream, loadOptions, area, !this.imageInfo.hasLimit());
            }
        }

        return null;
    }
}
