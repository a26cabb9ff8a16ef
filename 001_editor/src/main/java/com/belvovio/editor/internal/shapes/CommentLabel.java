/*
 * Links a comment to a label such as "Comment_2_5", built from author index 2 and index 5.
 */
package com.belvovio.editor.internal.shapes;

class CommentLabel
{
	Comment comment;
	String label;
	int index;

	CommentLabel(Comment comment, int authorIndex, int index)
	{
		this.comment = comment;
		label = "Comment_" + authorIndex + "_" + index;
		this.index = index;
	}
}
