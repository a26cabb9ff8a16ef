/*
 * Mutable holder for four float edges and an int flags value, with a getter and setter for each.
 * Nothing is checked, so left may exceed right, and every field reads 0 until set.
 */
package com.belvovio.editor.internal.cdr.model;

public class CdrBounds {
	
	private float left;
	private float top;
	private float right;
	private float bottom;
	private int flags;
	
	public final float getLeft() {
		return this.left;
	}
	
	public final void setLeft(float value) {
		this.left = value;
	}

	public final float getTop() {
		return this.top;
	}
	
	public final void setTop(float value) {
		this.top = value;
	}
	
	public final float getRight() {
		return this.right;
	}
	
	public final void setRight(float value) {
		this.right = value;
	}

	public final float getBottom() {
		return this.bottom;
	}
	
	public final void setBottom(float value) {
		this.bottom = value;
	}
	
	public final int getFlags() {
		return this.flags;
	}
	
	public final void setFlags(int value) {
		this.flags = value;
	}
}
