/*
 * Registers nine named integer constants with EnumHelper, NotDefined as 0 and the view kinds as 1
 * to 8; the private constructor means the class is used only through that registration.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class PresentationViewType extends EnumHelper
{
	private PresentationViewType()
	{
	}

	static
	{
		register(new ValueInfo(PresentationViewType.class, java.lang.Integer.class)
		{
			{
				addConstant("NotDefined", 0L);
				addConstant("vtSldView", 1L);
				addConstant("vtSldMasterView", 2L);
				addConstant("vtNotesView", 3L);
				addConstant("vtHandoutView", 4L);
				addConstant("vtNotesMasterView", 5L);
				addConstant("vtOutlineView", 6L);
				addConstant("vtSldSorterView", 7L);
				addConstant("vtSldThumbnailView", 8L);
			}
		});
	}
}
