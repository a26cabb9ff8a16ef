package com.belvovio.editor.internal.shapes;

/**
 * Specifies the type of bullet of a list style.
 */
public final class BulletType {
	/**
	 * No bullet.
	 */
	public static final int NONE = 0;

	/**
	 * Character bullet type.
	 */
	public static final int CHARACTER = 1;

	/**
	 * Picture bullet type.
	 */
	public static final int PICTURE = 2;

	/**
	 * Auto-numbered bullet type.
	 */
	public static final int AUTO_NUMBERED = 3;

	/**
	 * Constants holder, never instantiated; these ints are the values Bullet.setType switches on.
	 */
	private BulletType() {
    }
}
