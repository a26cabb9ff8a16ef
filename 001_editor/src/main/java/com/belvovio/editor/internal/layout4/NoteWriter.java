/*
 * Writes a footnotes or endnotes part. The constructor lets the base class decide whether defaults
 * apply and, if they do, creates footnotes.xml or endnotes.xml and writes its root element. Each
 * note is framed by writeNoteStart and takeNoteId: the first opens the note element and pushes the
 * notes part as the current writer, and the second closes it, pops the writer and returns the id
 * before advancing the counter. writeSeparator uses that pair, and close finishes the part.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Writes the footnotes or endnotes part in WordprocessingML.
 */
final class NoteWriter extends com.belvovio.editor.internal.layout4.NoteProperties
{
	private com.belvovio.editor.internal.layout4.OoxmlExportBase writer3;
	private com.belvovio.editor.internal.layout4.DocumentXmlWriter notesPart;
	private int nextNoteId;

	/**
	 * Creates a new instance of the NoteWriter class.
	 *
	 * @param type The type of note (footnote or endnote).
	 * @param context The part writer that the notes are written with.
	 */
	NoteWriter(int type, com.belvovio.editor.internal.layout4.OoxmlExportBase context) throws Exception
	{
		// Type 1 is gated by exportEnabled and any other type by inlineEnabled; either way the
		// flag is also true when the document paths are incomplete.
		super(type, type == 1
					? (context.getContext().exportEnabled || !context.getDocument().getPaths().isComplete())
					: (context.getContext().inlineEnabled || !context.getDocument().getPaths().isComplete()),
			context);
		this.writer3 = context;
		// notesPart stays null when defaults are off; close checks for that, but writeNoteStart
		// and takeNoteId require the part to exist.
		if (this.getUseDefaults())
		{
			String filename = null;
			String contentType = null;
			String relationshipType = null;
			String rootName = null;
			// Type 0 selects footnotes and 1 endnotes; other types throw, but only when defaults
			// are in use.
			switch (type)
			{
				case 0:
					filename = "footnotes.xml";
					contentType =
						"application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml";
					relationshipType = context.getNameProvider().getFootnotesPart();
					rootName = "w:footnotes";
					break;

				case 1:
					filename = "endnotes.xml";
					contentType =
						"application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml";
					relationshipType = context.getNameProvider().getEndnotesPart();
					rootName = "w:endnotes";
					break;

				default:
					throw new java.lang.IllegalStateException("Unknown footnote type.");
			}

			this.notesPart = this.writer3.createPart(filename, contentType, relationshipType);
			this.notesPart.writeDocumentStart(rootName);
		}
	}

	final void close()
	{
		if (this.notesPart != null)
		{
			this.notesPart.finish();
		}
	}

	final void writeNoteStart(int type)
	{
		this.notesPart.startElement(this.isEndnote() ? "w:endnote" : "w:footnote");
		// The w:type attribute is omitted when its name is "normal".
		this.notesPart.writeAttributeUnlessEqual("w:type", EnumNameMaps.docxNoteSeparatorTypeName(type, this.isEndnote()),
			"normal");
		// The counter is advanced only in takeNoteId, so calls must pair: the first note gets id 0
		// and the next gets 1.
		this.notesPart.writeIntAttribute("w:id", this.nextNoteId);
		this.writer3.pushWriter(this.notesPart);
	}

	final int takeNoteId()
	{
		this.notesPart.writeEndElement();
		this.writer3.popWriter();
		return this.nextNoteId++;
	}

	@Override
	protected final void writeSeparator(DocumentChild root) throws Exception
	{
		if (root == null)
		{
			return;
		}

		// The separator's own type goes into w:type. Visiting root with writer3 sends its content
		// into the notes part, and the returned id is then used for the reference.
		this.writeNoteStart(root.getSeparatorType());
		root.accept(this.writer3);
		final int noteId = this.takeNoteId();
		this.writer3.writeCommentReference(this.isEndnote() ? "w:endnote" : "w:footnote", noteId);
	}

	@Override
	protected final String formatNumFmt(int value)
	{
		return EnumNameMaps.docxNumberingFormatName(value);
	}
}
