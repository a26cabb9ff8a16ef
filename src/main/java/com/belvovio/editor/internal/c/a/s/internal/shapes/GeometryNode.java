/*
 * Node holding a parent template and a name. The only constructor copies another node, so new
 * instances come from copy or cloneT.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class GeometryNode implements IGenericCloneable
{
	private ShapeTemplate parent;
	public ShapeTemplate getParent() { return this.parent; }
	public void setParent(ShapeTemplate value)
	{
		if (parent != value)
		{
			// The identity check avoids copying again when the template already held is passed;
			// otherwise a copy is stored, never the argument itself.
			parent = null != value ? value.copy() : null;
		}
	}
	
	private String name;
	public String getName() { return this.name; }
	
	private GeometryNode(GeometryNode src)
	{
		if (null == src)
			throw new ArgumentNullException("src");
		
		this.setParent(src.getParent());
		name = src.getName();
	}
	
	public GeometryNode copy()
	{
		return new GeometryNode(this);
	}
	
	@Override
	public Object cloneT()
	{
		return copy();
	}
}
