/*
 * Adds no members of its own; all its state and behaviour come from RecordBase.
 */
package com.belvovio.editor.internal.layout4;

class DefaultRecord extends RecordBase {
}
