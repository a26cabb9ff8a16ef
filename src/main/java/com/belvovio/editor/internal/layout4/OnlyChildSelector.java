/*
 * A selector keyed "only-child", whose toCssString yields ":" followed by the key. matches returns
 * false for an element without a parent and otherwise inspects the parent's first child.
 */
package com.belvovio.editor.internal.layout4;

final class OnlyChildSelector extends VersionedBase {
  @Override
  final boolean matches(XmlNode2 element, int pseudoIndex) {
    XmlNode2 parent;
    if ((parent = element.getParent()) == null) {
      return false;
    }
    XmlNode2 firstChild;
    if ((firstChild = parent.getFirstChild()) != null && firstChild.getPreviousSibling() == null) {
      return true;
    }

    return false;
  }

  @Override
  final String toCssString() {
    return ":" + getKey();
  }

  @Override
  protected final String getKey() {
    return "only-child";
  }
}
