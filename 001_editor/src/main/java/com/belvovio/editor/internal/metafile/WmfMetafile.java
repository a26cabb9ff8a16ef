/*
 * Loads a WMF stream into a record chain and answers size, resolution and playback queries for it.
 * After reading, one of two strategies is chosen: when there is no header but the chain has a
 * first child, every query is forwarded to that embedded EMF metafile; otherwise records are
 * rendered directly through an EmfPlusRenderer. For direct rendering, the bounds are computed
 * lazily and cached in the fields bounds2, bounds, unitsPerInch and pageBounds. When no size
 * information is stored, the placement rectangle is measured by replaying all records into a
 * BoundsCollector. Stepwise playback needs iterateRecords first, then playRecord for each record,
 * then finishPlayback, because those calls share the renderer and iterator fields.
 */
package com.belvovio.editor.internal.metafile;

import com.belvovio.editor.internal.lib.core.mail.internal.state.ResizeRecord9;
import com.belvovio.editor.internal.graphics2.EmfPlusRenderer;
import com.belvovio.editor.internal.wmfheader.PlaceableHeader;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.BitmapDimensionRecord;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.playback.ChildChain;
import com.belvovio.editor.internal.c.a.e.internal.playback.ChainIterator;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.wmf.WmfReader;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.reflection.Constants;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.editor.internal.c.a.i.internal.layout.BoundsCollector;
import com.belvovio.editor.internal.c.a.e.internal.playback.ExceptionAwareIterator;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

/** 
 A WMF metafile.
*/
public final class WmfMetafile extends Metafile
{

    /**
     * Every size and playback query of the metafile goes through this interface, so the direct and
     * delegating behaviours stay interchangeable.
     */
    private interface SizeStrategy
    {
        float getDpiX();
        float getDpiY();
        int getPixelWidth();
        int getPixelHeight();
        float getX();
        float getY();
        Rectangle2 getPlacementRect();
        Rectangle2D.Float getBounds();
        Iterator<PlayableRecord> iterateRecords(Graphics2 g);
        void finishPlayback(Graphics2 g);
        void playRecord(int index, PlayableRecord record, Graphics2 g);
        void play(Graphics2 g, AffineTransform transform) throws EmfException2;
    }

    /**
     * Chosen by createStrategy when there is no header but there is a first child; each method
     * passes straight through to that EMF metafile, and the placement rectangle comes from its
     * bounding box.
     */
    private class DelegatingSource implements SizeStrategy
    {

        private EmfMetafile delegate;

        public DelegatingSource(EmfMetafile delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public float getDpiX()
        {
            return delegate.getDpiX();
        }

        @Override
        public float getDpiY()
        {
            return delegate.getDpiY();
        }

        @Override
        public int getPixelWidth()
        {
            return delegate.getPixelWidth();
        }

        @Override
        public int getPixelHeight()
        {
            return delegate.getPixelHeight();
        }

        @Override
        public float getX()
        {
            return delegate.getX();
        }

        @Override
        public float getY()
        {
            return delegate.getY();
        }

        @Override
        public Rectangle2 getPlacementRect()
        {
            return delegate.getBoundingBox();
        }

        @Override
        public Rectangle2D.Float getBounds()
        {
            return delegate.getBounds();
        }

        @Override
        public Iterator<PlayableRecord> iterateRecords(Graphics2 g)
        {
            return delegate.iterateRecords(g);
        }

        @Override
        public void finishPlayback(Graphics2 g)
        {
            delegate.finishPlayback(g);
        }

        @Override
        public void playRecord(int index, PlayableRecord record, Graphics2 g)
        {
            delegate.playRecord(index, record, g);
        }

        @Override
        public void play(Graphics2 g, AffineTransform transform) throws EmfException2
        {
            delegate.play(g, transform);
        }
    }

