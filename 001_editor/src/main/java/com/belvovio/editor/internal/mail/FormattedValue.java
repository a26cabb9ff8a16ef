/*
 * Property value that holds either a node parsed from text or, when parsing fails, an ObjectName
 * built from the raw text. Each setter clears the other form. setText first tries the parent's
 * parser and falls back to ObjectName on FormatException. getText prefers the ObjectName when one
 * is present.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

class FormattedValue extends ElementNode {
   private ObjectName parsedValue;

   public ObjectName getParsedValue() {
      return this.parsedValue;
   }

   public void setParsedValue(ObjectName parsedValue) {
      this.parsedValue = parsedValue;
      // Clearing through super skips this class's override, which would null parsedValue again and
      // force the kind to STRUCTURED.
      super.setValueNode((BooleanWrapper)null);
      if (this.getAttribute(BaseValue.VALUE_PARAMETER) != null) {
         this.getKindNode().setKind(VCardValueKind.TEXT);
      }

   }

   public FormattedValue() {
      super(FORMATTED_TYPE);
   }

   public FormattedValue(ValueCollection values, String text) {
      super(FORMATTED_TYPE, values);
      this.setText(text);
   }

   public FormattedValue(ObjectName parsedValue) {
      super(FORMATTED_TYPE);
      this.setParsedValue(parsedValue);
   }

   public FormattedValue(BooleanWrapper valueNode) {
      super(FORMATTED_TYPE);
      this.setValueNode(valueNode);
   }

   @Override
   protected void setText(String text) {
      try {
         super.setText(text);
         this.parsedValue = null;
      } catch (FormatException e) {
         this.parsedValue = new ObjectName(text);
         super.setValueNode((BooleanWrapper)null);
      }

   }

   @Override
   protected String getText() {
      return this.parsedValue != null ? this.parsedValue.toString() : super.getText();
   }

   @Override
   protected void setValueNode(BooleanWrapper valueNode) {
      super.setValueNode(valueNode);
      this.parsedValue = null;
      this.getKindNode().setKind(VCardValueKind.STRUCTURED);
   }
}
