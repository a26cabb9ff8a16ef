/*
 * Declares an empty abstract type with no members of its own.
 */
package com.belvovio.editor.internal.layout4;

abstract class ShapeMarker
{
}
