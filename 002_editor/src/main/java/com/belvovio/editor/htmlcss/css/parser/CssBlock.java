package com.belvovio.editor.htmlcss.css.parser;

import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.TokenTypes;
import com.belvovio.editor.htmlcss.utils.SourceSpan;
import com.belvovio.editor.htmlcss.utils.StringBuilderHelper;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/// <summary>
/// Represents components enclosed into block
/// </summary>
public final class CssBlock {
    /** Opening token */
    private final CssToken openingToken;


    /** A reference to the Components collection */
    private final List<CssComponent> components;


    /// <summary>
    /// Optional <code>CssToken</code> representing the closing token of this block.
    /// </summary>
    /// <remarks>
    /// The setter of this property validates, that specified token type matches the expected value.
    /// </remarks>
    public final CssToken getClosingToken() {
        return closingToken;
    }

    /**
     * Null is rejected, so once a closing token is set the block cannot become unclosed again.
     */
    public final void setClosingToken(CssToken value) {
        if (value == null) {
            throw new NullPointerException("value");
        }

        // The closing token type must mirror the opening token type
        if (value.getType() != TokenTypeRules.getMirroredType(openingToken.getType())) {
            throw new ArgumentException(StringExtensions.format("Specified closing token type '{0}' should mirrored-match the opening token type '{1}', if specified", TokenTypes.getNames().get(value.getType()), TokenTypes.getNames().get(openingToken.getType())), "value");
        }

        closingToken = value;
    }


    private CssToken closingToken;


    @Override
    public String toString() {
        // Rebuilds the block text as the opening token, each component's text, then the closing
        // token only if one was set.
        final msStringBuilder target = StringBuilderHelper.create();

        // First append the opening token's value
        target.append(openingToken.getText());

        // Add all text value of nested components
        for (CssComponent c : components) {
            target.append(c.toString());
        }

        if (closingToken != null) {
            target.append(closingToken.getText());
        }

        return StringBuilderHelper.toText(target);
    }

    /**
     * The opening token may be neither a closing type nor type 1; both are rejected with
     * IllegalArgumentException.
     */
    public CssBlock(CssToken openingToken) {
        if (openingToken == null) {
            throw new NullPointerException("openingToken");
        }
        if (TokenTypeRules.isClosingType(openingToken.getType())) {
            throw new IllegalArgumentException("openingToken");
        }
        if (openingToken.getType() == 1) {
            throw new IllegalArgumentException("openingToken");
        }

        this.openingToken = openingToken;
        components = new List<CssComponent>();
    }

    /** CssToken to begin this block */
    public final CssToken getOpeningToken() {
        return openingToken;
    }

    /** A list of components enclosed into this block */
    public final List<CssComponent> getComponents() {
        return components;
    }

    /** Gets source span for this block */
    public final SourceSpan getSourceSpan() {
        // With a closing token the span runs from opening to closing token. Without one it ends at
        // the last component, so an unclosed block needs at least one component here.
        if (getClosingToken() != null) {
            return SourceSpan.create(getOpeningToken().getSourceSpan().getSourceText(), getOpeningToken().getSourceSpan().getStartIndex(), getClosingToken().getSourceSpan().getEndIndex());
        }

        // Else, assume the blocks doesn't have closing token.
        return SourceSpan.create(getOpeningToken().getSourceSpan().getSourceText(), getOpeningToken().getSourceSpan().getStartIndex(), components.get_Item(components.size() - 1).getSourceSpan().getEndIndex());
    }
}
