/*
 * Declares a subclass of SourceImage that adds no members of its own.
 */
package com.belvovio.editor.internal.presentation;

class ShapeContainer extends SourceImage
{
}
