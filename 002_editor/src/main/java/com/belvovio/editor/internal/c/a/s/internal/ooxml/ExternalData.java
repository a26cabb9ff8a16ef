/*
 * Represents an external-data element with an optional reference, any number of data items and an
 * optional extension list. Both constructors create the dataItems list before anything else so
 * that the reader handler and addDataItem can append to it. writeElement writes the reference,
 * then each data item in insertion order, then the extension list, all under the "cx" prefix.
 */
package com.belvovio.editor.internal.c.a.s.internal.ooxml;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class ExternalData extends XmlElementBase {

  // fields
  private ExternalDataRef externalData;

  private List<DataItem> dataItems;

  private ExtensionList extensionList;

  // const
  private static final com.belvovio.editor.internal.c.a.s.internal.util.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.util.NameIndex(
      "externalData",
      "data",
      "extLst");

  // ctor
  public ExternalData(final com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader reader) {
    // initialize collections
    this.initDataItems();

    // Each repeated "data" child adds a new item. A repeated "externalData" or "extLst" child
    // replaces the earlier one.
    this.readChildElements(reader, new ElementHandler() {
      @Override
      public final boolean handleElement(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader elementReader) {
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
          case 0: {
            externalData = new ExternalDataRef(reader);
            break;
          }
          case 1: {
            DataItem dataItem = new DataItem(reader);
            dataItems.addItem(dataItem);
            break;
          }
          case 2: {
            extensionList = new ExtensionList(reader);
            break;
          }
          default: {
            return false;
          }
        }

        return true;
      }

    });
  }

  public ExternalData() {
    super();

    // initialize collections
    this.initDataItems();

  }

  // methods
  private void initDataItems() {
    this.dataItems = new List<>();
  }

  @Override
  public void writeElement(String nsPrefix, XmlWriter writer, String name) {
    writer.writeStartElement(nsPrefix, name, null);
    if (this.externalData != null) {
      this.externalData.writeElement("cx", writer, "externalData");
    }
    // Items are written in the order they were added, whether by the reader or by addDataItem.
    // With no items, nothing is written between the reference and the extension list.
    Iterator iterator = this.dataItems.iterator();
    try {
      while (iterator.hasNext()) {
        ((DataItem) iterator.next()).writeElement("cx", writer, "data");
      }
    } finally {
      // the iterator may hold resources that have to be released
      if (com.belvovio.editor.internal.c.a.s.internal.util.TypeCheck.isInstance(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
    if (this.extensionList != null) {
      this.extensionList.writeElement("cx", writer, "extLst");
    }
    writer.writeEndElement();
  }

  public final void setExternalData(ExternalDataRef value) {
    this.externalData = value;
  }

  /**
   * Creates an empty item, appends it after any existing ones and returns it so the caller can
   * fill it in place.
   */
  public final DataItem addDataItem() {
    DataItem data = new DataItem();
    this.dataItems.addItem(data);
    return data;
  }

  public final ExternalDataRef getExternalData() {
    return this.externalData;
  }

  /**
   * Returns the items as an array in insertion order, or an empty array when there are none.
   */
  public final DataItem[] getDataItems() {
    return this.dataItems.toArray(new DataItem[0]);
  }

}
