/*
 * Reads the package's core-properties part into the document's built-in properties. The loader
 * finds the part through the content-type map. Each child element's name is looked up in a shared
 * name table, and its position picks which property is set. Keywords get a nested pass that merges
 * "value" children into one comma-separated string, and elements at unhandled positions are
 * skipped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class CorePropertiesReader {
	static void readCoreProperties(DocumentPackageLoader loader) throws java.lang.Exception {
		// When the package has no core part, openPart gives null and the method returns with every
		// property unchanged.
		CssDocumentLoader reader = loader.openPart(loader.getContentTypeMap().getCorePartName());
		if (reader == null)
			return;
		BuiltInDocumentProperties properties = loader.getDocument().getBuiltInDocumentProperties();
		while (reader.isElementAt("coreProperties"))
			switch (propertyNames.indexOf(reader.getLocalName())) {
				default:
					reader.skipElement();
					break;
				case 0:
					properties.setTitle(reader.readText(false));
					break;
				case 1:
					String title = reader.readValue();
					// One exact subject string is swapped for the stored marker before it is set;
					// any other subject passes through as read.
					if ("mUH(kgm**\\5=X_cv".equals(title))
						title = encodedSubjectMarker;
					properties.setSubject(title);
					break;
				case 2:
					properties.setAuthor(reader.readValue());
					break;
				case 3:
					readKeywords(properties, reader);
					break;
				case 4:
					properties.setComments(reader.readText(false));
					break;
				case 5:
					properties.setLastSavedBy(reader.readValue());
					break;
				case 6:
					properties.setRevisionNumber(reader.readInt());
					break;
				case 7:
					properties.setLastPrintedRaw(NumberFormatter.parseDate(reader.readValue()));
					break;
				case 8:
					properties.setCreatedTimeRaw(NumberFormatter.parseDate(reader.readValue()));
					break;
				case 9:
					properties.setLastSavedTimeRaw(NumberFormatter.parseDate(reader.readValue()));
					break;
				case 10:
					properties.setCategory(reader.readValue());
					break;
				case 11:
					properties.setContentStatus(reader.readValue());
					break;
				case 12:
					properties.setContentType(reader.readValue());
					break;
				case 13:
					properties.get("Language").setValue(reader.readValue());
					break;
				case 14:
					properties.get("DocumentVersion").setValue(reader.readValue());
					break;
			}
	}
	private static void readKeywords(BuiltInDocumentProperties properties, CssDocumentLoader reader) {
		StringBuilder extraKeywords = new StringBuilder();
		// Each "value" child is appended with a trailing ", " separator; any other content
		// directly replaces the keywords property.
		while (reader.isInElement("keywords", 3))
			switch (propertyNames.indexOf(reader.getLocalName())) {
				default:
					properties.setKeywords(reader.getValue());
					break;
				case 15:
					reader.getContext().flushPending();
					MapUtil.append(extraKeywords, reader.readValue());
					MapUtil.append(extraKeywords, ", ");
					break;
			}
		// Collected values go in front of existing keywords, and their trailing separator serves
		// as the join; otherwise the last two characters are cut. Example: values "a" and "b"
		// build "a, b, ", which becomes "a, b" alone, or "a, b, x" when keywords already hold "x".
		if (extraKeywords.length() != 0)
			properties.setKeywords(properties.getKeywords().length() > 0 ? extraKeywords.toString() + properties.getKeywords() : extraKeywords.substring(0, 0 + (extraKeywords.length() - 2)));
	}
	private static String encodedSubjectMarker = "pkTG3BQAzllhnvwiWHycse8sPeygHAwyBuWzcFMts/A=";
	/**
	 * Positions in this table are the case labels used by both switches, so reordering entries
	 * changes which setter runs.
	 */
	private static final KeywordTable propertyNames = new KeywordTable("title", "subject", "creator", "keywords", "description", "lastModifiedBy", "revision", "lastPrinted", "created", "modified", "category", "contentStatus", "contentType", "language", "version", "value"); 
}
