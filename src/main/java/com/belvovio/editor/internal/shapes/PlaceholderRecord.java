/*
 * Declares a record type that adds nothing to SvgPresentationAttributes.
 */
package com.belvovio.editor.internal.shapes;

class PlaceholderRecord extends SvgPresentationAttributes
{

}
