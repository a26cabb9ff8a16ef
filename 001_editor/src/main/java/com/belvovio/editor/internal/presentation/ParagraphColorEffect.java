/*
 * Fades the text color of a range of paragraphs in a shape by blending each portion's solid fill
 * color. The constructor accepts only effects whose first property is style.color. The first
 * setAlpha call records the portions' original colors, and every later call blends from those
 * recorded values rather than from the current colors.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

final class ParagraphColorEffect extends ColorBlendBase implements IOpacityScope
{
	public static boolean isSolidStyleColor(ColorEffect effect)
	{
		// True only when the effect has exactly one property and that property is style.color.
		if (effect.getProperties().size() == 1)
			return "style.color".equals(effect.getProperties().get_Item(0).getValue());

		return false;
	}

	public ParagraphColorEffect(int startParIndex, int endParIndex, IAutoShape shape, ColorEffect effect)
	{
		super(effect, shape.getSlide());

		// The paragraph indices are inclusive and must be non-negative, and both must be below the
		// shape's paragraph count by the time setAlpha runs.
		if (startParIndex < 0)
			throw new ArgumentOutOfRangeException("startParIndex");

		if (endParIndex < 0)
			throw new ArgumentOutOfRangeException("endParIndex");

		this.shape = shape;
		this.startParIndex = startParIndex;
		this.endParIndex = endParIndex;

		if ("style.color".equals(effect.getProperties().get_Item(0).getValue()))
			return;

		throw new NotSupportedException();
	}

	@Override
	public final void setAlpha(float value)
	{
		IParagraphCollection paragraphs = shape.getTextFrame().getParagraphs();

		// On first use, remember the original portion colors and switch them to solid fill
		if (first)
		{
			first = false;
			colors.clear();
			for (int i = startParIndex; i <= endParIndex; i++)
			{
				Iterator iterator = paragraphs.get_Item(i).getPortions().iterator();
				try
				{
					while (iterator.hasNext())
					{
						IPortion portion = (IPortion)iterator.next();
						Color2 color = ((ColorFormat)portion.getPortionFormat().getFillFormat().getSolidFillColor()).getRawColor().copy();
						colors.addItem(color.copy());

						portion.getPortionFormat().getFillFormat().setFillType((byte) 1);
					}
				}
				finally
				{
					if (TypeHelper.isInstance(iterator, IDisposable.class))
						((IDisposable)iterator).dispose();
				}
			}
		}

		// colorIndex walks the portions in the same order as the recording pass, so each portion
		// gets the blend of its own recorded color. Portions beyond the recorded count keep their
		// color.
		int colorIndex = 0;

		for (int i = startParIndex; i <= endParIndex; i++)
		{
			Iterator iterator = paragraphs.get_Item(i).getPortions().iterator();
			try
			{
				while (iterator.hasNext())
				{
					IPortion portion = (IPortion)iterator.next();
					if (colorIndex < colors.size())
					{
						Color2 color = blend(colors.get_Item(colorIndex).copy(), blendBuffer.copy(), value).copy();
						((ColorFormat)portion.getPortionFormat().getFillFormat().getSolidFillColor()).setRawColor(color.copy());
						colorIndex++;
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}
		}
	}

	@Override
	public final void restore()
	{
		// Restoring is setAlpha with 1.0, reusing the recorded colors and the blend from
		// ColorBlendBase.
		setAlpha(1.0f);
	}

	/**
	 * Cleared by the first setAlpha, so the original colors are recorded once per instance.
	 */
	private boolean first = true;
	private final IAutoShape shape;
	private final int startParIndex;
	private final int endParIndex;
	private final List<Color2> colors = new List<Color2>();
}
