/*
 * Lets a type expose and replace its ShapeProperties5 extension list through a getter and setter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

interface Extensible
{
	/**
	 Collection of extensions.
	*/
	ExtensionList<ShapeProperties5> getExtensions();
	void setExtensions(ExtensionList<ShapeProperties5> extensions);
}
