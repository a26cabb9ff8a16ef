/*
 * Models the print options element: what to print, the color mode, three boolean flags and an
 * optional extension list. The reader constructor starts from class defaults and overrides them
 * from attributes, then takes an extLst child. writeElement writes only the values that differ
 * from those defaults, so an attribute that was read with a value equal to its default is dropped
 * on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents presentation print options element.
 */
public class PresentationPrintOptions extends TextElementBase {

    private int printWhat;
    private int colorMode;
    private boolean hiddenSlides;
    private boolean scaleToFitPaper;
    private boolean frameSlides;

    /**
     * Stays null unless an extLst child is read; writeElement skips it while null.
     */
    private ExtensionList4 extensionList;

    /**
     * Defaults are computed once, from the same parse helpers used for attributes. writeElement
     * compares against them to decide whether to write prnWhat and clrMode.
     */
    public static final int DEFAULT_PRINT_WHAT = PresentationViewKind.parsePresentationViewKind("slides");
    public static final int DEFAULT_COLOR_MODE = ModeHelper.parseMode("clr");

    private static final NameIndex attributeNames = new NameIndex("prnWhat",
            "clrMode",
            "hiddenSlides",
            "scaleToFitPaper",
            "frameSlides",
            "extLst");


    /**
     * Initializes a new instance of the {@link PresentationPrintOptions} class.
     */
    public PresentationPrintOptions() {
        initFields();
    }


    /**
     * These start values are the same ones writeElement treats as "leave out".
     */
    private void initFields() {
        this.printWhat = DEFAULT_PRINT_WHAT;
        this.colorMode = DEFAULT_COLOR_MODE;
        this.hiddenSlides = false;
        this.scaleToFitPaper = false;
        this.frameSlides = false;
    }

    public PresentationPrintOptions(XmlReader2 reader) {
        initFields();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // prnWhat
                        // The parsed int is stored unchecked; it is written back through
                        // formatPresentationViewKind only when it differs from DEFAULT_PRINT_WHAT.
                        printWhat = PresentationViewKind.parsePresentationViewKind(value);
                        return true;
                    case 1: // clrMode
                        colorMode = ModeHelper.parseMode(value);
                        return true;
                    case 2: // hiddenSlides
                        hiddenSlides = XmlConvert.toBoolean(value);
                        return true;
                    case 3: // scaleToFitPaper
                        scaleToFitPaper = XmlConvert.toBoolean(value);
                        return true;
                    case 4: // frameSlides
                        frameSlides = XmlConvert.toBoolean(value);
                        return true;
                    default: return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 5: // extLst
                        // A later extLst child replaces an earlier one; only the last is kept.
                        extensionList = new ExtensionList4(reader);
                        return true;
                    default: return false;
                }
            }
        });
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // A prnWhat read as "slides" equals the default and is not written back.
        if (this.printWhat != DEFAULT_PRINT_WHAT)
            writer.writeAttributeUri("prnWhat", PresentationViewKind.formatPresentationViewKind(printWhat));

        if (this.colorMode != DEFAULT_COLOR_MODE)
            writer.writeAttributeUri("clrMode", ModeHelper.formatMode(colorMode));

        // Written only when true, so the value is always "1". False is the initial value and is
        // never emitted.
        if (this.hiddenSlides)
            writer.writeAttributeUri("hiddenSlides", this.hiddenSlides ? "1" : "0");

        if (this.scaleToFitPaper)
            writer.writeAttributeUri("scaleToFitPaper", this.scaleToFitPaper ? "1" : "0");

        if (this.frameSlides)
            writer.writeAttributeUri("frameSlides", this.frameSlides ? "1" : "0");

        // The extension list is written after all attributes, with the "p" prefix.
        if (this.extensionList != null)
            this.extensionList.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }
}
