/*
 * Holds a hyperlink with its display text, address and order.
 */
package com.belvovio.editor.internal.shapes;

class HyperlinkInfo {
   String displayText;
   Hyperlink hyperlink;
   String address;
   int order;
}
