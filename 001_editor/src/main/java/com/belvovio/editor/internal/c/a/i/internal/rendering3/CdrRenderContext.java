/*
 * Holds the drawing state for CDR rendering on top of VectorCanvas: callers set fill, stroke, text
 * style, background and a clip matrix, and the overridden getters hand these back to the canvas.
 * Paths enter the content tree under the current contentRoot through renderElement or addWithFill.
 * beginClip, endClip and addClipPath either move that root or extend its clip transform, so the
 * order of clip calls decides where later paths land.
 */
package com.belvovio.editor.internal.c.a.i.internal.rendering3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.copy.VectorContentFactory;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;

public class CdrRenderContext extends VectorCanvas
{
	private Brush2 fill;

	/**
	 * Returns the matrix set by setClip, which renderElement applies to a path when useClips is
	 * true.
	 */
	public final Matrix2 reparentContent()
	{
		return clip;
	}

	public final void setClip(Matrix2 value)
	{
		clip = value;
	}

	private Pen2 stroke;

	public final void setStroke(Pen2 value)
	{
		stroke = value;
	}

	private FontInfo2 textStyle;

	public final void setTextStyle(FontInfo2 value)
	{
		// A null style is replaced with a 16f font built from GeometryConverter.identity(0) and a
		// new FontDescriptor, so getFont returns non-null after any call to this setter.
		if (value == null)
		{
			value = new FontInfo2(16f, GeometryConverter.identity(0), new FontDescriptor());
		}
		textStyle = value;
	}

	private Brush2 background;

	public final void setBackground(Brush2 value)
	{
		background = value;
	}

	@Override
	public FontInfo2 getFont()
	{
		return textStyle;
	}

	@Override
	public Brush2 getTextBrush()
	{
		return background;
	}

	@Override
	public Pen2 getFillBrush()
	{
		return stroke;
	}

	@Override
	public Pen2 getOutlineBrush()
	{
		return stroke;
	}

	public CdrRenderContext(VectorRasterizationOptions options)
	{
		super(new VectorContentFactory(), options);
		graphicsState = new CdrGraphicsState(null);
	}

	private Matrix2 clip;
	public final boolean getClipped()
	{
		return clipped;
	}
	private boolean clipped;

	public final void commitStrokePath(boolean enabelClipping)
	{
		clipped = enabelClipping;
	}

	public final void addWithFill(Path2 path)
	{
		contentRoot.addChild(path);
	}

	public final void beginClip(Matrix2 clipPath)
	{
		// The new shape is added as a child of the current root and then becomes the root, so
		// paths added before endClip sit under its clip transform.
		CanvasShape clipContent = new CanvasShape();
		contentRoot.addChild(clipContent);
		clipContent.setClipTransform(clipPath);
		contentRoot = clipContent;
	}

	public final void endClip()
	{
		CanvasShape clipContent = TypeHelper.tryCast(contentRoot.getParent(), CanvasShape.class);
		// The root moves up only to a CanvasShape parent other than pageRoot; in any other case it
		// stays where it is.
		if (clipContent != null && clipContent != pageRoot)
		{
			contentRoot = clipContent;
		}
	}

	public final void addClipPath(Matrix2 clipPath)
	{
		if (clipPath == null)
		{
			return;
		}
		// A root with no clip transform gets a new Matrix2 before clipPath is appended, and a null
		// clipPath changes nothing.
		if (contentRoot.getClipTransform() == null)
		{
			contentRoot.setClipTransform(new Matrix2());
		}
		contentRoot.getClipTransform().append(clipPath);
	}
	
	@Override
	public Brush2 getClipBrush()
	{	
		return this.fill;
	}
	
	public final void setFill(Brush2 value)
	{	
		this.fill = value;
	}

	public final void renderElement(Path2 path, boolean useClips)
	{
		if (clip != null && useClips)
		{
			path.applyTransform(clip);
		}
		if (clipped)
		{
			path.copy().setPen(stroke);
			contentRoot.addChild((CanvasElement) path);
		}
		else
		{
			path.setPen(stroke);
		}
		// Only closed paths receive the fill brush, while open paths keep just the pen.
		if (path.isClosed())
		{
			path.setBrush(fill);
		}
		contentRoot.addChild((CanvasElement) path);
	}

	
	public final void addWithFillAndStroke(Path2 path)
	{
		renderElement(path, true);
	}
}
