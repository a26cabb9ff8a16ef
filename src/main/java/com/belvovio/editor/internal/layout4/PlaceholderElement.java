/*
 * An empty ShapeBase2 subclass that declares no members of its own.
 */
package com.belvovio.editor.internal.layout4;

final class PlaceholderElement extends ShapeBase2 {
}
