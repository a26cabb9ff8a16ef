package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
* The web extension property collection.
*/
public class WebExtensionPropertyCollection extends CollectionBase{

    @Override
    public WebExtensionProperty get(int index) {
	return (WebExtensionProperty) InnerList.get(index);
    }
    /**
     * Returns the first property whose name is equal, or null.
     */
    public WebExtensionProperty get(String name) {
	for(int i =0;i<InnerList.size();i++){
	    WebExtensionProperty wep = (WebExtensionProperty)InnerList.get(i);
	    if(StringHelper.areEqual(wep.getName(),name)){
		return wep;
	    }
	}
	return null;
    }
    /**
	 * Adds property to web extension. If the property exists, returns its index.
	 * 
	 * @param	name
	 * The name of the property.
	 * @param	value
	 * The value of the property.
	 * 
	 * @return	int
	 */
    public int add(String name, String value)
    {
	// Names stay unique through this method. For an existing name the current index is returned,
	// and the new value is dropped, not written over.
	for (int i = 0; i < this.getCount(); i++)
        {
            WebExtensionProperty bi = (WebExtensionProperty)InnerList.get(i);
            if (StringHelper.areEqual(bi.getName(), name)) return i;
        }
        return insertProperty(name, value);
    }

    /**
	 * Removes property from properties by property name.
	 * 
	 * @param	name
	 * Name of the property.
	 */
    public void removeAt(String name)
    {
       // Only the first match is removed. A name with no match changes nothing.
       for (int i = 0; i < this.getCount(); i++)
       {
            WebExtensionProperty bi = (WebExtensionProperty)InnerList.get(i);
            if (StringHelper.areEqual(bi.getName(), name))
            {
                InnerList.remove(i);
                return;
            }
        }
    }
    
    /**
     * Appends without a name check, so called directly it can add a duplicate name.
     */
    int insertProperty(String name, String value)
    {
        WebExtensionProperty pi = new WebExtensionProperty(name, value);
        ListUtil.add(InnerList, pi);
        return this.getCount() - 1;
    }
}
