/*
 * Declares a package-private interface that yields a double value and evaluates a double argument.
 */
package com.belvovio.editor.internal.c.a.i;

interface DoubleAccessor
{	
	double getValue();

	double evaluate(double argument);
}
