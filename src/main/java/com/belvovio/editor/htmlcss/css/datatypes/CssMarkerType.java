/*
 * Declares a CSS data type with no members beyond those inherited from ICssDataType.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

public interface CssMarkerType extends ICssDataType {
}
