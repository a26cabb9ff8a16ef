/*
 * Exposes one accessor that returns the ResolutionElement an implementer holds.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ContentHolder
{
    ResolutionElement getContent();
}
