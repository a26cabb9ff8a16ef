/*
 * Records drawing into a page-level vector image and turns it into an EmfImage2 once. A
 * PageContentBuilder collects the content, and its deferred operation calls back into setScale,
 * which picks a builder slot from the sign of the value. endRecording finishes the builder, marks
 * the instance ended and builds the document, so only the first call succeeds. fromPage re-records
 * an existing page: it renders the page to layers, scales them, draws them into MetafileGraphics
 * and replays that into a fresh PageImage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.recording2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content.GraphicsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.RectangleScaler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.playback.MetafilePlayer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.vector.EmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RasterizationOptions;

public final class PageImage extends RecordingImage {
	/**
	 * Starts at -1, a value setScale never assigns, so the first setScale call always reaches the
	 * builder.
	 */
	private int orientation = -1;
	/**
	 * Set only after the builder finishes, so if finish throws, the instance is not yet marked
	 * ended.
	 */
	private boolean ended = false;
	private final Size2 size = new Size2();

	public PageImage(Rectangle2 maxBounds, Size2 transform, Size2 inverseTransform) {
		this.initialize(new PageContentBuilder(maxBounds, transform, inverseTransform), new GraphicsConverter());
		this.setRotation(1);
		// Any value the builder later hands to this callback goes to setScale, so values from the
		// builder switch the slot the same way direct calls do.
		TypeHelper.castAs(getContentBuilder(), PageContentBuilder.class)
				.setDeferredOperation(new PageContentBuilder.DeferredOperation() {
					@Override
					public void applyValue(float value) {
						PageImage.this.setScale(value);
					}
				});
		// getSize returns this field itself, so callers that change the returned object change
		// this image's size.
		maxBounds.getSize().CloneTo(this.size);
	}

	@Override
	public Size2 getSize() {
		return this.size;
	}

	@Override
	public final int getRotation() {
		return super.getRotation();
	}

	@Override
	public final void setRotation(int value) {
		super.setRotation(value);
	}

	public final EmfImage2 getPage() {
		// Goes through endRecording, so a second call, or a call after endRecording, throws
		// InvalidOperationException.
		return (EmfImage2) endRecording();
	}

	public static PageImage fromPage(EmfImage2 page) {
		RasterizationOptions options = new RasterizationOptions();
		options.setBackgroundColor(page.getBackgroundColor());
		options.setPageSize(Size2.to_SizeF(page.getSize()));
		PageRenderer pr = new PageRenderer(page, 1);
		CanvasContainer layers;
		try {
			layers = pr.drawPage(options, Rectangle2.getEmpty());
		} finally {
			pr.close();
		}

		// 96/72 is about 1.333, so content 72 units wide becomes 96 units wide under this
		// transform.
		float scale = 96.0f / 72;
		CanvasElement image = new CanvasElement();
		image.setTransform(new Matrix2(scale, 0, 0, scale, 0, 0));
		for (int i = 0; i < layers.getChildCount(); i++) {
			image.addChild(layers.getChild(i));
		}

		BaseRecord record = page.getHeader().getRecord();
		Rectangle2 maxBounds = record.getMaxBounds().Clone();
		Size2 transform = record.getTransform().Clone();
		Size2 inverseTransform = record.getInverseTransform().Clone();

		BaseRecord dummyRecord = new BaseRecord();
		dummyRecord.setTransform(RectangleScaler.scale(maxBounds, transform, inverseTransform));
		dummyRecord.setMaxBounds(maxBounds);
		dummyRecord.setTransform(transform);
		dummyRecord.setInverseTransform(inverseTransform);
		// The graphics take their bounds and transforms from the source page header, and the new
		// PageImage below is built from the same values, so both share that geometry.
		MetafileGraphics g = new MetafileGraphics(dummyRecord);
		g.draw(image);

		PageImage emf = new PageImage(maxBounds, transform, inverseTransform);
		emf.setMetadata(page.getMetadata());
		// Replays what g recorded into emf; the returned image is not yet ended, so callers can
		// still draw into it before calling getPage or endRecording.
		new MetafilePlayer(g, emf).play();
		return emf;
	}

	// A negative value selects mode 1, any other value mode 2; the builder is told only on a change.
	@Override
	public void setScale(float value) {
        int nextOrientation = value < 0 ? 1 : 2;
        if (this.orientation != nextOrientation) {
            this.orientation = nextOrientation;
            TypeHelper.castAs(this.getContentBuilder(), PageContentBuilder.class).getSlot(nextOrientation);
        }
	}

	@Override
	public VectorImage2 endRecording() {
		if (this.ended) {
			throw new InvalidOperationException("The current instance was ended.");
		}

		PageContentBuilder c = (PageContentBuilder) getContentBuilder();
		c.finish();
		this.ended = true;

		// The built document gets the metadata held by this recording, including metadata that
		// fromPage copied from a source page.
		EmfImage2 result = c.buildDocument();
		result.setMetadata(this.getMetadata());
		return result;
	}
}
