/*
 * Replays the records of a WMF image through per-record handlers against an EmfRenderer, and
 * collects the box in transformed coordinates that the drawing covers. initialize() sets the
 * device context from the image header and runs a full pass with updateOnly false. render() runs a
 * second pass with updateOnly true and returns that box rounded to integers. Records come from the
 * image's in-memory list, or are read one at a time from its data stream when the image isn't
 * cached and has one. Handlers get this object as their context, sharing the window-origin,
 * window-extent and flip flags, while transformPoint and transformRectangle grow the bounds.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEscape;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowOrg;
import com.belvovio.editor.internal.core.api.imaging.fileformats.wmf.objects.escaperecords.WmfEscapeEnhancedMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileRasterizationOptions;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.emfbuffer.FixedByteBuffer;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfRenderer;
import com.belvovio.editor.internal.metafile2.DeviceScale;
import com.belvovio.editor.internal.metafile2.MetafileHeader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmfio.RecordStream;

public class WmfRenderer implements RenderContext2 {
	private final WmfImage image;
	/**
	 * The box covers every point passed through transformPoint or transformRectangle in the
	 * current pass. It is reset to zero size at the origin before the first point of each pass, so
	 * the origin always lies inside it.
	 */
	private final RectangleF2 clipBounds = new RectangleF2();
	/**
	 * Set at the start of every pass and cleared by the first expandBounds call. This makes each
	 * pass recompute clipBounds instead of growing the box left by the previous pass.
	 */
	private boolean firstRecord;
	/**
	 * Collects the data of consecutive enhanced-metafile escape records. It is null whenever no
	 * embedded metafile is being gathered.
	 */
	private FixedByteBuffer metafileCache = null;
	/**
	 * Set after an embedded metafile is drawn in render mode 1 or 3, and both playback loops break
	 * on it after the current handler returns. It is cleared only in initialize().
	 */
	private boolean stopped = false;
	private boolean windowOriginSet;
	private boolean windowExtentSet;
	private boolean flipped;
	private EmfRenderer graphics;
	/**
	 * Render mode 0 never draws embedded metafiles. Modes 1 and 3 stop playback once one has been
	 * drawn. In stream playback, mode 1 also keeps every record from reaching a handler.
	 */
	private final int renderMode;

	public WmfRenderer(WmfImage metafile, EmfRenderer graphics, int renderMode) {
		this.image = metafile;
		this.graphics = graphics;
		this.renderMode = renderMode;
	}

	public WmfRenderer(WmfImage metafile, EmfRenderer graphics) {
		this(metafile, graphics, 0);
	}

	/**
	 * Each float component of clipBounds is rounded and narrowed on its own. The integer right
	 * edge is therefore x plus width after rounding, not the rounded true right edge.
	 */
	public Rectangle getBounds() {
		return new Rectangle(TypeHelper.castToInt(MathUtils.round(clipBounds.getX())),
				TypeHelper.castToInt(MathUtils.round(clipBounds.getY())),
				TypeHelper.castToInt(MathUtils.round(clipBounds.getWidth())),
				TypeHelper.castToInt(MathUtils.round(clipBounds.getHeight())));
	}

	@Override
	public final boolean isWindowOriginSet() {
		return windowOriginSet;
	}

	@Override
	public final void setWindowOriginSet(boolean value) {
		windowOriginSet = value;
	}

	@Override
	public final boolean isWindowExtentSet() {
		return windowExtentSet;
	}

	@Override
	public final void setWindowExtentSet(boolean value) {
		windowExtentSet = value;
	}

	@Override
	public final boolean isFlipped() {
		return flipped;
	}

	@Override
	public final void setFlipped(boolean value) {
		flipped = value;
	}

	/**
	 * Once both window origin and extent are set, an update-only pass passes only SetWindowOrg and
	 * SetWindowExt records to handlers. In a full pass every record first goes through the escape
	 * check in shouldSkipRecord.
	 */
	private void playRecords(MetaObjectList metaObjects, boolean updateOnly) {
		firstRecord = true;
		for (WmfObject metaObject : (Iterable<WmfObject>) metaObjects) {
			if (!updateOnly || !windowOriginSet || !windowExtentSet || TypeHelper.is(metaObject, WmfSetWindowOrg.class)
					|| TypeHelper.is(metaObject, WmfSetWindowExt.class)) {
				if (!shouldSkipRecord(metaObject, updateOnly)) {
					WmfHandlerRegistry.createHandler(metaObject).render(metaObject, updateOnly, this);
					if (stopped) {
						break;
					}
				}
			}
		}
	}

	/**
	 * The stream's sync root monitor is held for the whole pass, so other code synchronizing on
	 * that root waits until the pass ends. A null from readRecord ends the pass.
	 */
	private void playStream(StreamContainer wmfStream, boolean updateOnly) {
		firstRecord = true;
		synchronized (wmfStream.getSyncRoot()) {
			RecordStream stream = new RecordStream(wmfStream.a());
			try {
				stream.begin();
				while (true) {
					WmfObject metaObject = stream.readRecord();
					if (metaObject == null) {
						break;
					}
					boolean skipRecord = updateOnly && windowOriginSet && windowExtentSet
							&& !TypeHelper.is(metaObject, WmfSetWindowOrg.class)
							&& !TypeHelper.is(metaObject, WmfSetWindowExt.class);
					// The operands are evaluated left to right, so in mode 1 shouldSkipRecord
					// still runs for each record that passes the window check. Escape data is
					// therefore still gathered and drawn even though no handler is called.
					if (!skipRecord && !shouldSkipRecord(metaObject, updateOnly)
							&& renderMode != 1) {
						WmfHandlerRegistry.createHandler(metaObject).render(metaObject, updateOnly, this);
						if (stopped) {
							break;
						}
					}
				}
				// end() runs only when the loop exits normally, including a break on stopped.
				// dispose() runs on every path, including an exception.
				stream.end();
			} finally {
				stream.dispose();
			}
		}
	}

	@Override
	public EmfRenderer getGraphics() {
		return graphics;
	}

	@Override
	public void setGraphics(EmfRenderer value) {
		graphics = value;
	}

	@Override
	public void initialize() {
		// The flip flag is true when the header is not sized. The window origin comes from the
		// device bounds only when the scaling isn't flagged. Window and viewport extents both get
		// the device size, so the starting window-to-viewport scale is one. The map mode is 8 for
		// sized headers and 1 otherwise.
		MetafileHeader header = image.a();
		flipped = !header.isSized();
		DeviceContext context = graphics.getState();
		DeviceScale referenceScale = header.getScaling();
		if (!referenceScale.isFlagged()) {
			context.setWindowOrigin(GeometryConverter.toDoublePoint(referenceScale.getDeviceBounds().getLocation()));
		}
		Size size = referenceScale.getDeviceSize();
		context.setWindowExtent(new Extent2D(size.getWidth(), size.getHeight()));
		context.setViewportExtent(new Extent2D(size.getWidth(), size.getHeight()));
		context.setMapMode(header.isSized() ? 8 : 1);
		stopped = false;
		// Records are played from the in-memory list when the image is cached or has no data
		// stream; otherwise they are read from the stream.
		if (image.isCached() || image.getDataStreamContainer() == null) {
			playRecords(image.getRecords(), false);
		} else {
			playStream(image.getDataStreamContainer(), false);
		}
	}

	/**
	 * In this pass every enhanced-metafile escape record is reported as skipped without touching
	 * the buffer, so only ordinary handlers add to the bounds.
	 */
	public Rectangle render() {
		if (image.isCached() || image.getDataStreamContainer() == null) {
			playRecords(image.getRecords(), true);
		} else {
			playStream(image.getDataStreamContainer(), true);
		}
		return getBounds();
	}

	@Override
	public void transformPoint(Point point) {
		PointF2 pointF = new PointF2(point.getX(), point.getY());
		// The point goes through the current playback transform before growing the bounds. The
		// caller's Point is not changed.
		expandBounds(graphics.getPlaybackState().getTransform().transformPoint(pointF));
	}

	@Override
	public final void transformRectangle(Rectangle rect) {
		// All four corners are transformed because a rotating or shearing transform can move any
		// corner to an extreme. The bounds then enclose the whole transformed quadrilateral.
		PointF2[] path = new PointF2[] { new PointF2(rect.getLeft(), rect.getTop()),
				new PointF2(rect.getRight(), rect.getTop()), new PointF2(rect.getRight(), rect.getBottom()),
				new PointF2(rect.getLeft(), rect.getBottom()), };
		graphics.getPlaybackState().getTransform().transformPoints(path);
		for (PointF2 pointF : path) {
			expandBounds(pointF);
		}
	}

	/**
	 * Worked example from a fresh pass: the first point (5, 7) resets the box to (0, 0, 0, 0),
	 * then sets width to 5 − 0 and height to 7 − 0, giving (0, 0, 5, 7).
	 */
	private void expandBounds(PointF2 point) {
		if (firstRecord) {
			clipBounds.setX(0.0f);
			clipBounds.setY(0.0f);
			clipBounds.setWidth(0.0f);
			clipBounds.setHeight(0.0f);
			firstRecord = false;
		}
		if (point.getX() < clipBounds.getLeft()) {
			// The width grows by the distance moved left so that the right edge stays put. With x
			// 0, width 5 and point x −3, width becomes 5 + 3 = 8 and x becomes −3, so the right
			// edge is still 5.
			clipBounds.setWidth(clipBounds.getWidth() + (clipBounds.getLeft() - point.getX()));
			clipBounds.setX(point.getX());
		}
		if (point.getY() < clipBounds.getTop()) {
			clipBounds.setHeight(clipBounds.getHeight() + (clipBounds.getTop() - point.getY()));
			clipBounds.setY(point.getY());
		}
		if (point.getX() > clipBounds.getRight()) {
			clipBounds.setWidth(point.getX() - clipBounds.getX());
		}
		if (point.getY() > clipBounds.getBottom()) {
			clipBounds.setHeight(point.getY() - clipBounds.getY());
		}
	}

	/**
	 * Should records with the current Function be skipped.
	 * 
	 * @return Returns true if records should be skipped, false otherwise
	 * @param record        WMF record
	 * @param updateOnly is record extends clip bounds only
	 */
	private boolean shouldSkipRecord(WmfObject record, boolean updateOnly) {
		// Returns false only for a record that is not an enhanced-metafile escape and arrives
		// while no metafile data is pending. Enhanced-metafile escapes are always reported as
		// skipped, whether they are gathered or ignored. A non-escape record that arrives while
		// data is pending flushes that data and is itself reported as skipped.
		WmfEscape wmfEscape = TypeHelper.as(record, WmfEscape.class);
		WmfEscapeEnhancedMetafile escapeEnhancedMetafile = null;
		if (wmfEscape != null) {
			escapeEnhancedMetafile = TypeHelper.as(wmfEscape.getEscapeRecord(), WmfEscapeEnhancedMetafile.class);
		}
		boolean result = true;
		if (escapeEnhancedMetafile != null) {
			if (updateOnly) {
				result = true;
			} else if (!escapeEnhancedMetafile.getChecked() || renderMode == 0) {
				// Header isn't ok, or render mode 0 ignores the embedded metafile.
				result = true;
			} else {
				if (metafileCache == null) {
					// The buffer is sized from the total data size declared by the first piece.
					// Sizes declared by later pieces are not consulted.
					metafileCache = new FixedByteBuffer(escapeEnhancedMetafile.getEnhancedMetafileDataSize());
				}
				// When fillFrom reports true, the gathered bytes are drawn and the buffer is
				// dropped, so the next piece starts a new metafile.
				boolean lastPiece = metafileCache.fillFrom(escapeEnhancedMetafile.getEnhancedMetafileData());
				if (lastPiece) {
					flushCache();
				}
			}
		} else {
			if (metafileCache != null) {
				// No more data is coming so process what we have.
				flushCache();
			} else {
				// All checks passed, not a data piece, do not skip
				// record.
				result = false;
			}
		}
		return result;
	}

	private void resetCache() {
		metafileCache = null;
	}

	private void flushCache() {
		rasterizeCache();
		resetCache();
	}

	/**
	 * The bytes are copied into a pooled stream, which is rewound to position 0 so the image
	 * loader reads from the start. The result is loaded as a MetaImage, rasterized at its own size
	 * on white and drawn. Any RuntimeException, including a failed cast, is traced and swallowed,
	 * so playback continues and stopped stays unchanged.
	 */
	private void rasterizeCache() {
		try {
			byte[] cacheData = metafileCache.getData();
			StreamContainer stream = StreamCache.allocate((long) cacheData.length);
			try {
				stream.write(cacheData, 0, cacheData.length);
				stream.setPosition(0L);
				MetaImage tempImg = (MetaImage) Image.d(stream.a());
				try {
					MetafileRasterizationOptions opts = (MetafileRasterizationOptions) tempImg
							.getDefaultOptions(new Object[] { Color.getWhite(), tempImg.getSize().getWidth(),
									tempImg.getSize().getHeight() });
					graphics.drawImage(tempImg.a(opts).k());
					stopped = renderMode == 3
							|| renderMode == 1;
				} finally {
					tempImg.close();
				}
			} finally {
				stream.close();
			}
		} catch (RuntimeException ex) {
			// unsuccessful rasterization
			Trace.writeObjectOrException(ex);
		}
	}
}
