/*
 * Compares blurs by value: two blurs are equal when their grow flags match and their radii pass
 * the float comparison, and the hash mixes the same two properties.
 */
package com.belvovio.editor.internal.presentation;

import static com.belvovio.editor.internal.c.a.s.internal.math.FloatComparison.equalsFloat;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class BlurComparer extends HashComparerBase<IBlur, BlurComparer>
{
	public static final BlurComparer INSTANCE = new BlurComparer();

	@Override
	protected boolean equalsValues(IBlur x, IBlur y)
	{
		return x.getGrow() == y.getGrow() && equalsFloat(x.getRadius(), y.getRadius());
	}

	@Override
	protected int hashValue(IBlur obj)
	{
		int hash = -324743029 + BooleanUtils.hashOf(obj.getGrow());
		// Multiplying before adding the radius hash makes the order of the two fields matter.
		hash = hash * 486187739 + DoubleUtils.hashOf(obj.getRadius());
		return hash;
	}
}
