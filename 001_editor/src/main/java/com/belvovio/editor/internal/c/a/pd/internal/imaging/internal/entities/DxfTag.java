/*
 * Reads a named group from a DxfReader stream into a name and a list of TypedValue children,
 * stopping at the next value whose index is 0 or 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;

public class DxfTag extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase
{
	private String name;
	private ObjectList<TypedValue> children;

	public DxfTag()
	{
		this.children = new ObjectList<TypedValue>();
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	public final ObjectList<TypedValue> getChildren()
	{
		return children;
	}

	public final void setChildren(ObjectList<TypedValue> value)
	{
		children = value;
	}

	public final TypedValue readChildren(DxfReader reader, TypedValue value, String entityName)
	{
		// Unless the value's index is 2, nothing is read and the value is returned unchanged; with
		// index 2, its text becomes the name.
		if (value.getIndex() == 2)
		{
			this.setName(value.getText());

			value = reader.readNext();
			while (value.getIndex() != 0 && value.getIndex() != 2)
			{
				// Index 102 values go to readReactors, whose returned value continues the loop;
				// every other value is stored as a child. Example: 2 "X", then 40, then 0 gives
				// name X and one child, and returns the 0 value.
				if (value.getIndex() == 102)
				{
					value = this.getSettings().readReactors(reader, value, entityName);
				}
				else
				{
					this.getChildren().addItem(value);
					value = reader.readNext();
				}
			}
		}

		return value;
	}
}