    /**
     * Renders the WMF records itself, sizing from the lazily computed bounds2 (in unitsPerInch
     * units) and bounds (pixels at defaultDpi), and keeping stepwise playback state in the outer
     * renderer and recordIterator fields.
     */
    private class DirectSource implements SizeStrategy
    {
        @Override
        public float getDpiX()
        {
            // Returns 72 only when fixed DPI is enabled and the file has neither header nor first
            // child; otherwise it returns unitsPerInch, which getDpi computes first if needed.
            return Constants.USE_FIXED_DPI && isPlain() ? 72f : getDpi();
        }

        @Override
        public float getDpiY()
        {
            return Constants.USE_FIXED_DPI && isPlain() ? 72f : getDpi();
        }

        @Override
        public int getPixelWidth()
        {
            // Truncates the width of bounds2, which is measured in unitsPerInch units and not in
            // screen pixels.
            return (int) getPixelBounds().getWidth();
        }

        @Override
        public int getPixelHeight()
        {
            return (int) getPixelBounds().getHeight();
        }

        @Override
        public float getX()
        {
            // The int cast drops the fraction before the value is widened back to float.
            return (int) getPixelBounds().getMinX();
        }

        @Override
        public float getY()
        {
            return (int) getPixelBounds().getMinY();
        }

        @Override
        public Rectangle2 getPlacementRect()
        {
            // Finding the extent means playing every record into a BoundsCollector, so the rounded
            // result is kept in cachedPlacementBounds until clipToPage clears it.
            try
            {
                if (cachedPlacementBounds == null)
                {
                    BoundsCollector canvas = new BoundsCollector();
                    Graphics2 debug = Graphics2.wrap(canvas);
                    // Playing into a BoundsCollector skips ensureComputed in createRenderer, which
                    // lets computeBounds call this method while the bounds are still unknown.
                    play(debug, null);
                    Rectangle2D rect = canvas.getBounds();
                    if (rect == null)
                    {
                        // With nothing drawn, a 1x1 rectangle at the origin is used, so the
                        // measured size is never empty.
                        rect = new Rectangle2D.Float(0, 0, 1, 1);
                    }
                    // Each edge is rounded by adding 0.5 and truncating: x 10.4 becomes 10 and
                    // width 10.6 becomes 11.
                    cachedPlacementBounds =
                        new Rectangle(
                                      (int) (rect.getX() + 0.5),
                                      (int) (rect.getY() + 0.5),
                                      (int) (rect.getWidth() + 0.5),
                                      (int) (rect.getHeight() + 0.5));
                }
                // Builds a new Rectangle2 from the cached integers, so callers never hold the
                // cached Rectangle itself.
                return new Rectangle2(
                                      cachedPlacementBounds.x,
                                      cachedPlacementBounds.y,
                                      cachedPlacementBounds.width,
                                      cachedPlacementBounds.height);
            }
            catch (EmfException2 err)
            {
                // When replay fails the result is null, and the next call measures again because
                // the cache was never filled.
                return null;
            }
        }

        @Override
        public Rectangle2D.Float getBounds()
        {
            return getFloatPixelBounds();
        }

        @Override
        public Iterator<PlayableRecord> iterateRecords(Graphics2 g)
        {
            // Both the renderer and the iterator are stored in fields so that later playRecord and
            // finishPlayback calls act on this same playback.
            renderer = createRenderer(g, null);

            recordIterator = (ChainIterator) parser.createIterator();
            return recordIterator;
        }

        @Override
        public void finishPlayback(Graphics2 g)
        {
            // Guards against finishPlayback being called before iterateRecords has created a
            // renderer.
            if (renderer != null)
            {
                renderer.syncState();
            }

            if (transform != null)
            {
                g.setTransform(Matrix2.wrap(transform));
            }
        }

        @Override
        public void playRecord(int index, PlayableRecord record, Graphics2 g)
        {
            // The index and graphics arguments are ignored; the renderer and iterator stored by
            // iterateRecords are used, with 0 passed as the record index.
            playRecordSafely(record, renderer, recordIterator, 0);
        }

