/*
 * Typed getters over a property container. Each reads one fixed item index from the base record
 * and unboxes it to boolean or int.
 */
package com.belvovio.editor.internal.layout4;

final class ShapePropertyAccessor extends RecordBase3 {
	public ShapePropertyAccessor(PropertyContainer p2) {
		super(p2);
	}

	final boolean getBooleanProperty10() {
		// A null item throws NullPointerException when unboxed, and an item of another type throws
		// ClassCastException, so each index must hold a value of the matching type.
		return ((Boolean) this.getItem(10));
	}

	final int getIntegerProperty25() {
		return ((Integer) this.getItem(25));
	}

	final boolean getBooleanProperty41() {
		return ((Boolean) this.getItem(41));
	}

	final boolean getBooleanProperty44() {
		return ((Boolean) this.getItem(44));
	}

	final boolean getBooleanProperty51() {
		return ((Boolean) this.getItem(51));
	}

	final boolean getBooleanProperty57() {
		return ((Boolean) this.getItem(57));
	}

	final boolean getBooleanProperty64() {
		return ((Boolean) this.getItem(64));
	}

}
