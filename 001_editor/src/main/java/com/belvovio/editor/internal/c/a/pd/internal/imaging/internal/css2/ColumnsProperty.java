/*
 * Expands the columns shorthand into column-width and column-count by the position of each term,
 * not by its type. Each longhand is written with the caller's important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;

public class ColumnsProperty extends ColorOperandResolver
{
	@Override
	public String getName()
	{
		return "columns";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.COLUMNS;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public void apply(StyleResolver resolver, DeclarationBlock context, CssTerm2 term, boolean important)
	{
		// A lone term goes to column-width whatever its kind, so columns: 3 sets the width to the
		// term 3, and column-count is not set here.
		if (term.getNext() == null)
		{
			setNamed(context, "column-width", term, important);
		}
		else
		{
			// With two or more terms, the first is the width and the second the count. For
			// example, 20em 3 gives width 20em and count 3, and any third term is ignored.
			ItemList parameters = CssTerm.detachChain(term);
			setNamed(context, "column-width", (CssTerm2)parameters.get_Item(0), important);
			setNamed(context, "column-count", (CssTerm2)parameters.get_Item(1), important);
		}
	}
}
