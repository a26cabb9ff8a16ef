/*
 * Wraps a RunFormat so it can serve as a hash key; equality requires the same class and then
 * delegates to matchesFormat.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class NodeKey {
	private RunFormat inner;

	public NodeKey(RunFormat inner) {
		this.inner = inner;
	}

	@Override
	public final boolean equals(Object ep) {
		if (ep == this) {
			return true;
		} else if (!MapUtil.isSameClass(this, ep)) {
			return false;
		} else {
			NodeKey other = (NodeKey) ep;
			return this.inner.matchesFormat(other.inner);
		}
	}

	/**
	 * XORs the effects hash, the font entry id hash and the raw float bits of the size (12.0f
	 * gives 0x41400000); keys that matchesFormat calls equal must share these three values for map
	 * lookups to find them.
	 */
	@Override
	public final int hashCode() {
		int effectsHashCode = this.inner.getTextEffects().hashCode();
		int layoutHashCode = this.inner.getTextLayout().getFontEntry().getId()
				.hashCode();
		int alignHashCode = Float.floatToIntBits(this.inner
				.getTextLayout().getSize());
		alignHashCode = layoutHashCode ^ alignHashCode;
		return effectsHashCode ^ alignHashCode;
	}
}
