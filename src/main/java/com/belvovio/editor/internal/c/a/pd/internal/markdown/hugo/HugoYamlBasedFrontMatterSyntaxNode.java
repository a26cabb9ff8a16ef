package com.belvovio.editor.internal.c.a.pd.internal.markdown.hugo;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxTree;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownWriter;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextSyntaxNode;

/**
 * Represents a YAML front matter block: the opening "---" fence, the raw YAML text and the
 * closing fence. The YAML text is kept as written; it is not read into a node model here.
 */
@PreservedMember
@ApiMember
public class HugoYamlBasedFrontMatterSyntaxNode extends BlockSyntaxNode2 {
    /**
     * Closing token.
     */
    @ApiField
    @FieldMarker
    private final MarkdownSyntaxToken closing;
    /**
     * Opening token.
     */
    @ApiField
    @FieldMarker
    private final MarkdownSyntaxToken opening;
    /**
     * Text node holding the YAML text between the fences.
     */
    @ApiField
    @FieldMarker
    private final TextSyntaxNode text;

    private HugoYamlBasedFrontMatterSyntaxNode(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening, TextSyntaxNode text,
                                               MarkdownSyntaxToken closing) {
        super(syntaxTree);
        this.opening = opening;
        this.text = text;
        this.closing = closing;
    }

    /**
     * Creates a new instance of the HugoYamlBasedFrontMatterSyntaxNode class.
     *
     * @param syntaxTree Tree to which this node belongs.
     * @param opening    Opening token.
     * @param text       Text node.
     * @param closing    Closing token.
     * @return A new instance of the HugoYamlBasedFrontMatterSyntaxNode class.
     */
    @ApiStatic
    public static HugoYamlBasedFrontMatterSyntaxNode createInstance(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening,
                                                                    TextSyntaxNode text, MarkdownSyntaxToken closing) {
        return new HugoYamlBasedFrontMatterSyntaxNode(syntaxTree, opening, text, closing);
    }

    /**
     * Writes the opening token, the text node and the closing token, in source order.
     *
     * @param writer The text writer to which this syntax node will be flushed.
     */
    @Override
    protected void writeComponentsTo(MarkdownWriter writer) {
        opening.writeTo(writer);
        text.writeTo(writer);
        closing.writeTo(writer);
    }
}
