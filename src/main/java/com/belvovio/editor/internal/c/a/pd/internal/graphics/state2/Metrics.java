/*
 * Three integer values attached to a parent ObjectBase; the setters store any value without
 * checks, and each value starts at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class Metrics extends ObjectBase {
	private int x;
	private int y;
	private int z;

	public Metrics(ObjectBase parent) { super(parent); }

	public int getX() { return this.x; }

	public void setX(int value) {
		this.x = value;
	}

	public int getY() { return this.y; }

	public void setY(int value) {
		this.y = value;
	}

	public int getZ() { return this.z; }

	public void setZ(int value) {
		this.z = value;
	}
}
