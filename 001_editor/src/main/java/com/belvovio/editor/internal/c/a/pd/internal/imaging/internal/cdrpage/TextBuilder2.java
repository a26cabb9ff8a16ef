/*
 * Builds a tree of canvas elements while holding the current drawing state (pen, brush, font
 * metrics, color and an optional transform) that styled shapes pick up. beginGroup moves the
 * inherited contents pointer down into a new CanvasElement, and popGroup moves it back to the
 * parent, so shapes added between the two calls land inside that group and the calls should be
 * paired. The overridden getters return the stored state to the PageContentBuilder base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.PageCanvas;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextBuilder2 extends PageContentBuilder
{
	private Pen2 pen;
	private Brush2 brush;
	private FontMetrics2 font;
	private DrawingColor color;

	private Matrix2 transform;

	public final Matrix2 getTransform()
	{
		return this.transform;
	}
	public final void setTransform(Matrix2 value)
	{
		this.transform = value;
	}
	private boolean shapeMode;

	public final boolean isShapeMode()
	{
		return this.shapeMode;
	}
	public final void setShapeMode(boolean value)
	{
		this.shapeMode = value;
	}

	public TextBuilder2()
	{
		super(new PageCanvas());
		this.page = new PageRoot(null);
	}

	public final void addShape(Shape2 shape)
	{
		this.contents.addChild(shape);
	}

	public final void beginGroup(Matrix2 matrix)
	{
		CanvasElement element = new CanvasElement();
		this.contents.addChild(element);
		// The element is attached to the current container first and only then becomes the current
		// container, so later addShape calls go inside it.
		element.setTransform(matrix);
		this.contents = element;
	}

	public final void popGroup()
	{
		// Stays on the current element when its parent is not a CanvasElement or is
		// pendingContents, so extra pops cannot climb above that level.
		CanvasElement element = TypeHelper.tryCast(this.contents.getParent(), CanvasElement.class);
		if (element == null || element == this.pendingContents)
		{
			return;
		}
		this.contents = element;
	}

	public final void mergeTransform(Matrix2 matrix)
	{
		if (matrix == null)
		{
			return;
		}

		// The current element gets a fresh Matrix2 before the first merge, and each later call
		// multiplies the given matrix into that same instance.
		if (this.contents.getTransform() == null)
		{
			this.contents.setTransform(new Matrix2());
		}

		this.contents.getTransform().multiply(matrix);
	}

	public final void setPen(Pen2 pen)
	{
		this.pen = pen;
	}

	public final void setBrush(Brush2 brush)
	{
		this.brush = brush;
	}

	public final void setFont(FontMetrics2 font)
	{
		FontMetrics2 newVar = font;
		// A null argument is replaced by metrics of size 16.0 built from a new FontFile2, so
		// getResourceDict returns non-null metrics once setFont has been called.
		if (newVar == null)
		{
			newVar = new FontMetrics2(16.0F, PathConverter.toInt(0), new FontFile2());
		}
		this.font = newVar;
	}

	public final void setColor(DrawingColor color)
	{
		this.color = color;
	}

	public final void addStyledShape(Shape2 shape)
	{
		// The builder transform is applied to the shape itself before styling. In shape mode the
		// pen goes on the shape's outline rather than the shape. The cast to PathShape throws
		// ClassCastException for any other Shape2.
		if (this.transform != null)
		{
			shape.applyTransform(this.transform);
		}
		if (this.shapeMode)
		{
			shape.getOutline().setPen(this.pen);
			this.contents.addChild((PathShape) shape);
		}
		else
		{
			shape.setPen(this.pen);
		}

		shape.setBrush(this.brush);
		this.contents.addChild((PathShape) shape);
	}

	@Override
	public Pen2 getFillPaint()
	{
		return this.pen;
	}

	@Override
	public Pen2 getStrokePaint()
	{
		return this.pen;
	}

	@Override
	public Brush2 getFont()
	{
		return this.brush;
	}

	@Override
	public FontMetrics2 getResourceDict()
	{
		return this.font;
	}

	@Override
	public DrawingColor getState()
	{
		return this.color;
	}
}
