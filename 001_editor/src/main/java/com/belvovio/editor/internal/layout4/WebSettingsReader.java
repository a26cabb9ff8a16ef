/*
 * Reads the web-settings part into the document's settings. It opens the part named by the
 * converter's metrics and returns if there is none. While the reader stays inside webSettings, it
 * dispatches on each child's name through a keyword table, then pops the reader. Frameset and div
 * children go to their own readers; the other children each set one settings field from a boolean,
 * integer or val attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class WebSettingsReader
{
	private static final KeywordTable WebSettingsKeys;

	static
	{
		WebSettingsKeys = new KeywordTable("frameset", "divs", "encoding", "optimizeForBrowser", "relyOnVML", "allowPNG", "doNotRelyOnCSS", "doNotSaveAsSingleFile", "doNotOrganizeInFolder", "doNotUseLongFileNames", "pixelsPerInch", "targetScreenSz");
	}

	static void readWebSettings(DocumentConverter converter) throws Exception
	{
		OoxmlReader reader = converter.openPart(converter.getMetrics().getPartName());
		if (reader == null)
		{
			return;
		}
		DocumentBase document = converter.getDocument();
		DocumentSettings2 settings = document.getSettings();
		while (reader.isElement("webSettings"))
		{
			// The index follows the keyword order. Unknown names are skipped whole, so the loop
			// keeps moving forward.
			switch (WebSettingsKeys.indexOf(reader.getLocalName()))
			{
			case 0:
				Frameset frames = new Frameset();
				// The frameset is attached to the document before it is read, so the frameset
				// reader fills the attached object.
				frames.setKind(2);
				((Document)document).setFrameset(frames);
				FramesetXmlReader.readFrameset(converter, frames, true);
				break;

			case 1:
				WordDivReader.readDivs(converter);
				break;

			case 2:
				settings.authorText = reader.getAttribute("val", null);
				break;

			case 3:
				settings.useTrueTypeCompression = reader.readBoolValue();
				// Scans the element's remaining attributes. Each target attribute marks the option
				// and overwrites compressionLevel, so the last one wins.
				while (reader.moveToNextAttribute())
				{
					if ("target".equals(reader.getLocalName()))
					{
						converter.getOptions().markTarget();
						settings.compressionLevel = OptionValueMaps.parseHtmlVersion(reader.getValue());
					}
				}
				break;

			case 4:
				settings.embedImages = reader.readBoolValue();
				break;

			case 5:
				settings.optimizeForWeb = reader.readBoolValue();
				break;

			case 6:
				settings.stripPersonalInfo = reader.readBoolValue();
				break;

			case 7:
				settings.updateFieldsOnOpen = reader.readBoolValue();
				break;

			case 8:
				settings.hideDocumentProperties = reader.readBoolValue();
				break;

			case 9:
				settings.macroSecurity = reader.readBoolValue();
				break;

			case 10:
				settings.dpi = reader.readIntValue();
				break;

			case 11:
				settings.precision = ValueConverter.parse(reader.getAttribute("val", null));
				break;

			default:
				reader.skipElement();
				break;
			}
		}
		converter.popReader();
	}
}
