/*
 * Holds one-character strings for an opening parenthesis and a backspace.
 */
package com.belvovio.editor.internal.layout4;

final class SpecialCharacters
{
	 static String openParen = Character.toString('(');
	 static String backspace = Character.toString('\b');
}
