/*
 * Turns any host object into a script value; ScriptClassBinding implements it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;

public interface ObjectConverter
{
	CssValue convert(Object value);
}
