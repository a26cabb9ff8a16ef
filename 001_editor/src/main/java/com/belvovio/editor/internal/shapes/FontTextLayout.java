/*
 * Lays out a cell's text fragments, measuring line height from font metrics converted from points
 * to device pixels at dpi. layoutLines takes one of two paths. When MathUtil.isBlankStyle holds,
 * fitFragments reports how many whole fragments fit and where to split the next one. Otherwise
 * fragments are laid out up to one whose fontSize is 16. Consumed fragments are removed from the
 * shared context list, so a later call continues from what remains. Width accumulates across
 * layoutFragment calls through one-element arrays.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.Evaluable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class FontTextLayout extends FontMetricsMeasurer
{
	FontTextLayout(
		boolean flagIndex,
		boolean[] valueArray,
		float tx,
		float ty,
		GeometryAdjust geometryScale,
		float shapeWidth,
		double[] explicitSize)
	{
		super(flagIndex, valueArray, tx, ty, geometryScale, shapeWidth, explicitSize);
	}

	@Override
	protected float toPoints(double size, float scaleVal)
	{
		return MathUtil.scale(size, scaleVal);
	}

	@Override
	protected float measureText(String text, float scale, int widthIndex)
	{
		return 0.0f;
	}

	@Override
	protected float measureFont(com.belvovio.editor.internal.pdf.content.Evaluable metrics, TextFragment2 frag)
	{
		float result = metrics.getLineHeight(toPoints(frag.font.getDoubleSize(), 1.0f));
		// The line height comes from the metrics at the fragment's point size and is then scaled
		// by dpi/72. For example, a metric height of 15 at dpi 96 becomes 15 * 96 / 72 = 20
		// pixels.
		return result * dpi / 72.0f;
	}

	@Override
	void layoutLines() throws Exception
	{
		float w = 0.0f;
		int count;
		ArrayList<TextFragment2> fragments = context.getFragments();
		Font entries = context.getStyle().getFont();
		float fittedExtent = 0.0f;
		int fullFragmentCount = -1;
		int splitIndex = -1;
		float offset = 0.0f;
		// A rotation angle of 255 counts as vertical here. Vertical text keeps its height even
		// when no lines are produced.
		boolean isVertical = context.getStyle().getRotationAngle() == 255;
		boolean fitOK = false;
		if (MathUtil.isBlankStyle(context.getStyle()))
		{
			// These one-element arrays act as out parameters that fitFragments fills and that are
			// read back right after the call.
			int[] offsets = new int[]{-1};
			int[] wordPart = new int[]{-1};
			com.belvovio.editor.internal.graphics.SizeF2[] sizes = {size};
			float[] refExtent = {0.0f};
			fitOK = fitFragments(
					entries,
					fontSettings,
					fragments,
					origin,
					flags,
					spacing,
					context.getStyle().getRotationAngle(),
					isVertical,
					offsets,
					wordPart,
					sizes,
					refExtent);
			fullFragmentCount = offsets[0];
			splitIndex = wordPart[0];
			size = sizes[0];
			fittedExtent = refExtent[0];
			// The fitted path runs only when fitting succeeded and both indexes are non-negative.
			// Any other result lays out every fragment instead.
			if (fitOK && fullFragmentCount >= 0 && splitIndex >= 0)
			{
				// fragments that fit completely
				count = 0;
				while (count < fullFragmentCount)
				{
					// This always reads index 0 because each handled fragment is removed, which
					// shifts the list.
					TextFragment2 fragment = fragments.get(0);
					if (fragment.text != null && fragment.text.length() > 0)
					{
						float[] refW = new float[] { w };
						layoutFragment(fragment, refW);
						w = refW[0];
					}
					fragments.remove(0);
					count++;
				}
				// fragment that has to be split at splitIndex
				if (fragments.size() > 0)
				{
					TextFragment2 startFragment = fragments.get(0);
					if (startFragment.text != null && (startFragment.text).length() > 0)
					{
						TextFragment2 headFragment = new TextFragment2();
						// A split index of Integer.MAX_VALUE means the whole fragment is laid out
						// after its trailing whitespace is trimmed, and then it is removed.
						if (splitIndex == Integer.MAX_VALUE)
						{
							startFragment.text = StringHelper.trimEnd(startFragment.text);
							float fragmentWidth = w;
							float[] refFragmentWidth = new float[] { fragmentWidth };
							layoutFragment(startFragment, refFragmentWidth);
							fragmentWidth = refFragmentWidth[0];
							w = fragmentWidth;
							fragments.remove(0);
						}
						else
						{
							// The head takes the first splitIndex characters and the rest stays in
							// the list with leading whitespace trimmed, unless it ends up empty.
							// For example, "hello world" split at 6 gives "hello" laid out and
							// "world" kept.
							headFragment.text = (startFragment.text).substring(0, 0 + splitIndex);
							(startFragment).text = startFragment.text.substring(splitIndex);
							startFragment.text = StringHelper.trimStart(startFragment.text);
							headFragment.font = startFragment.font;
							headFragment.text = StringHelper.trimEnd(headFragment.text);
							if (startFragment.text.length() == 0)
							{
								fragments.remove(startFragment);
							}
							if (headFragment.text.length() != 0)
							{
								float[] refW = new float[] { w };
								layoutFragment(headFragment, refW);
								w = refW[0];
							}
						}
					}
					else
					{
						fragments.remove(0);
					}
				}
				if (fragments.size() > 0)
				{
					TextFragment2 nextFragment = fragments.get(0);
					// Unless flags[0] is set, a following fragment with fontSize 16 is dropped as
					// well.
					if (!flags[0] && nextFragment.fontSize == 16)
					{
						fragments.remove(0);
					}
				}
			}
			else
			{
				// This fallback lays out every fragment that has text (or all of them when
				// keepEmpty is set), gives any fragment without a font the style's font, and then
				// clears the list.
				for (count = 0; count < fragments.size(); count++)
				{
					TextFragment2 frag = fragments.get(count);
					if ((frag.text != null && frag.text.length() > 0) || context.keepEmpty)
					{
						if (frag.font == null)
						{
							frag.font = entries;
						}
						float fragmentWidth = w;
						float[] refFragmentWidth = new float[] { fragmentWidth };
						layoutFragment(frag, refFragmentWidth);
						fragmentWidth = refFragmentWidth[0];
						w = fragmentWidth;
					}
				}
				ListUtil.removeRange(fragments, 0, fragments.size());
			}
		}
		else
		{
			Evaluable f = null;
			Font currentFont = null;
			for (count = 0; count < fragments.size(); count++)
			{
				TextFragment2 frag = fragments.get(count);
				if (frag.fontSize == 16)
				{
					break;
				}
				if (frag.font == null)
				{
					frag.font = entries;
				}
				// Metrics are looked up only when the font object changes, compared by reference.
				// The line height grows to the tallest font seen.
				if (f == null || currentFont == null || frag.font != currentFont)
				{
					f = FontRegistry.getFontProvider().findFont(frag.font.getName(), frag.font.o(), false);
					float lineHeight = measureFont(f, frag);
					if (size.getHeight() < lineHeight)
					{
						size.setHeight(lineHeight);
					}
					currentFont = frag.font;
				}
				if (!StringHelper.isBlank(frag.text) || context.keepEmpty)
				{
					// NUL characters are stripped before layout.
					frag.text = StringHelper.replace(frag.text, "\000", "");
					float[] refW = new float[] { w };
					layoutFragment(frag, refW);
					w = refW[0];
				}
			}
			// This removes the handled fragments plus the one that stopped the loop, capped at the
			// list size. With 5 fragments and a stop at index 2, 3 are removed; with no stop, all
			// 5 are removed.
			count = count + 1 > fragments.size() ? fragments.size() : count + 1;
			ListUtil.removeRange(fragments, 0, count);
		}
		// The pixel height is converted back to points and then scaled by the vertical factor
		// scaleFactor[1].
		height = (size.getHeight() * 72.0f / dpi) * (float) scaleFactor[1];
		width = w;
		// With no lines, no trailing break, a successful fit and horizontal text, the height
		// collapses to zero.
		if (lines.size() == 0 && !flags[0] && fitOK && !isVertical)
		{
			height = 0.0f;
		}
		endsWithBreak = flags[0];
	}
}
