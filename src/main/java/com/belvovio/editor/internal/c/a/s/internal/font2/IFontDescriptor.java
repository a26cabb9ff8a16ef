/*
 * Read-only view of a font descriptor's name and source entries.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public interface IFontDescriptor
{
	String getName();
	IGenericList<StyleProperty> getEntries();
}
