package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;

class BlurEffectWriter
{

	static void writeBlurStub(IBlur blur, PictureEffectRecord pict, ShapeComponentHolder libContext) {

	}

	/**
	 Reports that serialization of the blur effect is not implemented.

	 @param blur Blur effect data object.
	 @param anim Effect animation container.
	*/
	static void writeBlur(IBlur blur, AnimatedShapeElement anim)
	{
		// A null blur produces no warning.
		if (blur == null)
		{
				return;
		}

		// Nothing is serialized; the only effect is a warning with mask 3 sent through the save
		// context.
		anim.getShapeContext().getSlideContext().getSaveContext()
			.sendWarning2("Serialization of the Blur effect is not imlemented yet.", 3);
	}

	/**
	 Reports that serialization of the blur effect is not implemented.

	 @param blurEff Blur effect effective data object.
	 @param anim Effect animation container.
	*/
	static void writeBlurEffective(IBlurEffectiveData blurEff, AnimatedShapeElement anim)
	{
		// Same as writeBlur: a null argument does nothing, otherwise only the warning is sent.
		if (blurEff == null)
		{
				return;
		}

		anim.getShapeContext().getSlideContext().getSaveContext()
			.sendWarning2("Serialization of the Blur effect is not imlemented yet.", 3);
	}
}
