package com.belvovio.editor.internal.c.a.pd.internal.properties;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Maps elements to IDs for these elements.
 */
public class ElementIdMapper {

	private static final String idPattern = "{0}_{1}";
	
	private int counter = 0;
	private Dictionary2<Element, String> idMap = new Dictionary2<>();

	/**
	 * The same element always gets the same ID. A new element gets its tag name plus a running
	 * counter, so a div mapped third is "div_3".
	 */
	public String getElementId(Element element) {
		String id = null;
		boolean notExist = true;
		
		// If id for the provided element does not exist - generate one
		{
			String[] outTemp = {null};
			notExist = !idMap.tryGetValue(element, outTemp);
		    id = outTemp[0];
		}
		
		if (notExist) {
			// ID does not exist for specified element.
			id = StringUtil.format(idPattern, new Object[]{element.getTagName(), Integer.valueOf(++counter)});
			idMap.addItem(element, id);
		}
		
		return id;
	}
}
