/*
 * Fills the inherited attributes collection with the supported color, fill and stroke presentation
 * attribute names, adding them once when the object is constructed.
 */
package com.belvovio.editor.internal.shapes;

/**
 * List of the supported presentation attributes
 */
public class SvgPresentationAttributes extends PresentationAttributeList
{
	public SvgPresentationAttributes()
	{
		attributes.add("color");
		attributes.add("fill");
		attributes.add("fill-opacity");
		attributes.add("fill-rule");

		attributes.add("stroke");
		attributes.add("stroke-dasharray");
		attributes.add("stroke-dashoffset");
		attributes.add("stroke-linecap");
		attributes.add("stroke-linejoin");
		attributes.add("stroke-miterlimit");
		attributes.add("stroke-opacity");
		attributes.add("stroke-width");
	}
}
