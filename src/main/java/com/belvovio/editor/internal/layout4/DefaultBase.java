/*
 * A concrete, non-final subclass of ShapeBase2 that adds no members of its own.
 */
package com.belvovio.editor.internal.layout4;

class DefaultBase extends ShapeBase2
{
}
