package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Contains the view settings for presentation slides.
/// </summary>
public class SlideViewProperties2 extends TextElementBase {
    /// <summary>
    /// The view properties of the current slide.
    /// Maps to "cSldViewPr" XML child element.
    /// Has value of type <see cref="ViewSettings" />.
    /// Always written.
    /// </summary>
    private ViewSettings viewProperties;

    /// <summary>
    /// List of extensions.
    /// Maps to "extLst" XML child element.
    /// Has value of type <see cref="ExtensionList4" />.
    /// Has use of optional.
    /// </summary>
    private ExtensionList4 extensionList;

    /**
     * Index 0 is the "cSldViewPr" child and index 1 is "extLst".
     */
    private static final NameIndex attributeNames = new NameIndex("cSldViewPr", "extLst");

    /// <summary>
    /// Initializes a new instance of this class and sets its properties.
    /// </summary>
    /// <param name="reader">The XML reader positioned on the element</param>
    public SlideViewProperties2(final XmlReader2 reader) {
        // Here viewProperties is set only if a "cSldViewPr" child is read. writeElement uses it
        // without a null check, so that child is required.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated "cSldViewPr" or "extLst" child replaces the earlier one.
                        viewProperties = new ViewSettings(reader);
                        break;
                    case 1:
                        extensionList = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link SlideViewProperties2} class.
     */
    public SlideViewProperties2() {
        // Gives the always-written "cSldViewPr" child a value from the start.
        viewProperties = new ViewSettings();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);
        // "cSldViewPr" is always written first, followed by "extLst" only when present.
        viewProperties.writeElement("p", writer, "cSldViewPr");

        if (extensionList != null)
            extensionList.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Gets the view properties.
     */
    public final ViewSettings getViewProperties() {
        return viewProperties;
    }
}
