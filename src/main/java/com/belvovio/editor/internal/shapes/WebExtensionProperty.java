package com.belvovio.editor.internal.shapes;

/**
* The web extension property object.
*/
public class WebExtensionProperty {

    /**
     * Package-private so reading code can fill them directly. Both are null after the no-argument
     * constructor.
     */
    String name;
    String value;

    /**
	 * Initializes a new instance of the WebExtensionProperty class.
	 **
	 */
    WebExtensionProperty(){}

    /**
	 * Initializes a new instance of the WebExtensionProperty class.
	 * 
	 * @param	name
	 * The name of the property.
	 * @param	value
	 * The value of the property.
	 */
    WebExtensionProperty(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
    
    /**
	 * Property name.
	 **
	 */
    public String getName()
    {
        return name;
    }
    public void setName(String value)
    {
        name = value;
    }

    /**
	 * Property value.
	 **
	 */
    public String getValue()
    {
        return value;
    }
    public void setValue(String value)
    {
        this.value = value;
    }

}
