/*
 * Builds the content stream and dictionary of a form XObject for a page from visitor callbacks on
 * drawing nodes. Clip nodes and path segments go to a PathStreamWriter, images to an ImageWriter,
 * and fills, strokes and draw commands to a PageContentWriter2, while effect groups are opened and
 * closed through a ResourceTracker. All of these share one ResourceDictionary, which
 * writeXObjectDict emits as /Resources, so the dictionary has to be written after all visiting
 * ends. A paint pass is two calls: setBoundingBox records the fill and stroke state, and
 * endGraphicsState emits the paint operator from it.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.pdf.lib.core.platform.system.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.pdf.lib.core.platform.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.pdf.lib.core.platform.system.graphics.ObjectLoader;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;

public class PageContentWriter extends FormXObject
{
	/**
	 * Only getBounds reads these; the /BBox entry comes from boundingBox, which setBounds sets
	 * separately.
	 */
	private float width, height;
	private RectF boundingBox;
	private WatermarkSettingsWriter pieceInfo;
	/**
	 * Set by setBoundingBox and read by buildPaintOperator, so endGraphicsState must come after
	 * setBoundingBox for the same node.
	 */
	private PathNode paintState;
	private ImageWriter imageWriter;
	private PageContentWriter2 pathWriter;
	private PathStreamWriter clipper;
	private ResourceTracker resourceTracker;
	private ResourceDictionary resources;

	/**
	 * The order matters: resources exists before the tracker, and the tracker is registered on the
	 * page before both writers are built around the same shared resources.
	 */
	public PageContentWriter(PdfPage page, float width, float height, boolean disableColorConversion)	throws Exception
	{
		super(page);

		this.width = width;
		this.height = height;

		this.clipper = new PathStreamWriter(null, this);
		this.resources = new ResourceDictionary();
		this.resourceTracker = new ResourceTracker(page, resources);
		page.setResourceTracker(resourceTracker);

		this.imageWriter = new ImageWriter(this.page, this.page.getDocument(), resources, resourceTracker, this);
		this.pathWriter = new PageContentWriter2(this.page, this.page.getDocument(), resources, resourceTracker, this);
		this.pathWriter.setDisableColorConversion(disableColorConversion);
	}

	/**
	 * Visual bounds.
	 */
	public SizeF2 getBounds()
	{
		return new SizeF2(width, height);
	}

	/**
	 * Set BBox for this form.
	 */
	public void setBounds(RectF val)
	{
		boundingBox = val;
	}

	/**
	 * Piece info for page objects.
	 */
	public WatermarkSettingsWriter getPieceInfo()
	{
		return pieceInfo;
	}

	public void setPieceInfo(WatermarkSettingsWriter val)
	{
		pieceInfo = val;
	}

	/**
	 * Each call makes a new graphics state with both its stroke and fill values set to the
	 * argument, adds it to resources, and appends a line such as "/X gs" for a state named X.
	 */
	public void setLineWidth(float current) throws Exception
	{
		GraphicsState state = page.getDocument().createGraphicsState();
		resources.addGraphicsState(state);

		state.setStrokeValue(current);
		state.setFillValue(current);

		appendContent("/" + state.getName() + " gs");
	}

	public void visitPathNode(DrawingGroup node) throws Exception
	{
		applyNode(node);
	}

	public void endPathNode(DrawingGroup node) throws Exception
	{
		endNode(node);
	}

	/**
	 * The image is written between applyNode and endNode so that any effect group opened for it
	 * encloses its content.
	 */
	public void visitImage(TextElement image) throws Exception
	{
		applyNode(image);

		imageWriter.write(image);

		endNode(image);
	}

	/**
	 * Fill is passed on only when hasVisibleFill accepts it, and stroke only when present; the
	 * state is kept for the later paint operator.
	 */
	public void setBoundingBox(PathNode state) throws Exception
	{
		applyNode(state);

		if (hasVisibleFill(state))
			pathWriter.setFill(state.getFill(), false);

		if (state.getStroke() != null)
			pathWriter.setStroke(state.getStroke());

		paintState = state;
	}

	/**
	 * The paint operator is appended before endNode so that it falls inside any effect group that
	 * applyNode opened.
	 */
	public void endGraphicsState(PathNode state) throws Exception
	{
		appendContent(buildPaintOperator());

		endNode(state);
	}

	public void visitClip(PathSink node) throws Exception
	{
		clipper.beginClip(node);
	}

	public void endClip(PathSink node) throws Exception
	{
		clipper.endClip(node);
	}

	// path elements (pass to clipper)
	public void visitShape(LineSegment node) throws Exception
	{
		clipper.writeLine(node);
	}

	public void visitText(CurveSegment node) throws Exception
	{
		clipper.writeCurve(node);
	}

	public void visitArc(RotatedArc node) throws Exception
	{
		clipper.writeArc(node);
	}

	/**
	 * A kind of 0 is ignored. A name matching a form XObject in the document draws that form;
	 * otherwise kind 5 passes the raw bytes through, and any other kind decodes them as a bitmap.
	 */
	public void visitDrawCommand(FontFile node) throws Exception
	{
		assert node != null;
		if (node.getKind() != 0)
		{
			try
			{
				FormXObject obj = page.getDocument().getFormXObject(node.getName());
				if (obj == null)
				{
					if (node.getKind() == 5)
					{
						pathWriter.drawRawImage(node.getData(), node.getPosition(), node.getSize(),
								node.getName());
					}
					else
					{
						Bitmap2 bmp = (Bitmap2) ObjectLoader
								.load(new ByteArrayOutput(node.getData()));

						// bitmaps not in a 32 bpp RGB/ARGB format are converted first
						if (bmp.getPixelFormat() != 2498570
								&& bmp.getPixelFormat() != 139273)
						{
							Bitmap2 newbmp = BitmapConverter.convert(bmp);
							pathWriter.drawImage(newbmp, node.getPosition(), node.getSize(),
									node.getName());
						}
						else
							pathWriter.drawImage(bmp, node.getPosition(), node.getSize(), node.getName());
					}
				}
				else
				{
					pathWriter.drawFormXObject(obj, node.getPosition(), node.getSize());
				}
			}
			catch (Exception ex)
			{
				ExceptionLogger.log(ex);
			}
		}
	}

	/**
	 * Opens an effect group only when RsaCipher.hasEffects is true, then applies the node mask,
	 * the pattern's mask, the pattern itself, and last the inverse of the pattern mask matrix;
	 * endNode must follow with the same state to close the group.
	 */
	private void applyNode(GeometryUtil state) throws Exception
	{
		if (RsaCipher.hasEffects(state))
		{
			resourceTracker.begin(this);

			if (RsaCipher.hasMask(state))
				resourceTracker.applyMask(state.getMask(), this);

			if (RsaCipher.hasPattern(state))
			{
				if (RsaCipher.hasMask(state.getPattern()))
					resourceTracker.applyMask(state.getPattern().getMask(),
							this);

				resourceTracker.applyPattern(state.getPattern(), this);

				if (RsaCipher.hasMask(state.getPattern()))
				{
					Matrix2 patternMatrix = state.getPattern().getMask().getMatrix();
					patternMatrix.invert();
					resourceTracker.applyMatrix(patternMatrix, this);
				}
			}
		}
	}

	private void endNode(GeometryUtil state) throws Exception
	{
		if (RsaCipher.hasEffects(state))
			resourceTracker.end(this);
	}

	/**
	 * Fill with stroke gives "B", or "b" when the path is closed; fill alone gives "f"; stroke
	 * alone gives "S" or "s". Fill mode 0 adds "*" to the fill forms, so a closed, filled, stroked
	 * path with mode 0 gives "b*". If the fill is rejected as invisible and there is no stroke,
	 * the result is empty.
	 */
	private String buildPaintOperator() throws Exception
	{
		StringBuilder result = new StringBuilder();
		assert paintState.getFill() != null || paintState.getStroke() != null;

		boolean hasFill = hasVisibleFill(paintState);
		if (hasFill && paintState.getStroke() != null)
		{
			result.append(paintState.isClosed() ? "b" : "B");

			if (paintState.getFillMode() == 0)
				result.append("*");
		}
		else if (hasFill)
		{
			if (paintState.getFill() instanceof GradientFill)
			{
				// Apply empty clip and paint with the shading
				result.append(" W  n ");
				PatternResource name = page.getDocument().getShading(paintState.getFill());
				// Registering the shading in resources lets the emitted name resolve in
				// /Resources.
				resources.addShading(name);
				result.append("/" + name.getName() + " sh ");
			}
			else
			{
				result.append("f");

				if (paintState.getFillMode() == 0)
					result.append("*");
			}
		}
		else if (paintState.getStroke() != null)
			result.append(paintState.isClosed() ? "s" : "S");

		return Canvas.asString(result);
	}

	/**
	 * A null fill is never visible; with the page setting isSkipTransparentFill on, a SolidBrush2
	 * whose alpha is 0 counts as invisible, and every other brush counts as visible.
	 */
	private boolean hasVisibleFill(PathNode state)
	{
		if (state.getFill() == null)
			return false;

		if (page.getSettings().isSkipTransparentFill())
		{
			if (state.getFill() instanceof SolidBrush2)
			{
				SolidBrush2 fill = (SolidBrush2) state.getFill();
				if (fill.getColor().getA() == 0)
					return false;
			}
		}

		return true;
	}

	// Write dictionary
	@Override
	public void writeXObjectDict(PdfWriter writer) throws Exception
	{
		writer.writeEntry("/Type", "/XObject");
		writer.writeEntry("/Subtype", "/Form");

		writer.writeRectangle("/BBox", boundingBox);

		// When piece info is set, /PieceInfo holds an /ADBE_CompoundType dictionary that points to
		// the piece info object by reference.
		if (pieceInfo != null)
		{
			writer.beginEntry("/PieceInfo");
			writer.beginDictionary();
			writer.beginEntry("/ADBE_CompoundType");
			writer.beginDictionary();
			writer.writeEntry("/DocSettings", pieceInfo.getReference());
			writer.writeEntry("/Private", "/Watermark");
			writer.endDictionary();
			writer.endDictionary();
		}

		// Written last from the shared dictionary, so it holds every resource that the visits
		// added.
		writer.writeKey("/Resources");
		writer.beginDictionary();
		resources.write(writer);
		writer.endDictionary();
	}

	@Override
	/**
	 * Write content stream.
	 */
	public void writeContents(PdfWriter writer) throws Exception
	{
		// The piece info object is written before this form's own content stream.
		if (pieceInfo != null)
			pieceInfo.write(writer);

		super.writeContents(writer);
	}

	public PdfPage getPage()
	{
		return this.page;
	}

}
