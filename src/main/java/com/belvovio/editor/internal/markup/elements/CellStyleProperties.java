package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A cell style with optional borders, one fill chosen between fill and fillRef, and 3D settings.
 */
public class CellStyleProperties extends TextElementBase {
    /**
     * Borders.
     */
    private TableBorders tcBorders;

    /**
     * Fill.
     */
    private NamedObject fill;

    /**
     * 3D.
     */
    private ContainerElement4 cell3D;

    /**
     * Attributes.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("tcBdr", "fill", "fillRef", "cell3D");

    /**
     * Initializes a new instance of the {@link CellStyleProperties} class.
     * @param reader The reader.
     */
    public CellStyleProperties(final XmlReader2 reader) {
        // An empty element has no children to read.
        if (reader.isEmptyElement()) {
            return;
        }

        // This is the element's own name, used to stop at its matching end tag.
        String name = reader.getName();
        boolean skipReaderRead = false;
        while (skipReaderRead && !reader.isEof() || reader.read()) {
            skipReaderRead = false;
            // 15: end element
            if (reader.getNodeType() == 15
                    && StringHelper.isSameName(reader.getName(), name)) {
                break;
            }

            // 1: element
            if (reader.getNodeType() == 1) {
                // Here ATTRIBUTES is matched against child element names, not attributes.
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 0:
                    this.tcBorders = new TableBorders(reader);
                    continue;
                // fill and fillRef share one slot, so whichever appears later replaces the earlier
                // one.
                case 1:
                    this.fill = new NamedObject("fill", new FillPropertiesElement(reader));
                    continue;
                case 2:
                    this.fill = new NamedObject("fillRef", new ColorChoice3(reader));
                    continue;
                case 3:
                    this.cell3D = new ContainerElement4(reader);
                    skipReaderRead = true;
                    continue;
                default:
                    // Unknown children are skipped whole. skip leaves the reader on the next node,
                    // so read() is not called again for it.
                    reader.skip();
                    skipReaderRead = true;
                    continue;
                }
            }
        }
    }

    /**
     * Initializes a new instance of the {@link CellStyleProperties} class.
     */
    public CellStyleProperties() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (this.tcBorders != null) {
            this.tcBorders.writeElement("a", writer, "tcBdr");
        }
        
        if (this.fill != null) {
            // The stored entry name selects the cast. The reader and addFill only pair "fill" with
            // FillPropertiesElement and "fillRef" with ColorChoice3.
            switch (ATTRIBUTES.indexOf(this.fill.getName())) {
            case 1:
                ((FillPropertiesElement)this.fill.getValue()).writeElement("a", writer, fill.getName());
                break;
            case 2:
                ((ColorChoice3)this.fill.getValue()).writeElement("a", writer, fill.getName());
                break;
            }
        }

        if (this.cell3D != null) {
            this.cell3D.writeElement("a", writer, "cell3D");
        }

        writer.endElement();
    }

    /**
     * Adds the tc borders.
     * @return Border for addition
     */
    public final TableBorders addTcBorders() {
        // Only one tcBdr can be added; a second call throws instead of replacing the existing one.
        if (tcBorders != null) {
            throw new Exception("Only one <tcBdr> element can be added.");
        }

        tcBorders = new TableBorders();
        return tcBorders;
    }

    /**
     * Sets the cell 3D.
     * @param value The value to set.
     */
    public final void setCell3D(NamespaceDeclarations value) {
        // The cast throws ClassCastException when value is not a ContainerElement4. A null value clears
        // cell3D.
        this.cell3D = (ContainerElement4)value;
    }

    /**
     * Adds the fill for the given element name.
     * @param name The element name.
     * @return Theme Fill Style or Theme Effect Reference
     */
    public final NamedObject addFill(String name) {
        // The fill can be set only once. A second call throws whichever name is given.
        if (this.fill != null) {
            throw new Exception("ThemeableFillStyle already is initialized.");
        }
        
        switch (ATTRIBUTES.indexOf(name)) {
        case 1:
            this.fill = new NamedObject("fill", new FillPropertiesElement());
            break;
        case 2:
            this.fill = new NamedObject("fillRef", new ColorChoice3());
            break;
        default:
            // Any name other than fill or fillRef is rejected, and the name is included in the
            // message.
            throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));      
        }
        return this.fill;
    }

    /**
     * Gets the borders.
     * @return The Borders.
     */
    public final TableBorders getTcBorders() {
        return this.tcBorders;
    }

    /**
     * Gets the fill style.
     * @return The fill style.
     */
    public final NamedObject getFill() {
        return this.fill;
    }

    /**
     * Gets the 3D.
     * @return The 3D.
     */
    public final ContainerElement4 getCell3D() {
        return this.cell3D;
    }
}
