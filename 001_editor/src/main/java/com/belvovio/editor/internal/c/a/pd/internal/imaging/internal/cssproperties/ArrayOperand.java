/*
 * Turns a CSS value into a list of ArrayItem records, each parsed by the handler that
 * HandlerRegistry returns for ArrayItem. A single value yields one item. The auto keyword yields
 * no items and sets the empty flag. A composite value yields one item per member, with comma
 * keywords skipped. All parsing happens in the constructor reached through create, and no method
 * in the class changes the object afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ArrayOperand extends OperandBase
{
	///#region Fields

	private boolean emptyFlag;
	/**
	 * Filled only by the constructor; callers see it through getItems by way of asReadOnly.
	 */
	private ObjectList<ArrayItem> items = new ObjectList<ArrayItem>();

	///#endregion

	///#region Constructor

	private ArrayOperand(CssValue source)
	{
		super(source);

		if (!isContainer())
		{
			// Identity test: only the shared keywordAuto constant matches, and in that case items
			// stays empty.
			if (CssConstants.Values.keywordAuto == source)
			{
				this.emptyFlag = true;
			}
			else
			{
				// getStringValue casts the source to CssIntegerValue, so a single non-auto source
				// must be of that type.
				this.items.addItem(
					(ArrayItem)HandlerRegistry.getRecordHandler(ArrayItem.class).parse(this.getStringValue()));
			}
		}
		else
		{
			Iterator iterator = TypeHelper.castTo(source, CompositeValue.class).iterator();
			try
			{
				while (iterator.hasNext())
				{
					// Every member, commas included, is cast before the comma test, so a member of
					// any other type throws here.
					CssIntegerValue item = (CssIntegerValue)iterator.next();
					if (CssConstants.Values.keywordComma == item)
					{
						continue;
					}
					this.items.addItem((ArrayItem)HandlerRegistry.getRecordHandler(ArrayItem.class)
											  .parse(item.getText()));
				}
			}
			finally
			{
				// Runs even when parsing or a cast throws, so a Disposable iterator is released on
				// every path.
				if (TypeHelper.isInstance(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}
	}

	///#endregion

	///#region Methods

	public static ArrayOperand create(CssValue source)
	{
		return new ArrayOperand(source);
	}

	///#endregion

	///#region Properties

	public ItemList<ArrayItem> getItems()
	{
		return this.items.asReadOnly();
	}

	public boolean isEmptyFlag()
	{
		return this.emptyFlag;
	}

	///#endregion
}
