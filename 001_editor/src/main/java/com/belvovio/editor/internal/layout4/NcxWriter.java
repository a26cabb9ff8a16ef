/*
 * Writes an NCX navigation document: the XML declaration and doctype, an ncx root with head
 * metadata, the document title and author, and a navMap built from the PropertyInfo list given to
 * the constructor. writeNcx drives the whole output, ends with finish, and sets baseHref before
 * writeNavMap, which uses it for entries that name no file. Nav points are opened by writeNavPoint
 * and closed by writeNavMap as levels change, and each one gets a distinct id from navPointCount.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

final class NcxWriter extends EpubDocumentWriter {
	NcxWriter(String ncxName, SaveContext context, ArrayList<PropertyInfo> navPoints, String id) throws Exception {
		super(buildNcxPath(ncxName, false), ncxName, context);
		this.navPoints = navPoints;
		this.uid = id;
	}

	final void writeNcx() throws Exception {
		writeDeclaration();
		writeDocType("ncx", "-//NISO//DTD ncx 2005-1//EN", "http://www.daisy.org/z3986/2005/ncx-2005-1.dtd", null);

		writeStartElement("ncx");
		writeAttribute("xmlns", "http://www.daisy.org/z3986/2005/ncx/");
		writeAttribute("version", "2005-1");
		writeAttribute("xml:lang", getLanguageCode());

		writeStartElement("head");
		writeMeta("dtb:uid", uid);
		writeMeta("dtb:depth", "1");
		// The generator meta is written only when the save options ask for it.
		if (getSaveOptions().getExportGeneratorName())
		{
		    writeMeta("dtb:generator", "Aspose.Words for Java 23.6.0");
		}
		writeMeta("dtb:totalPageCount", "0");
		writeMeta("dtb:maxPageNumber", "0");
		writeEndElement();

		String title = titleOrDefault(getDocument().getBuiltInDocumentProperties().getTitle());
		writeTextElement("docTitle", title);
		writeTextElement("docAuthor", getDocument().getBuiltInDocumentProperties().getAuthor());

		baseHref = buildHtmlPath(getBaseName(), true);
		writeStartElement("navMap");
		writeNavMap();
		writeEndElement();

		finish();
	}

	private void writeNavMap() throws Exception {
		int size = navPoints != null ? navPoints.size() : 0;

		int depth = 0;
		int navPointOrder = 1;
		for (PropertyInfo node : navPoints)
		{
			// A set color field is the target file, otherwise baseHref is used; a set name field
			// appends it as a #anchor.
			String file = node.color != null ? node.color : baseHref;
			String url = file;
			if (node.name != null)
			{
				url += "#" + node.name;
			}

			// Add placeholder navPoints for skipped levels, or close deeper levels.
			while (depth + 1 < node.index)
			{
				// Example: at depth 1, an entry with index 3 first gets one *** placeholder at
				// level 2, which shares its play order and url, then its own point at level 3.
				depth++;
				writeNavPoint(navPointOrder, "***", url);
			}
			// An entry at the same or a shallower level first closes each open point down to index
			// - 1; for example depth 3 with index 1 closes three.
			while (depth >= node.index)
			{
				writeEndElement();
				depth--;
			}

			// Without a style field the label falls back to the file name that PathHelper takes
			// from the target.
			String text = node.style != null ? node.style : PathHelper.fileNameOf(file);
			writeNavPoint(navPointOrder, text, url);
			navPointOrder++;
			depth = node.index;
		}

		// Close remaining navPoints.
		while (depth > 0)
		{
			writeEndElement();
			depth--;
		}
	}

	/**
	 * Leaves the navPoint element open so that later points can nest inside it, and writeNavMap
	 * closes it. Ids come from the running navPointCount, so placeholders also get their own ids
	 * while playOrder is the order passed in.
	 */
	private void writeNavPoint(int order, String tocName, String sourceRef) {
		writeStartElement("navPoint");

		navPointCount++;
		writeAttribute("id", "np" + NumberFormatter.formatIndex(navPointCount));
		writeIntAttribute("playOrder", order);

		writeTextElement("navLabel", tocName);

		writeStartElement("content");
		writeAttribute("src", sourceRef);

		writeEndElement();
	}

	/**
	 * Writes nothing when the content has no text, so a missing author leaves out docAuthor
	 * completely.
	 */
	private void writeTextElement(String name, String content) {
		if (StringUtils.hasText(content))
		{
			writeStartElement(name);
			writeStartElement("text");

			writeText(content);

			closeElement();
			closeElement();
		}
	}

	private ArrayList<PropertyInfo> navPoints;
	private String uid;

	private String baseHref;

	private int navPointCount;
}
