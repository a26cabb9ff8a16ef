/*
 * Holds an ordered list of Comment4 entries and writes them back out as a comment list element.
 * The list is filled either by parsing child elements from an XmlReader2 or through addComment.
 * Both paths append to the same list. writeElement walks that list in order, emits one cm child
 * per entry, and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/** 
 This element specifies a list of comments.
*/
public class CommentList extends TextElementBase
{
	private List<Comment4> comments;
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTES = 
        new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("cm");

	public CommentList(final XmlReader2 reader)
	{
		this.initComments();

		this.readChildren(reader, new TextElementBase.NodeFilter2() 
			{
				@Override
				public boolean accept(XmlReader2 childReader)
				{
					// Only the name at index 0, cm, is accepted; any other child is reported back
					// as not handled.
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						case 0:
							Comment4 comment = new Comment4(reader);
                            CommentList.this.comments.addItem(comment);
							return true;
						default:
							return false;
					}
				}
			});
	}

	public CommentList()
	{
		this.initComments();
	}

	private void initComments()
	{
        this.comments = new List<Comment4>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
		// The a prefix is declared only when the writer cannot already resolve that namespace,
		// which avoids repeating a declaration that is already in scope.
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

		java.util.Iterator<Comment4> commentEnum = this.comments.iterator();
		try
		{
			while (commentEnum.hasNext())
			{
                Comment4 comment = commentEnum.next();
                comment.writeElement("p", writer, "cm");
			}
		}
		finally
		{
			// The iterator is disposed in finally, so cleanup runs even if a comment throws while
			// writing.
			if (TypeHelper.isDisposableIterator(commentEnum, IDisposable.class))
				 ((IDisposable)commentEnum).dispose();

		}

		writer.writeEndElement();
	}

	public final Comment4 addComment()
	{
        Comment4 comment = new Comment4();
        this.comments.addItem(comment);

		return comment;
	}

	public final Comment4[] getComments()
	{
        return this.comments.toArray(new Comment4[] { });
	}
}
