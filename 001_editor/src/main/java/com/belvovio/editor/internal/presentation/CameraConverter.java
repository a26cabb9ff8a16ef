/*
 * Copies camera settings in both directions between a markup Camera element and an ICamera.
 * applyCamera reads the markup into the object, and extractCamera writes the object back into a
 * descriptor. Each direction skips absent parts: a null camera or rotation on read, and on write a
 * type of -1, NaN numbers or a null rotation array.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.GeoLocation2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/** 
 Конвертер настроек камеры.
*/
class CameraConverter
{
	public static void applyCamera(ICamera slide, com.belvovio.editor.internal.markup.elements.Camera value)
	{
		if (value == null)
		{
			return;
		}
		slide.setCameraType(value.getPreset());
		slide.setZoom(value.getZoom());
		slide.setFieldOfViewAngle(value.getFieldOfView());
		if (value.getRotation() != null)
		{
			slide.setRotation(value.getRotation().getLatitude(), value.getRotation().getLongitude(),
					value.getRotation().getRevision());
		}
	}

	public static void extractCamera(ICamera slide, com.belvovio.editor.internal.markup.elements.Camera descriptor)
	{
		// A camera type of -1 ends extraction before anything is written, so the descriptor stays
		// untouched.
		if (slide.getCameraType() == -1)
		{
			return;
		}
		descriptor.setPreset(slide.getCameraType());
		if (!SingleUtils.isNaN(slide.getZoom()))
		{
			descriptor.setZoom(slide.getZoom());
		}
		if (!SingleUtils.isNaN(slide.getFieldOfViewAngle()))
		{
			descriptor.setFieldOfView(slide.getFieldOfViewAngle());
		}
		float[] rotation = slide.getRotation();
		if (rotation != null)
		{
			GeoLocation2 rotationSett = descriptor.addRotation();
			// The array is read as latitude, longitude and revision at indices 0, 1 and 2, the
			// same order applyCamera passes to setRotation.
			rotationSett.setLatitude(rotation[0]);
			rotationSett.setLongitude(rotation[1]);
			rotationSett.setRevision(rotation[2]);
		}
	}
}
