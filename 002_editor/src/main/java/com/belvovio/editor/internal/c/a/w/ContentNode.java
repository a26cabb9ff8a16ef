package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.ObjectHelper;

import java.util.ArrayList;

/**
  <summary>
            Node holding child elements together with paragraph and character formatting.
            </summary>
*/
final class ContentNode implements Cloneable
{
	/**
	 <summary>
	 Parent information for the node.
	 </summary>
	*/
	private ParentInfo parentInfo;
	/**
	 <summary>
	 Paragraph formatting for the node.
	 </summary>
	*/
	private ParagraphFormat paragraphFormat;
	/**
	 <summary>
	 Character formatting for the node.
	 </summary>
	*/
	private CharFormat charFormat;
	/**
	 <summary>
	 Content elements for the node.
	 </summary>
	*/
	private ArrayList<Element2> children;

	/**
	 <summary>
	 Creates an empty node.
	 </summary>
	*/
	ContentNode()
	{
		this.children = new ArrayList<Element2>();
	}

	/**
	 <summary>
	 Creates a node with the given formatting.
	 </summary>
	 <param name="_paragraphFormat">Initial paragraph format for the node.</param>
	 <param name="charFormat">Character formatting for the node.</param>
	*/
	ContentNode(ParagraphFormat _paragraphFormat, CharFormat charFormat)
	{
		this.children = new ArrayList<Element2>();

		this.paragraphFormat = _paragraphFormat;
		this.charFormat = charFormat;
	}

	/**
	 <summary>
	 Creates a deep clone of the <see cref="T:BelvoVio.Editor.Internal.C.A.W.ContentNode"/>.
	 </summary>
	*/
	final ContentNode deepCopy()
	{
		// Object.clone copies fields shallowly, so the copy shares parentInfo with this node;
		// formats and children are replaced below so that edits to the copy stay separate.
		ContentNode copy = (ContentNode)memberwiseClone();
		if (this.paragraphFormat != null)
		{
			copy.paragraphFormat = this.paragraphFormat.deepCopy();
		}
		if (this.charFormat != null)
		{
			copy.charFormat = this.charFormat.deepCopy();
		}
		if (this.children != null)
		{
			// A fresh list is needed because the shallow clone still points at this node's list.
			// Adding through addChild makes each copied child point at the copy, not at this node.
			copy.children = new ArrayList<Element2>(this.children.size());
			for (Element2 item : this.children)
			{
				copy.addChild(item.deepCopy());
			}
		}
		return copy;
	}

	/**
	 <summary>
	 Adds a child element and makes this node its parent.
	 </summary>
	 <param name="child">The child element.</param>
	*/
	final void addChild(Element2 child)
	{
		// The parent is set before the child is stored, so any child in the list already points
		// back to this node.
		child.setParent(this);
		DocumentListUtil.add(this.children, child);
	}

	/**
	 <summary>
	 Sets the parent information for the node and binds the node formatting to it.
	 </summary>
	 <param name="parentInfo">Parent information for the node.</param>
	*/
	final void setParentInfo(ParentInfo parentInfo)
	{
		this.parentInfo = parentInfo;

		// A null argument only clears the field; bindings made by an earlier call stay in place.
		if (parentInfo == null)
		{
			return;
		}

		// The getters create default formats when none were given, so binding always has a target.
		this.getParagraphFormat().setParent(this.parentInfo.getParent());
		this.getParagraphFormat().getBinding().bind(this, this.parentInfo.getParent());
		this.getCharFormat().bind(this, this.parentInfo.getParent());
	}

	/**
	 <summary>
	 Gets the text from all <see cref="T:BelvoVio.Editor.Internal.C.A.W.TextElement"/> children of the <see cref="T:BelvoVio.Editor.Internal.C.A.W.ContentNode"/>.
	 </summary>
	*/
	final String getText()
	{
		StringBuilder sb = new StringBuilder();
        for (Element2 item : this.children)
        {
			TextElement te;
			// Only TextElement children contribute text. A node with no such children returns an
			// empty string.
			if((te = ObjectHelper.tryCast(item, TextElement.class)) != null)
			{
    			ObjectHelper.append(sb, te.getText());
			}
        }
            return sb.toString();
	}

	/**
	 <summary>
	 Gets the list of a children elements of the <see cref="T:BelvoVio.Editor.Internal.C.A.W.ContentNode"/>.
	 </summary>
	*/
	final ArrayList<Element2> getChildren()
	{
		// This is the live list. Adding to it directly skips addChild, so the parent is not set.
		return this.children;
	}

	/**
	 <summary>
	 Gets the paragraph formatting for the node. The default value is not null.
	 </summary>
	*/
	final ParagraphFormat getParagraphFormat()
	{
		if (this.paragraphFormat == null)
		{
			this.paragraphFormat = new ParagraphFormat();
		}
		return this.paragraphFormat;
	}

	/**
	 <summary>
	 Gets the character formatting for the node. The default value is not null.
	 </summary>
	*/
	final CharFormat getCharFormat()
	{
		if (this.charFormat == null)
		{
			this.charFormat = new CharFormat();
		}
		return this.charFormat;
	}

	final void setCharFormat(CharFormat value)
	{
		this.charFormat = value;
	}

	/**
	 <summary>
	 Gets the parent information for the node.
	 </summary>
	*/
	final ParentInfo getParentInfo()
	{
		return this.parentInfo;
	}

	/**
	 <summary>
	 Gets the first child or null if node has no children.
	 </summary>
	*/
	final Element2 getFirstChild()
	{
		if (this.children.size() > 0)
		{
			return this.children.get(0);
		}

		return null;
	}
    
    private Object memberwiseClone()
    {
        try
        {
            // This class implements Cloneable, so the checked exception is only wrapped and not
            // expected here.
            return clone();
        }
        catch(final CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
