/*
 * Abstract base for font sources: each reports a type, copies itself and lists fonts.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;

public abstract class FontSourceBase
{
	FontSourceBase() {}

	public abstract int getType();

	abstract FontSourceBase createCopy();

	abstract ArrayList getFontList();
}
