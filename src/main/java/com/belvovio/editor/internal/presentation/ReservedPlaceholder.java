/*
 * Declares an empty package-private class with no fields, constructors or methods beyond the
 * default ones.
 */
package com.belvovio.editor.internal.presentation;

class ReservedPlaceholder
{
}
