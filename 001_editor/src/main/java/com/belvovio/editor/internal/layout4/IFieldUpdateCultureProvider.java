/*
 * Declares one lookup that returns a CultureInfo for a field code string and its source field.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

public interface IFieldUpdateCultureProvider
{
	CultureInfo getCulture(String fieldCode, Field sourceField);
}
