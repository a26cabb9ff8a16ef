/*
 * Property value that stores its text verbatim in a field, with no parsing. The two shared
 * constants are instances built from decoded strings.
 */
package com.belvovio.editor.internal.mail;

class LabelToken extends CalendarProperty {
   public static final LabelToken DEFAULT_VALUE = new LabelToken(StringDecoder.decode(new byte[]{}));
   public static final LabelToken ALTERNATE_VALUE = new LabelToken(StringDecoder.decode(new byte[]{}));
   private String text;

   public LabelToken() {
      super(LABEL_TYPE);
   }

   public LabelToken(String text) {
      super(LABEL_TYPE);
      this.text = text;
   }

   public LabelToken(ValueCollection values, String text) {
      super(LABEL_TYPE, values);
      this.text = text;
   }

   @Override
   protected void setText(String text) {
      this.text = text;
   }

   @Override
   protected String getText() {
      return this.text;
   }
}
