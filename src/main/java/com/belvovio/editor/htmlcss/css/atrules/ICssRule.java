package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.css.ICssSerializable;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;

/**
 * Every rule supplies a numeric type code and its at-keyword identifier. An at-rule is a
 * CssRule of the stylesheet (CssStylesheet.tryAddRule takes it as one).
 */
public interface ICssRule extends ICssSerializable, com.belvovio.editor.htmlcss.css.CssRule {
   int getType();

   String getIdentifier();

   /**
    * The rule's CSS text (the same as toCss), unless the rule writes it itself.
    */
   @Override
   default String setParent(SerializationOptions options) {
      return toCss(options);
   }
}
