/*
 * Lets callers read and set a list level's number style, restart rule, start number and location
 * as ints.
 */
package com.belvovio.editor.internal.layout4;

interface ListLevelProperties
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
