/*
 * Builds a tree of drawing stories by keeping a current story and a stack of its ancestors. Each
 * push adds the new item as a child of the current story and makes it current. popCurrent returns
 * to the parent, so pushes and pops must be paired. Points are packed into a long, with x stored
 * as float bits in the low 32 bits. Shifts by the stored offset are done per component. Shading is
 * kept on a separate stack and queried when colors are resolved.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;

final class TransformStack
{
	private ObjectStack<Story> stack;
	private Story current;
	private LayoutState settings;
	/**
	 * Shading stack whose entries are pushed by applyShading and popped by resetShading.
	 */
	private ShadingStack shading = new ShadingStack();
	/**
	 * Packed offset added by transformPoint. Zero means no shift.
	 */
	private long offset = 0;
	
	TransformStack(Story current, LayoutState settings)
	{
		this.current = current;
		this.settings = settings;
		this.stack = new ObjectStack<Story>();
	}
	
	final void pushCurrent(Story item)
	{
		// The previous story is saved before switching, so popCurrent can restore it.
		stack.push(current);
		current.addChild(item);
		current = item;
	}
	
	final ShapeResult addTransformed(long basePoint)
	{
		return this.addTransformedWithFlag(basePoint, false);
	}
	
	final ShapeResult addTransformedWithFlag(long basePoint, boolean flag)
	{
		ShapeResult tmp = new ShapeResult();
		// The transform is a pure translation to the base point, with no scale or rotation.
		tmp.setTransform(TransformStack.buildMatrix(basePoint));
		tmp.setFlag(flag);
		
		pushCurrent(tmp);
		
		return tmp;
	}
	
	final ByteStream addElement(int capacity)
	{
		ByteStream result = new ByteStream(capacity);
		pushCurrent(result);
		return result;
	}
	
	// Translation matrix to the packed point (x in the low 32 bits).
	private static Matrix3 buildMatrix(long basePoint)
	{
		return new Matrix3(1.0f, 0.0f, 0.0f, 1.0f, Float.intBitsToFloat((int)basePoint), PointFactory.getY(basePoint));
	}
	
	final void popCurrent()
	{
		// Popping with nothing pushed is not guarded here, so it relies on the stack's own empty
		// behaviour.
		current = stack.pop();
	}
	
	final void appendNode(ShapeElement2 child)
	{
		current.addChild(child);
	}
	
	final void addTransformedPath(RectF outerRect, ColorValue2 color)
	{
		ShapeNode node = ShapeNode.fromRect(outerRect); 
		node.setFill(new CharacterProperties(color));
		appendNode(node);
	}
	
	final void addPathArray(long[] startPoints, boolean flag, ColorValue2 color)
	{
		ShapeNode node = ShapeNode.fromPoints(startPoints, false, true); 
		node.setFill(new CharacterProperties(color));
		appendNode(node);
	}
	
	final void applyShading(Shading shapeShading)
	{
		shading.push(shapeShading);
	}
	
	final void resetShading()
	{
		shading.pop();
	}
	
	final ColorValue2 findShadingFor(ColorValue2 sourceColor)
	{
		return shading.resolve(sourceColor);
	}
	
	final ColorValue2 combineShading(ColorValue2 sourceColor, ColorValue2 defaultColor)
	{
		return shading.resolveOrDefault(sourceColor, defaultColor);
	}
	
	final boolean tryOptimizeShading(Shading shapeShading)
	{
		return shading.isVisibleShading(shapeShading, settings.getOptimizeOutput());
	}
	
	final void setOffset(long value)
	{
		offset = value;
	}
	
	final long transformPoint(long source)
	{
		// Adds x and y separately. Offset (10, 5) and source (2, 3) give (12, 8).
		return PointFactory.pack(Float.intBitsToFloat((int)offset) + Float.intBitsToFloat((int)source),
			PointFactory.getY(offset) + PointFactory.getY(source));
	}
	
	final RectF transformRect(RectF source)
	{
		// Only the location is shifted; the size is passed through unchanged.
		return new RectF(transformPoint(source.getLocationPacked()), source.getSizePacked());
	}
	
	final Story getCurrent()
	{
		return current;
	}
	
	final LayoutState getSettings()
	{
		return settings;
	}
}
