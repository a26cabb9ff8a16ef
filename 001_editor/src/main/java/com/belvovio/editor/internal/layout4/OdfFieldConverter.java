/*
 * Turns ODF text field elements into field nodes appended to a paragraph. The cursor from the
 * import context must sit on the field element when convertField is called. The element's local
 * name picks a converter. Each converter reads the element's attributes, warns about the ones it
 * cannot map, and builds a field code. Most converters finish through emitField, which appends the
 * start, code, separator, result and end nodes and then skips the element. The shared lookup table
 * resolves element names, attribute names and some attribute values to the case numbers that every
 * switch in the class relies on.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlFactory;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import org.w3c.dom.Attr;
import org.w3c.dom.NodeList;

/**
 * Converts ODF field elements to Word fields.
 */
final class OdfFieldConverter
{
	/**
	 * Positions in this table are the case labels used by every switch below, so inserting,
	 * removing or reordering an entry shifts all later indexes and silently changes which branch
	 * runs. One table serves element names, attribute names and values, so "title" (25) and "name"
	 * (38) are reused across those roles.
	 */
	private static final KeywordTable fieldNameIndex = new KeywordTable(
			"bookmark-ref",
			"editing-cycles",
			"editing-duration",
			"keywords",
			"subject",
			"description",
			"a",
			"database-display",
			"database-next",
			"database-row-number",
			"sequence",
			"file-name",
			"template-name",
			"variable-set",
			"variable-get",
			"page-number",
			"author-name",
			"author-initials",
			"initial-creator",
			"date",
			"time",
			"print-date",
			"print-time",
			"creation-date",
			"creation-time",
			"title",
			"modification-time",
			"modification-date",
			"creator",
			"paragraph-count",
			"character-count",
			"page-count",
			"word-count",
			"text-input",
			"drop-down",
			"user-defined",
			"alphabetical-index-mark",
			"user-field-get",
			"name",
			"data-style-name",
			"display",
			"num-format",
			"num-letter-sync",
			"database-name",
			"table-name",
			"table-type",
			"value",
			"condition",
			"column-name",
			"",
			"connection-resource",
			"boolean-value",
			"date-value",
			"string-value",
			"time-value",
			"fixed",
			"ref-name",
			"formula",
			"key1",
			"key2",
			"key1-phonetic",
			"key2-phonetic",
			"main-entry",
			"string-value-phonetic",
			"page",
			"number",
			"direction",
			"text",
			"chapter",
			"number-no-superior",
			"number-all-superior",
			"target-frame-name",
			"href",
			"style-name",
			"visited-style-name",
			"actuate",
			"show",
			"type",
			"currency",
			"value-type",
			"label",
			"page-adjust",
			"select-page",
			"time-adjust",
			"date-adjust");

	/**
	 * Returns true when the element was converted here and false when its name matches no case, so
	 * the caller can handle it another way. Converters that end in emitField also move the cursor
	 * past the element.
	 */
	static boolean convertField(ImportContext context, Paragraph paragraph, RunProperties runProperties, Style style,
			RunProperties contentRunProperties, CompositeNode node) throws Exception
	{
		ElementCursor2 reader = context.getReader();

		switch (fieldNameIndex.indexOf(reader.getLocalName()))
		{
		case 0: //bookmark-ref
			convertBookmarkRef(context, paragraph, runProperties, style);
			return true;
		case 1: //editing-cycles
			// The fixed check reads an attribute of the current element, so it runs before
			// emitSimpleField reads the element text and skips the element.
			emitFixedMarker(context, "text:editing-cycles");
			emitSimpleField(context, paragraph, 24, "REVNUM", runProperties, style);
			return true;
		case 2: //editing-duration
			convertEditingDuration(context, paragraph, runProperties, style);
			return true;
		case 3: //keywords
			emitFixedMarker(context, "text:keywords");
			emitSimpleField(context, paragraph, 18, "KEYWORDS", runProperties, style);
			return true;
		case 4: //subject
			emitFixedMarker(context, "text:subject");
			emitSimpleField(context, paragraph, 16, "SUBJECT", runProperties, style);
			return true;
		case 5: //description
			emitFixedMarker(context, "text:description");
			emitSimpleField(context, paragraph, 19, "COMMENTS", runProperties, style);
			return true;
		case 6: //a
			convertHyperlink(context, paragraph, contentRunProperties, node, runProperties, style);
			return true;
		case 7: //database-display
			convertDatabaseDisplay(context, paragraph, runProperties, style);
			return true;
		case 8: //database-next
			convertDatabaseNext(context, paragraph, runProperties, style);
			return true;
		case 9: //database-row-number
			convertDatabaseRowNumber(context, paragraph, runProperties, style);
			return true;
		case 10: //sequence
			convertSequence(context, paragraph, runProperties, style);
			return true;
		case 11: //file-name
			convertFileName(context, paragraph, runProperties, style);
			return true;
		case 12: //template-name
			convertDisplayField(context, paragraph, runProperties, style);
			return true;
		case 13: //variable-set
			convertVariableSet(context, paragraph, runProperties, style);
			return true;
		case 14: //variable-get
			convertVariableGet(context, paragraph, runProperties, style);
			return true;
		case 15: //page-number
			convertPageNumber(context, paragraph, 33, "PAGE", runProperties, style);
			return true;
		case 16: //author-name
			emitFixedMarker(context, "text:author-name");
			emitSimpleField(context, paragraph, 60, "USERNAME", runProperties, style);
			return true;
		case 17: //author-initials
			emitFixedMarker(context, "text:author-initials");
			emitSimpleField(context, paragraph, 61, "USERINITIALS", runProperties, style);
			return true;
		case 18: //initial-creator
			emitFixedMarker(context, "text:initial-creator");
			emitSimpleField(context, paragraph, 17, "AUTHOR", runProperties, style);
			return true;
		case 19: //date
			convertDateTime(context, paragraph, "DATE", runProperties, style);
			return true;
		case 20: //time
			convertDateTime(context, paragraph, "TIME", runProperties, style);
			return true;
		case 21: //print-date
		// Both print-date and print-time reach the PRINTDATE converter, and creation and
		// modification pairs share one converter each in the same way; only the element name
		// passed through to warnings differs.
		case 22: //print-time
			convertDateTime(context, paragraph, "PRINTDATE", runProperties, style);
			return true;
		case 23: //creation-date
		case 24: //creation-time
			convertDateTime(context, paragraph, "CREATEDATE", runProperties, style);
			return true;
		case 25: //title
			emitFixedMarker(context, "text:title");
			emitSimpleField(context, paragraph, 15, "TITLE", runProperties, style);
			return true;
		case 26: //modification-time
		case 27: //modification-date
			convertDateTime(context, paragraph, "SAVEDATE", runProperties, style);
			return true;
		case 28: //creator
			emitFixedMarker(context, "text:creator");
			emitSimpleField(context, paragraph, 20, "LASTSAVEDBY", runProperties, style);
			return true;
		case 29: //paragraph-count
			convertCountField(context, paragraph, runProperties, style, "paragraph-count", 85, "DOCPROPERTY PARAGRAPHS");
			return true;
		case 30: //character-count
			convertCountField(context, paragraph, runProperties, style, "character-count", 85,
					"DOCPROPERTY CHARACTERSWITHSPACES");
			return true;
		case 31: //page-count
			convertCountField(context, paragraph, runProperties, style, "page-count", 26, "NUMPAGES");
			return true;
		case 32: //word-count
			convertCountField(context, paragraph, runProperties, style, "word-count", 27, "NUMWORDS");
			return true;
		case 33: //text-input
			convertTextInput(context, paragraph, runProperties, style);
			return true;
		case 34: //drop-down
			convertDropDown(context, paragraph, runProperties, style);
			return true;
		case 35: //user-defined
			convertUserDefined(context, paragraph, runProperties, style);
			return true;
		case 36: //alphabetical-index-mark
			convertIndexMark(context, paragraph, reader);
			return true;
		case 37: //user-field-get
			convertUserField(context, paragraph, runProperties, style);
			return true;
		}

		// Names whose index matches no case above, including attribute-only entries of the shared
		// table, end up here.
		return false;
	}

