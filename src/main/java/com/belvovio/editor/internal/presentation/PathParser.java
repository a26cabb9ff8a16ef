/*
 * Scans shape-tree markup with regular expressions and collects one Effect3DData for each figure
 * that holds text. parse starts parseSegments with a scale of 1 by 1. Group containers recurse
 * into their content with a scale computed from their offset values. Figure matches go to
 * parseFigure, which fills size, depth, ids and child text from nested matches. It adds the figure
 * to the shared results list only when it has non-empty text.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.regex2.Group2;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

class PathParser {
    public static List<Effect3DData> parse(String path) {
        List<Effect3DData> results = new List<Effect3DData>();
        parseSegments(path, results, 1, 1);
        return results;
    }

    private static void parseSegments(String path, List<Effect3DData> results, long scaleX, long scaleY) {
        // Each step replaces m with copyMatch(), and the loop ends when a match fails. Groups 2
        // and 3 mark a container, while 4 and 5 or 6 and 7 mark a figure body.
        for (Match m = ShapeRegexPatterns.shapeTreePattern.match(path); m.isSuccess(); m = m.copyMatch()) {
            if (m.getGroups().getGroup(2).isSuccess() && m.getGroups().getGroup(3).isSuccess()) {
                Match r = ShapeRegexPatterns.groupOffsetPattern.match(m.getGroups().getGroup(3).getValue());
                if (r.isSuccess() && r.getGroups().getGroup(0).isSuccess()) {
                    // Groups 2 to 5 of the offset match are read as whole numbers. The ratios made
                    // from them replace the caller's scale for the nested call rather than
                    // multiplying it.
                    long x = XmlConvert.toInt64(r.getGroups().getGroup(2).getValue());
                    long y = XmlConvert.toInt64(r.getGroups().getGroup(3).getValue());
                    long cx = XmlConvert.toInt64(r.getGroups().getGroup(4).getValue());
                    long cy = XmlConvert.toInt64(r.getGroups().getGroup(5).getValue());

                    // Scale is the ratio of each position value to its size value, 1 when it comes out as 0
                    if (cx != 0) {
                        // Integer division: x 200 over cx 100 gives 2, and x 50 over cx 100 gives
                        // 0, which becomes 1. A cx of 0 is left as 0 and then set to 1, so the
                        // scale is never 0.
                        cx = x / cx;
                    }
                    if (cx == 0) {
                        cx = 1;
                    }

                    if (cy != 0) {
                        cy = y / cy;
                    }
                    if (cy == 0) {
                        cy = 1;
                    }

                    // Parse the nested content with the new scale
                    parseSegments(m.getGroups().getGroup(3).getValue(), results, cx, cy);

                }
            } else if (m.getGroups().getGroup(4).isSuccess() && m.getGroups().getGroup(5).isSuccess()) {
                parseFigure(m.getGroups().getGroup(5).getValue(), results, scaleX, scaleY);
            } else if (m.getGroups().getGroup(6).isSuccess() && m.getGroups().getGroup(7).isSuccess()) {
                parseFigure(m.getGroups().getGroup(7).getValue(), results, scaleX, scaleY);
            }
        }
    }

    private static void parseFigure(String figureXml, List<Effect3DData> results, long scaleX, long scaleY) {
        Match m = ShapeRegexPatterns.placeholderPattern.match(figureXml);
        // The figure is created with the index of the first placeholder match, taken before the
        // loop checks whether that match succeeded.
        Effect3DData figure = new Effect3DData(m.getIndex());

        while (m.isSuccess()) {
            if (m.getGroups().getGroup(2).isSuccess()) {
                // Width and height are multiplied by the current scale; depth and z offset are
                // stored unscaled.
                figure.setWidthEmu(XmlConvert.toInt64(m.getGroups().getGroup(3).getValue()) * scaleX);
                figure.setHeightEmu(XmlConvert.toInt64(m.getGroups().getGroup(4).getValue()) * scaleY);
                figure.setDepthEmu(XmlConvert.toInt64(m.getGroups().getGroup(5).getValue()));
                figure.setZOffsetEmu(XmlConvert.toInt64(m.getGroups().getGroup(6).getValue()));
            } else if (m.getGroups().getGroup(7).isSuccess()) {
                // Groups 8, 11 and 13 are checked in turn, and each successful one overwrites both
                // ids, with a missing id group giving null. Groups 11 and 13 read the same groups,
                // 12 and 14.
                if (m.getGroups().getGroup(8).isSuccess()) {
                    Group2 embedGroup = m.getGroups().getGroup(9);
                    Group2 linkGroup = m.getGroups().getGroup(10);
                    figure.setEmbedId(embedGroup.isSuccess() ? embedGroup.getValue() : null);
                    figure.setLinkId(linkGroup.isSuccess() ? linkGroup.getValue() : null);
                }

                if (m.getGroups().getGroup(11).isSuccess()) {
                    Group2 embedGroup = m.getGroups().getGroup(12);
                    Group2 linkGroup = m.getGroups().getGroup(14);
                    figure.setEmbedId(embedGroup.isSuccess() ? embedGroup.getValue() : null);
                    figure.setLinkId(linkGroup.isSuccess() ? linkGroup.getValue() : null);
                }
                if (m.getGroups().getGroup(13).isSuccess()) {
                    Group2 embedGroup = m.getGroups().getGroup(12);
                    Group2 linkGroup = m.getGroups().getGroup(14);
                    figure.setEmbedId(embedGroup.isSuccess() ? embedGroup.getValue() : null);
                    figure.setLinkId(linkGroup.isSuccess() ? linkGroup.getValue() : null);
                }

            } else if (m.getGroups().getGroup(1).isSuccess()) {
                // Group 1 records the match's position and length as a child and hands the match
                // to parseTextLines.
                figure.getChildren().addItem(new IndexHolder(m.getIndex(), m.getLength()));
                figure.parseTextLines(m);
            }

            m = m.copyMatch();
        }

        // Skip figures without text lines
        if (figure.getTextLines().size() <= 0) {
            return;
        }

        // If there is only one text line and it is empty string, it means that this element doesn't contain text and can be skipped.
        if (figure.getTextLines().size() <= 1 && StringHelper.isNullOrEmpty((String) figure.getTextLines().get_Item(0))) {
            return;
        }

        // Length from the figure start to the end position of the last match
        try {
            // m now holds the failed match after the last one. The width set from group 3 is
            // replaced by its index minus getRank(), and if getIndex throws IllegalStateException
            // the index counts as 0.
            figure.setWidthEmu(m.getIndex() - figure.getRank());
        } catch (IllegalStateException ex) {
            figure.setWidthEmu(-figure.getRank());
        }

        results.addItem(figure);
    }
}
