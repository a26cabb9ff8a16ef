/*
 * Declares a subclass of PresentationAttributeList that adds no members.
 */
package com.belvovio.editor.internal.shapes;

class EmptyRenderer extends PresentationAttributeList
{
	
	
}
