/*
 * Maps a string to a new string with a single method.
 */
package com.belvovio.editor.internal.layout4;

interface TextTransform2
{
	String transform(String value);
}
