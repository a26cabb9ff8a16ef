/*
 * Holds the id, type and appref strings of one web extension binding; every field stays null until
 * set.
 */
package com.belvovio.editor.internal.shapes;

/**
 * The web extension binding object.
 */
public class WebExtensionBinding {

    /**
     * Fields are package-private so code in this package can fill them directly.
     */
    String id;
    String type;
    String appref;

    /**
	 * Binding id.
	 **
	 */
    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        id = value;
    }

    /**
	 * Binding type.
	 **
	 */
    public String getType()
    {
        return type;
    }

    public void setType(String value)
    {
        type = value;
    }

    /**
	 * Binding appref.
	 **
	 */
    public String getAppref()
    {
	return appref;
    }

    public void setAppref(String value)
    {
	appref = value;
    }

}
