/*
 * Declares one method, getContent5, returning a DataLabels2 instance.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ContentProvider
{
	DataLabels2 getContent5();
}