        @Override
        public void play(Graphics2 g, AffineTransform transform) throws EmfException2
        {
            // This local renderer hides the renderer field, so a full play does not disturb
            // stepwise playback state.
            EmfPlusRenderer renderer = createRenderer(g, Matrix2.wrap(transform));
            ExceptionAwareIterator iterator = parser.createIterator();

            renderer.setTextSources(parser.getItems());

            int index = 0;
            try
            {
                while (iterator.hasNext())
                {
                    PlayableRecord record = iterator.next();
                    // index is incremented before the call, so a failure in the third record
                    // leaves index at 3 and the message reads "record number 3".
                    playRecordSafely(record, renderer, iterator, index++);
                }
            }
            catch (EmfException2 err)
            {
                throw new EmfException2("Error playing metafile", new EmfException2("Error rendering record number " + index, err));
            }
            finally
            {
                // Renderer state is synced even when a record fails, matching what finishPlayback
                // does after stepwise playback.
                renderer.syncState();
            }
        }

        private EmfPlusRenderer createRenderer(Graphics2 g, Matrix2 transform)
        {
            EmfPlusRenderer renderer = new EmfPlusRenderer(g, transform);

            // Measuring the placement bounds must not recurse into the bounds computation
            if (!(g.getGraphics() instanceof BoundsCollector))
            {
                // Makes sure pageBounds and unitsPerInch are ready before they are read below.
                ensureComputed();
            }

            renderer.getState().strokeCap = 8;
            // Clones are handed over so that changes to the renderer state cannot move or resize
            // pageBounds.
            renderer.getState().clipBounds = (java.awt.Rectangle) pageBounds.clone();
            renderer.getState().bounds = (java.awt.Rectangle) pageBounds.clone();

            renderer.setRightToLeft(true);

            renderer.setCanvasSize(pageBounds.getSize());
            // The page is converted with a factor of 25 per inch: a 1920x1080 page at 96 DPI gives
            // 500x281, since 1080*25/96 = 281.25 and Math.round brings it down.
            renderer.setSourceSize(
                        new Dimension(
                                      (int) Math.round(pageBounds.getWidth() * 25d / defaultDpi),
                                      (int) Math.round(pageBounds.getHeight() * 25d / dpiY)));

            // The view scale is canvas pixels per source unit; for the page above it is 1920/500 =
            // 3.84 horizontally.
            renderer.setViewWidth(renderer.getCanvasSize().getWidth() / renderer.getSourceSize().getWidth());
            renderer.setViewHeight(renderer.getCanvasSize().getHeight() / renderer.getSourceSize().getHeight());

            // Record coordinates are scaled from file units to pixels, for example 1440/96 = 15.
            renderer.setScaleFactor(unitsPerInch / defaultDpi);
            return renderer;
        }
    }

    /**
     the internally parsed metafile
    */
    private ChildChain parser;

    /** 
     A rectangle describing the bounds, in {@link #unitsPerInch units per inch}.
    */
    private Rectangle bounds2;

    /**
     * Rounded placement rectangle in pixels; it stays null until the first measurement and is
     * cleared by clipToPage.
     */
    private Rectangle cachedPlacementBounds = null;

    /** 
     The units per inch of {@link #bounds2}.
    */
    private float unitsPerInch;

    /** 
     The initial default dpi.
    */
    private float defaultDpi;

    /** 
     The output device dpi.
    */
    private float dpiY;

    /** 
     Page bounds (in pixels at {@link #defaultDpi}) used to interprete directly rendered metafiles.
    */
    private Rectangle pageBounds;

    /**
     * Renderer created by iterateRecords and shared with playRecord and finishPlayback.
     */
    private EmfPlusRenderer renderer;
    /**
     * Record iterator from the most recent iterateRecords call, handed to each stepwise
     * playRecord.
     */
    private ChainIterator recordIterator;
    /**
     * When set, finishPlayback applies it to the graphics context.
     */
    private AffineTransform transform;
    /**
     * Assigned once by createStrategy at the end of readStream; every public size and playback
     * query is routed through it.
     */
    private SizeStrategy sizeStrategy;

