package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;

/**
 * Host for reading a standalone VML fragment. There is no document, no parts and no shape store,
 * so lookups return null or false and stores do nothing.
 */
final class VmlNodeContext implements HtmlImportHost {
  private boolean strictMode;

  @Override
  public final boolean getStrictMode() {
    return this.strictMode;
  }

  @Override
  public final void setStrictMode(boolean value) {
    this.strictMode = value;
  }

  private OoxmlReader xmlContext;

  VmlNodeContext(String xml) {
    // namespaceMap is filled by the static block when the class loads, before any constructor
    // runs, even though it is declared further down.
    this.xmlContext = new OoxmlReader(xml, namespaceMap);
  }

  @Override
  public final DocumentBase getDocument() {
    return null;
  }

  @Override
  public final OoxmlReader getXmlContext() {
    return this.xmlContext;
  }

  @Override
  public final OleEmbedding2 findPart(String id) {
    return null;
  }

  @Override
  public final byte[] getPartData(String id) {
    return null;
  }

  @Override
  public final String getPartText(String id) {
    return null;
  }

  @Override
  public final boolean hasPart(String id) {
    return false;
  }

  @Override
  public final void addShape(ShapeBase shapeBase) {

  }

  @Override
  public final void putShape(String key, ShapeBase shapeBase) {

  }

  @Override
  public final ShapeBase findShape(String id) {
    return null;
  }

  @Override
  public final void clearShapes() {

  }

  @Override
  public final boolean containsShape(ShapeBase shapeBase) {
    return false;
  }

  @Override
  public final void putReference(String key, ShapeProperties4 linkBase) {

  }

  @Override
  public final ShapeProperties4 getReference(String key) {
    return null;
  }

  /**
   * Maps the "v" and "o" prefixes to their VML namespace URIs for the reader.
   */
  private static HashMap<String, String> namespaceMap;

  static {
    namespaceMap = new HashMap<String, String>();
    MapUtil.put(namespaceMap, "v", "urn:schemas-microsoft-com:vml");
    MapUtil.put(namespaceMap, "o", "urn:schemas-microsoft-com:office:office");
  }
}
