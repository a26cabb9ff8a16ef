/*
 * Models a spreadsheet cell formula element. The reader constructor fills twelve optional
 * attributes and keeps the element's inner markup as the formula text, and writeElement writes
 * them back. Both constructors call resetFields first, so any attribute missing from the input
 * keeps its default. writeElement emits an attribute only when it differs from that default, so a
 * read-then-write round trip drops attributes that were written out with their default values.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Cell formula
 */
public class CellFormulaNode
    extends TextElementBase
{
    /**
     * Integer code from FormulaType2.fromName; writeElement compares it with defaultFormulaType to
     * decide whether t is written.
     */
    private int formulaType; // Formula Type
    private boolean alwaysCalculateArray; // Always Calculate Array Formula?
    private String ref; // Array Range
    private boolean dataTable2D; // Deleted or Unused Input Cells Used in
                                                   // Data Table
    private boolean dataTableRow; // Deleted or Unused Input Cells Used in
                                                    // Data Table Row
    private boolean input1Deleted; // Deleted or Unused Input Cells Used
                                                     // in Data Table
    private boolean input2Deleted; // Deleted or Unused Input Cells Used
                                                     // in Data Table
    private String r1; // First Row Input Cell
    private String r2; // Second Row Input Cell
    private boolean calculateCell; // Formula Needs Recalculation?
    /**
     * Held in a long so the whole unsigned 32-bit range fits. 4294967295 is the value set by
     * resetFields and means no si attribute.
     */
    private long sharedIndex; // Shared Formula Index
    private boolean boxFlag; // bx attribute
    private String text; // Formula Expression

    /**
     * Computed once when the class loads. resetFields and writeElement both compare against it, so
     * an unchanged type is never written out.
     */
    public static final int defaultFormulaType = FormulaType2.fromName("normal"); // normal
    /**
     * A name's position in this table is its case number in the attribute handler below, so
     * inserting or reordering names shifts every case.
     */
    private final static NameIndex tagNames = new NameIndex(
        "t",     // formulaType
        "aca",   // alwaysCalculateArray
        "ref",   // arrayRange
        "dt2D",  // dataTable2D
        "dtr",   // dataTableRow
        "del1",  // input1Deleted
        "del2",  // input2Deleted
        "r1",    // r1
        "r2",    // r2
        "ca",    // calculateCell
        "si",    // sharedIndex
        "bx"     // boxFlag
        );

    public CellFormulaNode(XmlReader2 reader)
    {
        super();
        // Runs before readAttributes so the defaults are set first and parsed values overwrite
        // them, not the other way round.
        resetFields();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Unknown attribute names return false and are not stored on this node.
                switch (tagNames.indexOf(name))
                {
                case 0: // formulaType (t)
                    formulaType = FormulaType2.fromName(value);
                    return true;
                case 1: // alwaysCalculateArray (aca)
                    alwaysCalculateArray = XmlConvert.toBoolean(value);
                    return true;
                case 2: // arrayRange (ref)
                    ref = value;
                    return true;
                case 3: // dataTable2D (dt2D)
                    dataTable2D = XmlConvert.toBoolean(value);
                    return true;
                case 4: // dataTableRow (dtr)
                    dataTableRow = XmlConvert.toBoolean(value);
                    return true;
                case 5: // input1Deleted (del1)
                    input1Deleted = XmlConvert.toBoolean(value);
                    return true;
                case 6: // input2Deleted (del2)
                    input2Deleted = XmlConvert.toBoolean(value);
                    return true;
                case 7: // r1
                    r1 = value;
                    return true;
                case 8: // r2
                    r2 = value;
                    return true;
                case 9: // calculateCell (ca)
                    calculateCell = XmlConvert.toBoolean(value);
                    return true;
                case 10: // sharedIndex (si)
                    // Parsed as unsigned, so values up to 4294967295 fit; a parsed 4294967295
                    // matches the default and is treated as no shared index.
                    sharedIndex = TextElementBase.parseUnsignedLong(value);
                    return true;
                case 11: // boxFlag (bx)
                    boxFlag = XmlConvert.toBoolean(value);
                    return true;
                default:
                    return false;
                }
            }
        });

        // A self-closing element has no formula text, so text stays null.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Read inner XML as string
        reader.read();
        // The read just before this moves off the start tag, so the captured inner XML is the
        // element's content, stored unchanged as the formula expression.
        this.text = reader.readInnerXml();
    }

    public CellFormulaNode()
    {
        super();
        resetFields();
    }

    private void resetFields()
    {
        this.formulaType = this.defaultFormulaType; // "normal"
        this.alwaysCalculateArray = false;
        this.dataTable2D = false;
        this.dataTableRow = false;
        this.input1Deleted = false;
        this.input2Deleted = false;
        this.calculateCell = false;
        // Means that no shared index is set; writeElement leaves si out for this value.
        this.sharedIndex = 4294967295L;
        this.boxFlag = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // t is left out for the normal type; any other code is turned back into its name by
        // FormulaType2.toName.
        if (this.formulaType != this.defaultFormulaType)
        {
            writer.writeAttributeUri("t", FormulaType2.toName(formulaType));
        }
        // This and the other boolean attributes below are written only when true, so each is
        // written as "1"; false is the default and is left out.
        if (this.alwaysCalculateArray)
        {
            writer.writeAttributeUri("aca", this.alwaysCalculateArray ? "1" : "0");
        }
        if (this.ref != null)
        {
            writer.writeAttributeUri("ref", this.ref);
        }
        if (this.dataTable2D)
        {
            writer.writeAttributeUri("dt2D", this.dataTable2D ? "1" : "0");
        }
        if (this.dataTableRow)
        {
            writer.writeAttributeUri("dtr", this.dataTableRow ? "1" : "0");
        }
        if (this.input1Deleted)
        {
            writer.writeAttributeUri("del1", this.input1Deleted ? "1" : "0");
        }
        if (this.input2Deleted)
        {
            writer.writeAttributeUri("del2", this.input2Deleted ? "1" : "0");
        }
        if (this.r1 != null)
        {
            writer.writeAttributeUri("r1", this.r1);
        }
        if (this.r2 != null)
        {
            writer.writeAttributeUri("r2", this.r2);
        }
        if (this.calculateCell)
        {
            writer.writeAttributeUri("ca", this.calculateCell ? "1" : "0");
        }
        // Only the low 32 bits are compared with the no-index value. sharedIndex 0 writes si="0",
        // 4294967295 writes nothing, and so would 8589934591, whose low 32 bits are all ones.
        if ((this.sharedIndex & 0xffffffffL) != 4294967295L)
        {
            writer.writeAttributeUri("si", XmlConvert.toUnsignedString(this.sharedIndex));
        }
        if (this.boxFlag)
        {
            writer.writeAttributeUri("bx", this.boxFlag ? "1" : "0");
        }

        // Written after every attribute and before the end tag, giving back the content captured
        // by the reader constructor.
        writer.writeInnerXml(this.text);
        writer.writeEndElement();
    }

    /** Formula Type */
    public final int getFormulaType()
    {
        return formulaType;
    }
    public final void setFormulaType(int value)
    {
        // Passing defaultFormulaType makes writeElement leave t out.
        formulaType = value;
    }

    /** Array Range */
    public final String getRef()
    {
        return ref;
    }
    public final void setRef(String value)
    {
        ref = value;
    }

    /** Formula Needs Recalculation? */
    public final boolean isCalculateCell()
    {
        return calculateCell;
    }
    public final void setCalculateCell(boolean value)
    {
        // Only true produces ca="1" when written.
        calculateCell = value;
    }

    /** Shared Formula Index */
    public final long getSharedIndex()
    {
        return sharedIndex;
    }
    public final void setSharedIndex(long value)
    {
        // Passing 4294967295 makes writeElement leave si out.
        sharedIndex = value;
    }

    /** Formula Expression */
    public final String getText()
    {
        return text;
    }
    public final void setText(String value)
    {
        text = value;
    }
}
