/*
 * Base for kerning parsers that read their content from a KernParserContext. It rejects a context
 * with null content at construction. Any runtime failure during parsing becomes a ParserException
 * that names the concrete parser class and its description, with the original exception kept as
 * the cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
Parser designed to obtaine Metric Parsing Context for kerning.
*/
abstract class BaseParser extends TokenParser {
    protected BaseParser(KernParserContext source, BaseParser parent) {
        // The super call must come first, so getContent is read before the null check; a null
        // source throws NullPointerException here instead of the ParserException.
        super(parent, source.getContent());
        this.source = source;
        // Verify content existance
        if (source.getContent() == null) {
            // Throw parser exception
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ParserException(
                    StringExtensions.format("The parser {0} could not start because parsing content is empty",
                            new Object[]{RuntimeTypes.typeOf(this).getName()}));
        }
    }

    private KernParserContext source;

/**
 Gets the source.

@returns Return context of parser
*/
    public KernParserContext getSource() {
        return source;
    }

/**
 Parses the content.
*/
    @Override
    public void parse(int index, int[] offset) {
        try {
            super.parse(index, offset);
        } catch (RuntimeException ex) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ParserException(
                    StringExtensions.format("Error happened during parsing {0}",
                            new Object[]{StringExtensions.concat(new String[]{RuntimeTypes.typeOf(this).getName(),
                                    new ParserDescriber().describe(this)})}),
                    ex);
        }

    }
}
