/*
 * Walks the records of a metafile image, either drawing them or computing the transformed bounding
 * box they cover. Records come from the image's in-memory list when it is cached or has no data
 * stream; otherwise they are parsed one at a time from the stream while holding its sync lock.
 * Each record that is neither culled nor consumed by shouldSkip goes to a renderer resolved for
 * it, which receives this drawer; addPoint and addRectangle transform coordinates and grow the
 * shared bounds. Text records carrying a flagged ImageHeader payload are gathered in a
 * PartialFillBuffer and, once complete, loaded as a vector image, rasterized and drawn, with
 * drawMode deciding whether payloads are used and whether drawing stops afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.buffers.PartialFillBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.PlaceableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resolvers.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.vector.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imageinfo.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;

/**
 * Draws the records of a metafile image and tracks their bounds.
 *
 */
public class PageDrawer implements MetafileDrawer {
    /**
     * Running bounds in transformed coordinates; the first point of each pass replaces them, so a
     * pass that adds no points leaves the previous pass's bounds in place.
     */
    private final RectangleF2 bounds = new RectangleF2();

    private final WmfImage2 image;

    private boolean firstPoint;
    private boolean cullingActive;
    private boolean cullingEnabled;
    /**
     * Set after a payload image is drawn in draw mode 1 or 3 and ends the current record loop;
     * drawPage clears it, drawAndGetBounds does not.
     */
    private boolean stopRequested;
    /**
     * Mode 0 skips payload records without drawing them; modes 1 and 3 stop after the first drawn
     * payload, and in stream drawing mode 1 also skips every record that shouldSkip lets through.
     */
    private int drawMode;

    /**
     * Holds payload data across consecutive payload records; null when no run of payloads is being
     * collected.
     */
    private PartialFillBuffer fillBuffer = null;

    private MetafileGraphics graphics;

    /**
     * Create {@code PageDrawer} instance.
     *
     * @param image    The image.
     * @param graphics The graphics.
     * @param drawMode The image render mode.
     */
    public PageDrawer(WmfImage2 image, MetafileGraphics graphics, final int drawMode) {
        this.image = image;
        this.stopRequested = false;
        this.graphics = graphics;
        this.drawMode = drawMode;
    }

    /**
     * Create {@code PageDrawer} instance.
     *
     * @param image    The image.
     * @param graphics The graphics.
     */
    public PageDrawer(WmfImage2 image, MetafileGraphics graphics) {
        this(image, graphics, 0);
    }

    /**
     * Gets the image dimensions.
     *
     * @return The bounds.
     */
    public Rectangle2 getBounds() {
        // Left, top, width and height are each rounded up on their own, e.g. left 2.3 and width
        // 4.1 give 3 and 5.
        return new Rectangle2(
                TypeHelper.toInt(ExtendedMath.ceiling(bounds.getLeft())),
                TypeHelper.toInt(ExtendedMath.ceiling(bounds.getTop())),
                TypeHelper.toInt(ExtendedMath.ceiling(bounds.getWidth())),
                TypeHelper.toInt(ExtendedMath.ceiling(bounds.getHeight()))
        );
    }

    public int getDrawMode() {
        return this.drawMode;
    }

    public void setDrawMode(int value) {
        this.drawMode = value;
    }

    /**
     * Gets value indicating whether the culling should be performed.
     *
     * @return {@code true} if culling is enabled; otherwise, {@code false}.
     */
    @Override
    public final boolean isCullingEnabled() {
        return this.cullingEnabled;
    }

    /**
     * Sets value indicating whether the culling should be performed.
     *
     * @param value {@code true} if culling is enabled; otherwise, {@code false}.
     */
    @Override
    public final void setCullingEnabled(boolean value) {
        this.cullingEnabled = value;
    }

    /**
     * Gets value indicating whether the culling is performed.
     *
     * @return {@code true} if culling is enabled; otherwise, {@code false}.
     */
    @Override
    public final boolean isCullingActive() {
        return this.cullingActive;
    }

    /**
     * Sets value indicating whether the culling is performed.
     *
     * @param value {@code true} if culling is enabled; otherwise, {@code false}.
     */
    @Override
    public final void setCullingActive(boolean value) {
        this.cullingActive = value;
    }

