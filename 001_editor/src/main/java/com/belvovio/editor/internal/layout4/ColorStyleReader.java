/*
 * Reads a colorStyle element into a ColorStyleInfo, returning null when the reader is not on an
 * element of that name. The meth and id attributes are read first and the element is finished.
 * Then the child elements are consumed: variation children become ColorEntry objects holding
 * parsed color transforms, extLst becomes the extension list, and any other child is parsed as a
 * color. Both collections are copied into arrays on the info only when they are non-empty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ColorStyleReader extends ShapeTags {

    static ColorStyleInfo readColorStyle(DocumentConverter converter) throws Exception {
        if (!"colorStyle".equals(converter.getSpanBuilder().getLocalName())) {
            return null;
        }

        ColorStyleInfo info = new ColorStyleInfo();
        readColorStyleAttributes(converter.getSpanBuilder(), info);
        readColorStyleChildren(converter, info);
        return info;
    }

    private static void readColorStyleAttributes(OoxmlReader reader, ColorStyleInfo info) {
        // Attribute names other than meth and id, including variation and extLst, fall to the
        // default branch and are reported.
        while (reader.moveNext()) {
            switch (colorStyleAttributes.indexOf(reader.getLocalName())) {
                case C_meth:
                    info.setMethod(reader.getValue());
                    break;
                case C_id:
                    info.setId(reader.getValue());
                    break;
                default:
                    reportUnexpectedTag(reader);
                    break;
            }
        }
        reader.finishElement();
    }

    private static void readColorStyleChildren(DocumentConverter converter, ColorStyleInfo info) throws Exception {
        OoxmlReader reader = converter.getSpanBuilder();
        ArrayList<ColorValue> colors = new ArrayList<>();
        ArrayList<ColorEntry> entries = new ArrayList<>();
        // Children are matched against the same keyword table as the attributes, so children named
        // meth or id also reach the default branch and are parsed as colors.
        while (reader.isElement("colorStyle")) {
            switch (colorStyleAttributes.indexOf(reader.getLocalName())) {
                case C_var: {
                    ColorEntry entry = new ColorEntry();
                    entry.setModifiers(ColorReader.readColorTransforms(reader, converter.getOptionsProvider()));
                    ListUtil.add(entries, entry);
                    break;
                }
                case C_extLst:
                    info.setExtensions(ExtensionListReader.read(converter));
                    break;
                default:
                    // A null result adds nothing, so children that parse to no color are dropped
                    // without a report.
                    ColorValue color = ColorReader.parseColor(reader, converter.getOptionsProvider());
                    if (color != null) {
                        ListUtil.add(colors, color);
                    }
                    break;
            }
        }
        // With no colors or no entries the matching setter is never called, leaving that field of
        // the info as it was constructed.
        if (colors.size() > 0) {
            info.setColors(new ColorValue[colors.size()]);
            for (int i = 0; i < colors.size(); i++) {
                info.getColors()[i] = colors.get(i);
            }
        }
        if (entries.size() > 0) {
            info.setEntries(new ColorEntry[entries.size()]);
            for (int i = 0; i < entries.size(); i++) {
                info.getEntries()[i] = entries.get(i);
            }
        }
    }

    private static final KeywordTable colorStyleAttributes = new KeywordTable("meth", "id", "variation", "extLst");

    private static final int C_meth = 0;
    private static final int C_id = 1;
    private static final int C_var = 2;
    private static final int C_extLst = 3;
}
