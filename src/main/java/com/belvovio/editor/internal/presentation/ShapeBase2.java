/*
 * Abstract class holding nothing but an empty public no-argument constructor.
 */
package com.belvovio.editor.internal.presentation;

abstract class ShapeBase2 {
	public ShapeBase2() {
	}
}
