/*
 * Exposes a ResolutionElement body through a single getter for implementing types.
 */
package com.belvovio.editor.internal.markup.elements;

public interface HasBody
{
	ResolutionElement getBody();
}
