/*
 * Declares an empty class with no members beyond the implicit default constructor.
 */
package com.belvovio.editor.internal.shapes;

class Marker2
{
}
