/*
 * Writes a paragraph's text, then shows "**" markers as alternating bold runs by splitting the
 * text into chunks, with one portion for each non-empty chunk.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IParagraph;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class MarkdownParagraphs
{
    // Text between "**" markers alternates between regular and bold portions.
    public static void setTextWithBold(final IParagraph paragraph, final String text) {
        paragraph.setText(text);
        final String[] arr = StringUtils.split(text, new String[] { "**" }, 0);
        if (arr.length > 1) {
            int index = 0;
            int bold = -1;
            for (final String chunk : arr) {
                // An empty chunk writes no portion but still flips the flag, so the next non-empty
                // chunk keeps its place in the regular/bold alternation.
                if (chunk.length() > 0) {
                    // Portions left by setText are reused by position; a new one from
                    // PortionFactory is appended only when there are more chunks than portions.
                    if (index == paragraph.getPortions().getCount()) {
                        paragraph.getPortions().add(PortionFactory.CREATE.invoke());
                    }
                    paragraph.getPortions().get_Item(index).setText(chunk);
                    paragraph.getPortions().get_Item(index).getPortionFormat().setFontBold((byte)bold);
                    ++index;
                }
                bold = ((bold == -1) ? 1 : -1);
            }
        }
    }
}
