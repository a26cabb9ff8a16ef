package com.belvovio.editor.internal.shapes;

/**
 * bullet type value
 */
public abstract class BulletValue {
	BulletValue() {
	}

	/**
	 * Callers pass a value of the same concrete type; Bullet.copyFrom ensures this before calling.
	 */
	abstract void copyFrom(BulletValue value);

	/**
	 * Returns the bullet type.
	 *
	 * @return The bullet type.
	 */
	public abstract int getType();
}
