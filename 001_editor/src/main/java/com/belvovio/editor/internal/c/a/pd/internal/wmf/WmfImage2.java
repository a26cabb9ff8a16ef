/*
 * Represents a WMF vector image whose size, page settings and placeable header live in a
 * MetafileHeader, while its drawing records sit in the inherited item list. Records are read
 * lazily from the data stream by cacheData. The font, comment and bounds operations load them on
 * demand before scanning or editing them. setBoundsRectangle rewrites the placeable header and
 * then splices a viewport record and a clip box into the record list. Saving goes through
 * WmfWriter, sometimes via a temporary file. Rendering hands the header to a MetafileBuffer or
 * PagePageRenderer, and several image operations throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PagePageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.MetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive.StreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilebuffers.MetafileBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender.PathStateUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClearRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ViewportRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortBox;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageLayoutOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imageinfo.LabeledValue;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.vector.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.ArrayList;
import java.util.List;

/**
 * WMF file image;
 */
public class WmfImage2 extends VectorImage2
{
    /**
     * Holds the header that every size, bit-depth and frame accessor reads and that resize and
     * setBoundsRectangle write; setRasterized stores the given instance itself, so changes through
     * either reference are shared.
     */
    private MetafileHeader raster;
    /**
     * Set only after cacheData reads the stream successfully once; isCached ignores it and looks
     * at the record count instead.
     */
    private boolean cached;

    /**
     * Initializes a new instance of the WMF file image;
     */
    public WmfImage2()
    {
        raster = new MetafileHeader();
    }

    /**
     * Initializes a new instance of the WMF file image with the given size;
     */
    public WmfImage2(int width, int height)
    {
        raster = new MetafileHeader(width, height);
    }

    /**
     * Creates an image wrapping the given MetafileHeader object;
     *
     * @param src The source.
     */
    public static WmfImage2 setRasterized(MetafileHeader src)
    {
        // The default constructor builds a blank header first, and the next line replaces it with
        // the caller's header.
        WmfImage2 res = new WmfImage2();
        res.raster = src;
        return res;
    }

    /**
     * Gets a value indicating whether this instance is cached.
     *
     * @return {@code true} if this instance is cached; otherwise, {@code false} .
     */
    @Override
    public boolean isCached()
    {
        // Because this checks the record count, a stream with no records still reports not cached
        // after cacheData, and addRecord makes the image count as cached without reading the
        // stream.
        return getItems().size() > 0;
    }

    /**
     * Not supported for this image.
     */
    @Override
    public int getBitsPerPixel()
    {
        throw new NotImplementedException();
    }

    /**
     * Get image width;
     */
    @Override
    public int getWidth()
    {
        return raster.getWidth();
    }

    /**
     * Get image height;
     */
    @Override
    public int getHeight()
    {
        return raster.getHeight();
    }

    /**
     * Gets the bit depth;
     */
    public int getBitDepth()
    {
        // Bit depth is kept in the header's page settings, so the getter and setter below share
        // that one value.
        return raster.getPageSettings().getBitDepth();
    }

    /**
     * Sets the bit depth;
     */
    public void setBitDepth(int value)
    {
        raster.getPageSettings().setBitDepth(value);
    }

    @Override
    public long getFileFormat()
    {
        return 32768L;
    }

    /**
     * the picture frame;
     */
    public final Rectangle2 getFrameBounds()
    {
        // The frame comes straight from the placeable header's bounding box, the same box
        // setBoundsRectangle replaces.
        return raster.getPlaceableHeader().getBoundingBox();
    }

    /**
     * Get an object representing the image;
     *
     * @return Returns the rasterized MetafileHeader object;
     */
    public MetafileHeader getRaster()
    {
        return raster;
    }

