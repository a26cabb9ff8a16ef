/*
 * Reads one element's attributes and child elements into a DataBindingInfo. parseHyperlink wraps
 * the converter and its OOXML reader for a single call. Attributes at keyword indices 0, 1 and 2
 * set the id (looked up through the converter), the xpath and the store id, and any other
 * attribute is reported as unexpected. Among child elements only index 8 is read, as an extension
 * list; every other child goes to handleUnsupportedTag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class HyperlinkReader extends ShapeTags {
  private DocumentConverter reader;
  
  private OoxmlReader xmlReader;
  
  private static final KeywordTable attributeNames = new KeywordTable(new String[] { 
        "id", "tgtFrame", "tooltip", "action", "endSnd", "highlightClick", "history", "invalidUrl", "extLst", "snd" });
  
  private HyperlinkReader(DocumentConverter reader) {
    this.reader = reader;
    this.xmlReader = reader.getSpanBuilder();
  }
  
  static DataBindingInfo parseHyperlink(DocumentConverter reader) throws Exception {
    HyperlinkReader reader1 = new HyperlinkReader(reader);
    return reader1.readHyperlink();
  }
  
  private DataBindingInfo readHyperlink() throws Exception {
    // The element's name is saved before the attribute loop moves the reader, and it then bounds
    // the child loop.
    String xmlLocalName = this.xmlReader.getLocalName();
    DataBindingInfo info = new DataBindingInfo();
    while (this.xmlReader.moveNextAttribute()) {
      switch (attributeNames.indexOf(this.xmlReader.getLocalName())) {
        case 0:
          info.setId(this.reader.lookupString(this.xmlReader.getValue()));
          break;
        case 1:
          info.setXpath(this.xmlReader.getValue());
          break;
        case 2:
          info.setStoreId(this.xmlReader.getValue());
          break;
        default:
          reportUnexpectedTag(this.xmlReader);
          break;
      } 
    } 
    while (this.xmlReader.moveToNextChild(xmlLocalName)) {
      switch (attributeNames.indexOf(this.xmlReader.getLocalName())) {
        case 8:
          info.setExtensions(ExtensionListReader.read(this.reader));
          break;
        default:
          handleUnsupportedTag(this.xmlReader);
          break;
      } 
    } 
    return info;
  }
}
