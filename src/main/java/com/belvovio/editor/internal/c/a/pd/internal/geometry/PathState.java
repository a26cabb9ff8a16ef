/*
 * Pairs a GraphicsState with a font size and a render mode, and copies and compares them together.
 * The nested state is owned: the constructor creates it, and copyTo writes into the target's
 * existing state instead of sharing the reference. The target must therefore already hold its own
 * state object, as a normally constructed PathState does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

class PathState extends GenericWrapper
{
	GraphicsState state;
	float fontSize;
	int renderMode;
	public PathState()
	{
		state = new GraphicsState();
	}
	public void copyTo(PathState target)
	{
		// Field values are written into target.state in place, so a target whose state is null
		// fails here.
		state.copyTo(target.state);
		target.fontSize = fontSize;
		target.renderMode = renderMode;
	}
	public PathState copy()
	{
		PathState objTarget = new PathState();
		copyTo(objTarget);
		return objTarget;
	}
	@Override
	public final Object clone()
	{
		return copy();
	}
	private boolean fieldsEqual(PathState other)
	{
		return
			RuntimeTypes.valuesEqual(other.state, state) &&
			Float.compare(other.fontSize, fontSize) == 0 &&
			Float.compare(other.renderMode, renderMode) == 0;
	}
	@Override
	public boolean equals( Object obj)
	{
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}
		if (RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof PathState))
		{
			return false;
		}

		return fieldsEqual((PathState)obj);
	}
	/**
	Compares two objects for equivalence.
	
	<param name="objA">
	The first object to compare.
	</param>
	<param name="objB">
	The second object to compare.
	</param>
	@return 
	true if objA.equals(objB) returns true; otherwise, false.
	*/
	public static boolean equal(PathState objA, PathState objB)
	{
		return objA.equals(objB);
	}
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		// The cast means CloneTo accepts only a PathState target and throws ClassCastException for
		// anything else.
		copyTo((PathState)target);
	}

}
