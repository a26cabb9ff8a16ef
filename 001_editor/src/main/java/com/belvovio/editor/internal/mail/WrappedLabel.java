/*
 * Property value whose text is unquoted once at construction and then returned unchanged.
 */
package com.belvovio.editor.internal.mail;

class WrappedLabel extends BaseValue {
   private final String text;

   public WrappedLabel(String text) {
      super(QUOTED_TYPE);
      this.text = TextQuoting.unquote(text);
   }

   @Override
   protected String getText() {
      return this.text;
   }
}
