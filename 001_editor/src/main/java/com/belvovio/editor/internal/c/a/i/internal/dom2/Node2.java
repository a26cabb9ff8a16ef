/*
 * Joins a path contract, the Listenable handler slots, the Counted invocation methods and the
 * EventRegistry listener methods into one node type. It adds tree navigation through parent,
 * child, sibling and next-node accessors, plus tag, value, style, buffer and attribute access. It
 * also declares the lifecycle calls clear, release, flush and detach. Its Attr2 and Document2 come
 * from the dom package, not the dom2 types of the same names.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

import com.belvovio.editor.internal.c.a.i.internal.dom.BezierPath;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Document2;
import com.belvovio.editor.internal.c.a.i.internal.dom.events.EventRegistry;

public interface Node2
    extends BezierPath,
        Listenable,
        Counted,
        EventRegistry {

  Node2 getParentNode();

  Node2 getFirstChild();

  Document2 getOwnerDocument();

  String getTagName();

  void setTagName(String name);

  Stylable getStyle();

  Buffer2 getBuffer();

  /**
   * The six state queries return Flag objects rather than booleans, so callers read the state
   * through Flag.isEnabled.
   */
  Flag isReadOnly();

  Flag isDisabled();

  Flag isChecked();

  Flag isSelected();

  Flag isDraggable();

  Flag isEditable();

  String getValue();

  void setValue(String value);

  void normalize();

  boolean hasChildNodes();

  void clear();

  void release();

  void flush();

  Node2 getNextSibling();

  /**
   * The child count is a long, so it is not limited to the int range.
   */
  long getChildCount();

  Node2 getLastChild();

  Node2 getPreviousSibling();

  void appendChild(Node2 node);

  Node2 getNextNode();

  Attr2 getAttributeNode();

  Node2 createElementNs(String namespaceUri, String name, String text, boolean shadowTree);

  ElementContract getElementContract();

  void setNamespace(String namespaceUri);

  boolean hasAttribute(String name);

  String getAttribute(String name, String value);

  void detach();
}
