/*
 * Gathers distinct text strings from text-bearing drawing objects into a list supplied by the
 * caller. It does this by overriding the visitor hooks for MText, value, multi-leader, leader
 * context data and table objects, while all other types fall through to the empty base hooks. Most
 * overrides split their text at the platform line separator and add each piece the list does not
 * yet contain. The list therefore also serves as the duplicate-check state shared across all
 * visits made with one instance. A multi-leader adds its leader labels and then passes its context
 * data on to visit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dwg.table.DwgTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dwg.table.TableCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DimensionHandles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MTextEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MultiLeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ValueEntity;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textformat.TextFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 Collects names from dwg objects.
*/
public class DxfNameCollector extends DxfEntityVisitor
{
	/**
	 * The list is owned by the caller and filled in place. Nothing here clears it, so strings
	 * added by earlier visits also block duplicates later.
	 */
	private ObjectList<String> names;

	public DxfNameCollector(ObjectList<String> names)
	{
		this.names = names;
	}

	@Override
	public void visit(MTextEntity obj)
	{
		if (obj == null)
		{
			return;
		}

		// Multi-line text becomes one entry per line. For example, plain text with the lines "A"
		// and "B" adds "A" and "B" as separate entries.
		String[] strings = StringUtils.split(obj.getPlainText(), new String[] { SystemEnvironment.getLineSeparator() }, 1);
		for (String string : strings)
		{
			if (!this.names.containsItem(string))
			{
				this.names.addItem(string);
			}
		}
	}

	@Override
	public void visit(ValueEntity obj)
	{
		if (obj == null)
		{
			return;
		}

		// A value string is added whole, without splitting it into lines.
		if (StringUtils.isNullOrEmpty(obj.getValue()))
		{
			return;
		}

		if (!this.names.containsItem(obj.getValue()))
		{
			this.names.addItem(obj.getValue());
		}
	}

	/**
	 Visits multi-leader.
	 @param obj Visited object.
	*/
	@Override
	public void visit(MultiLeader obj)
	{
		if (obj == null)
		{
			return;
		}

		//retrieve all values from multi-leader entity
		Iterator<?> tempEnumerator;
		//enumerate through all multi-leader leaders (lines) data and add to list
		tempEnumerator = obj.getLeaderLines().iterator();
		try
		{
			while (tempEnumerator.hasNext())
			{
				// Each leader-line element is cast to DimensionHandles. An element of any other
				// type would throw ClassCastException.
				DimensionHandles line = (DimensionHandles)tempEnumerator.next();
				if (StringUtils.isNullOrEmpty(line.getLabel()))
				{
					continue;
				}

				String[] strings = StringUtils.split(line.getLabel(), new String[] { SystemEnvironment.getLineSeparator() }, 1);
				for (String string : strings)
				{
					if (!this.names.containsItem(string))
					{
						this.names.addItem(string);
					}
				}
			}
		}
		finally
		{
			// Disposing in finally releases the iterator even when a cast or an add throws partway
			// through the loop.
			if (TypeHelper.asType(tempEnumerator, Disposable.class)) { ((Disposable)tempEnumerator).dispose(); }
		}

		//add entity default text

		if (obj.getContextData() != null)
		{
			// The context text is processed only after every leader label has been handled.
			visit(obj.getContextData());
		}
	}

	/**
	 Visits multi-leader context data.
	 @param obj Visited object.
	*/
	@Override
	public void visit(LeaderContextData obj)
	{
		if (obj == null)
		{
			return;
		}

		// Both the optional-value check and the empty-text check must pass before any text is
		// read.
		if (!obj.getData().hasValue())
		{
			return;
		}

		if (StringUtils.isNullOrEmpty(obj.getData().getValue()))
		{
			return;
		}

		//split text data into lines, format each line and add its parts into list
		String[] strings = StringUtils.split(obj.getData().getValue(), new String[] { SystemEnvironment.getLineSeparator() }, 1);
		for (String str : strings)
		{
			// Formatting can produce line separators, so the formatted line is split again and
			// each resulting piece is added on its own.
			String formattedText = TextFormatter.format(str);
			//enumerate each text string and add its parts into list
			String[] formattedStrings = StringUtils.split(formattedText, new String[] { SystemEnvironment.getLineSeparator() }, 1);
			for (String string : formattedStrings)
			{
				if (!this.names.containsItem(string))
				{
					this.names.addItem(string);
				}
			}
		}
	}

	/**
	 Visits DWG table.
	 @param obj Visited object.
	*/
	@Override
	public void visit(DwgTable obj)
	{
		if (obj == null)
		{
			return;
		}

		Iterator<?> tempEnumerator;
		tempEnumerator = obj.getCellList().iterator();
		try
		{
			while (tempEnumerator.hasNext())
			{
				TableCodeReader cell = (TableCodeReader)tempEnumerator.next();
				if (!cell.getStyle().hasValue())
				{
					continue;
				}

				// Only cells whose style value is exactly 1 supply names. Cells with no style, or
				// with any other style value, are skipped.
				if (cell.getStyle().getValue().shortValue() != 1)
				{
					continue;
				}

				if (StringUtils.isNullOrEmpty(cell.getName().getValue()))
				{
					continue;
				}

				if (this.names.containsItem(cell.getName().getValue()))
				{
					continue;
				}

				this.names.addItem(cell.getName().getValue());
			}
		}
		finally
		{
			if (TypeHelper.asType(tempEnumerator, Disposable.class)) { ((Disposable)tempEnumerator).dispose(); }
		}
	}
}
