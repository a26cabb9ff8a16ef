/*
 * Reads the font table part of an OOXML document into the document's font info collection.
 * readFontTable opens the part unless the load options ignore the font table. It walks the
 * children of "fonts", hands each "font" element to readFont, and pops the reader afterwards.
 * readFont builds a FontInfo from the name attribute and fills it from the child elements, sending
 * the four embed elements to readEmbeddedFont. Element and attribute names in both methods are
 * matched by their index in one shared keyword table.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

/// <summary>
/// Loads records from the font table.
/// </summary>
final class FontTableReader
{
	/**
	 * The case numbers in every switch are positions in this list, so reordering or inserting
	 * entries changes which branch each name reaches.
	 */
	private static final KeywordTable attributeNames = new KeywordTable(
		"font",
		"altName",
		"panose1",
		"charset",
		"family",
		"notTrueType",
		"pitch",
		"sig",
		"embedRegular",
		"embedBold",
		"embedItalic",
		"embedBoldItalic",
		"usb0",
		"usb1",
		"usb2",
		"usb3",
		"csb0",
		"csb1");

	/// <summary>
	/// Reads the font table.
	/// </summary>
	/// <param name="context">The document reader.</param>
	static void readFontTable(DocumentConverter context) throws Exception
	{
		if (context.getLoadOptions().isFontTableIgnored())
			return;

		OoxmlReader reader;
		// When the part cannot be opened, the method returns before popReader, so popReader runs
		// only after a part was opened.
		if ((reader = context.openPart(context.getMetrics().getFontTablePart())) == null)
			return;

		FontInfoCollection fontInfos = context.getDocument().getFontInfos();

		while (reader.readNextChild("fonts"))
		{
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
				case 0 /* font */:
					fontInfos.zzZmG(readFont(context));
					break;
				default:
					reader.skipElement();
					break;
			}
		}

		context.popReader();
	}

	private static FontInfo readFont(DocumentConverter mainConverter)
	{
		OoxmlReader reader = mainConverter.getSpanBuilder();
		FontInfo font;
		// A font element without a name attribute yields a FontInfo named with an empty string
		// rather than null.
		font = new FontInfo(reader.getAttribute("name", ""));

		while (reader.readNextChild("font"))
		{
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
				case 1 /* altName */:
					font.setAltName(reader.getAttribute("val", null));
					break;
				case 2 /* panose1 */:
					String fixedStr;
					// The panose value is converted to a fixed 10-byte array only when it is
					// non-empty; otherwise the font keeps whatever panose it had.
					if (StringUtils.isNotNullOrEmpty(fixedStr = reader.getAttribute("val", null)))
						font.setPanose(RtfValueHelper.toFixedBytes(fixedStr, 10));
					break;
				case 3 /* charset */:
					String charsetStr;
					// Every "x" is removed before hex parsing, so "0x80" is parsed as "080".
					// Without a val attribute, the characterSet name is stored instead and the
					// options provider is notified.
					if (StringUtils.isNotNullOrEmpty(charsetStr = reader.getAttribute("val", null)))
						font.setCharset(RtfValueHelper.parseHexWord(charsetStr.replace("x", "")));
					else
					{
						if (StringUtils.isNotNullOrEmpty(charsetStr = reader.getAttribute("characterSet", "")))
						{
							font.zzXIB(charsetStr);
							mainConverter.getOptionsProvider().notifyCharacterSetName();
						}
					}				
					break;
				case 4 /* family */:
					font.setFamily(EnumNameMaps.parseDocxFontFamily(reader.getAttribute("val", null)));
					break;
				case 5 /* notTrueType */:
					// The element states that the font is not TrueType, so its boolean value is
					// inverted.
					font.isTrueType(!reader.readBoolValue());
					break;
				case 6 /* pitch */:
					font.setPitch(ValueConverter.parsePitch(reader.getAttribute("val", null)));
					break;
				case 7 /* sig */:
					// A fresh 24-byte signature holds six 4-byte slots at offsets 0, 4, 8, 12, 16
					// and 20. A slot whose attribute is absent stays zero, and unknown attributes
					// are ignored.
					font.setSignature(new byte[24]);
					while (reader.moveToNextAttribute())
					{
						switch (attributeNames.indexOf(reader.getLocalName()))
						{
							case 12 /* usb0 */:
								RtfValueHelper.writeHexBytes(reader.getValue(), font.getSignature(), 0);
								break;
							case 13 /* usb1 */:
								RtfValueHelper.writeHexBytes(reader.getValue(), font.getSignature(), 4);
								break;
							case 14 /* usb2 */:
								RtfValueHelper.writeHexBytes(reader.getValue(), font.getSignature(), 8);
								break;
							case 15 /* usb3 */:
								RtfValueHelper.writeHexBytes(reader.getValue(), font.getSignature(), 12);
								break;
							case 16 /* csb0 */:
								RtfValueHelper.writeHexBytes(reader.getValue(), font.getSignature(), 16);
								break;
							case 17 /* csb1 */:
								RtfValueHelper.writeHexBytes(reader.getValue(), font.getSignature(), 20);
								break;
							default:
								reader.getLocalName();
								break;
						}
					}

					break;
				case 8 /* embedRegular */:
					// Variants 0 to 3 stand for regular, bold, italic and bold italic.
					readEmbeddedFont(mainConverter, reader, font, 0);
					break;
				case 9 /* embedBold */:
					readEmbeddedFont(mainConverter, reader, font, 1);
					break;
				case 10 /* embedItalic */:
					readEmbeddedFont(mainConverter, reader, font, 2);
					break;
				case 11 /* embedBoldItalic */:
					readEmbeddedFont(mainConverter, reader, font, 3);
					break;
				default:
					reader.skipElement();
					break;
			}
		}

		return font;
	}

	private static void readEmbeddedFont(DocumentConverter context, OoxmlReader reader, FontInfo font, int variant)
	{
		String embedId = reader.getAttribute("id", null);
		String fontKey = reader.getAttribute("fontKey", null);
		boolean subsetted = reader.getBooleanAttribute("subsetted", false);
		byte[] blob = context.getResourceData(embedId);
		// When a fontKey attribute is present, the blob is processed with that key before caching;
		// otherwise it is cached exactly as read.
		if (fontKey != null)
			StyleResolver2.applyFontKey(blob, fontKey);

		font.zzZmG(context.cacheBlob(blob), 1, variant, subsetted);
	}
}
