/*
 * Declares a class with no members, fields or behavior.
 */
package com.belvovio.editor.internal.presentation;

class EmptyMarker
{
}
