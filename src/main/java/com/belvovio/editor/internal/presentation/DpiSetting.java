/*
 * Holds an index into a fixed table of six DPI values, plus an enabled flag. getDpi maps indexes 0
 * to 5 to 330, 220, 150, 96, 72 and 0, and throws ArgumentOutOfRangeException for any other index.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

class DpiSetting {
	private int index;
	private boolean enabled;

	public DpiSetting(int index, boolean enabled) {
		this.index = index;
		this.enabled = enabled;
	}

	public final int getIndex() {
		return index;
	}

	/**
	 * No range check happens here; a bad index only surfaces when getDpi is called.
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final int getDpi() {
		switch (getIndex()) {
			case 0:
				return 330;
			case 1:
				return 220;
			case 2:
				return 150;
			case 3:
				return 96;
			case 4:
				return 72;
			case 5:
				return 0;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	/**
	 * Index 4 gives 72 DPI, and the default setting is enabled.
	 */
	public static DpiSetting createDefault() {
		return new DpiSetting(4, true);
	}
}
