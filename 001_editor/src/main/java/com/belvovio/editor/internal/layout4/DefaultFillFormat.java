package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;

/// <summary>
/// Provides accessor for the parent formatting.
/// </summary>
final class DefaultFillFormat extends ShapeElement2
{
	@Override
	public final Shading toShading(DrawingState context) throws Exception
	{
		ShapeElement2 parentElement;

		// All formatting comes from the parent fill in the context. This returns null when there
		// is none.
		if ((parentElement = context.getContext().getParentFill()) != null)
		{
			return parentElement.toShading(context);
		}

		return null;
	}

	@Override
	final ColorValue getPrimaryFill()
	{
		// There is no defined primary fill element.
		return null;
	}

	/// <summary>
	/// Replace the fill with a reference to the given value.
	/// </summary>
	@Override
	final void setPrimaryFill(ColorValue value)
	{
		// The whole fill is replaced by a reference to the value, not merged.
		ShadingReference shading = new ShadingReference(value);
		getFill().setFill(shading);
	}

	/// <summary>
	/// Get the fill of the parent formatting, or an empty fill if there is none.
	/// </summary>
	@Override
	final FillResult createDefaultShading(DrawingState drawingState) throws Exception
	{
		ShapeElement2 parentElement;

		if ((parentElement = drawingState.getContext().getParentFill()) == null)
		{
			return FillResult.empty();
		}

		return parentElement.createDefaultShading(drawingState);
	}

	@Override
	final ShapeElement2 copy()
	{
		// The class holds no state of its own, so a fresh instance is a full copy.
		return new DefaultFillFormat();
	}

	@Override
	final ColorValue2 createColor(DrawingState context) throws Exception
	{
		ShapeElement2 parentElement;
		if ((parentElement = context.getContext().getParentFill()) == null)
		{
			return ColorValue2.EMPTY;
		}

		return parentElement.createColor(context);
	}

	@Override
	final int getType7()
	{
		return 2;
	}

	@Override
	public final double getOpacity()
	{
		// Opacity always reads as 0, and the setter ignores its input.
		return 0.0;
	}

	@Override
	public final void setOpacity(double value)
	{
		// Do nothing
	}

	@Override
	public final boolean getOn()
	{
		// Always reports false, even after setOn(true) stored a parent reference.
		return false;
	}

	@Override
	public final void setOn(boolean value)
	{
		// setOn(false) leaves the current fill unchanged.
		if (value)
		{
			// Write a parent reference.
			getFill().setFill(new ShadingReference());
		}
	}
}
