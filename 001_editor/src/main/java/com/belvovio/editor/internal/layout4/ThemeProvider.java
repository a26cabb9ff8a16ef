/*
 * Supplies a Theme on request; getting it may throw any exception.
 */
package com.belvovio.editor.internal.layout4;

interface ThemeProvider
{
	Theme getTheme() throws Exception;
}
