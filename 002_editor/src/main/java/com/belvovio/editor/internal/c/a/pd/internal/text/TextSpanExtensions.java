/*
 * Widens text spans and maps an index inside a nested SourceText out to its outermost text by
 * recursively unwrapping offset and lined wrappers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpanExtensions")
public class TextSpanExtensions {
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpanExtensions.Increase(TextSpan)")
    public static TextSpan increase(TextSpan source) {
        // Widens by exactly one character, keeping the start: a span at 3 with length 2 becomes
        // length 3.
        return increase(source.copy(), 1);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpanExtensions.Increase(TextSpan,int)")
    public static TextSpan increase(TextSpan source, int byCharacterCount) {
        // A negative byCharacterCount shortens the span instead.
        return new TextSpan(source.getStart(), source.getLength() + byCharacterCount);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpanExtensions.ToGlobalIndex(SourceText,int)")
    public static int toGlobalIndex(SourceText sourceText, int localIndex) {
        // Offset texts shift the index by their span start and defer to the underlying text.
        OffsetSourceText offsetSourceText = TypeHelper.as(sourceText, OffsetSourceText.class);
        if (offsetSourceText != null) {
            // Adds the wrapper's span start, e.g. local 4 in an offset text starting at 10 becomes
            // 14 in the base text, which is then unwrapped further.
            localIndex += offsetSourceText.getSpan().getStart();
            return toGlobalIndex(offsetSourceText.getBaseText(), localIndex);
        }

        // Lined texts make the index relative to its line and defer to that line's text.
        LinedSourceText linedSourceText = TypeHelper.as(sourceText, LinedSourceText.class);
        if (linedSourceText != null) {
            LinedSourceText.LineSpan line = linedSourceText.lineAt(localIndex).copy();
            // Makes the index relative to the line containing it before recursing into that line's
            // own text.
            localIndex -= line.getStart();

            return toGlobalIndex(line.getText(), localIndex);
        }

        // Any other text adds no shift, so the index stands as global and recursion stops.
        return localIndex;
    }
}
