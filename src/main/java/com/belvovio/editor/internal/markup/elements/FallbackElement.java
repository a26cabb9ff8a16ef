/*
 * Adds nothing to XmlDocumentWrapper; both constructors simply forward to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FallbackElement extends XmlDocumentWrapper {
   public FallbackElement(XmlReader2 element) {
      super(element);
   }

   public FallbackElement() {
   }
}
