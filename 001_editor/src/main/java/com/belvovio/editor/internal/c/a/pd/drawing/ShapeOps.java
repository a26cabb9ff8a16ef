/*
 * ShapeOps exposes package-private shape operations to other packages through static methods. Each
 * method forwards its arguments unchanged and returns the delegate's result, if any. The private
 * constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.drawing;

import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ShapeOps
{
	private ShapeOps()
	{
	}

	/**
	 * All arguments are passed straight to the graph, and its boolean result is returned.
	 */
	public static boolean appendShapeOperators(Graph graph, double[] bb1, double[] bb2, boolean b, GenericList<Operator> g, Page p)
	{
		return graph.appendShapeOperators(bb1, bb2, b, g, p);
	}

	public static void addAlphaStates(Page page, Color fillColor, Color color, GenericList<Operator> operators)
	{
		Shape.addAlphaStates(page, fillColor, color, operators);
	}

	/**
	 * This gives outside callers the shading's package-private Color conversion.
	 */
	public static Color toColor(GradientAxialShading a)
	{
		return a.toColor();
	}

	public static Color toColor(GradientRadialShading a)
	{
		return a.toColor();
	}
}
