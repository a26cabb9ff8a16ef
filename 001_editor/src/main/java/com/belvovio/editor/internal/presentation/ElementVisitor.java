/*
 * Contract for an element that acts on a TextRenderer passed to it.
 */
package com.belvovio.editor.internal.presentation;

interface ElementVisitor
{
    void accept(TextRenderer renderer);
}
