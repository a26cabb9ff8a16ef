/*
 * Font format exception that may carry a message or none.
 */
package com.belvovio.editor.internal.opentype;

public class FontDataException extends FontFormatException4 {
   public FontDataException() {
   }

   public FontDataException(String message) {
      super(message);
   }
}
