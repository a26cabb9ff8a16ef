/*
 * Reads the children of a table row's trPr element into TableProperties, matching each local name
 * by its index in the keyword table and storing it under a numeric key, through a setter, or
 * through the revision handler. When the load options ask to skip row properties, the reader warns
 * once and returns; unlisted children are skipped, and trHeight attributes go through readLength.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableRowPropertiesReader {
	/**
	 * Switch cases use positions in this list, so trHeight is 7, hRule 15 and val 16; inserting a
	 * name shifts every later case.
	 */
	private static final KeywordTable keywords = new KeywordTable("cnfStyle",
			"divId", "wBefore", "wAfter", "gridBefore", "gridAfter", "cantSplit", "trHeight", "tblHeader",
			"tblCellSpacing", "jc", "trPrChange", "del", "ins", "hidden", "hRule", "val");

	static void read(DocumentBuilderBase builder, TableProperties properties) {
		OoxmlReader reader = builder.getSpanBuilder();
		ComplianceSettings settings = builder.getOptionsProvider();

		if (builder.getLoadOptions().isSkipTableRowProperties()) {
			reader.warnUnsupported();
			return;
		}

		while (reader.moveToNextChild("trPr")) {
			switch (keywords.indexOf(reader.getLocalName())) {
			case 0:
				reader.warnUnsupported();
				break;
			case 1:
				properties.set(5015, reader.readIntValue());
				break;
			case 2:
				int widthBefore = reader.readWidthValue(settings);
				properties.setLeftPaddingAttr(widthBefore);
				properties.set(4251, widthBefore);
				break;
			case 3:
				properties.setRightPaddingValue(reader.readWidthValue(settings));
				break;
			case 4:
				properties.set(5104, reader.readIntValue());
				break;
			case 5:
				properties.set(5105, reader.readIntValue());
				break;
			case 6:
				// Stored negated, so cantSplit read as true sets 4360 to false.
				properties.set(4360, !reader.readBoolValue());
				break;
			case 7:
				readLength(properties, reader, settings);
				break;
			case 8:
				properties.set(4040, reader.readBoolValue());
				break;
			case 9:
				// Set only when a width was read; otherwise 4290 keeps its previous value.
				PreferredWidth value = reader.readOptionalWidth(settings);
				if (value != null)
					properties.set(4290, value);
				break;
			case 10:
				properties.setAlignment(WordEnumMapper.parseHorizontalAlignment(reader.getAttribute("val", null), settings));
				break;
			case 11:
				RevisionMarkupHandler.handleRowChange(builder, properties);
				break;
			case 12:
				RevisionMarkupHandler.handleRevision(builder, properties, 1);
				break;
			case 13:
				RevisionMarkupHandler.handleRevision(builder, properties, 0);
				break;
			case 14:
				properties.set(4520, Boolean.TRUE);
				break;
			default:
				reader.skip();
				break;
			}
		}
	}

	private static void readLength(TableProperties properties, OoxmlReader reader, ComplianceSettings settings) {
		int rule = 0;
		int height = 0;

		// Rule and height default to 0, and a val containing a space, such as "1 2", leaves height
		// 0; the pair is stored even if no attribute matched, and other attributes only warn.
		while (reader.hasNextAttribute()) {
			switch (keywords.indexOf(reader.getLocalName())) {
			case 15:
				rule = WordEnumMapper.parseHeightRule(reader.getValue());
				break;
			case 16:
				if (!StringFormatter.contains(reader.getValue(), " ", StringComparison2.ORDINAL))
					height = reader.readPointSpace(settings);
				break;
			default:
				reader.emitWarning(16777216, 9,
						StringFormatter.format("Unexpected attribute '{0}' is occurred while reading document, ignored.",
								reader.getLocalName()));
				break;
			}
		}

		properties.set(4120, new LengthValue2(rule, height));
	}
}
