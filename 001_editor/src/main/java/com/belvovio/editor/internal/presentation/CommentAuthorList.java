/*
 * Moves the presentation's comment authors to and from an authorLst element. Reading runs between
 * beginRead and endRead. It matches each stored record to an author with the same name and
 * initials, or adds a new author, then copies the record's id, provider id and user id into that
 * author. It also registers the author in the context's map. Writing runs between beginWrite and
 * endWrite and emits a record only for authors that have comments.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.CommentAuthor2;
import com.belvovio.editor.internal.markup.elements.CommentAuthors;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class CommentAuthorList extends BaseSerializer
{
	/**
	 Read existing comment authors list.
	
	 @param pres The presentation.
	*/
	final void readCommentAuthors(IPresentation pres)
	{
		beginRead();
		while (getReader().read())
		{
			// node type 1 is an element
			if ((getReader().getNodeType() == 1) && "authorLst".equals(getReader().getLocalName()))
			{
				// Every authorLst element met during the read contributes all of its records, so
				// several such elements are processed in turn.
				CommentAuthors authors = new CommentAuthors(getReader());
				CommentAuthor2[] records = authors.getAuthors();
				for (int i = 0; i < records.length; i++)
				{
					String name = records[i].getName();
					String initials = records[i].getInitials();
					ICommentAuthor[] currentAuthors = pres.getCommentAuthors().findByNameAndInitials(name, initials);
					CommentAuthor currentAuthor = null;
					// A record reuses the first existing author with the same name and initials,
					// so repeated records update that one author instead of adding more.
					if (currentAuthors.length == 0)
					{
						currentAuthor = (CommentAuthor) pres.getCommentAuthors().addAuthor(name, initials);
					}
					else
					{
						currentAuthor = (CommentAuthor) currentAuthors[0];
					}

					fillAuthorFromRecord(currentAuthor, records[i]);
				}
			}
		}
		endRead();
	}
	
	/**
	 Fills comment author with data from structure
	
	 @param ca The comment author.
	 @param cas The comment author data.
	*/
	private void fillAuthorFromRecord(CommentAuthor ca, CommentAuthor2 cas)
	{
		CommentAuthorDetails details = ca.getDetails();
		details.setId(cas.getId().getValue());
		details.setProviderId(cas.getProviderId());
		details.setUserId(cas.getUserId());

		// The key is the same id value just stored in the details, so the map key and the author's
		// own id agree.
		getContext().getCommentAuthorMap().addItem(cas.getId().getValue(), ca);
	}

	/**
	 Saves comment authors list to package.
	
	 @param pres The presentation.
	*/
	final void writeCommentAuthors(IPresentation pres)
	{
		beginWrite();

		CommentAuthors authors = new CommentAuthors();
		Iterator iterator = pres.getCommentAuthors().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CommentAuthor auth = (CommentAuthor) iterator.next();
				// Authors with no comments are left out of the written list.
				if (auth.getCommentCount() > 0)
				{
					CommentAuthor2 cas = authors.addAuthor();
					cas.setName(auth.getName());
					cas.setInitials(auth.getInitials());
					fillRecordFromAuthor(auth, cas);
				}
			}
		}
		finally
		{
			// Runs even when building a record throws, and disposes the iterator only when it
			// implements IDisposable.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		// writeElement is called even when no author qualified for a record.
		authors.writeElement(null, getWriter(), "authorLst");
		endWrite();
	}
	
	/**
	 Fills author record from author data.
	
	 @param author The author.
	 @param authorStruct The author record.
	*/
	private void fillRecordFromAuthor(CommentAuthor author, CommentAuthor2 authorStruct)
	{
		CommentAuthorDetails details = author.getDetails();
		authorStruct.setId(details.getId().getValue());

		String userId = details.getUserId();
		// A null user id or provider id is written as an empty string, so the record always
		// carries both values.
		if (userId == null)
		{
			userId = "";
		}
		authorStruct.setUserId(userId);

		String providerId = details.getProviderId();
		if (providerId == null)
		{
			providerId = "";
		}
		authorStruct.setProviderId(providerId);
	}

	public CommentAuthorList(RelationshipsPart part, PresentationContext3 context)
	{
		super(part, context);
	}

	public CommentAuthorList(RelationshipsPart part, PptxMediaContext context)
	{
		super(part, context);
	}
}
