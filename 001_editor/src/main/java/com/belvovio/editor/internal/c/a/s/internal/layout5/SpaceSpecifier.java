/*
 * Collects spacing values for one edge and resolves them into a single LayoutInset. addItem
 * filters the spacings as they arrive. resolve either sums keyword spacings or picks the spacing
 * of highest level, breaking ties by the relative, absolute and after parts.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.Spacing;

public class SpaceSpecifier
{
	private boolean isFirst;
	private boolean hasPriority = false;
	private List<Spacing> items = new List<Spacing>();

///#region Constructors
	public SpaceSpecifier(boolean isFirst)
	{
		this.isFirst = isFirst;
	}

///#endregion
	@Override
	public final Object clone()
	{
		// The copy gets a new list built from items.
		SpaceSpecifier copy = new SpaceSpecifier(isFirst);
		copy.hasPriority = hasPriority;
		copy.items = new List<Spacing>();
		copy.items = new List<Spacing>(items);
		return copy;
	}

///#region Methods
	public final boolean hasItems()
	{
		return items.size() != 0;
	}

	public final void addItem(Spacing spacing)
	{
		// first spacing cannot be an absolute one
		if (isFirst && spacing.isAbsolute() && !hasItems())
		{
			return;
		}

		// keywords override the other values
		if (spacing.isKeyword())
		{
			// The first keyword discards all earlier spacings; after that only keywords are added,
			// and non-keywords without a value are dropped.
			if (!hasPriority)
			{
				items.clear();
				hasPriority = true;
			}

			items.addItem(spacing);
		}
		else if (!hasPriority && spacing.getValue().hasValue())
		{
			items.addItem(spacing);
		}
	}

	public final LayoutInset resolve(boolean forEnd)
	{
		int limit = this.items.size();
		if (forEnd)
		{
			// trailing absolute spacings are ignored
			while (limit > 0 && this.items.get_Item(limit - 1).isAbsolute())
			{
				limit--;
			}
		}
		// With priority, all kept values are summed starting from ZERO. Otherwise levels compete:
		// a level 2 spacing beats any level 1 one regardless of size, and equal levels keep the
		// larger relative part.
		LayoutInset result = LayoutInset.ZERO;
		int bestLevel = -1;

		for (int i = 0; i < limit; i++)
		{
			Spacing spacing = this.items.get_Item(i);
			LayoutInset current = spacing.getValue();
			if (hasPriority)
			{
				result = result.add(current);
			}
			else
			{
				int level = spacing.getLevel();
				if (level > bestLevel)
				{
					bestLevel = level;
					result = current;
				}
				else if (level == bestLevel)
				{
					if (current.getRelative() > result.getRelative()) //take bigger relative inset
					{
						result = current;
					}
					else if (current.getRelative() == result.getRelative()) //only if same relative
						{
							// For equal relative parts the result can combine the larger absolute
							// part of one spacing with the smaller after part of another.
							if (result.getAbsolute() < current.getAbsolute()) // take bigger absolute ...
							{
								result = LayoutInset.create(current.getAbsolute(), result.getRelative(), result.getAfter());
							}
							if (result.getAfter() > current.getAfter())
							{ // ... and smaller 'after' value
								result = LayoutInset.create(result.getAbsolute(), result.getRelative(), current.getAfter());
							}
						}
				}
			}
		}
		return result;
	}
///#endregion

	@Override
	public String toString()
	{
		// Shows the start and end resolutions one after the other.
		return com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new Object[]{"Space Specifier (resolved at begin/end of ref. area:):\n", resolve(false), "\n"}) + resolve(true);
	}
}
