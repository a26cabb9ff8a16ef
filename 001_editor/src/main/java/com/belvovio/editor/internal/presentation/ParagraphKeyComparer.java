/*
 * Supplies equality and hashing for ElementLayoutData keys through HashComparerBase, with one
 * shared INSTANCE. Two layouts are equal when position, size and rotation agree under
 * MiscUtils.equalsFloat and both alignments match exactly.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ParagraphKeyComparer extends HashComparerBase<ElementLayoutData, ParagraphKeyComparer>
{
	public static final ParagraphKeyComparer INSTANCE = new ParagraphKeyComparer();

	@Override
	protected boolean equalsValues(ElementLayoutData first, ElementLayoutData second)
	{
		return MiscUtils.equalsFloat(first.getPosition().x, second.getPosition().x)
			&& MiscUtils.equalsFloat(first.getPosition().y, second.getPosition().y)
			&& MiscUtils.equalsFloat(first.getSize().width, second.getSize().width)
			&& MiscUtils.equalsFloat(first.getSize().height, second.getSize().height)
			&& MiscUtils.equalsFloat(first.getRotation(), second.getRotation())
			&& (first.getHorizontalAlignment() == second.getHorizontalAlignment())
			&& (first.getVerticalAlignment() == second.getVerticalAlignment());
	}

	@Override
	protected int hashValue(ElementLayoutData value)
	{
		// The hash starts from a fixed seed and folds in each field by multiplying and adding,
		// with int overflow wrapping; position and size add their own hashCode.
		int hc = -324743029;

		hc = hc + value.getPosition().hashCode();
		hc = (hc * 486187739) + value.getSize().hashCode();
		hc = (hc * 486187739) + (SingleUtils.getHashCode(value.getRotation()));
		hc = (hc * 486187739) + (EnumFormatter.getHashCode(value.getHorizontalAlignment()));
		hc = (hc * 486187739) + (EnumFormatter.getHashCode(value.getVerticalAlignment()));

		return hc;
	}
}
