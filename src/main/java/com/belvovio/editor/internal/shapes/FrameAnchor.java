/*
 * Holds an anchor name that defaults to "topLeft", along with a source name, an index and a label.
 */
package com.belvovio.editor.internal.shapes;

class FrameAnchor {
   String anchor = "topLeft";
   String sourceName = null;
   int index = 0;
   String label = null;
}
