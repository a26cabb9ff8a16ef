/*
 * Decides whether a 3D backdrop scene can be written silently or needs a warning, judging only by
 * its normal and up vectors.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;

class  Backdrop3DValidator {

	static void validateBackdropEmpty(IBackdrop3DScene scene, PictureEffectRecord effectRecord, IntArrayRecord intRecord) {
	}


	/**
	 * Warns when the scene has a non-zero normal or up vector, since
	 * serialization of the Backdrop3DScene is not implemented.
	 */
	static void validateBackdropVectors(
			IBackdrop3DScene scene, PictureEffectRecord effectRecord, 
			IntArrayRecord intRecord, PresentationSlideWriter writer) {

		scene.getAnchorPoint();
		// Each vector is read at indexes 0 to 2, so both arrays need at least three elements.
		float[] normalVector = scene.getNormalVector();
		float[] upVector = scene.getUpVector();
		
		// Float equality treats -0.0 as zero but NaN as unequal, so a NaN component counts as
		// non-default and triggers the warning.
		boolean isDefaultBackdropEntity =
			(normalVector[0] == 0
			 && normalVector[1] == 0
			 && normalVector[2] == 0
			 && upVector[0] == 0
			 && upVector[1] == 0
			 && upVector[2] == 0);

		if (isDefaultBackdropEntity)
		{
			return;
		}

		writer.sendWarning2("Serialization of the Backdrop3DScene is not imlemented yet.", 2);
	}
}
