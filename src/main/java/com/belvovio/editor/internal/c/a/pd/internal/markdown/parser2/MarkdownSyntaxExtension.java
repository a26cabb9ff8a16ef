/*
 * Abstract base for a bundle of syntax. A subclass implements setup to configure an
 * IMarkdownParserBuilder, and it can register block parsers either by class or as ready-made
 * instances. Registering by class builds the instance and passes it to the instance overload, so
 * both routes end in the same method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.dotnet.System2.Activator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension")
public abstract class MarkdownSyntaxExtension {
    
    /**
     * setup receives a builder whose use methods take classes and return the builder. It returns
     * nothing, so all configuration happens through calls on that builder.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Setup(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Setup", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Setup(IMarkdownParserBuilder)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Setup(IMarkdownParserBuilder)")
    public abstract void setup(IMarkdownParserBuilder builder);

    /**
     * Creates the parser with no constructor arguments, so T needs a parameterless constructor
     * that Activator can reach. Each call makes a new instance, so registering the same class
     * twice yields two separate parsers. The cast cannot fail, because T is bounded by
     * MarkdownBlockParser.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(matched = true, matchKind = "none| matchedAsWithoutParams", overloadRef = "", placeholderRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Register", signatureRef = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Register()")
    protected final <T extends MarkdownBlockParser> void Register(Class<T> type) {
        this.Register((MarkdownBlockParser) Activator.createInstance(TypeHelper.typeOf(type), new Object[0]));
    }

    /**
     * Both Register overloads are protected and final: only subclasses and classes in this package
     * can call them, and no subclass can override them.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Register(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Register", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Register(MarkdownBlockParser)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownSyntaxExtension.Register(MarkdownBlockParser)")
    protected final void Register(MarkdownBlockParser parser) {

    }
}
