/*
 * Root html node holding a version attribute; its accept method drives the top of a document
 * traversal. It visits itself, then the BASE elements found under it, then the owner document's
 * body, or its frame set when there is no body, and finally calls leave. Children other than these
 * are not reached from here.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class HtmlElement extends StyledNode {
    public HtmlElement(QualifiedName name, DomDocument document) {

        super(name, document);
    }

    public final String getVersion() {
        return getStringAttribute("version", StringHelper.EMPTY);
    }

    public final void setVersion(String value) {
        setAttribute("version", value);
    }





    @Override
    public void accept(NodeVisitor visitor) {
        {
            visitor.visit(this);
            // The owner document must be an HtmlDocument; any other type makes this cast throw.
            HtmlDocument document = (HtmlDocument) getOwnerDocument();
            Iterator iteratorOfBASE = getElementsByTagName("BASE").iterator();
            try {
                while (iteratorOfBASE.hasNext()) {
                    HtmlAnchorElement element = (HtmlAnchorElement) iteratorOfBASE.next();
                    element.accept(visitor);
                }
            } finally {
                // This runs in finally, so a disposable iterator is released even when a BASE
                // element's accept throws.
                if (TypeHelper.isDisposableIterator(iteratorOfBASE, IDisposable.class)) {
                    ((IDisposable) iteratorOfBASE).dispose();
                }
            }
            // The body wins over the frame set; if both are null, only visit and leave are called.
            if (document.getBody() != null) {
                document.getBody().accept(visitor);
            } else {
                if (document.getFrameSet() != null) {
                    document.getFrameSet().accept(visitor);
                }
            }
            visitor.leave(this);
        }
    }
}
