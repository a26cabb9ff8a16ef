package com.belvovio.editor.internal.emf.player;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.GraphicsState;

/**
 * Contains methods for setting region clip.
 */
public final class GraphicsOperations
{
	/**
	 * Initializes a new instance of the {@link GraphicsOperations} class.
	 */
	private GraphicsOperations()
	{
	}

	/**
	 * Applies clip operation from the specified frame.
	 * 
	 * @param graphicsState
	 *            The graphics state to be changed.
	 * @param code
	 *            The clip operation.
	 * @param frame
	 *            The frame where the region for clipping is specified.
	 */
	public static void applyFrameOperation(GraphicsState graphicsState, int code, Path2 frame)
	{
		// Codes 0 to 5 select Replace, Intersect, Union, XOR, Exclude and Complement. Any other
		// code leaves the state unchanged.
		switch (code)
		{
			// Replace
			case 0x00000000:
				graphicsState.setClipOperations(frame);
				break;
			// Intersect
			case 0x00000001:
			{
				// With neither a clip path nor clip operations there is nothing to intersect with,
				// so the frame itself becomes the clip, kept as path operations instead of a
				// region.
				if (graphicsState.hasNoClipPath() && graphicsState.hasNoClipOperations())
					graphicsState.setClipOperations(frame);
				else
				{
					Region2 clipRegion = graphicsState.getClipPath();
					Region2 region = GeometryConverter.toPackedData(frame);

					// If either region is null, the current clip path is stored back without being
					// intersected.
					if (region != null && clipRegion != null)
					{
						clipRegion.intersect(region);
					}
					graphicsState.setClipPath(clipRegion);
				}
				break;
			}
			// Union
			case 0x00000002:
			{
				// Union with a state that has no clip would still leave nothing clipped, so that
				// case stores nothing.
				if (!graphicsState.hasNoClipPath() || !graphicsState.hasNoClipOperations())
				{
					Region2 clipRegion = graphicsState.getClipPath();
					clipRegion.union(GeometryConverter.toPackedData(frame));
					graphicsState.setClipPath(clipRegion);
				}
				break;
			}
			// XOR
			case 0x00000003:
			{
				// When nothing is clipped yet, a fresh Region2 is the left operand instead of the
				// current clip path. The same rule holds for Exclude and Complement below.
				Region2 clipRegion = graphicsState.hasNoClipPath() && graphicsState.hasNoClipOperations() ? new Region2() : graphicsState.getClipPath();
				clipRegion.xor(GeometryConverter.toPackedData(frame));
				graphicsState.setClipPath(clipRegion);
				break;
			}
			// Exclude
			case 0x00000004:
			{
				Region2 clipRegion = graphicsState.hasNoClipPath() && graphicsState.hasNoClipOperations() ? new Region2() : graphicsState.getClipPath();
				clipRegion.exclude(GeometryConverter.toPackedData(frame));
				graphicsState.setClipPath(clipRegion);
				break;
			}
			// Complement
			case 0x00000005:
			{
				Region2 clipRegion = graphicsState.hasNoClipPath() && graphicsState.hasNoClipOperations() ? new Region2() : graphicsState.getClipPath();
				clipRegion.complement(GeometryConverter.toPackedData(frame));
				graphicsState.setClipPath(clipRegion);
				break;
			}
		}
	}

	/**
	 * Applies clip operation from the specified region.
	 * 
	 * @param state
	 *            The graphics state to be changed.
	 * @param code
	 *            The clip operation.
	 * @param path
	 *            The region used for clipping.
	 */
	public static void applyPathOperation(GraphicsState state, int code, Region2 path)
	{
		// Unlike the frame variant, this stores a region as the clip path, and a null path skips
		// every combining case.
		switch (code)
		{
			// Replace
			case 0x00000000:
			{
				state.setClipPath(path);
				break;
			}
			// Intersect
			case 0x00000001:
			{
				if (state.hasNoClipPath() && state.hasNoClipOperations())
					state.setClipPath(path);
				else if (path != null)
				{
					Region2 currentRegion = state.getClipPath();
					if (currentRegion != null)
					{
						currentRegion.intersect(path);
						state.setClipPath(currentRegion);
					}
				}
				break;
			}
			// Union
			case 0x00000002:
			{
				if ((!state.hasNoClipPath() || !state.hasNoClipOperations()) && path != null)
				{
					Region2 clipRegion = state.getClipPath();
					if (clipRegion != null)
					{
						clipRegion.union(path);
						state.setClipPath(clipRegion);
					}
				}
				break;
			}
			// XOR
			case 0x00000003:
			{
				Region2 clipRegion = state.hasNoClipPath() && state.hasNoClipOperations() ? new Region2() : state.getClipPath();

				if (clipRegion != null && path != null)
				{
					clipRegion.xor(path);
					state.setClipPath(clipRegion);
				}
				break;
			}
			// Exclude
			case 0x00000004:
			{
				Region2 clipRegion = state.hasNoClipPath() && state.hasNoClipOperations() ? new Region2() : state.getClipPath();
				if (clipRegion != null && path != null)
				{
					clipRegion.exclude(path);
					state.setClipPath(clipRegion);
				}
				break;
			}
			// Complement
			case 0x00000005:
			{
				Region2 newRegion = state.hasNoClipPath() && state.hasNoClipOperations() ? new Region2() : state.getClipPath();
				if (newRegion != null && path != null)
				{
					newRegion.complement(path);
					state.setClipPath(newRegion);
				}
				break;
			}
		}
	}

