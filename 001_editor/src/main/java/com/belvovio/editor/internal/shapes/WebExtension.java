package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.layout4.WebExtensionReference;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
* The web extension.
*/
public class WebExtension
{
    private WebExtensionCollection collection;
    WebExtensionReference reference;
    WebExtensionReferenceCollection alterReferences;
    WebExtensionPropertyCollection properties;
    WebExtensionBindingCollection bindings;
    byte[] imageBytes;
    String id;
    String name;
    boolean frozen;

    /**
     * Each new extension gets a fresh GUID-based id and its own reference. Alternative references,
     * properties and bindings are created on first access.
     */
    WebExtension(WebExtensionCollection collection)
    {
        this.collection = collection;
        this.id = HexParser.format(Guid2.newGuid());
        this.reference = new WebExtensionReference();
    }

    /**
     * Finds the position by identity in the owning collection, or -1 if absent. Shapes and task
     * panes store this index, not the object.
     */
    int index()
    {
        for (int i = 0; i < this.collection.getCount(); i++)
        {
            if (this.collection.get(i) == this)
                return i;
        }

        return -1;
    }

    /**
	 * Web Extension id.
	 * 
	 * @return	String
	 */
    public String getId(){
	return id;
    }
    /**
	 * Web Extension id.
	 * 
	 * @param	value
	 * The value of the Web Extension id.
	 */
    public void setId(String value){
	id = value;
    }

    /**
	 * Web extension frozen.
	 * 
	 * @return	boolean
	 */
    public boolean isFrozen(){
	return frozen;
    }
    /**
	 * Web extension frozen.
	 * 
	 * @param	value
	 * The value of the Web extension frozen.
	 */
    public void setFrozen(boolean value){
	frozen = value;
    }

    /**
	 * Web extension reference.
	 **
	 */
    public WebExtensionReference getReference()
    {
        return reference;
    }

    /**
	 * Web extension alternative references.
	 **
	 */
    public WebExtensionReferenceCollection getAlterReferences()
    {
	// Created lazily, so this getter never returns null.
	if (alterReferences == null) alterReferences = new WebExtensionReferenceCollection();
        return alterReferences;
    }

    /**
	 * Web extension properties.
	 **
	 */
    public WebExtensionPropertyCollection getProperties()
    {
	if (properties == null) properties = new WebExtensionPropertyCollection();
        return properties;
    }     

    /**
	 * Web extension bindings.
	 **
	 */
    public WebExtensionBindingCollection getBindings()
    {
	if(bindings == null) bindings = new WebExtensionBindingCollection();
        return bindings;
    }
}
