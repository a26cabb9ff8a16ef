/*
 * Gives names by position and a test for whether a name is present.
 */
package com.belvovio.editor.internal.layout4;

interface FieldArgs
{
	String getNameAt(int i) throws Exception;

	boolean containsName(String name);
}
