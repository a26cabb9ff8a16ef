/*
 * Plain data holder for one node of a tree: a name, an index, text, a single Integer value and a
 * list of child nodes.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

public class NodeInfo {
    private String name;
        public final String getName() {
            return name;
        }
        public final void setName(String value) {
            name = value;
        }

    private int index;
        public final int getIndex() {
            return index;
        }
        public final void setIndex(int value) {
            index = value;
        }

    /**
     * Only one value is kept. The getter returns a new one-element array, so changing that array
     * leaves the node unchanged. The setter copies just element 0 and throws on an empty array.
     */
    private Integer[] values = new Integer[1];
        public final Integer[] getValues() {
            return new Integer[] { values[0] };
        }
        public final void setValues(Integer[] value) {
            values[0] = value[0];
        }

    private String text;
        public final String getText() {
            return text;
        }
        public final void setText(String value) {
            text = value;
        }

    private List2<NodeInfo> children;
        /**
         * The list itself is returned, not a copy, so changes made through it alter this node's
         * children.
         */
        public final List2<NodeInfo> getChildren() {
            return children;
        }
        public final void setChildren(List2<NodeInfo> value) {
            children = value;
        }
}
