/*
 * Represents one entry in a workbook's list of sheets, holding its name, numeric id, visibility
 * state and relationship id. The reading constructor takes these four from attributes and then
 * skips the rest of the element. writeElement writes them back and declares the relationships
 * namespace when the writer has no prefix for it yet.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class WorkbookSheet extends TextElementBase
{
    private String name;
    private long sheetId;
    private int state;
    private String relationId;

    /**
     * Computed once from the visibility table, this is both the default state and the value that
     * writeElement leaves out.
     */
    public static final int visibleState = SheetVisibilities.parseVisibility("visible");

    private static final NameIndex attributeNames =
        new NameIndex(
            "name",                             //  0
            "sheetId",                          //  1
            "state",                            //  2
            "r:id");                            //  3

    public WorkbookSheet(XmlReader2 reader)
    {
        initFields();

        readAttributes(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            // The handler's parameter is also called name, so the field must be
                            // qualified with WorkbookSheet.this; a bare assignment would change
                            // only the parameter.
                            WorkbookSheet.this.name = value;
                            return true;
                        case 1:
                            sheetId = parseUnsignedLong(value);
                            return true;
                        case 2:
                            state = SheetVisibilities.parseVisibility(value);
                            return true;
                        case 3:
                            relationId = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });

        // Any child content is passed over, because only the attributes carry data for this
        // element.
        skipElement(reader);
    }

    public WorkbookSheet()
    {
        initFields();
    }

    private void initFields()
    {
        // Only state needs a default. sheetId keeps the long default of 0, and the strings stay
        // null until read or set.
        state = visibleState;
    }

    @Override
    public void writeElement(
        String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        writer.writeAttributeUri("name", name);
        // sheetId is always written, so a sheet that was never given an id is written with 0.
        writer.writeAttributeUri("sheetId", XmlConvert.toXmlString(sheetId));
        // A sheet whose state was left at its default writes no state attribute; any other state
        // is written by name.
        if (state != visibleState)
        {
            writer.writeAttributeUri("state", SheetVisibilities.formatVisibility(state));
        }
        // Declare the relationships namespace when it is not in scope yet
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "r", null,
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // r:id is written after the namespace check so that its r prefix resolves. Like name, it
        // is written with no null check.
        writer.writeAttributeUri("r:id", relationId);

        writer.writeEndElement();
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    public final long getSheetId()
    {
        return sheetId;
    }

    public final void setSheetId(long value)
    {
        sheetId = value;
    }

    public final String getRelationId()
    {
        return relationId;
    }

    public final void setRelationId(String value)
    {
        relationId = value;
    }
}
