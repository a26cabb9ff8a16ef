/*
 * Single callback that receives an object along with a GlyphHolder.
 */
package com.belvovio.editor.internal.opentype;

interface ObjectVisitor
{
    void accept(Object o, GlyphHolder holder);
}
