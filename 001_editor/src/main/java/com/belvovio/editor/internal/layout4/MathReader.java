/*
 * Reads an OfficeMath from a byte array and an int argument.
 */
package com.belvovio.editor.internal.layout4;

interface MathReader
{
	OfficeMath readMath(byte[] bytes , int i) throws Exception;
}