    private void drawObjects(ObjectList records, boolean calculateBounds) {
        this.firstPoint = true;
        for (ImageRecord rec : (Iterable<ImageRecord>) records) {
            // In bounds passes with culling both enabled and active, only DibRecord and
            // PointRecord instances are processed.
            boolean denyRecord = calculateBounds && this.cullingEnabled && this.cullingActive && !(
                    TypeHelper.is(rec, DibRecord.class) || TypeHelper.is(rec, PointRecord.class));

            // Because of short-circuiting, a denied record never reaches shouldSkip, so it is
            // neither buffered nor triggers a flush.
            if (denyRecord || shouldSkip(rec, calculateBounds)) {
                continue;
            }

            TypeResolver.resolve(rec).render(rec, calculateBounds, this);

            if (this.stopRequested) {
                break;
            }
        }
    }

    private void drawStream(StreamContainer2 streamContainer, boolean calculateBounds) {
        firstPoint = true;
        // The base stream is shared, so parsing happens under the container's lock, between
        // markStart and restorePosition.
        synchronized (streamContainer.getSyncRoot()) {
            ImageStreamReader2 reader = new ImageStreamReader2(streamContainer.getBaseStream());
            try {
                reader.markStart();
                while (!reader.getEndReached()) {
                    ImageRecord rec = reader.readNextObject();
                    // Null records are passed over; the loop ends only at the reader's end or on a
                    // stop request.
                    if (rec == null) {
                        continue;
                    }

                    boolean denyRecord = calculateBounds && this.cullingEnabled && this.cullingActive && !(
                            TypeHelper.is(rec, DibRecord.class) || TypeHelper.is(rec, PointRecord.class));

                    // shouldSkip runs before the mode check, so in mode 1 payload records are
                    // still buffered and drawn while all other records are skipped.
                    if (denyRecord || shouldSkip(rec, calculateBounds) || this.drawMode == 1) {
                        continue;
                    }
                    TypeResolver.resolve(rec).render(rec, calculateBounds, this);
                    if (this.stopRequested) {
                        break;
                    }
                }

                reader.restorePosition();
            } finally {
                reader.close();
            }
        }
    }

    @Override
    public MetafileGraphics getGraphics() {
        return graphics;
    }

