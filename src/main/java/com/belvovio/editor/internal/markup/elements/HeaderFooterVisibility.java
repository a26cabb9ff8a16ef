/*
 * Reads and writes four show/hide flags for slide numbers, header, footer and date, plus an
 * optional extension list. All flags default to true. The reader constructor overrides them from
 * the sldNum, hdr, ftr and dt attributes and reads an extLst child into an ExtensionSet.
 * writeElement writes only the flags that are false, then the extension list under the p prefix,
 * so an element with all defaults gets no attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * Header/footer settings.
 */
public class HeaderFooterVisibility extends TextElementBase {
    /**
     * Whether to show/hide slide numbers.
     */
    private boolean showSlideNum;

    /**
     * Whether to show/hide headers.
     */
    private boolean showHeader;

    /**
     * Whether to show/hide footers.
     */
    private boolean showFooter;

    /**
     * Whether to show/hide date.
     */
    private boolean showDate;

    /**
     * Element extensions.
     */
    private ExtensionSet extList;
    /**
     * Indices 0 to 3 are attribute names, and index 4 is the only child local name accepted.
     */
    private static final NameIndex names;

    /**
     * All four flags start true; writeElement leaves out any flag that still holds this default.
     */
    private void resetFlags() {
        this.showSlideNum = true;
        this.showHeader = true;
        this.showFooter = true;
        this.showDate = true;
    }

    static {
        names = new NameIndex("sldNum", "hdr", "ftr", "dt", "extLst");
    }

    /**
     * Initializes a new instance of the {@link HeaderFooterVisibility} class.
     *
     * @param reader XML reader.
     *
     */
    public HeaderFooterVisibility(final XmlReader2 reader) {
        // Runs before readAttributes so that an absent attribute means shown.
        this.resetFlags();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        HeaderFooterVisibility.this.showSlideNum = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        HeaderFooterVisibility.this.showHeader = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        HeaderFooterVisibility.this.showFooter = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        HeaderFooterVisibility.this.showDate = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 4:
                        // A second extLst child replaces the one read first.
                        HeaderFooterVisibility.this.extList = new ExtensionSet(reader);
                        return true;
                    default:
                        // Other children are left to readChildren and are not kept.
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link HeaderFooterVisibility} class.
     */
    public HeaderFooterVisibility() {
        this.resetFlags();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Only a false flag is written, so the value is always 0; for example, setShowDate(false)
        // leads to dt="0".
        if (!this.showSlideNum) {
            writer.writeAttributeUri("sldNum", this.showSlideNum ? "1" : "0");
        }

        if (!this.showHeader) {
            writer.writeAttributeUri("hdr", this.showHeader ? "1" : "0");
        }

        if (!this.showFooter) {
            writer.writeAttributeUri("ftr", this.showFooter ? "1" : "0");
        }

        if (!this.showDate) {
            writer.writeAttributeUri("dt", this.showDate ? "1" : "0");
        }

        if (this.extList != null) {
            // Written after all attributes, as the only child element.
            this.extList.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Element extensions.
     */

    public final void setExtList(ItemGroup extList) {
        // The cast throws ClassCastException for any group that is not an ExtensionSet; null
        // removes extLst from the output.
        this.extList = (ExtensionSet) extList;
    }

    /**
     * Whether to show/hide slide numbers.
     *
     * @return {System.Boolean}
     */

    public final boolean isShowSlideNum() {
        return this.showSlideNum;
    }

    public final void setShowSlideNum(boolean showSlideNum) {
        this.showSlideNum = showSlideNum;
    }

    /**
     * Whether to show/hide headers.
     *
     * @return {System.Boolean}
     */

    public final boolean isShowHeader() {
        return this.showHeader;
    }

    public final void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Whether to show/hide footers.
     *
     * @return {System.Boolean}
     */

    public final boolean isShowFooter() {
        return this.showFooter;
    }

    public final void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Whether to show/hide date.
     *
     * @return {System.Boolean}
     */

    public final boolean isShowDate() {
        return this.showDate;
    }

    public final void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /**
     * Element extensions.
     *
     * @return {ExtensionSet}
     */

    public final ItemGroup getExtList() {
        return this.extList;
    }
}
