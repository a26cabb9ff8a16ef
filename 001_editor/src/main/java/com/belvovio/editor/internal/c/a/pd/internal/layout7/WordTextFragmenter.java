/*
 * Breaks text into lines at single spaces, and widens text by doubling its spaces, using the base
 * class to measure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

public class WordTextFragmenter extends TextFragmenter {

    @Override
    public TextElement[] split(String text, float width,
                               Color2 style,
                               FontMetrics2 metrics) {
        GenericList<TextElement> result = new GenericList<TextElement>();
        String[] words = StringUtil.split(text, ' ');

        int i = 0;
        while (i < words.length) {
            int j = 0;
            String line = StringUtil.EMPTY;

            // A word joins the line only if the line plus that word measures under the width.
            // Example: with width 50, "ab " already on the line and "ab cd" measuring 55, the line
            // stops before "cd".
            while (i + j < words.length
                    && this.measure(StringUtil.concat(new String[]{line, words[i + j]}), metrics).getWidth() < width) {
                line = StringUtil.concat(line, StringUtil.concat(new String[]{words[(i + j++)], " "}));
            }

            // The space added after the last word on the line is trimmed.
            result.addItem(new TextElement(style, metrics, StringUtil.trimEnd(line), this));
            i += j;
        }

        TextElement[] elements = new TextElement[result.size()];
        result.toArray(elements);

        return elements;
    }

    // Widens the text at its spaces until it reaches the requested width.
    @Override
    public String truncate(TextElement element, float width) {
        // The target is the width minus half the element's average character width. Example: width
        // 200 and a 10-character text measuring 100 give 200 - 100/10/2 = 195.
        float charSize = width - element.getSize().getWidth() / element.getText().length() / 2;
        String rez = element.getText();
        int startIndex = 0;
        while (measure(rez, element.getSource()).getWidth() < charSize) {
            int index = StringUtil.indexOf(rez, ' ', startIndex);
            if (index == -1 || index >= rez.length()) {
                break;
            }

            // A second space is inserted before each space found, and the search resumes two
            // characters later, past the pair. Each original space is widened at most once per
            // call. The loop also stops when the text reaches the target or no further space
            // exists.
            rez = StringHelper.insert(rez, index, " ");
            startIndex = index +2;
            if (startIndex >= rez.length()) {
                break;
            }
        }

        return rez;
    }
}
