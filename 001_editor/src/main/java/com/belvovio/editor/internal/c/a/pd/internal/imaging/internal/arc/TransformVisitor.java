package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/// <summary>
/// ApsTransformVisitor
/// </summary>
public class TransformVisitor extends ElementVisitor
{
	/**
	 * Created lazily by getTransformStack on the first Bezier segment visited.
	 */
	private BezierBoundsCalculator transformStack;

	/// <summary>
	/// The result path
	/// </summary>
	private final RectangleF2 resultPath = new RectangleF2();
	/**
	 * One entry per PathShape currently being visited. visit pushes, visitAlt pops, and appendPath
	 * uses the top entry.
	 */
	private final ContentStack halfStrokeWidth = new ContentStack();
	/**
	 * Stays false until the first rectangle arrives. That rectangle replaces resultPath instead of
	 * being unioned, so the reset empty rectangle never widens the result.
	 */
	private boolean hasPath;
	private final ContentStack transforms = new ContentStack();

	/// <summary>
	/// Visits the specified canvas.
	/// </summary>
	/// <param name="canvas">The canvas.</param>
	@Override
	public void visit(CanvasElement canvas)
	{
		pushTransform ((GraphNode) canvas);
	}
	
	/**
	 * The top of the stack always holds the combined transform for the current node. The node's
	 * matrix is copied before multiplying so that node's own transform is left unchanged. A
	 * missing transform becomes a new Matrix2. At the root, the node's matrix itself is pushed.
	 */
	private void pushTransform(GraphNode graphNode) 
	{
		Matrix2 matrix = graphNode.getTransform();
		if (matrix == null)
		{
			matrix = new Matrix2();
		}

		if (transforms.size() > 0)
		{
			Matrix2 parentTransform = (Matrix2) transforms.peek();
			Matrix2 newTransform = matrix.copy();
			newTransform.multiply(parentTransform, 1);
			transforms.push(newTransform);
		}
		else
		{
			transforms.push(matrix);
		}
	}

	/// <summary>
	/// Visits the specified canvas.
	/// </summary>
	/// <param name="canvas">The canvas.</param>
	@Override
	public void visitAlt(CanvasElement canvas)
	{
		// Must pair with visit(CanvasElement). CanvasElement.accept calls visit, then the
		// children, then visitAlt.
		popTransform();
	}
	
	private void popTransform() 
	{
		transforms.pop();
	}

	/// <summary>
	/// Visits the specified graph.
	/// </summary>
	/// <param name="graph">The graph.</param>
	@Override
	public void visit(StyledText graph)
	{
		// Push and pop around the single append, so the text bounds use its own transform combined
		// with its parents' and leave the stack as it was.
		pushTransform((GraphNode) graph);
		appendPath(graph.getBounds());
		popTransform();
	}

	/// <summary>
	/// Visits the specified shape.
	/// </summary>
	/// <param name="shape">The shape.</param>
	@Override
	public void visit(PathShape shape)
	{
		pushTransform((GraphNode) shape);
		if (shape.getPen() != null)
		{
			// A stroke is centred on the outline, so half its thickness lies outside. A pen of
			// thickness 4 inflates each side by 2.
			halfStrokeWidth.push(shape.getPen().getWidth() / 2f);
		}
		else
		{
			halfStrokeWidth.push(0f);
		}
	}

	/// <summary>
	/// Visits the specified shape.
	/// </summary>
	/// <param name="shape">The shape.</param>
	@Override
	public void visitAlt(PathShape shape)
	{
		// Pops in reverse order of the pushes in visit(PathShape).
		halfStrokeWidth.pop();
		popTransform();
	}

	/// <summary>
	/// Visits the specified shape.
	/// </summary>
	/// <param name="shape">The shape.</param>
	@Override
	public void visit(PathFigure shape)
	{
	}

	@Override
	public void visitAlt(PathFigure shape)
	{
	}