	/**
	 * Builds a DOCVARIABLE field from the name attribute, e.g. name="Total" gives the code
	 * DOCVARIABLE "Total". The name stays empty when the attribute is missing, which gives
	 * DOCVARIABLE "".
	 */
	private static void convertUserField(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		ElementCursor2 reader = context.getReader();

		String loName = "";

		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 38: //name
				loName = reader.getValue();
				break;
			case 39: //data-style-name
			case 40: //display
				context.warnIgnored(1, false, "text:user-field-get");
				break;
			default:
				context.warnUnknownAttribute("text:user-field-get", reader.getLocalName());
			}
		}

		// The existing element text becomes the field result, because emitSimpleField reads it.
		String STRServiceName = StringFormatter.format("DOCVARIABLE \"{0}\"", loName);
		emitSimpleField(context, paragraph, 64, STRServiceName, runProperties, style);
	}

	/**
	 * Handles template-name. Only display="full" adds anything to the code: it becomes "\p". With
	 * any other display value, or without one, the code is empty, and appendTextRun then writes no
	 * code run at all.
	 */
	private static void convertDisplayField(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		ElementCursor2 reader = context.getReader();
		String display = reader.getAttribute("display", "name-and-extension");
		emitSimpleField(context, paragraph, 30, "full".equals(display) ? "\\p" : "", runProperties, style);
	}

	/**
	 * Reports a fixed attribute and then delegates building the code from the display attribute,
	 * which defaults to "name-and-extension", to OdfImportUtil.
	 */
	private static void convertFileName(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		ElementCursor2 reader = context.getReader();
		String sqName = "text:file-name";
		emitFixedMarker(context, sqName);
		String displayAttr = reader.getAttribute("display", "name-and-extension");
		emitSimpleField(context, paragraph, 29, OdfImportUtil.buildFileNameField(displayAttr), runProperties, style);
	}

	/**
	 * Warns about every attribute, because none of them maps onto MERGEREC. The result comes from
	 * the text children collected after the attribute loop.
	 */
	private static void convertDatabaseRowNumber(ImportContext context, Paragraph paragraph,
			RunProperties runProperties, Style style)
	{
		ElementCursor2 reader = context.getReader();

		while (reader.moveToNextAttribute())
		{
			String attrName = reader.getLocalName();
			switch (fieldNameIndex.indexOf(attrName))
			{
			case 41: //num-format
				context.warnIgnored(256, false, "text:database-row-number");
				break;
			case 42: //num-letter-sync
			case 43: //database-name
			case 44: //table-name
			case 45: //table-type
			case 46: //value
				context.warnIgnored(1, false, "text:database-row-number");
				break;
			default:
				context.warnUnknownAttribute("database-row-number", attrName);
			}
		}

		String text = collectText(context, "database-row-number");
		// The field is never locked here. emitField skips the element afterwards, after
		// collectText has already walked its children.
		emitField(context, paragraph, 44, "MERGEREC", text, runProperties, style, false);
	}

	private static void convertDatabaseNext(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		ElementCursor2 reader = context.getReader();

		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 43: //database-name
			case 44: //table-name
			case 45: //table-type
			case 47: //condition
				context.warnIgnored(1, false, "text:database-next");
				break;
			default:
				context.warnUnknownAttribute("text:database-next", reader.getLocalName());
			}
		}

		String text = collectText(context, "database-next");
		emitField(context, paragraph, 41, "NEXT", text, runProperties, style, false);
	}

	/**
	 * Maps column-name onto a MERGEFIELD code, e.g. column-name="City" gives MERGEFIELD City, with
	 * the collected child text as the result. Database and table attributes are only reported.
	 */
	private static void convertDatabaseDisplay(ImportContext context, Paragraph paragraph,
			RunProperties runProperties, Style style)
	{
		ElementCursor2 reader = context.getReader();
		// Stays null when the element has no column-name attribute.
		String column = null;

		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 39: //data-style-name
				context.warnIgnored(1, false, "text:database-display");
				break;
			case 48: //column-name
				column = reader.getValue();
				break;
			case 43: //database-name
			case 44: //table-name
			case 45: //table-type
				context.warnIgnored(1, false, "text:database-display");
				break;
			default:
				context.warnUnknownAttribute("text:database-display", reader.getLocalName());
			}
		}
		String text = collectText(context, "database-display");
		emitField(context, paragraph, 59, StringFormatter.format("MERGEFIELD {0}", column), text, runProperties, style,
				false);
	}

	/**
	 * Walks the children of the named element and concatenates the text nodes in document order.
	 * It warns on connection-resource and skips any other child element. Returns an empty string
	 * when no text child is found.
	 */
	private static String collectText(ImportContext context, String tag)
	{
		String text = "";
		ElementCursor2 reader = context.getReader();

		// The loop ends when the cursor runs out of children of tag, leaving the reader inside or
		// at the end of that element.
		while (reader.moveToNextChild(tag, 7))
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 49: //text content
				text = StringFormatter.format("{0}{1}", text, reader.getValue());
				break;
			case 50: //connection-resource
				context.warnIgnored(1, true, StringFormatter.format("text:{0}", tag));
				break;
			default:
				context.getReader().skip();
			}
		}
		return text;
	}

	/**
	 * Shared by the four count elements. tagName is used only for warnings, textTag is the field
	 * id and type is the starting field code.
	 */
	private static void convertCountField(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style, String tagName, int textTag, String type)
	{
		ElementCursor2 reader = context.getReader();

		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 41: //num-format
				// A numbering switch is added only for page-count (26) and word-count (27). The
				// DOCPROPERTY counts, which use 85, only warn. For example, word-count with
				// num-format gives NUMWORDS followed by the switch that toNumberingSwitch returns.
				if (textTag == 26 || textTag == 27)
					type = StringFormatter.format("{0}{1}", type,
							OdfImportUtil.toNumberingSwitch(reader.getValue()));
				else
					context.warnIgnored(256, false, tagName);
				break;
			case 42: //num-letter-sync
				context.warnIgnored(1, false, tagName);
				break;
			default:
				context.warnUnknownAttribute(tagName, reader.getLocalName());
			}
		}

		emitSimpleField(context, paragraph, textTag, type, runProperties, style);
	}

	/**
	 * Attributes other than the three checked below are passed over without any warning, unlike
	 * the switch-based converters.
	 */
	private static void convertEditingDuration(ImportContext context, Paragraph paragraph,
			RunProperties runProperties, Style style)
	{
		ElementCursor2 reader = context.getReader();
		String tag = "text:editing-duration";

		while (reader.moveToNextAttribute())
		{
			String loName = reader.getLocalName();

			if ("data-style-name".equals(loName))
			{
				context.warnIgnored(256, false, tag);
			}
			else if ("duration".equals(loName) || "fixed".equals(loName))
			{
				context.warnIgnored(1, false, tag);
			}
		}

		// Always produces EDITTIME with the element text as the result. The duration and fixed
		// values are not used.
		emitSimpleField(context, paragraph, 25, "EDITTIME", runProperties, style);
	}

	/**
	 * Maps a user-defined field onto DOCPROPERTY "name" with field id 85. Every value attribute is
	 * reported as ignored, so the result is the element's existing text.
	 */
	private static void convertUserDefined(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		String nameAttribute = "";
		ElementCursor2 reader = context.getReader();
		String tag = "text:user-defined";

		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 38: //name
				nameAttribute = reader.getValue();
				break;
			case 39: //data-style-name
			case 46: //value
			case 51: //boolean-value
			case 52: //date-value
			case 53: //string-value
			case 54: //time-value
			case 55: //fixed
				context.warnIgnored(1, false, tag);
				break;
			default:
				context.warnUnknownAttribute(tag, reader.getLocalName());
			}
		}

		String STRServiceName = StringFormatter.format("DOCPROPERTY \"{0}\"", nameAttribute);
		emitSimpleField(context, paragraph, 85, STRServiceName, runProperties, style);
	}

	/**
	 * Produces SEQ followed by the sequence name, e.g. name="Figure" gives SEQ Figure. Without a
	 * name the code is "SEQ ". The unprefixed tag is used only in unknown-attribute warnings.
	 */
	private static void convertSequence(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		String ref = ""; //name
		ElementCursor2 reader = context.getReader();

		String tag = "sequence";

		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 38: //name
				ref = reader.getValue();
				break;
			case 41: //num-format
			case 56: //ref-name
				context.warnIgnored(256, false, "text:sequence");
				break;
			case 42: //num-letter-sync
			case 57: //formula
				context.warnIgnored(1, false, "text:sequence");
				break;
			default:
				context.warnUnknownAttribute(tag, reader.getLocalName());
			}
		}

		String STRServiceName = StringFormatter.format("SEQ {0}", ref);
		emitSimpleField(context, paragraph, 12, STRServiceName, runProperties, style);
	}

	/**
	 * Reads the attribute directly instead of iterating over attributes, so the cursor position is
	 * not moved. Only the presence of fixed matters: its value is never read and nothing is
	 * locked.
	 */
	private static void emitFixedMarker(ImportContext context, String tag)
	{
		ElementCursor2 reader = context.getReader();
		String fixed = reader.getAttribute("fixed", null);
		if (fixed != null)
		{
			String attr = "text:fixed";
			context.warnUnsupported(1, false, tag, attr);
		}
	}

	/**
	 * Builds an XE index entry from string-value, key1 and key2. Unlike emitField it writes no
	 * separator, uses fresh run properties with no style or revision marks, and does not skip the
	 * element.
	 */
	private static void convertIndexMark(ImportContext context, Paragraph paragraph, ElementCursor2 reader)
	{
		String indexName = null;
		String xe1 = null;
		String xe2 = null;

		while (reader.moveToNextAttribute())
		{
			String value = reader.getValue();
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 53: //string-value
				indexName = value;
				break;
			case 58: //key1
				xe1 = value;
				break;
			case 59: //key2
				xe2 = value;
				break;
			case 60: //key1-phonetic
			case 61: //key2-phonetic
			case 62: //main-entry
			case 63: //string-value-phonetic
				context.warnIgnored(256, false, "text:alphabetical-index-mark");
				break;
			default:
				context.warnUnknownAttribute("alphabetical-index-mark", reader.getLocalName());
			}
		}

		// Each key adds a colon-prefixed level, e.g. string-value="Apple" with key1="Fruit" gives
		// XE "Apple:Fruit". When both keys are present the entry text comes first, then key1, then
		// key2.
		String subEntry = xe1 != null ? StringFormatter.format(":{0}", xe1) : "";
		String subEntry2 = xe2 != null ? StringFormatter.format(":{0}", xe2) : "";
		String STRServiceName = StringFormatter.format("XE \"{0}{1}{2}\"", (indexName), subEntry, subEntry2);

		// The start, code run and end are appended straight to the paragraph, bypassing
		// appendFieldChar and appendTextRun.
		paragraph.appendChild(new FieldStart(context.getDocument(), new RunProperties(), 4));
		paragraph.appendChild(new Run(context.getDocument(), STRServiceName, new RunProperties()));
		paragraph.appendChild(new FieldEnd(context.getDocument(), new RunProperties(), 4, false));
	}

	/**
	 * reference-format defaults to "text", and its value is looked up in the shared table. page or
	 * number gives PAGEREF name, direction gives REF name \p, and text gives REF name. For
	 * example, ref-name="Intro" with format page gives PAGEREF Intro.
	 */
	private static void convertBookmarkRef(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		ElementCursor2 reader = context.getReader();
		String format = reader.getAttribute("reference-format", "text");
		String refName = reader.getAttribute("ref-name", "");
		String name;

		switch (fieldNameIndex.indexOf(format))
		{
		case 64: //page
		case 65: //number
			name = StringFormatter.format("PAGEREF {0}", refName);
			emitSimpleField(context, paragraph, 37, name, runProperties, style);
			break;

		case 66: //direction
			name = StringFormatter.format("REF {0} \\p", refName);
			emitSimpleField(context, paragraph, 3, name, runProperties, style);
			break;

		case 67: //text
			name = StringFormatter.format("REF {0}", refName);
			emitSimpleField(context, paragraph, 3, name, runProperties, style);
			break;

		case 68: //chapter
		case 69: //number-no-superior
		case 70: //number-all-superior
			// Chapter-style formats have no mapping here, so only a warning is issued and no field
			// is appended.
			context.warnUnsupportedValue(256, "text:bookmark-ref", "text:reference-format", format);
			break;

		default:
			// The unrecognised format value is reported where an attribute name would normally go.
			context.warnUnknownAttribute("text:reference-format", format);
		}
	}

	/**
	 * Converts an a element. With the text prefix, its content is wrapped in a field: start,
	 * HYPERLINK code, separator, content as the result, then end. With the draw prefix, no field
	 * is written. Instead, href and target are stored on the context only while the content is
	 * read.
	 */
	private static void convertHyperlink(ImportContext context, Paragraph paragraph,
			RunProperties contentRunProperties, CompositeNode node, RunProperties runProperties, Style style)
			throws Exception
	{
		ElementCursor2 reader = context.getReader();
		// Each of the emit helpers below returns at once unless this prefix is "text", so the
		// prefix alone decides between the field path and the draw path.
		String prefix = reader.getPrefix();

		String hHref = "";
		String href = "";
		// Ref wrappers act as output parameters: readHyperlinkAttributes sets them, and the
		// updated values are read back next.
		Ref<String> refHRef = new Ref<>(hHref);
		Ref<String> refTarget = new Ref<>(href);

		readHyperlinkAttributes(context, reader, refHRef, refTarget);

		hHref = refHRef.get();
		href = refTarget.get();

		// The order start, code and separator must come before the content, and the end after it.
		// That way, the content read by InlineContentReader becomes the field result.
		emitTextFieldStart(context, paragraph, runProperties, style, prefix);
		emitHyperlinkField(context, paragraph, runProperties, style, prefix, hHref, href);

		// The context is set before the content is read and reset to null afterwards, so only
		// content nested in this link sees the link.
		if ("draw".equals(prefix))
		{
			context.setHRef(hHref);
			context.setTarget(href);
		}

		InlineContentReader.read(context, paragraph, "a", contentRunProperties, node);

		if ("draw".equals(prefix))
		{
			context.setHRef(null);
			context.setTarget(null);
		}
		emitTextFieldEnd(context, paragraph, runProperties, style, prefix);
	}

	/**
	 * Only target-frame-name and href are kept, and the href goes through normalizeUriPath first.
	 * Every other known attribute is reported as ignored.
	 */
	private static void readHyperlinkAttributes(ImportContext context, ElementCursor2 reader, Ref<String> refHRef,
			Ref<String> refTarget)
	{
		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 25: //title
			case 38: //name
			case 73: //style-name
			case 74: //visited-style-name
			case 75: //actuate
			case 76: //show
			case 77: //type
				context.warnIgnored(256, false, "a");
				break;

			case 71: //target-frame-name
				refTarget.set(reader.getValue());
				break;

			case 72: //href
				refHRef.set(OdfImportUtil.normalizeUriPath(reader.getValue()));
				break;

			default:
				context.warnUnknownAttribute("a", reader.getLocalName());
			}
		}
	}

	/**
	 * Runs after the inline content has been read. The fixed attribute is read again here, but
	 * appendFieldChar locks only field starts, so the value has no effect on the end.
	 */
	private static void emitTextFieldEnd(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style, String prefix)
	{
		if (!"text".equals(prefix))
			return;

		ElementCursor2 reader = context.getReader();

		String fixed = reader.getAttribute("fixed", null);
		boolean islocked = "true".equals(fixed);

		FieldEnd end = new FieldEnd(context.getDocument(), runProperties, 88, true);

		TrackedChangesReader.markRevision(context, end);
		appendFieldChar(context, paragraph, style, end, islocked);
	}

	/**
	 * Writes the code run and then the separator. The code is written only when an href is
	 * present, e.g. href H with target frame F gives HYPERLINK "H" \t "F". Without an href, the
	 * separator is still written, and the field code is empty.
	 */
	private static void emitHyperlinkField(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style, String prefix, String hRef, String href)
	{
		if (!"text".equals(prefix))
			return;

		if (StringUtils.hasValue(hRef))
		{
			String hyperlinkField = StringFormatter.format("HYPERLINK \"{0}\"", hRef);
			if (StringUtils.hasValue(href))
				hyperlinkField = StringFormatter.format("{0} \\t \"{1}\"", hyperlinkField, href);

			appendTextRun(context, paragraph, hyperlinkField, runProperties, style);
		}

		ElementCursor2 reader = context.getReader();

		String fixed = reader.getAttribute("fixed", null);
		boolean islocked = "true".equals(fixed);

		FieldSeparator separator = new FieldSeparator(context.getDocument(), runProperties, 88);

		TrackedChangesReader.markRevision(context, separator);
		appendFieldChar(context, paragraph, style, separator, islocked);
	}

	/**
	 * Appends the field start of a text-prefixed link, locked when fixed="true".
	 */
	private static void emitTextFieldStart(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style, String prefix)
	{
		if (!"text".equals(prefix))
			return;
		FieldStart start = new FieldStart(context.getDocument(), runProperties, 88);

		ElementCursor2 reader = context.getReader();

		String fixed = reader.getAttribute("fixed", null);
		boolean islocked = "true".equals(fixed);

		TrackedChangesReader.markRevision(context, start);
		appendFieldChar(context, paragraph, style, start, islocked);
	}

	/**
	 * Converts variable-set into a SET field that has no result, followed by a REF field that
	 * shows the value. A bookmark with the variable's name is added once, and the REF points at
	 * it. Nothing is written when the name is missing or display is "none".
	 */
	private static void convertVariableSet(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		String name = null;
		String bkName = null;
		String displayText = null;

		ElementCursor2 reader = context.getReader();

		// Ref wrappers carry the three attribute values back out of readVariableSetAttributes.
		Ref<String> refName = new Ref<>(name);
		Ref<String> refBookmarkName = new Ref<>(bkName);
		Ref<String> refDisplay = new Ref<>(displayText);

		readVariableSetAttributes(context, reader, refName, refBookmarkName, refDisplay);

		name = refName.get();
		bkName = refBookmarkName.get();
		displayText = refDisplay.get();

		// When string-value is absent or empty, the element's text is used as the value instead.
		if (!StringUtils.hasValue(bkName))
			bkName = reader.readText();

		if (StringUtils.hasValue(name))
		{
			if (!"none".equals(displayText))
			{
				String fixed = reader.getAttribute("fixed", null);
				boolean islocked = "true".equals(fixed);
				String bookmarkID = name;
				String setField = StringFormatter.format("SET {0} \"{1}\"", bookmarkID, bkName);
				// For example, name="x" with string-value="5" gives SET x "5" with an empty result
				// and then REF "x" with the result 5. Both use the same lock state.
				emitField(context, paragraph, 6, setField, "", runProperties, style, islocked);

				String refField = StringFormatter.format("REF \"{0}\"", bookmarkID);
				emitField(context, paragraph, 3, refField, bkName, runProperties, style, islocked);

				Document document = context.getDocument();

				// Checking existing bookmarks by name means that a variable set more than once
				// gets a single bookmark pair, placed at its first occurrence.
				if (document.getRange().getBookmarks().indexOf(name) == -1)
				{
					BookmarkStart bookmarkStart = new BookmarkStart(document, name);
					BookmarkEnd bookmarkEnd = new BookmarkEnd(document, name);

					paragraph.appendChild(bookmarkStart);
					paragraph.appendChild(bookmarkEnd);
				}
			}
		}
	}

	/**
	 * Fills the three Refs from name, display and string-value. Any other numeric or formula value
	 * is only reported, so the SET field always carries the string value.
	 */
	private static void readVariableSetAttributes(ImportContext context, ElementCursor2 reader, Ref<String> refName,
			Ref<String> refBookmarkName, Ref<String> refDisplay)
	{
		while (reader.moveToNextAttribute())
		{
			String value = reader.getValue();
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 38: //name
				refName.set(value);
				break;

			case 39: //data-style-name
			case 46: //value
			case 51: //boolean-value
			case 52: //date-value
			case 54: //time-value
			case 57: //formula
			case 78: //currency
			case 79: //value-type
				context.warnIgnored(1, false, "text:variable-set");
				break;

			case 40: //display
				refDisplay.set(value);
				break;

			case 53: //string-value
				refBookmarkName.set(value);
				break;

			default:
				context.warnUnknownAttribute("variable-set", reader.getLocalName());
			}
		}
	}

	/**
	 * Produces REF "name" with the element text as the result, so the document shows the last
	 * value at import time.
	 */
	private static void convertVariableGet(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		String refName = null;
		ElementCursor2 reader = context.getReader();

		// Attributes other than name, data-style-name and display produce no warning.
		while (reader.moveToNextAttribute())
		{
			String loName = reader.getLocalName();

			if ("name".equals(loName))
			{
				refName = reader.getValue();
			}
			else if ("data-style-name".equals(loName)
					|| "display".equals(loName))
			{
				context.warnIgnored(256, false, "text:variable-get");
			}
		}

		// Without a name, nothing is appended.
		if (!StringUtils.hasValue(refName))
			return;

		String fixed = reader.getAttribute("fixed", null);
		boolean islocked = "true".equals(fixed);

		String nameWithBackSlashes = StringFormatter.format("REF \"{0}\"", refName);

		emitField(context, paragraph, 3, nameWithBackSlashes, reader.readText(), runProperties, style, islocked);
	}

	/**
	 * Builds a drop-down form field: start, FORMDROPDOWN code, the form field node, then end, with
	 * no separator. The child elements are read only afterwards and update the form field object
	 * that is already in the paragraph.
	 */
	private static void convertDropDown(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style)
	{
		// A null runProperties falls back to the paragraph's run properties, and every node
		// appended here shares that one object.
		if (runProperties == null)
			runProperties = paragraph.getRunProperties();

		Document document = context.getDocument();
		FormField field = new FormField(document, new FormFieldProperties(), runProperties);

		paragraph.appendChild(new FieldStart(document, runProperties, 83));

		appendTextRun(context, paragraph, "FORMDROPDOWN", runProperties, style);
		paragraph.appendChild(field);

		paragraph.appendChild(new FieldEnd(document, runProperties, 83, false));

		ElementCursor2 reader = context.getReader();
		while (reader.moveToNextChild("drop-down", 7))
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 49: //text content
				// Text children are passed to the form field as they are met.
				field.zzVWv(reader.getValue());
				break;
			case 80: //label
				// Only the first 25 label values are kept. Each further label issues the same
				// warning again and is dropped.
				if (field.getDropDownItems().getCount() < 25)
					field.getDropDownItems().add(reader.getAttribute("value", ""));
				else
					context.reportWarning(1,
							"The first 25 elements in a dropdown form field have been imported to Aspose.Word model only. There can be a maximum of 25 items in a dropdown form field in OOXML and Aspose.Word model.");
				break;
			default:
				context.getReader().skip();
			}
		}
	}

	/**
	 * Builds a check box form field from a control into any composite node, not only a paragraph.
	 * The run properties fall back to the node's own when it is a paragraph, and otherwise to new
	 * ones.
	 */
	static void convertCheckBox(ImportContext context, CompositeNode node, NamedReference2 control,
			RunProperties runProperties, Style style)
	{
		if (runProperties == null)
		{
			Paragraph paragraph = MapUtil.castOrNull(node, Paragraph.class);

			runProperties = paragraph != null ? paragraph.getRunProperties() : new RunProperties();
		}

		FormField field = new FormField(context.getDocument(), new FormFieldProperties(), runProperties);

		// The box starts checked only when the control's source name is exactly "checked".
		if (StringUtils.hasValue(control.getSourceName()) && "checked".equals(control.getSourceName()))
			field.setChecked(true);

		// The size is the larger side, rounded, and exact sizing is set only when width equals
		// height. For example, width 12 and height 10 give size 12 and no exact size.
		field.setCheckBoxSize(MathUtil.round(Math.max(control.getWidth(), control.getHeight())));
		field.isCheckBoxExactSize(NumberUtil.areEqual(control.getWidth(), control.getHeight()));

		node.appendChild(new FieldStart(context.getDocument(), runProperties, 71));

		appendTextRun(context, node, "FORMCHECKBOX", runProperties, style);
		node.appendChild(field);
		node.appendChild(new FieldSeparator(context.getDocument(), runProperties, 71));
		node.appendChild(new FieldEnd(context.getDocument(), runProperties, 71, true));

		// Append the label text after the field, trimmed to the width left beside the check box.
		if (StringUtils.hasValue(control.getTargetName()))
		{
			// 8.5 is taken from the width as the room used by the box. A control narrower than
			// that gets no label run.
			double width = control.getWidth() - 8.5;
			if (width < 0)
				return;

			Run run = (Run) node.appendChild(new Run(context.getDocument(), control.getTargetName()));
			trimRunToWidth(run, width);
		}
	}

	/**
	 * Measures the run with its own font and size, then drops the last character until the text is
	 * narrower than width. A run trimmed to nothing is removed from its parent.
	 */
	private static void trimRunToWidth(Run run, double width)
	{
		ClusterContext context = run.getDocument().getTextMeasurer().getMeasurer(run.getFont().getName(),
				(float) run.getFont().getSize(), run.getFont().zzWoM());

		float sizeInPoint;
		while (true)
		{
			if (StringFormatter.isEmpty(run.getText()))
			{
				run.remove();
				return;
			}

			sizeInPoint = context.measureWidth(run.getText());
			if (sizeInPoint < width)
				return;

			run.setText(StringFormatter.remove(run.getText(), run.getText().length() - 1));
		}
	}

	/**
	 * Builds a text-input form field named from the description attribute. Its result is the
	 * element's inner markup, reduced to text by parseTextContent and written between separator
	 * and end.
	 */
	private static void convertTextInput(ImportContext context, Paragraph paragraph, RunProperties runProperties,
			Style style) throws Exception
	{
		if (runProperties == null)
			runProperties = paragraph.getRunProperties();

		FormField field = new FormField(context.getDocument(), new FormFieldProperties(), runProperties);
		field.zz2x().setTextInputType(TextFormFieldType.REGULAR);
		field.zz2x().setName(context.getReader().getAttribute("description", null));

		Document document = context.getDocument();
		paragraph.appendChild(new FieldStart(document, runProperties, 70));
		appendTextRun(context, paragraph, "FORMTEXT", runProperties, style);
		paragraph.appendChild(field);
		paragraph.appendChild(new FieldSeparator(document, runProperties, 70));

		// Reading the inner markup consumes the element's content, so no later skip is needed
		// here.
		String text = context.getReader().readInnerXml();
		String doc = XmlFactory.asString(text);

		String textContent = parseTextContent(doc);
		appendTextRun(context, paragraph, textContent, runProperties, style);
		paragraph.appendChild(new FieldEnd(document, runProperties, 70, true));
	}

	/**
	 * Flattens ODF inline markup into plain text. CR, LF and tab become spaces, the ends are
	 * trimmed, and runs of spaces collapse to one. Then text:line-break, text:tab and text:s turn
	 * into control characters.
	 */
	private static String parseTextContent(String doc) throws Exception
	{
		String textContent;
		textContent = StringFormatter.replace(doc, (char) 0x0D, (char) 0x20);
		textContent = StringFormatter.replace(textContent, (char) 0x0A, (char) 0x20);
		textContent = StringFormatter.replace(textContent, (char) 0x09, (char) 0x20);

		if (!StringUtils.isNullOrEmpty(textContent))
			textContent = StringFormatter.trim(textContent);

		// One pass of replace can leave double spaces when the run is long, so it repeats until
		// nothing changes. For example, five spaces shrink to three, then two, then one.
		while (!StringFormatter.areEqual(textContent, textContent.replace("  ", " ")))
		{
			textContent = textContent.replace("  ", " ");
		}

		StringBuilder resultString = new StringBuilder();

		org.w3c.dom.Node node;
		// A dummy root that declares the text prefix lets the text:* child elements parse. Only
		// direct children of that root are visited, so markup nested deeper is dropped.
		org.w3c.dom.Document document = XmlFactory.parse(new StringBuilder().append("<fake xmlns:text=\"uri\">")
				.append(textContent).append("</fake>").toString(), true);
		NodeList nodes = document.getFirstChild().getChildNodes();

		for (int i = 0; i < nodes.getLength(); i++)
		{
			node = nodes.item(i);
			if (XmlFactory.isNodeType(node, 4))
			{
				MapUtil.append(resultString, node.getNodeValue());
			}

			if (XmlFactory.isNodeType(node, org.w3c.dom.Node.ELEMENT_NODE))
			{
				if ("line-break".equals(node.getLocalName()))
				{
					MapUtil.append(resultString, ControlChar.LINE_BREAK);
				}

				if ("tab".equals(node.getLocalName()))
				{
					MapUtil.append(resultString, ControlChar.TAB);
				}

				// text:s stands for a run of spaces whose count comes from text:c, with a default
				// of 1. For example, text:c="3" appends ControlChar.zzzo three times. Since spaces
				// were collapsed earlier, this element is what keeps the wider spacing.
				if ("s".equals(node.getLocalName()))
				{
					int count = 1;
					Attr at = (Attr) node.getAttributes().getNamedItem("text:c");
					if (at != null)
						count = Integer.parseInt(at.getNodeValue());

					for (int j = 0; j < count; j++)
						MapUtil.append(resultString, ControlChar.zzzo);
				}
			}
		}
		return resultString.toString();
	}

	/**
	 * Every attribute is reported, because none changes the output. The code is the given type, so
	 * page-number always gives PAGE with its element text as the result.
	 */
	private static void convertPageNumber(ImportContext context, Paragraph paragraph, int textTag, String type,
			RunProperties runProperties, Style style)
	{
		ElementCursor2 reader = context.getReader();
		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 41: //num-format
			case 81: //page-adjust
			case 82: //select-page
				context.warnIgnored(256, false, "text:page-number");
				break;
			case 42: //num-letter-sync
			case 55: //fixed
				context.warnIgnored(1, false, "text:page-number");
				break;
			default:
				context.warnUnknownAttribute("page-number", reader.getLocalName());
			}
		}

		emitSimpleField(context, paragraph, 33, type, runProperties, style);
	}

	/**
	 * Converts date and time elements. A data style found by name has its text properties applied
	 * to runProperties, and its format is added as a \@ switch. The field id comes from
	 * FieldTypeResolver.resolve for the keyword, and fixed="true" locks the field.
	 */
	private static void convertDateTime(ImportContext context, Paragraph paragraph, String fieldEntity,
			RunProperties runProperties, Style style)
	{
		ElementCursor2 reader = context.getReader();

		// The tag is built from the element name before the attribute loop moves the cursor onto
		// attributes.
		String tag = StringFormatter.format("text:{0}", reader.getLocalName());
		String nameValue = null;
		boolean isfixed = false;

		while (reader.moveToNextAttribute())
		{
			switch (fieldNameIndex.indexOf(reader.getLocalName()))
			{
			case 39: //data-style-name
				nameValue = reader.getValue();
				break;
			case 52: //date-value
			case 54: //time-value
				context.warnIgnored(1, false, tag);
				break;
			case 55: //fixed
				isfixed = "true".equals(reader.getValue());
				break;
			case 83: //time-adjust
			case 84: //date-adjust
				context.warnIgnored(256, false, tag);
				break;
			default:
				context.warnUnknownAttribute("*-date or *-time", reader.getLocalName());
			}
		}

		DataStyle dataStyle = (DataStyle) context.getDataStyles().find(nameValue, null, context.getStyleScope(), true);

		String fieldResult = "";

		if (dataStyle != null)
		{
			// applyTo changes the runProperties object passed in, so the style's text formatting
			// also reaches every node emitField creates.
			if (dataStyle.getTextProperties() != null)
				dataStyle.getTextProperties().applyTo(runProperties);

			// For example, DATE with a style format F gives the code DATE \@ "F". Without a style,
			// the code is just the keyword.
			fieldResult = StringFormatter.format(" \\@ \"{0}\"", dataStyle.getFormat());
		}

		emitField(context, paragraph, FieldTypeResolver.resolve(fieldEntity),
				StringFormatter.format("{0}{1}", fieldEntity, fieldResult), reader.readText(), runProperties, style,
				isfixed);
	}

	/**
	 * Uses the element's current text as the field result and never locks the field.
	 */
	private static void emitSimpleField(ImportContext context, Paragraph paragraph, int fieldId, String fieldEntity,
			RunProperties runProperties, Style style)
	{
		emitField(context, paragraph, fieldId, fieldEntity, context.getReader().readText(), runProperties, style, false);
	}

	/**
	 * Appends start, code run, separator, result run and end, in that order, all sharing
	 * runProperties and the lock state. An empty code or result produces no run, and the three
	 * field characters are always written.
	 */
	private static void emitField(ImportContext context, Paragraph paragraph, int fieldId, String fieldEntity,
			String fieldResult, RunProperties runProperties, Style style, boolean isFieldLocked)
	{
		// Falls back to the paragraph's run properties, and the same object is then shared by
		// every node below.
		if (runProperties == null)
			runProperties = paragraph.getRunProperties();

		Document document = context.getDocument();
		FieldStart start = new FieldStart(document, runProperties, fieldId);
		appendFieldChar(context, paragraph, style, start, isFieldLocked);

		appendTextRun(context, paragraph, fieldEntity, runProperties, style);

		FieldSeparator separator = new FieldSeparator(document, runProperties, fieldId);
		appendFieldChar(context, paragraph, style, separator, isFieldLocked);

		appendTextRun(context, paragraph, fieldResult, runProperties, style);

		FieldEnd end = new FieldEnd(document, runProperties, fieldId, true);
		appendFieldChar(context, paragraph, style, end, isFieldLocked);

		// Moves the cursor past the field element, so the caller continues with the next sibling.
		context.getReader().skip();
	}

	/**
	 * Only field starts take the lock flag, so locking a separator or end has no effect. Each
	 * field character gets the style's font, is appended, and is then marked with the current
	 * tracked revision.
	 */
	private static void appendFieldChar(ImportContext context, Paragraph paragraph, Style style, FieldChar fc,
			boolean isFieldLocked)
	{
		if (fc instanceof FieldStart)
			fc.isLocked(isFieldLocked);

		ImportContext.applyFontStyle(fc, style);
		paragraph.appendChild(fc);
		TrackedChangesReader.markRevision(context, fc);
	}

	/**
	 * Silently writes nothing for null or empty text, so an empty field code or result leaves no
	 * run behind.
	 */
	private static void appendTextRun(ImportContext context, CompositeNode node, String text,
			RunProperties runProperties, Style style)
	{
		if (!StringUtils.hasValue(text))
			return;

		Run run = new Run(context.getDocument(), text, runProperties);
		ImportContext.applyFontStyle(run, style);
		node.appendChild(run);
		TrackedChangesReader.markRevision(context, run);
	}
}
