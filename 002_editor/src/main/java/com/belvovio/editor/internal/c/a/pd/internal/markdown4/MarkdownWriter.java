/*
 * Turns a walk over an HTML DOM tree into Markdown by decorating a DOM writer. Each node callback
 * asks a factory for a strategy, pushes a child MarkdownContext for the node, and lets the
 * strategy decide whether the base writer still serializes the node. getStrategy pushes contexts
 * and restoreContext pops them, so they form a stack: element begin and end calls must come in
 * pairs, while every other node type pushes and pops within one call. The lastOpened and
 * lastClosed fields hold the most recent non-empty opened and closed contexts, so the spacing
 * between neighbouring nodes is settled by both of their strategies. Plain string and char writes
 * are routed by whether they arrive during a base-class node call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.MarkdownStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.BaseWriterStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriterDecorator;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

@DocReference(name = "T:Aspose.Html.Serialization.Markdown.MarkdownWriter")
@ApiType
class MarkdownWriter extends DOMWriterDecorator {
    /**
     * Chooses a strategy from the context just pushed; shared by every node callback of this
     * writer.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Serialization.Markdown.MarkdownWriter.factory")
    private final StrategyFactory factory = new StrategyFactory();
    /**
     * Most recent non-empty context that was closed; cleared whenever a non-empty context opens,
     * so close-to-close spacing is only computed between directly adjacent closes.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Serialization.Markdown.MarkdownWriter.lastClosed")
    private MarkdownContext lastClosed;
    /**
     * Most recent non-empty context that was opened; cleared whenever a non-empty context closes,
     * so open-to-open spacing is only computed between directly nested or adjacent opens.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Serialization.Markdown.MarkdownWriter.lastOpened")
    private MarkdownContext lastOpened;
    /**
     * Top of the context stack; replaced by getStrategy and privateWrite, and put back by
     * restoreContext.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Serialization.Markdown.MarkdownWriter.markdownContext")
    private MarkdownContext markdownContext;
    /**
     * Context last popped back to a parentless level; each new child gets it as its previous
     * context.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Serialization.Markdown.MarkdownWriter.oldContext")
    private MarkdownContext oldContext;
    /**
     * True only while a super node call runs, so that writes made during it go into the current
     * node's context instead of opening a new one.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Serialization.Markdown.MarkdownWriter.baseCalled")
    private boolean baseCalled;

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.#ctor(MarkdownSaveOptions,TextWriter)")
    public MarkdownWriter(MarkdownSaveOptions options, BaseTextWriter writer) {
        // Root context built from the save options and target writer; every later context is
        // created as a descendant of it.
        this.markdownContext = new MarkdownContext(options, writer);
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.GetStrategy(Node,SerializationContext)")
    private MarkdownStrategy getStrategy(Node root, SerializationContext context) {
        // Pushes a new child for this node; the old top is reached again only through popContext
        // in restoreContext, so each call needs exactly one matching restore.
        this.markdownContext = this.markdownContext.createChild(root, context);
        this.markdownContext.setPrevious(this.oldContext);
        // The factory may return null; setupContext and every caller check for that before using
        // the strategy.
        MarkdownStrategy strategy = this.factory.getStrategy(this.markdownContext);
        setupContext(strategy);
        return strategy;
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.SetupContext(Strategy)")
    private void setupContext(MarkdownStrategy strategy) {
        // Stored even when null, so later checks on the context see that no strategy applies.
        this.markdownContext.setStrategy(strategy);
        if (strategy != null) {
            this.markdownContext.setWrapOption(strategy.getWrapOption());
            // Narrows the context flags to what both the current flags and the strategy's
            // canEncode value allow.
            this.markdownContext.setFlags(this.markdownContext.getFlags() & strategy.canEncode());
            // Empty strategies take no part in spacing, so they neither clear lastClosed nor
            // become lastOpened.
            if (!strategy.isEmpty()) {
                this.lastClosed = null;
                // Two opens in a row: the earlier context's trailing-open space and this one's
                // leading-open space are both added here, one from each strategy.
                if ((this.lastOpened != null) && (this.lastOpened.getStrategy() != null)) {
                    this.markdownContext.addSpace(this.lastOpened.getStrategy().getTrailingOpenSpace(this.lastOpened, this.markdownContext));
                    this.markdownContext.addSpace(strategy.getLeadingOpenSpace(this.markdownContext, this.lastOpened));
                }
                this.lastOpened = this.markdownContext;
            }
            // Runs only for a non-empty context without a parent that already holds children,
            // which restoreContext adds to parentless contexts.
            if ((!strategy.isEmpty()) && (this.markdownContext.getParent() == null) && (this.markdownContext.getChildren().size() != 0)) {
                Iterator iterator = this.markdownContext.getChildren().iterator();
                try {
                    while (iterator.hasNext()) {
                        MarkdownContext child = (MarkdownContext) iterator.next();
                        if (child.getStrategy() != null) {
                            // Adds each recorded child's trailing space, computed by that child's
                            // own strategy against this context.
                            this.markdownContext.addSpace(child.getStrategy().getTrailingSpace(this.markdownContext, child));
                        }
                    }
                } finally {
                    // Releases the iterator only if it implements Disposable; the finally block
                    // does this even when a strategy call throws.
                    if (Operators.is(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                // A context that is its own parent marks a top-level block; restoreContext detects
                // this on pop and resets the context below it.
                this.markdownContext.setParent(this.markdownContext);
                // The output is prepared and flushed before the leading space of the new block is
                // added, so the pending output goes out first.
                this.markdownContext.prepareOutput();
                this.markdownContext.getOutput().flush();
                this.markdownContext.setIndent(this.markdownContext.getIndent());
                this.markdownContext.addSpace(strategy.getLeadingSpace(this.markdownContext));
            }
        }
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.RestoreContext()")
    private void restoreContext() {
        // Keeps the popped context so it can be recorded as a child and compared with its own
        // parent below.
        MarkdownContext old = this.markdownContext;
        this.markdownContext = this.markdownContext.popContext();
        // Only contexts popped back to a parentless level are collected as children and become
        // oldContext for the next sibling.
        if (this.markdownContext.getParent() == null) {
            this.markdownContext.getChildren().addItem(old);
            this.oldContext = old;
        }
        // Matches the self-parent mark set in setupContext: the block ends here, so the context
        // below drops its parent link and is reset.
        if (old == old.getParent()) {
            this.markdownContext.setParent(null);
            this.markdownContext.reset();
        }
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.PrivateWrite(string)")
    private void privateWrite(String value) {
        // Text written outside a base-class node call gets a context of its own
        if (!this.baseCalled) {
            // The ad-hoc child has no node and reuses the current serialization context.
            this.markdownContext = this.markdownContext.createChild(null, this.markdownContext.getContext());
            this.markdownContext.setPrevious(this.oldContext);
            setupContext(new BaseWriterStrategy());
            this.markdownContext.setMarker(Integer.valueOf(23));
            // The value is written and finished at once, since this context opens and closes
            // within this call.
            this.markdownContext.getOutput().write(this.markdownContext, value);
            this.markdownContext.finishWrite();
            // Same close-spacing step as endWrite: when the base-writer strategy is non-empty, the
            // text counts as a closed node for the next neighbour.
            if ((this.markdownContext.getStrategy() != null) && (!this.markdownContext.getStrategy().isEmpty())) {
                this.lastOpened = null;
                if ((this.lastClosed != null) && (this.lastClosed.getStrategy() != null)) {
                    this.markdownContext.addSpace(this.lastClosed.getStrategy().getTrailingCloseSpace(this.lastClosed, this.markdownContext));
                    this.markdownContext.addSpace(this.markdownContext.getStrategy().getLeadingCloseSpace(this.markdownContext, this.lastClosed));
                }
                this.lastClosed = this.markdownContext;
            }
            // Pops the ad-hoc context, so the node context that was current before this write is
            // on top again.
            restoreContext();
        } else {
            // During a base call the text belongs to the node being serialized, so it goes to that
            // node's output with no new context.
            this.markdownContext.getOutput().write(this.markdownContext, value);
        }
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.BeginWrite(Element,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void beginWrite(Element element, SerializationContext context) {
        // Pushes the element's context; unlike the other callbacks, there is no restore here, and
        // the matching endWrite pops it.
        MarkdownStrategy strategy = getStrategy(element, context);
        // The base writer runs only when the strategy returns true; a null strategy or a false
        // result skips it, and the element's own markup is then left to the strategy.
        if ((strategy != null) && (strategy.beginWrite(element, this.markdownContext))) {
            this.baseCalled = true;
            super.beginWrite(element, context);
            this.baseCalled = false;
        }

        // Sets the strategy again after the base call, so endWrite reads the one chosen here from
        // the context.
        this.markdownContext.setStrategy(strategy);
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.EndWrite(Element,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void endWrite(Element element, SerializationContext context) {
        // Close spacing is computed before the strategy's endWrite runs, unlike writeText, where
        // it follows the write.
        MarkdownStrategy strategy = this.markdownContext.getStrategy();
        if ((this.markdownContext.getStrategy() != null) && (!this.markdownContext.getStrategy().isEmpty())) {
            this.lastOpened = null;
            if ((this.lastClosed != null) && (this.lastClosed.getStrategy() != null)) {
                this.markdownContext.addSpace(this.lastClosed.getStrategy().getTrailingCloseSpace(this.lastClosed, this.markdownContext));
                this.markdownContext.addSpace(this.markdownContext.getStrategy().getLeadingCloseSpace(this.markdownContext, this.lastClosed));
            }
            this.lastClosed = this.markdownContext;
        }
        // finishWrite runs only when the base writer was called; otherwise the strategy's endWrite
        // is left to produce the output.
        if ((strategy != null) && (strategy.endWrite(element, this.markdownContext))) {
            this.baseCalled = true;
            super.endWrite(element, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        // Pops the context pushed by the matching beginWrite; an endWrite without a beginWrite
        // would pop a context it did not push.
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(CDATASection,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void writeCData(CDATASection cdata, SerializationContext context) {
        // Push, let the strategy decide, run the base writer and finish only if it returns true,
        // then pop; the other leaf-node callbacks below repeat this sequence.
        MarkdownStrategy strategy = getStrategy(cdata, context);
        if ((strategy != null) && (strategy.write(cdata, this.markdownContext))) {
            this.baseCalled = true;
            super.writeCData(cdata, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(Comment,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void writeComment(Comment comment, SerializationContext context) {
        // Same push, decide, write and pop sequence as writeCData, with the strategy's comment
        // overload choosing.
        MarkdownStrategy strategy = getStrategy(comment, context);
        if ((strategy != null) && (strategy.write(comment, this.markdownContext))) {
            this.baseCalled = true;
            super.writeComment(comment, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(DocumentType,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void writeDocumentType(DocumentType doctype, SerializationContext context) {
        // Document types go through the same sequence; whether anything reaches the output is up
        // to the strategy.
        MarkdownStrategy strategy = getStrategy(doctype, context);
        if ((strategy != null) && (strategy.write(doctype, this.markdownContext))) {
            this.baseCalled = true;
            super.writeDocumentType(doctype, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(Entity,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void writeEntity(Entity entity, SerializationContext context) {
        MarkdownStrategy strategy = getStrategy(entity, context);
        if ((strategy != null) && (strategy.write(entity, this.markdownContext))) {
            this.baseCalled = true;
            super.writeEntity(entity, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(EntityReference,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void writeEntityReference(EntityReference reference, SerializationContext context) {
        MarkdownStrategy strategy = getStrategy(reference, context);
        if ((strategy != null) && (strategy.write(reference, this.markdownContext))) {
            this.baseCalled = true;
            super.writeEntityReference(reference, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(Notation,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void writeNotation(Notation notation, SerializationContext context) {
        MarkdownStrategy strategy = getStrategy(notation, context);
        if ((strategy != null) && (strategy.write(notation, this.markdownContext))) {
            this.baseCalled = true;
            super.writeNotation(notation, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(ProcessingInstruction,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void writeProcessingInstruction(ProcessingInstruction instruction, SerializationContext context) {
        MarkdownStrategy strategy = getStrategy(instruction, context);
        if ((strategy != null) && (strategy.write(instruction, this.markdownContext))) {
            this.baseCalled = true;
            super.writeProcessingInstruction(instruction, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(Text,SerializationContext)")
    @ApiMember
    @ApiMethod
    public void writeText(Text text, SerializationContext context) {
        // Text follows the leaf-node sequence but also takes part in close spacing below.
        MarkdownStrategy strategy = getStrategy(text, context);
        if ((strategy != null) && (strategy.write(text, this.markdownContext))) {
            this.baseCalled = true;
            super.writeText(text, context);
            this.baseCalled = false;
            this.markdownContext.finishWrite();
        }
        // After the write, a non-empty text context counts as closed: it pairs its leading-close
        // space with the previous close and becomes lastClosed.
        if ((this.markdownContext.getStrategy() != null) && (!this.markdownContext.getStrategy().isEmpty())) {
            this.lastOpened = null;
            if ((this.lastClosed != null) && (this.lastClosed.getStrategy() != null)) {
                this.markdownContext.addSpace(this.lastClosed.getStrategy().getTrailingCloseSpace(this.lastClosed, this.markdownContext));
                this.markdownContext.addSpace(this.markdownContext.getStrategy().getLeadingCloseSpace(this.markdownContext, this.lastClosed));
            }
            this.lastClosed = this.markdownContext;
        }
        // Pops the text context; if it lands on a parentless level it is kept as oldContext for
        // the next sibling.
        restoreContext();
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(char)")
    @ApiMember
    @ApiMethod
    public void write(char c) {
        // A single character takes the same path as a string, so it gets its own context unless a
        // base call is in progress.
        privateWrite(CharHelper.charToString(c));
    }

    @Override()
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.MarkdownWriter.Write(string)")
    @ApiMember
    @ApiMethod
    public void writeString(String string) {
        // Routed through privateWrite, so the baseCalled flag decides whether a new context is
        // created.
        privateWrite(string);
    }
}
