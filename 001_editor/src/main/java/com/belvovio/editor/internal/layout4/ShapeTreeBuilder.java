package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.RunFactory2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

import java.util.ArrayList;

/*
* Visits a layout subtree and collects its drawn content as
* geometric paths.
*/
final class ShapeTreeBuilder extends RenderVisitor
{
	
	/**
	* Collected paths.
	*/
	private PathList root = null;
	/**
	* Passed to the geometry converter for image shapes.
	*/
	private RectF options;
	/**
	* Tracks the current shape as it descends through layout tree.
	*/
	private ArrayList<DocumentState> stack = null;
	
	/**
	* Creates a new path list from the argument layout subtree.
	*/
	static PathList build(ShapeResult subtree, RectF options)
		throws Exception
	{
		ShapeTreeBuilder visitor = new ShapeTreeBuilder();
		return visitor.initialize(subtree, options);
	}
	
	/**
	* Pushes a new scope; if the node has a shape, its outline becomes the
	* scope's clip path.
	*/
	@Override
	public final void visitGroupStart(ShapeResult layoutShape)
		throws Exception
	{
		// Every visitGroupStart pushes exactly one scope, which visitGroupEnd pops, so the stack depth
		// follows the tree depth.
		DocumentState node = new DocumentState(layoutShape.getTarget());
		
		if (layoutShape.getShapeNode() != null)
		{
			// A copy is drawn with the mask color and zero line weight, so only its filled outline
			// becomes the clip. Only the first path is used.
			ShapeNode drawing = new ShapeNode(layoutShape.getShapeNode().getSourceNode());
			
			drawing.setCharacterProperties(new CharacterProperties(ColorValue2.MASK_COLOR));
			drawing.getStroke().setLineWeight(0.0F);
			
			PathList paths = PathGeometryBuilder.build(drawing);
			
			// A scope whose shape gives no paths does not clip.
			node.setState(paths.getCount() > 0 ? paths.getItem(0) : null);
		}
		
		ListUtil.addItem(stack, node);
	}
	
	/**
	* Pops the innermost scope.
	*/
	@Override
	public final void visitGroupEnd(ShapeResult layoutShape)
	{
		stack.remove(stack.size() - 1);
	}
	
	/**
	* Converts the argument drawing to paths and adds them.
	*/
	@Override
	public final void visitShape(ShapeNode shape)
		throws Exception
	{
		addShape(createShape(shape));
	}
	
	/**
	* Converts the argument image data to paths and adds them.
	*/
	@Override
	public final void visitImage(GlyphBox data)
		throws Exception
	{
		addShape(createFromImageData(data));
	}
	
	/**
	* Adds the outline of the argument object unless it is hidden.
	*/
	@Override
	public final void visitRun(RunFactory2 textString)
	{
		if (textString.isHidden())
		{
			return;
		}
		
		addShape(new PathList(new PolygonPath(textString.getPoints())));
	}
	
	/**
	* Clips the paths by the innermost scope, applies the scope transforms
	* and adds them to the result.
	*/
	private void addShape(PathList shape)
	{
		// Clipping happens before any transform, so the clip path and the shape are intersected in
		// the same untransformed space.
		applyStackState(shape);
		
		for (int i = 0; i < shape.getCount(); i++)
		{
			applyStackNodes(shape.getItem(i));
			root.addPath(shape.getItem(i));
		}
	}
	
	/**
	* Visits the subtree and returns the collected paths.
	*/
	private PathList initialize(ShapeResult shapeTree, RectF options)
		throws Exception
	{
		this.options = options;
		
		root = new PathList();
		stack = new ArrayList<DocumentState>();
		
		shapeTree.accept(this);
		
		return root;
	}
	
	/**
	* Computes the paths of the shape, from its image if one is available.
	*/
	private PathList createShape(ShapeNode shape)
		throws Exception
	{
		PathList paths = null;
		
		// When the image route yields null, the geometry builder is used instead.
		if ((paths = loadImageShape(shape)) == null)
		{
			paths = PathGeometryBuilder.build(shape);
		}
		
		return paths;
	}
	
	/**
	* Converts the shape's image to paths; null if the shape has a line
	* format or no image fill.
	*/
	private PathList loadImageShape(ShapeNode shape)
		throws Exception
	{
		// Shapes with a line format never take the image route.
		if (shape.getStroke() != null)
		{
			return null;
		}
		
		ImageFill fill = null;
		byte[] iBuffer = null;
		
		// Only an owner that is an ImageFill yields image paths.
		if ((fill = MapUtil.cast(shape.getOwnerNode(), ImageFill.class)) != null)
		{
			iBuffer = fill.getImageBytes();
			
			return GeometryConverter.convert(iBuffer, options);
		}
		
		return null;
	}
	
	/**
	* Intersects the shape with the clip path of the innermost scope, if any.
	*/
	private void applyStackState(PathList shape)
	{
		// This needs at least one scope on the stack, so shapes must be visited inside an
		// visitGroupStart.
		DocumentState node = stack.get(stack.size() - 1);
		
		if (node.getState() != null)
		{
			shape.intersectWith(node.getState());
		}
	}
	
	/**
	* Applies transformations from current scope layout tree nodes over
	* the argument path object, innermost first.
	*/
	private void applyStackNodes(PolygonPath item)
	{
		// Transforms run from the innermost scope outwards, so the outermost transform is applied
		// last.
		for (int i = stack.size() - 1; i >= 0; i--)
		{
			DocumentState node = stack.get(i);
			Matrix3 transform = null;
			
			if (node.getTarget() != null)
			{
				transform = node.getTarget();
			}
			
			if (transform != null)
			{
				item.transform(transform);
			}
		}
	}
	
	/**
	* Converts raw image data to paths.
	*/
	private static PathList createFromImageData(GlyphBox data)
		throws Exception
	{
		return GeometryConverter.convert(data.getImageBytes(), data.getPoints());
	}
}