	/// <summary>
	/// Visits the specified poly line.
	/// </summary>
	/// <param name="polyLine">The poly line.</param>
	@Override
	public void visit(PolyLineSegment polyLine)
	{
		Iterator iterator = polyLine.getPoints().iterator();
		try
		{
			while (iterator.hasNext())
			{
				PointF2 point = (PointF2) iterator.next();
				addPoint(point);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}

	/// <summary>
	/// Visits the specified Bezier segment.
	/// </summary>
	/// <param name="bezierSegment">The Bezier segment.</param>
	@Override
	public void visit(BezierSegment3 bezierSegment)
	{
		// Curve bounds come from BezierBoundsCalculator. Stroke inflation and the current
		// transform are still applied in appendPath.
		RectangleF2 bounds = getTransformStack().getBounds(bezierSegment);
		appendPath(bounds);
	}

	/// <summary>
	/// Visits the specified bitmap.
	/// </summary>
	/// <param name="bitmap">The bitmap.</param>
	@Override
	public void visit(BitmapShape bitmap)
	{
		appendPath(bitmap.createView());
	}

	/// <summary>
	/// Visits the specified named point.
	/// </summary>
	/// <param name="namedPoint">The named point.</param>
	@Override
	public void visit(NamedPoint namedPoint)
	{
		addPoint(namedPoint.getLocation());
	}

	/// <summary>
	/// Visits the specified anchor.
	/// </summary>
	/// <param name="anchor">The anchor.</param>
	@Override
	public void visit(TextAnchor anchor)
	{
		addPoint(anchor.getAnchor());
	}

	/// <summary>
	/// Visits the specified field.
	/// </summary>
	/// <param name="field">The field.</param>
	@Override
	public void visit(TextField field)
	{
		appendPath(field.computeBounds());
	}

	/// <summary>
	/// Visits the specified circle.
	/// </summary>
	/// <param name="circle">The circle.</param>
	@Override
	public void visit(CircleElement circle)
	{
		appendPath(circle.computeBounds());
	}

	/// <summary>
	/// Visits the specified block.
	/// </summary>
	/// <param name="block">The block.</param>
	@Override
	public void visit(TextBlock block)
	{
		appendPath(block.computeBounds());
	}

	/// <summary>
	/// Visits the specified annotation.
	/// </summary>
	/// <param name="annotation">The annotation.</param>
	@Override
	public void visit(RadioAnnotation annotation)
	{
		appendPath(annotation.computeBounds());
	}

	/// <summary>
	/// Visits the specified element.
	/// </summary>
	/// <param name="element">The element.</param>
	@Override
	public void visit(TextElement element)
	{
		appendPath(element.computeBounds());
	}

	/// <summary>
	/// Visits the specified triangle.
	/// </summary>
	/// <param name="triangle">The triangle.</param>
	@Override
	public void visitAlt(Page2 triangle)
	{
	}

	/// <summary>
	/// Visits the specified triangle.
	/// </summary>
	/// <param name="triangle">The triangle.</param>
	@Override
	public void visitOther(Page2 triangle)
	{
	}

	@Override
	public boolean shouldVisit(SimpleContainerBase container)
	{
		return true;
	}

	/// <summary>
	/// Gets the transform stack result.
	/// </summary>
	/// <param name="element">The element.</param>
	/// <returns></returns>
	public RectangleF2 computePath(Shape2 element)
	{
		// Resets state on every call so one visitor can be reused. The returned rectangle is this
		// visitor's own field, so the next call overwrites it.
		RectangleF2.getEmpty().CloneTo(resultPath);
		hasPath = false;

		if (element == null)
		{
			return RectangleF2.getEmpty();
		}

		element.accept(this);
		return resultPath;
	}

	/**
	 * Appends the path.
	 *
	 * @param path The path.
	 */
	private void appendPath(RectangleF2 path)
	{
		// Inflation happens before the transform, so the stroke width is in the shape's local
		// units and scales with it.
		if (halfStrokeWidth.size() > 0)
		{
			float halfPenWidth = TypeHelper.cast(halfStrokeWidth.peek(), float.class).floatValue();
			path = RectangleF2.inflate(path, halfPenWidth, halfPenWidth);
		}

		if (transforms.size() > 0)
		{
			path = ((Matrix2) transforms.peek()).transform (path) ;
		}

		if (hasPath)
		{			
			RectangleF2.union(resultPath, path).CloneTo(resultPath);
		}
		else
		{
			path.CloneTo(resultPath);
			hasPath = true;
		}
	}

	private void addPoint(PointF2 point) 
	{
		// A point becomes a zero-size rectangle so it can extend the union like any other bounds.
		appendPath(new RectangleF2(point, SizeF2.getEmpty()));
	}
	
	private BezierBoundsCalculator getTransformStack()
	{
		if (transformStack == null)
		{
			transformStack = new BezierBoundsCalculator();
		}

		return transformStack;
	}
}
