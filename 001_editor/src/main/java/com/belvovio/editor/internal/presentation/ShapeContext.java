/*
 * Declares a subtype of ShapeFormatState that adds no members of its own.
 */
package com.belvovio.editor.internal.presentation;

class ShapeContext extends ShapeFormatState
{
}
