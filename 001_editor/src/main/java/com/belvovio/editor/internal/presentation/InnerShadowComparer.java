/*
 * Compares inner-shadow effects for equality and hashing through the shared Instance. Two shadows
 * match when blur radius, direction, distance and colour all match, and the hash folds in the same
 * four values, so equal shadows hash alike.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class InnerShadowComparer extends HashComparerBase<IInnerShadow, InnerShadowComparer> {
	public static final InnerShadowComparer Instance = new InnerShadowComparer();

	@Override
	protected boolean equalsValues(IInnerShadow left, IInnerShadow right) {
		return MiscUtils.equalsDouble(left.getBlurRadius(), right.getBlurRadius())
				&& MiscUtils.equalsFloat(left.getDirection(), right.getDirection())
				&& MiscUtils.equalsDouble(left.getDistance(), right.getDistance())
				&& ColorFormatComparer.INSTANCE.equals(left.getShadowColor(), right.getShadowColor());
	}

	@Override
	protected int hashValue(IInnerShadow shadowProperties) {
		int hashCode = -324743029;
		// The first value is only added to the seed; each later value multiplies the running hash
		// by a fixed factor before adding, so field order changes the result, and int overflow
		// wraps silently.
		hashCode = hashCode + DoubleUtils.hashOf(shadowProperties.getBlurRadius());
		hashCode = hashCode * 486187739 + SingleUtils.getHashCode(shadowProperties.getDirection());
		hashCode = hashCode * 486187739 + DoubleUtils.hashOf(shadowProperties.getDistance());
		hashCode = hashCode * 486187739 + ColorFormatComparer.INSTANCE.getHashCode(shadowProperties.getShadowColor());
		return hashCode;
	}
}
