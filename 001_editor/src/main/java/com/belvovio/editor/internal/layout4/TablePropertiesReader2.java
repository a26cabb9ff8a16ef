/*
 * Reads table property elements from an OOXML reader into a TableProperties object, mapping each
 * element or attribute to a numbered property. Every switch keys on the name's position in
 * TABLE_PROPERTY_NAMES, so all the readers share one index space: tblPr accepts positions 0 to 5
 * itself and passes the rest to readTableProperty, which handles 16 to 28. Transitional load
 * options cut parsing down to tblLayout inside tblPr and to a single warning for tblPrEx. The
 * strict entry point differs only in ignoring tblpPr attributes and skipping the default style
 * step.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class TablePropertiesReader2
{
	/**
	 * Case labels below are indexes into this list, so inserting or reordering a name shifts every
	 * later case: 0-5 are tblPr children, 6-15 tblpPr attributes, 16-28 shared table elements,
	 * 29-36 border and margin sides, and 37 the tblLayout type attribute.
	 */
	private static final KeywordTable TABLE_PROPERTY_NAMES = new KeywordTable(
		"tblStyle", "tblpPr", "tblOverlap", "bidiVisual", "tblStyleRowBandSize", "tblStyleColBandSize",
		"leftFromText", "rightFromText", "topFromText", "bottomFromText", "vertAnchor", "horzAnchor",
		"tblpXSpec", "tblpX", "tblpYSpec", "tblpY", "tblW", "jc", "tblCellSpacing", "tblInd",
		"tblBorders", "shd", "tblLayout", "tblCellMar", "tblLook", "tblPrChange", "tblPrExChange",
		"tblDescription", "tblCaption",
		"top", "left", "start", "bottom", "right", "end", "insideH", "insideV", "type");

	static void readTableProperties(DocumentBuilderBase b, TableProperties p)
	{
		parseTableProperties(b, p, false);
	}

	static void readTablePropertiesStrict(DocumentBuilderBase b, TableProperties p)
	{
		parseTableProperties(b, p, true);
	}

	private static void parseTableProperties(DocumentBuilderBase b, TableProperties p, boolean strict)
	{
		OoxmlReader r = b.getSpanBuilder();
		ComplianceSettings c = b.getOptionsProvider();

		// Returns the reader to the element before anything is read, so getLocalName below yields
		// the container's name, which isAt then tests on each step.
		r.moveToElement();
		if (b.getLoadOptions().isTransitional())
		{
			readTableLayoutOnly(b, p);
			return;
		}

		String ns = r.getLocalName();
		while (r.isAt(ns))
		{
			switch (TABLE_PROPERTY_NAMES.indexOf(r.getLocalName()))
			{
				case 0:
					p.setStyleId(b.findIndex(r.getAttribute("val", null), 11));
					break;
				case 1:
					// In strict mode the tblpPr attributes are not read at all.
					if (!strict)
						parseTableValues(r, p, c);
					break;
				// Only the value never writes this property, as false; any other value leaves it
				// unset.
				case 2:
					//tblOverlap
					if ("never".equals(r.getAttribute("val", null)))
						p.setProperty(4350, Boolean.FALSE);
					break;
				case 3:
					//bidiVisual
					p.setProperty(4380, r.readBoolValue());
					break;
				case 4:
					//tblStyleRowBandSize
					p.setProperty(4500, r.readIntValue());
					break;
				case 5:
					//tblStyleColBandSize
					p.setProperty(4510, r.readIntValue());
					break;
				default:
					readTableProperty(b, p);
					break;
			}
		}

		// The default style step runs only for the non-strict entry point.
		if (!strict)
			b.applyDefaultStyle(p, 3);
	}

	/**
	 * Only tblLayout is kept; every other child is reported through warnUnsupported.
	 */
	private static void readTableLayoutOnly(DocumentBuilderBase b, TableProperties p)
	{
		OoxmlReader r = b.getSpanBuilder();
		String ns = r.getLocalName();
		while (r.isAt(ns))
		{
			if ("tblLayout".equals(r.getLocalName()))
				parseTableLayoutValue(r, p);
			else
				r.warnUnsupported();
		}
	}

	/**
	 * Text distances (6-9) are read as point spaces, anchors and X/Y specs as enums, and X/Y
	 * positions go through applyFill; attributes with no case here are ignored without a warning.
	 */
	private static void parseTableValues(OoxmlReader r, TableProperties p, ComplianceSettings c)
	{
		while (r.moveToNextAttribute())
		{
			switch (TABLE_PROPERTY_NAMES.indexOf(r.getLocalName()))
			{
				//tblpPr
				case 6:
					p.setProperty(4210, r.readPointSpace(c));
					break;
				case 7:
					p.setProperty(4270, r.readPointSpace(c));
					break;
				case 8:
					p.setProperty(4220, r.readPointSpace(c));
					break;
				case 9:
					p.setProperty(4280, r.readPointSpace(c));
					break;
				case 10:
					p.setProperty(4160, EnumMappings.parseVAnchor(r.getValue()));
					break;
				case 11:
					p.setProperty(4150, EnumMappings.parseHAnchor(r.getValue()));
					break;
				case 12:
					p.setProperty(4180, EnumMappings.parseFrameHorizontal(r.getValue()));
					break;
				case 13:
					NodeTypeChecker.applyFill(p, 4170, r.readPointSpace(c));
					break;
				case 14:
					p.setProperty(4200, EnumMappings.parseFrameVertical(r.getValue()));
					break;
				case 15:
					NodeTypeChecker.applyFill(p, 4190, r.readPointSpace(c));
					break;
			}
		}
	}

	static void readTableLayout(DocumentBuilderBase b, TableProperties p)
	{
		OoxmlReader r = b.getSpanBuilder();
		if (b.getLoadOptions().isTransitional())
		{
			r.warnUnsupported();
			return;
		}

		// Every tblPrEx child goes through readTableProperty, so only positions 16-28 are kept and
		// names such as tblStyle are skipped here.
		while (r.isAt("tblPrEx"))
			readTableProperty(b, p);
	}

	private static void readTableProperty(DocumentBuilderBase b, TableProperties p)
	{
		OoxmlReader r = b.getSpanBuilder();
		// Handles the element the reader is on; any name outside positions 16-28 is skipped.
		switch (TABLE_PROPERTY_NAMES.indexOf(r.getLocalName()))
		{
			case 16:
				p.setProperty(4230, r.readPreferredWidth(b.getOptionsProvider()));
				break;
			case 17:
				//jc
				p.setAlignment(WordEnumMapper.parseHorizontalAlignment(r.getAttribute("val", null), b.getOptionsProvider()));
				break;
			case 18:
				//tblCellSpacing
				PreferredWidth pw;
				// Cell spacing is stored only when a width was actually read; a null result leaves
				// any earlier value in place.
				if ((pw = r.readOptionalWidth(b.getOptionsProvider())) != null)
					p.setProperty(4290, pw);
				break;
			case 19:
				//tblInd
				p.setProperty(4340, r.readWidthValue(b.getOptionsProvider()));
				break;
			case 20:
				//tblBorders
				parseTableBorders(r, p, b.getOptionsProvider());
				break;
			case 21:
				//shd
				p.setProperty(4330, r.readShading());
				break;
			case 22:
				//tblLayout
				parseTableLayoutValue(r, p);
				break;
			case 23:
				//tblCellMar
				parseCellMargins(r, p, b.getOptionsProvider());
				break;
			case 24:
				//tblLook
				p.setProperty(4140, TableLookReader.parseTableLook(r, b.getOptionsProvider()));
				break;
			// Both change elements go to the same revision handler.
			case 25:
			case 26:
				//tblPrChange, tblPrExChange
				RevisionMarkupHandler.handleTableRevision(b, p);
				break;
			case 27:
				//tblDescription
				p.setDescription(r.getAttribute("val", null));
				break;
			case 28:
				//tblCaption
				p.setTitle(r.getAttribute("val", null));
				break;
			default:
				r.skipElement();
				break;
		}
	}

	private static void parseTableBorders(OoxmlReader r, TableProperties p, ComplianceSettings c)
	{
		while (r.isAt("tblBorders"))
		{
			switch (TABLE_PROPERTY_NAMES.indexOf(r.getLocalName()))
			{
				case 29:
					//top
					p.setProperty(4050, r.readBorder());
					break;
				case 30:
					//left
					p.setProperty(4060, r.readBorder());
					break;
				// start and end write the same slots as left and right, after normalizeLevel on
				// the compliance settings, so when a side appears under both names the later
				// element wins.
				case 31:
					//start
					c.normalizeLevel();
					p.setProperty(4060, r.readBorder());
					break;
				case 32:
					//bottom
					p.setProperty(4070, r.readBorder());
					break;
				case 33:
					//right
					p.setProperty(4080, r.readBorder());
					break;
				case 34:
					//end
					c.normalizeLevel();
					p.setProperty(4080, r.readBorder());
					break;
				case 35:
					//insideH
					p.setProperty(4090, r.readBorder());
					break;
				case 36:
					//insideV
					p.setProperty(4100, r.readBorder());
					break;
				default:
					r.skipElement();
					break;
			}
		}
	}

	private static void parseTableLayoutValue(OoxmlReader r, TableProperties p)
	{
		while (r.moveToNextAttribute())
		{
			switch (TABLE_PROPERTY_NAMES.indexOf(r.getLocalName()))
			{
				// Only "fixed" yields false; any other value yields true, and a missing type
				// attribute leaves the property untouched.
				case 37:
					//type
					p.setProperty(4240, !"fixed".equals(r.getValue()));
					break;
			}
		}
	}

	private static void parseCellMargins(OoxmlReader r, TableProperties p, ComplianceSettings c)
	{
		// top and bottom go to the cell spacing setters, left and start to setIndent, and right
		// and end to setLeftIndent; as with borders, a later duplicate side overwrites the earlier
		// one.
		while (r.isAt("tblCellMar"))
		{
			switch (TABLE_PROPERTY_NAMES.indexOf(r.getLocalName()))
			{
				case 29:
					//top
					p.setCellSpacingTop(r.readWidthValue(c));
					break;
				case 30:
					//left
					p.setIndent(r.readWidthValue(c));
					break;
				case 31:
					//start
					c.normalizeLevel();
					p.setIndent(r.readWidthValue(c));
					break;
				case 32:
					//bottom
					p.setCellSpacingBottom(r.readWidthValue(c));
					break;
				case 33:
					//right
					p.setLeftIndent(r.readWidthValue(c));
					break;
				case 34:
					//end
					c.normalizeLevel();
					p.setLeftIndent(r.readWidthValue(c));
					break;
				default:
					r.skipElement();
					break;
			}
		}
	}
}
