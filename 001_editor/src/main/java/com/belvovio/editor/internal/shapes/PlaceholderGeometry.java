/*
 * Declares a ShapeDecorator subclass that adds no members or behaviour of its own.
 */
package com.belvovio.editor.internal.shapes;

class PlaceholderGeometry extends ShapeDecorator {}
