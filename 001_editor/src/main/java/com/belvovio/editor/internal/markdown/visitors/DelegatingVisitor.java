/*
 * Forwards the ten node hooks (the eight visit methods, visitElement and exitElement) to a
 * settable next visitor. When no next visitor is set, each hook falls back to the MarkdownVisitor
 * default, which returns false. Spacing, priority, flag, mode, block and wrap hooks are not
 * forwarded, so a subclass supplies those itself; PreVisitor does this through its own
 * DefaultSpacing instance. The next field is the only shared state, and it must be set before
 * traversal or every hook takes the default.
 */
package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;

/*
 * Visitor that forwards the node callbacks to another visitor when one is set.
 */
public abstract class DelegatingVisitor extends MarkdownVisitor{
    
    // Visitor that receives the forwarded calls; may be null.
	private MarkdownVisitor next;
	
    // Sets the visitor to forward to and returns this visitor.
    public DelegatingVisitor setNext(MarkdownVisitor next) {
    	// Replaces any earlier target, and passing null restores the default behaviour for all
    	// forwarded hooks.
    	this.next = next;
    	// Returning this lets a caller create, link and use the visitor in a single expression.
    	return this;
    }

    @Override
    public boolean visitText(Text out, MarkdownConvertContext context) {
        // The null check runs on every call, so next can change between nodes, and the boolean
        // that the handling visitor returns is passed back unchanged.
        return next != null ? next.visitText(out, context) : super.visitText(out, context);
    }

    @Override
    public boolean visitEntity(Entity entity, MarkdownConvertContext context) {
        return next != null ? next.visitEntity(entity, context) : super.visitEntity(entity, context);
    }

    @Override
    public boolean visitEntityReference(EntityReference entity, MarkdownConvertContext context) {
        return next != null ? next.visitEntityReference(entity, context) : super.visitEntityReference(entity, context);
    }

    @Override
    public boolean visitNotation(Notation nofation, MarkdownConvertContext context) {
        return next != null ? next.visitNotation(nofation, context) : super.visitNotation(nofation, context);
    }

    @Override
    public boolean visitProcessingInstruction(ProcessingInstruction processingInstruction, MarkdownConvertContext context) {
        return next != null ? next.visitProcessingInstruction(processingInstruction, context) : super.visitProcessingInstruction(processingInstruction, context);
    }

    @Override
    public boolean visitComment(Comment comment, MarkdownConvertContext context) {
        return next != null ? next.visitComment(comment, context) : super.visitComment(comment, context);
    }

    @Override
    public boolean visitDocumentType(DocumentType documentType, MarkdownConvertContext context) {
        return next != null ? next.visitDocumentType(documentType, context) : super.visitDocumentType(documentType, context);
    }

    @Override
    public boolean visitCDATASection(CDATASection cdataSection, MarkdownConvertContext context) {
        return next != null ? next.visitCDATASection(cdataSection, context) : super.visitCDATASection(cdataSection, context);
    }

    @Override
    public boolean visitElement(Element element, MarkdownConvertContext context) {
        // A subclass that overrides visitElement and then calls super reaches this method, as
        // PreVisitor does, so the subclass's own setup runs before the forwarded call.
        return next != null ? next.visitElement(element, context) : super.visitElement(element, context);
    }

    @Override
    public boolean exitElement(Element element, MarkdownConvertContext context) {
        // This goes to the same visitor as the matching visitElement only if next was not changed
        // between the two calls.
        return next != null ? next.exitElement(element, context) : super.exitElement(element, context);
    }

}
