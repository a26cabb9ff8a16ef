/*
 * Collects the customSheetView children of one element as SheetView2 objects and writes them back
 * in the order they were read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class CustomSheetViewsElement extends TextElementBase {

  /**
   * Both constructors create this through initFields, and nothing else assigns it, so it is never
   * null.
   */
  private List<SheetView2> items;

  private static final NameIndex CUSTOM_SHEET_VIEW_NAME = new NameIndex("customSheetView");

  public CustomSheetViewsElement(XmlReader2 reader) {
    this.initFields();
    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 child) {
        // Only the local name customSheetView is accepted; any other child returns false and is
        // not kept.
        switch (CustomSheetViewsElement.CUSTOM_SHEET_VIEW_NAME.indexOf(reader.getLocalName())) {
        case 0: {
          SheetView2 sheetView = new SheetView2(reader);
          CustomSheetViewsElement.this.items.addItem(sheetView);
          return true;
        }
        default:
          return false;
        }
      }
    });
  }

  public CustomSheetViewsElement() {
    this.initFields();
  }

  private void initFields() {
    this.items = new List<SheetView2>();
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
    writer.writeAttributeValue(prefix, localName, null);
    Iterator<SheetView2> iterator = this.items.iterator();
    try {
      while (iterator.hasNext()) {
        SheetView2 each = iterator.next();
        // Each item is written with the fixed prefix ssml and the name customSheetView, regardless
        // of the prefix passed for this container.
        each.writeElement("ssml", writer, "customSheetView");
      }
    } finally {
      // Disposes the iterator in finally when it implements IDisposable, even if a write throws.
      if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
    writer.writeEndElement();
  }
}
