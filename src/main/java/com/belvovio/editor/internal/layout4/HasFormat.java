/*
 * Gives implementers one accessor, getFormat, which returns their Story.
 */
package com.belvovio.editor.internal.layout4;

interface HasFormat
{
	com.belvovio.editor.internal.support.internal.Story getFormat();
}
