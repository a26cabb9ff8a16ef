/*
 * Defines twelve fixed kind values, 0 through 11. Each is given both as an int constant and as a
 * KindSetFour instance built from that int, and the class then registers itself with EnumValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

/**
 * An enumeration of kinds with the values 0 to 11.
 */
public final class KindSetFour extends EnumValue<KindSetFour> {
	/**
	 * The INDEX_ ints are compile-time constants, so they can serve as switch labels and are
	 * copied into the code that uses them; changing one means recompiling that code.
	 */
	public static final int INDEX_0 = 0;

	public static final KindSetFour KIND_0 = new KindSetFour(INDEX_0);

	public static final int INDEX_1 = 1;

	public static final KindSetFour KIND_1 = new KindSetFour(INDEX_1);

	public static final int INDEX_2 = 2;

	public static final KindSetFour KIND_2 = new KindSetFour(INDEX_2);

	public static final int INDEX_3 = 3;

	public static final KindSetFour KIND_3 = new KindSetFour(INDEX_3);

	public static final int INDEX_4 = 4;

	public static final KindSetFour KIND_4 = new KindSetFour(INDEX_4);

	public static final int INDEX_5 = 5;

	public static final KindSetFour KIND_5 = new KindSetFour(INDEX_5);

	public static final int INDEX_6 = 6;

	public static final KindSetFour KIND_6 = new KindSetFour(INDEX_6);

	public static final int INDEX_7 = 7;

	public static final KindSetFour KIND_7 = new KindSetFour(INDEX_7);

	public static final int INDEX_8 = 8;

	public static final KindSetFour KIND_8 = new KindSetFour(INDEX_8);

	public static final int INDEX_9 = 9;

	public static final KindSetFour KIND_9 = new KindSetFour(INDEX_9);

	public static final int INDEX_10 = 10;

	public static final KindSetFour KIND_10 = new KindSetFour(INDEX_10);

	public static final int INDEX_11 = 11;

	public static final KindSetFour KIND_11 = new KindSetFour(INDEX_11);

	/**
	 * Initializes the <tt>KindSetFour</tt> class.
	 */
	static {
		// Static initializers run in textual order, so every KIND_ field above already exists when
		// register is called.
		register(KindSetFour.class);
	}

	/**
	 * Creates a new instance of the <tt>KindSetFour</tt> type.
	 */
	protected KindSetFour() {
	}

	/**
	 * Creates a new instance of the <tt>KindSetFour</tt> type.
	 *
	 * @param value The underlying value.
	 */
	protected KindSetFour(int value) {
		// The class is final and both constructors are protected, so kinds can be created only
		// inside this package or class.
		super(value);
	}

}
