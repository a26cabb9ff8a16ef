/*
 * Moves the presentation's comment author list between the cmAuthorLst XML element and the
 * presentation's author collection. Reading scans the reader for a cmAuthorLst element, adds one
 * author per parsed entry, copies that entry's id, color index and extension into the author's
 * SlideElementContent, and registers the author under its id in the path shape's item map. Writing
 * walks the author collection, fills a new CommentAuthorList, gives authors without a color index
 * the next free index, and emits the list as cmAuthorLst. Each direction is bracketed by the base
 * serializer's begin and end calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// <summary>
/// PPTX XML Serializer for the list of comments authors
/// </summary>
class CommentAuthorListSerializer extends BaseSerializer
{
	final void readCommentAuthors(IPresentation presentation)
	{
		beginRead();
		while (this.getReader().hasMoreNodes())
		{
			// A node is parsed only when it has node type 1 and the local name cmAuthorLst; every
			// other node is passed over.
			if (this.getReader().getNodeType() == 1 && "cmAuthorLst".equals(this.getReader().getLocalName()))
			{
				com.belvovio.editor.internal.markup.elements.CommentAuthor[] authors = new com.belvovio.editor.internal.markup.elements.CommentAuthorList(this.getReader()).getAuthors();
				for (int i = 0; i < authors.length; i++)
				{
					// The author is added to the collection by name and initials first, and its
					// remaining fields are then copied onto the instance that addAuthor returned.
					ICommentAuthor c = presentation.getCommentAuthors().addAuthor(authors[i].getName(), authors[i].getInitials());
					readCommentAuthor(c, authors[i]);
				}
			}
		}
		endRead();
	}

	private void readCommentAuthor(ICommentAuthor c, com.belvovio.editor.internal.markup.elements.CommentAuthor ca)
	{
		SlideElementContent content = ((CommentAuthor)c).getAuthorData();
		content.setOffset(ca.getId());
		// The author is stored under its id boxed as a Long, the same value that was just written
		// into the content offset.
		this.getPathShape().getItems().addItem(Long.valueOf(ca.getId()), c);
		// The cast narrows the element's color index to int for the content's mode, and
		// writeCommentAuthor reads that mode back as the index.
		content.setMode((int)ca.getColorIndex());
		content.setReference(ca.getExtension());
	}

	final void writeCommentAuthors(IPresentation presentation)
	{
		beginWrite();
		com.belvovio.editor.internal.markup.elements.CommentAuthorList commentAuthorList = new com.belvovio.editor.internal.markup.elements.CommentAuthorList();
		// maxIndex is the largest color index written so far, and it carries over from one author
		// to the next.
		int maxIndex = 0;
		Iterator iterator = presentation.getCommentAuthors().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CommentAuthor t = (CommentAuthor)iterator.next();
				com.belvovio.editor.internal.markup.elements.CommentAuthor ca = commentAuthorList.addAuthor();
				ca.setName(t.getName());
				ca.setInitials(t.getInitials());
				// A one-element array lets writeCommentAuthor raise the running maximum, which is
				// then copied back for the next iteration.
				int[] maxIndexRef = {maxIndex};
				writeCommentAuthor(t, ca, maxIndexRef);
				maxIndex = maxIndexRef[0];
			}
		}
		finally
		{
			// The iterator is disposed if it implements IDisposable, even when the loop ends with
			// an exception.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		commentAuthorList.writeElement(null, getNamespace(), "cmAuthorLst");
		endWrite();
	}

	private void writeCommentAuthor(ICommentAuthor c, com.belvovio.editor.internal.markup.elements.CommentAuthor ca, int[] maxIndex)
	{
		SlideElementContent content = ((CommentAuthor)c).getAuthorData();
		ca.setId(content.getOffset());
		int index = content.getMode();
		// A negative mode means no color index has been assigned, so the author gets one more than
		// the largest index seen. For example, modes 2, -1 and 0 are written as 2, 3 and 0.
		if (index < 0)
		{
			maxIndex[0]++;
			index = maxIndex[0];
		}

		if (index > maxIndex[0])
		{
			maxIndex[0] = index;
		}

		// The mask widens the int to a long without carrying a sign bit into the upper 32 bits.
		ca.setColorIndex(index & 0xffffffffL);
		ca.setLastIndex(content.getLength());
		ca.setExtension(content.getReference());
	}

	/**
	 * The two constructors differ only in the type of context, and each passes both arguments to
	 * the base serializer.
	 */
	public CommentAuthorListSerializer(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, PresentationContext3 context)
	{
		super(part, context);
	}

	public CommentAuthorListSerializer(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, PptxMediaContext context)
	{
		super(part, context);
	}
}
