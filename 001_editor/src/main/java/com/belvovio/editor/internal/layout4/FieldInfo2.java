/*
 * A subclass of Field that adds no members or behaviour.
 */
package com.belvovio.editor.internal.layout4;

final class FieldInfo2 extends Field {
}
