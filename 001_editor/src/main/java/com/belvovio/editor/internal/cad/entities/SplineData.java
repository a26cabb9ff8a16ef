/*
 * Holds a spline's weights, knots, control points and fit points as lists of typed values, with
 * Lombok accessors; visitor traversal hands the object back to the visitor's overload for this
 * type.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SplineData extends DxfObjectBase
{
	private List<TypedValue> weights;

	private List<TypedValue> knots;

	private List<TypedValue> controlPoints;

	private List<TypedValue> fitPoints;

	{
		// Type code 82 is set and all four lists start empty, so a fresh instance returns empty
		// lists rather than null.
		this.setTypeCode(82);
		fitPoints = new List<TypedValue>();
		controlPoints = new List<TypedValue>();
		knots = new List<TypedValue>();
		weights = new List<TypedValue>();
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
