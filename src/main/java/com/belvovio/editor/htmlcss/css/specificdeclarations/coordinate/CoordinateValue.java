package com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate;

import com.belvovio.editor.htmlcss.css.CssDeclaration;

/** 
 Represents any of values supposed in coordinates such as left, top, bottom or height.
 This interface can be used for checking if property is valid for coordinate.
*/
public interface CoordinateValue extends CssDeclaration {
}
