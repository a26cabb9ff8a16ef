package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
* Class implementing the XmlNamespace.
* Implements <see cref="Cloneable" />
*/
final class XmlNamespace implements Cloneable {

	/**
	* Initializes a new instance of the XmlNamespace class.
	* @param uri The name space URI; must not be null.
	*/
	XmlNamespace(String uri, String prefix, String parentNamespace, String context) {
		// Only uri is checked for null; the other arguments may be null.
		MapUtil.checkNotNull(uri, "uri");
	}

	final XmlNamespace copy() {
		// Object.clone gives a shallow copy field by field.
		return (XmlNamespace) memberwiseClone();
	}

	/** 
	* Clones this instance.
	* @return The cloned instance.
	*/
	private Object memberwiseClone() {
		try {
			return clone();
		} catch (CloneNotSupportedException ex) {
			// The class implements Cloneable, so the checked exception is only wrapped as
			// unchecked.
			throw new IllegalStateException(ex);
		}
	}
}
