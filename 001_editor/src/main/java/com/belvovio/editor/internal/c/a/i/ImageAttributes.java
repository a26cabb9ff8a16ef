package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorMap;
import com.belvovio.editor.internal.c.a.i.extensions.ColorMapExtensions;
import com.belvovio.editor.internal.c.a.i.extensions.ColorMatrixExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.c.Color;

/** Contains information about how bitmap and metafile colors are manipulated during rendering. */
@SerializableAttribute
public final class ImageAttributes
{
	/** Internal palette object all settings are delegated to. */
	private final Palette palette = new Palette();

	/** Gets internal palette object. */
	public Palette getPalette()
	{
		// Returns the live internal instance, not a copy, so changes made through it alter this
		// object's settings.
		return palette;
	}

	/**
	 * Sets the color matrix that is applied to colors during rendering.
	 * 
	 * @param newColorMatrix
	 *            The ColorMatrix object that describes the ColorMatrix to set as the color-adjustment matrix.
	 * @throws ArgumentNullException
	 *             newColorMatrix is null.
	 */
	public void setColorMatrix(ColorMatrix newColorMatrix)
	{
		// Only this overload checks for null. The other setColorMatrix and setColorMatrices
		// overloads pass their matrices to the converter without a check.
		if (newColorMatrix == null)
		{
			throw new ArgumentNullException("newColorMatrix");
		}

		palette.setBrush(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix));
	}

	/**
	 * Sets the color matrix that is applied to colors during rendering.
	 * 
	 * @param newColorMatrix
	 *            A ColorMatrix object that describes the ColorMatrix to set as the color-adjustment matrix.
	 * @param type
	 *            A ColorAdjustType member that specifies the adjustment type to use.
	 */
	public void setColorMatrix(ColorMatrix newColorMatrix, int type)
	{
		// The type argument is passed through as a raw int; nothing here checks its range.
		palette.setBrush(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix), type);
	}

	/**
	 * Set color matrix that is applied to colors during rendering takes a color matrix flag that specifies
	 * whether the color matrix changes or preserves the alpha channel. A ColorMatrixFlag enumeration can be one of
	 * two values: ColorMatrixFlag.Default or ColorMatrixFlag.SkipGrays. Specifies the adjustment type to use.
	 * 
	 * @param newColorMatrix
	 *            A ColorMatrix object that describes the ColorMatrix to set as the color-adjustment matrix.
	 * @param mode
	 *            A ColorMatrixFlag member.
	 * @param type
	 *            A ColorAdjustType member that specifies the adjustment type to use.
	 */
	public void setColorMatrix(ColorMatrix newColorMatrix, int mode, int type)
	{
		palette.setBrush(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix), mode, type);
	}

	/** Clears the color matrix. */
	public void clearColorMatrix()
	{
		palette.resetBrush();
	}
	
	/** Clears the color matrix for a specified category.
	 * @param type An ColorAdjustType member that specifies the category to set to the identity color matrix.
	 */
	public void clearColorMatrix(int type)
	{
		palette.resetBrush(type);
	}

	/** Sets the gray-scale color matrix that is applied to the red, green, and blue colors during rendering.
	 * @param newColorPalette A ColorMatrix object that describes the color matrix to set as the color-adjustment matrix.
	 * @param grayMatrix A ColorMatrix object that describes the gray-scale color matrix to set as the gray-scale adjustment matrix.
	 */
	public void setColorMatrices(ColorMatrix newColorPalette, ColorMatrix grayMatrix)
	{
		palette.setBrushAndPen(ColorMatrixExtensions.toGdiColorMatrix(newColorPalette), ColorMatrixExtensions.toGdiColorMatrix(grayMatrix));
	}

	/** Sets the color matrix and the gray-scale matrix, taking a color matrix flag.
	 * A ColorMatrixFlag enumeration can be one of two values: ColorMatrixFlag.Default or ColorMatrixFlag.SkipGrays.
	 * @param newColorPalette A ColorMatrix object that describes the color matrix to set as the color-adjustment matrix.
	 * @param grayMatrix A ColorMatrix object that describes the gray-scale color matrix to set as the gray-scale adjustment matrix.
	 * @param mode A ColorMatrixFlag member.
	 */
	public void setColorMatrices(ColorMatrix newColorPalette, ColorMatrix grayMatrix, int mode)
	{
		palette.setBrushAndPen(ColorMatrixExtensions.toGdiColorMatrix(newColorPalette), ColorMatrixExtensions.toGdiColorMatrix(grayMatrix), mode);
	}

	/** Sets the color matrix and the gray-scale matrix for a specified category, taking a color matrix flag.
	 * @param newColorPalette A ColorMatrix object that describes the color matrix to set as the color-adjustment matrix.
	 * @param grayMatrix A ColorMatrix object that describes the gray-scale color matrix to set as the gray-scale adjustment matrix.
	 * @param mode A ColorMatrixFlag member.
	 * @param type An ColorAdjustType member that specifies the category.
	 */
	public void setColorMatrices(ColorMatrix newColorPalette, ColorMatrix grayMatrix, int mode, int type)
	{
		palette.setBrushAndPen(ColorMatrixExtensions.toGdiColorMatrix(newColorPalette), ColorMatrixExtensions.toGdiColorMatrix(grayMatrix), mode, type);
	}

	/** Sets a color-grayscale conversion threshold.
	 * @param threshold The minimum grayscale value that will be converted to white. Color values below this threshold are converted to black.
	 */
	public void setThreshold(float threshold)
	{
		palette.setScale(threshold);
	}
	
	/** Sets a threshold value for the color range specified for the category.
	 * @param threshold The color threshold that is set for the specified category. 
	 * @param type An ColorAdjustType member that specifies the category for which to set the color threshold.
	 */
	public void setThreshold(float threshold, int type)
	{
		// The per-category overloads call differently named palette methods (setScale, setOpacity,
		// enableBold, clearBorderStyle, setBorderStyle, setLabel, clearFrames). Follow the actual
		// call rather than the name when changing either path.
		palette.setScale(threshold, type);
	}

	/** Clears the color threshold. */
	public void clearThreshold()
	{
		palette.resetScale();
	}
	
	/** Clears the color threshold for a specified category. 
	 * @param type An ColorAdjustType member that specifies the category for which to clear the color threshold. */
	public void clearThreshold(int type)
	{
		palette.resetScale(type);
	}

	/** Sets the gamma value.
	 * @param gamma The gamma correction value.
	 */
	public void setGamma(float gamma)
	{
		palette.setOpacity(gamma);
	}

	/** Sets the gamma value for a specified category.
	 * @param gamma The gamma correction value that is set for the specified category. 
	 * @param type An ColorAdjustType member that specifies the category for which to set the gamma value.
	 */
	public void setGamma(float gamma, int type)
	{
		palette.setOpacity(gamma, type);
	}

	/** Clears the gamma value. */
	public void clearGamma()
	{
		palette.resetOpacity();
	}
	
	/** Clears the gamma value for a specified category.
	 * @param type An ColorAdjustType member that specifies the category for which to clear the gamma value. */
	public void clearGamma(int type)
	{
		palette.resetOpacity(type);
	}

	/** Sets no operation. */
	public void setNoOp()
	{
		palette.enableBold();
	}

	/** Specifies that no color adjustment is applied for a specified category.
	 * @param type An ColorAdjustType member that specifies the category for which the no color adjustment state is set. */
	public void setNoOp(int type)
	{
		palette.enableBold(type);
	}

	/** Clears the no operation state. */
	public void clearNoOp()
	{
		palette.clearBorderStyle();
	}

	/** Clears the no color adjustment state for a specified category.
	 * @param type An ColorAdjustType member that specifies the category for which the no color adjustment state is cleared. */
	public void clearNoOp(int type)
	{
		palette.clearBorderStyle(type);
	}

	/** Sets the color key (transparency range).
	 * @param colorLow The low color-key value.
	 * @param colorHigh The high color-key value.
	 */
	public void setColorKey(Color colorLow, Color colorHigh)
	{
		// Each color crosses into the palette's Color2 type through its packed ARGB int, so all
		// four channels are carried. A null colorLow or colorHigh throws NullPointerException
		// here, before the palette is touched.
		palette.setColorRange(Color2.fromArgb(colorLow.toArgb()), Color2.fromArgb(colorHigh.toArgb()));
	}
	
	/** Sets the color key (transparency range) for a specified category.
	 * @param colorLow An Color structure that contains the low color-key value.
	 * @param colorHigh An Color structure that contains the high color-key value.
	 * @param type An ColorAdjustType member that specifies the category. */
	public void setColorKey(Color colorLow, Color colorHigh, int type)
	{
		// Uses the same ARGB conversion and null behaviour as the overload above, plus the
		// category argument.
		palette.setColorRange(Color2.fromArgb(colorLow.toArgb()), Color2.fromArgb(colorHigh.toArgb()), type);
	}

	/** Clears the color key. */
	public void clearColorKey()
	{
		palette.resetBold();
	}
	
	/** Clears the color key (transparency range) for a specified category.
	 * @param type An ColorAdjustType member that specifies the category. */
	public void clearColorKey(int type)
	{
		palette.resetBold(type);
	}

	/** Sets one channel (color component) to output.
	 * @param channelFlags A ColorChannelFlag member that specifies the channel.
	 */
	public void setOutputChannel(int channelFlags)
	{
		palette.setBorderStyle(channelFlags);
	}
	
	/** Enables or disables one color channel for a specified category.
	 * @param channelFlags An ColorChannelFlag member that specifies the channel to enable or disable.
	 * @param type An ColorAdjustType member that specifies the category. */
	public void setOutputChannel(int channelFlags, int type)
	{
		palette.setBorderStyle(channelFlags, type);
	}

	/** Clears the output channel. */
	public void clearOutputChannel()
	{
		palette.resetBorderStyle();
	}
	
	/** Clears the color channel for a specified category. */
	public void clearOutputChannel(int type)
	{
		palette.resetBorderStyle(type);
	}

	/** Sets the color channel color profile.
	 * @param colorProfileFilename The full path filename of a color profile.
	 */
	public void setOutputChannelColorProfile(String colorProfileFilename)
	{
		// The filename is handed on as given; nothing here checks that the file exists.
		palette.setLabel(colorProfileFilename);
	}
	
	/** Sets the color profile for a category color channel.
	 * @param colorProfileFilename The full-path filename of the color profile.
	 * @param type An ColorAdjustType member that specifies the category. */
	public void setOutputChannelColorProfile(String colorProfileFilename, int type)
	{
		palette.setLabel(colorProfileFilename, type);
	}

	/** Clears the color profile. */
	public void clearOutputChannelColorProfile()
	{
		palette.clearLabel();
	}
	/** Clears the color profile for a category color channel.
	 * @param type An ColorAdjustType member that specifies the category. */
	public void clearOutputChannelColorProfile(int type)
	{
		palette.clearLabel(type);
	}

	/** Sets a remap table that is applied during rendering.
	 * @param colorMaps Sets a remap table (an array of ColorMap structures) for the default category.
	 */
	public void setRemapTable(ColorMap[] colorMaps)
	{
		// The ColorMap array is converted as a whole before the palette sees it.
		palette.setFrames(ColorMapExtensions.toGdiColorMaps(colorMaps));
	}
	
	/** Sets a remap table for a specified category.
	 * @param colorMaps Sets a remap table (an array of ColorMap structures) for the category specified by the type parameter.
	 * @param type An ColorAdjustType member that specifies the category for which to set the remap table.
	 */
	public void setRemapTable(ColorMap[] colorMaps, int type)
	{
		palette.setFrames(ColorMapExtensions.toGdiColorMaps(colorMaps), type);
	}

	/** Clears the remap table of the default category. */
	public void clearRemapTable()
	{
		palette.clearFrames();
	}
	
	/** Clears the remap table of a specified category.
	 * @param type An ColorAdjustType member that specifies the category for which to clear the remap table. */
	public void clearRemapTable(int type)
	{
		palette.clearFrames(type);
	}

	/** Sets the remap table of the brush category.
	 * @param colorMaps Sets a remap table (an array of ColorMap structures) for the brush category.
	 */
	public void setBrushRemapTable(ColorMap[] colorMaps)
	{
		palette.setSlot2Frames(ColorMapExtensions.toGdiColorMaps(colorMaps));
	}

	/** Clears the remap table of the brush category. */
	public void clearBrushRemapTable()
	{
		palette.clearSlot2Frames();
	}

	/** Sets the wrap mode.
	 * @param wrap A WrapMode value that specifies how repeated copies of the image are used to tile the area.
	 */
	public void setWrapMode(int wrap)
	{
		palette.setEmptyColor(wrap);
	}

	/** Sets the wrap mode with a color and a clamp flag.
	 * @param wrap A WrapMode value that specifies how repeated copies of the image are used to tile the area.
	 * @param clampColor The color of pixels outside the image.
	 * @param clamp The clamp flag.
	 */
	public void setWrapMode(int wrap, Color clampColor, boolean clamp)
	{
		// Uses the same ARGB conversion as setColorKey. A null clampColor throws
		// NullPointerException before the palette is called.
		palette.setColor(wrap, Color2.fromArgb(clampColor.toArgb()), clamp);
	}

	/** Sets the wrap mode with a color.
	 * @param newWrapMode A WrapMode value that specifies how repeated copies of the image are used to tile the area.
	 * @param color An Color structure that specifies the color of the pixels outside the image.
	 */
	public void setWrapMode(int newWrapMode, Color color)
	{
		// This overload has no clamp flag and calls the two-argument palette setColor.
		palette.setColor(newWrapMode, Color2.fromArgb(color.toArgb()));
	}
}
