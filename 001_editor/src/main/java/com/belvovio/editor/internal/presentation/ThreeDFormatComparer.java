/*
 * Supplies equality and hashing for 3D formats through the HashComparerBase hooks. Equality checks
 * contour width, extrusion height and depth with MiscUtils.equalsDouble. It then checks both
 * bevels, both colours, the camera and the light rig through their own comparers, and finally
 * compares the material with ==. The hash mixes the same fields except material, so formats
 * differing only in material share a hash.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class ThreeDFormatComparer extends HashComparerBase<IThreeDFormat, ThreeDFormatComparer>
{
	/**
	 * Shared instance; the comparer holds no fields of its own.
	 */
	public static final ThreeDFormatComparer INSTANCE = new ThreeDFormatComparer();
	@Override
	protected boolean equalsValues(IThreeDFormat x, IThreeDFormat y)
	{
		// The chain stops at the first field that differs.
		return MiscUtils.equalsDouble(x.getContourWidth(), y.getContourWidth())
				&& MiscUtils.equalsDouble(x.getExtrusionHeight(), y.getExtrusionHeight())
				&& MiscUtils.equalsDouble(x.getDepth(), y.getDepth())
				&& ShapeBevelComparer.instance.equals(x.getBevelTop(), y.getBevelTop())
				&& ShapeBevelComparer.instance.equals(x.getBevelBottom(), y.getBevelBottom())
				&& ColorFormatComparer.INSTANCE.equals(x.getContourColor(), y.getContourColor())
				&& ColorFormatComparer.INSTANCE.equals(x.getExtrusionColor(), y.getExtrusionColor())
				&& CameraEqualityComparer.instance.equals(x.getCamera(), y.getCamera())
				&& LightRigComparer.instance.equals(x.getLightRig(), y.getLightRig())
				&& x.getMaterial() == y.getMaterial();
	}

	@Override
	protected int hashValue(IThreeDFormat obj)
	{
		// Each step multiplies by 486187739 and adds the next field's hash, wrapping on int
		// overflow.
		int hash = -324743029 + DoubleUtils.hashOf(obj.getContourWidth());
		hash = hash * 486187739 + DoubleUtils.hashOf(obj.getExtrusionHeight());
		hash = hash * 486187739 + DoubleUtils.hashOf(obj.getDepth());
		hash = hash * 486187739 + ShapeBevelComparer.instance.getHashCode(obj.getBevelTop());
		hash = hash * 486187739 + ShapeBevelComparer.instance.getHashCode(obj.getBevelBottom());
		hash = hash * 486187739 + ColorFormatComparer.INSTANCE.getHashCode(obj.getContourColor());
		hash = hash * 486187739 + ColorFormatComparer.INSTANCE.getHashCode(obj.getExtrusionColor());
		hash = hash * 486187739 + CameraEqualityComparer.instance.getHashCode(obj.getCamera());
		hash = hash * 486187739 + LightRigComparer.instance.getHashCode(obj.getLightRig());
		return hash;
	}
}
