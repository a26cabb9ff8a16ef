/*
 * Gathers paragraph formatting for one owner element. The constructor reads hyphenation,
 * space-before, character and paragraph-node values from the owner once, and the remaining fields
 * are set afterwards through setters. Nothing is re-read from the owner later, so changes made to
 * the owner after construction do not show here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ParagraphStyle
{
	private ParagraphNode font;
	private CharStyle charStyle;
	private SpaceValue spaceBefore;
	private DrColor color;
	private HyphenationStyle hyphenation;
	private GroupElement owner;
	private boolean keepTogether; 
	private boolean widowControl;
	private int indent;
	private SpaceValue spaceAfter;

	ParagraphStyle(GroupElement owner)
	{
		this.owner = owner;
		// The hyphenation value comes from a path expression resolved against the owner, while the
		// calls below read direct children by element name.
		this.hyphenation = TypeHelper.asType(owner.resolve("#para.#hyphenation"), HyphenationStyle.class);
		// Space-before is taken from the owner object itself, not from one of its children.
		this.setSpaceBefore((SpaceValue)TypeHelper.asType(owner, SpaceValue.class));
		this.setCharStyle((CharStyle)TypeHelper.asType(owner.getChild(CharStyle.getElementName()) ,CharStyle.class));
		this.setFont((ParagraphNode)TypeHelper.asType(owner.getChild(ParagraphNode.getElementName()), ParagraphNode.class));
		// Color starts as black; keepTogether, widowControl and indent start as false and 0, and
		// spaceAfter as null, until their setters are called.
		this.setColor(DrColor.BLACK);
	}

	ParagraphNode getFont() 
	{
		return font;
	}

	void setFont(ParagraphNode font) 
	{
		this.font = font;
	}

	CharStyle getCharStyle()
	{
		return charStyle;
	}


	void setCharStyle(CharStyle charStyle) 
	{
		this.charStyle = charStyle;
	}

	SpaceValue getSpaceBefore() 
	{
		return spaceBefore;
	}
	
	void setSpaceBefore(SpaceValue spaceBefore) 
	{
		this.spaceBefore = spaceBefore;
	}

	DrColor getColor() 
	{
		return color;
	}


	void setColor(DrColor color) 
	{
		this.color = color;
	}


	HyphenationStyle getHyphenation()
	{
		return hyphenation;
	}
    
    GroupElement getOwner() 
    {
        return owner;
    }
    
    boolean isKeepTogether() 
    {
        return keepTogether;
    }

    void setKeepTogether(boolean keepTogether) 
    {        
    	this.keepTogether = keepTogether;                           
    }
    
    boolean isWidowControl() 
    {
        return widowControl;
    }
    
    void setWidowControl(boolean widowControl)
    {
        this.widowControl = widowControl;
    }
    
    int getIndent() 
    {
        return indent;
    }

    void setIndent(int indent) 
    {
        this.indent = indent;
    }
    
    SpaceValue getSpaceAfter() 
    {
        return spaceAfter;
    }

    void setSpaceAfter(SpaceValue spaceAfter) 
    {
        this.spaceAfter = spaceAfter;
    }
}
