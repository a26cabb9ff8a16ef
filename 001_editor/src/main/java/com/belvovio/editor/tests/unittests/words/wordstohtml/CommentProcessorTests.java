/*
 * Covers CommentFinder lookups and removals at two scopes: the whole document and its first
 * section. Each test creates a fresh document, appends one comment with a fixed author to the
 * builder's current paragraph, and then calls the finder. The counts confirm that a matching
 * author finds the comment, that a non-matching name finds nothing, and that removing by that
 * non-matching name deletes nothing. They also confirm that removeAll leaves zero comments at the
 * scope it was called on.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.tohtml.processors.CommentFinder;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.w.Comment;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CommentProcessorTests
{
	/** 
	 Validates finding comments.
	 
	*/
	@Test
	@Public
	public final void getCommentsTest() throws Exception
	{
		Document doc = new Document();
		DocumentBuilder builder = new DocumentBuilder(doc);

		// The current time only fills the comment's date; no assertion depends on it.
		DateTime dateTime = DateTime.getNow().Clone();
		Comment comment = new Comment(doc, "John Doe", "J.D.", DateTime.toJava(dateTime));
		comment.setText("My comment.");
		// The comment goes into the current paragraph of the first section, so the section-scoped
		// calls see the same single comment as the document-scoped ones.
		builder.getCurrentParagraph().appendChild(comment);

		List comments = CommentFinder.findAll(doc);
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(comments.size()));

		comments = CommentFinder.findByAuthor(doc, "John Doe");
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(comments.size()));
		// A name that differs in one letter must match nothing.
		comments = CommentFinder.findByAuthor(doc, "John Woe");
		msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(comments.size()));

		comments = CommentFinder.findAll(doc.getFirstSection());
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(comments.size()));

		comments = CommentFinder.findByAuthor(doc.getFirstSection(), "John Doe");
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(comments.size()));
		comments = CommentFinder.findByAuthor(doc.getFirstSection(), "John Woe");
		msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(comments.size()));

	}

	/** 
	 Validates Remove Comments
	 
	*/
	@Test
	@Public
	public final void removeCommentsDocTest() throws Exception
	{
		Document doc = new Document();
		DocumentBuilder builder = new DocumentBuilder(doc);

		DateTime dateTime = DateTime.getNow().Clone();
		Comment comment = new Comment(doc, "John Doe", "J.D.", DateTime.toJava(dateTime));
		comment.setText("My comment.");
		builder.getCurrentParagraph().appendChild(comment);

		// Removing by a non-matching author must leave the one comment in place, as the count of 1
		// confirms.
		CommentFinder.removeByAuthor(doc, "John Woe");
		List comments = CommentFinder.findAll(doc);
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(comments.size()));

		// After removeAll, a fresh findAll on the same document must return an empty list.
		CommentFinder.removeAll(doc);
		comments = CommentFinder.findAll(doc);
		msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(comments.size()));
	}

	/** 
	 Validates Remove Comments
	 
	*/
	@Test
	@Public
	public final void removeCommentsSectionTest() throws Exception
	{
		Document doc = new Document();
		DocumentBuilder builder = new DocumentBuilder(doc);

		DateTime dateTime = DateTime.getNow().Clone();
		Comment comment = new Comment(doc, "John Doe", "J.D.", DateTime.toJava(dateTime));
		comment.setText("My comment.");
		builder.getCurrentParagraph().appendChild(comment);

		// This repeats the document test, but the first section is the scope for both removal and
		// lookup.
		CommentFinder.removeByAuthor(doc.getFirstSection(), "John Woe");
		List comments = CommentFinder.findAll(doc.getFirstSection());
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(comments.size()));

		CommentFinder.removeAll(doc.getFirstSection());
		comments = CommentFinder.findAll(doc.getFirstSection());
		msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(comments.size()));
	}

}
