/*
 * Reads document-level elements from an OOXML reader into settings and div records. Each method
 * loops while the reader is inside a given element and dispatches on the child's position in
 * divAttributeNames, so the case numbers depend on the order of that array. readDivList and
 * readDivAttributes call each other for nested child lists, passing the enclosing div's id as the
 * parent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class WordDivReader
{
	/**
	 * The index order is the contract with every switch below: moving or inserting a name shifts
	 * the cases that follow it.
	 */
	private static final KeywordTable divAttributeNames = new KeywordTable(new String[] { "rsidRoot",
			"rsid", "bookFoldPrinting", "bookFoldRevPrinting", "mirrorMargins", "printTwoOnOne", "top",
			"bottom", "left", "right", "blockQuote", "bodyDiv", "divsChild", "divBdr", "marLeft",
			"marRight", "marTop", "marBottom" });

	static void readRsids(OoxmlReader reader, DocumentSettings2 globals)
	{
		while (reader.isElement("rsids"))
		{

			String value;
			// Both values are parsed as hex words: rsidRoot sets printCopies, and each rsid is
			// added to fontTable.
			switch (divAttributeNames.indexOf(reader.getLocalName()))
			{
				case 0:
					value = reader.getAttribute("val", null);
					if (StringUtils.hasText(value))
						globals.printCopies = RtfValueHelper.parseHexWord(value);
					break;
				case 1:
					value = reader.getAttribute("val", null);
					if (StringUtils.hasText(value))
						globals.fontTable.add(RtfValueHelper.parseHexWord(value));
					break;
			}
			;
		}
	}

	static void readDivs(DocumentBuilderBase builder)
	{
		// Top-level divs get parent id 0.
		readDivList(builder, 0);
	}

	static void readDivType(DocumentBuilderBase builder, DocumentSettings2 globals)
	{
		OoxmlReader reader = builder.getSpanBuilder();
		// Each of the four flags sets outputMode only when true, so a later true flag overwrites
		// an earlier one. Other names are skipped.
		switch (divAttributeNames.indexOf(reader.getLocalName()))
		{
			case 2:
				if (reader.readBoolValue())
					globals.outputMode = 3;
				break;
			case 3:
				if (reader.readBoolValue())
					globals.outputMode = 4;
				break;
			case 4:
				if (reader.readBoolValue())
					globals.outputMode = 1;
				break;
			case 5:
				if (reader.readBoolValue())
					globals.outputMode = 2;
				break;
			default:
				reader.skip();
				break;
		}
		;
	}

	private static void readDivList(DocumentBuilderBase builder, int parentID)
	{
		OoxmlReader reader = builder.getSpanBuilder();
		// With skipDivs set, a warning is raised and nothing is read.
		if (builder.getLoadOptions().isSkipDivs())
		{
			reader.warnUnsupported();
			return;
		}

		// The element that is current on entry bounds the loop, so the same method serves the
		// top-level list and nested child lists.
		String targetName = reader.getLocalName();
		while (reader.isElement(targetName))
		{
			if ("div".equals(reader.getLocalName()))
			{
				// A missing id attribute gives -1.
				TableCellFormat div = new TableCellFormat(reader.getIntAttribute("id", -1));
				div.setValue(parentID);

				readDivAttributes(builder, div);
				// Empty borders are removed only after all attributes, including nested lists and
				// border elements, have been read.
				div.removeEmptyBorders();
				builder.getDocument().getPropertyCollection().add(div);
			}
			else
			{
				reader.skip();
			}
		}
	}

	private static void readDivBorders(DocumentBuilderBase builder, TableCellFormat div)
	{
		OoxmlReader reader = builder.getSpanBuilder();
		while (reader.isElement("divBdr"))
		{

			// Top, bottom, left and right map to separate border keys.
			switch (divAttributeNames.indexOf(reader.getLocalName()))
			{
				case 6:
					div.getBorders().put(1350, reader.readBorder());
					break;
				case 7:
					div.getBorders().put(1370, reader.readBorder());
					break;
				case 8:
					div.getBorders().put(1360, reader.readBorder());
					break;
				case 9:
					div.getBorders().put(1380, reader.readBorder());
					break;
				default:
					reader.skip();
					break;
			}
			;
		}
	}

	private static void readDivAttributes(DocumentBuilderBase builder, TableCellFormat div)
	{
		OoxmlReader reader = builder.getSpanBuilder();
		ComplianceSettings options = builder.getOptionsProvider();

		while (reader.isElement("div"))
		{

			switch (divAttributeNames.indexOf(reader.getLocalName()))
			{
				case 10:
					div.setPadding(1);
					break;
				case 11:
					div.setPadding(2);
					break;
				case 12:
					// Nested divs are added with this div's id as their parent, before this div
					// itself is added.
					readDivList(builder, div.getId());
					break;
				case 13:
					readDivBorders(builder, div);
					break;
				case 14:
					// Margins are read with readFontSize under the compliance options and stored
					// as Integer values.
					div.getBorders().put(1592, Integer.valueOf(reader.readFontSize(options)));
					break;
				case 15:
					div.getBorders().put(1593, Integer.valueOf(reader.readFontSize(options)));
					break;
				case 16:
					div.getBorders().put(1594, Integer.valueOf(reader.readFontSize(options)));
					break;
				case 17:
					div.getBorders().put(1595, Integer.valueOf(reader.readFontSize(options)));
					break;
				default:
					reader.skip();
					break;
			}
			;
		}
	}
}
