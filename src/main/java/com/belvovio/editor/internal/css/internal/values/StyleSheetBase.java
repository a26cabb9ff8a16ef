package com.belvovio.editor.internal.css.internal.values;

/**
 * A style sheet of any kind; StoreAccess is the CSS one.
 */
public interface StyleSheetBase
{
	String getTitle();
}
