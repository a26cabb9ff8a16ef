package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Reads tables and table styles.
 * 
 */
final class TableReader {
	private static final KeywordTable tableElementNames = new KeywordTable("tblStyle", ""
			, "tblOverlap", ""
			, "bidiVisual", "tblStyleRowBandSize", "tblStyleColBandSize", "leftFromText"
			, "rightFromText", "topFromText", "bottomFromText", "vertAnchor"
			, "horzAnchor", "", "", ""
			, "", "", "", "tblCellSpacing"
			, "", "tblBorders", "", "tblLayout"
			, "", "", "annotation", "top"
			, "left", "bottom", "right", "insideH"
			, "insideV"
	);

	/**
	 * Reads table properties.
	 * 
	 * @param table
	 *            The table to which properties are applied.
	 * @param builder
	 *            An instance of {@link DocumentBuilderBase}.
	 */
	static void readTableProperties(TableProperties table, DocumentBuilderBase builder) {
		readTable(table, builder, false);
	}

	/**
	 * Reads table styles properties.
	 * 
	 * @param table
	 *            The table with applied style.
	 * @param builder
	 *            An instance of {@link DocumentBuilderBase}.
	 */
	static void readTableStyleProperties(TableProperties table, DocumentBuilderBase builder) {
		readTable(table, builder, true);
	}

	/**
	 * Reads table properties.
	 * 
	 * @param table
	 *            The table with applied style.
	 * @param builder
	 *            An instance of {@link DocumentBuilderBase}.
	 * @param isStyle
	 *            If <strong>true</strong> then table properties are read from table style, otherwise - from
	 *            table.
	 */
	private static void readTable(TableProperties table, DocumentBuilderBase builder, boolean isStyle) {
		OoxmlReader reader;
		(reader = builder.getSpanBuilder()).moveToElement();

		if (builder.getLoadOptions().shouldSkipProperties()) {
			reader.skipElement();
			return;
		}

		// default auto fit and table look
		if (!isStyle) {
			table.setAllowAutoFit(true);
			table.setProperty(4140, 1536);
		}

		// read properties
		String name = reader.getLocalName();
		while (reader.moveToNextChild(name)) {
			switch (tableElementNames.indexOf(reader.getLocalName())) {
			case 0: // table style
				table.setStyleId(builder.findIndex(reader.getAttribute("val", null), 11));
				break;

			case 1: // table position
				if (!isStyle)
					readTablePosition(table, reader);

				break;
			case 2: // table overlap
				if ("Never".equals(reader.getAttribute("val", null)))
					table.setProperty(4350, false);

				break;
			case 3:
				reader.skipElement();
				break;
			case 4: // bi directional table
				table.setProperty(4380, reader.readBoolValue());
				break;
			case 5: // row band size
				table.setProperty(4500, reader.readIntValue());
				break;
			case 6: // column band size
				table.setProperty(4510, reader.readIntValue());
				break;
			default:
				readTableProperty(table, builder);
				break;
			}
		}

		if (!isStyle)
			builder.applyDefaultStyle(table, 3);
	}

	/**
	 * Reads table position properties.
	 * 
	 * @exception IllegalArgumentException
	 *                If an unknown attribute is found.
	 */
	private static void readTablePosition(TableProperties table, OoxmlReader reader) {
		while (reader.moveToNextAttribute()) {
			switch (tableElementNames.indexOf(reader.getLocalName())) {
			case 7: // distance from text, left
				table.setProperty(4210, reader.readIntAttr());
				break;
			case 8: // distance from text, right
				table.setProperty(4270, reader.readIntAttr());
				break;
			case 9: // distance from text, top
				table.setProperty(4220, reader.readIntAttr());
				break;
			case 10: // distance from text, bottom
				table.setProperty(4280, reader.readIntAttr());
				break;
			case 11: // vertical anchor
				table.setProperty(4160, EnumMappings.parseVAnchor(reader.getValue()));
				break;
			case 12: // horizontal anchor
				table.setProperty(4150, EnumMappings.parseHAnchor(reader.getValue()));
				break;
			case 13:
				table.setProperty(4180, EnumMappings.parseFrameHorizontal(reader.getValue()));
				break;
			case 14:
				StyleResolver2.applyFill(table, 4170, reader.readIntAttr());
				break;
			case 15:
				table.setProperty(4200, EnumMappings.parseFrameVertical(reader.getValue()));
				break;
			case 16:
				StyleResolver2.applyFill(table, 4190, reader.readIntAttr());
				break;
			default:
				throw new IllegalArgumentException(
						new StringBuilder(
								"Specified argument was out of the range of valid values.\r\nParameter name: "
								).append(reader.getLocalName()).toString());
			}

		}
	}

