package com.belvovio.editor.internal.c.a.pd.internal.tokens;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

/**
 * An enumeration of kinds with the values 0 to 4.
 */
public final class KindSetTwo extends EnumValue<KindSetTwo> {
	/**
	 * INDEX_n and KIND_n must stay equal; the values run 0 to 4.
	 */
	public static final int INDEX_0 = 0;

	public static final KindSetTwo KIND_0 = new KindSetTwo(INDEX_0);

	public static final int INDEX_1 = 1;

	public static final KindSetTwo KIND_1 = new KindSetTwo(INDEX_1);

	public static final int INDEX_2 = 2;

	public static final KindSetTwo KIND_2 = new KindSetTwo(INDEX_2);

	public static final int INDEX_3 = 3;

	public static final KindSetTwo KIND_3 = new KindSetTwo(INDEX_3);

	public static final int INDEX_4 = 4;

	public static final KindSetTwo KIND_4 = new KindSetTwo(INDEX_4);

	/**
	 * Initializes the <tt>KindSetTwo</tt> class.
	 */
	static {
		// This block runs after all five constants above are assigned.
		register(KindSetTwo.class);
	}

	/**
	 * Creates a new instance of the <tt>KindSetTwo</tt> type.
	 */
	protected KindSetTwo() {
	}

	/**
	 * Creates a new instance of the <tt>KindSetTwo</tt> type.
	 *
	 * @param value The underlying value.
	 */
	protected KindSetTwo(int value) {
		super(value);
	}

}
