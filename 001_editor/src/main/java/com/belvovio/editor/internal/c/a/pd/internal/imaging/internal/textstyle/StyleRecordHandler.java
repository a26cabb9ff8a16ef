/*
 * Decodes one style record from the stream into a StyleRecord node and registers it with the
 * document's root styles. After the record index and style id are read, the id selects a layout.
 * Id 1 reads a single color; ids 7 and 8 read a marker pattern with two colors; ids 9 and 10 read
 * a pattern sized by two unsigned shorts; id 11 reads a texture-based pattern; id 2 reads a
 * gradient with its stops. The file version decides field widths and the skips between fields, so
 * each read and seek must stay in this order for later reads to land on the right bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrreader.CdrStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormanagement.ColorProfileResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.styles.StyleColor;
import com.belvovio.editor.internal.c.a.pd.internal.styles.ColorGradient;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.styles.ImagePattern;
import com.belvovio.editor.internal.io.streams.Stream2;

public class StyleRecordHandler extends RecordHandler
{
	@Override
	protected void handle(CdrStreamReader reader, CdrDocument2 document, Node2 node, int level)
	{
		StyleRecord style = TypeHelper.tryCast(node, StyleRecord.class);
		if (style == null)
		{
			return;
		}
		// This first value is the key under which the finished style is registered in the root
		// node's styles at the end.
		int index = reader.readInt32();
		// never updated here, so the record id checks below compare against 0
		int lookAheadIndex = 0;
		Stream2 stream = reader.getStream();
		int version = document.getVersion();
		// Version 1300 and later carry eight extra bytes before the style id. Every seek(n, 1) in
		// this method skips n bytes from the current position.
		if (version >= 1300)
		{
			stream.seek(8, 1);
		}
		short styleId = reader.readInt16();
		int arrowLength = 0, typeUp = 0, typeDown = 0;
		StyleColor fillColor = new StyleColor(), outlineColor = new StyleColor();
		ImagePattern arrow = null;
		double width = 0, height = 0;

		ColorGradient myColors = new ColorGradient();

		// An id without a case reads nothing further and leaves empty colors, an empty gradient
		// and a null decoration on the record.
		switch (styleId)
		{
			case 1:
				// Style1
				stream.seek(version >= 1300 ? 13 : 2, 1);

				// A solid style: after a skip of 13 or 2 bytes, only the primary color is read.
				fillColor = reader.readColor(version);
				break;

			case 8:
			case 7:
				if (version >= 1300)
				{
					stream.seek(8, 1);
				}
				else
				{
					stream.seek(2, 1);
				}
				// This int32 becomes ImagePattern's first argument; the two integers after it
				// become the size pair.
				int fillId = reader.readInt32();
				arrowLength = reader.readInteger(document.getColorDepth());

				typeUp = reader.readInteger(document.getColorDepth());

				double gap = 0d;
				double adjust = 0d;
				// Before version 900 the two int16 values are taken as hundredths, so 150 becomes
				// 1.5. From 900 on those four bytes are skipped and both values stay 0.
				if (version < 900)
				{
					double val1 = reader.readInt16();
					gap = val1 / 100;
					double val2 = reader.readInt16();
					adjust = val2 / 100;
				}
				else
				{
					stream.seek(4, 1);
				}

				double margin = reader.readInt16();
				margin /= 100;

				byte markerStyle = reader.readByte();

				// Sizes are divided by 1000 before version 600 and by 254000 from then on, so 2000
				// in an older file and 508000 in a newer one both give 2.0. When bit 0x04 of the
				// marker style is set in a pre-900 file, the raw values are taken as hundredths
				// instead: 250 gives 2.5 and isReserve becomes true.
				width = arrowLength / (version < 600 ? 1000.0 : 254000.0);
				height = typeUp / (version < 600 ? 1000.0 : 254000.0);
				boolean isReserve = false;
				if (((markerStyle & 0xFF) & 0x04) != 0 && version < 900)
				{
					isReserve = true;
					width = (double) arrowLength / 100;
					height = (double) typeUp / 100;
				}

				stream.seek(version >= 1300 ? 6 : 1, 1);

				fillColor = reader.readColor(version);

				if (version >= 1300)
				{
					if (lookAheadIndex != 148 && (version < 1600 || lookAheadIndex != 140))
					{
						stream.seek(10, 1);
					}
					else
					{
						stream.seek(31, 1);
					}
				}
				outlineColor = reader.readColor(version);

				arrow = new ImagePattern(fillId, width, height, isReserve, gap, adjust, margin, markerStyle);
				break;
			case 9:
				if (version < 600)
				{
					// Before version 600, id 9 is stored as 10, though this case's own layout is
					// still read.
					styleId = 10;
				}

				stream.seek(2, 1);
				// This value is kept only for pre-600 files. From 600 on it is replaced by the
				// unsigned short read after the 17 or 21 byte skip, which becomes ImagePattern's
				// first argument.
				arrowLength = reader.readUnsignedShort(document.getColorDepth());
				if (version >= 1600)
				{
					stream.seek(26, 1);
				}
				else if (version >= 1300)
				{
					stream.seek(2, 1);
				}

				typeUp = reader.readUnsignedShort(document.getColorDepth());
				typeDown = reader.readUnsignedShort(document.getColorDepth());

				gap = 0d;
				adjust = 0d;
				if (version < 900)
				{
					gap = ((double) reader.readInt16()) / 100;
					adjust = ((double) reader.readInt16()) / 100;
				}
				else
				{
					stream.seek(4, 1);
				}

				margin = (double) reader.readInt16() / 100;

				markerStyle = reader.readByte();

				width = typeUp / (version < 600 ? 1000.0 : 254000.0);
				height = typeDown / (version < 600 ? 1000.0 : 254000.0);
				isReserve = false;
				if (((markerStyle & 0xFF) & 0x04) != 0 && version < 900)
				{
					isReserve = true;
					width = (double) typeUp / 100;
					height = (double) typeDown / 100;
				}

				stream.seek(version >= 1300 ? 17 : 21, 1);

				if (version >= 600)
				{
					arrowLength = reader.readUnsignedShort(document.getColorDepth());
				}

				arrow = new ImagePattern(arrowLength, width, height, isReserve, gap, adjust, margin, markerStyle);
				break;

			case 10:
				if (version >= 1300)
				{
					// From 1300 on, the tagged blocks are skipped first, and the stream is then
					// moved four bytes back before the three unsigned shorts are read.
					skipRecords(document, reader);
					stream.seek(-4, 1);
				}
				else
				{
					stream.seek(2, 1);
				}

				arrowLength = reader.readUnsignedShort(document.getColorDepth());
				typeUp = reader.readUnsignedShort(document.getColorDepth());
				typeDown = reader.readUnsignedShort(document.getColorDepth());

				gap = 0d;
				adjust = 0d;
				if (version < 900)
				{
					gap = ((double) reader.readInt16()) / 100;
					adjust = ((double) reader.readInt16()) / 100;
				}
				else
				{
					stream.seek(4, 1);
				}

				margin = (double) reader.readInt16() / 100;

				markerStyle = reader.readByte();

				width = typeUp / (version < 600 ? 1000.0 : 254000.0);
				height = typeDown / (version < 600 ? 1000.0 : 254000.0);
				isReserve = false;
				if (((markerStyle & 0xFF) & 0x04) != 0 && version < 900)
				{
					isReserve = true;
					width = (double) typeUp / 100;
					height = (double) typeDown / 100;
				}

				stream.seek(version >= 1300 ? 17 : 21, 1);

				if (version >= 600)
				{
					arrowLength = reader.readUnsignedShort(document.getColorDepth());
				}

				arrow = new ImagePattern(arrowLength, width, height, isReserve, gap, adjust, margin, markerStyle);
				break;

			case 11:
				if (version < 600)
				{
					styleId = 10;
				}

				if (version >= 1300)
				{
					stream.seek(lookAheadIndex == 398 ? 36 : 1, 1);
				}
				else
				{
					stream.seek(2, 1);
				}

				int textureId = reader.readInt32();
				// Pre-600 files keep these defaults: a reserved 1.0 by 1.0 pattern whose first
				// argument is the int32 read above. From 600 on, the sizes and flags are read as
				// for ids 9 and 10, and that id is replaced by an unsigned short.
				width = 1.0;
				height = 1.0;
				isReserve = true;
				gap = 0d;
				adjust = 0d;
				margin = 0d;
				markerStyle = 0;
				if (version >= 600)
				{
					typeUp = reader.readUnsignedShort(document.getColorDepth());
					typeDown = reader.readUnsignedShort(document.getColorDepth());
					if (version < 900)
					{
						gap = ((double) reader.readInt16()) / 100;
						adjust = ((double) reader.readInt16()) / 100;
					}
					else
					{
						stream.seek(4, 1);
					}

					margin = (double) reader.readInt16() / 100;

					markerStyle = reader.readByte();

					width = typeUp / 254000.0;
					height = typeDown / 254000.0;
					isReserve = false;
					if (((markerStyle & 0xFF) & 0x04) != 0 && version < 900)
					{
						isReserve = true;
						width = (double) typeUp / 100;
						height = (double) typeDown / 100;
					}

					stream.seek(version >= 1300 ? 17 : 21, 1);

					textureId = reader.readUnsignedShort(document.getColorDepth());
				}

				arrow = new ImagePattern(textureId, width, height, isReserve, gap, adjust, margin, markerStyle);
				break;

			case 2:
				// Style2

				stream.seek(version >= 1300 ? 8 : 2, 1);
				// Gradient fields follow in order: a type byte; then a mode whose width and
				// leading skip depend on version (int16 after 17 bytes from 1300, int32 after 19
				// bytes from 600, int16 after 11 bytes before that); then angle, center, edge
				// offset, midpoint in hundredths and a stop count.
				myColors.setType(reader.readByte() & 0xFF);

				if (version >= 1300)
				{
					stream.seek(17, 1);
					myColors.setMode(reader.readInt16());
				}
				else if (version >= 600)
				{
					stream.seek(19, 1);
					myColors.setMode(reader.readInt32());
				}
				else
				{
					stream.seek(11, 1);
					myColors.setMode(reader.readInt16());
				}

				myColors.setAngle(reader.readCoordinate(document.getColorDepth()));
				myColors.setCenterX(reader.readInteger(document.getColorDepth()));
				myColors.setCenterY(reader.readInteger(document.getColorDepth()));

				if (version >= 600)
				{
					stream.seek(2, 1);
				}

				myColors.setEdgeOffset((byte) (reader.readUnsignedShort(document.getColorDepth()) & 0xFF) & 0xFF);
				myColors.setMidpoint((double) (reader.readByte() & 0xFF) / 100);
				stream.seek(1, 1);

				// The count is read as an unsigned short and then cast to short, so a count above
				// 32767 becomes negative and the loop reads no stops.
				short numStyle2Colors = (short) (reader.readUnsignedShort(document.getColorDepth()) & 0xFFFF);
				if (version >= 1300)
				{
					stream.seek(3, 1);
				}

				for (int i2 = 0; i2 < numStyle2Colors; i2++)
				{
					GradientStop myColor = new GradientStop();
					StyleColor color = reader.readColor(version);
					myColor.setColor(color);
					// set ICCBased
					color.setColorProfile(ColorProfileResolver.resolve(color, document.getColorProfiles()));

					if (version >= 1400)
					{
						stream.seek(26, 1);
					}
					else if (version >= 1300)
					{
						stream.seek(5, 1);
					}

					// Each stop position is stored in hundredths, so 5000 becomes 50.0.
					myColor.setPosition((double) (reader.readUnsignedShort(document.getColorDepth()) & 0xFFFF) / 100);

					if (version >= 1300)
					{
						stream.seek(3, 1);
					}

					myColors.getStops().addItem(myColor);
				}
				break;
		}

		// All fields are set on the record, and both colors get a profile resolved from the
		// document's color profiles, before the style is registered under its index.
		style.setIndex(index);
		style.setStyleId(styleId);
		style.setPrimary(fillColor);
		//set ICCBased profile
		style.getPrimary().setColorProfile(ColorProfileResolver.resolve(fillColor, document.getColorProfiles()));
		style.setSecondary(outlineColor);
		//set ICCBased profile
		style.getSecondary().setColorProfile(ColorProfileResolver.resolve(outlineColor, document.getColorProfiles()));
		style.setTertiary(myColors);
		style.setDecoration(arrow);
		document.getRootNode().getStyles().addStyle(index, style);
	}

	/**
	 * Skips tagged blocks from version 1300 on. Tag 1300 is followed by four skipped bytes, and
	 * tag 1600 by a length and that many bytes. A negative length stops the loop just after the
	 * length. Any other tag is stepped back over, so the stream rests at that tag's start. Older
	 * versions return at once.
	 */
	private void skipRecords(CdrDocument2 document, CdrStreamReader _reader)
	{
		if (document.getVersion() < 1300)
		{
			return;
		}

		boolean isDone = false;
		while (!isDone)
		{
			int recordIndex = _reader.readInt32();
			switch (recordIndex)
			{
				case 1300:
					_reader.getStream().seek(4, 1);
					break;
				case 1600:
					int len = _reader.readInt32();
					if (len < 0)
					{
						isDone = true;
						break;
					}
					_reader.getStream().seek(len, 1);
					break;
				default:
					_reader.getStream().seek(-4, 1);
					isDone = true;
					break;
			}
		}
	}
}
