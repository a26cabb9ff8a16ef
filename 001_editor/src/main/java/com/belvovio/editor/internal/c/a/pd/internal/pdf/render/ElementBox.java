/*
 * Holds one document element with a visibility flag, bounds and a font style, plus a border from
 * the group base. deepClone gives a new box built through createCopy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;

public class ElementBox extends com.belvovio.editor.internal.c.a.pd.internal.document3.GroupElement implements ICloneable2 {
	private Element element;
	private boolean visible;
	private Rectangle2 bounds;
	private FontInfo2 style;
	
	public ElementBox(Element element, boolean visible) {
		this.bounds = new Rectangle2();
		this.setElement(element);
		this.setVisible(visible);
	}
	
	public Element getElement() 
	{ 
		return element; 
	}
	
	private void setElement(Element value) 
	{ 
		element = value; 
	}	
	
	public boolean isVisible() 
	{ 
		return visible; 
	}
	
	private void setVisible(boolean value) 
	{ 
		visible = value; 
	}	
		
	public Rectangle2 getBounds() 
	{ 
		return bounds.copy(); 
	}
		
	public void setBounds(Rectangle2 value) 
	{ 
		bounds = value.copy(); 
	}
	
	public FontInfo2 getStyle() 
	{ 
		return style; 
	}
		
	public void setStyle(FontInfo2 value) 
	{ 
		style = value; 
	}
		
	/**
	 * Overriding this lets deepClone produce a subclass instance; here only the element and the
	 * visibility carry over.
	 */
	protected ElementBox createCopy() {
		return new ElementBox(getElement(), isVisible());
	}

	@Override
	public Object deepClone()
	{
		// The clone shares the element, style and border objects. Its bounds stay the new
		// Rectangle2 made by the constructor.
		ElementBox clone = createCopy();
		clone.setStyle(getStyle());
		clone.setBorder(getBorder());
		return clone;
	}
}
