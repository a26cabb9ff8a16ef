/*
 * Creates ODP style and list-style elements from a StyleList and registers each under its name in
 * the maps supplied by StyleContextBase, so later lookups by name find it. Each name joins the
 * prefix, the base name and the current count of registered styles.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.markup.elements.ListStyle2;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.StyleList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class OdpStyleFactory extends StyleContextBase {

  private final StyleList document;
  private final OdpSerializationContext context;
  private final String prefix;
  private final Dictionary<IShape, String> shapeNames = new Dictionary();

  public OdpStyleFactory(StyleList document, OdpSerializationContext context, String prefix) {
    this.document = document;
    this.context = context;
    this.prefix = prefix;
  }

  public final StyleElement createStyle(String nameBase, int familyType) {
    // A fresh element is obtained from the document through parseLong with the tag name, and gets
    // its family before it is named.
    StyleElement style = (StyleElement) this.getDocument().parseLong("style").createInstance();
    style.setFamily(familyType);
    // Example: prefix "P", base "gr" and three registered styles give "Pgr3"; registering it under
    // that new key raises the count, so the next call gives "Pgr4".
    style.setName(StringHelper.format("{0}{1}{2}", new Object[]{this.prefix, nameBase, this.getStyles().size()}));
    this.getStyles().set_Item(style.getName(), style);
    return style;
  }

  public final ListStyle2 createListStyle(String nameBase) {
    ListStyle2 style = (ListStyle2) this.getDocument().parseLong("list-style").createInstance();
    style.setName(StringHelper.format("{0}{1}{2}", new Object[]{this.prefix, nameBase, this.getStyles().size()}));
    this.getListStyles().set_Item(style.getName(), style);
    return style;
  }

  protected final StyleList getDocument() {
    return this.document;
  }

  public final OdpSerializationContext getContext() {
    return this.context;
  }
}
