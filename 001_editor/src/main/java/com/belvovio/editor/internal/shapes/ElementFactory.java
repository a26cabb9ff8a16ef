/*
 * Callback interface that turns an ElementNode2 context into a FlagPair.
 */
package com.belvovio.editor.internal.shapes;

interface ElementFactory
{
	FlagPair create(ElementNode2 context);
}
