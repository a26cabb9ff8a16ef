/*
 * Reads header, footer, footnote and endnote property, and annotation elements, choosing a handler
 * by the element's local name. Header and footer elements create a new HeaderFooter for the
 * current section, enter it in the builder so its content is read into it, and then link it to the
 * section. Annotation handling goes through the story writer, so setStoryWriter must be called
 * before an annotation element arrives.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class HeaderFooterWriter extends ElementWriter2
{
	private AnnotationReader storyWriter;

	static void writeHeaderFooter(DocumentBuilderBase builder) throws Exception
	{
		// Once the document counts as loaded, the element is only reported as unsupported and no
		// part is created.
		if (builder.isDocumentLoaded())
		{
			builder.getSpanBuilder().warnUnsupported();
			return;
		}

		Node current = builder.getCurrentNode();
		Paragraph parent = current.getAncestorOrSelf(Paragraph.class);
		// The owning section comes from the enclosing paragraph's story, or from the current body itself.
		Body body = parent != null ? (Body) parent.getParentStory() : (Body) current;
		Section section = body.getParentSection();

		OoxmlReader reader = builder.getSpanBuilder();
		// this is true when reading from headers, or false when reading from footers.
		boolean header = "hdr".equals(reader.getLocalName());
		// The type attribute defaults to an empty string when absent; the header flag lets the
		// parser pick between header and footer type values.
		int type = NumberFormats.parseType(reader.getAttribute("type", ""), header);

		HeaderFooter headerFooter = new HeaderFooter(section.getDocument(), type);

		// Shape handling switches to the main shapes only while the part's content is entered, and
		// switches back right after.
		builder.setUseMainShapes(true);
		ContentElementReader imageService = ServiceRegistry.getImageService();
		builder.enterNode(headerFooter);
		// The part is marked linked to previous only when nothing was read into it and the section
		// already holds a part of the same type.
		headerFooter.isLinkedToPrevious(
				!headerFooter.hasChildNodes() && section.getHeadersFooters().getByHeaderFooterType(type) != null);
		builder.setUseMainShapes(false);
		builder.linkHeaderFooter(section, headerFooter);
	}

	final void setStoryWriter(AnnotationReader writer) { storyWriter = writer; }

	/**
	 * Index order matters: writeElement maps 0 and 1 to headers and footers, 2 and 3 to notes, and
	 * 4 to annotations.
	 */
	private static final KeywordTable partNames = new KeywordTable("hdr", "ftr", "footnotePr", "endnotePr", "annotation");

	@Override
	protected final void writeElement(String localName, DocumentBuilderBase builder, SectionProperties section,
									  boolean portrait, boolean empty) throws Exception
	{
		switch (partNames.indexOf(localName))
		{
			case 0:
			case 1:
				writeHeaderFooter(builder);
				break;
			case 2:
			case 3:
			NoteWriter.writeNote(builder, localName, section);
				break;
			case 4:
			this.storyWriter.readAttributedAnnotation(section, builder);
				break;

			// Names not in the table give an index outside 0 to 4 and are ignored.
			default:
				break;
		}
	}
}
