/*
 * Reads the attributes of the current element from an OoxmlReader once, at construction, into
 * fields, and then exposes them through read-only getters. Each attribute's local name is looked
 * up in a keyword table, and the index it yields picks the field to set; alternate spellings of
 * one attribute share a case.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class CommentInfo {
	private int id = -1;
	private DateValue kind = DateValue.DEFAULT;
	private String name = "";
	private String author = "";
	private String initials = "";
	private String date = "";
	private int colFirst = -1;
	private int colLast = -1;
	private String type = "";
	private int editorGroup = 0;
	private String singleUser = "";
	private int displacedByCustomXml = 2;

	/**
	 * The position of each name in this table is the case label used by the constructor's switch,
	 * so inserting or reordering names shifts every case after it.
	 */
	private static final KeywordTable ATTRIBUTE_NAMES =
					new KeywordTable("id", // 0
									"date", // 1
									"createdate", // 2
									"name", // 3
									"author", // 4
									"initials", // 5
									"original", // 6
									"colFirst", // 7
									"col-first", // 8
									"colLast", // 9
									"col-last", // 10
									"type", // 11
									"edGrp", // 12
									"ed", // 13
									"displacedByCustomXml" // 14
					);

	/**
	 * Reads the attributes of the current element.
	 */
	CommentInfo(OoxmlReader d) {
		// An unknown attribute name matches no case and is skipped, so its field keeps its
		// default; a repeated attribute overwrites the earlier value.
		while (d.hasNextAttribute()) {
			switch (ATTRIBUTE_NAMES.indexOf(d.getLocalName())) {
				case 0: // id
				{
					int val = d.readInt();
					if (val < 0) {
						d.emitWarning(16777216, 14, "Negative Ids are not supported by AW, Id was corrected to positive value");
						// After the warning, the id keeps its magnitude: for example, -7 becomes
						// 7.
						val = Math.abs(val);
					}

					id = val;
					break;
				}

				// Both spellings are parsed into kind, so if both attributes are present, the one
				// read later wins.
				case 1: // date
				case 2: // createdate
					kind = NumberFormatter.parseDate(d.getValue());
					break;

				case 3: // name
					name = d.getValue();
					break;

				case 4: // author
					author = d.getValue();
					break;

				case 5: // initials
					initials = d.getValue();
					break;

				case 6: // original
					// The date field stores the raw text of the "original" attribute, not the
					// parsed date attribute.
					date = d.getValue();
					break;

				case 7: // colFirst
				case 8: // col-first
					colFirst = d.readInt();
					break;

				case 9: // colLast
				case 10:  // col-last
					colLast = d.readInt();
					break;

				case 11: // type
					type = d.getValue();
					break;

				case 12: // edGrp
					editorGroup = OptionValueMaps.parseProtectionTarget(d.getValue());
					break;

				case 13:  // ed
					singleUser = d.getValue();
					break;

				case 14: // displacedByCustomXml
					displacedByCustomXml = OptionValueMaps.parseNavigationDirection(d.getValue());
					break;
			}
		}
	}

	final int getId() {
		return id;
	}

	final DateValue getKind() {
		return kind;
	}

	final String getName() {
		return name;
	}

	final String getAuthor() {
		return author;
	}

	final String getInitials() {
		return initials;
	}

	final String getDate() {
		return date;
	}

	final int getColFirst() {
		return colFirst;
	}

	final int getColLast() {
		return colLast;
	}

	final String getType() {
		return type;
	}

	final String getSingleUser() {
		return singleUser;
	}

	final int getEditorGroup() {
		return editorGroup;
	}

	final int getDisplacedByCustomXml() {
		return displacedByCustomXml;
	}

	/**
	 * The id starts at -1, so this is false until a non-negative id has been read.
	 */
	final boolean hasId() {
		return id >= 0;
	}

	final boolean isWordComment() {
		return ("Word.Comment".equals(type) && id >= 0);
	}
}
