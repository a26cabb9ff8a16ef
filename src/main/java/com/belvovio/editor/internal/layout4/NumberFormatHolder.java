/*
 * Gets and sets a FormatSpec number format and reports whether it is inherited.
 */
package com.belvovio.editor.internal.layout4;

interface NumberFormatHolder
{
	FormatSpec getNumFmt_INumberFormatProvider();

	void setNumFmt_INumberFormatProvider(FormatSpec value);

	boolean isInherited();
}