    private static byte[] buffer = null;

    /** 
     Initializes a new instance of the WmfMetafile class with default values.
    */
    private WmfMetafile()
    {

        initDefaults();

    }

    /** 
     Initializes a new instance of the WmfMetafile class with the specified stream.
    */
    public WmfMetafile(InputStream stream) throws EmfException2
    {
        this();
        readStream(stream);
    }

    /** 
     Read a wmf from a stream.
    */
    private void readStream(InputStream stream) throws EmfException2
    {

        // The reader supplies both the meta header and the optional placeable part, and both go
        // into the chain.
        WmfReader reader = new WmfReader();
        reader.open(stream);
        // Without a meta header the stream is rejected before any record is read.
        if (reader.getMetaHeader() == null)
        {
            throw new EmfException2("Not WMF metafile");
        }

        parser = new ChildChain(reader.getMetaHeader(), reader.getPlaceable());

        WmfRecord2 rec = null;
        // Each record that is read is added, including the record of type 0 that ends the loop;
        // reading also stops when the reader returns null.
        do
        {
            rec = reader.nextRecord();
            if (rec != null)
            {
                parser.add(rec);
            }
        }
        while (rec != null && rec.getRecordType() != 0);

        // The first child has to be set up before createStrategy checks for it.
        parser.initFirstChild();

        createStrategy();
    }

    private void createStrategy()
    {
        // The embedded EMF is used only when there is no header; with a header, the header's
        // bounds take precedence under DirectSource.
        if (usesPlaceableOnly())
        {
            sizeStrategy = new DelegatingSource(parser.getFirstChild());
        }
        else
        {
            sizeStrategy = new DirectSource();
        }
    }

    /** 
     Make sure bounds are computed before {@link #unitsPerInch} available for use.
    */
    private void ensureComputed()
    {
        // Either field being null means a full recomputation, because both are always assigned
        // together there.
        if (bounds2 == null || bounds == null)
        {
            computeBounds();
        }
    }

    /** 
     Determines the best size and dimensions of this metafile.
    */
    private void computeBounds()
    {
        // Both bounds fields are reset first, so a failed or partial computation cannot leave an
        // older pair half in use.
        unitsPerInch = defaultDpi;
        bounds2 = null;
        bounds = null;

        if (hasHeader())
        {
            // aldus header supercedes all
            bounds2 = getHeaderInfo().bounds;
            unitsPerInch = getHeaderInfo().unitsPerInch;
            // pageBounds becomes the same object as bounds2, so the header bounds also become the
            // page used by the renderer.
            pageBounds = bounds2;
        }
        else if (parser.getExtraSource() != null)
        {
            // determine this wmf's page dpi
            switch (parser.getExtraSource().getMapMode())
            {
                case 2:
                    unitsPerInch = 254;
                    break;
                case 3:
                case 7:
                case 8:
                    unitsPerInch = 2540;
                    break;
                case 4:
                    unitsPerInch = 100;
                    break;
                case 5:
                    unitsPerInch = 1000;
                    break;
                case 6:
                    unitsPerInch = 1440;
                    break;
                default:
                    unitsPerInch = defaultDpi;
                    break;
            }

            // The absolute values are taken so that negative extents still give a positive size.
            bounds2 = new Rectangle(
                                    0,
                                    0,
                                    Math.abs(parser.getExtraSource().getWidth()),
                                    Math.abs(parser.getExtraSource().getHeight()));
        }

        // No size information found: derive the bounds from the records
        if (bounds2 == null)
        {
            // Only reached when neither a header nor a mapped extent supplied a size, and
            // clipToPage may still leave bounds2 null.
            clipToPage();
        }

        // We have either a bounds, or a placeable rect
        if (bounds2 == null)
        {
            // The rectangle comes from the measured placement rectangle, in pixels at the default
            // DPI.
            Rectangle rect =
                new Rectangle(
                              getPlacementRect().getX(),
                              getPlacementRect().getY(),
                              getPlacementRect().getWidth(),
                              getPlacementRect().getHeight());
            bounds =
                new Rectangle2D.Float(
                                      rect.x,
                                      rect.y,
                                      rect.width,
                                      rect.height);
            // Apply default resolution
            bounds2 =
                new Rectangle(
                              (int) Math.round(bounds.x / defaultDpi * unitsPerInch),
                              (int) Math.round(bounds.y / defaultDpi * unitsPerInch),
                              (int) Math.round(bounds.width / defaultDpi * unitsPerInch),
                              (int) Math.round(bounds.height / defaultDpi * unitsPerInch));
        }
        else
        {
            // Convert to pixels at the default dpi
            bounds =
                new Rectangle2D.Float(
                                      bounds2.x / unitsPerInch * defaultDpi,
                                      bounds2.y / unitsPerInch * defaultDpi,
                                      bounds2.width / unitsPerInch * defaultDpi,
                                      bounds2.height / unitsPerInch * defaultDpi);
        }
    }

