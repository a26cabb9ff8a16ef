/*
 * Lets an implementer expose a VaryColors node through one accessor.
 */
package com.belvovio.editor.internal.markup.elements;

public interface XmlNodeProvider
{
	VaryColors getNode();
}
