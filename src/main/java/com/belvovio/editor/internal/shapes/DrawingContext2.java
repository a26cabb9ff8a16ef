/*
 * Holds a pen slot and a brush search state, each created fresh for every instance.
 */
package com.belvovio.editor.internal.shapes;

class DrawingContext2 {
	Slot pen = new Slot();
	SearchState brush = new SearchState();
}
