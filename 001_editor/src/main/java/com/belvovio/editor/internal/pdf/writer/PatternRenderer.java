/*
 * Walks a layout tree as a shape visitor and writes each shape to the current page of a PDF
 * writer, which it owns and disposes. Page start and end markers open and close pages, while
 * strokes, groups and segments pass through an enabled flag that lets compressed output skip paths
 * that draw nothing, together with their contents. Images can be resized before writing and, when
 * a render state has been set, are re-read through a fresh instance of that state's type; finish
 * closes the writer.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing4.CachedShapeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.EllipseShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.common.graphics.engine.internal.layout.ImageElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.LabelListShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.LayoutException;
import com.belvovio.editor.internal.c.a.i.internal.layout.MarkerShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.StyledElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextLabel;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PatternRenderer extends ShapeVisitor implements IDisposable
{
	/**
	 * Set by acceptWithState and kept for later accept calls; released by dispose.
	 */
	private ImageSource renderState;

	private final PdfWriter stream;
	private final CachedShapeBuilder tempBuffer;
	/**
	 * Cleared when a path is skipped in visitStroke, suppressing its groups, polylines and Bezier
	 * segments until leaveStroke sets it back to true.
	 */
	private boolean enabled;

	public PatternRenderer(Stream stream)
	{
		this(stream, new PdfSaveOptions2());
	}

	public PatternRenderer(Stream stream, PdfSaveOptions2 options)
	{
		this(new PdfWriter(stream, options));
	}

	public PatternRenderer(PdfWriter stream)
	{
		tempBuffer = new CachedShapeBuilder();
		enabled = true;
		this.stream = stream;
	}

	/**
	 * A LayoutException stops the walk of this element silently; shapes already written stay on
	 * the page.
	 */
	public void accept(VisualElement element)
	{
		try
		{
			element.accept(this);
		}
		catch (LayoutException ignore)
		{
		}
	}

	public final void acceptWithState(VisualElement element, ImageSource state)
	{
		renderState = state;
		accept(element);
	}

	public void finish()
	{
		stream.close();
	}

	@Override
	public void visitStartMarker(Page2 page)
	{
		stream.beginPageSize(page.getSize());
	}

	@Override
	public void visitEndMarker(Page2 page)
	{
		stream.endPage();
	}

	@Override
	public void visitCanvas(CanvasShape canvas)
	{
		stream.getCurrentPage().visitCanvas((ITransformed) canvas);
	}

	@Override
	public void leaveCanvas(CanvasShape canvas)
	{
		stream.getCurrentPage().leaveCanvas(canvas);
	}

	@Override
	public void visitClip(TextFragment2 fragment)
	{
		// Text whose left-bound brush or bounds fill is not solid (brush type other than 0) is
		// turned into an outline path, moved to the outline rectangle and rendered through this
		// visitor; other text goes straight to the page as a clip.
		if (fragment.getLeftBound() != null && fragment.getLeftBound().getBrushType() != 0
			|| fragment.getBounds() != null && fragment.getBounds().getFill() != null && fragment.getBounds().getFill().getBrushType() != 0)
		{
			Path2 path = Path2.fromText(fragment.getText(), fragment.getFont(), fragment.getLeftBound(), fragment.getBounds());
			path.setBrush(fragment.getDecorations());
			path.setFillMode(fragment.getExtent());
			// The path may come without a matrix; one is created so the translation below has a
			// matrix to act on.
			if (path.getMatrix() == null)
			{
				path.setMatrix(new Matrix2());
			}
			path.getMatrix().translate(fragment.getOutlineRect().getX(), fragment.getOutlineRect().getY(), 1);
			path.setStyle(fragment.getStyle());
			path.setRotation(fragment.getRotation());
			path.accept(this);
		}
		else
		{
			stream.getCurrentPage().visitClip(fragment);
		}
	}

	@Override
	public void visitStroke(Path2 path)
	{
		// Once a path has been skipped, strokes visited before the matching leaveStroke are
		// ignored as well.
		if (!enabled)
		{
			return;
		}

		enabled = shouldRecord(path);
		if (enabled)
		{
			// In compressed output, a pen of zero width or a solid pen with alpha 0 is removed
			// from the path before writing, and the path is passed to an image resizer.
			if (stream.getContext().isCompressed())
			{
				Pen2 pen = path.getPen();
				if (pen != null)
				{
					if (pen.getWidth() == 0f)
					{
						path.setPen((Pen2) null);
					}
					if (pen.getBrush().getBrushType() == 0 && ((SolidBrush2) pen.getBrush()).getColor().getAlpha() == 0)
					{
						path.setPen((Pen2) null);
					}
				}
				new ImageResizeVisitor().scaleImage(path);
			}
			stream.getCurrentPage().visitStroke(path);
		}
	}

	@Override
	public void leaveStroke(Path2 path)
	{
		if (enabled)
		{
			stream.getCurrentPage().leaveStroke(path);
		}
		// Reset unconditionally so the next path is evaluated afresh.
		enabled = true;
	}

	@Override
	public void visitGroup(PathFigure figure)
	{
		if (enabled)
		{
			stream.getCurrentPage().visitGroup(figure);
		}
	}

	@Override
	public void leaveGroup(PathFigure figure)
	{
		if (enabled)
		{
			stream.getCurrentPage().leaveGroup(figure);
		}
	}

	@Override
	public void visitPolyline(PolyLineSegment polyline)
	{
		if (enabled)
		{
			stream.getCurrentPage().visitPolyline(polyline);
		}
	}

	@Override
	public void visitBezier(BezierSegment2 bezier)
	{
		if (enabled)
		{
			stream.getCurrentPage().visitBezier(bezier);
		}
	}

	@Override
	public void visitPoint(ImageElement image)
	{
		ImageElement rasterImage;
		DocumentContext context = stream.getContext();
		// In compressed output, only images with an alpha mask and image data go through the
		// resizer first.
		if (context.isCompressed() && needsTranscoding(image))
		{
			image = new ImageResizeVisitor().drawImage(image);
		}
		rasterImage = image.renderWith(this, tempBuffer, true, context.getSettings().isOptimized());
		if (rasterImage != null)
		{
			// With a render state, the image is marked as owning its stream, a new object of the
			// state's runtime type is created with no arguments and reads the stream from position
			// 0, and the image is added only if that object reports a positive width and height.
			if (renderState != null)
			{
				rasterImage.getStream().setPosition(0L);
				rasterImage.setOwnsStream(true);
				ImageSource imageSource = (ImageSource) Activator.createInstanceWithArgs(ReferenceHelper.getType(renderState), new Object[0]);
				imageSource.read(rasterImage.getStream());
				if (imageSource.getWidth() > 0 && imageSource.getHeight() > 0)
				{
					stream.getCurrentPage().addImage(rasterImage, imageSource);
				}
			}
			else if (isValidImage(rasterImage))
			{
				// Reached only without a render state and after the image decodes as a bitmap with
				// positive size.
				stream.getCurrentPage().visitPoint(rasterImage);
			}
		}
	}

	@Override
	public void visitLabel(TextLabel label)
	{
		stream.getCurrentPage().visitLabel(label);
	}

	@Override
	public void visitRect(StyledElement element)
	{
		stream.getCurrentPage().visitRect(element);
	}

	@Override
	public void visitEllipse(EllipseShape2 ellipse)
	{
		// Ellipses, lists and markers go through the writer's root node with the current page
		// instead of the page's visit methods.
		stream.getRootNode().write(ellipse, stream.getCurrentPage());
	}

	@Override
	public void visitList(LabelListShape list)
	{
		stream.getRootNode().write(list, stream.getCurrentPage());
	}

	@Override
	public void visitMarker(MarkerShape marker)
	{
		stream.getRootNode().write(marker, stream.getCurrentPage());
	}

	/**
	 * True only when the decoded image, converted to ARGB, has an alpha mask and its image data is
	 * not empty.
	 */
	private static boolean needsTranscoding(ImageElement image)
	{
		RasterImage2 rasterImage2 = new RasterImage2(image.getStream());
		try
		{
			if (!BaseImage.hasAlphaMask(rasterImage2.getRasterImage().convertToArgb()))
			{
				return false;
			}
			boolean hasData = rasterImage2.toImageData(false, false).hasData();
			return hasData;
		}
		finally
		{
			rasterImage2.dispose();
		}
	}

	/**
	 * Any RuntimeException while decoding counts as an invalid image and gives false.
	 */
	private static boolean isValidImage(ImageElement image)
	{
		try
		{
			Stream stream = image.getStream();
			stream.setPosition(0L);
			Bitmap2 bitmap2 = new Bitmap2(stream);
			return bitmap2.getWidth() > 0 && bitmap2.getHeight() > 0;
		}
		catch (RuntimeException exception)
		{
		}
		return false;
	}

	/**
	 * Decides whether a path produces output. Unless output is compressed and the content mode is
	 * 1, every path is kept. Otherwise no pen and no brush gives false, any brush gives true, and
	 * a pen alone gives false for width 0 or a solid pen with alpha 0 and true otherwise, e.g. a
	 * 1-wide pen with a non-solid brush is kept.
	 */
	private boolean shouldRecord(Path2 path)
	{
		boolean flag;
		if (stream.getContext().isCompressed() && stream.getContext().getSettings().getContentState().getMode() == 1)
		{
			Pen2 pen = path.getPen();
			if (pen == null || path.getBrush() != null)
			{
				flag = pen != null || path.getBrush() != null;
			}
			else if (pen.getWidth() == 0f)
			{
				flag = false;
			}
			else
			{
				flag = (pen.getBrush().getBrushType() == 0 ? ((SolidBrush2) pen.getBrush()).getColor().getAlpha() != 0 : true);
			}
		}
		else
		{
			flag = true;
		}
		return flag;
	}

	public PdfWriter getStream()
	{
		return stream;
	}

	/**
	 * Releases the render state and the writer passed to or created by the constructor.
	 */
	@Override
	public final void dispose()
	{
		if (renderState != null)
		{
			renderState.dispose();
			renderState = null;
		}
		if (stream != null)
		{
			stream.dispose();
		}
	}
}
