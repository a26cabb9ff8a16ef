/*
 * A name with its string value; both fields can be written.
 */
package com.belvovio.editor.internal.shapes;

class NameValuePair {
   String name = null;
   String value = null;

   NameValuePair(String name, String value) {
      this.name = name;
      this.value = value;
   }
}
