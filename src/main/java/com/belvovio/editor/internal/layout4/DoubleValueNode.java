/*
 * Typed value node reporting type 5 and carrying a double amount, with equality and hashing that
 * extend the base class's.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class DoubleValueNode extends TypedValue {
	@Override
	final int getType() {
		return 5;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		DoubleValueNode other = (DoubleValueNode) obj;
		// After the base comparison passes, amounts compare through NumberUtil.areEqual instead of
		// ==.
		return NumberUtil.areEqual(other.amount, amount);
	}

	@Override
	public final int hashCode() {
		return super.hashCode() ^ HashUtil.hashOf(amount);
	}

	private double amount;

	final double getAmount() {
		return amount;
	}

	final void setAmount(double value) {
		amount = value;
	}
}