    @Override
    public void setGraphics(MetafileGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public void drawPage() {
        // Sets up the device context before drawing: window origin from the placeable header's
        // bounding box, window and viewport extents both equal to the page size, and map mode 8
        // for placeable images, otherwise 1.
        DeviceContext context = this.graphics.getState2();
        PlaceableHeader page = this.image.getRaster().getPlaceableHeader();
        context.setWindowOrigin(PathConverter.toVector(page.getBoundingBox().getLocation()));
        Size2 pageSize = page.getSize();
        context.setWindowExtent(new Size2(pageSize.getWidth(), pageSize.getHeight()));
        context.setViewportExtent(new Size2(pageSize.getWidth(), pageSize.getHeight()));
        context.setMapMode(this.image.getRaster().isPlaceable() ? 8 : 1);
        // Cleared here so a stop from an earlier pass cannot end this one at its first record.
        this.stopRequested = false;
        if (this.image.isCached() || this.image.getDataStreamContainer() == null) {
            this.drawObjects(this.image.getItems(), false);
        } else {
            this.drawStream(this.image.getDataStreamContainer(), false);
        }
    }

    public Rectangle2 drawAndGetBounds() {
        // Unlike drawPage this leaves the device context and stop flag as they are, and since
        // calculateBounds is true every payload record is skipped.
        if (this.image.isCached() || this.image.getDataStreamContainer() == null) {
            this.drawObjects(this.image.getItems(), true);
        } else {
            this.drawStream(this.image.getDataStreamContainer(), true);
        }
        return getBounds();
    }
    
    /**
     * Adds the specified point.
     *
     * @param point The value.
     */
	@Override
	public void addPoint(Point2 point) {
		// The point is copied into a one-element float array that the combined transform updates
		// in place.
		PointF2[] converted = new PointF2[]{new PointF2(point.getX(), point.getY())};
		graphics.getState2().getCombinedTransform().transformPoints(converted);
		updateBounds(converted[0]);
	}
    /**
     * Adds the specified rectangle.
     *
     * @param rect The rectangle.
     */
    @Override
    public final void addRectangle(Rectangle2 rect) {
    	// All four corners are transformed, so a rotated or skewed transform still yields the full
    	// enclosing box.
    	PointF2[] points = new PointF2[4];
    	points[0] = new PointF2(rect.getLeft(), rect.getTop());
    	points[1] = new PointF2(rect.getRight(), rect.getTop());
    	points[2] = new PointF2(rect.getRight(), rect.getBottom());
    	points[3] = new PointF2(rect.getLeft(), rect.getBottom());
    	
        graphics.getState2().getCombinedTransform().transformPoints(points);
        for(PointF2 point : points){
        	updateBounds(point);
        }
    }

    /**
     * Updates the bounds.
     *
     * @param point The point to which the bounds must be updated.
     */
    private void updateBounds(PointF2 point) {
        // Example: the first point (0,0) gives a zero-size box; then (-2,5) moves x to -2 with
        // width 2, and because 5 lies below the bottom, height becomes 5 - 0 = 5.
        if (this.firstPoint) {
            this.bounds.setX(point.getX());
            this.bounds.setY(point.getY());
            this.bounds.setWidth(0);
            this.bounds.setHeight(0);
            this.firstPoint = false;
        } else {
            if (point.getX() < this.bounds.getX()) {
                this.bounds.setWidth(this.bounds.getWidth() + (this.bounds.getX() - point.getX()));
                this.bounds.setX(point.getX());
            }

            if (point.getY() < this.bounds.getY()) {
                this.bounds.setHeight(this.bounds.getHeight() + (this.bounds.getY() - point.getY()));
                this.bounds.setY(point.getY());
            }

            // Right and bottom are tested after left and top may have moved, and width and height
            // are recomputed from the current left and top edges.
            if (point.getX() > this.bounds.getRight()) {
                this.bounds.setWidth(point.getX() - this.bounds.getLeft());
            }

            if (point.getY() > this.bounds.getBottom()) {
                this.bounds.setHeight(point.getY() - this.bounds.getTop());
            }
        }
    }

    /**
     * Returns true when a record must not go to its renderer. A payload record is always consumed:
     * in bounds passes, when unflagged, or in mode 0 it is just skipped; otherwise its data is
     * appended and the buffer is drawn once append returns true. A non-payload record arriving
     * while a buffer is open flushes the partial buffer and is itself skipped.
     */
    private boolean shouldSkip(ImageRecord record, boolean updateBounds) {
        boolean skipRecord = true;
        ImageHeader payload = null;
        TextRecord textRecord = TypeHelper.as(record, TextRecord.class);
        if (textRecord != null) {
            payload = TypeHelper.as(textRecord.getObject(), ImageHeader.class);
        }

        if (payload != null) {
            if (updateBounds || !payload.isFlag() || this.drawMode == 0) {
                return true;
            }

            if (this.fillBuffer == null) {
                // Created with the channel-count field of the first payload in a run; later
                // payloads in the same run reuse it.
                this.fillBuffer = new PartialFillBuffer(payload.getChannelCount());
            }

            if (this.fillBuffer.append(payload.getData())) {
                flushBuffer();
            }
        } else if (this.fillBuffer != null) {
            flushBuffer();
        } else {
            skipRecord = false;
        }

        return skipRecord;
    }

    private void clearBuffer() {
        this.fillBuffer = null;
    }

    private void flushBuffer() {
        renderBuffer();
        clearBuffer();
    }

    /**
     * Runtime errors from loading or rasterizing are logged and swallowed; flushBuffer still
     * discards the buffer afterwards, so a failed image is dropped, not retried.
     */
    private void renderBuffer() {
        try {
            byte[] buffer = this.fillBuffer.getBuffer();
            StreamContainer streamContainer = StreamCache.createStream(buffer.length);
            try {
                streamContainer.write(buffer, 0, buffer.length);
                streamContainer.setPosition(0);
                // A loaded image that is not a VectorImage2 throws ClassCastException here, which
                // the outer catch logs.
                VectorImage2 image = (VectorImage2) RasterImage2.load(streamContainer.getStream().toInputStream());

                try {
                    // Rasterizes at the image's own width and height on a white background.
                    VectorRasterizationOptions layout = (VectorRasterizationOptions) image.getDefaultOptions(new Object[]{ Color2.getWhite(), image.getSize().getWidth(), image.getSize().getHeight() });
                    this.graphics.drawRaster(image.rasterize(layout).getRasterData());
                    this.stopRequested = this.drawMode == 3
                            || this.drawMode == 1;
                } finally {
                    image.close();
                }
            } finally {
                streamContainer.close();
            }
        } catch (RuntimeException e) {
            Diagnostics.logException(e);
        }
    }

}
