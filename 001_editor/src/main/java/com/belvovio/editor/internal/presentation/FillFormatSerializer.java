/*
 * Converts a shape's fill between binary shape-property records and an IFillFormat. readFill looks
 * up entries by numeric key on the shape container, passing the parent container to the lookups.
 * It sets the fill type and the matching solid, pattern, picture or gradient details, then derives
 * rotate-with-shape from the flag record. writeFill goes the other way: it adds records and flag
 * bits to the result's effect list according to the fill type and the owner. writeRotateWithShape
 * stores the rotate flag for gradient and picture fills.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.ppt.records.ShapeOptionsFlags;
import com.belvovio.editor.internal.core.api.slides.internal.escher.ValidateLookup;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FillFormatSerializer
{
	static void readFill(IFillFormat fillFormat, ShapeComponentHolder shape)
	{
		EscherContainer origShapeData = shape.getShapeData();

		// Key 447 is read twice: as a looked-up entry and as a ShapeOptionsFlags straight from the
		// property store. The first non-null of the two decides whether a color override is
		// present.
		ShapeOption fillType = TypeHelper.asType(ValidateLookup.getEntry(origShapeData, 447), ShapeOption.class);
		ShapeOption propertiesByte = null;
		if ((origShapeData.getPropertyRecord() != null) && (origShapeData.getPropertyRecord().getRecordStore() != null))
			propertiesByte = TypeHelper.asType(origShapeData.getPropertyRecord().getRecordStore().get(447), ShapeOptionsFlags.class);
		EscherContainer parentEscher = null;
		if (shape.getParentComponent() != null)
			parentEscher = ((EscherContainer)shape.getParentComponent().getData());
		ShapeOption cachedFillType = ((fillType != null) ? fillType : propertiesByte);
		// Without an override the fill is inferred. A fill color entry without a type entry gives
		// solid, except on shape type 75. Shape type 202 without a type entry that is not a group,
		// or any shape without client data, gets solid white. Everything else gets fill type 0.
		if (!ColorConverter2.hasColorOverride(cachedFillType, origShapeData, parentEscher))
		{
			ShapeOption fillColor = TypeHelper.asType(ValidateLookup.getEntry(origShapeData, 385), ShapeOption.class);
			if ((fillType == null) && (fillColor != null) && (origShapeData.getShapeRecord().getShapeType() != 75))
			{
				fillFormat.setFillType((byte)1);
				ColorConverter2.applyColorRangePair((ColorFormat)fillFormat.getSolidFillColor(), origShapeData, parentEscher, 385, 386, 16777215L);
			}
			else if (((fillType == null) && (!origShapeData.getShapeRecord().isGroup()) && (origShapeData.getShapeRecord().getShapeType() == 202)) || (origShapeData.getClientData() == null))
			{
				fillFormat.setFillType((byte)1);
				((ColorFormat)fillFormat.getSolidFillColor()).setColor(Color.getWhite().copy());
			}
			else
			{
				fillFormat.setFillType((byte)0);
			}
		}
		else
		{
			// Shape type 75 defaults to 4294967295, which the int cast turns into -1, selecting
			// the first case. Other shapes default to 0, the solid case.
			long fillTypeValue = ValidateLookup.getLongValue(origShapeData, parentEscher, 384, ((origShapeData.getShapeRecord().getShapeType() == 75) ? 4294967295L : 0));
			switch ((int)fillTypeValue)
			{
			case -1:
				long fgColor = ValidateLookup.getLongValue(origShapeData, parentEscher, 385, 4294967295L);
				long bgColor = ValidateLookup.getLongValue(origShapeData, parentEscher, 386, 4294967295L);
				if ((fgColor == 4294967295L) && (bgColor == 4294967295L))
				{
					fillFormat.setFillType((byte)0);
				}
				else
				{
					fillFormat.setFillType((byte)1);
					ColorConverter2.applyColorRangePair(fillFormat.getSolidFillColor(), origShapeData, parentEscher, 385, 386, 16777215L);
				}
				break;

			case 1:
				fillFormat.setFillType((byte)3);
				PatternConverter.readPattern((PatternFormat)fillFormat.getPatternFormat(), false, shape);
				// A pattern with style 0 becomes a picture fill when the picture id falls between
				// 1 and the number of pictures.
				if (fillFormat.getPatternFormat().getPatternStyle() == 0)
				{
					long pictureId = ValidateLookup.getLongValue(origShapeData, parentEscher, 390, 0L);
					if (((pictureId & 4294967295L) > 0) && ((pictureId & 4294967295L) < shape.getSlide().getOwner().getPictures().size() + 1))
					{
						fillFormat.setFillType((byte)4);
						PictureFillFormatter.readPictureFill((PictureFillFormat)fillFormat.getPictureFillFormat(), 2L, shape);
						IPPImage image = fillFormat.getPictureFillFormat().getPicture().getImage();
						if ((image != null) && ((ValidateLookup.getEntry(origShapeData, 385) != null) || (ValidateLookup.getEntry(origShapeData, 387) != null)) && !"image/x-wmf".equals(image.getContentType()))
						{
							RasterBitmap bmp = (RasterBitmap)((PPImage)fillFormat.getPictureFillFormat().getPicture().getImage()).getBitmap();
							try
							{
								// An 8x8 picture that has color entry 385 or 387 is recolored.
								// Black pixels take the pattern back color and all other pixels
								// the fore color. The new bitmap is then added to the presentation
								// images and replaces the picture's image.
								if ((bmp.getWidth32() == 8) && (bmp.getHeight20() == 8))
								{
									RasterBitmap updatedBmp = null;
									try
									{
										updatedBmp = new RasterBitmap(8, 8, 2498570);
										Color bgColor2 = ((ColorFormat)fillFormat.getPatternFormat().getBackColor()).getColor().copy();
										Color fgColor2 = ((ColorFormat)fillFormat.getPatternFormat().getForeColor()).getColor().copy();
										for (int x = 0; x < 8; x++)
										{
											for (int y = 0; y < 8; y++)
											{
												if (bmp.getPixel(x, y).toArgb() == Color.getBlack().toArgb())
													updatedBmp.setPixel(x, y, bgColor2.copy());
												else
													updatedBmp.setPixel(x, y, fgColor2.copy());
											}
										}
										IPPImage ppImage = ((ImageCollection)shape.getSlide().getOwner().getPresentation().getImages()).addImage(updatedBmp);
										fillFormat.getPictureFillFormat().getPicture().setImage(ppImage);
										updatedBmp.dispose();
									}
									catch (RuntimeException ex)
									{
										// A failure while recoloring keeps the picture as already
										// read; only the new bitmap is released.
										MiscUtils.ignoreException(ex);
										if (updatedBmp != null)
											updatedBmp.dispose();
									}
								}
							}
							finally
							{
								if (bmp != null)
									bmp.dispose();
							}
						}
					}
				}
				break;

			case 2:
			case 3:
				fillFormat.setFillType((byte)4);
				PictureFillFormatter.readPictureFill((PictureFillFormat)fillFormat.getPictureFillFormat(), fillTypeValue, shape);
				break;

			case 0:
				fillFormat.setFillType((byte)1);
				ColorConverter2.applyColorRangePair((ColorFormat)fillFormat.getSolidFillColor(), origShapeData, parentEscher, 385, 386, 16777215L);
				break;

			case 4:
			case 5:
			case 6:
			case 7:
				fillFormat.setFillType((byte)2);
				PptGradientConverter.readGradientFill((GradientFormat)fillFormat.getGradientFormat(), shape);
				break;

			// Type 9 sets no fill type here. It marks the owning AutoShape to use the background
			// fill, and writeFill writes 9 back for such shapes.
			case 9:
				AutoShape autoShape = TypeHelper.asType(((FillFormat)fillFormat).getParent_IPresentationComponent(), AutoShape.class);
				if (autoShape != null)
					autoShape.setUseBackgroundFill(true);
				break;

			default:
				fillFormat.setFillType((byte)-1);
				break;
			}
		}
		// From here on, the flag record from the property store, when present, takes precedence
		// over the looked-up entry.
		if (propertiesByte != null)
			fillType = propertiesByte;
		ShapeOption cachedFillType2 = null;
		if (parentEscher != null)
		{
			if ((parentEscher.getPropertyRecord() != null) && (parentEscher.getPropertyRecord().getRecordStore() != null))
				cachedFillType2 = TypeHelper.asType(parentEscher.getPropertyRecord().getRecordStore().get(447), ShapeOption.class);
			if (cachedFillType2 == null)
				cachedFillType2 = ValidateLookup.getTypedEntry(parentEscher, 447);
		}
		long propertiesInt = 4294967295L;
		if (fillType != null)
		{
			if (cachedFillType2 != null)
			{
				// The upper 16 bits mark which of the lower bits are taken from this shape instead of the parent
				long dominantBit = ((fillType.getValue() & 4294967295L) >> 16) & 4294967295L;
				// Example: a shape value of 2097184 gives dominantBit 32, and a parent value of 0
				// contributes nothing. Combined is then 32, so the bit test below passes and
				// rotate-with-shape becomes 1.
				long notDominantBitsFromDefault = cachedFillType2.getValue() & (~(dominantBit & 4294967295L)) & 4294967295L;
				long dominantBits = fillType.getValue() & dominantBit;
				long combined = (notDominantBitsFromDefault | dominantBits);
				propertiesInt = combined & 4294967295L & 65535L & 4294967295L;
			}
			else
			{
				propertiesInt = fillType.getValue() & 4294967295L & 65535L & 4294967295L;
			}
		}
		else
		{
			if (cachedFillType2 != null)
			{
				propertiesInt = cachedFillType2.getValue() & 4294967295L & 65535L & 4294967295L;
			}
		}
		// propertiesInt keeps its all-ones start value only when neither this shape nor its parent
		// has a flag entry, because every other path masks it to the low 16 bits. In that case
		// rotate-with-shape is left undefined (-1).
		if (propertiesInt == 4294967295L)
		{
			fillFormat.setRotateWithShape((byte)-1);
		}
		else
		{
			fillFormat.setRotateWithShape((((propertiesInt & 32) & 4294967295L) != 0) ? (byte)1 : (byte)0);
		}
		
	}
	
	/**
	 * A null fill writes nothing. Otherwise a ShapeOptionsFlags record is added or updated first,
	 * and its group flags are set according to the fill type and the owning component.
	 */
	static void writeFill(IFillFormat fillFormat, AnimatedShapeElement result)
	{
		if (fillFormat == null)
			return;

		IPresentationComponent component = ((FillFormat)fillFormat).getParent_IPresentationComponent();
		PictureEffectRecord escherCommands = result.getEffectRecord();
		RecordCollection records = escherCommands.getEffectList();

		ShapeOptionsFlags flags = new ShapeOptionsFlags();
		records.addOrUpdate(flags);

		boolean isBackground = (TypeHelper.asType(result, BackgroundFormatter.class) != null);
		// Background output sets the N flag and adds two fixed entries, keys 403 and 404, before
		// the fill itself.
		if (isBackground)
		{
			flags.setFlagNGroup(true);
			records.add(new ShapeOption(403, false, 9150350L));
			records.add(new ShapeOption(404, false, 6864350L));
		}
		// An AutoShape that uses the background fill writes fill type 9 and skips the fill-type
		// switch.
		if ((TypeHelper.isInstance(component, AutoShape.class) && (((AutoShape)component).getUseBackgroundFill())))
		{
			records.addOrUpdate(new ShapeOption(384, 9L));
			flags.setFlagLGroup(true);
		}
		else
		{
			PresentationSlideWriter writer = result.getContext().getWriter();
			IntArrayRecord properties = result.getProperties();

			switch (fillFormat.getFillType())
			{
			case -1:
			case 0:
				if (TypeHelper.isInstance(component, Cell.class))
				{
					flags.setFlagOGroup(true);
					flags.setFlagMGroup(false);
				}
				else
				{
					flags.setFlagOGroup(false);
					flags.setFlagMGroup(true);
				}
				flags.setFlagLGroup(false);
				break;

			case 1:
				flags.setFlagLGroup(true);
				if (TypeHelper.isInstance(component, Cell.class))
				{
					flags.setFlagMGroup(false);
				}
				else
				{
					flags.setFlagMGroup(true);
				}

				IColorFormat tempColor = new ColorFormat(null);
				// When the solid color has more than one transform, or one transform whose
				// operation type is not 5, a new ColorFormat holding a copy of the color from
				// getColor is written instead of the original format.
				if ((fillFormat.getSolidFillColor().getColorTransform().size() > 1) || ((fillFormat.getSolidFillColor().getColorTransform().size() == 1) && (fillFormat.getSolidFillColor().getColorTransform().get_Item(0).getOperationType() != 5)))
				{
					((ColorFormat)tempColor).setColor(((ColorFormat)fillFormat.getSolidFillColor()).getColor().copy());
				}
				else
				{
					tempColor = fillFormat.getSolidFillColor();
				}
				ColorConverter2.writeColorOperations(tempColor, records, 385, 386, writer);
				break;

			case 3:
				flags.setFlagLGroup(true);
				PatternConverter.writePattern((PatternFormat)fillFormat.getPatternFormat(), escherCommands, false, writer);
				break;

			case 2:
				flags.setFlagLGroup(true);
				PptGradientConverter.writeGradientFill((GradientFormat)fillFormat.getGradientFormat(), escherCommands, writer);
				// Whatever the gradient writer stored under key 447 is replaced with a fixed
				// value.
				records.removeByKey(447);
				records.add(new ShapeOption(447, 1048592L));
				if (!isBackground)
					writeRotateWithShape(fillFormat.getRotateWithShape(), properties);
				break;

			case 4:
				flags.setFlagLGroup(true);
				PictureFillFormatter.writePictureFill((PictureFillFormat)fillFormat.getPictureFillFormat(), escherCommands, writer);
				if (!isBackground)
					writeRotateWithShape(fillFormat.getRotateWithShape(), properties);
				break;

			case 5:
				// Group fills only produce a warning and no fill records beyond the flags.
				writer.sendWarning2("FillType.Group PPT serialization is not implemented yet.", 3);
				break;

			default:
				// Any fill type outside -1 to 5 throws.
				throw new ArgumentOutOfRangeException();

			}
		}
	}
	/**
	 * A value of -1 means undefined and writes nothing. Otherwise the flags record under key 447
	 * in the property store is reused or created, and its K flag is set only for value 1.
	 */
	static void writeRotateWithShape(byte rotateWithShape, IntArrayRecord properties)
	{
		if (rotateWithShape != -1)
		{
			ShapeOptionsFlags flags = (ShapeOptionsFlags)properties.getRecordStore().get(447);
			if (flags == null)
				properties.getRecordStore().add(flags = new ShapeOptionsFlags());
			flags.setFlagKGroup(rotateWithShape == 1);
		}
	}
}
