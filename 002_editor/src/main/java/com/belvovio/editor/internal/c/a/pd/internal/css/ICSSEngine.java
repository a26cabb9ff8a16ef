package com.belvovio.editor.internal.c.a.pd.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.StyleSheetHandle;
import com.belvovio.editor.internal.html.collections.NodeList;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;

/**
 * Represents a CSS engine.
 */
@ApiMember
@DocReference("T:Aspose.Html.CSS.ICSSEngine")
public interface ICSSEngine
{
	/**
	 * Creates the style sheet.
	 * 
	 */
	@DocReference("M:Aspose.Html.CSS.ICSSEngine.CreateStyleSheet(Element)")
	StyleSheetHandle createStyleSheet(Element element);

    /**
     * Parses the style sheet.
     * 
     * @param style The style sheet.
     * @param text The text representation of style sheet.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSEngine.ParseStyleSheet(ICSSStyleSheet,string)")
	void parseStyleSheet(ICSSStyleSheet style, String text);
    /**
     * Returns the first element that is a descendant of node that matches selectors.
     * 
     * @param selectors CSS selectors.
     * @param node      Node.
     * @return Returns first element.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSEngine.QuerySelector(string,Node)")
	Element querySelector(String selectors, Node node);

    /**
     * Returns all element descendants of node that match selectors.
     * 
     * @param selectors CSS selectors.
     * @param node      Node.
     * @return Returns list of elements.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSEngine.QuerySelectorAll(string,Node)")
	NodeList querySelectorAll(String selectors, Node node);
}
