package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Holds a list of SmartTagRun children, each written under the element name cellSmartTags.
 */
public class CellSmartTagList extends TextElementBase {
  /// <summary>
  /// A collection of the "smart tags" which are contained within a particular cell.
  /// </summary>
  private List<SmartTagRun> cellSmartTags;

  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "cellSmartTags",
      });

  public CellSmartTagList(XmlReader2 reader) {
    // The list is created before reading, so it is never null, even for an element with no
    // children.
    this.initDefaults();

    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        switch (CellSmartTagList.attributeNames.indexOf(reader.getLocalName())) {
          // Every cellSmartTags child is appended in document order, and duplicates are kept.
          case 0:
            SmartTagRun cellSmartTag = new SmartTagRun(reader);
            CellSmartTagList.this.cellSmartTags.addItem(cellSmartTag);
            return true;
          default:
            return false;
        }
      }
    });
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="CellSmartTagList"/> class.
  /// </summary>
  public CellSmartTagList() {
    this.initDefaults();
  }

  /// <summary>
  /// Initializes default values.
  /// </summary>
  private void initDefaults() {
    this.cellSmartTags = new List<SmartTagRun>();
  }

  /// <summary>
  /// Creates OOXML representation of the element.
  /// </summary>
  /// <param name="prefix">Namespace prefix.</param>
  /// <param name="writer">OOXML writer.</param>
  /// <param name="name">Element name.</param>
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);

    // The iterator is disposed when it holds resources.
    Iterator<SmartTagRun> iterator = this.cellSmartTags.iterator();
    try {
      // Items are written in list order with the ssml prefix. An empty list yields an element with
      // no children.
      while (iterator.hasNext())
        iterator.next().writeElement("ssml", writer, "cellSmartTags");
    } finally {
      if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }

    writer.writeEndElement();
  }
}
