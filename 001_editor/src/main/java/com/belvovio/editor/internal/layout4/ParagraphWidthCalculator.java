/*
 * Measures a paragraph's horizontal extents by walking its child nodes, skipping content nested
 * between field markers, and then widening both results by the paragraph indents. The width value
 * ends as the widest single word or qualifying shape. The height value sums the measured widths of
 * all text and of such shapes. The inWord and wordWidth fields carry the word being measured
 * between measureText and flushWord, so one calculator must not measure two paragraphs at the same
 * time.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ListUtil;

final class ParagraphWidthCalculator {
    private boolean inWord;
    private double wordWidth;

    final ExtentPair measureParagraph(Paragraph paragraph) {
        ExtentPair extents = new ExtentPair();
        int fieldNesting = 0;
        Iterator iterator = paragraph.getChildNodes(0, false).iterator();
        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            switch (node.getNodeType()) {
                // Type 22 raises the nesting level and type 23 lowers it. A type 24 node, a
                // FieldEnd, lowers it only when it has no separator. Nodes are measured only at
                // level zero, so content between these markers adds nothing.
                case 22:
                    fieldNesting++;
                    break;
                case 23:
                    fieldNesting--;
                    break;
                case 24:
                    if (!((FieldEnd) node).hasSeparator()) {
                        fieldNesting--;
                        break;
                    }
                    break;
            }
            if (fieldNesting == 0) {
                measureNode(node, extents);
            }
            // A word still open after a node is flushed here, so a word split across two runs is
            // measured as two separate words.
            if (this.inWord) {
                flushWord(extents);
            }
        }
        ParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
        double horizontalOffset = paragraphFormat.getLeftIndent() + paragraphFormat.getRightIndent();
        // A negative first-line indent adds its magnitude; for example, left 36, right 18 and
        // first-line -18 give an offset of 72.
        if (paragraphFormat.getFirstLineIndent() < 0.0d) {
            horizontalOffset -= paragraphFormat.getFirstLineIndent();
        }
        extents.offsetBoth(horizontalOffset);
        return extents;
    }

    private void measureNode(Node node, ExtentPair extents) {
        switch (node.getNodeType()) {
            case 17:
            case 18:
                ShapeBase b = (ShapeBase) node;
                // Only inline shapes, or shapes with wrap type 2 and wrap side 0, are counted; any
                // other shape is ignored.
                if (b.isInline() || (b.getWrapType() == 2 && b.getWrapSide() == 0)) {
                    extents.setWidthValue(Math.max(extents.getWidthValue(), b.getWidth()));
                    extents.setHeightValue(extents.getHeightValue() + b.getWidth());
                    return;
                }
                return;
            case 21:
                Run run = (Run) node;
                ClusterContext metrics = createMetrics(run.getFont(), run.getOwnerDocument());
                String text = run.getText();
                measureText(metrics, text, extents);
                // Besides the per-word widths, the width of the whole run text is added to the
                // height value as a running total.
                extents.setHeightValue(extents.getHeightValue() + metrics.measureWidth(text));
                return;
            default:
                return;
        }
    }

    private void measureText(ClusterContext metrics, String text, ExtentPair extents) {
        int wordStart = 0;
        int wordLen = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Whitespace and hyphens end a word, so "well-known" is measured as "well" and
            // "known".
            if (ListUtil.isWhitespace(ch) || ch == '-') {
                if (this.inWord) {
                    measureWord(metrics, text, wordStart, wordLen);
                    flushWord(extents);
                    wordLen = 0;
                }
            } else {
                if (!this.inWord) {
                    this.inWord = true;
                    wordStart = i;
                }
                wordLen++;
            }
        }
        // A word that reaches the end of the text is measured but not flushed here; the caller
        // flushes it after the node.
        if (this.inWord) {
            measureWord(metrics, text, wordStart, wordLen);
        }
    }

    private void measureWord(ClusterContext metrics, String text, int wordStart, int wordLen) {
        // The width accumulates until flushWord resets it.
        this.wordWidth += ((double) metrics.measureWidth(text.substring(wordStart, wordStart + wordLen)));
    }

    private void flushWord(ExtentPair extents) {
        // Keeps the largest word width seen so far and clears the word state for the next word.
        extents.setWidthValue(Math.max(extents.getWidthValue(), this.wordWidth));
        this.wordWidth = 0.0d;
        this.inWord = false;
    }

    private static ClusterContext createMetrics(Font font, Document document) {
        // Metrics are looked up for each run from the document's text measurer, using the run
        // font's name, size and bold/italic bits.
        return document.getTextMeasurer().getMetrics(font.getName(), (float) font.getSize(), font.getBoldItalicBits());
    }
}
