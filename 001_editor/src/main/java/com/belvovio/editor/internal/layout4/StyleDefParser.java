/*
 * Builds an ElementInfo from a styleDef element: parse returns null unless the reader sits on
 * styleDef; otherwise it reads uniqueId and minVer and walks the children, collecting title, desc
 * and styleLbl entries into lists that become arrays at the end. Each styleLbl is read by
 * parseStyleLabel, whose txPr child is read by parseTextProperties. All three loops share one
 * NAMES table, so each honours only the indices it lists and sends every other name to
 * handleUnexpectedTag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Parser for a &lt;styleDef&gt; style definition
 */
final class StyleDefParser extends ShapeTags {

    private DocumentConverter reader;
    /**
     * The converter's span builder, read by every loop; the converter itself is still needed by
     * Scene3DParser and ExtensionListReader.
     */
    private OoxmlReader element;
    /**
     * Options passed on to Scene3DParser, StyleReader2 and readDouble.
     */
    private ComplianceSettings context;

    private StyleDefParser(DocumentConverter doc, ComplianceSettings context) {
        this.reader = doc;
        this.element = doc.getSpanBuilder();
        this.context = context;
    }

    /**
     * Returns null when the current element is not &lt;styleDef&gt;.
     */
    static ElementInfo parse(DocumentConverter doc, ComplianceSettings context) throws Exception {
        StyleDefParser parser = new StyleDefParser(doc, context);
        return parser.parseStyleDef();
    }

    private ElementInfo parseStyleDef()
            throws Exception {
        if (!"styleDef".equals(this.element.getLocalName()))
            return null;

        ElementInfo style = new ElementInfo();
        // uniqueId becomes the name and minVer the title; both are empty strings when absent.
        style.setName(this.element.getAttribute("uniqueId", ""));
        style.setTitle(this.element.getAttribute("minVer", ""));

        ArrayList<StyleReference> labels = new ArrayList<>();
        ArrayList<ColorDef> titles = new ArrayList<>();
        ArrayList<ColorDef> descriptions = new ArrayList<>();

        while (this.element.isElement("styleDef")) {
            switch (NAMES.indexOf(this.element.getLocalName())) {
                case 0:
                    // title entries become the headers and desc entries the footers at the end;
                    // repeats of either are all kept, in document order.
                    ListUtil.add(titles, DiagramLayoutReader.readLanguageValue(this.element));
                    break;

                case 1:
                    ListUtil.add(descriptions, DiagramLayoutReader.readLanguageValue(this.element));
                    break;

                case 2:
                    // A repeated catLst, scene3d or extLst replaces the earlier value.
                    style.setItems(DiagramLayoutReader.readCategories(this.element));
                    break;

                case 3:
                    ListUtil.add(labels, this.parseStyleLabel());
                    break;

                case 4:
                    style.setScene(Scene3DParser.parseScene3D(this.reader, this.context));
                    break;

                case 5:
                    style.setExtensions(ExtensionListReader.read(this.reader));
                    break;

                default:
                    this.handleUnexpectedTag(this.element);
                    break;
            }
        }

        // The zero-length arrays only supply the element type; with no matching children each
        // result is an empty array, not null.
        StyleReference[] tempx = new StyleReference[0];
        style.setChildren(labels.toArray(tempx));

        ColorDef[] tempx2 = new ColorDef[0];
        style.setHeaders(titles.toArray(tempx2));
        style.setFooters(descriptions.toArray(tempx2));
        return style;
    }

    /**
     * Reads &lt;styleLbl&gt;
     */
    private StyleReference parseStyleLabel() throws Exception {
        StyleReference label = new StyleReference();
        label.setName(this.element.getAttribute("name", ""));
        while (this.element.isElement("styleLbl")) {
            switch (NAMES.indexOf(this.element.getLocalName())) {
                // Inside styleLbl, title, desc, catLst and styleLbl (indices 0 to 3) are
                // unexpected; scene3d is stored as the line format and sp3d, below, as the text
                // format.
                case 4:
                    label.setLineFormat(Scene3DParser.parseScene3D(this.reader, this.context));
                    break;

                case 5:
                    label.setExtensions(ExtensionListReader.read(this.reader));
                    break;

                case 6:
                    // style is read by StyleReader2 into the border format, and txPr by
                    // parseTextProperties into the shading format.
                    label.setBorderFormat(StyleReader2.readStyle(this.element, this.context));
                    break;

                case 7:
                    label.setShadingFormat(this.parseTextProperties());
                    break;

                case 8:
                    label.setTextFormat(Scene3DParser.parseShape3D(this.reader, this.context));
                    break;

                default:
                    this.handleUnexpectedTag(this.element);
                    break;
            }
        }
        return label;
    }

    /**
     * Reads &lt;txPr&gt;
     */
    private StyleContext parseTextProperties() throws Exception {
        StyleContext props = new StyleContext();
        while (this.element.isElement("txPr")) {
            switch (NAMES.indexOf(this.element.getLocalName())) {
                case 8:
                    // sp3d becomes the theme and flatTx the sheet; other names inside txPr are
                    // unexpected.
                    props.setTheme(Scene3DParser.parseShape3D(this.reader, this.context));
                    break;

                case 9:
                    props.setSheet(this.parseBodyProperties());
                    break;

                default:
                    this.handleUnexpectedTag(this.element);
                    break;
            }
        }
        return props;
    }

    private DoubleValueHolder parseBodyProperties() {
        DoubleValueHolder reflection = new DoubleValueHolder();
        // Only the z attribute is read, 0 when absent, parsed with the compliance settings.
        reflection.setValue(this.element.readDouble("z", 0D, this.context));
        return reflection;
    }

    private static final KeywordTable NAMES = new KeywordTable(
            "title",
            "desc",
            "catLst",
            "styleLbl",

            "scene3d",
            "extLst",
            "style",
            "txPr",

            "sp3d",
            "flatTx"
    );
}
