/*
 * Ordered list of alternative references for one web extension, created lazily by
 * WebExtension.getAlterReferences.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.layout4.WebExtensionReference;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
* The web extension collection of references.
*/
public class WebExtensionReferenceCollection extends CollectionBase {

    @Override
    public WebExtensionReference get(int index) {
	return (WebExtensionReference) InnerList.get(index);
    }

    /**
	 * Adds a reference to the web extension 
	 * 
	 * @return	int
	 */
    public int add()
    {
        // Appends a fresh empty reference; the caller fills it through get(index) using the
        // returned position.
        WebExtensionReference we = new WebExtensionReference();
        ListUtil.add(InnerList, we);
        return this.getCount() - 1;
    }
    
    /**
     * Appends the given reference itself, with no copy or duplicate check.
     */
    int addReference(WebExtensionReference reference)
    {
        ListUtil.add(InnerList, reference);
        return this.getCount() - 1;
    }
}
