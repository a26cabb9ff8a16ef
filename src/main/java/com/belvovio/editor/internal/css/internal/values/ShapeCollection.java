/*
 * Keeps an ordered list of Token items and is itself a Token built with code 2, offering size,
 * indexed get and iteration over that list. describe joins the description of each item with
 * single spaces. setLabel always throws, so a collection cannot be given a label.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ShapeCollection extends Token
	implements IGenericEnumerable<Token>, IndexedShapes
{
	private List<Token> items;

	public ShapeCollection()
		{
		super((short)2);
		this.items = new List<>();
	}

	public ShapeCollection(IGenericList<Token> items)
	{
		super((short)2);
		this.items = new List<>(items);
	}

	public ShapeCollection(Token... shapes)
	{
		super((short)2);
		this.items = new List<>(ArrayHelper2.asList(shapes));
	}

	public final void addItem(Token item)
	{
		this.items.addItem(item);
	}

	@Override
	public String describe()
	{
		TextBuilder2 sb = new TextBuilder2();
		// The first item is written with no leading space and each later one after a space, so
		// items describing as A, B and C give "A B C". An empty collection gives an empty string.
		if (size() > 0)
			sb.append(get(0).describe());
		for (int i = 1; i < size(); i++)
		{
			sb.append(' ');
			sb.append(this.items.get_Item(i).describe());
		}
		return sb.toString();
	}

	@Override
	public void setLabel(String name)
	{
		// Any call throws XmlException2 with code 15.
		throw new XmlException2((byte)15);
	}

	@Override
	public final int size()
	{
		return this.items.size();
	}

	@Override
	public final Token get(int index)
	{
		return this.items.get_Item(index);
	}

	@Override
	public final IGenericEnumerator<Token> iterator()
	{
		return this.items.iterator();
	}
}
