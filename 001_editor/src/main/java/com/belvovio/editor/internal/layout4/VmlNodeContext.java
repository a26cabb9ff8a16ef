/*
 * A minimal import host that wraps an XML string in a reader preconfigured with the v and o
 * namespace prefixes. Apart from the reader and a tracking flag, every member returns null or
 * false or does nothing, so lookups of documents, embeddings, binary parts, strings, shapes and
 * named styles always come back empty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;

final class VmlNodeContext implements HtmlImportHost {
  /**
   * Backs the tracking property; false until set.
   */
  private boolean strictMode;

  @Override
  public final boolean isTrackingEnabled() {
    return this.strictMode;
  }

  @Override
  public final void setTrackingEnabled(boolean value) {
    this.strictMode = value;
  }

  private OoxmlReader xmlContext;

  VmlNodeContext(String xml) {
    // namespaceMap is filled by the static initializer, which runs when the class is initialized
    // and so before any constructor, even though it appears later in the file.
    this.xmlContext = new OoxmlReader(xml, namespaceMap);
  }

  @Override
  public final DocumentBase getDocument() {
    return null;
  }

  @Override
  public final OoxmlReader getSpanBuilder() {
    return this.xmlContext;
  }

  @Override
  public final OleEmbedding2 getEmbedding(String id) {
    return null;
  }

  @Override
  public final byte[] getBinaryPart(String id) {
    return null;
  }

  @Override
  public final String lookupString(String id) {
    return null;
  }

  @Override
  public final boolean isExternalLink(String id) {
    return false;
  }

  @Override
  public final void registerShape(ShapeBase shapeBase) {

  }

  @Override
  public final void addNamedShape(String key, ShapeBase shapeBase) {

  }

  @Override
  public final ShapeBase getShapeById(String id) {
    return null;
  }

  @Override
  public final void finishBuild() {

  }

  @Override
  public final boolean readTextBox(ShapeBase shapeBase) {
    return false;
  }

  @Override
  public final void addNamedStyle(String key, ShapeProperties4 linkBase) {

  }

  @Override
  public final ShapeProperties4 getNamedStyle(String key) {
    return null;
  }

  private static HashMap<String, String> namespaceMap;

  static {
    // The same map object is passed to every reader this class constructs.
    namespaceMap = new HashMap<String, String>();
    MapUtil.put(namespaceMap, "v", "urn:schemas-microsoft-com:vml");
    MapUtil.put(namespaceMap, "o", "urn:schemas-microsoft-com:office:office");
  }
}
