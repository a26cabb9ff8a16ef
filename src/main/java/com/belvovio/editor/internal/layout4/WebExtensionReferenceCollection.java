package com.belvovio.editor.internal.layout4;

/**
 Represents a collection of Web Extension References.
 

 */
public class WebExtensionReferenceCollection extends BaseWebExtensionCollection<WebExtensionReference>
{
	/**
	 * Package-private, so only code in this package creates reference collections.
	 */
	WebExtensionReferenceCollection()
	{
	}

}
