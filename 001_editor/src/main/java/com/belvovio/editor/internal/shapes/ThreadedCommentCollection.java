package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents all threaded comments in a single cell.
 */
public class ThreadedCommentCollection extends CollectionBase {

	/**
	 * Prefix written into the cell comment's plain text when the first threaded entry is added.
	 */
	static String threadedCommentNotice = "[Threaded comment]\n\nYour version of Excel ";
	static{
		threadedCommentNotice += "allows you to read this threaded comment; however, any edits to it will get removed if the file is opened in a newer version of Excel.";
		threadedCommentNotice += "Learn more: https://go.microsoft.com/fwlink/?linkid=870924\n";
	}

	Comment parentComment;

	ThreadedCommentCollection(Comment comment)
	{
		parentComment = comment;
	}

	/**
	 * Gets the {@link ThreadedComment} with the specified index.
	 *
	 * @param index The index.
	 * @return The {@link ThreadedComment} with the specified index.
	 */
	@Override
	public ThreadedComment get(int index)
	{
		return InnerList.get(index);
	}

	/**
	 * Adds an object to the end of the collection.
	 *
	 * @param note Note for the threaded comment.
	 * @param person The person of threaded comment.
	 * @return The index of the added threaded comment.
	 */
	public int add(String note, ThreadedCommentAuthor person)
	{
		Comment comment = parentComment;

		// A null person falls back to the default author, which may add a built-in author to the
		// list.
		ThreadedComment threadedComment = new ThreadedComment(this, person == null ? getWorksheet().worksheets.getThreadedCommentAuthors().getDefaultAuthor().authorKey : person.authorKey);

		// Append before reading the size below, since the size is the time offset. The first entry
		// gets now + 1 s, the third now + 3 s.
		ListUtil.add(InnerList, threadedComment);

		// offset the creation time by the entry count so later entries get later times
		threadedComment.createdTime = threadedComment.createdTime.addSeconds(InnerList.size());

		threadedComment.notes = note;

		if (this.getCount() == 1) {
			//the first threaded comment is the root of the thread
			comment.tag = "tc=" + threadedComment.commentId + "";
			comment.threadedCommentId = threadedComment.commentId;
			// The root replaces the whole plain text with the notice. Each reply appends to the
			// current note text.
			comment.getTextBody().setText(
				threadedCommentNotice + "\nComment:\n" + "\t" + note + "\n");
		} else {
			//replies take the first item in the collection as parent
			comment.getTextBody().setText(comment.getNote()  + "\nReply:\n" + "\t" + note + "\n");
			threadedComment.parentId = (this).get(0).commentId;
		}
		return InnerList.size() - 1;
	}

	Worksheet getWorksheet()
	{
		return parentComment.comments.getWorksheet();
	}

	/**
	 * Unlike add, this sets no parentId and leaves the cell comment's text unchanged.
	 */
	int addComment(ThreadedComment value)
	{
		ListUtil.add(InnerList, value);
		return InnerList.size() - 1;
	}

	/**
	 * Appends an empty entry and returns its index, so the caller can fill in the fields.
	 */
	int createComment()
	{
		ThreadedComment comment = new ThreadedComment(this);
		ListUtil.add(InnerList, comment);
		return InnerList.size() - 1;
	}

}
