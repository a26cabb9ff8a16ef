/*
 * Applies picture-shape properties read through a ShapeRecordReader. It reuses the holder's
 * PictureFrame or creates one, then applies shared defaults and drops placeholders of types 4, 5
 * or 6. Finally it reads fill, line, effects and picture fill from the holder into the frame.
 */
package com.belvovio.editor.internal.presentation;

import static com.belvovio.editor.internal.c.a.s.internal.util.Operators.as;

import com.belvovio.editor.internal.ppt.records.EscherContainer;

class PictureShapeFormatter extends ShapeFormatterBase
{
    static void applyPictureStyle(ShapeRecordReader sh)
    {
        // Apply the image shape properties
        ShapeComponentHolder holder = sh.getHandler();
        EscherContainer container = as(sh.getShapeContainer(), EscherContainer.class);

        // Add the picture frame
        PictureFrame pres = as(holder.resolveSlideComponent(), PictureFrame.class);
        // as yields null when the holder's component is not a PictureFrame. A new frame is then
        // added and bound to the holder, so the next call reuses it.
        if (pres == null)
		{
            pres = sh.getShapes().addPictureFrame();
            holder.setComponent(pres);
		}

		// Runs only after the holder has its picture frame.
		applyShapeDefaults(sh);

        if (pres.getPlaceholder() != null && (pres.getPlaceholder().getType() == 4 || pres.getPlaceholder().getType() == 5 || pres.getPlaceholder().getType() == 6))
		{
            pres.removePlaceholder();
		}

        pres.mp().ky(5);
        pres.getPictureFormat().setPictureFillMode(1);
        FillFormatSerializer.readFill(pres.getFillFormat(), holder);
		IShapeFrame localFmt = pres.getFrame();
        // The third argument is true when exactly one flip is set. For example, flipH 1 and flipV
        // 0 gives true, while both set to 1 gives false.
        LineLoader.fill2(pres.getLineFormat(),
								SchemeColors.getNormalizedFlag(pres.mp().ng()),
								(localFmt.getFlipH() == 1) ^ (localFmt.getFlipV() == 1),
								holder);
        EffectFormatConverter2.applyEffects(pres.getEffectFormat(), holder);
        PictureFillFormatter.readPictureFill((PictureFillFormat)pres.getPictureFormat(), 0xFFFFFFFFL, holder);
	}
}
