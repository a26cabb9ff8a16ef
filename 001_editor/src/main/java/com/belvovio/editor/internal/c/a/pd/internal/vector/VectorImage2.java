package com.belvovio.editor.internal.c.a.pd.internal.vector;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents base class for vector image for rendering to raster.
 */
public abstract class VectorImage2 extends RenderContext2 {

	/**
	 * Null until first read through getItems. setItems may store null, and the next getItems then
	 * creates a fresh empty list.
	 */
	private ObjectList items;

	/***
	 * <p>
	 * Gets objects that are included in the image
	 * </p>
	 * <p>
	 * data, for experienced users.
	 * </p>
	 * An empty list is created on first access.
	 * 
	 * @return List of objects that are included in the image data
	 */
	public ObjectList getItems() {
		if (items == null) {
			this.items = new ObjectList();
		}
		return this.items;
	}

	/***
	 * <p>
	 * Sets objects that are included in the image
	 * </p>
	 * <p>
	 * data, for experienced users.
	 * </p>
	 * 
	 * @param value
	 *            List of objects that are included in the image data
	 */
	public void setItems(ObjectList value) {
		this.items = value;
	}

	/**
	 * <p>
	 * Returns an array reference of the font family which are used in image
	 * </p>
	 * 
	 * @return The array of font families
	 */
	public abstract String[] getFontFamilyNames();

	/**
	 * <p>
	 * Returns the name of the fonts which are missed from the machine.
	 * </p>
	 * 
	 * @return String[].
	 */
	public final String[] getMissingFontNames() {
		List<String> result = new ArrayList<String>();
		// In EmfImage2 this call parses the records first if they have not been read yet.
		String[] familyNames = this.getFontFamilyNames();
		for (String familyName : familyNames) {
			SystemFontResolver fp = SystemFontResolver.getDefaultInstance();
			FontFile2 font = fp.findFont(familyName, 0);

			// A name counts as missing when no font is found, or when the font found reports a
			// different family name.
			if (font == null || !StringUtils.isEqual(font.getFamilyName(), familyName)) {
				result.add(familyName);
			}

		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * <p>
	 * Crops an image
	 * </p>
	 * <p>
	 * border coordinates.
	 * </p>
	 * 
	 * @param left
	 *            The number of pixels to remove from the left.
	 * @param right
	 *            The number of pixels to remove from the right.
	 * @param top
	 *            The number of pixels to remove from the top.
	 * @param bottom
	 *            The number of pixels to remove from the bottom.
	 */
	public void crop(int left, int right, int top, int bottom) {
		// Width and height shrink by both margins. For example, a 100x80 image with left 10, right
		// 20, top 5 and bottom 5 gives a 70x70 rectangle at (10,5). Negative sizes are passed on
		// unchanged.
		this.setClipRectangle(new Rectangle2(left, top, this.getWidth() - left - right, this.getHeight() - top - bottom));
	}

	/**
	 * This default throws. crop works only in subclasses that override it, as EmfImage2 does.
	 */
	public void setClipRectangle(Rectangle2 value) {
		throw new NotImplementedException();
	}

	/**
	 * <p>
	 * Crops the image to the specified Bound box
	 * </p>
	 * <p>
	 * from the left and top.
	 * </p>
	 * 
	 * @param boundsRect
	 *            The bounds rect.
	 */
	public abstract void setBoundsRectangle(Rectangle2 boundsRect);

	/**
	 * <p>
	 * Rasterizes vector image with the given options.
	 * </p>
	 * 
	 * @return Rastrized image.
	 */
	public abstract PageContentBuilder rasterize(VectorRasterizationOptions options);

	/***
	 * <p>
	 * Sets the rasterized image.
	 * </p>
	 */
	public abstract void setRasterized(PageContentBuilder value);

	@Override
	protected String getCanNotSaveMessage(ImageOptionsBase2 newOptions) {
		return StringUtils.concat(new String[] { super.getCanNotSaveMessage(newOptions), " Please sure that ", TypeResolver.getTypeOf(newOptions).getName(), ".", TypeHelper.typeOf(PageOptions.class).getName(), " is correct." });
	}

}
