package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// class controlling data labels formatting across series.
/// </summary>	
public class DataLabels2 extends TextElementBase {
    /**
     * Children of the data-labels element. dLbl may repeat and keeps document order. Every other
     * child is single, and while reading, a later occurrence replaces an earlier one.
     */
    private List<DataLabel2> dataLabelList;
    private NumFmtElement numberFormat;
    private ShapeProperties6 shapeProperties;
    private TextBody textProperties;
    private IntValue3 position;
    private VaryColors showLegendKey;
    private VaryColors showValue;
    private VaryColors showCategoryName;
    private VaryColors showSeriesName;
    private VaryColors showPercent;
    private VaryColors showBubbleSize;
    private String separator;
    private VaryColors showLeaderLines;
    private ShapeGroupProperties leaderLines;
    /**
     * The delete flag, wrapped with its element name. Only "delete" is ever stored, so
     * writeElement and parseLong both resolve it to index 1.
     */
    private NamedObject delete;
    private ExtensionList2 extensionList;
    private static final NameIndex elementNames;
    static {
        // Positions are the case numbers used when reading, in writeElement and in parseLong.
        // Reordering the names changes all of them.
        elementNames = new NameIndex("dLbl", "delete", "numFmt", "spPr", "txPr", "dLblPos",
                "showLegendKey", "showVal", "showCatName", "showSerName", "showPercent", "showBubbleSize",
                "separator", "showLeaderLines", "leaderLines", "extLst");
    }

    public DataLabels2(XmlReader2 reader) {
        // Created before reading so that getDataLabels and writeElement never meet a null list.
        initList();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Names not in the table return false and are left to readChildren.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        DataLabel2 dataLabel = new DataLabel2(reader);
                        dataLabelList.addItem(dataLabel);
                        break;
                    case 1:
                        delete = new NamedObject("delete", new VaryColors(reader));
                        break;
                    case 2:
                        numberFormat = new NumFmtElement(reader);
                        break;
                    case 3:
                        shapeProperties = new ShapeProperties6(reader);
                        break;
                    case 4:
                        textProperties = new TextBody(reader);
                        break;
                    case 5:
                        position = new IntValue3(reader);
                        break;
                    case 6:
                        showLegendKey = new VaryColors(reader);
                        break;

                    case 7:
                        showValue = new VaryColors(reader);
                        break;

                    case 8:
                        showCategoryName = new VaryColors(reader);
                        break;

                    case 9:
                        showSeriesName = new VaryColors(reader);
                        break;

                    case 10:
                        showPercent = new VaryColors(reader);
                        break;

                    case 11:
                        showBubbleSize = new VaryColors(reader);
                        break;

                    case 12:
                        // The separator text is gathered node by node. It starts from the current
                        // node's value and appends the value of each following node up to the
                        // first end element. For "<c:separator>; </c:separator>" this appends the
                        // "; " text node and then the end tag's value, leaving the reader on that
                        // end tag. The first check sees the start tag, so a non-empty separator
                        // always reads at least one node.
                        separator = reader.getValue();
                        if (!reader.isEmptyElement()) {
                            // node type 15 is an end element
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                separator = StringHelper.concat(separator, reader.getValue());
                            }
                        }
                        break;

                    case 13:
                        showLeaderLines = new VaryColors(reader);
                        break;

                    case 14:
                        leaderLines = new ShapeGroupProperties(reader);
                        break;

