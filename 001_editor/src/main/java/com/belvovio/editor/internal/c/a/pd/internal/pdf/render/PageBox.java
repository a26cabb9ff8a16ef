/*
 * An element box that carries a fixed page number, set once by the constructor through a private
 * setter and read by getPageNumber; the constructor also names the box after that number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PageBox extends ElementBox
{

	private int pageNumber;
	
	public PageBox(Element element, boolean isTransparent, int pageNumber)
	{
		super (element, isTransparent);
		
		setName(StringUtil.format("page {0}", new Object[]{Integer.valueOf(pageNumber)}));
		setPageNumber(pageNumber);
	}
	
	/**   
	     * Gets the page number.   
	         * @return The pageNumber.   
	     */   
	    public int getPageNumber()
	    {   
	        return this.pageNumber;   
	    }   
	    
	  private void setPageNumber(int value) 
	    {   
	      this.pageNumber = value;   
	    }   

		@Override
		protected ElementBox createCopy() {
			// The copy reuses this box's element and page number, so it receives the same name and
			// number as the original.
			PageBox copy = new PageBox(getElement(), isVisible(), getPageNumber());
	        return copy;		}
}
