/*
 * Contract for turning any value into an EncodedValue using a TextToken2.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

interface ValueEncoder {

    com.belvovio.editor.internal.cells.engine.shapes.EncodedValue encode(Object value, com.belvovio.editor.internal.shapes.TextToken2 writer);
}
