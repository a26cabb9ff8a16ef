/*
 * Defines the base for Markdown writing strategies, giving every hook a neutral default so a
 * subclass overrides only what it needs. The properties report encoding ability, a feature bit
 * mask, emptiness, inline placement and a wrap option. beginWrite and endWrite bracket the output
 * of an element, and the spacing methods return counts from one or two MarkdownContext values. The
 * write overloads each handle one non-element node kind. Every hook here returns false, zero or
 * true without touching the context, so a subclass that overrides nothing writes nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Declared abstract though it has no abstract methods, so instances exist only as subclasses such
 * as TaskListStrategy, UnprocessedCodeBlockStrategy and VideoStrategy, each of which overrides a
 * subset of these defaults.
 */
@AbstractMarker
@DocReference(name = "T:Aspose.Html.Serialization.Markdown.Strategies.Strategy")
@ApiType
public abstract class MarkdownStrategy {
    /**
     * Defaults to true; it is the only hook in this class whose default is neither false nor zero.
     */
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.Strategy.CanEncode")
    public boolean canEncode() {
        return true;
    }

    /**
     * Bit mask of supported features, zero here, so no flag test passes for a subclass that keeps
     * this default. For example, UnprocessedCodeBlockStrategy tests its parent's mask with & 0x10,
     * which gives 0 for this default and so selects its 2-line spacing.
     */
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.Strategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 0;
    }

    /**
     * Non-empty by default, and none of the subclasses shown change it.
     */
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.Strategy.IsEmpty")
    public boolean isEmpty() {
        return false;
    }

    /**
     * Block placement by default; TaskListStrategy and VideoStrategy override this to return true.
     */
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.Strategy.IsInline")
    public boolean isInline() {
        return false;
    }

    /**
     * Zero by default; VideoStrategy overrides this to return 1.
     */
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.Strategy.WrapOption")
    public int getWrapOption() {
        return 0;
    }

    /**
     * Writes nothing and returns false. TaskListStrategy and VideoStrategy write their output
     * here, and UnprocessedCodeBlockStrategy returns true instead.
     */
    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext context) {
        return false;
    }

    /**
     * Counterpart of beginWrite. VideoStrategy overrides it to pop the state its beginWrite
     * pushed, so pushes and pops on the context stay balanced.
     */
    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element element, MarkdownContext context) {
        return false;
    }

    /**
     * Every spacing hook returns 0 here. The two-context forms take a left and a right context,
     * and UnprocessedCodeBlockStrategy overrides only the single-context getLeadingSpace.
     */
    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.GetLeadingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingCloseSpace(MarkdownContext left, MarkdownContext right) {
        return 0;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(MarkdownContext left, MarkdownContext right) {
        return 0;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext context) {
        return 0;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(MarkdownContext left, MarkdownContext right) {
        return 0;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.GetTrailingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingOpenSpace(MarkdownContext left, MarkdownContext right) {
        return 0;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext left, MarkdownContext right) {
        return 0;
    }

    /**
     * Each write overload handles one node type and returns false without writing. Java picks the
     * overload from the static type of the node argument at the call site, not from its runtime
     * type.
     */
    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.Write(CDATASection,MarkdownContext)")
    public boolean write(CDATASection node, MarkdownContext context) {
        return false;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.Write(Comment,MarkdownContext)")
    public boolean write(Comment node, MarkdownContext context) {
        return false;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.Write(DocumentType,MarkdownContext)")
    public boolean write(DocumentType node, MarkdownContext context) {
        return false;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.Write(Entity,MarkdownContext)")
    public boolean write(Entity node, MarkdownContext context) {
        return false;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.Write(EntityReference,MarkdownContext)")
    public boolean write(EntityReference node, MarkdownContext context) {
        return false;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.Write(Notation,MarkdownContext)")
    public boolean write(Notation node, MarkdownContext context) {
        return false;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.Write(ProcessingInstruction,MarkdownContext)")
    public boolean write(ProcessingInstruction node, MarkdownContext context) {
        return false;
    }

    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.Strategy.Write(Text,MarkdownContext)")
    public boolean write(Text node, MarkdownContext context) {
        return false;
    }
}
