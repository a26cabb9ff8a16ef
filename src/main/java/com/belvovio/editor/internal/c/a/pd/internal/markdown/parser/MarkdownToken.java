package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISource;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Token;

/// <summary>
/// Represents a markdown token or lexeme.
/// </summary>
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken")
@ApiType
public class MarkdownToken extends Token {
    /// <summary>
    /// Represents a newline.
/// </summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.NEWLINE_TOKEN")
    public static final byte NEWLINE_TOKEN = 2;

    /// <summary>
    /// Represents some whitespace token like blank or tab.
/// </summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.WHITESPACE_TOKEN")
    public static final byte WHITESPACE_TOKEN = 1;

    /// <summary>
    /// Represents a punctuation token. Some characters have special meaning in markdown language.
/// </summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.PUNCTUATION_TOKEN")
    public static final byte PUNCTUATION_TOKEN = 4;

    /// <summary>
    /// Represents a string token. Like a word.
/// </summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.STRING_TOKEN")
    public static final byte STRING_TOKEN = 3;

    /// <summary>
    /// Represents the entity token.
/// </summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.ENTITY_TOKEN")
    public static final byte ENTITY_TOKEN = 5;

    /// <summary>
    /// Represents the auto link token.
/// </summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.AUTO_LINK_TOKEN")
    public static final byte AUTO_LINK_TOKEN = 6;