                    case 15:
                        extensionList = new ExtensionList2(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public DataLabels2() {
        initList();
    }

    private void initList() {
        this.dataLabelList = new List<DataLabel2>();
    }

    @Override
    public void writeElement(String nameSpace, OoxmlUriWriter writer, String name) {
        // All children use the "c" prefix and are written in this fixed order, whatever order they
        // were read or added in. Absent children are left out.
        String elementName = "c";

        writer.writeAttributeValue(nameSpace, name, null);

        Iterator iterator = this.dataLabelList.iterator();
        // Disposal runs even if writing a label throws.
        try {
            while (iterator.hasNext()) {
                ((DataLabel2) iterator.next()).writeElement(elementName, writer, "dLbl");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (this.delete != null) {
            // Only index 1 is handled. Since only "delete" is ever stored, a present delete is
            // always written.
            switch (elementNames.indexOf(this.delete.getName())) {
                case 1:
                    ((VaryColors) this.delete.getValue()).writeElement(elementName, writer, this.delete.getName());
                    break;
            }
        }

        if (this.numberFormat != null) {
            this.numberFormat.writeElement(elementName, writer, "numFmt");
        }
        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement(elementName, writer, "spPr");
        }
        if (this.textProperties != null) {
            this.textProperties.writeElement(elementName, writer, "txPr");
        }
        if (this.position != null) {
            this.position.writeElement(elementName, writer, "dLblPos");
        }
        if (this.showLegendKey != null) {
            this.showLegendKey.writeElement(elementName, writer, "showLegendKey");
        }
        if (this.showValue != null) {
            this.showValue.writeElement(elementName, writer, "showVal");
        }
        if (this.showCategoryName != null) {
            this.showCategoryName.writeElement(elementName, writer, "showCatName");
        }
        if (this.showSeriesName != null) {
            this.showSeriesName.writeElement(elementName, writer, "showSerName");
        }
        if (this.showPercent != null) {
            this.showPercent.writeElement(elementName, writer, "showPercent");
        }
        if (this.showBubbleSize != null) {
            this.showBubbleSize.writeElement(elementName, writer, "showBubbleSize");
        }
        // A null separator leaves the element out of the output.
        if (this.separator != null) {
            writeTextElement(elementName, writer, "separator",
                    this.separator, false);
        }
        if (this.showLeaderLines != null) {
            this.showLeaderLines.writeElement(elementName, writer, "showLeaderLines");
        }
        if (this.leaderLines != null) {
            this.leaderLines.writeElement(elementName, writer, "leaderLines");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement(elementName, writer, "extLst");
        }
        writer.endElement();
    }

    /// <summary>
    /// Adds a data label.
    /// </summary>
    /// <returns>A data label.</returns>	
    public final DataLabel2 addDataLabel() {
        // No limit: each call appends another dLbl, written in call order.
        DataLabel2 dataLabel = new DataLabel2();
        this.dataLabelList.addItem(dataLabel);
        return dataLabel;
    }

    /// <summary>
    /// Adds a number format.
    /// </summary>
    /// <returns>A number format.</returns>	
    public final NumFmtElement addNumberFormat() {
        // Each adder throws if its element already exists and otherwise returns a new empty one
        // for the caller to fill. The setters below replace without that check.
        if (this.numberFormat != null) {
            throw new Exception("Only one <numFmt> element can be added.");
        }
        this.numberFormat = new NumFmtElement();
        return this.numberFormat;
    }

    /// <summary>
    /// Adds a shape properties.
    /// </summary>
    /// <returns>A shape properties.</returns>	
    public final ShapeProperties6 addShapeProperties() {
        if (this.shapeProperties != null) {
            throw new Exception("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }

    /// <summary>
    /// Adds text properties.
    /// </summary>
    /// <returns>The text properties.</returns>	
    public final TextBody addTextProperties() {
        if (this.textProperties != null) {
            throw new Exception("Only one <txPr> element can be added.");
        }
        this.textProperties = new TextBody();
        return this.textProperties;
    }

    /// <summary>
    /// Adds a position.
    /// </summary>
    /// <returns>A position.</returns>	
    public final IntValue3 addPosition() {
        if (this.position != null) {
            throw new Exception("Only one <dLblPos> element can be added.");
        }
        this.position = new IntValue3();
        return this.position;
    }

    /// <summary>
    /// Adds a showLegendKey
    /// </summary>
    /// <returns>A showLegendKey</returns>	
    public final VaryColors addShowLegendKey() {
        if (this.showLegendKey != null) {
            throw new Exception("Only one <showLegendKey> element can be added.");
        }
        this.showLegendKey = new VaryColors();
        return this.showLegendKey;
    }

    /// <summary>
    /// Sets the show legend key.
    /// </summary>
    /// <param name="showLegendKey">The show legend key.</param>	
    public final void setShowLegendKey(VaryColors showLegendKey) {
        // Replaces whatever is there. Null removes showLegendKey from the output.
        this.showLegendKey = showLegendKey;
    }

    /// <summary>
    /// Adds the show value.
    /// </summary>
    /// <returns>A showVal.</returns>	
    public final VaryColors addShowValue() {
        if (this.showValue != null) {
            throw new Exception("Only one <showVal> element can be added.");
        }
        this.showValue = new VaryColors();
        return this.showValue;
    }

    /// <summary>
    /// Sets the show value.
    /// </summary>
    /// <param name="showValue">The show value.</param>	
    public final void setShowValue(VaryColors showValue) {
        // Null removes showVal from the output.
        this.showValue = showValue;
    }

    /// <summary>
    /// Adds the show category name.
    /// </summary>
    /// <returns>A showCatName.</returns>	
    public final VaryColors addShowCategoryName() {
        if (this.showCategoryName != null) {
            throw new Exception("Only one <showCatName> element can be added.");
        }
        this.showCategoryName = new VaryColors();
        return this.showCategoryName;
    }

    /// <summary>
    /// Sets the show category name.
    /// </summary>
    /// <param name="showCategoryName">Category name of the show.</param>	
    public final void setShowCategoryName(VaryColors showCategoryName) {
        this.showCategoryName = showCategoryName;
    }

    /// <summary>
    /// Adds the show series name.
    /// </summary>
    /// <returns>A showSerName.</returns>	
    public final VaryColors addShowSeriesName() {
        if (this.showSeriesName != null) {
            throw new Exception("Only one <showSerName> element can be added.");
        }
        this.showSeriesName = new VaryColors();
        return this.showSeriesName;
    }

    /// <summary>
    /// Sets the show series name.
    /// </summary>
    /// <param name="showSeriesName">Name of the show series.</param>	
    public final void setShowSeriesName(VaryColors showSeriesName) {
        this.showSeriesName = showSeriesName;
    }

    /// <summary>
    /// Adds the show percent.
    /// </summary>
    /// <returns>A showPercent.</returns>	
    public final VaryColors addShowPercent() {
        if (this.showPercent != null) {
            throw new Exception("Only one <showPercent> element can be added.");
        }
        this.showPercent = new VaryColors();
        return this.showPercent;
    }

    /// <summary>
    /// Sets the show percent.
    /// </summary>
    /// <param name="showPercent">The show percent.</param>	
    public final void setShowPercent(VaryColors showPercent) {
        this.showPercent = showPercent;
    }

    /// <summary>
    /// Adds the show bubble size.
    /// </summary>
    /// <returns>A showBubbleSize.</returns>	
    public final VaryColors addShowBubbleSize() {
        if (this.showBubbleSize != null) {
            throw new Exception("Only one <showBubbleSize> element can be added.");
        }
        this.showBubbleSize = new VaryColors();
        return this.showBubbleSize;
    }

    /// <summary>
    /// Sets the show bubble size.
    /// </summary>
    /// <param name="showBubbleSize">Size of the show bubble.</param>	
    public final void setShowBubbleSize(VaryColors showBubbleSize) {
        this.showBubbleSize = showBubbleSize;
    }

    /// <summary>
    /// Adds the show leader lines.
    /// </summary>
    /// <returns>A showLeaderLines.</returns>	
    public final VaryColors addShowLeaderLines() {
        if (this.showLeaderLines != null) {
            throw new Exception("Only one <showLeaderLines> element can be added.");
        }
        this.showLeaderLines = new VaryColors();
        return this.showLeaderLines;
    }

    /// <summary>
    /// Sets the show leader lines.
    /// </summary>
    /// <param name="showLeaderLines">The show leader lines.</param>	
    public final void setShowLeaderLines(VaryColors showLeaderLines) {
        this.showLeaderLines = showLeaderLines;
    }

    /// <summary>
    /// Adds a leader lines.
    /// </summary>
    /// <returns>A leader lines.</returns>	
    public final ShapeGroupProperties addLeaderLines() {
        if (this.leaderLines != null) {
            throw new Exception("Only one <leaderLines> element can be added.");
        }
        this.leaderLines = new ShapeGroupProperties();
        return this.leaderLines;
    }

    /// <summary>
    /// Adds a extension list.
    /// </summary>
    /// <returns>A extension list.</returns>	
    public final ItemGroup addExtensionList() {
        if (this.extensionList != null) {
            throw new Exception("Only one <extLst> element can be added.");
        }
        this.extensionList = new ExtensionList2();
        return this.extensionList;
    }

    /**
     * Creates an empty delete flag and returns it for the caller to fill. Only "delete" is
     * accepted. Any other name throws, as does a call once delete exists.
     */
    public final NamedObject parseLong(String name) {
        if (this.delete != null) {
            throw new Exception("Delete already is initialized.");
        }

        switch (elementNames.indexOf(name)) {
            case 1:
                this.delete = new NamedObject("delete", new VaryColors());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return this.delete;
    }
    /// <summary>
    /// Gets the data labels.
    /// </summary>
    /// <value>
    /// The data labels.
    /// </value>
    public final DataLabel2[] getDataLabels() {
        return this.dataLabelList.toArray(new DataLabel2[0]);
    }
    /// <summary>
    /// Gets the number format.
    /// </summary>
    /// <value>
    /// The number format.
    /// </value>
    public final NumFmtElement getNumberFormat() {
        return this.numberFormat;
    }
    /// <summary>
    /// Gets the shape properties.
    /// </summary>
    /// <value>
    /// The shape properties.
    /// </value>
    public final ShapeProperties6 getShapeProperties() {
        return this.shapeProperties;
    }
    /// <summary>
    /// Gets the text properties.
    /// </summary>
    /// <value>
    /// The text properties.
    /// </value>
    public final TextBody getTextProperties() {
        return this.textProperties;
    }
    /// <summary>
    /// Gets the position.
    /// </summary>
    /// <value>
    /// The position.
    /// </value>
    public final IntValue3 getPosition() {
        return this.position;
    }
    /// <summary>
    /// Gets/sets the show legend key.
    /// </summary>
    /// <value>
    /// The show legend key.
    /// </value>
    public final VaryColors getShowLegendKey() {
        return this.showLegendKey;
    }
    /// <summary>
    /// Gets/sets the show value.
    /// </summary>
    /// <value>
    /// The show value.
    /// </value>
    public final VaryColors getShowValue() {
        return this.showValue;
    }
    /// <summary>
    /// Gets/sets the show category name.
    /// </summary>
    /// <value>
    /// The show category name.
    /// </value>
    public final VaryColors getShowCategoryName() {
        return this.showCategoryName;
    }
    /// <summary>
    /// Gets/sets the show series name.
    /// </summary>
    /// <value>
    /// The show series name.
    /// </value>
    public final VaryColors getShowSeriesName() {
        return this.showSeriesName;
    }
    /// <summary>
    /// Gets/sets the show percent.
    /// </summary>
    /// <value>
    /// The show percent.
    /// </value>
    public final VaryColors getShowPercent() {
        return this.showPercent;
    }
    /// <summary>
    /// Gets/sets the size of the show bubble.
    /// </summary>
    /// <value>
    /// The size of the show bubble.
    /// </value>
    public final VaryColors getShowBubbleSize() {
        return this.showBubbleSize;
    }
    /// <summary>
    /// Gets/sets the separator.
    /// </summary>
    /// <value>
    /// The separator.
    /// </value>
    public final String getSeparator() {
        return this.separator;
    }

    public final void setSeparator(String value) {
        // Null leaves the separator element out of the output.
        this.separator = value;
    }
    /// <summary>
    /// Gets/sets the show leader lines.
    /// </summary>
    /// <value>
    /// The show leader lines.
    /// </value>
    public final VaryColors getShowLeaderLines() {
        return this.showLeaderLines;
    }
    /// <summary>
    /// Gets a leader lines.
    /// </summary>
    public final ShapeGroupProperties getLeaderLines() {
        return this.leaderLines;
    }
    /// <summary>
    /// Gets the delete.
    /// </summary>
    /// <value>
    /// The delete.
    /// </value>
    public final NamedObject getDelete() {
        return this.delete;
    }
    /// <summary>
    /// Gets the extension list.
    /// </summary>
    /// <value>
    /// The extension list.
    /// </value>
    public final ItemGroup getExtensionList() {
        return this.extensionList;
    }
}
