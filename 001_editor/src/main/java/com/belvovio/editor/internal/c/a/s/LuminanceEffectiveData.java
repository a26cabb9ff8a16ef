package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.helpers.FloatHelper;
import com.belvovio.editor.internal.c.a.s.internal.util.Casts;
import com.belvovio.editor.internal.c.a.s.ms.System.FloatConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.FloatParser;
import com.belvovio.editor.internal.c.a.s.ms.System.Identity;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Effective brightness and contrast of a luminance effect, applied to a pixel buffer.
 */
public class LuminanceEffectiveData extends EffectEffectiveData implements ILuminanceEffectiveData
{
	/**
	 * The brightness value.
	 */
	private float brightness;
	
	/**
	 * The contrast value.
	 */
	private float contrast;
	
	/**
	 * Initializes a new instance of the LuminanceEffectiveData class.
	 * 
	 * @param brightness the brightness
	 * @param contrast the contrast
	 */
	LuminanceEffectiveData(float brightness, float contrast)
	{
		this.brightness = brightness;
		this.contrast = contrast;
	}
	
	/**
	 * Gets the brightness value.
	 */
	@Override
	public final float getBrightness()
	{
		return this.brightness;
	}
	
	/**
	 * Gets the contrast value.
	 */
	@Override
	public final float getContrast()
	{
		return this.contrast;
	}
	
	/**
	 * Indicates whether the current object is equal to another object of the same type.
	 * 
	 * @param obj An object to compare with this object.
	 * 
	 * @return true if the current object is equal to the other parameter; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		LuminanceEffectiveData tmp;
		// Any object that is not a LuminanceEffectiveData gives false.
		tmp = Casts.tryCast(obj, LuminanceEffectiveData.class);
		if (tmp == null)
		{
			return false;
		}
		
		if (Identity.referenceEquals(this, obj))
		{
			return true;
		}
		
		// Return true if the fields match:
		return FloatHelper.equal(this.brightness, tmp.brightness) && FloatHelper.equal(this.contrast, tmp.contrast);
	}
	
	/**
	 * Serves as a hash function for a particular type.
	 * 
	 * @return A hash code for the current object.
	 */
	@Override
	public int hashCode()
	{
		// Brightness and contrast are not part of the hash.
		return super.hashCode();
	}
	
	/**
	 * Applies affect to the pixel buffer.
	 * 
	 * @param pixels The pixels.
	 */
	@Override
	PixelBuffer applyEffect(PixelBuffer pixels)
	{
		float a = 255;
		// Contrast slope: contrast 0 gives tan(π/4) = 1, no change; -100 gives tan(0) = 0, every
		// channel collapses to c.
		float b = (float)FloatConverter.tan(((this.contrast / 100) + 1) * Math.PI / 4);
		// With brightness 0, l is -127.5 and c is 127.5, so a channel v maps to (v - 127.5) * b +
		// 127.5 and stays v when b is 1.
		float l = ((this.brightness / 100) / 2 - 0.5f) * a;
		float c = l + a;
		
		// Adjust the three color channels of each 4-byte pixel.
		for (int i = 0; i < pixels.getData().length; i += 4)
		{
			// The mask reads the byte as 0 to 255, and the result is clamped to that range before
			// it is stored back.
			pixels.getData()[i + 2] = Casts.convert(FloatHelper.clamp(((pixels.getData()[i + 2] & 0xff) + l) * b + c, 0, 255), 13);
			pixels.getData()[i + 1] = Casts.convert(FloatHelper.clamp(((pixels.getData()[i + 1] & 0xff) + l) * b + c, 0, 255), 13);
			pixels.getData()[i] = Casts.convert(FloatHelper.clamp(((pixels.getData()[i] & 0xff) + l) * b + c, 0, 255), 13);
		}
		
		// The buffer is changed in place and the same instance is returned.
		return pixels;
	}
	
	/**
	 * Describes the effect.
	 * 
	 * @return String that describes the effect.
	 */
	@Override
	String describe()
	{
		// Base description followed by brightness, a space, then contrast.
		return Strings.concatFour(super.describe(), FloatParser.toString(this.brightness), ' ', FloatParser.toString(this.contrast));
	}
}
