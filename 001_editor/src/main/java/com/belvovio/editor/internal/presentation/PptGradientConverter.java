/*
 * Converts gradient fills between a GradientFormat and shape property tables keyed by numeric ids.
 * Reading takes each property from the shape's own container and falls back to the parent
 * component's container. It builds stops from a packed stop array or from start and end colour
 * pairs, then sets the shape, angle or fill rectangle, and may rebuild the stops mirrored around a
 * fraction. Writing clears the keys it owns, then adds a shape code, angle, end colours, a packed
 * stop array and fill bounds. Positions, angles and rectangle edges use 16.16 fixed point, so
 * 0x10000 stands for 1.0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.ppt.records.ByteDataRecord;
import com.belvovio.editor.internal.ppt.records.ElementTableRecord;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ResourceLookup;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;

class PptGradientConverter
{
	/** Reads gradient fill. */
	static void readGradientFill(GradientFormat gradient, RenderingContext context)
	{
		final EscherContainer shapeData = context.getShapeData();
		// Without a parent component the lookups below get null as their fallback container.
		final EscherContainer parent = context.getParentComponent() != null
			? (EscherContainer) context.getParentComponent().getComponent()
			: null;
		
		ByteDataRecord dataRec = ResourceLookup.getFallbackEntry(shapeData, parent, 0x0197);
		ShapeOption fillType = ResourceLookup.getFallbackTypedEntry(shapeData, parent, 412);
		// The stop array is used only when it holds more than its six header bytes; otherwise the
		// start and end colour pairs in the else branch build the stops.
		if (dataRec != null && dataRec.getDataLength() > 6)
		{
			// Both ends default to 0x10000, which is 1.0. They are masked to unsigned 32 bits
			// before the 16.16 division, so 0x8000 gives 0.5. With both defaults the range is 0.
			final float minPos = (ResourceLookup.getLongValue(shapeData, parent, 388, 0x10000L) & 0xFFFFFFFFL) / 65536f;
			final float maxPos = (ResourceLookup.getLongValue(shapeData, parent, 386, 0x10000L) & 0xFFFFFFFFL) / 65536f;
			final float range = maxPos - minPos;

			// stop count at offset 0, element size at offset 4; each element is a color followed by a 16.16 position
			byte [] arr = dataRec.getData();
			int i = 0;
			// The count is read at offset 0, then i jumps to offset 4 for the element size. The
			// header is six bytes, so element n starts at 6 + 8n.
			short stopCount = BinaryConverter.readShort(arr, i); i += 4;
			short stopSize = BinaryConverter.readShort(arr, i);
			// For 3 stops of 8 bytes the data must hold at least 6 + 24 = 30 bytes.
			if (dataRec.getDataLength() < 6 + stopSize * stopCount)
				throw new PptReadException("Error reading gradient stops.");
			if (stopSize != 8)
				throw new PptReadException("Error reading gradient stops.");

			for (int stopNo = 0; stopNo < stopCount; stopNo++)
			{
				int o = 6 + stopSize * stopNo;
				// Each element's position is a signed 16.16 value at element offset 4. Stops
				// outside [0, 1] are skipped entirely.
				final float pos = BinaryConverter.readInt(arr, o + 4) / 65536f;
				if (pos < 0f || pos > 1f)
					continue;
				// truePos maps pos into [minPos, maxPos] and clamps it. With minPos 0.25, maxPos
				// 0.75 and pos 0.5 it gives 0.5. It goes only to applyColorWord; the stop keeps
				// pos.
				float truePos = minPos + pos * range;
				if (truePos > 1f)
					truePos = 1f;
				if (truePos < 0f)
					truePos = 0f;
				long colorValue = BinaryConverter.readUInt(arr, o) & 0xFFFFFFFFL;

				final IGradientStop stop = ((GradientStopCollection) gradient.getGradientStops()).addStop();
				stop.setPosition(pos);
				ColorConverter2.applyColorWord(stop.getColor(), colorValue, truePos);
			}

			// Missing end stops are added. The one at 0 takes its colour from keys 385/386 and the
			// one at 1 from keys 387/388, each with default 16777215.
			if (((GradientStopCollection) gradient.getGradientStops()).findStop(0f) == null)
			{
				final IGradientStop stop = ((GradientStopCollection) gradient.getGradientStops()).addStop();
				stop.setPosition(0f);
				ColorConverter2.applyColorRangePair(stop.getColor(), shapeData, parent, 385,
					386, 16777215L);
			}

			if (((GradientStopCollection) gradient.getGradientStops()).findStop(1f) == null)
			{
				final IGradientStop stop = ((GradientStopCollection) gradient.getGradientStops()).addStop();
				stop.setPosition(1f);
				ColorConverter2.applyColorRangePair(stop.getColor(), shapeData, parent, 387,
					388, 16777215L);
			}
		}
		else
		{
			// When the fill type is absent or equals 0x40000003, black and white placeholder stops
			// are added. Their colours are then set from the 385/386 and 387/388 pairs.
			if (fillType == null || (fillType.getValue() & 0xFFFFFFFFL) == 0x4000_0003L)
			{
				((GradientStopCollection) gradient.getGradientStops()).addColorStop(0f, Color2.black().build());
				((GradientStopCollection) gradient.getGradientStops()).addColorStop(1f, Color2.white().build());

				ColorConverter2.applyColorRangePair((ColorFormat) gradient.getGradientStops().get_Item(0).getColor(), shapeData, parent, 385,
					386, 16777215L);
				ColorConverter2.applyColorRangePair((ColorFormat) gradient.getGradientStops().get_Item(1).getColor(), shapeData, parent, 387,
					388, 16777215L);
			}
			else if ((fillType.getValue() & 0xFFFFFFFFL) == 0x4000_000BL)
			{
				((GradientStopCollection) gradient.getGradientStops()).addColorStop(0f, Color2.black().build());
				((GradientStopCollection) gradient.getGradientStops()).addColorStop(1f, Color2.white().build());

				ColorConverter2.applyColorRangePair((ColorFormat) gradient.getGradientStops().get_Item(0).getColor(), shapeData, parent, 385,
					386, 16777215L);

				// For fill type 0x4000000B the second stop starts as a copy of the first stop's
				// colour and then loses its alpha operations.
				ShapeOption fillBackOpacity = ResourceLookup.getFallbackTypedEntry(shapeData, parent, 387);
				ColorFormat fillBackColor = (ColorFormat) gradient.getGradientStops().get_Item(1).getColor();
				fillBackColor.assign(gradient.getGradientStops().get_Item(0).getColor());

				for (int i = 0; i < fillBackColor.getColorTransform().size(); ++i)
				{
					if (((ColorOperation) fillBackColor.getColorTransform().get_Item(i)).isAlphaOperation())
					{
						fillBackColor.getColorTransform().removeAt(i);
						// Stepping i back after removeAt makes sure the element that shifted into
						// slot i is still checked.
						i = i - 1;
					}
				}

				long fillOpacity = ResourceLookup.getLongValue(shapeData, parent, 388, 0x10000L);
				// An opacity below 1.0 adds operation 5 with that fraction: 0x8000 adds 0.5.
				// Values at or above 0x10000 add nothing.
				if ((fillOpacity & 0xFFFFFFFFL) < 65536L)
				{
					fillBackColor.getColorTransform().add(5, (fillOpacity & 0xFFFFFFFFL) / 65536f);
				}

				boolean precise = false;
				if (fillBackOpacity != null)
				{
					// Only the low 16 bits of key 387 are compared with the two markers.
					final boolean useFtA = ((fillBackOpacity.getValue() & 0xFFFFFFFFL & 0xFFFF & 0xFFFFFFFFL) == 0x01F0);
					final boolean useFtD = (fillBackOpacity.getValue() & 0xFFFFFFFFL & 0xFFFF & 0xFFFFFFFFL) == 0x02F0;
					final boolean notSquareFocus = useFtA || useFtD;

					if (notSquareFocus)
					{
						fillBackColor.getColorTransform().add(26, 0f);

						// the byte above the low word holds the value to apply
						int rectId = (int) (((fillBackOpacity.getValue() & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL & 0xFF);

						final float originPoint = rectId / 255f;
						if (useFtA)
						{
							fillBackColor.getColorTransform().add(1, originPoint);
						}
						else if (useFtD)
						{
							fillBackColor.getColorTransform().add(0, originPoint);
						}

						fillBackColor.getColorTransform().add(27, 0f);
					}
					else
					{
						// When neither marker matches, the second stop's colour is set from the
						// 387/388 pair.
						ColorConverter2.applyColorRangePair(fillBackColor, shapeData, parent, 387,
							388, 16777215L);
					}
				}
			}
		}


		// The shape type comes from key 384 in shapeData alone, with no parent fallback.
		// angleOfAll is key 396 in hundredths: 50 gives 0.5 and -100 gives -1.
		ShapeOption shapeType = TypeHelper.asType(ResourceLookup.getEntry(shapeData, 384), ShapeOption.class);
		RecordCollection fillSettings = ResourceLookup.getTable(shapeData);
		final float angleOfAll = (int) ResourceLookup.getLongValue(shapeData, parent, 396, 0L) / 100f;
		if (shapeType != null)
		{
			switch ((int) shapeType.getValue())
			{
				// Cases 4 and 7 are linear. Key 395 holds the angle in 16.16 degrees.
				case 4:
				case 7:
					gradient.setGradientShape((byte)0);
					float angle = ResourceLookup.getIntValue(shapeData, parent, 395, 0) / 65536f;
					if (angle < 0)
					{
						// A negative angle is shifted by 180. When angleOfAll is neither 0 nor 1,
						// the stops are also reversed, each moving to 1 minus its position.
						angle = 180f + angle;

						if (!(angleOfAll == 0f || angleOfAll == 1f))
						{
							if (gradient.getGradientStops().size() > 1)
							{
								final GradientStopCollection coll = new GradientStopCollection(gradient);
								for (int i = gradient.getGradientStops().size() - 1; i >= 0; i--)
								{
									final IGradientStop stop = coll.addStop();
									stop.setPosition(1f - gradient.getGradientStops().get_Item(i).getPosition());
									stop.getColor().copyFrom(gradient.getGradientStops().get_Item(i).getColor());
								}
								gradient.replaceGradientStops(coll);
							}
						}
					}

					// The model angle is 90 minus the stored angle, wrapped to be non-negative. A
					// stored -45 becomes 135, then -45, then 315. Case 7 also marks the gradient
					// as scaled.
					gradient.setLinearGradientAngle(90 - angle);
					if (gradient.getLinearGradientAngle() < 0)
						gradient.setLinearGradientAngle(gradient.getLinearGradientAngle() + 360);
					if ((shapeType.getValue() & 0xFFFFFFFFL) == 7L)
						gradient.setLinearGradientScaled((byte)1);
					break;

				case 6:
					gradient.setGradientShape((byte)3);
					// Case 6 uses a centred rectangle of zero size and direction 4.
					gradient.setFillToRect(0.5f, 0.5f, 0, 0);
					gradient.setGradientDirection(4);
					break;

				case 5:
					gradient.setGradientShape((byte)1);
					ShapeOption fillToLeft = TypeHelper.asType(fillSettings.get(397), ShapeOption.class);
					ShapeOption fillToTop = TypeHelper.asType(fillSettings.get(398), ShapeOption.class);
					ShapeOption fillToRight = TypeHelper.asType(fillSettings.get(399), ShapeOption.class);
					ShapeOption fillToBottom = TypeHelper.asType(fillSettings.get(400), ShapeOption.class);

					// the values are stored as 16.16 fixed point
					float left = ((fillToLeft != null ? fillToLeft.getValue() : 0L) & 0xFFFFFFFFL) / 65536f;
					float top = ((fillToTop != null ? fillToTop.getValue() : 0L) & 0xFFFFFFFFL) / 65536f;
					// Width and height are right minus left and bottom minus top. With left 0.25
					// and right 0.75 the width is 0.5. A missing key counts as 0.
					float width = ((fillToRight != null ? fillToRight.getValue() : 0L) & 0xFFFFFFFFL) / 65536f - left;
					float height = ((fillToBottom != null ? fillToBottom.getValue() : 0L) & 0xFFFFFFFFL) / 65536f - top;

					gradient.setFillToRect(left, top, width, height);
					break;

				default:
					break;
			}

			//angle independent on shape type
			if (angleOfAll != 1f)
			{
				if (angleOfAll >= 0f)
				{
					final GradientStopCollection coll = new GradientStopCollection(gradient);
					if (angleOfAll > 0f)
					{
						for (int i = 0; i < gradient.getGradientStops().size() - 1; i++)
						{
							final IGradientStop stop = coll.addStop();
							stop.setPosition(gradient.getGradientStops().get_Item(i).getPosition() * angleOfAll);
							stop.getColor().copyFrom(gradient.getGradientStops().get_Item(i).getColor());
						}
					}

					for (int i = gradient.getGradientStops().size() - 1; i >= 0; i--)
					{
						final IGradientStop stop = coll.addStop();
						stop.setPosition(1f - gradient.getGradientStops().get_Item(i).getPosition() * (1f - angleOfAll));
						stop.getColor().copyFrom(gradient.getGradientStops().get_Item(i).getColor());
					}
					gradient.replaceGradientStops(coll);
				}
				else
				{
					if (angleOfAll < 0f)
					{
						final GradientStopCollection coll = new GradientStopCollection(gradient);
						if (angleOfAll > -1f)
						{
							for (int i = gradient.getGradientStops().size() - 1; i > 0; i--)
							{
								final IGradientStop stop = coll.addStop();
								stop.setPosition((1f - gradient.getGradientStops().get_Item(i).getPosition()) * (1f + angleOfAll));
								stop.getColor().copyFrom(gradient.getGradientStops().get_Item(i).getColor());
							}
						}

						for (int i = 0; i < gradient.getGradientStops().size(); i++)
						{
							final IGradientStop stop = coll.addStop();
							stop.setPosition(1f - (1f - gradient.getGradientStops().get_Item(i).getPosition()) * -angleOfAll);
							stop.getColor().copyFrom(gradient.getGradientStops().get_Item(i).getColor());
						}
						gradient.replaceGradientStops(coll);
					}
				}
			}
		}
	}

	/** Writes gradient fill. */
	static void writeGradientFill(GradientFormat gradient, PictureEffectRecord fillStyle, PresentationSlideWriter writer)
	{
		// Keys 0x180 and 0x18B (384 and 395, the keys read above) are removed first so that only
		// the values added below remain.
		RecordCollection table = fillStyle.getEffectList();
		table.removeByKey(0x180);
		table.removeByKey(0x18B);
		switch (gradient.getGradientShape())
		{
			case 0:
				if (gradient.getLinearGradientScaled() == 1)
					table.add(new ShapeOption(0x180, 7L));
				else
					table.add(new ShapeOption(0x180, 4L));
				if (gradient.getLinearGradientAngle() != 90f)
				{
					// This inverts the read mapping. A model angle of 315 gives -225, wrapped to
					// 135, and is stored as 135 * 65536. A model angle of 90 writes no angle key.
					float angle = 90f - gradient.getLinearGradientAngle();
					if (angle < 0)
						angle = angle + 360f;
					if (angle != 0f)
						table.add(new ShapeOption(0x18B, TypeHelper.toUnsignedLong(angle * 65536f, 13)));
				}
				break;
			case 1:
				table.add(new ShapeOption(0x180, 5L));
				break;
			case 2:
				writer.sendWarning2("Radial gradient is not implemented for saving to PPT yet.", 2);
				break;
			case 3:
				table.add(new ShapeOption(0x180, 6L));
				break;
			case -1:
				//nothing, save without it
				break;
			// Shape 2 only warns and shape -1 writes no shape code; any other unknown shape
			// throws.
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
		}
		// Keys 0x181 to 0x184 (385 to 388) hold the end colour pairs that reading falls back on. A
		// colour with more than one transform is written as its built colour value instead.
		table.removeByKey(0x181);
		table.removeByKey(0x182);
		table.removeByKey(0x183);
		table.removeByKey(0x184);
		table.removeByKey(0x197);
		int numStops = gradient.getGradientStops().size();
		boolean skipStart = false;
		boolean skipEnd = false;
		if (numStops > 0)
		{
			IColorFormat clr = new ColorFormat(null);
			if (gradient.getGradientStops().get_Item(0).getColor().getColorTransform().size() > 1)
			{
				((ColorFormat) clr).setColorValue(((ColorFormat)(gradient.getGradientStops().get_Item(0).getColor())).getColorBuilder().build());
			}
			else
			{
				clr = gradient.getGradientStops().get_Item(0).getColor();
			}
			ColorConverter2.writeColorOperations(clr, table, 0x181, 0x182, writer);
			clr = new ColorFormat(null);
			if (gradient.getGradientStops().get_Item(numStops - 1).getColor().getColorTransform().size() > 1)
			{
				((ColorFormat) clr).setColorValue(((ColorFormat)(gradient.getGradientStops().get_Item(numStops - 1).getColor())).getColorBuilder().build());
			}
			else
			{
				clr = gradient.getGradientStops().get_Item(numStops - 1).getColor();
			}
			ColorConverter2.writeColorOperations(clr, table, 0x183, 0x184, writer);
			skipStart = gradient.getGradientStops().get_Item(0).getPosition() == 0f;
			skipEnd = gradient.getGradientStops().get_Item(numStops - 1).getPosition() == 1f;
		}
		// The stop array is left out only when exactly two stops sit at 0 and 1, since the end
		// colour keys already describe them. Otherwise a stop at 1.0 is dropped from the array.
		if ((!(skipStart && skipEnd)) || numStops != 2)
		{
			byte leadingStopsToLeave = 0;
			byte trailingStopsToLeave = 0;
			if (skipEnd)
				trailingStopsToLeave = 1;
			final ElementTableRecord fillRec = new ElementTableRecord(0x197, (numStops - trailingStopsToLeave - leadingStopsToLeave) & 0xFFFF,
				8);
			for (int i = leadingStopsToLeave; i < numStops - trailingStopsToLeave; i++)
			{
				final IGradientStop stop = gradient.getGradientStops().get_Item(i - leadingStopsToLeave);
				IColorFormat stopctx = new ColorFormat(null);
				if (stop.getColor().getColorTransform().size() > 1)
				{
					((ColorFormat) stopctx).setColorValue(((ColorFormat) stop.getColor()).getColorBuilder().build());
				}
				else
				{
					stopctx = stop.getColor();
				}
				// color in the low 32 bits, 16.16 position in the high 32 bits
				final long val = TypeHelper.toChecked(TypeHelper.toChecked(ColorConverter2.encodeColor(stopctx, writer), 10)
					| TypeHelper.toChecked(stop.getPosition() * 65536f, 13) << 32, 12);
				fillRec.writeElement(i - leadingStopsToLeave, val);
			}
			table.add(fillRec);
		}
		// Key 0x18c (396) is read back as 100 / 100 = 1.0, which skips the mirroring on read.
		table.addOrUpdate(new ShapeOption(0x18c, 100L));
		table.removeByKey(0x18d);
		table.removeByKey(0x18e);
		table.removeByKey(0x18f);
		table.removeByKey(0x190);
		if (gradient.getGradientShape() == 1
			|| gradient.getGradientShape() == 3)
		{
			// Keys 0x18d to 0x190 (397 to 400) are the fill rectangle edges that reading uses for
			// shape 5. A topLeft.x of 0.5 is stored as 32768.
			final BoundsF bf = gradient.getFillBounds().getBounds();
			table.add(new ShapeOption(0x18d, TypeHelper.toUnsignedLong(bf.topLeft.x * 65536f, 13)));
			table.add(new ShapeOption(0x18e, TypeHelper.toUnsignedLong(bf.topLeft.y * 65536f, 13)));
			table.add(new ShapeOption(0x18f, TypeHelper.toUnsignedLong(bf.getBottomRight().x * 65536f, 13)));
			table.add(new ShapeOption(0x190, TypeHelper.toUnsignedLong(bf.getBottomRight().y * 65536f, 13)));
		}
		// Any tile flip other than 0 or -1 only triggers a warning.
		if (gradient.getTileFlip() != 0 && gradient.getTileFlip() != -1)
			writer.sendWarning2("Non default GradientFormat.TileFlip is not implemented for saving to PPT yet.", 2);
	}
}
