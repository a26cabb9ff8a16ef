package com.belvovio.editor.internal.lib.media.core.internal.av1enums;

/**
 * Transform modes (type safe enum pattern).
 */
public final class TxModeEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
	/**
	 * Three modes, 0 to 2. Keep each equal to its addConstant entry below.
	 */
	public static final int ONLY_4X4 = 0;
	public static final int TX_MODE_LARGEST = 1;
	public static final int TX_MODE_SELECT = 2;

	static {
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new TxModeValues());
	}

	private TxModeEnum() {
	}

	/**
	 * Registers the names and values of the transform mode constants.
	 */
	private static final class TxModeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {

		/**
		 * Entries are registered in ascending numeric order.
		 */
		TxModeValues() {
			super(TxModeEnum.class, Integer.class);
			addConstant("ONLY_4X4", 0L);
			addConstant("TX_MODE_LARGEST", 1L);
			addConstant("TX_MODE_SELECT", 2L);
		}
	}
}
