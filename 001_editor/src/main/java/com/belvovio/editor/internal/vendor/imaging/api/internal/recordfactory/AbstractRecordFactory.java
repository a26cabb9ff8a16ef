/*
 * Binds a colour mode and bit depth to an IRecordCreator, and exposes them as a PixelFormatKey
 * that also carries the creator's compression method. In createRecord, the subclass first turns
 * the palette into a ColorConverter2. The creator then builds the raw image over the reader at the
 * given position, and initialize is called on it before it is returned.
 */
package com.belvovio.editor.internal.vendor.imaging.api.internal.recordfactory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.IRawDataImage;
import com.belvovio.editor.internal.vendor.imaging.api.internal.rawpixels.IRecordCreator;
import com.belvovio.editor.internal.vendor.imaging.api.internal.rawpixels.IRecordFactory;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PixelFormatKey;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;

public abstract class AbstractRecordFactory implements IRecordFactory {
    /**
     * Built once in the constructor from the creator's own compression method, so the key always
     * matches the creator stored alongside it.
     */
    private final PixelFormatKey header;
    private final IRecordCreator factory;

    /**
     * factory is dereferenced here to get its compression method, so it must be non-null.
     */
    protected AbstractRecordFactory(short colorMode, int bitsCount, IRecordCreator factory) {
        header = new PixelFormatKey(colorMode, factory.getCompressionMethod(), bitsCount);
        this.factory = factory;
    }

    @Override
    public PixelFormatKey getHeader() {
        return header;
    }

    @Override
    public IRawDataImage createRecord(StreamContainer reader, long position, PsdHeader header, IColorPalette palette, StreamSource streamSource, StreamSource streamSource2, LoadOptions loadOptions) {
        IRawDataImage raster = factory.createRawDataImage(reader, position, header, createPaletteContext(palette), streamSource, streamSource2, loadOptions);
        // Every image returned from this method has had initialize called once, here, after
        // construction.
        raster.initialize();
        return raster;
    }

    /**
     * Subclasses decide how the palette passed to createRecord becomes the converter handed to the
     * creator.
     */
    protected abstract ColorConverter2 createPaletteContext(IColorPalette palette);
}
