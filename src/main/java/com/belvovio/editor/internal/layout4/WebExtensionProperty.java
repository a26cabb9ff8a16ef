package com.belvovio.editor.internal.layout4;

/**
 Represents WebExtension Property information.

 */
public class WebExtensionProperty
{
    private String name;
    private String value;

	/**
	 * Package-private no-argument constructor, so only this package can create an empty property;
	 * name and value stay null until the setters run.
	 */
	WebExtensionProperty()
	{
	}

    /** 
     WebExtensionProperty constructor
     
     @param name WebExtension Property Name
     @param value WebExtension Property value

    */

    public WebExtensionProperty(String name, String value)
    {
        // Both values go through the setters, which store them as given, null included.
        this.setName(name);
        this.setValue(value);
    }

    /** 
     WebExtension Property name

    */

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    /** 
     WebExtension Property Value

    */

    public String getValue()
    {
        return this.value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