	/**
	 * Apply clip operation from the specified rectangle.
	 * 
	 * @param state
	 *            The graphics state to be changed.
	 * @param code
	 *            The clip operation.
	 * @param rect
	 *            The rectangle where the region for clipping is specified.
	 */
	public static void applyMatrixOperation(GraphicsState state, int code, RectangleF2 rect)
	{
		switch (code)
		{
			// Replace
			case 0x00000000:
			{
				// The rectangle is wrapped as a one-figure path, so Replace and a first Intersect
				// store it as clip operations, as applyFrameOperation does.
				Path2 clipPath = new Path2();
				clipPath.addChild(PathFigure.fromRect(rect));
				state.setClipOperations(clipPath);
				break;
			}
			// Intersect
			case 0x00000001:
			{
				if (state.hasNoClipPath() && state.hasNoClipOperations())
				{
					Path2 clipPath = new Path2();
					clipPath.addChild(PathFigure.fromRect(rect));
					state.setClipOperations(clipPath);
				}
				else
				{
					Region2 clipPath = state.getClipPath();
					clipPath.intersect(rect);
					state.setClipPath(clipPath);
				}
				break;
			}
			// Union
			case 0x00000002:
			{
				// Union with a state that has no clip would leave nothing clipped, so nothing is
				// stored.
				if (!state.hasNoClipPath() || !state.hasNoClipOperations())
				{
					Region2 newRegion = state.getClipPath();
					newRegion.union(rect);
					state.setClipPath(newRegion);
				}
				break;
			}
			// XOR
			case 0x00000003:
			{
				Region2 newRegion = state.hasNoClipPath() && state.hasNoClipOperations() ? new Region2() : state.getClipPath();
				newRegion.xor(rect);
				state.setClipPath(newRegion);
				break;
			}
			// Exclude
			case 0x00000004:
			{
				Region2 newRegion = state.hasNoClipPath() && state.hasNoClipOperations() ? new Region2() : state.getClipPath();
				if (newRegion != null)
					newRegion.exclude(rect);
				state.setClipPath(newRegion);
				break;
			}
			// Complement
			case 0x00000005:
			{
				Region2 newRegion = state.hasNoClipPath() && state.hasNoClipOperations() ? new Region2() : state.getClipPath();
				if (newRegion != null)
					newRegion.complement(rect);
				state.setClipPath(newRegion);
				break;
			}
		}
	}

	/**
	 * Offsets the current clip by the specified distances.
	 * 
	 * @param state
	 *            The graphics state to be changed.
	 * @param dx
	 *            The horizontal offset.
	 * @param dy
	 *            The vertical offset.
	 */
	public static void applyOffset(GraphicsState state, float dx, float dy)
	{
		// Clip operations take priority. The clip path is offset only when no clip operations
		// exist.
		if (!state.hasNoClipOperations())
		{
			Path2 path = state.getClipOperations();
			// The translation is written into the path coordinates, so the path is expected to
			// carry no transform of its own yet.
			Trace.assertTrue(path.getTransform() == null);
			Matrix2 matrix = new Matrix2();
			matrix.translate(dx, dy);
			path.applyTransform(matrix);
			state.setClipOperations(path);
		}
		else if (!state.hasNoClipPath())
		{
			// Only the scale factors of the combined transform scale the offset. For example, dx
			// 10 with scaleX 2 moves the region 20 units.
			Matrix2 matrix = state.getCombinedTransform();
			float x = dx * matrix.getScaleX();
			float y = dy * matrix.getScaleY();

			Region2 currentRegion = state.getClipPath();

			if (currentRegion != null)
				currentRegion.translate(x, y);
			state.setClipPath(currentRegion);
		}
	}

}
