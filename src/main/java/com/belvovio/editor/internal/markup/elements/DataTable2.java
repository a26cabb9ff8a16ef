/*
 * Models a chart data table: four optional flag children (horizontal border, vertical border,
 * outline, keys), shape properties, text properties and an extension list, each held in a single
 * field. The reading constructor assigns each recognised child to its field, and a repeated child
 * overwrites the earlier one. The create methods build an empty child for code that constructs a
 * table, and they refuse to replace a child already present; setExtensions replaces without
 * checking. writeElement writes whichever children are non-null in a fixed order with the c
 * prefix, whatever order they were read or created in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Chart data table element: border, outline and key flags with shape and text properties.
 */
public class DataTable2 extends TextElementBase {
    private VaryColors horzBorder;
    private VaryColors vertBorder;
    private VaryColors outline;
    private VaryColors keys;
    private ShapeProperties6 shapeProperties;
    private TextBody textProperties;
    private ExtensionList2 extensions;

    /**
     * Indexes 0–6 line up with the switch cases in the constructor, so reordering the names
     * changes which field each child lands in.
     */
    private static final NameIndex propertyNames = new NameIndex(
        "showHorzBorder", "showVertBorder", "showOutline", "showKeys", "spPr", "txPr", "extLst");

    public DataTable2(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 current) {
                // Unrecognised children return false and leave every field unchanged.
                switch (propertyNames.indexOf(reader.getName())) {
                    case 0:
                        horzBorder = new VaryColors(reader);
                        break;
                    case 1:
                        vertBorder = new VaryColors(reader);
                        break;
                    case 2:
                        outline = new VaryColors(reader);
                        break;
                    case 3:
                        keys = new VaryColors(reader);
                        break;
                    case 4:
                        shapeProperties = new ShapeProperties6(reader);
                        break;
                    case 5:
                        textProperties = new TextBody(reader);
                        break;
                    case 6:
                        extensions = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Leaves every child null, so writing right away gives an element with no children.
     */
    public DataTable2() {
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name) {
        // Each child below is skipped when it is null, so unset parts produce no output.
        writer.writeAttributeValue(prefix, name, null);

        if (this.horzBorder != null) {
            this.horzBorder.writeElement("c", writer, "showHorzBorder");
        }

        if (this.vertBorder != null) {
            this.vertBorder.writeElement("c", writer, "showVertBorder");
        }

        if (this.outline != null) {
            this.outline.writeElement("c", writer, "showOutline");
        }

        if (this.keys != null) {
            this.keys.writeElement("c", writer, "showKeys");
        }

        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement("c", writer, "spPr");
        }

        if (this.textProperties != null) {
            this.textProperties.writeElement("c", writer, "txPr");
        }

        if (this.extensions != null) {
            this.extensions.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Throws if the child is already there, whether it came from the reader or from an earlier
     * call. Otherwise the new child is returned so the caller can fill it in, and that same object
     * is written later.
     */
    public final VaryColors createHorzBorder() {
        if (this.horzBorder != null)
            throw new Exception("Only one <showHorzBorder> element can be added.");

        this.horzBorder = new VaryColors();
        return this.horzBorder;
    }

    public final VaryColors createVertBorder() {
        if (this.vertBorder != null)
            throw new Exception("Only one <showVertBorder> element can be added.");

        this.vertBorder = new VaryColors();
        return this.vertBorder;
    }

    public final VaryColors createOutline() {
        if (this.outline != null)
            throw new Exception("Only one <showOutline> element can be added.");

        this.outline = new VaryColors();
        return this.outline;
    }

    public final VaryColors createKeys() {
        if (this.keys != null)
            throw new Exception("Only one <showKeys> element can be added.");

        this.keys = new VaryColors();
        return this.keys;
    }

    public final ShapeProperties6 createShapeProperties() {
        if (this.shapeProperties != null)
            throw new Exception("Only one <spPr> element can be added.");

        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }

    public final TextBody createTextProperties() {
        if (this.textProperties != null)
            throw new Exception("Only one <txPr> element can be added.");
        this.textProperties = new TextBody();
        return this.textProperties;
    }

    /**
     * Unlike the create methods, this overwrites without a check. The argument must be an
     * ExtensionList2 or null, or the cast throws ClassCastException.
     */
    public final void setExtensions(final ItemGroup items) {
        this.extensions = (ExtensionList2) items;
    }

    /**
     * The getters return the stored child objects themselves, so changes made through them appear
     * on the next write.
     */
    public final VaryColors getHorzBorder() {
        return this.horzBorder;
    }

    public final VaryColors getVertBorder() {
        return this.vertBorder;
    }

    public final VaryColors getOutline() {
        return this.outline;
    }

    public final VaryColors getKeys() {
        return this.keys;
    }

    public final ShapeProperties6 getShapeProperties() {
        return this.shapeProperties;
    }

    public final TextBody getTextProperties() {
        return this.textProperties;
    }

    /**
     * Returns the stored list typed as ItemGroup. It is null when no list was read or set.
     */
    public final ItemGroup getExtensions() {
        return this.extensions;
    }
}
