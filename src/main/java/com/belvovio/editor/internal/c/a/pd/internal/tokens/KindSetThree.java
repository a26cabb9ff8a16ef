/*
 * Defines twenty-three fixed kind values, 0 through 22. Each is given both as an int constant and
 * as a KindSetThree instance built from that int, and the class then registers itself with
 * EnumValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

/**
 * An enumeration of kinds with the values 0 to 22.
 */
public final class KindSetThree extends EnumValue<KindSetThree> {
	/**
	 * The INDEX_ ints are compile-time constants, so they can serve as switch labels and are
	 * copied into the code that uses them; changing one means recompiling that code.
	 */
	public static final int INDEX_0 = 0;

	/**
	 * Each KIND_ is built from its own INDEX_, so its value matches that int and the two always
	 * refer to the same kind.
	 */
	public static final KindSetThree KIND_0 = new KindSetThree(INDEX_0);

	public static final int INDEX_1 = 1;

	public static final KindSetThree KIND_1 = new KindSetThree(INDEX_1);

	public static final int INDEX_2 = 2;

	public static final KindSetThree KIND_2 = new KindSetThree(INDEX_2);

	public static final int INDEX_3 = 3;

	public static final KindSetThree KIND_3 = new KindSetThree(INDEX_3);

	public static final int INDEX_4 = 4;

	public static final KindSetThree KIND_4 = new KindSetThree(INDEX_4);

	public static final int INDEX_5 = 5;

	public static final KindSetThree KIND_5 = new KindSetThree(INDEX_5);

	public static final int INDEX_6 = 6;

	public static final KindSetThree KIND_6 = new KindSetThree(INDEX_6);

	public static final int INDEX_7 = 7;

	public static final KindSetThree KIND_7 = new KindSetThree(INDEX_7);

	public static final int INDEX_8 = 8;

	public static final KindSetThree KIND_8 = new KindSetThree(INDEX_8);

	public static final int INDEX_9 = 9;

	public static final KindSetThree KIND_9 = new KindSetThree(INDEX_9);

	public static final int INDEX_10 = 10;

	public static final KindSetThree KIND_10 = new KindSetThree(INDEX_10);

	public static final int INDEX_11 = 11;

	public static final KindSetThree KIND_11 = new KindSetThree(INDEX_11);

	public static final int INDEX_12 = 12;

	public static final KindSetThree KIND_12 = new KindSetThree(INDEX_12);

	public static final int INDEX_13 = 13;

	public static final KindSetThree KIND_13 = new KindSetThree(INDEX_13);

	public static final int INDEX_14 = 14;

	public static final KindSetThree KIND_14 = new KindSetThree(INDEX_14);

	public static final int INDEX_15 = 15;

	public static final KindSetThree KIND_15 = new KindSetThree(INDEX_15);

	public static final int INDEX_16 = 16;

	public static final KindSetThree KIND_16 = new KindSetThree(INDEX_16);

	public static final int INDEX_17 = 17;

	public static final KindSetThree KIND_17 = new KindSetThree(INDEX_17);

	public static final int INDEX_18 = 18;

	public static final KindSetThree KIND_18 = new KindSetThree(INDEX_18);

	public static final int INDEX_19 = 19;

	public static final KindSetThree KIND_19 = new KindSetThree(INDEX_19);

	public static final int INDEX_20 = 20;

	public static final KindSetThree KIND_20 = new KindSetThree(INDEX_20);

	public static final int INDEX_21 = 21;

	public static final KindSetThree KIND_21 = new KindSetThree(INDEX_21);

	public static final int INDEX_22 = 22;

	/**
	 * KIND_22 is the last constant; any new kind has to be declared before the static block so
	 * that it exists when the class registers.
	 */
	public static final KindSetThree KIND_22 = new KindSetThree(INDEX_22);

	/**
	 * Initializes the <tt>KindSetThree</tt> class.
	 */
	static {
		// Static initializers run in textual order, so all twenty-three KIND_ fields above already
		// exist when register is called.
		register(KindSetThree.class);
	}

	/**
	 * Creates a new instance of the <tt>KindSetThree</tt> type.
	 */
	protected KindSetThree() {
	}

	/**
	 * Creates a new instance of the <tt>KindSetThree</tt> type.
	 *
	 * @param value The underlying value.
	 */
	protected KindSetThree(int value) {
		// Both constructors are protected and the class is final, so kinds can be created only
		// inside this package or class, and the set stays at the constants declared above.
		super(value);
	}

}
