package com.belvovio.editor.internal.layout4;

/**
 * The auto-fit setting of a text body: DefaultBase (resize the shape to fit the text),
 * PlaceholderElement (no auto-fit) and ZoomSettings (shrink the text by a scale and a line
 * spacing reduction). Callers tell them apart by their type.
 */
abstract class ShapeBase2
{
}
