/*
 * Callbacks that TreeWalker makes for each text node and each element node it reaches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.plaintext;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;

interface Visitor {
    void visitText(Text node);

    void visitElement(Element node);
}
