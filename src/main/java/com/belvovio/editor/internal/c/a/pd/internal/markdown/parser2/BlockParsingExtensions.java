/*
 * Filters the parsers that a block parsing context yields down to those that say they can handle
 * it. getSupportedParsers walks the context as a sequence of MarkdownBlockParser and asks each
 * one's canParse, passing that same context. It collects the parsers that accept into a new list,
 * keeping iteration order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

@ApiType
@ApiStatic
@DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockParsingExtensions")
public class BlockParsingExtensions {
    /**
     * The context must also implement Enumerable, or the cast throws ClassCastException. Each
     * element it yields must be a MarkdownBlockParser, or the element cast throws in the same way.
     */
    @ApiStatic
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.BlockParsingExtensions.GetSupportedParsers(IBlockParsingContext)")
    public static IGenericEnumerable<MarkdownBlockParser> getSupportedParsers(IBlockParsingContext context) {
        // The context itself is iterated as the parser sequence.
        Iterator enumerator = ((Enumerable) context).iterator();
        List2<MarkdownBlockParser> getSupportedBlockParsers = new List2<MarkdownBlockParser>();
        while (enumerator.hasNext()) {
            MarkdownBlockParser parser = (MarkdownBlockParser) enumerator.next();
            // canParse runs once per parser, at call time, so the list reflects the context as it
            // is now. For example, with parsers A, B and C where only B and C accept, the result
            // is [B, C]. If none accept, the result is an empty list, not null.
            if (parser.canParse(context)) {
                getSupportedBlockParsers.addItem(parser);
            }
        }
        return getSupportedBlockParsers;
    }
}
