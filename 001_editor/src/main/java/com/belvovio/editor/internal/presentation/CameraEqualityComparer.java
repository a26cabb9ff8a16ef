/*
 * Compares cameras by type, field-of-view angle and zoom, using MiscUtils float equality for the
 * two floats, and hashes the same three values; the static instance is the shared comparer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class CameraEqualityComparer extends HashComparerBase<ICamera, CameraEqualityComparer> {
	public static final CameraEqualityComparer instance = new CameraEqualityComparer();

	@Override
	protected boolean areEqual(ICamera camera, ICamera other) {
		return camera.getCameraType() == other.getCameraType()
				&& MiscUtils.equalsFloat(camera.getFieldOfViewAngle(), other.getFieldOfViewAngle())
				&& MiscUtils.equalsFloat(camera.getZoom(), other.getZoom());
	}

	@Override
	protected int computeHash(ICamera camera) {
		// Folds the three hashes as ((-324743029 + typeHash) × 486187739 + angleHash) × 486187739
		// + zoomHash, with int arithmetic wrapping silently on overflow.
		return ((-324743029 + EnumFormatter.getHashCode(camera.getCameraType())) * 486187739
				+ SingleUtils.getHashCode(camera.getFieldOfViewAngle())) * 486187739
				+ SingleUtils.getHashCode(camera.getZoom());
	}
}
