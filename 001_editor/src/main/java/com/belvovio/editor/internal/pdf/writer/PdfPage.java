/*
 * Builds one PDF page: its content stream, its annotation array and the outline and destination
 * entries that point at it. Callers issue drawing calls in order, and most open or close a saved
 * graphics state through beginPaint and endPaint, which must pair up with the same shape and force
 * flag, as drawTextSegment, paintShape with drawImage, and drawPath with paintPath do. Text runs
 * are closed before any non-text output. writeTo emits the page dictionary and then the content
 * stream.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.vendor.netport.graphics.internal.actions.Action;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.c.a.i.internal.layout.LayoutException;
import com.belvovio.editor.internal.c.a.i.internal.scene.PaintException;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.StyledElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragmentHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextLabel;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;

public class PdfPage extends PdfObject {
	private final float width;
	private final float height;
	private final StreamObject contents;
	private final PdfClipper clipper;
	private final TextRunWriter text;
	private final GraphicsOperatorWriter textShower;
	private PdfArray annotations;

	public PdfPage(DocumentContext documentContext, float width, float height) {
		super(documentContext);
		this.width = width;
		this.height = height;
		this.contents = new StreamObject(this.context);
		this.clipper = new PdfClipper(this.contents);
		this.text = new TextRunWriter(this.context, this.contents);
		this.textShower = new GraphicsOperatorWriter(this.context, this.context.getImageCache(), this.contents);

		// The object store is shared across pages, so it is reset here and the y axis flipped: the
		// matrix maps (x, y) to (x, height - y), so with height 792 the point (10, 0) lands at
		// (10, 792), the top edge.
		this.context.getObjectStore().reset();
		this.context.getObjectStore().applyTransform(
				new Matrix2(1F, 0F, 0F, -1F, 0F, this.height), this.contents);

		NamedDestination2 destination = createResource(PointF2.ORIGIN);

		// Uses page count + 1 as this page's index, which assumes the tree does not yet hold this
		// page.
		this.context.getDocumentStructure().addIndexed(getContext().getPageTree().getPageCount() + 1, destination);
	}

	public void endText() {
		this.text.endText();
	}

	public void paintShape(ITransformed shape) {
		this.text.endText();
		this.beginPaint(shape, false);
	}

	public void drawImage(CanvasShape canvas) {
		this.endPaint(canvas, false);
		if (canvas.getRenderTransform() != null) {
			this.addLinkAnnotation(canvas.getRenderTransform());
		}
	}

	public void drawTextSegment(TextFragment2 fragment) {
		// Opens and closes its own state around the run, unlike the shape and path calls, which
		// split the pair across two methods.
		this.beginPaint(fragment, false);
		this.text.writeRun(fragment);
		if (fragment.getStyle() != null) {
			this.addLinkAnnotation(fragment.getStyle());
		}

		this.endPaint(fragment, false);
	}

	public void drawPath(Path2 path) {
		this.text.endText();
		if (path.getTransform2() != null) {
			final LayoutException[] errors = {null};
			// Throws only when the lookup fails, a color profile is set and that profile does not
			// handle the error; with no color profile a failed lookup is not thrown.
			final boolean failed = !this.getContext().getResourceCache().tryGetTransform(path.getTransform2(), errors) && this.getContext().getSettings().getColorProfile() != null && !this.getContext().getSettings().getColorProfile().handles(errors[0]);
			final LayoutException exception = errors[0];
			if (failed) throw exception;
		}

		// The force flag must match the one paintPath passes to endPaint so the state push and pop
		// stay balanced.
		this.beginPaint(path, TextFragmentHelper.hasFormatting(path));

		if (path.getBrush() != null) {
			this.textShower.writeBrush(path.getBrush(), false, path.getTransform());
		}

		if (path.getTransform2() != null) {

			try {
				this.textShower.writePen(path.getTransform2());
			} catch (PaintException paintException) {
				// Here the pen error is rethrown unless a color profile is set and handles it, so
				// a missing profile means the error propagates.
				if (this.getContext().getSettings().getColorProfile() == null || !this.getContext().getSettings().getColorProfile().handles(paintException)) {
					throw paintException;
				}
			}
		}
	}

	public void paintPath(Path2 path) {
		// Ends the path built between drawPath and this call; an empty operator is written when
		// the path has neither brush nor pen.
		this.contents.writeOperator(getPaintOperator(path));
		if (path.getPen() != null) {
			this.addLinkAnnotation(path.getPen());
		}

		this.endPaint(path, TextFragmentHelper.hasFormatting(path));
	}

	// Picks the PDF path painting operator: fill, stroke or both, with '*' for the even-odd rule
	private static String getPaintOperator(Path2 path) {
		TextBuilder builder = new TextBuilder();
		// Example: a closed path with both a brush and a pen and fill mode 0 yields "b*"; an open
		// fill-only path with fill mode 1 yields "f".
		if (path.getBrush() != null && path.getTransform2() != null) {
			builder.append(path.isClosed() ? "b" : "B");
			if (path.getFillMode() == 0) {
				builder.append("*");
			}
		} else if (path.getBrush() != null) {
			builder.append("f");
			if (path.getFillMode() == 0) {
				builder.append("*");
			}
		} else if (path.getTransform2() != null) {
			builder.append(path.isClosed() ? "s" : "S");
		}

		return builder.toString();
	}

	public void setStrokeColor(PathFigure figure) {
		this.clipper.addFigure(figure);
	}

	public void setFillColor(PathFigure figure) {
		this.clipper.appendFigure(figure);
	}

	public void setLineStyle(PolyLineSegment polyline) {
		this.clipper.addPolyline(polyline);
	}

	public void setGraphicsState(BezierSegment2 bezier) {
		this.clipper.addBezier(bezier);
	}

	public void showText(RasterImage2 image) {
		this.text.endText();
		RectangleF2 bounds = image.createPainter();
		// When the owner carries crop insets, the bounds are widened back to the uncropped image
		// area before drawing.
		if (!CropInsets.isNullOrEmpty(image.getOwner())) {
			bounds = image.getOwner().uncropRectF(bounds);
		}

		this.textShower.drawImage(FormatDetector.detect(image.getStream()), image.getOwner(), bounds, image.getRegion(), true, image);
		if (image.getTag() != null) {
			this.addLinkAnnotation(image.getTag());
		}
	}

	public final void showEncodedText(RasterImage2 image, byte[][] data) {
		this.text.endText();
		// Same flow as showText, but the bounds come from the painter's getBounds and the image
		// data is passed as the given byte arrays.
		RectangleF2 bounds = image.createPainter().getBounds();
		if (!CropInsets.isNullOrEmpty(image.getOwner())) {
			bounds = image.getOwner().uncropRectF(bounds);
		}

		this.textShower.drawImageSet(data, image.getOwner(), bounds, image.getRegion(), true, image);
		if (image.getTag() != null) {
			this.addLinkAnnotation(image.getTag());
		}
	}

	public final void showTextWithGlyphs(RasterImage2 image, ImageSource source) {
		this.text.endText();
		RectangleF2 bounds = image.createPainter().getBounds();
		if (!CropInsets.isNullOrEmpty(image.getOwner())) {
			bounds = image.getOwner().uncropRectF(bounds);
		}

		// Same flow again, with the pixels drawn from an ImageSource.
		this.textShower.drawImageSource(source, image.getOwner(), bounds, image.getRegion(), true, image);
		if (image.getTag() != null) {
			this.addLinkAnnotation(image.getTag());
		}
	}

	void addAnnotationRef(WidgetAnnotation2 annotation) {
		this.getAnnotations().addItem(annotation.getReference());
	}

	@Override
	public void writeTo(PdfWriter2 writer) {
		this.writeDictionary(writer);
		// The dictionary refers to the contents stream by reference, and the stream is written
		// right after it.
		this.contents.writeTo(writer);
	}

	private void writeDictionary(PdfWriter2 writer) {
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Page");
		writer.writeEntry("/Parent", this.context.getPageTree().getReference());
		writer.writeEntry("/Contents", this.contents.getReference());
		writer.writeRectangleEntry("/MediaBox", new RectangleF2(0F, 0F, this.width, this.height));
		// The transparency group entry is added only when the context is not compressed.
		if (!this.context.isCompressed()) {
			writer.writeEntry("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>");
		}

		// The annotations array exists only after the first annotation is added, so pages without
		// any omit /Annots.
		if (this.annotations != null) {
			writer.writeKey("/Annots");
			this.annotations.writeTo(writer);
		}

		writer.endDictionary();
		writer.endObject();
	}

	private void beginPaint(ITransformed shape, boolean force) {
		// With force false, a shape without content writes nothing, and endPaint skips it by the
		// same test.
		if (force || TextFragmentHelper.hasContent(shape)) {
			this.text.endText();
			// Saves the graphics state so the transform and clip below stay local to this shape
			// until endPaint restores it.
			this.context.getObjectStore().beginState(this.contents);
			if (TextFragmentHelper.hasPath(shape)) {
				this.context.getObjectStore().applyTransform(shape.getTransform(), this.contents);
			}

			if (TextFragmentHelper.hasDecorations(shape)) {
				PdfClipper clip = new PdfClipper(this.contents);
				Path2 path = shape.getPath();
				if (path.getTransform() != null && !path.getTransform().isIdentity()) {
					path = path.copy();
					path.setTransform(path.getTransform());
				}

				// The clipper visits the path and writes its segments, then "W n" makes them the
				// clip without painting them.
				path.accept(clip);
				this.contents.writeOperator("W n");
			}
		}
	}

	private void endPaint(ITransformed shape, boolean force) {
		if (force || TextFragmentHelper.hasContent(shape)) {
			this.text.endText();
			this.context.getObjectStore().endState(this.contents);
		}
	}

	private void addLinkAnnotation(TextStyleKey link) {
		// The annotation's reference goes into this page's /Annots and the annotation itself into
		// the document structure, which writes it out.
		LinkAnnotation2 annotation = new LinkAnnotation2(
				this.context, this.context.getObjectStore().register(link.getFont()), Action.fromSource(link));
		this.getAnnotations().addItem(annotation.getReference());
		this.context.getDocumentStructure().add(annotation);
	}

	public void addXObject(TextLabel label) {
		NamedDestination2 destination = createResource(label.getLocation());
		// The destination is registered under the label text so it can be reached by name.
		context.getDocumentStructure().addNamed(label.getText(), destination);

		int pageMargin = context.getSettings().getPageMargin();
		// An outline entry is added only when the page margin setting is positive and the label is
		// not a placeholder, using that setting as the outline level.
		if (pageMargin > 0 && !label.isPlaceholder()) {
			context.getOutlines().addOutline(label.getText(), pageMargin, destination);
		}
	}

	public void addMarkedContent(StyledElement element) {
		NamedDestination2 destination = createResource(element.getStyle());

		int pageSize = context.getSettings().getPageSize();
		// An outline entry is added only when the element's count is below the page size setting;
		// the count becomes the outline level.
		if (element.getCount() < pageSize) {
			context.getOutlines().addOutline(element.getLabel(), element.getCount(), destination);
		}
	}

	private NamedDestination2 createResource(PointF2 point) {
		// Pairs this page's reference with the point as registered in the shared object store.
		return new NamedDestination2(getReference(), this.context.getObjectStore().register(point));
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	private PdfArray getAnnotations() {
		if (this.annotations == null) {
			this.annotations = new PdfArray();
		}

		return this.annotations;
	}
}
