package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.drawingml.LightRigElement;
import com.belvovio.editor.internal.c.a.s.internal.drawingml.RotationElement;

/**
 * Provides methods to read light rig data from LightRig object and to write data to LightRig.
 */
class LightRigs {
	/**
	 * Applies data from LightRig object to LightRig API's object.
	 *
	 * @param desination
	 *            Destination object.
	 * @param source
	 *            Source object.
	 */
	public static void applyLightRig(ILightRig desination, LightRigElement source) {
		// A null source leaves the destination unchanged.
		if (source == null) {
			return;
		}

		desination.setDirection(source.getDirection());
		desination.setLightType(source.getLightType());

		// The destination's rotation is set only when the source has one.
		if (source.getRotation() != null) {
			desination.setRotation(source.getRotation().getLatitude(), source.getRotation().getLongitude(),
					source.getRotation().getRevolution());
		}
	}

	/**
	 * Reads data from LightRig API's object to LightRig object.
	 *
	 * @param source
	 *            Source object.
	 * @param destination
	 *            Destination object.
	 */
	public static void readLightRig(ILightRig source, LightRigElement destination) {
		// A light type of -1 means no rig: the method returns without writing anything.
		if (source.getLightType() == -1) {
			return;
		}

		// A direction of -1 is stored as 1.
		destination.setDirection(source.getDirection() == -1 ? 1 : source
				.getDirection());
		destination.setLightType(source.getLightType() == -1 ? 26 : source
				.getLightType());

		float[] rotation = source.getRotation();
		// An all-zero rotation is not written, and no rotation element is created for it. Indexes
		// 0, 1 and 2 are latitude, longitude and revolution.
		if (rotation != null
				&& (rotation[0] != 0 || rotation[1] != 0 || rotation[2] != 0)) {
			{
				RotationElement tempVar = destination.getOrCreateRotation();
				tempVar.setLatitude(rotation[0]);
				tempVar.setLongitude(rotation[1]);
				tempVar.setRevolution(rotation[2]);
			}
		}
	}
}
