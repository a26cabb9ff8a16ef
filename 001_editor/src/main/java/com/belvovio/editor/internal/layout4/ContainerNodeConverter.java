/*
 * Lists converted entries for the parent range's siblings when the style type is 1 or 2; every
 * other type yields an empty list.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ContainerNodeConverter extends NodeConverterBase
{
	public ContainerNodeConverter(DataModelQuery query, boolean flag)
	{
		super(query, flag);
	}
	
	@Override
	public final ArrayList<ElementStyle> convert(ElementStyle style)
	{
		ArrayList<ElementStyle> list = new ArrayList<ElementStyle>();
		switch (style.getType())
		{
			case 1:
			case 2:
			{
				ArrayList siblings = this.getContext().listSiblings(style.getParentRange());
				for (int i = 0; i < siblings.size(); i++)
				{
					MathNodeSlots slot = (MathNodeSlots) siblings.get(i);
					this.addValue(list, slot);
					this.addAltValue(list, slot);
					// The final sibling is flagged so addValueIfPermitted can treat it
					// differently.
					this.addValueIfPermitted(list, slot, i == siblings.size() - 1);
				}
				
				break;
			}
			case 3:
			case 5:
				break;
		}
		
		return list;
	}
}
