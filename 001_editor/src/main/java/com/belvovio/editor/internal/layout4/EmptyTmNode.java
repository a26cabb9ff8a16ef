/*
 * A BorderSides subclass that adds no members of its own.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyTmNode extends BorderSides
{
}
