/*
 * Mirrors each visited element as a formatting-object node that carries its computed top, right,
 * bottom and left values, appended under the builder's current node. finishElement calls closeNode
 * on the same builder once the element is done.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stylehandlers;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.ContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;

public class ElementStyleHandler  extends ContentVisitor 
{

	@Override 
	public boolean shouldEnter(Element element) 
	{
		FoNode foElement = new FoNode();
		foElement.setTop(ComputedStyles.getValue(element, CssPropertyIds.TOP));
		foElement.setRight(ComputedStyles.getValue(element, CssPropertyIds.RIGHT));
		foElement.setBottom(ComputedStyles.getValue(element, CssPropertyIds.BOTTOM));
		foElement.setLeft(ComputedStyles.getValue(element, CssPropertyIds.LEFT));
		getRenderContext().getFoBuilder().getCurrentNode().appendChild(foElement);
		// Returning true unconditionally lets the visitor enter every element.
		return true;
	}

	@Override
	public void finishElement(Element element) {
		getRenderContext().getFoBuilder().closeNode();
	}
}
