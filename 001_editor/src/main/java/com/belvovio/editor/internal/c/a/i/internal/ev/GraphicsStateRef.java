package com.belvovio.editor.internal.c.a.i.internal.ev;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * @hide
 */
public class GraphicsStateRef
{
	private final GraphicsState graphicsState;
	private final boolean preserveState;

	/**
	 * Initializes a new instance of the <see cref="GraphicsStateRef"/> class.
	 * @param graphicsState The graphics state.
	 * @param preserveState Whether the graphics state is to be preserved.
	 * @exception ArgumentNullException {@code graphicsState} is null.
	 */
	public GraphicsStateRef(GraphicsState graphicsState, boolean preserveState)
	{
		// A null state throws. Both fields are final, so the pair cannot change after
		// construction.
		if (graphicsState == null)
		{
			throw new ArgumentNullException("graphicsState");
		}

		this.graphicsState = graphicsState;
		this.preserveState = preserveState;
	}

	public final GraphicsState getGraphicsState()
	{
		return this.graphicsState;
	}

	public final boolean isPreserveState()
	{
		return this.preserveState;
	}
}
