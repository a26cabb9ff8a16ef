/*
 * Defines twenty fixed kind values, 0 through 19. Each is given both as an int constant and as a
 * KindSetOne instance built from that int, and the class then registers itself with EnumValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

/**
 * An enumeration of kinds with the values 0 to 19.
 */
public final class KindSetOne extends EnumValue<KindSetOne> {
	/**
	 * The INDEX_ ints are compile-time constants, so they can serve as switch labels and are
	 * copied into the code that uses them; changing one means recompiling that code.
	 */
	public static final int INDEX_0 = 0;

	/**
	 * Each KIND_ is built from its own INDEX_, so its value matches that int; any new pair must be
	 * declared above the static block.
	 */
	public static final KindSetOne KIND_0 = new KindSetOne(INDEX_0);

	public static final int INDEX_1 = 1;

	public static final KindSetOne KIND_1 = new KindSetOne(INDEX_1);

	public static final int INDEX_2 = 2;

	public static final KindSetOne KIND_2 = new KindSetOne(INDEX_2);

	public static final int INDEX_3 = 3;

	public static final KindSetOne KIND_3 = new KindSetOne(INDEX_3);

	public static final int INDEX_4 = 4;

	public static final KindSetOne KIND_4 = new KindSetOne(INDEX_4);

	public static final int INDEX_5 = 5;

	public static final KindSetOne KIND_5 = new KindSetOne(INDEX_5);

	public static final int INDEX_6 = 6;

	public static final KindSetOne KIND_6 = new KindSetOne(INDEX_6);

	public static final int INDEX_7 = 7;

	public static final KindSetOne KIND_7 = new KindSetOne(INDEX_7);

	public static final int INDEX_8 = 8;

	public static final KindSetOne KIND_8 = new KindSetOne(INDEX_8);

	public static final int INDEX_9 = 9;

	public static final KindSetOne KIND_9 = new KindSetOne(INDEX_9);

	public static final int INDEX_10 = 10;

	public static final KindSetOne KIND_10 = new KindSetOne(INDEX_10);

	public static final int INDEX_11 = 11;

	public static final KindSetOne KIND_11 = new KindSetOne(INDEX_11);

	public static final int INDEX_12 = 12;

	public static final KindSetOne KIND_12 = new KindSetOne(INDEX_12);

	public static final int INDEX_13 = 13;

	public static final KindSetOne KIND_13 = new KindSetOne(INDEX_13);

	public static final int INDEX_14 = 14;

	public static final KindSetOne KIND_14 = new KindSetOne(INDEX_14);

	public static final int INDEX_15 = 15;

	public static final KindSetOne KIND_15 = new KindSetOne(INDEX_15);

	public static final int INDEX_16 = 16;

	public static final KindSetOne KIND_16 = new KindSetOne(INDEX_16);

	public static final int INDEX_17 = 17;

	public static final KindSetOne KIND_17 = new KindSetOne(INDEX_17);

	public static final int INDEX_18 = 18;

	public static final KindSetOne KIND_18 = new KindSetOne(INDEX_18);

	public static final int INDEX_19 = 19;

	public static final KindSetOne KIND_19 = new KindSetOne(INDEX_19);

	/**
	 * Initializes the <tt>KindSetOne</tt> class.
	 */
	static {
		// Static initializers run in textual order, so all twenty KIND_ fields above already exist
		// when register is called.
		register(KindSetOne.class);
	}

	/**
	 * Creates a new instance of the <tt>KindSetOne</tt> type.
	 */
	public KindSetOne() {
	}

	/**
	 * Creates a new instance of the <tt>KindSetOne</tt> type.
	 *
	 * @param value The underlying value.
	 */
	protected KindSetOne(int value) {
		// This constructor is reachable only inside this package, so outside code can create
		// instances only through the public no-argument constructor, which sets no value itself.
		super(value);
	}

}
