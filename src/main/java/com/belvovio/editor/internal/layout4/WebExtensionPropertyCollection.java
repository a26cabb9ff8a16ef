package com.belvovio.editor.internal.layout4;

/**
 Represents a collection of Web Extension Properties.
 

 */
public class WebExtensionPropertyCollection extends BaseWebExtensionCollection<WebExtensionProperty>
{	

	/**
	 * Package-private, so only code in this package creates property collections.
	 */
	WebExtensionPropertyCollection()
	{
	}
}
