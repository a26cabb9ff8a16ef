/*
 * Saves a document as a Mobipocket e-book. It first exports the document to an HTML element tree
 * with adjusted HTML options, then rewrites that tree into attribute- and tag-based markup without
 * CSS. The tree is serialized, cut into chunks at tag boundaries, passed through HtmlNodeFactory
 * chunk by chunk, rejoined and compressed into text parts. Images and embedded streams from the
 * export follow those parts in a fixed record order, then header, bitmap header and part-committer
 * records whose writers are filled before the output stream is opened.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class MobiExporter extends ExportWriter implements SaveOutputHandler
{
	@Override
	public final SaveOutputParameters save(SaveContext saveContext) throws Exception
	{
		setDocument(saveContext);
		getDocument().reindexWithBase();

		// Clone the options because we are going to change them.
		setOptions(((HtmlSaveOptions) getDocument().saveOptions).zzOq());
		configureHtmlOptions(getOptions());

		MarkupElement exportedHtml;
		ElementList2 imageFrames = new ElementList2();
		ByteStream2 oText = new ByteStream2();
		try
		{
			DocumentHtmlExporter documentExporter = new DocumentHtmlExporter(getDocument().document, oText, null, getOptions(), getDocument(), imageFrames, null);
			documentExporter.exportDocument();

			documentExporter.writerStack.size();
			// The first writer's root is taken as the whole document; its child at index 1 is
			// treated as the body, with the head at index 0.
			exportedHtml = documentExporter.writerStack.get(0).getRootElement();

			MarkupElement body = (MarkupElement) exportedHtml.getChildren5().get(1);
			if ("frameset".equals(body.getName()))
				throw new IllegalStateException("Documents with frames aren't supported.");
		}
		finally
		{
			// The intermediate text stream is closed even when export fails or a frameset is
			// rejected.
			oText.close();
		}

		// Conversion runs before the head style is dropped and before serialization, so the
		// written HTML carries only the attributes and wrapper tags built here.
		convertNode(exportedHtml);
		removeHeadStyle(exportedHtml);

		HtmlNodeFactory htmlNodeFactory = new HtmlNodeFactory(getOptions());
		htmlNodeFactory.prepare(exportedHtml);

		String htmlText = NodeTypeChecker.toHtml(exportedHtml, getOptions());

		ArrayList<HtmlChunk> chunks = splitHtmlChunks(htmlText, getOptions().zzpQ());

		for (HtmlChunk chunk : chunks)
		{
			// Every chunk is registered with its id and byte offset before the text of any chunk
			// is processed.
			htmlNodeFactory.registerChunk(chunk.getText(), chunk.getId(), chunk.getByteOffset());
		}

		for (HtmlChunk chunk : chunks)
		{
			chunk.setText(htmlNodeFactory.processChunkText(chunk.getText()));
		}

		StringBuilder allHtmlText = new StringBuilder();
		for (HtmlChunk chunk : chunks)
		{
			MapUtil.append(allHtmlText, chunk.getText());
		}

		String allText = allHtmlText.toString();
		// Length is counted in bytes of the options' encoding, the same encoding used for chunk
		// offsets and for compression.
		int textByteLength = getOptions().zzpQ().getByteCount(allText);

		ArrayList encodedImages = collectImages(imageFrames);
		ArrayList octetStreams = collectOctetStreams(imageFrames);

		final int MAX_PART_LEN = 0x1000; // 4096

		// Text is compressed into parts of at most 4096 units each.
		ArrayList compressedTextParts = compressText(allText, getOptions().zzpQ(), MAX_PART_LEN, true);

		final int INDEX_HTML_PART = 0;
		int FIRST_TEXT_PART = INDEX_HTML_PART + 1;
		// Record numbering example: 3 text parts, 2 images and 1 stream give text records 1 to 3
		// and images 4 and 5. The stream goes to 6, the header to 7, the bitmap header to 8 and
		// the part committer to 9, for a record count of 10.
		int FIRST_IMAGE_PART = FIRST_TEXT_PART + compressedTextParts.size();
		int FIRST_EMBEDDED_PART = FIRST_IMAGE_PART + encodedImages.size();
		int HEADER_RECORD = FIRST_EMBEDDED_PART + octetStreams.size();
		int BITMAP_HEADER_RECORD = HEADER_RECORD + 1;
		int PART_COMMITTER_RECORD = BITMAP_HEADER_RECORD + 1;

		HeaderWriter2 headerWriter = new HeaderWriter2();
		headerWriter.writeHeader();
		BitmapHeaderWriter bitmapHeaderWriter = new BitmapHeaderWriter();
		bitmapHeaderWriter.write(textByteLength);
		PartCommitter partCommitter = new PartCommitter();
		// All three writers are filled before the output stream is set; their content is written
		// only at the end, each under its reserved record id.
		partCommitter.commit();

		setOutputStream(new BinaryWriter(getDocument().renderContext));
		int PALM_RECORD_COUNT = PART_COMMITTER_RECORD + 1;
		writeDocumentName(PALM_RECORD_COUNT);

		int NULL_RECORD_ID = 0;
		// The position after the name block becomes the offset of record 0; the mask keeps the low
		// 32 bits.
		int documentEndOffset = (int) (getOutputStream().getBaseStream().getPosition() & 0xFFFFFFFF);
		getRecordWriter().setRecordOffset(NULL_RECORD_ID, documentEndOffset);
		// The third argument equals FIRST_IMAGE_PART, the first record after the text parts.
		writeSummaryInfo(textByteLength, compressedTextParts.size(), FIRST_TEXT_PART + compressedTextParts.size(), 6, FIRST_IMAGE_PART);
		writeTitle(documentEndOffset);

		int textPartIndex = FIRST_TEXT_PART;
		// Records are then written in ascending id order: text, images, embedded streams and the
		// three trailing records.
		writeChunks(compressedTextParts, textPartIndex);

		int imagePartIndex = FIRST_IMAGE_PART;
		writeImageRecords(encodedImages, imagePartIndex);

		int embeddedPartIndex = FIRST_EMBEDDED_PART;
		writeEmbeddedRecords(octetStreams, embeddedPartIndex);

		int headerRecordId = HEADER_RECORD;
		writeRecord(headerWriter, headerRecordId);
		int bitmapHeaderRecordId = BITMAP_HEADER_RECORD;
		writeTextRecord(bitmapHeaderWriter, bitmapHeaderRecordId);
		int partCommitterRecordId = PART_COMMITTER_RECORD;
		writeObjectRecord(partCommitter, partCommitterRecordId);

		return new SaveOutputParameters("application/x-mobipocket-ebook");
	}

	private static void configureHtmlOptions(HtmlSaveOptions saveOptions)
	{
		// Options are reset before the export-specific values below are applied.
		resetSaveOptions(saveOptions);

		saveOptions.setCssStyleSheetType(0);
		saveOptions.setCssStyleSheetFileName("");
		// Splitting is turned off; save reads the result from a single writer.
		saveOptions.setDocumentSplitCriteria(DocumentSplitCriteria.NONE);
		saveOptions.setExportListLabels(2);
		saveOptions.setExportRelativeFontSize(false);
	}

	private void convertNode(MarkupElement markupElement)
	{
		// Names are tested in this order and at most one conversion runs; an element that counts
		// as a block element never reaches the later name checks.
		if (CssMapper.isBlockElement(markupElement.getName()))
		{
			convertBlockStyle(markupElement);
		}
		else if ("ol".equals(markupElement.getName()))
		{
			convertOrderedList(markupElement);
		}
		else if ("table".equals(markupElement.getName()))
		{
			convertTable(markupElement);
		}
		else if ("td".equals(markupElement.getName()))
		{
			convertTableCell(markupElement);
		}
		else if ("span".equals(markupElement.getName()))
		{
			convertSpan(markupElement);
		}
		else if ("br".equals(markupElement.getName()))
		{
			convertPageBreak(markupElement);
		}

		// Convert the font-related CSS properties before the style attribute is dropped.
		convertFontStyle(markupElement);
		markupElement.getAttributes().remove("style");

		// Children are walked by index after the element itself is converted, so wrappers inserted
		// by the conversion are descended into too. A br replaced by a page break keeps its index,
		// so the count stays valid.
		for (int i = 0; i < markupElement.getChildren5().getCount(); ++i)
		{
			FragmentChild child = markupElement.getChildren5().get(i);
			if (child instanceof MarkupElement)
			{
				convertNode((MarkupElement) child);
			}
		}
	}

	private static void convertFontStyle(MarkupElement markupElement)
	{
		NamedAttribute styleAttribute = markupElement.getAttributes().findAttribute("style");
		if (styleAttribute == null)
			return;
		StyleProperties4 styleProperties = CssParser.parse(styleAttribute.getValue(), 0);

		ColorValue2 color = styleProperties.getColor("color");
		StyleDeclaration fontFamily = styleProperties.getEntry("font-family");
		StyleDeclaration fontSize = styleProperties.getEntry("font-size");

		// With none of the three properties present, no font element is made.
		if (color == null && fontFamily == null && fontSize == null)
			return;

		// When the element has no children, the attributes land on the element itself.
		MarkupElement fontElement = wrapWithTag(markupElement, "font");

		if (color != null)
		{
			StringValue colorAttribute = new StringValue("color", CssMapper.toColorString(color));
			fontElement.getAttributes().add(colorAttribute);
		}

		if (fontFamily != null)
		{
			String fontFamilyString = fontFamily.getValue().toCssString();

			StringValue faceAttr = new StringValue("face", fontFamilyString);
			fontElement.getAttributes().add(faceAttr);
		}

		if (fontSize != null)
		{
			double pt = FileDataSource.singleValueFontSize(fontSize.getValue());

			double level;
			// Point sizes map to font levels 1 to 7; for example 12pt fails the 11.5 test and
			// passes the 13.5 test, giving level 3, and 23pt or more gives 7.
			if (pt < 8.5)
			{
				// Level 1, smallest.
				level = 1;
			}
			else if (pt < 11.5)
			{
				// Level 2.
				level = 2;
			}
			else if (pt < 13.5)
			{
				// Level 3.
				level = 3;
			}
			else if (pt < 17.5)
			{
				// Level 4.
				level = 4;
			}
			else if (pt < 21.0)
			{
				// Level 5.
				level = 5;
			}
			else if (pt < 23.0)
			{
				// Level 6.
				level = 6;
			}
			else
			{
				// Level 7, largest.
				level = 7;
			}

			StringValue sizeAttr = new StringValue("size", NumberFormatter.formatInt((int) level));
			fontElement.getAttributes().add(sizeAttr);
		}
	}

	private static void convertBlockStyle(MarkupElement markupElement)
	{
		CssMapper.isBlockElement(markupElement.getName());
		NamedAttribute styleAttribute = markupElement.getAttributes().findAttribute("style");
		if (styleAttribute == null)
			return;

		StyleProperties4 styleProperties = CssParser.parse(styleAttribute.getValue(), 0);

		// Get the background color. It can be specified either in this element or the parent div element.
		ColorValue2 backgroundColor = styleProperties.getColor("background-color");
		// The fallback looks only at a direct div parent, and only for the background color.
		if (backgroundColor == null)
		{
			MarkupElement parent = markupElement.getParentElement();
			if ("div".equals(parent.getName()))
			{
				NamedAttribute parentStyleAttribute = parent.getAttributes().findAttribute("style");
				if (parentStyleAttribute != null)
				{
					StyleProperties4 parentStyleProperties = CssParser.parse(parentStyleAttribute.getValue(), 0);
					backgroundColor = parentStyleProperties.getColor("background-color");
				}
			}
		}

		if (backgroundColor != null)
		{
			StringValue bgcolorAttr = new StringValue("bgcolor", CssMapper.toColorString(backgroundColor));
			markupElement.getAttributes().add(bgcolorAttr);
		}

		StyleDeclaration textAlign = styleProperties.getEntry("text-align");
		if (textAlign != null)
		{
			StringValue attr1 = null;

			// The keyword's own text becomes the align value, so only these four values are ever
			// written.
			for (TextValue value : new TextValue[] {
					CssValue.CENTER, CssValue.JUSTIFY, CssValue.LEFT, CssValue.RIGHT })
			{
				if (textAlign.getValue().getKeyword().isEqualTo(value))
				{
					attr1 = new StringValue("align", value.getValue());
				}
			}

			if (attr1 != null)
			{
				markupElement.getAttributes().add(attr1);
			}
		}
	}

	private static void convertOrderedList(MarkupElement markupElement)
	{
		markupElement.getName();

		// Numbers each li explicitly. The counter starts at the start attribute or 1, an li with a
		// value resets the counter without advancing it, and other li get the counter and advance
		// it. For start 3 and two plain items, the values are 3 and 4.
		int startValue = 1;
		NamedAttribute startAttr = markupElement.getAttributes().findAttribute("start");
		if (startAttr != null)
			startValue = NumberFormatter.parseInt(startAttr.getValue());

		for (FragmentChild child : markupElement.getChildren5())
		{
			// Each child is cast to an element, so the list's children are expected to be
			// elements.
			MarkupElement li = (MarkupElement) child;
			if (!"li".equals(li.getName()))
				continue;
			NamedAttribute valueAttr = li.getAttributes().findAttribute("value");
			if (valueAttr != null)
			{
				startValue = NumberFormatter.parseInt(valueAttr.getValue());
			}
			else
			{
				StringValue attr = new StringValue("value", NumberFormatter.formatInt(startValue));
				li.getAttributes().add(attr);

				++startValue;
			}
		}
	}

	private static void convertTable(MarkupElement markupElement)
	{
		markupElement.getName();

		// Adds border 1 regardless of the table's style.
		StringValue attr = new StringValue("border", "1");
		markupElement.getAttributes().add(attr);
	}

	private static void convertTableCell(MarkupElement markupElement)
	{
		markupElement.getName();

		NamedAttribute styleAttribute = markupElement.getAttributes().findAttribute("style");
		if (styleAttribute == null)
			return;
		StyleProperties4 styleProperties = CssParser.parse(styleAttribute.getValue(), 0);

		ColorValue2 backgroundColor = styleProperties.getColor("background-color");
		if (backgroundColor != null)
		{
			StringValue bgcolorAttr = new StringValue("bgcolor", CssMapper.toColorString(backgroundColor));
			markupElement.getAttributes().add(bgcolorAttr);
		}
	}

	private static void convertSpan(MarkupElement markupElement)
	{
		markupElement.getName();

		NamedAttribute styleAttribute = markupElement.getAttributes().findAttribute("style");
		if (styleAttribute == null)
			return;
		StyleProperties4 styleProperties = CssParser.parse(styleAttribute.getValue(), 0);

		ColorValue2 backgroundColor = styleProperties.getColor("background-color");
		if (backgroundColor != null)
		{
			StringValue bgcolorAttr = new StringValue("bgcolor", CssMapper.toColorString(backgroundColor));
			markupElement.getAttributes().add(bgcolorAttr);
		}

		// Each wrapper wraps the current innermost element's children, so from outside in the
		// nesting is span, b, i, strike or u, then sub or sup.
		MarkupElement tag = markupElement;
		StyleDeclaration fontWeight = styleProperties.getEntry("font-weight");
		if (fontWeight != null && fontWeight.getValue().getKeyword().isEqualTo(CssValue.BOLD))
		{
			tag = wrapWithTag(tag, "b");
		}
		StyleDeclaration fontStyle = styleProperties.getEntry("font-style");
		if (fontStyle != null && fontStyle.getValue().getKeyword().isEqualTo(CssValue.ITALIC))
		{
			tag = wrapWithTag(tag, "i");
		}

		{
			StyleDeclaration textDecoration = styleProperties.getEntry("text-decoration");
			if (textDecoration != null)
			{
				if (textDecoration.getValue().getKeyword().isEqualTo(CssValue.LINE_THROUGH))
				{
					tag = wrapWithTag(tag, "strike");
				}
				if (textDecoration.getValue().getKeyword().isEqualTo(CssValue.UNDERLINE))
				{
					tag = wrapWithTag(tag, "u");
				}
			}
		}

		{
			StyleDeclaration alignment = styleProperties.getEntry("vertical-align");
			if (alignment != null)
			{
				if (alignment.getValue().getKeyword().isEqualTo(CssValue.SUB))
				{
					tag = wrapWithTag(tag, "sub");
				}
				else if (alignment.getValue().getKeyword().isEqualTo(CssValue.SUPER))
				{
					tag = wrapWithTag(tag, "sup");
				}
			}
		}
	}

	private static MarkupElement wrapWithTag(MarkupElement markupElement, String tag)
	{
		// Wrap the content of the markupElement into a new element with the specified tag.
		StyleList children = markupElement.getChildren5();
		// Returns the element itself when there is nothing to wrap, so callers keep adding to it.
		if (children.getCount() > 0)
			return children.addNamed(tag, 0, children.getCount());
		else
			return markupElement;
	}

	private static void convertPageBreak(MarkupElement markupElement)
	{
		markupElement.getName();

		NamedAttribute styleAttribute = markupElement.getAttributes().findAttribute("style");
		if (styleAttribute == null)
			return;
		StyleProperties4 styleProperties = CssParser.parse(styleAttribute.getValue(), 0);

		StyleDeclaration pageBreakBefore = styleProperties.getEntry("page-break-before");
		// Only a br with page-break-before: always is replaced; the new element takes the same
		// index, leaving the parent's child count unchanged.
		if (pageBreakBefore != null && pageBreakBefore.getValue().getKeyword().isEqualTo(CssValue.ALWAYS))
		{
			// Replace <br> with <mbp:pagebreak>
			MarkupElement parent = markupElement.getParentElement();
			int index = markupElement.getIndex();
			parent.getChildren5().remove(markupElement);

			MarkupElement pageBreak = new MarkupElement("mbp:pagebreak", 1);

			parent.getChildren5().insert(index, pageBreak);
		}
	}

	private static void removeHeadStyle(MarkupElement root)
	{
		root.getName();
		// The root's first child is taken as the head.
		MarkupElement head = (MarkupElement) root.getChildren5().get(0);
		head.getName();

		for (FragmentChild child : head.getChildren5())
		{
			MarkupElement style = (MarkupElement) child;
			if ("style".equals(style.getName()))
			{
				head.getChildren5().remove(style);
				// Only the first style element is removed, and returning right away keeps the loop
				// from continuing over the list it just changed.
				return;
			}
		}
	}

	private static ArrayList<HtmlChunk> splitHtmlChunks(String htmlText, CodePage encoding)
	{
		final int CHUNK_SIZE = 8192;
		final String TAG_START_MARKER = "<";

		ArrayList chunks = new ArrayList();

		int byteOffset = 0;
		int currentStart = 0;
		int nextTagIndex = 0;
		int partIndex = 0;
		while (true)
		{
			int tagStart = StringFormatter.indexOf(htmlText, TAG_START_MARKER, nextTagIndex, StringComparison2.ORDINAL_IGNORE_CASE);

			// The length runs from the current chunk start to the next tag start, or to the end of
			// the text when no tag remains.
			int chunkLen = (tagStart >= 0 ? tagStart : htmlText.length()) - currentStart;

			// Add the last chunk, or a chunk that has grown past the size limit.
			final boolean isLastTag = tagStart < 0;
			final int chunkSize = chunkLen;
			// A chunk is cut only at a tag start once it exceeds 8192 characters, so later chunks
			// begin with '<' and may exceed the limit. Example: from start 0 with tags at 5000 and
			// 9000, nothing is cut at 5000 and a 9000-character chunk is cut at 9000.
			final boolean isBigEnough = chunkSize > CHUNK_SIZE;

			if (isLastTag || isBigEnough)
			{
				String chunk = htmlText.substring(currentStart, currentStart + chunkLen);
				ListUtil.add(chunks, new HtmlChunk(chunk, partIndex, byteOffset));

				currentStart = tagStart;

				++partIndex;
				// Offsets accumulate encoded byte counts, not character counts.
				byteOffset += encoding.getByteCount(chunk);
			}
			// Searching from one past the last tag guarantees progress; the loop ends after the
			// final chunk is added.
			nextTagIndex = tagStart + 1;

			if (tagStart < 0)
				break;
		}

		return chunks;
	}
}
