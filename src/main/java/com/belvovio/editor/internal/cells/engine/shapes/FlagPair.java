/*
 * Mutable holder for two boolean flags that both start false.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

class FlagPair {
    boolean first;

    boolean second;
}