    private void clipToPage()
    {
        // Start from the placement rectangle and crop it to the page
        Rectangle2 rect = getPlacementRect();

        // When the placement rectangle is null, a 1x1 rectangle at the origin is used instead.
        bounds2 =
            (rect == null)
                ?
                    new Rectangle(0, 0, 1, 1)
                :
                    new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

        // The placement measurement made just above ran before the bounds were settled, so its
        // cached result is dropped and the next query measures again.
        cachedPlacementBounds = null; // invalidate cache

        Dimension setWindowOrgSize = null;
        // The last record numbered 524 or 9 decides the size that is compared with the page;
        // earlier ones are overwritten.
        for (Iterator<PlayableRecord> i = this.getRecords(); i.hasNext();)
        {
            PlayableRecord record = i.next();
            if (record.getRecordNumber() == 524)
            {
                setWindowOrgSize = ((BitmapDimensionRecord) record).getSize();
            }
            else if (record.getRecordNumber() == 9)
            {
                setWindowOrgSize = ((ResizeRecord9) record).getSize();
            }
        }

        // Cropping happens only when no such size was found or when it fits inside the page in
        // both directions.
        if (setWindowOrgSize == null || setWindowOrgSize.width <= pageBounds.width &&
            setWindowOrgSize.height <= pageBounds.height)
        {
            if (bounds2.width > pageBounds.width)
            {
                // center the overflow on the page
                pageBounds.x =
                    (int) (pageBounds.x - (bounds2.width - pageBounds.width) / 2f);
                bounds2.width = pageBounds.width;
            }
            if (bounds2.height > pageBounds.height)
            {
                // center the overflow on the page
                pageBounds.y =
                    (int) (pageBounds.y - (bounds2.height - pageBounds.height) / 2f);
                bounds2.height = pageBounds.height;
            }
        }

        // An empty result counts as no size, which sends computeBounds on to the placement
        // rectangle instead.
        if (bounds2.width == 0 || bounds2.height == 0)
        {
            bounds2 = null;
        }
    }

    private void initDefaults()
    {
        // Both resolutions start at 96, and defaultDpi is the pixel scale used throughout the
        // bounds conversions.
        dpiY = defaultDpi = 96;

        // The page starts at the origin and takes the screen size, which is what clipToPage crops
        // against when no size information exists.
        Dimension pageSize = GraphicsUtils.getScreenSize();
        pageBounds = new Rectangle(pageSize); // In pixels at defaultDpi
    }

    private PlaceableHeader getHeaderInfo()
    {
        return parser.getRightSource();
    }

    public boolean hasHeader()
    {
        return getHeaderInfo() != null;
    }

    public boolean hasPlacementRecord()
    {
        return parser.getFirstChild() != null;
    }

    public boolean isPlain()
    {
        return hasHeader() == false && hasPlacementRecord() == false;
    }

