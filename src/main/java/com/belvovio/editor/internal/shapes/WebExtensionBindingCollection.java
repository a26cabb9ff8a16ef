/*
 * Ordered list of bindings for one web extension, created lazily by WebExtension.getBindings.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
* The web extension binding collection.
*/
public class WebExtensionBindingCollection extends CollectionBase{

    @Override
    public WebExtensionBinding get(int index) {
	return (WebExtensionBinding) InnerList.get(index);
    }

    /**
	 * Adds a binding to the web extension.
	 * 
	 * @return	int
	 */
    public int add()
    {
        // The new binding starts with all fields null.
        WebExtensionBinding pi = new WebExtensionBinding();
        ListUtil.add(InnerList, pi);
        return InnerList.size() - 1;
    }
    
    /**
     * Appends the given object as is, without checking for duplicates, and returns its index.
     */
    int addBinding(WebExtensionBinding binding)
    {
        ListUtil.add(InnerList, binding);
        return InnerList.size() - 1;
    }
}
