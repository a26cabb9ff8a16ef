/*
 * Models an Enhanced Metafile image whose drawing records are loaded lazily from the backing data
 * stream and held in the inherited record list. The header supplies the reported width and height;
 * crop and canvas changes rewrite the header bounds through EmfHeaderHelper. A resize also inserts
 * world-transform records so the drawing scales to the new bounds. Rasterizing, saving and font
 * queries each hand the image to a dedicated helper or walk its records. Several image operations,
 * such as rotation and palette changes, throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfExtCreateFontIndirectW;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfMetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfModifyWorldTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.objects.EmfPlusFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.objects.EmfPlusGraphicsObjectType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfheader.EmfHeaderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfio.EmfLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfio.EmfSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrendering.EmfRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lang.Conversions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterization.RasterizationResult;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents Enhanced Metafile Image.
 */
public final class EmfImage extends MetaImage {

    private EmfMetafileHeader header;
    /**
     * Becomes true either after the loader fills the records or when records are assigned
     * directly, and it is never reset.
     */
    private boolean cached = false;

    public EmfMetafileHeader getHeader() {
        return header;
    }

    public void setHeader(EmfMetafileHeader value) {
        header = value;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public MetaObjectList getRecords() {
        return super.getRecords();
    }

    /**
     * Assigning records marks the image cached, so cacheData will not run the loader and overwrite
     * the list given here.
     */
    @Override
    public void setRecords(MetaObjectList value) {
        cached = true;
        super.setRecords(value);
    }

    @Override
    public long getFileFormat() {
        // Fixed format code that identifies this image type to the shared Image base.
        return 0x00001000;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    @Override
    public int getWidth() {
        // Integer.MIN_VALUE is returned when there is no header or inner EMF header, so callers
        // can tell an unknown size from a real one.
        int res = Integer.MIN_VALUE;
        EmfMetafileHeader hdr = header;
        if (hdr != null && hdr.getEmfHeader() != null) {
            res = Operators.toInt32(EmfHeaderHelper.toImageHeader(hdr.getEmfHeader()).getWidth());
        }

        return res;
    }

    @Override
    public int getHeight() {
        int res = Integer.MIN_VALUE;
        EmfMetafileHeader hdr = header;
        if (hdr != null && hdr.getEmfHeader() != null) {
            res = Operators.toInt32(EmfHeaderHelper.toImageHeader(hdr.getEmfHeader()).getHeight());
        }

        return res;
    }

    /**
     * Loads at most once per image: after the first load, or after setRecords, later calls only
     * check that the image is not disposed.
     */
    @Override
    public void cacheData() {
        verifyNotDisposed();

        if (!cached) {
            new EmfLoader(getDataStreamContainer()).load(this);
            cached = true;
        }
    }

    /**
     * Gathers distinct font names in first-seen order from two sources: plain EMF font-creation
     * records, and EMF+ font objects carried inside EMF+ comment records. For example, records
     * naming Arial, Times, Arial give a two-element result.
     */
    @Override
    public String[] getUsedFonts() {
        if (!cached)
            cacheData();

        List<String> fontsList = new ArrayList<String>();
        for (MetaObject obj : (Iterable<MetaObject>) getRecords()) {
            if (Operators.is(obj, EmfExtCreateFontIndirectW.class)) {
                String fontName = ((EmfExtCreateFontIndirectW) obj).getElw().getFacename();
                if (!fontsList.contains(fontName))
                    fontsList.add(fontName);
            }
            else if (Operators.is(obj, EmfCommentEmfPlus.class)) {
                EmfPlusRecord[] emfPlusRecordObjs = ((EmfCommentEmfPlus) obj).getEmfPlusRecords();
                // A comment record with no parsed EMF+ records adds nothing and is skipped.
                if (emfPlusRecordObjs == null)
                    continue;

                for (EmfPlusRecord emfPlusRecord : emfPlusRecordObjs) {
                    if (Operators.is(emfPlusRecord, EmfPlusObject.class)) {
                        EmfPlusGraphicsObjectType objData = ((EmfPlusObject) emfPlusRecord).getObjectData();
                        if (Operators.is(objData, EmfPlusFont.class)) {
                            String fontName = ((EmfPlusFont) objData).getFamilyName();
                            if (!fontsList.contains(fontName))
                                fontsList.add(fontName);
                        }
                    }
                }
            }
        }

        return fontsList.toArray(new String[0]);
    }

    /**
     * Crops the image.
     *
     * @param rectangle The rectangle to crop image with.
     */
    @Override
    public void crop(Rectangle rectangle) {
        // Crop and resizeCanvas differ only in the boolean passed to applyBounds, and both need a
        // header to be present.
        verifyNotDisposed();

        EmfHeaderHelper.applyBounds(header.getEmfHeader(), rectangle, true);
    }

    @Override
    public void resizeCanvas(Rectangle area) {
        verifyNotDisposed();

        EmfHeaderHelper.applyBounds(header.getEmfHeader(), area, false);
    }

    @Override
    public void resize(int width, int height, int resizeType) {
        // The old size must be read before resizeCanvas, because that call rewrites the header
        // bounds that getWidth and getHeight read.
        int oldWidth = getWidth();
        int oldHeight = getHeight();

        resizeCanvas(new Rectangle(0, 0, width, height));

        // Records must be loaded before they can be read; a list holding only the header record is
        // left without an added transform.
        cacheData();

        MetaObjectList records = getRecords();
        int metaSize = records.size();
        if (metaSize > 1) {
            // Example: going from 200x100 to 100x100 gives factors 0.5 and 1.0; with bounds left
            // 40 and top 20, newBndX is 20 and newBndY is 20, so the translation is (20, 0) and
            // 40*0.5+20 maps the left bound back to 40, keeping that corner fixed.
            double widthPercent = width * 1.0 / oldWidth;
            double heightPercent = height * 1.0 / oldHeight;

            int bndW = header.getEmfHeader().getBounds().getLeft();
            int bndH = header.getEmfHeader().getBounds().getTop();
            int newBndX = Operators.toInt32(bndW * widthPercent);
            int newBndY = Operators.toInt32(bndH * heightPercent);

            EmfModifyWorldTransform wtf = new EmfModifyWorldTransform();
            wtf.setType(36); // EMR_MODIFYWORLDTRANSFORM
            wtf.setModifyWorldTransformMode(2); // Right-specified
            wtf.setXform(new Matrix((float)widthPercent, 0, 0, (float)heightPercent, bndW - newBndX, bndH - newBndY));
            // After every set-world-transform record, the scaling is inserted again so that a
            // replaced world transform does not drop it; the loop stops at the original size, and
            // the same instance is inserted at every point.
            for (int ind = 0; ind < metaSize; ind++) {
                // EMR_SETWORLDTRANSFORM
                if (((EmfRecord) records.get_Item(ind)).getType() == 35) {
                    records.insertItem(ind + 1, wtf);
                }
            }

            // Index 1 puts the scaling transform just after the header, ahead of all drawing
            // records.
            records.insertItem(1, wtf); // the first record is EMR_HEADER
        }
    }

    @Override
    public void resize(int width, int height, ImageResizeSettings settings) {
        throw new NotImplementedException("Not implemented.");
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException("Not implemented.");
    }

    @Override
    public void setPalette(IColorPalette colorPalette, boolean updateColors) {
        throw new NotImplementedException("Not valid for vector images");
    }

    /**
     * Custom options are built only from exactly three arguments: background colour, page width
     * and page height. If any one fails to convert, the base defaults are returned instead of
     * throwing.
     */
    @Override
    public ImageOptionsBase getDefaultOptions(Object[] args) {
        if (args.length != 3) {
            return super.getDefaultOptions(args);
        }

        Color backgroundColor = new Color();
        try {
            Operators.unbox(args[0], Color.class).CloneTo(backgroundColor);
        }
        catch (RuntimeException e) {
            return super.getDefaultOptions(args);
        }

        int pageWidth;
        try {
            pageWidth = Conversions.toInt32(args[1]);
        }
        catch (RuntimeException e) {
            return super.getDefaultOptions(args);
        }

        int pageHeight;
        try {
            pageHeight = Conversions.toInt32(args[2]);
        }
        catch (RuntimeException e) {
            return super.getDefaultOptions(args);
        }

        EmfRasterizationOptions result = new EmfRasterizationOptions();
        result.setBackgroundColor(backgroundColor);
        result.setPageWidth(pageWidth);
        result.setPageHeight(pageHeight);
        return result;
    }

    @Override
    public RasterizationResult rasterize(MetafileRasterizationOptions options) {
        // Only EMF-specific options are accepted; any other options type, including null, leads to
        // an ArgumentException.
        EmfRasterizationOptions vro = Operators.<EmfRasterizationOptions>as(options, EmfRasterizationOptions.class);
        if (vro == null)
            throw new ArgumentException("Options is not EmfRasterizationOptions");

        return EmfRasterizer.rasterize(this, getDataStreamContainer(), 0, vro);
    }

    @Override
    public void applyRasterization(RasterizationResult rasterizationData) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream stream) {
        // The container is disposed in the finally block, so it is released even when the saver
        // throws.
        StreamContainer container = new StreamContainer(stream);
        try {
            EmfSaver saver = new EmfSaver(container);
            saver.save(this);
        } finally {
            container.dispose();
        }
    }
}
