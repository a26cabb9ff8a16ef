/*
 * WmfImage exposes a Windows Metafile as an editable image backed by a WmfMetafile, whose header
 * supplies size, frame, frame bounds and inch. The record list inherited from MetaImage is filled
 * on demand by cacheData, which hands this image to a WmfReader over the data stream. Font names
 * and PostScript text are read from that list, and resizeCanvas and crop rewrite the header and
 * insert window offset and scale records into it. saveData writes this image out through
 * WmfWriter, and rasterize plays it into a new WmfRenderer. Rotation, palette, bit depth and
 * applyRasterization throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfEof;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfEscape;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfOffsetWindowOrg;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfScaleViewportExt;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfScaleWindowExt;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetWindowExt;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetWindowOrg;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.escaperecords.WmfEscapePostScript;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.WmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.WmfMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfio.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfio.WmfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.Types;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.Converter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.MetaObjectListHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfplayback.WmfRecordPlayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrendering.WmfRenderer;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.ArrayList;
import java.util.List;

public class WmfImage extends MetaImage {
    /**
     * Model holding the header and the width and height; getWidth, getHeight, getInch and the
     * frame accessors all read through it.
     */
    private WmfMetafile metafile;
    /**
     * Set only after a successful read, so cacheData reads the stream at most once per instance
     * and retries after a failed read.
     */
    private boolean dataLoaded;

    public WmfImage() {
        this.metafile = new WmfMetafile();
    }

    public WmfImage(int width, int height) {
        metafile = new WmfMetafile(width, height);
    }

    /**
     * Keeps the given metafile reference; the default metafile built by the no-argument
     * constructor is replaced at once.
     */
    public static WmfImage fromMetafile(WmfMetafile metaFile) {
        WmfImage image = new WmfImage();
        image.metafile = metaFile;
        return image;
    }

    /**
     * Based on the record count rather than dataLoaded, so an image whose stream yielded no
     * records keeps reporting not cached.
     */
    @Override
    public boolean isCached() {
        return getRecords().size() > 0;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    @Override
    public int getWidth() {
        return metafile.getWidth();
    }

    @Override
    public int getHeight() {
        return metafile.getHeight();
    }

    public int getInch() {
        return metafile.getHeader().getInch();
    }

    public void setInch(int value) {
        metafile.getHeader().setInch(value);
    }

    @Override
    public long getFileFormat() {
        return 32768L;
    }

    public final Rectangle getFrameBounds() {
        return metafile.getHeader().getFrameBounds();
    }

    public WmfMetafile getMetafile() {
        return metafile;
    }

    /**
     * The reader is closed in the finally block even when read throws, and dataLoaded stays false
     * in that case.
     */
    @Override
    public void cacheData() {
        verifyNotDisposed();
        if (!dataLoaded) {
            WmfReader reader = new WmfReader(getDataStreamContainer().getInnerStream());
            try {
                reader.read(this);
            } finally {
                reader.close();
            }
            dataLoaded = true;
        }
    }

    /**
     * Only the metafile width and height change; flags are ignored and no record is rescaled.
     */
    @Override
    public void resize(int newWidth, int newHeight, int flags) {
        WmfMetafile mf = metafile;
        mf.setWidth(newWidth);
        mf.setHeight(newHeight);
    }

    @Override
    public void resize(int newWidth, int newHeight, ImageResizeSettings settings) {
        // The settings are ignored and the flags overload is called with 0.
        resize(newWidth, newHeight, 0);
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(IColorPalette palette, boolean makeTransparent) {
        throw new NotImplementedException();
    }

    /**
     * Collects face names from font creation records in order of first appearance, skipping
     * repeats; for Arial, Times, Arial the result is [Arial, Times], and it is empty when no such
     * record exists.
     */
    @Override
    public String[] getUsedFonts() {
        if (!isCached())
            cacheData();
        MetaObjectList records = getRecords();
        List<String> strings = new ArrayList<String>(records.size());
        for (MetaObject record : (Iterable<MetaObject>) records) {
            if (Operators.isInstanceOf(record, WmfCreateFontInDirect.class)) {
                String fontName = ((WmfCreateFontInDirect) record).getLogFont().getFacename();
                if (!strings.contains(fontName)) {
                    strings.add(fontName);
                }
            }
        }

        return strings.toArray(new String[0]);
    }

    @Override
    public ImageOptionsBase getDefaultOptions(Object[] args) {
        // Exactly three arguments are expected: a background Color, a page width and a page
        // height; any other count falls back to the base defaults.
        if (args.length != 3)
            return super.getDefaultOptions(args);
        Color backgroundColor = new Color();
        try {
            // A non-Color first argument makes the unboxing throw, and the catch returns the base
            // defaults instead.
            Operators.unboxTo(args[0], Color.class).CloneTo(backgroundColor);
        } catch (RuntimeException ex) {
            return super.getDefaultOptions(args);
        }

        int pageWidth = 0;
        try {
            // Each page dimension that Converter cannot turn into an int also falls back to the
            // base defaults; for example, a Color with 800 and 600 gives options with page size
            // 800 by 600.
            pageWidth = Converter.toInt32(args[1]);
        } catch (RuntimeException ex) {
            return super.getDefaultOptions(args);
        }

        int pageHeight = 0;
        try {
            pageHeight = Converter.toInt32(args[2]);
        } catch (RuntimeException ex) {
            return super.getDefaultOptions(args);
        }

        WmfRasterizationOptions options = new WmfRasterizationOptions();
        options.setBackgroundColor(backgroundColor);
        options.setPageWidth(pageWidth);
        options.setPageHeight(pageHeight);
        return options;
    }

    @Override
    public void crop(Rectangle rectangle) {
        verifyNotDisposed();
        RectangleF frameInch = metafile.getHeader().getFrame();
        // The rectangle is checked against a frame-sized rectangle at the origin; with a 100 by 50
        // frame, (10,10,50,30) passes but (60,0,50,10) fails because it reaches 110.
        if (!new RectangleF(PointF.getEmpty(), frameInch.getSize()).contains(RectangleF.to_RectangleF(rectangle)))
            throw new ArgumentOutOfRangeException("rectangle", "The rectangle must entirely contained within the image bounds.");
        resizeCanvas(rectangle);
    }

    @Override
    public void resizeCanvas(Rectangle rectangle) {
        verifyNotDisposed();
        RectangleF frameInch = metafile.getHeader().getFrame();
        Rectangle frameHiMetric = rectangle;
        // Negative offsets are clamped to 0 only for the new frame origin; the offset record built
        // below still uses the unclamped X and Y.
        int clipLeft = Math.max(frameHiMetric.getX(), 0);
        int clipTop = Math.max(frameHiMetric.getY(), 0);
        RectangleF frame = new RectangleF(frameInch.getX() + clipLeft, frameInch.getY() + clipTop,
                frameHiMetric.getWidth(), frameHiMetric.getHeight());
        // The header frame bounds and size are updated before records are loaded; the size goes
        // through the header's convertUnit.
        metafile.getHeader().setFrameBounds(metafile.getHeader().toFrameBounds(frame));
        metafile.getHeader().setSize(
                new Size(metafile.getHeader().convertUnit(frameHiMetric.getWidth()), metafile.getHeader().convertUnit(frameHiMetric.getHeight())));
        // Records must be present so the insertion point is found in the real list.
        if (!isCached())
            cacheData();
        // Stays -1 when no window setup record exists, so the new records go first at index 0.
        int windowInsertorPos = -1;
        int currentPos = 0;
        float extX = 0;
        float extY = 0;
        MetaObjectList records = getRecords();
        for (Object o : records) {
            // Finds the last window setup record of these four kinds; only SetWindowExt records
            // add to the largest extent seen.
            if (Operators.isInstanceOf(o, WmfSetWindowExt.class) || Operators.isInstanceOf(o, WmfSetWindowOrg.class)
                    || Operators.isInstanceOf(o, WmfOffsetWindowOrg.class) || Operators.isInstanceOf(o, WmfScaleViewportExt.class)) {
                if (Types.getType(o) == Operators.typeOf(WmfSetWindowExt.class)) {
                    PointF pt = Point.to_PointF(((WmfSetWindowExt) o).getPoint());
                    if (extX < pt.getX())
                        extX = pt.getX();
                    if (extY < pt.getY())
                        extY = pt.getY();
                }
                windowInsertorPos = currentPos;
            }

            currentPos++;
        }

        // With no window extent the frame size is used, which makes the scale 1.
        if (extX == 0)
            extX = frameInch.getWidth();
        if (extY == 0)
            extY = frameInch.getHeight();
        // For example, an extent of 2000 on a frame width of 1000 gives scaleX 2, so a rectangle X
        // of 10 becomes a window offset of 20.
        float scaleX = extX / frameInch.getWidth();
        float scaleY = extY / frameInch.getHeight();
        // The window offset and scale go right after the last window setup record.
        currentPos = windowInsertorPos + 1;
        WmfOffsetWindowOrg offsetWindowOrg = new WmfOffsetWindowOrg();
        offsetWindowOrg.setPoint(new Point(Operators.castToInt(MathHelper.round(frameHiMetric.getX() * scaleX)),
                Operators.castToInt(MathHelper.round(frameHiMetric.getY() * scaleY))));
        records.insertItem(currentPos++, offsetWindowOrg);
        // The scale ratio is new width over frame width; a width of 500 on a 1000 frame halves the
        // window extent, and likewise for height.
        WmfScaleWindowExt scaleWindowExt = new WmfScaleWindowExt();
        scaleWindowExt.setXNum((short) frameHiMetric.getWidth());
        scaleWindowExt.setXDenom(Operators.castToShort(frameInch.getWidth()));
        scaleWindowExt.setYNum((short) frameHiMetric.getHeight());
        scaleWindowExt.setYDenom(Operators.castToShort(frameInch.getHeight()));
        // The result is the offset record followed by the scale record, right after the last
        // window setup record.
        records.insertItem(currentPos, scaleWindowExt);
    }


    /**
     * When an Eof record arrives, the eof index is computed from the records before it is
     * appended, and then the record is added; addItem's return value is passed back.
     */
    public int addRecord(WmfObject wmfObject) {
        if (Operators.isInstanceOf(wmfObject, WmfEof.class))
            metafile.setEofIndex(findEofIndex(getRecords()));
        return getRecords().addItem(wmfObject);
    }

    public final String getPostScript() {
        String ps = StringUtils.EMPTY;
        // Called on every call, which does nothing once the data has been loaded.
        cacheData();
        for (WmfObject obj : (Iterable<WmfObject>) getRecords()) {
            if (Operators.isInstanceOf(obj, WmfEscape.class)) {
                // Only escapes of type 37 whose escape record is a WmfEscapePostScript contribute;
                // their parts are joined in record order, giving an empty string when there are
                // none.
                if (((WmfEscape) obj).getEscapeType() == 37) {
                    WmfEscapePostScript postScriptEscape = Operators
                            .asType(((WmfEscape) obj).getEscapeRecord(), WmfEscapePostScript.class);
                    if (postScriptEscape != null)
                        ps = StringUtils.concat(ps, postScriptEscape.getPostScriptPart());
                }
            }
        }

        return ps;
    }

    @Override
    protected void saveData(Stream stream) {
        // The container is closed in the finally block whether or not the write succeeds.
        StreamContainer container = new StreamContainer(stream);
        try {
            WmfWriter writer = new WmfWriter(container);
            writer.write(this);
        } finally {
            container.close();
        }
    }

    @Override
    public final void applyRasterization(MetafileRenderer renderer) {
        throw new NotImplementedException();
    }

    /**
     * The list is validated before the Eof search.
     */
    static int findEofIndex(MetaObjectList records) {
        MetaObjectListHelper.validate(records);
        return MetaObjectListHelper.findEofIndex(records);
    }

    @Override
    public MetafileRenderer rasterize(MetafileRasterizationOptions rasterizationOptions) {
        WmfRasterizationOptions wmfOptions = Operators.asType(rasterizationOptions, WmfRasterizationOptions.class);
        // Null options, or options that are not WMF options, play in WmfRecordsOnly mode.
        int renderMode = wmfOptions != null ? wmfOptions.getRenderMode() : WmfRenderMode.WmfRecordsOnly;
        MetafileRenderer result = new WmfRenderer(metafile);
        // The player draws into the renderer's context, using this image's records and its data
        // stream container.
        WmfRecordPlayer.play(result.getContext(), this, getDataStreamContainer(), renderMode);
        return result;
    }
}
