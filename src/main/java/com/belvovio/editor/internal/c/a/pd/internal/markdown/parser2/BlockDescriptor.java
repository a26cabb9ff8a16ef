package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markers.Mapped;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode2;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;

/**
 <p>Provides access to a parsed Markdown Block.</p>
 <p>Delete the descriptor to remove the block.</p>
 */
@Mapped
@ApiMember
@DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor")
public class BlockDescriptor
{
    /**
     * Attribute values of any type, keyed by name; each instance gets its own empty map in the
     * constructor.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.attributes")
    private final Dictionary<String, Object> attributes;
    /**
     * Inline pieces in the order appendInline added them; getContent hands out this same list.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.content")
    private final List<SourceText> content = new List<>();
    /**
     * Receives the delete and close requests for this descriptor.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.context")
    private final IBlockParsingContext context;
    /**
     * Guards close so that context.close runs at most once per descriptor. It is set only after
     * context.close returns, so if that call throws, a later close tries again.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.isClosed")
    private boolean closed;

    /**
     * Assigned only in the constructor; the setter is private, so the block cannot be swapped
     * afterwards.
     */
    private BlockSyntaxNode2 block;

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Block")
    public final BlockSyntaxNode2 getBlock()
    {
        return block;
    }

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Block")
    private void setBlock(BlockSyntaxNode2 value)
    {
        block = value;
    }

    /**
     * Assigned only in the constructor through the private setter.
     */
    private MarkdownBlockParser parser;

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Parser")
    public final MarkdownBlockParser getParser()
    {
        return parser;
    }

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Parser")
    private void setParser(MarkdownBlockParser value)
    {
        parser = value;
    }

    /**
     Initializes a new instance of the {@link BlockDescriptor} class.
     @param block The processed block.
     @param context The block parsing context.
     @param parser The Markdown block parser.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.#ctor(BlockSyntaxNode,IBlockParsingContext,MarkdownBlockParser)")
    private BlockDescriptor(BlockSyntaxNode2 block, IBlockParsingContext context, MarkdownBlockParser parser)
    {
        // The constructor is private, so instances come only from create.
        setBlock(block);
        this.context = context;
        this.attributes = new Dictionary<>();
        setParser(parser);
    }

    /**
     Creates a new {@link BlockDescriptor}.
     @param block The processed block.
     @param context The block parsing context.
     @param parser The Markdown block parser.
     @return {@link BlockDescriptor}
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Create(BlockSyntaxNode,IBlockParsingContext,MarkdownBlockParser)")
    public static BlockDescriptor create(BlockSyntaxNode2 block, IBlockParsingContext context, MarkdownBlockParser parser)
    {
        // Each call builds a separate descriptor with its own attributes and content, even for the
        // same block.
        return new BlockDescriptor(block, context, parser);
    }

    /**
     Checks whether an attribute with specified name is defined for this instance.
     @param name The attribute name.
     @return true if an attribute named name is defined, false otherwise.
     */
    @Mapped
    @ApiMember
    @DocReference(exact = true, kind = "none|  matchedAsWithOrder| matchedAsWithoutParams", member = "", overload = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.HasAttribute(#1)", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.HasAttribute", alias = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.HasAttribute(string)")
    public final boolean hasAttribute(String name)
    {
        return attributes.containsKey(name);
    }

    /**
     Gets attribute value.
     @param clazz The value type.
     @param name The attribute name to get.
     @return Attribute value, or the default value of the type if the attribute is not defined.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.GetAttributeValue(string)")
    public final <T> T getAttributeValue(Class<T> clazz, String name)
    {
        // One-element array that tryGetValue fills as its out value.
        Object[] values = {null};
        boolean found = attributes.tryGetValue(name, values);
        Object value = values[0];
        // The found flag decides, not the value. A name stored with null therefore returns null,
        // not the type default.
        if (found)
        {
            // Unchecked cast. A value of the wrong type fails with ClassCastException where the
            // caller uses the result, not here.
            return (T) value;
        }

        // An undefined name falls back to TypeHelper.getDefault for the requested class.
        return (T) TypeHelper.createDefault(clazz);
    }

    /**
     Sets attribute value.
     @param name The attribute name to set.
     @param value The attribute value.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.SetAttributeValue(string,T)")
    public final <T> void setAttributeValue(String name, T value)
    {
        // New names are added and existing names are overwritten, so setting the same name twice
        // keeps one entry with the last value.
        if (!attributes.containsKey(name))
        {
            attributes.addItem(name, value);
        }
        else
        {
            attributes.set_Item(name, value);
        }
    }

    @Mapped
    @ApiMember
    @DocReference(exact = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", member = "", overload = "", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.GetAttributes", alias = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.GetAttributes", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.GetAttributes()")
    public final IGenericEnumerable<KeyValuePair<String, Object>> getAttributes()
    {
        // Returns the live map, not a copy. Later setAttributeValue calls show through a reference
        // obtained earlier.
        return attributes;
    }

    /**
     Appends the inline content
     @param inline The inline content.
     @return The same {@link BlockDescriptor} instance so that multiple calls can be chained.
     */
    @Mapped
    @ApiMember
    @DocReference(exact = true, kind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", member = "", overload = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.AppendInline(#1)", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.AppendInline", alias = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.AppendInline(SourceText)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.AppendInline(SourceText)")
    public final BlockDescriptor appendInline(SourceText inline)
    {
        // Nothing is checked or merged; every call adds one more entry in call order.
        content.addItem(inline);
        return this;
    }

    /**
     Gets the inline content.
     @return A read-only list of {@link SourceText} that represent the block Markdown content.
     */
    @Mapped
    @ApiMember
    @DocReference(exact = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", member = "", overload = "", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.GetContent", alias = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.GetContent", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.GetContent()")
    public final List<SourceText> getContent()
    {
        // The same list object as the one appendInline fills, seen through a read-only type; later
        // appends are visible through it.
        return content;
    }

    /**
     Deletes this {@link BlockDescriptor} instance so that the current block should be discarded.
     */
    @Mapped
    @ApiMember
    @DocReference(exact = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", member = "", overload = "", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Delete", alias = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Delete", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Delete()")
    public final void delete()
    {
        // Has no guard and does not touch the closed flag, so every call is forwarded to the
        // context.
        context.delete(this);
    }

    /**
     Closes the current block in the parsing context; further calls have no effect.
     */
    @Mapped
    @ApiMember
    @DocReference(exact = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", member = "", overload = "", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Close", alias = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Close", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.Close()")
    public final void close()
    {
        // A second or later close returns here without contacting the context.
        if (closed)
        {
            return;
        }

        // The flag is set only after the context call, which keeps a throwing close retryable.
        context.close(this, 1);
        closed = true;
    }

    @Mapped
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(exact = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", member = "", overload = "", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.ToString", alias = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.ToString", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockSyntaxDescriptor.ToString()")
    public String toString()
    {
        // Shows the runtime class name of the block, for example "Descriptor: {Block: X }" for a
        // block of class X. The doubled braces are literal braces.
        return Strings.format("Descriptor: {{Block: {0} }}", new Object[]{Equality.getType(getBlock()).getName()});
    }
}