    /// <summary>
    /// Determines if the token content consists of whitespace only.
/// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.IsContentWhitespace")
    public final boolean isContentWhitespace ( )
    {
        // An empty value has no non-whitespace character, so it counts as whitespace and returns
        // true.
        for (int i = 0; i < getValue().length(); i++)
            {
                if (!CharHelper.isWhitespace(getValue().charAt(i)))
                    {
                        return false;
                    }

            }

        return true;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref='MarkdownToken' /> class.
/// </summary>
    /// <param name='type'>The type of token.</param>
    /// <param name='value'>Source text.</param>
    /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
    /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
    /// <param name='line'>Source line of <paramref name='value' />.</param>
    /// <param name='column'>Source column of <paramref name='value' />.</param>
    /// <param name='source'>The source of the parsed text</param>
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.#ctor(short,string,int,int,int,int,ISource)")
    @ApiField
    private MarkdownToken(short type, String value, int startIndex, int stopIndex, int line, int column, ISource source) {
        // The constructor is private, so tokens come only from the static factories here and the
        // nested subclasses. The type code is one of the byte constants above, widened to short.
        super(type, value, startIndex, stopIndex, line, column, source);
    }

    /// <summary>
    /// Create a markdown auto link token.
/// </summary>
    /// <param name='value'>Source text.</param>
    /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
    /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
    /// <param name='line'>Source line of <paramref name='value' />.</param>
    /// <param name='column'>Source column of <paramref name='value' />.</param>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.CreateAutoLinkToken(string,int,int,int,int)")
    public static MarkdownToken.AutoLinkToken createAutoLinkToken ( String value, int startIndex, int stopIndex, int line, int column )
    {
        // Every factory in this class passes a null source, so these tokens carry no ISource
        // reference. Only the indices, line and column locate them.
        return new MarkdownToken.AutoLinkToken(value, startIndex, stopIndex, line, column, null);
    }

    /// <summary>
    /// Create a markdown entity token.
/// </summary>
    /// <param name='value'>Source text.</param>
    /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
    /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
    /// <param name='line'>Source line of <paramref name='value' />.</param>
    /// <param name='column'>Source column of <paramref name='value' />.</param>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.CreateEntityToken(string,int,int,int,int)")
    public static MarkdownToken createEntityToken ( String value, int startIndex, int stopIndex, int line, int column )
    {
        // Entity tokens are plain MarkdownToken instances with no subclass, so they have no extra
        // state.
        return new MarkdownToken(ENTITY_TOKEN, value, startIndex, stopIndex, line, column, null);
    }

    /// <summary>
    /// Create a markdown newline token.
/// </summary>
    /// <param name='value'>Source text.</param>
    /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
    /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
    /// <param name='line'>Source line of <paramref name='value' />.</param>
    /// <param name='column'>Source column of <paramref name='value' />.</param>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.CreateNewLineToken(string,int,int,int,int)")
    public static MarkdownToken createNewLineToken ( String value, int startIndex, int stopIndex, int line, int column )
    {
        return new MarkdownToken(NEWLINE_TOKEN, value, startIndex, stopIndex, line, column, null);
    }

    /// <summary>
    /// Create a markdown punctuation token.
/// </summary>
    /// <param name='value'>Source text.</param>
    /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
    /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
    /// <param name='line'>Source line of <paramref name='value' />.</param>
    /// <param name='column'>Source column of <paramref name='value' />.</param>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.CreatePunctuationToken(string,int,int,int,int)")
    public static MarkdownToken createPunctuationToken ( String value, int startIndex, int stopIndex, int line, int column )
    {
        return new MarkdownToken(PUNCTUATION_TOKEN, value, startIndex, stopIndex, line, column, null);
    }

    /// <summary>
    /// Create a markdown string token.
/// </summary>
    /// <param name='value'>Source text.</param>
    /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
    /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
    /// <param name='line'>Source line of <paramref name='value' />.</param>
    /// <param name='column'>Source column of <paramref name='value' />.</param>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.CreateStringToken(string,int,int,int,int)")
    public static MarkdownToken createStringToken ( String value, int startIndex, int stopIndex, int line, int column )
    {
        // The declared return type is MarkdownToken, so callers must cast to StringToken to reach
        // the backslash flag and the entity.
        return new MarkdownToken.StringToken(value, startIndex, stopIndex, line, column, null);
    }

    /// <summary>
    /// Create a markdown whitespace token.
/// </summary>
    /// <param name='value'>Source text.</param>
    /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
    /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
    /// <param name='line'>Source line of <paramref name='value' />.</param>
    /// <param name='column'>Source column of <paramref name='value' />.</param>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.CreateWhitespaceToken(string,int,int,int,int)")
    public static MarkdownToken.WhitespaceToken createWhitespaceToken ( String value, int startIndex, int stopIndex, int line, int column )
    {
        // Unlike the string factory, this one returns WhitespaceToken, so getSize and the offset
        // setter are reachable without a cast.
        return new MarkdownToken.WhitespaceToken(value, startIndex, stopIndex, line, column, null);
    }

    /// <summary>
    /// Returns the string representation of the current token.
/// </summary>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.ToString()")
    public String toString ( )
    {
        // Type codes without a case below keep this empty name, AUTO_LINK_TOKEN among them. Such a
        // token prints as "<, 3, 5>text".
        String typeName = Strings.EMPTY;
        switch (getType())
            {
                case MarkdownToken.NEWLINE_TOKEN:
                    typeName = "newline-token";
                    break;
                case MarkdownToken.PUNCTUATION_TOKEN:
                    typeName = "punctuation-token";
                    break;
                case MarkdownToken.STRING_TOKEN:
                    typeName = "string-token";
                    break;
                case MarkdownToken.WHITESPACE_TOKEN:
                    typeName = "whitespace-token";
                    break;
                case MarkdownToken.ENTITY_TOKEN:
                    typeName = "entity-token";
                    break;
                default:
                    break;
            }

        String text = getValue();
        if (text == null)
            {
                text = "<no text>";
            }

        return Strings.concat(new String[]{"<", typeName, ", ", Int32Helper.toString(getLine()), ", ", Int32Helper.toString(getColumn()), ">", text});
    }

    /// <summary>
    /// Represents the whitespace token.
/// </summary>
    @ApiMember
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.Whitespace")
    public static class WhitespaceToken extends MarkdownToken {
        /// <summary>
        /// The size offset.
/// </summary>
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.Whitespace.offset")
        private int offset;

        /// <summary>
        /// Gets the size of the whitespace.
/// </summary>
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.Whitespace.Size")
        public final int getSize ( )
        {
            // The width counts tabs to the next stop of four columns. The column is 1-based, so
            // size + column - 1 is the zero-based position reached so far.
            int size = 0;
            for (int index = 0; index < getValue().length(); index++)
                {
                    if ('\t' == getValue().charAt(index))
                        {
                            // A tab advances 1 to 4 columns. A tab alone at column 3 gives 4 - (0
                            // + 2) % 4 = 2. The value " \t" at column 1 gives 1 + 3 = 4.
                            size += 4 - (size + getColumn() - 1) % 4;
                        }
                    else
                        {
                            size += 1;
                        }

                }

            // The accumulated offset is subtracted last. The result drops below zero when the
            // offset exceeds the width.
            return size - offset;
        }

        /// <summary>
        /// Initializes a new instance of the <see cref='MarkdownToken.Whitespace' /> class.
/// </summary>
        /// <param name='value'>Source text.</param>
        /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
        /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
        /// <param name='line'>Source line of <paramref name='value' />.</param>
        /// <param name='column'>Source column of <paramref name='value' />.</param>
        /// <param name='source'>The source of the parsed text</param>
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.Whitespace.#ctor(string,int,int,int,int,ISource)")
        public WhitespaceToken(String value, int startIndex, int stopIndex, int line, int column, ISource source) {
            super(WHITESPACE_TOKEN, value, startIndex, stopIndex, line, column, source);
        }

        /// <summary>
        /// Adds the given amount to the size offset of the token.
/// </summary>
        /// <param name='delta'>The offset.</param>
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.Whitespace.Offset(int)")
        public final void setColumn ( int delta )
        {
            // Only the size offset changes here, and calls accumulate. Two calls with 1 lower
            // getSize by 2, and a negative delta raises it.
            offset += delta;
        }

    }

    /// <summary>
    /// Represents the string token.
/// </summary>
    @ApiMember
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.String")
    public static class StringToken extends MarkdownToken {
        /// <summary>
        /// Gets or sets the indicator of existing escaped escape-sequences.
/// </summary>
        private boolean backslashed;
        /// <summary>
        /// Gets or sets the entity reference.
/// </summary>
        private String entity;

        /// <summary>
        /// Gets a value indicating whether the characters after a backslash are escaped.
/// </summary>
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.String.Backslashed")
        public final boolean getBackslashed ( )
        {
            // This stays false until setBackslashed(true) is called, because no constructor sets
            // it.
            return backslashed;
        }

        /// <summary>
        /// Sets a value indicating whether the characters after a backslash are escaped.
/// </summary>
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.String.Backslashed")
        public final void setBackslashed ( boolean value )
        {
            backslashed = value;
        }

        /// <summary>
        /// Gets the entity reference.
/// </summary>
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.String.Entity")
        public final String getEntity ( )
        {
            // This returns null until setEntity is called.
            return entity;
        }

        /// <summary>
        /// Sets the entity reference.
/// </summary>
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.String.Entity")
        public final void setEntity ( String value )
        {
            entity = value;
        }

        /// <summary>
        /// Initializes a new instance of the <see cref='MarkdownToken.String' /> class.
/// </summary>
        /// <param name='value'>Source text.</param>
        /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
        /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
        /// <param name='line'>Source line of <paramref name='value' />.</param>
        /// <param name='column'>Source column of <paramref name='value' />.</param>
        /// <param name='source'>The source of the parsed text</param>
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.String.#ctor(string,int,int,int,int,ISource)")
        public StringToken(String value, int startIndex, int stopIndex, int line, int column, ISource source) {
            // The type code is fixed per subclass, so getType on a StringToken always gives
            // STRING_TOKEN.
            super(STRING_TOKEN, value, startIndex, stopIndex, line, column, source);
        }

    }

    /// <summary>
    /// Represents the auto link token.
/// </summary>
    @ApiMember
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.AutoLink")
    public static class AutoLinkToken extends MarkdownToken {
        /// <summary>
        /// Gets or sets the link prefix.
/// </summary>
        private String prefix;

        /// <summary>
        /// Gets the link prefix.
/// </summary>
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.AutoLink.Prefix")
        public final String getPrefix ( )
        {
            // This returns null until setPrefix is called, because the constructor does not set
            // it.
            return prefix;
        }

        /// <summary>
        /// Sets the link prefix.
/// </summary>
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.AutoLink.Prefix")
        public final void setPrefix ( String value )
        {
            prefix = value;
        }

        /// <summary>
        /// Initializes a new instance of the <see cref='MarkdownToken.AutoLink' /> class.
/// </summary>
        /// <param name='value'>Source text.</param>
        /// <param name='startIndex'>Absolute start index of <paramref name='value' /> in source.</param>
        /// <param name='stopIndex'>Absolute stop index of <paramref name='value' /> in source.</param>
        /// <param name='line'>Source line of <paramref name='value' />.</param>
        /// <param name='column'>Source column of <paramref name='value' />.</param>
        /// <param name='source'>The source of the parsed text</param>
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownToken.AutoLink.#ctor(string,int,int,int,int,ISource)")
        public AutoLinkToken(String value, int startIndex, int stopIndex, int line, int column, ISource source) {
            super(AUTO_LINK_TOKEN, value, startIndex, stopIndex, line, column, source);
        }

    }

}
