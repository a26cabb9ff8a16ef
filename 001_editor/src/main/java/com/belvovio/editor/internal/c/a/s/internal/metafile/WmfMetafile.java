/*
 * Holds a WMF metafile as a container of records read by WmfReader. It sends every size,
 * resolution and playback query to one of two RenderSurface strategies, chosen once after loading.
 * DelegatingRenderer hands everything to an annotation EmfRenderer. RecordRenderer replays the
 * stored records through an EmfPlusRecordContext. Bounds and unit scale are computed lazily by
 * ensureBounds, from a frame, a region, or bounds measured by playing the records into a
 * BoundsCollector. Step-by-step playback keeps its context and iterator in instance fields, so
 * beginPlayback must come before playRecord and endPlayback, and only one such playback can run at
 * a time.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile;

import com.belvovio.editor.internal.c.a.s.internal.wmf2.Frame;
import com.belvovio.editor.internal.c.a.s.internal.wmf2.Page2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.state.SetWindowExtRecord;
import com.belvovio.editor.internal.graphics3.EmfPlusRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.metafile.records8.SizeRecordB;
import com.belvovio.editor.internal.c.a.s.internal.nodes3.ContainerIterator;
import com.belvovio.editor.internal.c.a.s.internal.nodes3.ElementContainer;
import com.belvovio.editor.internal.c.a.s.internal.nodes3.ElementIterator;
import com.belvovio.editor.internal.wmf.WmfReader;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.reflection.Constants;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.BoundsCollector;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

public final class WmfMetafile extends Metafile {
    private static byte[] scratchBytes = null;
    /**
     * Filled by load and never replaced. The last record read goes last, and addRecord inserts new
     * records before it.
     */
    private ElementContainer records;
    /**
     * Extent in the metafile's own units. computeBounds derives bounds from it by dividing by
     * unitScale and multiplying by defaultDpi.
     */
    private Rectangle pixelBounds;
    /**
     * Rounded result of measuring the records with a BoundsCollector. It is reset whenever
     * computeFallbackBounds runs, so the next request replays the records.
     */
    private Rectangle cachedBounds = null;
    private float defaultDpi;
    private float defaultDpiY;
    private Rectangle defaultBounds;
    /**
     * Set by beginPlayback and cleared by endPlayback; playRecord depends on both being set.
     */
    private EmfPlusRecordContext activeContext;
    private ContainerIterator activeIterator;
    private AffineTransform savedTransform;
    /**
     * Chosen by chooseRenderer after load; every public query below goes through it.
     */
    private RenderSurface renderer;
    /**
     * Logical units per inch. It is set at the start of computeBounds, so playback started during
     * that computation already sees a value.
     */
    private float unitScale;

    /**
     * Everything the outer class forwards, letting one WmfMetafile either delegate to an embedded
     * EMF or replay its own records.
     */
    private interface RenderSurface {
        public float getDpiX();

        public float getDpiY();

        public int getWidth();

        public int getHeight();

        public float getX();

        public float getY();

        public Rectangle2 getHeaderBounds();

        public Rectangle2D.Float getBounds();

        public Iterator<MetafileRecord> beginPlayback(RenderContext2 context);

        public void endPlayback(RenderContext2 context);

        public void playRecord(int recordNumber, MetafileRecord record, RenderContext2 graphics);

        public void play(RenderContext2 context, AffineTransform matrix) throws RenderException;
    }

    /**
     * Used when the records carry an annotation EmfRenderer but no frame. Sizes, bounds and
     * playback all come from that renderer, and the WMF records are not played.
     */
    private class DelegatingRenderer implements RenderSurface {

        private EmfRenderer delegate;

        public DelegatingRenderer(EmfRenderer delegate) {
            this.delegate = delegate;
        }

        @Override
        public float getDpiX() {
            return delegate.getDpiX();
        }

        @Override
        public float getDpiY() {
            return delegate.getDpiY();
        }

        @Override
        public int getWidth() {
            return (int) delegate.getWidth();
        }

        @Override
        public int getHeight() {
            return (int) delegate.getHeight();
        }

        @Override
        public float getX() {
            return delegate.getX();
        }

        @Override
        public float getY() {
            return delegate.getY();
        }

        @Override
        public Rectangle2 getHeaderBounds() {
            return delegate.getBounds2();
        }

        @Override
        public Rectangle2D.Float getBounds() {
            return delegate.getBounds();
        }

        @Override
        public Iterator<MetafileRecord> beginPlayback(RenderContext2 graphics) {
            return delegate.beginPlayback(graphics);
        }

        @Override
        public void endPlayback(RenderContext2 graphics) {
            delegate.endPlayback(graphics);
        }

        @Override
        public void playRecord(int recordNumber, MetafileRecord record, RenderContext2 graphics) {
            delegate.playRecord(recordNumber, record, graphics);
        }

        @Override
        public void play(RenderContext2 context, AffineTransform matrix) throws RenderException {
            delegate.play(context, matrix);
        }
    }

    private class RecordRenderer implements RenderSurface {

        @Override
        public float getDpiX() {
            // With the fixed-DPI setting on, a metafile with neither frame nor annotation reports
            // 72 on both axes. Otherwise it reports the unit scale, which may trigger bounds
            // computation.
            if (Constants.USE_FIXED_DPI && WmfMetafile.this.isBareMetafile()) {
                return 72;
            }
            return getUnitScale();
        }

        @Override
        public float getDpiY() {
            if (Constants.USE_FIXED_DPI && WmfMetafile.this.isBareMetafile()) {
                return 72;
            }
            return getUnitScale();
        }

        @Override
        public int getWidth() {
            Rectangle bounds = getPixelBounds();
            return (int) bounds.getWidth();
        }

        @Override
        public int getHeight() {
            Rectangle bounds = getPixelBounds();
            return (int) bounds.getHeight();
        }

        @Override
        public float getX() {
            Rectangle bounds = getPixelBounds();
            return (int) bounds.getMinX();
        }

        @Override
        public float getY() {
            Rectangle bounds = getPixelBounds();
            return (int) bounds.getMinY();
        }

        @Override
        public Rectangle2 getHeaderBounds() {
            try {
                // The records are played at most once per reset of cachedBounds, into a
                // BoundsCollector with no transform.
                if (cachedBounds == null) {
                    BoundsCollector collector = new BoundsCollector();
                    this.play(RenderContext2.fromGraphicsDirect(collector), null);
                    Rectangle2D bnd = collector.getBounds();
                    // If nothing was drawn, the result falls back to a 1-by-1 rectangle at the
                    // origin.
                    if (bnd == null)
                        bnd = new Rectangle2D.Float(0, 0, 1, 1);
                    // Adding 0.5 before the int cast rounds positive values to the nearest
                    // integer. For example, x 10.4 becomes 10 and width 99.6 becomes 100.
                    cachedBounds = new Rectangle((int)(bnd.getX() + 0.5), (int)(bnd.getY() + 0.5), (int)(bnd.getWidth() + 0.5), (int)(bnd.getHeight() + 0.5));
                }
                return new Rectangle2(cachedBounds.x, cachedBounds.y, cachedBounds.width, cachedBounds.height);
            } catch (RenderException e) {
                // On a playback error null is returned and nothing is cached, so the next call
                // tries again.
                return null;
            }
        }

        @Override
        public Rectangle2D.Float getBounds() {
            return WmfMetafile.this.getScaledBounds();
        }

        /**
         * Creates the context without a transform and stores it with a fresh iterator. playRecord
         * and endPlayback use these fields until the next endPlayback.
         */
        @Override
        public Iterator<MetafileRecord> beginPlayback(RenderContext2 graphics) {
            WmfMetafile.this.activeContext = createPlayer(graphics, null);
            activeIterator = (ContainerIterator) WmfMetafile.this.records.createIterator();
            return WmfMetafile.this.activeIterator;
        }

        @Override
        public void endPlayback(RenderContext2 graphics) {
            // Lets the context apply its state before the shared fields are cleared. Calling this
            // without beginPlayback fails because activeContext is null.
            WmfMetafile.this.activeContext.applyRenderingState();
            WmfMetafile.this.activeContext = null;
            WmfMetafile.this.activeIterator = null;
            if (WmfMetafile.this.savedTransform != null)
                graphics.setCurrentTransform(Matrix2.wrap(WmfMetafile.this.savedTransform));
        }

        /**
         * recordNumber and graphics are not used: each record goes to the context from
         * beginPlayback with level 0.
         */
        @Override
        public void playRecord(int recordNumber, MetafileRecord record, RenderContext2 graphics) {
            WmfMetafile.this.playRecordSafely(record, WmfMetafile.this.activeContext, activeIterator, 0);
        }

        /**
         * One-shot playback with its own context, independent of the beginPlayback fields. matrix
         * may be null, as getHeaderBounds passes.
         */
        @Override
        public void play(RenderContext2 context, AffineTransform matrix) throws RenderException {
            EmfPlusRecordContext renderer = createPlayer(context, Matrix2.wrap(matrix));
            ElementIterator iterator = WmfMetafile.this.records.createIterator();
            renderer.setRenderOptions(WmfMetafile.this.records.getNodes());
            int recordNumber = 0;
            try {
                while (iterator.hasNext()) {
                    MetafileRecord record = iterator.next();
                    WmfMetafile.this.playRecordSafely(record, renderer, iterator, recordNumber++);
                }
            } catch (RenderException e) {
                throw new RenderException("Error playing metafile", new RenderException("Error rendering record number " + recordNumber, e));
            } finally {
                renderer.applyRenderingState();
            }
        }

        private EmfPlusRecordContext createPlayer(RenderContext2 graphics, Matrix2 matrix) {
            EmfPlusRecordContext renderer = new EmfPlusRecordContext(graphics, matrix);
            // Skipping ensureBounds while measuring avoids a loop. computeBounds reaches
            // getHeaderBounds, which plays into a BoundsCollector, which would otherwise call
            // ensureBounds again while pixelBounds is still null.
            if (!(graphics.getGraphics5() instanceof BoundsCollector))
                ensureBounds();
            renderer.getState().lineJoin = 8;
            // The viewport and bounds get copies, so changes the context makes cannot alter
            // defaultBounds.
            renderer.getState().viewport = (Rectangle) WmfMetafile.this.defaultBounds.clone();
            renderer.getState().bounds = (Rectangle) WmfMetafile.this.defaultBounds.clone();
            renderer.setFlattenText(true);
            renderer.setPageSize(WmfMetafile.this.defaultBounds.getSize());
            // Both values are computed as pixels times 25 divided by the default DPI. For example,
            // 1920 by 1080 at 96 DPI gives 500 by 281, and the X resolution is then 1920 / 500 =
            // 3.84.
            renderer.setViewportSize(new Dimension(
                    (int) Math.round((WmfMetafile.this.defaultBounds.getWidth() * 25.0) / WmfMetafile.this.defaultDpi),
                    (int) Math.round((WmfMetafile.this.defaultBounds.getHeight() * 25.0) / WmfMetafile.this.defaultDpiY)));
            renderer.setResolutionX(renderer.getPageSize().getWidth() / renderer.getViewportSize().getWidth());
            renderer.setResolutionY(renderer.getPageSize().getHeight() / renderer.getViewportSize().getHeight());
            // The scale is the unit scale relative to the default DPI. For example, 1440 units per
            // inch at 96 DPI gives 15.
            renderer.setScale(WmfMetafile.this.unitScale / WmfMetafile.this.defaultDpi);
            return renderer;
        }
    }

    private WmfMetafile() {
        this.initDefaults();
    }

    public WmfMetafile(InputStream stream) throws RenderException {
        this();
        this.load(stream);
    }

    /**
     * Fails when the reader finds no header. Records are added until the reader returns null; a
     * record of type 0 is still added before the loop stops.
     */
    private void load(InputStream stream) throws RenderException {
        WmfReader reader = new WmfReader();
        reader.open(stream);
        if (reader.getHeader() == null)
            throw new RenderException("Not WMF metafile");
        this.records = new ElementContainer(reader.getHeader(), reader.getPlaceableHeader());
        RecordBase record = null;
        // a record with function 0 ends the metafile
        do {
            record = reader.readRecord();
            if (record != null)
                this.records.add(record);
        } while (record != null && record.getRecordType() != 0);
        // The annotation must be loaded before chooseRenderer, because usesBitmapRenderer checks
        // it.
        this.records.loadAnnotation();
        this.chooseRenderer();
    }

    private void chooseRenderer() {
        if (this.usesBitmapRenderer())
            this.renderer = new DelegatingRenderer(this.records.getAnnotation());
        else
            this.renderer = new RecordRenderer();
    }

    /**
     * Recomputes only while either extent is missing, so later calls reuse the stored results.
     */
    private void ensureBounds() {
        if (this.pixelBounds == null || this.bounds == null)
            computeBounds();
    }

    /**
     * Tries three sources in order: the frame's bounds and units per inch, then the region with a
     * unit scale chosen by its version, then computeFallbackBounds. bounds is then derived from
     * pixelBounds, or pixelBounds from measured header bounds.
     */
    private void computeBounds() {
        this.unitScale = this.defaultDpi;
        this.pixelBounds = null;
        this.bounds = null;
        if (this.hasPalette()) {
            this.pixelBounds = this.getFrame().bounds;
            this.unitScale = this.getFrame().unitsPerInch;
            // With a frame, defaultBounds becomes the same Rectangle object as pixelBounds, so
            // changes to one show in the other.
            this.defaultBounds = this.pixelBounds;
        } else if (this.records.getRegion() != null) {
            // logical units per inch for the mapping mode
            switch (this.records.getRegion().getVersion()) {
                case 2:
                    this.unitScale = 254;
                    break;
                case 3:
                case 7:
                case 8:
                    this.unitScale = 2540;
                    break;
                case 4:
                    this.unitScale = 100;
                    break;
                case 5:
                    this.unitScale = 1000;
                    break;
                case 6:
                    this.unitScale = 1440;
                    break;
                default:
                    this.unitScale = this.defaultDpi;
                    break;
            }
            // Width comes from the region's getSize and height from its getType, both made
            // non-negative.
            this.pixelBounds = new Rectangle(0, 0, Math.abs(this.records.getRegion().getSize()),
                    Math.abs(this.records.getRegion().getType()));
        }
        if (this.pixelBounds == null)
            this.computeFallbackBounds();
        // Reached only when computeFallbackBounds left a zero width or height. Because that method
        // reset cachedBounds, the header bounds used here come from a fresh measurement.
        if (this.pixelBounds == null) {
            Rectangle rect = new Rectangle(this.getHeaderBounds().getX(), this.getHeaderBounds().getY(),
                    this.getHeaderBounds().getWidth(), this.getHeaderBounds().getHeight());
            this.bounds = new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height);
            // Converts from default-DPI space into unit space, the reverse of the branch below.
            this.pixelBounds = new Rectangle(
                    Math.round(this.bounds.x / this.defaultDpi * this.unitScale),
                    Math.round(this.bounds.y / this.defaultDpi * this.unitScale),
                    Math.round(this.bounds.width / this.defaultDpi * this.unitScale),
                    Math.round(this.bounds.height / this.defaultDpi * this.unitScale)
            );
        } else {
            // For example, a region of version 6 (unit scale 1440) sized 2880 by 1440 gives bounds
            // 192 by 96 at 96 DPI.
            this.bounds = new Rectangle2D.Float(
                    this.pixelBounds.x / this.unitScale * this.defaultDpi,
                    this.pixelBounds.y / this.unitScale * this.defaultDpi,
                    this.pixelBounds.width / this.unitScale * this.defaultDpi,
                    this.pixelBounds.height / this.unitScale * this.defaultDpi);
        }
    }

    private void computeFallbackBounds() {
        // fall back to 1x1 when there are no header bounds
        Rectangle2 intend = this.getHeaderBounds();
        // A null result from getHeaderBounds, which happens on a playback error, gives a 1-by-1
        // rectangle at the origin.
        this.pixelBounds = (intend == null) ? new Rectangle(0, 0, 1, 1)
                : new Rectangle(intend.getX(), intend.getY(), intend.getWidth(), intend.getHeight());
        this.cachedBounds = null;
        Dimension size = null;
        Iterator<MetafileRecord> iterator = this.getRecords();
        while (iterator.hasNext()) {
            MetafileRecord record = iterator.next();
            // Every record is scanned; the last size record of type 524 or 9 decides the size.
            if (record.getRecordType() == 524)
                size = ((SizeRecordB) record).getSize();
            else if (record.getRecordType() == 9)
                size = ((SetWindowExtRecord) record).getSize();
        }
        // clamp to the default bounds unless a window extent record exceeds them
        if (size == null || size.width <= defaultBounds.width && size.height <= defaultBounds.height) {
            // For example, with a default width of 1920 and a measured width of 2000,
            // defaultBounds.x moves left by 40 and the width is clamped to 1920. The int compound
            // assignment truncates any half pixel.
            if (this.pixelBounds.width > this.defaultBounds.width) {
                this.defaultBounds.x -= (this.pixelBounds.width - this.defaultBounds.width) / 2F;
                this.pixelBounds.width = this.defaultBounds.width;
            }
            if (this.pixelBounds.height > this.defaultBounds.height) {
                this.defaultBounds.y -= (this.pixelBounds.height - this.defaultBounds.height) / 2F;
                this.pixelBounds.height = this.defaultBounds.height;
            }
        }
        // A zero extent makes computeBounds fall back to the measured header bounds.
        if (this.pixelBounds.width == 0 || this.pixelBounds.height == 0)
            this.pixelBounds = null;
    }

    /**
     * Both DPI defaults are 96, and the default bounds are the screen size placed at the origin.
     */
    private void initDefaults() {
        this.defaultDpiY = 96;
        this.defaultDpi = 96;
        Size2 screenSize = GraphicsHelper.getScreenSize2();
        defaultBounds = new Rectangle(screenSize.getWidth(), screenSize.getHeight());
    }

    public Page2 getHeader() {
        return this.records.getPage();
    }

    private Frame getFrame() {
        return this.records.getFrame();
    }

    public boolean hasPalette() {
        return this.getFrame() != null;
    }

    public boolean hasBitmap() {
        return this.records.getAnnotation() != null;
    }

    public boolean isBareMetafile() {
        return !this.hasPalette() && !this.hasBitmap();
    }

    /**
     * The annotation is used only when there is no frame; when a frame is present, the records are
     * replayed.
     */
    private boolean usesBitmapRenderer() {
        return !this.hasPalette() && this.hasBitmap();
    }

    @Override
    public boolean isVectorFormat() {
        return true;
    }

    @Override
    public int getType() {
        // Reports 2 when a frame is present and 1 otherwise, so Metafile.render never treats this
        // class as an EmfRenderer.
        return this.hasPalette() ? 2 : 1;
    }

    @Override
    public float getDpiX() {
        return this.renderer.getDpiX();
    }

    @Override
    public float getDpiY() {
        return this.renderer.getDpiY();
    }

    @Override
    public float getX() {
        return this.renderer.getX();
    }

    @Override
    public float getY() {
        return this.renderer.getY();
    }

    @Override
    public int getWidth() {
        return this.renderer.getWidth();
    }

    @Override
    public int getHeight() {
        return this.renderer.getHeight();
    }

    public Rectangle2 getHeaderBounds() {
        return this.renderer.getHeaderBounds();
    }

    @Override
    public Rectangle2D.Float getBounds() {
        return this.renderer.getBounds();
    }

    @Override
    public Iterator<MetafileRecord> beginPlayback(RenderContext2 graphics) {
        return this.renderer.beginPlayback(graphics);
    }

    @Override
    public void endPlayback(RenderContext2 graphics) {
        this.renderer.endPlayback(graphics);
    }

    /**
     * Each call returns a new iterator over all stored records.
     */
    public Iterator<MetafileRecord> getRecords() {
        return this.records.createIterator();
    }

    @Override
    public void addRecord(MetafileRecord record) {
        // A record added this way plays before the last record read by load, which is the type-0
        // end record when the stream contains one.
        this.records.insertBeforeLast(record);
    }

    private Rectangle getPixelBounds() {
        this.ensureBounds();
        return this.pixelBounds;
    }

    private Rectangle2D.Float getScaledBounds() {
        this.ensureBounds();
        return this.bounds;
    }

    public float getDefaultDpi() {
        return this.defaultDpi;
    }

    /**
     * Computes the bounds first if needed, so the value returned is never the unset field default.
     */
    public float getUnitScale() {
        this.ensureBounds();
        return this.unitScale;
    }

    @Override
    public void playRecord(int recordNumber, MetafileRecord record, RenderContext2 graphics) {
        this.renderer.playRecord(recordNumber, record, graphics);
    }

    @Override
    public void play(RenderContext2 graphics, AffineTransform transform) throws RenderException {
        this.renderer.play(graphics, transform);
    }
}
