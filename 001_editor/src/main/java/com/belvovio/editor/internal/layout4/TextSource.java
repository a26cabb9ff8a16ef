/*
 * Supplies the text for a node, and may throw while producing it.
 */
package com.belvovio.editor.internal.layout4;

interface TextSource
{
	String getText(Node node) throws Exception;
}
