/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvovio.editor.internal.opentype;

class EmptyTable
{
}
