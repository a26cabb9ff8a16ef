/*
 * Holds the mutable drawing state for one outline: an operand stack, a property table, a four-slot
 * dash array, two accumulator operations and three vectors. It is built with set defaults: dashes
 * all zero, every vector normalized from (1, 0), visible on, stroke adjust off and depth, count
 * and version at one. A call to setSource then binds the outline's path to the node fields.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.Hashtable2;

class GraphicsState2
{
	PsStack stack;
	Hashtable2 properties;
	int flags;

	int level;
	int depth;

	int mode;
	BinaryDoubleOperation addOp;
	BinaryDoubleOperation multiplyOp;

	int index;
	Vector2D matrixVector;
	double pivotX;
	double pivotY;
	int count;
	Vector2D baseVector;
	Vector2D offsetVector;
	double[] dashArray;

	double lineWidth;

	int version;

	NodePair state;
	NodePair fillNode;
	NodePair strokeNode;
	NodePair clipNode;
	NodePair mainNode;

	boolean visible;

	boolean strokeAdjust;

	public GraphicsState2()
	{
		strokeAdjust = false;
		flags = 0x00;

		// 4 элемента
		dashArray = new double[4];

		for (int i = 0; i < 4; i++)
		{
			dashArray[i] = 0;
		}

		stack = new PsStack();
		properties = new Hashtable2();

		addOp = new OffsetAccumulator();
		multiplyOp = new OffsetAccumulator();

        baseVector = new Vector2D();
		// All three vectors get the same (1, 0) start, so nothing differs between them until later
		// code changes one.
		baseVector.normalize(1, 0);

		matrixVector = new Vector2D();
		matrixVector.normalize(1, 0);

		offsetVector = new Vector2D();
		offsetVector.normalize(1, 0);

		pivotX = 0;
		pivotY = 0;

		visible = true;

		depth = 1;
		count = 1;

		version = 1;
	}

	/// Set source.
	/// <param name="outline">The outline.</param>
	public final void setSource(GlyphOutline outline)
	{
		//setup current source
		state = new NodePair((BezierPath)outline.getSource());

		// All four nodes refer to one NodePair object, so a change made through one is seen
		// through the others until one is reassigned. The outline's source must be a BezierPath or
		// the cast above throws.
		mainNode = state;
		fillNode = state;
		strokeNode = state;
		clipNode = state;
	}
}
