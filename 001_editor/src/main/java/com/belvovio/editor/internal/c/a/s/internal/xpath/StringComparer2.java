/*
 * Orders values for sorting either as text in a chosen culture or as numbers, in ascending or
 * descending direction with an optional case order. The constructor fixes culture, direction, case
 * order and data type; compare then switches on the data type for each pair.
 */
package com.belvovio.editor.internal.c.a.s.internal.xpath;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlResources;

import java.util.Comparator;

public final class StringComparer2 implements Comparator
{
	private int direction;
	private int caseOption;
	private BindingContext culture;
	private int kind;

	/**
	 * A null language takes the current thread's culture; otherwise the language builds a
	 * BindingContext, and an ArgumentException from it is passed on.
	 */
	public StringComparer2(int order, int caseOrder, String language, int dataType)
	{
		if (language == null)
		{
			this.culture = ManagedThread.getCurrent().getCurrentCulture();
		}
		else
		{
			try
			{
				this.culture = new BindingContext(language);
			}
			catch (ArgumentException ex)
			{
				throw ex;
			}
		}

		// a descending order swaps the two case orders
		if (order == 2)
		{
			if (caseOrder == 2)
			{
				caseOrder = 1;
			}
			else if (caseOrder == 1)
			{
				caseOrder = 2;
			}
		}

		this.direction = order;
		this.caseOption = caseOrder;
		this.kind = dataType;
	}

	/**
	 * Data type 1 formats both values as text and compares them with the flag set when a case
	 * order is given. Only when that comparison ties is a second comparison made with the flag
	 * false.
	 */
	@Override
	public final int compare(Object obj1, Object obj2)
	{
		switch (kind)
		{
			case 1:
				String str1 = HexParser.formatNumber(obj1, this.culture);
				String str2 = HexParser.formatNumber(obj2, this.culture);

				int res = StringHelper.compare(str1, str2, caseOption != 0, this.culture);
				if (res == 0 && caseOption != 0)
				{
					res = StringHelper.compare(str1,str2, Boolean.FALSE, this.culture);
					// A tie is signed by the case order, not the direction, which is why the
					// constructor swaps case orders for descending; caseOrder 1 with order 2 is
					// stored as 2.
					res = (caseOption == 2) ? res : -res;
				}
				else
				{
					res = (direction == 1) ? res : -res;
				}

				return res;

			case 2:
				double dbl1 = XmlConvert.toNumber(obj1);
				double dbl2 = XmlConvert.toNumber(obj2);

				int res2 = DoubleUtils.compare(dbl1, dbl2);
				res2 = (direction == 1) ? res2 : -res2;

				return res2;

			default:
				throw new InvalidOperationException(XmlResources.getString("Operation is not valid due to the current state of the object."));
		}
	}
}
