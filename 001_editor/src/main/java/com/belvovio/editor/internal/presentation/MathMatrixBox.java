/*
 * Lays out a horizontal row of math child nodes. The constructor creates one child per element of
 * the block and keeps a copy of the incoming style; computeFormat hands the children and a copy of
 * that style to layoutRow. layoutRow unions the children's bounds into the row box, then places
 * each child at a running x. It adds operator spacing through addOperatorSpacingBefore and
 * addOperatorSpacingBetween, and extra gaps before delimiters and after fractions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

final class MathMatrixBox extends MathNode
{
	/**
	 * Snapshot of the constructor's style; layoutRow receives a fresh copy each time.
	 */
	public final StyleState contextState = new StyleState();

	MathMatrixBox(MathBlock element, SourceProvider source, StyleState style)
	{
		super(element, source);

		style.copyTo(this.contextState);

		int ordinal = 0;
		Iterator iterator = element.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IMathElement item = (IMathElement) iterator.next();
				// Each child gets its own style copy. From the second child on, a weight of 0
				// becomes 1, so only the first child can keep weight 0.
				style = style.copy();
				if (ordinal > 0 && style.weight == 0)
					style.weight = 1;

				this.createElement(item, style.copy());
				ordinal++;
			}
		}
		finally
		{
			// The iterator is disposed when it supports disposal, even if creating a child throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	@Override
	protected ShapeStyle2 computeFormat(PointF3 parentSize)
	{
		return layoutRow(this.childrenView, this.contextState.copy());
	}

	public static ShapeStyle2 layoutRow(IGenericList<MathNode> nodes, StyleState style)
	{
		// An empty row gets a default format, and a single child returns its own format; neither
		// is repositioned.
		if (nodes.size() == 0)
			return new ShapeStyle2();

		if (nodes.size() == 1)
			return nodes.get_Item(0).getFormat3();

		FloatRect rowBounds = new FloatRect();
		for (int i = 0; i < nodes.size(); i++)
		{
			MathNode node = nodes.get_Item(i);
			// rowBounds starts as a default FloatRect and grows by union with each child's fill
			// rectangle.
			FloatRect.union(rowBounds.copy(), node.getFormat3().fill.copy()).copyTo(rowBounds);
		}

		ShapeStyle2 result = new ShapeStyle2();
		rowBounds.copyTo(result.fill);

		float x = 0.0F;
		for (int i = 0; i < nodes.size(); i++)
		{
			MathNode currentNode = nodes.get_Item(i);
			ShapeStyle2 itemFormat = currentNode.getFormat3().copy();

			// Weight 2 turns off all operator spacing. Otherwise a text portion after the first
			// child may get space before it, and an operator following a TimeField gets a further
			// 7*scale/96, so scale 96 adds 7.
			if (style.weight != 2 && TypeHelper.isInstance2(currentNode, MathTextPortion.class))
			{
				if (i > 0)
				{
					float[] xRef = {x};
					boolean isOperator = MathMatrixBox.addOperatorSpacingBefore((MathTextPortion) currentNode, nodes.get_Item(i - 1), xRef);
					x = xRef[0];

					if (isOperator && TypeHelper.isInstance2(nodes.get_Item(i - 1), TimeField.class))
						x += 7.0F * style.scale / 96.0F;
				}
			}

			// The second coordinate is rowBounds.left minus the child's own fill.left.
			currentNode.setPosition(x, rowBounds.left - itemFormat.fill.left);
			// Each child's opacity value is used as its advance. The result's opacity follows the
			// running x, and nothing is added after the last child, so it ends as the row width.
			x += itemFormat.opacity;
			result.opacity = x;

			if (style.weight != 2 && TypeHelper.isInstance2(currentNode, MathTextPortion.class))
			{
				// Space after a text portion is added only when another child follows; the first
				// child passes null as its predecessor.
				if (i + 1 < nodes.size())
				{
					if (i > 0)
					{
						float[] xRef = {x};
						MathMatrixBox.addOperatorSpacingBetween((MathTextPortion) currentNode, nodes.get_Item(i - 1), nodes.get_Item(i + 1), xRef);
						x = xRef[0];
					}
					else
					{
						float[] xRef = {x};
						MathMatrixBox.addOperatorSpacingBetween((MathTextPortion) currentNode, null, nodes.get_Item(i + 1), xRef);
						x = xRef[0];
					}
				}
			}

			if (i + 1 < nodes.size())
			{
				// Before a delimiter whose opening character is not '(', one scale unit in points
				// is added; after a fraction, 0.8 of that unit is added.
				if (TypeHelper.isInstance2(nodes.get_Item(i + 1), DelimiterBox.class))
				{
					if (((MathDelimiter) nodes.get_Item(i + 1).element).getBeginningCharacter() != '(')
						x += PointMeasure.toPoints(style.scale);
				}

				if (TypeHelper.isInstance2(currentNode, FractionLayout.class))
					x += 0.8F * PointMeasure.toPoints(style.scale);
			}
		}

		return result;
	}

	/**
	 * Adds space before a portion whose first character is a math operator, unless the previous
	 * node is a text portion equal to "=". Returns true when space was added. The space is 0.3 of
	 * the font size in points after a fraction, 1.3 for '=' after a delimiter, and 1.0 otherwise.
	 * Empty text adds nothing.
	 */
	private static boolean addOperatorSpacingBefore(MathTextPortion item, MathNode previous, float[] x)
	{
		String text = item.text;
		if (text.length() < 1)
			return false;

		if (com.belvovio.editor.internal.imaging.util.CharClassifier.isMathOperator(text.charAt(0))
				&& !(TypeHelper.isInstance2(previous, MathTextPortion.class) && "=".equals(((MathTextPortion) previous).text)))
		{
			if (TypeHelper.isInstance2(previous, FractionLayout.class))
			{
				x[0] += PointMeasure.toPoints(item.fontSize) * 0.3F;
				return true;
			}

			if (text.charAt(0) == '=' && TypeHelper.isInstance2(previous, DelimiterBox.class))
				x[0] += PointMeasure.toPoints(item.fontSize) * 1.3F;
			else
				x[0] += PointMeasure.toPoints(item.fontSize);

			return true;
		}

		return false;
	}

	/**
	 * Adds space after a portion ending in a math operator or comma, skipped when the next node is
	 * text starting with punctuation. The 1.3 factor applies when the portion starts with '=' and
	 * follows a delimiter; otherwise the full font size in points is added.
	 */
	private static void addOperatorSpacingBetween(MathTextPortion item, MathNode before, MathNode after, float[] x)
	{
		String text = item.text;
		if (text.length() < 1)
			return;

		char ch = text.charAt(text.length() - 1);
		if (com.belvovio.editor.internal.imaging.util.CharClassifier.isMathOperator(ch) || ch == ',')
		{
			if (TypeHelper.isInstance2(after, MathTextPortion.class))
			{
				MathTextPortion next = (MathTextPortion) after;
				if (!StringHelper.isNullOrEmpty(next.text) && CharHelper.isPunctuation(next.text.charAt(0)))
					return;
			}

			if (text.charAt(0) == '=' && before != null && TypeHelper.isInstance2(before, DelimiterBox.class))
				x[0] += PointMeasure.toPoints(item.fontSize) * 1.3F;
			else
				x[0] += PointMeasure.toPoints(item.fontSize);
		}
	}
}
