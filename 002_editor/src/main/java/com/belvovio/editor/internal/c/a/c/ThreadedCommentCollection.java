package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Holds the threaded comments of one note. The first entry is the parent comment, and every later
 * entry is a reply that points to it.
 */
public class ThreadedCommentCollection extends CollectionBase<ThreadedComment>
{ 
	Comment comment;	
	
	/**
	 * Constructor
	 * @param comment
	 */
	ThreadedCommentCollection(Comment comment)
	{		
		this.comment = comment;
	}
	
	/**
	 * Indexer.
	 * @param index
	 * @return the comment by the given index.
	 */
	@Override
	public ThreadedComment get(int index)
	{
		return InnerList.get(index) ;
	} 
	
	/**
	 * Add a threaded comment to the collection.
	 * @param note
	 * @param author
	 * @return the index of the comment in the collection.
	 */
	public int add(String note, ThreadedCommentAuthor author)
	{				
		//Add the note.
		Comment commentObj = this.comment;
		// A null author falls back to the id of the workbook's default threaded-comment author, so
		// callers may pass null.
		ThreadedComment threadedComment = new ThreadedComment(this, ((author == null) ? (this.getWorksheet().worksheets.getThreadedCommentAuthors().getDefaultAuthor().id) : (author.id)));
		ListUtil.addItem(InnerList, threadedComment);
		// Adds the new count in seconds to the created time, so comments added in quick succession
		// still get distinct, increasing times; the third entry gets +3 seconds.
		threadedComment.createdTime = threadedComment.createdTime.addSeconds(InnerList.size());
		threadedComment.text = note;
				
		// The count is read after the add, so 1 means this entry is the parent and not a reply.
		if (this.getCount() == 1)
		{
			//Set the author of the comment to reference the threaded comment id.
			commentObj.author = "tc=" + threadedComment.id + "";
			
			//Add the threaded comment id as the reference to the threaded comment. 
			commentObj.threadedCommentId = threadedComment.id;
			
			//Create a note to indicate that thread notes will be removed if the worksheet was opened in a new version of Excel.
			commentObj.getNoteBody().setText(ThreadedCommentCollection.threadNotice + "\nComment:\n\t" + note + "\n");
		}
		else
		{
			//User is trying to add a reply. Recalculate what the notice string will be.
			commentObj.getNoteBody().setText(commentObj.getNote() + "\nReply:\n\t" + note + "\n");
			
			//Get the first threaded comment id. This is the "parent" comment.
			threadedComment.parentId = this.get(0).id;
		}
		
		//Return the index of the threaded comment in the collection.
		return InnerList.size() - 1;
	}
	
	/**
	 * A message to indicate that the contents of the note was converted from a threaded comment to indicate the note thread will be removed.
	 */
	static String threadNotice = "[Threaded comment]\n\nYour version of Excel allows you to read this threaded comment; however, any edits to it will get removed if the file is opened in a newer version of Excel.Learn more: https://go.microsoft.com/fwlink/?linkid=870924\n";
	
	/**
	 * Reaches the worksheet through the note's own collection, so the note must already belong to
	 * one.
	 */
	Worksheet getWorksheet()
	{
		return this.comment.collection.getWorksheet();
	}
	
	/**
	 * Appends as is, without rewriting the note text or setting a parent id.
	 */
	int addComment(ThreadedComment threadedComment)
	{
		ListUtil.addItem(InnerList, threadedComment);
		return InnerList.size() - 1;
	}
	
	int addNewComment()
	{
		ThreadedComment comment = new ThreadedComment(this);
		ListUtil.addItem(InnerList, comment);
		return InnerList.size() - 1;
	}	
}
