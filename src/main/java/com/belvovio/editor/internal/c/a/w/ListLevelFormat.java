/*
 * Get and set contract for a list level's number style, restart rule, start number and location,
 * all held as ints.
 */
package com.belvovio.editor.internal.c.a.w;

interface ListLevelFormat
{
	int getNumberStyle();

	void setNumberStyle(int value);

	int getRestartRule();

	void setRestartRule(int value);

	int getStartNumber();

	void setStartNumber(int value);

	int getLocation();

	void setLocation(int value);
}
