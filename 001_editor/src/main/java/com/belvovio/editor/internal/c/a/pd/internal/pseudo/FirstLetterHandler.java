/*
 * Splits the first letter off a text node when a first-letter pseudo-element is pending in the
 * format state. The letter goes into an artificial styled element that is rendered in its own
 * child traversal context. Traversal then continues with a new text node holding the rest of the
 * text. shouldEnter always enters and finishElement does nothing, so all the work happens in
 * beforeText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pseudo;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.ContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoArtificialElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FirstLetterHandler extends ContentVisitor {

    @Override
    public boolean shouldEnter(Element element) {
        return true;
    }

    @Override
    public void finishElement(Element element) {

    }

    @Override
    public void beforeText(Text text) {
        // With no pending first-letter text, the text node is processed unchanged.
        if (getContext().getFormatState().getFirstLetterText() == null) {
            return;
        }
        // The text's parent must be an HTMLElement; it becomes the artificial element's parent and
        // supplies the owner document.
        HTMLElement parent = (HTMLElement) text.getParentNode();

        HTMLElement first = new FoArtificialElement(QualifiedName.create("pseudo", StringUtil.EMPTY, null,
                parent.getOwnerDocument()), parent.getOwnerDocument(), parent);
        first.appendChild(first.getOwnerDocument().createTextNode(getContext().getFormatState().getFirstLetterText()));
        first.getComputedStyle().copyFrom(getContext().getFormatState().getFirstLetterStyle());

        // Only the style is cleared here; the first-letter text stays set and is read again below
        // for its length.
        getContext().getFormatState().setFirstLetterStyle((ComputedStyle2) null);

        // The child context named "first-letter" is entered through its render state before the
        // current node is replaced.
        TraversalContext traversalContext = getContext().createChildForNode(first);
        traversalContext.setName("first-letter");
        traversalContext.getRenderState().enter(traversalContext);

        // The remainder starts at the letter text's length. For "Hello" with first-letter text
        // "H", the artificial element holds "H" and the current node becomes a new text node
        // "ello".
        getContext().setCurrentNode(parent.getOwnerDocument()
                .createTextNode(StringUtil.substring(text.getTextContent(), getContext().getFormatState().getFirstLetterText().length())));
    }
}