    /**
     * Caches the image data in memory;
     */
    @Override
    public void cacheData()
    {
        verifyNotDisposed();
        if (!cached)
        {
            // The reader wraps the base stream of the data container, and readObjects appends the
            // parsed records to this image's item list.
            ImageStreamReader2 reader = new ImageStreamReader2(getDataStreamContainer().getBaseStream());
            try
            {
                reader.readObjects(this);
            }
            finally
            {
                // The position is restored in finally even when parsing throws; in that case
                // cached stays false, so the next call reads again.
                reader.restorePosition();
            }

            cached = true;
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType)
    {
        // Only the header's width and height change; the records are left as they are and
        // resizeType is ignored.
        MetafileHeader header = raster;
        header.setWidth(newWidth);
        header.setHeight(newHeight);
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions)
    {
        // The quantization options are ignored, and the call delegates with resize type 0.
        resize(newWidth, newHeight, 0);
    }

    @Override
    public void rotateFlip(int rotateFlipType)
    {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(ColorPalette3 palette, boolean updateColors)
    {
        throw new NotImplementedException();
    }

    /**
     * Gets the list of font family names used in WMF. The result may include
     * font family names which came from the metafile.
     */
    @Override
    public String[] getFontFamilyNames()
    {
        // Records must be loaded before the scan, since the family names come only from them.
        if (!this.isCached())
        {
            this.cacheData();
        }
        ObjectList items = this.getItems();
        List<String> familyNames = new ArrayList<String>(items.size());
        for (BaseRecord next : (Iterable<BaseRecord>) items)
        {
            // Only ProfileBlock records contribute, and the list keeps first-seen order, with a
            // repeated name skipped by the linear contains check.
            if (TypeHelper.isInstance(next, ProfileBlock.class))
            {
                String familyName = ((ProfileBlock) next).getProfile().getFontFamilyName();
                if (!familyNames.contains(familyName))
                {
                    familyNames.add(familyName);
                }
            }
        }

        return familyNames.toArray(new String[0]);
    }

    /**
     * Get default options;
     *
     * @param args The input arguments.
     * @return ImageOptionsBase object;
     */
    @Override
    public ImageOptionsBase2 getDefaultOptions(Object[] args)
    {
        // Exactly three arguments are expected: background colour, page width and page height. Any
        // other count, or any argument that fails to cast or convert, falls back to the base
        // defaults.
        if (args.length != 3)
        {
            return super.getDefaultOptions(args);
        }

        Color2 backgroundColor = new Color2();
        try
        {
            TypeHelper.cast(args[0], Color2.class).CloneTo(backgroundColor);
        }
        catch (RuntimeException e)
        {
            return super.getDefaultOptions(args);
        }

        int pageWidth;
        try
        {
            pageWidth = NumberConverter2.toInt(args[1]);
        }
        catch (RuntimeException e)
        {
            return super.getDefaultOptions(args);
        }

        int pageHeight;
        try
        {
            pageHeight = NumberConverter2.toInt(args[2]);
        }
        catch (RuntimeException e)
        {
            return super.getDefaultOptions(args);
        }

        // For example, arguments {colour, 800, 600} give PageLayoutOptions with that background
        // and an 800 by 600 page.
        PageLayoutOptions imageOptions = new PageLayoutOptions();
        imageOptions.setBackgroundColor(backgroundColor);
        imageOptions.setPageWidth(pageWidth);
        imageOptions.setPageHeight(pageHeight);
        return imageOptions;
    }

    /**
     * Sets new clipping rectangle to the VectorImage;
     *
     * @param value The rectangle to set.
     */
    @Override
    public void setClipRectangle(Rectangle2 value)
    {
        verifyNotDisposed();
        RectangleF2 frameRect = raster.getPlaceableHeader().getBoundingBoxF();
        // The value, converted to float, must lie within a rectangle at the origin with the
        // frame's size; the frame's own offset plays no part in this check.
        if (!(new RectangleF2(PointF2.getEmpty(), frameRect.getSize())).contains(RectangleF2.to_RectangleF(value)))
        {
            throw new ArgumentOutOfRangeException("rectangle",
                    "The rectangle must entirely contained within the image bounds.");
        }
        // setBoundsRectangle performs no containment check of its own, so this method is the
        // checked entry point.
        setBoundsRectangle(value);
    }

    /**
     * Sets new bounding rectangle to the VectorImage;
     *
     * @param value The rectangle to set.
     */
    @Override
    public void setBoundsRectangle(Rectangle2 value)
    {
        verifyNotDisposed();
        RectangleF2 frameRect = raster.getPlaceableHeader().getBoundingBoxF();
        final Rectangle2 rectangle = value;
        // Negative offsets are clamped to 0, and the new bounds shift the frame origin by the
        // offset. For example, frame origin (5,5) and value (-3,4,20,10) give bounds (5,9,20,10).
        int dx = Math.max(rectangle.getX(), 0);
        int dy = Math.max(rectangle.getY(), 0);
        RectangleF2 bounds = new RectangleF2(frameRect.getX() + dx, frameRect.getY() + dy, rectangle.getWidth(),
                rectangle.getHeight());
        RectangleF2 clipRect = bounds;
        // A non-placeable metafile keeps its clip box at the origin and takes only the size of the
        // bounds.
        if (!raster.isPlaceable())
            clipRect = new RectangleF2(PointF2.getEmpty(), bounds.getSize());
        // The header stores unscaled units, so both the box and the logical size pass through the
        // header's unscale helpers.
        raster.getPlaceableHeader().setBoundingBox(raster.getPlaceableHeader().unscaleRectF(clipRect));
        raster.getPlaceableHeader().setLogicalSize(new Size2(raster.getPlaceableHeader().unscaleToInt(rectangle.getWidth()),
                raster.getPlaceableHeader().unscaleToInt(rectangle.getHeight())));

        // The record list has to be loaded before the viewport and clip records can be inserted
        // into it.
        if (!isCached())
        {
            cacheData();
        }

        float roomWidth = 0, roomHeight = 0;
        int markIndex = -1;
        int i = 0;
        ObjectList recordList = getItems();
        // Find the last positioning record and the largest point coordinates
        for (Object record : recordList)
        {
            // All four record types mark a position, so markIndex ends at the last of them. Only
            // records whose exact type is PointRecord feed the largest coordinates, because of the
            // type equality test.
            if (TypeHelper.isInstance(record, PointRecord.class) ||
                    TypeHelper.isInstance(record, DibRecord.class) ||
                    TypeHelper.isInstance(record, ViewportRecord.class) ||
                    TypeHelper.isInstance(record, ArcRecord.class))
            {
                if (TypeResolver.getTypeOf(record) == TypeHelper.typeOf(PointRecord.class))
                {
                    PointF2 p = Point2
                            .to_PointF(((PointRecord) record).getPoint());
                    if (roomWidth < p.getX())
                    {
                        roomWidth = p.getX();
                    }

                    if (roomHeight < p.getY())
                    {
                        roomHeight = p.getY();
                    }
                }

                markIndex = i;
            }

            i++;
        }

        // With no positive point coordinate, the room falls back to the frame size, which makes
        // the scale factor 1.
        if (roomWidth == 0)
        {
            roomWidth = frameRect.getWidth();
        }

        if (roomHeight == 0)
        {
            roomHeight = frameRect.getHeight();
        }

        // These factors map the rectangle origin into record space. For example, room width 200,
        // frame width 100 and x 15 give 30, while a factor of 0.5 on x 5 gives 2.5, which rounds
        // to even as 2.
        float viewPortKX = roomWidth / frameRect.getWidth();
        float viewPortKY = roomHeight / frameRect.getHeight();
        // Insertion goes directly after the last positioning record; with none found, -1 becomes 0
        // and the new records go to the front.
        markIndex++;

        ViewportRecord viewPort = new ViewportRecord();
        viewPort.setPoint(new Point2(TypeHelper.toInt(ExtendedMath
                .roundToEven(rectangle.getX() * viewPortKX)), TypeHelper.toInt(ExtendedMath
                .roundToEven(rectangle.getY() * viewPortKY))));
        // The post-increment makes the clip box land immediately after the new viewport.
        recordList.insertItem(markIndex++, viewPort);

        ShortBox shortClipRect = new ShortBox();
        // The plain casts to short keep the low 16 bits of the rectangle size, while the frame
        // sizes go through TypeHelper.toShort.
        shortClipRect.setBottom((short) rectangle.getWidth());
        shortClipRect.setRight(TypeHelper.toShort(frameRect.getWidth(), 13));
        shortClipRect.setTop((short) rectangle.getHeight());
        shortClipRect.setLeft(TypeHelper.toShort(frameRect.getHeight(), 13));
        recordList.insertItem(markIndex, shortClipRect);
    }

    public int addRecord(ImageRecord record)
    {
        // On a ClearRecord, the header's object count is recomputed from the existing items before
        // this record is appended.
        if (TypeHelper.isInstance(record, ClearRecord.class))
        {
            raster.setNumOfObjects(getNextItemIndex(getItems()));
        }

        return getItems().addItem(record);
    }

    /**
     * Gets the comments.
     *
     * @return The image comments.
     */
    public final String getComments()
    {
        String result = StringUtils.EMPTY;
        // After the first successful read, cacheData does nothing, so repeated calls are cheap.
        cacheData();
        for (ImageRecord record : (Iterable<ImageRecord>) getItems())
        {
            // Only TextRecords of type 37 holding a LabeledValue count. Their labels are joined
            // without a separator, and an empty string comes back if none match.
            if (TypeHelper.isInstance(record, TextRecord.class)
                    && ((TextRecord) record).getType() == 37)
            {
                LabeledValue lv = TypeHelper.as(((TextRecord) record).getObject(), LabeledValue.class);
                if (lv != null)
                {
                    result = StringUtils.concat(result, lv.getLabel());
                }
            }
        }

        return result;
    }

    static int getNextItemIndex(ObjectList items)
    {
        // Indices are assigned first, so getNextIndex sees the current numbering; this modifies
        // the items themselves.
        PathStateUtil.assignIndices(items);
        return PathStateUtil.getNextIndex(items);
    }

    /**
     * Synchronized, so concurrent saves of one instance run one after another.
     */
    @Override
    protected synchronized void saveData(Stream2 stream)
    {
        Stream2 outStream = stream;
        String outFilePath = StringUtils.EMPTY;
        try
        {
            // When Colors is set, the writer targets a temporary file, which is afterwards copied
            // into the caller's stream under the entry name image.wmf.
            boolean canCompress = Colors != null;
            if (canCompress)
            {
                outFilePath = PathUtils.getTempFileName();
                outStream = new FileStream2(outFilePath, 2);
            }

            StreamContainer2 container = new StreamContainer2(outStream);
            try
            {
                WmfWriter writer = new WmfWriter(container);
                writer.writeImage(this);
            }
            finally
            {
                // The container is closed in finally, so the output is released even if writing
                // fails.
                container.close();
            }

            if (canCompress)
            {
                // The temp stream is rewound so the copy starts from the first written byte.
                outStream.setPosition(0);
                StreamUtils.writeWithPassword(outStream, stream, "image.wmf");
            }
        }
        finally
        {
            try
            {
                // Cleanup runs only when a temp stream was used, and any error in it is ignored,
                // so an exception from writing still propagates unchanged.
                if (outStream != stream)
                {
                    StreamUtils.compressImage(outStream);
                    outStream.dispose();
                    FileOperations.deleteFile(outFilePath);
                }
            }
            catch (Throwable e)
            {
            }
        }
    }

    /**
     * Rasterize image;
     *
     * @param layout The layout.
     */
    @Override
    public PageContentBuilder rasterize(VectorRasterizationOptions layout)
    {
        PageLayoutOptions options = TypeHelper.as(layout, PageLayoutOptions.class);
        // The background ARGB comes only from PageLayoutOptions; any other options type gives 0.
        int backgroundColor = options != null ? options.getBackgroundColor().toArgb() : 0;
        // The renderer draws into the buffer's cleaned contents, and the buffer itself is returned
        // as the builder.
        ImageBuffer buffer = new MetafileBuffer(raster);
        PagePageRenderer.renderDocumentTo(buffer.getCleanedContents(), this, getDataStreamContainer(),
                backgroundColor);
        return buffer;
    }

    /**
     * Renders a page of the image within the given rectangle;
     *
     * @param options   The options.
     * @param pageIndex The page index.
     * @param rect      The rectangle.
     * @return The rendered page;
     */
    @Override
    public Page2 createPage(ImageOptionsBase2 options, int pageIndex, Rectangle2 rect)
    {
        PagePageRenderer renderer = new PagePageRenderer(this, pageIndex);
        // Locking on the container's sync root, or on this image when there is no container, keeps
        // renders that share a stream from running together.
        synchronized ((getDataStreamContainer() == null ? this : getDataStreamContainer().getSyncRoot()))
        {
            return renderer.createDrawing(options.getVectorRasterizationOptions(), rect);
        }
    }

    @Override
    public final void setRasterized(PageContentBuilder container)
    {
        throw new NotImplementedException();
    }

}
