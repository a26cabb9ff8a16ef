/*
 * Abstract base for the HTML-to-Markdown visitors. Every node hook returns false, the spacing and
 * priority hooks return 0, isBlock returns false, flags and mode are 0, preservesWhitespace is
 * false and allowsWrap is true. Subclasses override only what they need: BlockVisitor, for
 * example, returns spacing 3 or 2, and SpanVisitor returns true from its hooks.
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
 * Base class for the visitors that convert HTML nodes to Markdown; every hook does nothing by default.
 */
public abstract class MarkdownVisitor {
    /**
     * Each visit hook below returns false and touches neither the node nor the context.
     */
    public boolean visitText(Text textNode, MarkdownConvertContext context) {
        return false;
    }
    
    public boolean visitEntity(Entity entityNode, MarkdownConvertContext context) {
        return false;
    }
    
    public boolean visitEntityReference(EntityReference entityReferenceNode, MarkdownConvertContext context) {
        return false;
    }
    
    public boolean visitNotation(Notation notationNode, MarkdownConvertContext context) {
        return false;
    }
    
    public boolean visitProcessingInstruction(ProcessingInstruction processingInstructionNode, MarkdownConvertContext context) {
        return false;
    }
    
    public boolean visitComment(Comment commentNode, MarkdownConvertContext context) {
        return false;
    }
    
    public boolean visitDocumentType(DocumentType documentTypeNode, MarkdownConvertContext context) {
        return false;
    }

    public boolean visitCDATASection(CDATASection cdataSectionNode, MarkdownConvertContext context) {
        return false;
    }

    /**
     * Subclasses pair this with exitElement, for example pushing a rule here and popping it there.
     */
    public boolean visitElement(Element elementNode, MarkdownConvertContext context) {
        return false;
    }

    public boolean exitElement(Element elementNode, MarkdownConvertContext context) {
        return false;
    }

    /**
     * The two-context methods below take the current context and the next one, and subclasses read
     * next.getRule().getFlags() to choose a value.
     */
    public int spacingBefore(MarkdownConvertContext context) {
        return 0;
    }

    public int spacingBetween(MarkdownConvertContext context, MarkdownConvertContext next) {
        return 0;
    }

    /**
     * Overrides return 3, 2 or 1 when the next rule has bit 0x10000 set, which is the value
     * SpanVisitor reports from getFlags.
     */
    public int joinPriority(MarkdownConvertContext context, MarkdownConvertContext text) {
        return 0;
    }

    public int mergePriority(MarkdownConvertContext context, MarkdownConvertContext text) {
        return 0;
    }

    public int breakPriority(MarkdownConvertContext context, MarkdownConvertContext text) {
        return 0;
    }

    public int wrapPriority(MarkdownConvertContext context, MarkdownConvertContext text) {
        return 0;
    }

    public boolean isBlock() {
        return false;
    }

    /**
     * Zero sets no bit, so a mask test such as (flags & 0x10000) == 65536 is false for this value.
     */
    public int getFlags() {
        return 0;
    }
   
    public boolean preservesWhitespace(){
        return false;
    }

    public int getMode() {
        return 0;
    }

    /**
     * This is the only default that is true; IndentedCodeVisitor overrides it to return false.
     */
    public boolean allowsWrap() {
        return true;
    }
}
