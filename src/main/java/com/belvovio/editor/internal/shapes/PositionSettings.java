/*
 * Holds placement defaults: split mode, zero offsets, no label and a top-left anchor.
 */
package com.belvovio.editor.internal.shapes;

class PositionSettings
{
	String splitMode = "split";
	double offsetX = 0;
	double offsetY = 0;
	String label = null;
	String anchor = "topLeft";
}
