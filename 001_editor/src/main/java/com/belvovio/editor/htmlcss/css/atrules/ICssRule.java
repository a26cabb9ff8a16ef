package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.css.ICssSerializable;

/**
 * Every rule supplies a numeric type code and its at-keyword identifier.
 */
public interface ICssRule extends ICssSerializable {
   int getType();

   String getIdentifier();
}
