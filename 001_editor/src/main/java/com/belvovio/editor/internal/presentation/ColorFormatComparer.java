/*
 * Defines value equality and hashing for color formats through the shared INSTANCE. Equality
 * compares the color type, preset, system and scheme colors, every color component, the raw color
 * and the transform collection. Hashing uses a subset of those same fields, which keeps equal
 * formats on equal hashes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ColorFormatComparer extends HashComparerBase<IColorFormat, ColorFormatComparer>
{
	public static final ColorFormatComparer INSTANCE = new ColorFormatComparer();

	@Override
	protected boolean equalsValues(IColorFormat a, IColorFormat b)
	{
		// Both arguments must be ColorFormat instances, because the raw color is read through a
		// cast. Float components go through MiscUtils.equalsFloat rather than ==. The transform
		// list is compared by ColorOperationCollectionComparer, so equality also depends on that
		// comparer's rules.
		return a.getColorType() == b.getColorType() &&
			Color2.areEqual(((ColorFormat)a).getRawColor(), ((ColorFormat)b).getRawColor()) &&
			a.getPresetColor() == b.getPresetColor() &&
			a.getSystemColor() == b.getSystemColor() &&
			a.getSchemeColor() == b.getSchemeColor() &&
			a.getR() == b.getR() &&
			a.getG() == b.getG() &&
			a.getB() == b.getB() &&
			MiscUtils.equalsFloat(a.getFloatR(), b.getFloatR()) &&
			MiscUtils.equalsFloat(a.getFloatG(), b.getFloatG()) &&
			MiscUtils.equalsFloat(a.getFloatB(), b.getFloatB()) &&
			MiscUtils.equalsFloat(a.getHue(), b.getHue()) &&
			MiscUtils.equalsFloat(a.getSaturation(), b.getSaturation()) &&
			MiscUtils.equalsFloat(a.getLuminance(), b.getLuminance()) &&
			ColorOperationCollectionComparer.instance.equals(a.getColorTransform(), b.getColorTransform());
	}

	@Override
	protected int hashValue(IColorFormat value)
	{
		// Starting from 17, each step multiplies the running hash by a fixed odd constant and adds
		// one field's hash. Int overflow wraps in Java, so the result stays deterministic. Every
		// hashed field is also compared in equalsValues, so leaving fields out of the hash never
		// makes equal formats hash differently.
		int hash = 17;

		hash = hash * 486187739 + EnumHelper.getHashCode(value.getColorType());
		hash = hash * 486187739 + EnumHelper.getHashCode(value.getPresetColor());
		hash = hash * 486187739 + EnumHelper.getHashCode(value.getSystemColor());
		hash = hash * 486187739 + EnumHelper.getHashCode(value.getSchemeColor());

		// scheme colors are not hashed by their resolved values
		if (value.getColorType() != 3)
		{
			hash = hash * 486187739 + ((ColorFormat)value).getRawColor().hashCode();
			hash = hash * 486187739 + ByteHelper.getHashCode(value.getR());
			hash = hash * 486187739 + ByteHelper.getHashCode(value.getG());
			hash = hash * 486187739 + ByteHelper.getHashCode(value.getB());
			hash = hash * 486187739 + SingleUtils.getHashCode(value.getFloatR());
			hash = hash * 486187739 + SingleUtils.getHashCode(value.getFloatG());
			hash = hash * 486187739 + SingleUtils.getHashCode(value.getFloatB());
			hash = hash * 486187739 + SingleUtils.getHashCode(value.getHue());
			hash = hash * 486187739 + SingleUtils.getHashCode(value.getSaturation());
			hash = hash * 486187739 + SingleUtils.getHashCode(value.getLuminance());
		}

		hash = hash * 486187739 + ColorOperationCollectionComparer.instance.getHashCode(value.getColorTransform());
		return hash;
	}
}