	/**
	 * Reads nested nodes.
	 * 
	 * @param table
	 *            The table with applied style.
	 * @param builder
	 *            An instance of {@link DocumentBuilderBase}.
	 */
	static void readTableChildren(TableProperties table, DocumentBuilderBase builder) {
		OoxmlReader reader = builder.getSpanBuilder();
		while (reader.readChildElement("")) {
			readTableProperty(table, builder);
		}
	}

	/**
	 * Reads table properties.
	 * 
	 * @param table
	 *            The table with applied style.
	 * @param builder
	 *            An instance of {@link DocumentBuilderBase}.
	 */
	private static void readTableProperty(TableProperties table, DocumentBuilderBase builder) {
		OoxmlReader reader = builder.getSpanBuilder();
		switch (tableElementNames.indexOf(reader.getLocalName())) {
		case 17:
			table.setProperty(4230, reader.readPreferredWidth(null));
			break;
		case 18: // table jc
			table.setAlignment(WordEnumMapper.parseHorizontalAlignment(reader.getAttribute("val", null), null));
			break;
		case 19: { // table cell spacing
			PreferredWidth width;
			if ((width = reader.readPreferredWidth(null)) != null)
				table.setProperty(4290, width);

			break;
		}
		case 20:
			table.setProperty(4340, reader.readWidthValue(null));
			break;
		case 21: // table borders
			readTableBorders(table, reader);
			break;
		case 22:
			table.setProperty(4330, reader.readShading());
			break;
		case 23: // table layout
			readTableLayout(table, reader);
			break;
		case 24: // top, left, bottom and right widths
			readTableBorderSides(table, reader);
			break;
		case 25: // table look
			table.setProperty(4140, TableProperties.toggleFlagBits(RtfValueHelper.parseHexWord(
					reader.getAttribute("val", null))));
			break;
		case 26: // table annotation
			AnnotationReader.readInsertion(builder, table);
			break;
		default:
			reader.skipElement();
			break;
		}
	}

	/**
	 * Reads table borders.
	 * 
	 * @param table
	 *            The table with applied style.
	 * @param reader
	 *            An instance of {@link OoxmlReader}.
	 */
	private static void readTableBorders(TableProperties table, OoxmlReader reader) {
		while (reader.moveToNextChild("tblBorders")) {
			switch (tableElementNames.indexOf(reader.getLocalName())) {
			case 27: // table top border
				table.setProperty(4050, reader.readBorder());
				break;
			case 28: // table left border
				table.setProperty(4060, reader.readBorder());
				break;
			case 29: // table bottom border
				table.setProperty(4070, reader.readBorder());
				break;
			case 30: // table right border
				table.setProperty(4080, reader.readBorder());
				break;
			case 31: // table inner horizontal border
				table.setProperty(4090, reader.readBorder());
				break;
			case 32: // table inner vertical border
				table.setProperty(4100, reader.readBorder());
				break;
			default:
				reader.skipElement();
				break;
			}
		}
	}

	/**
	 * Reads table layout.
	 * 
	 * @param table
	 *            The table with applied style.
	 * @param reader
	 *            An instance of {@link OoxmlReader}.
	 */
	private static void readTableLayout(TableProperties table, OoxmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("type".equals(reader.getLocalName()))
				table.setProperty(4240, !"Fixed".equals(reader.getValue()));
		}
	}

	/**
	 * Reads the top, left, bottom and right widths.
	 * 
	 * @param table
	 *            The table with applied style.
	 * @param reader
	 *            An instance of {@link OoxmlReader}.
	 */
	private static void readTableBorderSides(TableProperties table, OoxmlReader reader) {
		while (reader.readChildElement("")) {
			switch (tableElementNames.indexOf(reader.getLocalName())) {
			case 27: // top
				table.setCellSpacingTop(reader.readWidthValue(null));
				break;
			case 28: // left
				table.setIndent(reader.readWidthValue(null));
				break;
			case 29: // bottom
				table.setCellSpacingBottom(reader.readWidthValue(null));
				break;
			case 30: // right
				table.setLeftIndent(reader.readWidthValue(null));
				break;
			default:
				reader.skipElement();
				break;
			}
		}
	}
}
