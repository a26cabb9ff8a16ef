/*
 * Declares a package-private subclass of ShapeDecorator that adds no members of its own.
 */
package com.belvovio.editor.internal.shapes;

class ShapeExtension extends ShapeDecorator
{
}
