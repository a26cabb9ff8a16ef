/*
 * Writes a shape tree into one dictionary named "Aps", depth first: each node's handler opens its
 * entry and writes its properties, CompositeElement children are nested inside it, and then the
 * entry is closed. Resources are written after the whole tree, so they follow every resource id
 * the handlers asked for while writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ApsWriter {
        private SerializationContext output;

        static final String apsName = "Aps";

        public ApsWriter(SerializationContext output) {
                this.output = output;
        }

        public void writeAps(Shape2 root) {
                output.getDictionary().startDictionary(apsName);
                writeObject(root);
                output.getResources().writeResources();
                output.getDictionary().endDictionary();
        }


        /**
         * The endEntry comes after the children so that they end up nested inside the entry the
         * handler's write opened.
         */
        public void writeObject(Shape2 node) {
                output.findHandlerByType(node).write(node, output);
                CompositeElement composite = TypeHelper.as(node, CompositeElement.class);
                if (composite != null)
                        writeChildren(composite);
                output.getDictionary().endEntry();
        }

        private void writeChildren(CompositeElement node) {
                for (int i = 0; i < node.getChildCount(); i++)
                        writeObject(node.getChild(i));
        }
}
