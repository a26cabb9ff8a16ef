/*
 * Builds a Frameset tree from frameset XML read through the context's shared OoxmlReader.
 * readFrameset walks the children of a frameset element and stores its properties. For each nested
 * frame or frameset it appends a new child before reading into it, so children keep document order
 * and nested framesets recurse with the same reader. Element and value names map to ids through
 * one keyword table, and unrecognised elements are skipped. The readAsId flag travels down to
 * every frame and decides where its source file name comes from.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FramesetXmlReader {
    /**
     * Suffix characters removed from a size value before it is parsed as an integer.
     */
    private static char[] sizeUnits = new char[]{'*', '%'};


    /**
     * A name's position in this list is its id, so the token constants below must match it; for
     * example "frame" is fifth and token_frame is 4.
     */
    private static final KeywordTable tokens = new KeywordTable("framesetSplitbar", "frameLayout", "sz", "title", "frame", "frameset", "flatBorders", "noBorder", "color", "w", "name", "sourceFileName", "scrollbar", "noResizeAllowed", "linkedToFile", "marH", "marV", "longDesc", "on", "off", "auto");

    private static final int token_framesetSplitbar = 0;
    private static final int token_frameLayout = 1;
    private static final int token_sz = 2;
    private static final int token_title = 3;
    private static final int token_frame = 4;
    private static final int token_frameset = 5;
    private static final int token_flatBorders = 6;
    private static final int token_noBorder = 7;
    private static final int token_color = 8;
    private static final int token_w = 9;
    private static final int token_name = 10;
    private static final int token_sourceFileName = 11;
    private static final int token_scrollbar = 12;
    private static final int token_noResizeAllowed = 13;
    private static final int token_linkedToFile = 14;
    private static final int token_marH = 15;
    private static final int token_marV = 16;
    private static final int token_longDesc = 17;
    private static final int token_on = 18;
    private static final int token_off = 19;
    private static final int token_auto = 20;

    static void readFrameset(DocumentBuilderBase context, Frameset fs, boolean readAsId) {
        OoxmlReader reader = context.getSpanBuilder();
        // Each iteration reads one child element; the loop ends when nextElement returns false for
        // the enclosing frameset.
        while (reader.nextElement("frameset")) {
            switch (tokens.idOf(reader.getLocalName())) {
                case token_framesetSplitbar:
                    readSplitbar(context, fs);
                    break;
                case token_frameLayout:
                    // The HTML writer treats layout 0 as rows and 1 as columns.
                    fs.setLayout(ValueConverter.parseNumber(reader.getAttribute("val", null)));
                    break;
                case token_sz:
                    applySize(fs, reader.getAttribute("val", null));
                    break;
                case token_title:
                    fs.setTitle(reader.getAttribute("val", null));
                    break;
                case token_frame: {
                    Frameset childFs = new Frameset();
                    // The child is added before it is read, so it holds its document-order place
                    // in the list while its own content is still being filled in.
                    fs.getChildFramesets().add(childFs);
                    readFrame(context, childFs, readAsId);
                    break;
                }
                case token_frameset: {
                    Frameset childFs = new Frameset();
                    fs.getChildFramesets().add(childFs);
                    readFrameset(context, childFs, readAsId);
                    break;
                }
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * Reads the border settings of the split bar between frames into the parent frameset.
     */
    private static void readSplitbar(DocumentBuilderBase context, Frameset fs) {
        OoxmlReader reader = context.getSpanBuilder();
        ComplianceSettings compat = context.getOptionsProvider();
        while (reader.nextElement("framesetSplitbar")) {
            switch (tokens.idOf(reader.getLocalName())) {
                case token_flatBorders:
                // Both flags share one path. When the value is true, the border style is parsed
                // from the element's own name; false leaves the current style, and if both are
                // true the later element wins.
                case token_noBorder: {
                    boolean value = reader.readBoolValue();
                    if (value) {
                        fs.setBorderStyle(ValueConverter.parseBorderStyle(reader.getLocalName()));
                    }
                    break;
                }
                case token_color:
                    fs.setBorderColor(ColorValue.fromColor(RtfValueHelper.parseColor(reader.getAttribute("val", null))));
                    break;
                case token_w:
                    // The width is read the same way as a font size, using the context's
                    // compliance settings.
                    fs.setBorderWidth(reader.readFontSize(compat));
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    private static void readFrame(DocumentBuilderBase context, Frameset fs, boolean needId) {
        OoxmlReader reader = context.getSpanBuilder();
        while (reader.nextElement("frame")) {
            switch (tokens.idOf(reader.getLocalName())) {
                case token_sz:
                    applySize(fs, reader.getAttribute("val", null));
                    break;
                case token_title:
                    fs.setTitle(reader.getAttribute("val", null));
                    break;
                case token_name:
                    fs.setName(reader.getAttribute("val", null));
                    break;
                case token_sourceFileName: {
                    String sourceFileName;
                    // With needId, the id attribute is resolved through context.lookupString;
                    // otherwise the val attribute holds the name directly.
                    if (needId) {
                        String rId = reader.getAttribute("id", null);
                        sourceFileName = context.lookupString(rId);
                    } else {
                        sourceFileName = reader.getAttribute("val", null);
                    }
                    fs.setSourceFileName(sourceFileName);
                    break;
                }
                case token_scrollbar:
                    applyScrolling(fs, reader.getAttribute("val", null));
                    break;
                case token_noResizeAllowed:
                    fs.setNoResize(reader.readBoolValue());
                    break;
                case token_linkedToFile:
                    fs.setLinkedToFile(reader.readBoolValue());
                    break;
                case token_marH:
                    fs.setMarginWidth(reader.readIntValue());
                    break;
                case token_marV:
                    fs.setMarginHeight(reader.readIntValue());
                    break;
                case token_longDesc:
                    // Not implemented.
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    private static void applyScrolling(Frameset fs, String val) {
        // Maps auto to 0, on to 1 and off to 2. Any other value, including a table keyword that is
        // not one of these three, throws IllegalStateException naming the value.
        switch (tokens.idOf(val)) {
            case token_auto:
                fs.setScrollType(0);
                return;
            case token_off:
                fs.setScrollType(2);
                return;
            case token_on:
                fs.setScrollType(1);
                return;
        }
        throw new IllegalStateException(StringFormatter.format("Invalid scroll type value {0}.", val));
    }

    /**
     * The suffix picks the size type and the digits before it give the value: "25%" gives type 2
     * and 25, "3*" gives type 3 and 3, and "120" gives type 1 and 120. trimEnd strips every
     * trailing '*' or '%', not only the one that chose the type.
     */
    private static void applySize(Frameset fs, String val) {
        if (StringFormatter.endsWith(val, "%", StringComparison2.ORDINAL)) {
            fs.setSizeType(2);
        } else if (StringFormatter.endsWith(val, "*", StringComparison2.ORDINAL)) {
            fs.setSizeType(3);
        } else {
            fs.setSizeType(1);
        }

        fs.setSizeValue(NumberFormatter.parseInt(StringFormatter.trimEnd(val, FramesetXmlReader.sizeUnits)));
    }
}
