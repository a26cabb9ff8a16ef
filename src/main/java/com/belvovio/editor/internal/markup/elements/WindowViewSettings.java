package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Describes a view settings element.
 */
public class WindowViewSettings extends TextElementBase {
    /**
     * True if show icons for shapes with outlines.
     */
    private boolean showOutlineIcons;
    /**
     * True if snap vertical splitter.
     */
    private boolean snapVertSplitter;
    /**
     * State of vertical bar.
     */
    private int vertBarState;
    /**
     * State of horizontal bar.
     */
    private int horzBarState;
    /**
     * True if prefer single view.
     */
    private boolean preferSingleView;
    /**
     * Left of restored.
     */
    private TextScaleAutoFit restoredLeft;
    /**
     * Top of restored.
     */
    private TextScaleAutoFit restoredTop;
    /**
     * Extension list.
     */
    private ExtensionList4 extLst;

    /**
     * Reads the element from an XML reader.
     *
     * @param reader XML reader.
     */
    public WindowViewSettings(XmlReader2 reader) {
        // Defaults are applied first, so attributes missing from the XML keep them.
        this.reset();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // "showOutlineIcons"
                        showOutlineIcons = XmlConvert.toBoolean(value);
                        return true;
                    case 1: // "snapVertSplitter"
                        snapVertSplitter = XmlConvert.toBoolean(value);
                        return true;
                    case 2: // "vertBarState"
                        vertBarState = WindowState.parse(value);
                        return true;
                    case 3: // "horzBarState"
                        horzBarState = WindowState.parse(value);
                        return true;
                    case 4: // "preferSingleView"
                        preferSingleView = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are read after the attributes; their indices 5 to 7 continue the same
        // attributeNames list.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 5: // "restoredLeft"
                        // Each child is assigned only when present, so a missing restoredLeft or
                        // restoredTop leaves that field null.
                        restoredLeft = new TextScaleAutoFit(reader);
                        break;
                    case 6: // "restoredTop"
                        restoredTop = new TextScaleAutoFit(reader);
                        break;
                    case 7: // "extLst"
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates a new instance of the WindowViewSettings class.
     */
    public WindowViewSettings() {
        this.reset();
        // Both restored children are created here because writeElement writes them without a null
        // check.
        restoredLeft = new TextScaleAutoFit();
        restoredTop = new TextScaleAutoFit();
    }

    /**
     * Initializes the showOutlineIcons, snapVertSplitter, vertBarState, horzBarState
     * and preferSingleView attributes.
     */
    private void reset() {
        // These values must match the checks in writeElement, which leaves out each attribute
        // while it holds its default.
        showOutlineIcons = true;
        snapVertSplitter = false;
        vertBarState = defaultVertBarState;
        horzBarState = defaultHorzBarState;
        preferSingleView = false;
    }

    /**
     * Serializes content of the <see cref="WindowViewSettings"/> element into an XML string.
     *
     * @param prefix XML prefix.
     * @param writer XML writer.
     * @param name   Local element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Written only when false, so the value is always "0"; the default true never appears in
        // the output.
        if (!showOutlineIcons) {
            writer.writeAttributeUri("showOutlineIcons", showOutlineIcons ? "1" : "0");
        }
        // Written only when true, so the value is always "1".
        if (snapVertSplitter) {
            writer.writeAttributeUri("snapVertSplitter", snapVertSplitter ? "1" : "0");
        }
        // A state equal to the parsed "restored" default is left out.
        if (vertBarState != defaultVertBarState) {
            writer.writeAttributeUri("vertBarState", WindowState.format(vertBarState));
        }
        if (horzBarState != defaultHorzBarState) {
            writer.writeAttributeUri("horzBarState", WindowState.format(horzBarState));
        }
        // Written only when true, so the value is always "1".
        if (preferSingleView) {
            writer.writeAttributeUri("preferSingleView", preferSingleView ? "1" : "0");
        }
        // restoredLeft and restoredTop must be set here. An instance read from XML has them only
        // if the XML contained both children.
        restoredLeft.writeElement("p", writer, "restoredLeft");
        restoredTop.writeElement("p", writer, "restoredTop");
        if (extLst != null) {
            extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Index of attribute and child element names.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "showOutlineIcons",
            "snapVertSplitter",
            "vertBarState",
            "horzBarState",
            "preferSingleView",
            "restoredLeft",
            "restoredTop",
            "extLst"
    );

    /**
     * Default value of the vertBarState attribute.
     */
    public static final int defaultVertBarState = WindowState.parse("restored");
    /**
     * Default value of the horzBarState attribute.
     */
    public static final int defaultHorzBarState = WindowState.parse("restored");

    /**
     * Gets or sets true if show icons for shapes with outlines.
     */
    public final boolean getShowOutlineIcons() {
        return showOutlineIcons;
    }

    public final void setShowOutlineIcons(boolean value) {
        // Setting true restores the default, after which showOutlineIcons is left out of the
        // output.
        showOutlineIcons = value;
    }

    /**
     * Gets or sets true if snap vertical splitter.
     */
    public final boolean getSnapVertSplitter() {
        return snapVertSplitter;
    }

    public final void setSnapVertSplitter(boolean value) {
        snapVertSplitter = value;
    }

    /**
     * Gets or sets state of vertical bar.
     */
    public final int getVertBarState() {
        return vertBarState;
    }

    public final void setVertBarState(int value) {
        // A value equal to defaultVertBarState is not written out.
        vertBarState = value;
    }

    /**
     * Gets or sets state of horizontal bar.
     */
    public final int getHorzBarState() {
        return horzBarState;
    }

    public final void setHorzBarState(int value) {
        // A value equal to defaultHorzBarState is not written out.
        horzBarState = value;
    }

    /**
     * Gets or sets true if prefer single view.
     */
    public final boolean getPreferSingleView() {
        return preferSingleView;
    }

    public final void setPreferSingleView(boolean value) {
        preferSingleView = value;
    }

    /**
     * Gets left of restored.
     */
    public final TextScaleAutoFit getRestoredLeft() {
        return restoredLeft;
    }

    /**
     * Gets top of restored.
     */
    public final TextScaleAutoFit getRestoredTop() {
        return restoredTop;
    }

}
