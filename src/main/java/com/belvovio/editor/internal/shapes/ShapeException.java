/*
 * Unchecked exception type declaring no members of its own.
 */
package com.belvovio.editor.internal.shapes;

class ShapeException
    extends RuntimeException
{
}
