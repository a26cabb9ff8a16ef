/*
 * Imports one master page in a fixed order: its attributes first, then the section built from its
 * page layout, then an optional duplicate check, then registration, then its children.
 * attachSection needs the page-layout name read from the attributes, and the duplicate check reads
 * that section's properties, so the steps cannot be reordered.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class MasterPageParser
{
	private static final KeywordTable ELEMENT_NAMES = new KeywordTable(
		"page-layout-name",
		"next-style-name",
		"style-name",
		"header",
		"header-left",
		"footer",
		"footer-left",
		"footer-first",
		"header-first",
		"animate",
		"animateColor",
		"animateMotion",
		"animateTransform",
		"audio",
		"command",
		"iterate",
		"par",
		"seq",
		"set",
		"transitionFilter",
		"scene",
		"a",
		"caption",
		"circle",
		"connector",
		"control",
		"custom-shape",
		"ellipse",
		"frame",
		"g",
		"layer-set",
		"line",
		"measure",
		"page-thumbnail",
		"path",
		"polygon",
		"polyline",
		"rect",
		"regular-polygon",
		"forms",
		"notes");

	static void importMasterPage(ImportContext h) throws Exception
	{
		final SectionInfo masterPage = new SectionInfo();

		readMasterPageAttributes(h, masterPage);
		attachSection(h, masterPage);

		// Applies only when a next style is named. If different-first-page is already on, a mutual
		// pairing ends the import without registering the page; otherwise the flag is switched on.
		if (StringUtils.isNotEmpty(masterPage.getStyle()))
		{
			if (masterPage.getSection().getSectionProperties().getDifferentFirstPageHeaderFooter())
			{
				if (hasDuplicateMasterPage(h, masterPage))
				{
					return;
				}
			}
			else
			{
				masterPage.getSection().getSectionProperties().setDifferentFirstPageHeaderFooter(true);
			}
		}

		h.getMasterPages().add(masterPage);
		readMasterPageChildren(h, masterPage);
	}

	private static boolean hasDuplicateMasterPage(ImportContext h, SectionInfo masterPage)
	{
		SectionInfo nextPage;
		// A duplicate means the page named by this page's next style names this page as its own
		// next style, compared ordinally.
		if ((nextPage = h.getMasterPages().findByName(masterPage.getStyle())) != null &&
			StringFormatter.equals(nextPage.getStyle(), masterPage.getName(), StringComparison2.ORDINAL))
		{
			return true;
		}
		return false;
	}

	private static void attachSection(ImportContext h, SectionInfo masterPage)
	{
		ControlState pageLayout;
		// Looks up the style named by page-layout-name. If it is not a ControlState or has no
		// site, a fresh SectionProperties is used instead.
		SectionProperties layout = (pageLayout = MapUtil.safeCast(
			h.getStyles().findStyle(masterPage.getText(), null, h.getStyleScope(), true),
			ControlState.class)) != null && pageLayout.getSite() != null ? pageLayout.getSite() : new SectionProperties();

		masterPage.setSection(new Section(h.getDocument(), layout));
	}

	private static void readMasterPageAttributes(ImportContext h, SectionInfo masterPage)
	{
		ElementCursor2 reader;
		for (reader = h.getReader(); reader.moveToNextAttribute();)
		{
			// The shared section-name reader gets each attribute first, and the table is consulted
			// only when it does not take it.
			if (!ImportContext.readSectionName(reader, masterPage))
			{
				// Index 0 is page-layout-name and index 1 is next-style-name, which is normalized.
				// Index 2, style-name, is reported as unsupported. Every other index, including
				// names in the table that only apply to child elements, is warned as an unknown
				// attribute.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						masterPage.setText(reader.getValue());
						break;
					case 1:
						masterPage.setStyle(OdfValueUtils.normalizeStyleName(reader.getValue()));
						break;
					case 2:
						h.warnUnsupportedCurrent(256, false, "style:master-page");
						break;
					default:
						h.warnUnknownAttribute("master-page", reader.getLocalName());
						break;
				}
			}
		}
	}

	private static void readMasterPageChildren(ImportContext h, SectionInfo masterPage) throws Exception
	{
		ElementCursor2 reader = h.getReader();
		while (reader.moveToNextChild("master-page"))
		{
			// The local name is kept so the header/footer reader receives the exact element name.
			String localName = reader.getLocalName();
			switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
			{
				// Indices 3 to 8 are the header and footer variants, including the left and
				// first-page ones.
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					HeaderFooterReader.addHeaderFooter(h, masterPage, localName);
					break;
				// Indices 9 to 40 cover animation, drawing-shape, forms and notes elements, which
				// are reported as unsupported.
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
					h.warnUnsupportedCurrent(1, true, "style:master-page");
					break;
				default:
					// Any element not in the table is skipped.
					h.getReader().skip();
					break;
			}
		}
	}
}