    private boolean usesPlaceableOnly()
    {
        return hasHeader() == false && hasPlacementRecord() == true;
    }

    @Override
    public boolean isPlaceable()
    {
        // Returns true whether or not the file has a header.
        return true;
    }

    /** 
     Gets the kind of WMF file.
    */
    @Override
    public int getKind()
    {
        // Returns 2 when a header is present and 1 otherwise.
        return hasHeader() ? 2 : 1;
    }

    /** 
     Gets the horizontal resolution, in dots per inch, of this image.
    */
    @Override
    public float getDpiX()
    {
        return sizeStrategy.getDpiX();
    }

    /** 
     Gets the vertical resolution, in dots per inch, of this image.
    */
    @Override
    public float getDpiY()
    {
        return sizeStrategy.getDpiY();
    }

    /** 
     Gets the x coordinate of this image.
    */
    @Override
    public float getX()
    {
        return sizeStrategy.getX();
    }

    /** 
     Gets the y coordinate of this image.
    */
    @Override
    public float getY()
    {
        return sizeStrategy.getY();
    }

    /** 
     Gets the width, in pixels, of this image.
    */
    @Override
    public int getPixelWidth()
    {
        return sizeStrategy.getPixelWidth();
    }

    /** 
     Gets the height, in pixels, of this image.
    */
    @Override
    public int getPixelHeight()
    {
        return sizeStrategy.getPixelHeight();
    }

    // To get the placement rectangle we must draw the entire image, that's just part how WMFs work.
    // In theory, the image may only take up a very small portion of the area
    public Rectangle2 getPlacementRect()
    {
        // Delegation may return null when measuring fails under DirectSource.
        return sizeStrategy.getPlacementRect();
    }

    /** 
     Gets the bounds of this image.
    */
    @Override
    public Rectangle2D.Float getBounds()
    {
        return sizeStrategy.getBounds();
    }

    /** 
     Notifies the drawing image we are going to play its records to this graphics context.
    */
    @Override
    public Iterator<PlayableRecord> iterateRecords(Graphics2 g)
    {
        return sizeStrategy.iterateRecords(g);
    }

    @Override
    public void finishPlayback(Graphics2 g)
    {
        sizeStrategy.finishPlayback(g);
    }

    /** 
     Plays a specific record to a specific graphics context.
    */
    @Override
    public void playRecord(int index, PlayableRecord record, Graphics2 g)
    {
        sizeStrategy.playRecord(index, record, g);
    }

    /** 
     Plays all the records in the metafile to the specified graphics context using the given transform.
    */
    @Override
    public void play(Graphics2 g, AffineTransform transform) throws EmfException2
    {
        sizeStrategy.play(g, transform);
    }

    /** 
     Gets the records of this metafile.
    */
    public Iterator<PlayableRecord> getRecords()
    {
        // Each call creates a new iterator, so iterations do not share a position.
        return parser.createIterator();
    }

    /** 
     Adds a new record to this metafile.
    */
    @Override
    public void addRecord(PlayableRecord record)
    {
        // Inserting before the last element keeps the record that ended reading at the end of the
        // chain.
        parser.insertBeforeLast(record);
    }

    /** 
     Returns the bounds of the image, computing them if needed.
    */
    private Rectangle getPixelBounds()
    {
        // bounds2 is in unitsPerInch units despite the method name; only getFloatPixelBounds
        // returns pixels.
        ensureComputed();
        return bounds2;
    }

    /** 
     Returns the bounds of the image in pixels at the default dpi, computing them if needed.
    */
    private Rectangle2D.Float getFloatPixelBounds()
    {
        ensureComputed();
        return bounds;
    }

    /** 
     Returns the default resolution.
    */
    public float getDefaultDpi()
    {
        return defaultDpi;
    }

    /** 
     Returns the units per inch of the metafile, computing the bounds if needed.
    */
    public float getDpi()
    {
        // When the header or map mode gives no unit, this is the default DPI of 96.
        ensureComputed();
        return unitsPerInch;
    }
}
