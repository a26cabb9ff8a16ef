/*
 * Turns a document comment into ODT output in one of two ways. In the notes phase the style writer
 * writes it; in phase 1 it becomes an inline office:annotation inside a span, unless change
 * tracking already wrote it. visitCommentStart and endComment are called as a pair, and the export
 * visitor's first-page flag stays set between them.
 */
package com.belvovio.editor.internal.layout4;

final class CommentVisitor {
	private OdtExportVisitor writer;
	private NameSequencer paragraphHandler;
	private OdtRevisionWriter commentTracker;
	private StyleWriter commentFilter;
	private InlineTextWriter elementWriter;

	CommentVisitor( OdtExportVisitor writer, NameSequencer paragraphHandler, 
			OdtRevisionWriter commentTracker, StyleWriter commentFilter, 
			InlineTextWriter elementWriter )
	{
		this.writer = writer;
		this.paragraphHandler = paragraphHandler;
		this.commentTracker = commentTracker;
		this.commentFilter = commentFilter;
		this.elementWriter = elementWriter;
	}

	final int visitCommentStart( Comment comment )
	{
		// 1 skips this node, 0 continues.
		if ( comment.getParentNode() instanceof OfficeMath && !writer.isInMathObject() )
			return 1;

		// Set before any phase check, so it is set even when the comment is then skipped;
		// endComment clears it again.
		writer.setFirstPage( true );

		if ( writer.isNotesPhase() )
		{
			// Output the comment in the notes section.
			commentFilter.writeCommentStyle(comment);
		}
		else if ( writer.getPhase() == 1 )
		{
			if ( commentTracker.tryWriteChange( comment ) )
				// Comment has been handled by change tracking, skip it.
				return 1;

			// Change markup opens before the span and closes right after dc:creator, while
			// office:annotation is still open.
			commentTracker.writeChangeStart(comment);

			paragraphHandler.resetRowSeq();
			// Output the comment as an inline annotation.
			elementWriter.openSpan();

			writer.getXmlWriter().writeStartElement( "office:annotation" );
			writer.getXmlWriter().writeElementString( "dc:creator", comment.getAuthor() );
			commentTracker.writeChangeEnd(comment);
		}

		return 0;
	}

	final int endComment()
	{
		if ( writer.getPhase() == 1 )
		{
			// Closed in reverse order of opening: the annotation element first, then the span that
			// visitCommentStart opened.
			writer.getXmlWriter().writeEndElement( "office:annotation" );
			elementWriter.closeSpan();
		}

		writer.setFirstPage( false );
		return 0;
	}

}
