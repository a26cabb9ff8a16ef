/*
 * A one-method contract that maps an input string to an output string and may throw.
 */
package com.belvovio.editor.internal.layout4;

interface TextTransform3
{
	String transform(String input) throws Exception;
}
