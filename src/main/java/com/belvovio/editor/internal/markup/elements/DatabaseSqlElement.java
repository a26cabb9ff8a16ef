/*
 * Carries three table attributes: a database name, an SQL statement and a boolean parse flag. All
 * three are read from attributes and written back in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DatabaseSqlElement extends TextElementBase
{
    /**
     * Both strings stay null when their attribute is absent.
     */
    private String databaseName;
    private String sqlStatement;
    private boolean parseSqlStatement;

    public DatabaseSqlElement(XmlReader2 reader)
    {
        initDefaults();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String text)
            {
                switch (attrNames.indexOf(name))
                {
                    case 0: databaseName = text; return true;
                    case 1: sqlStatement = text; return true;
                    // Converted with XmlConvert.toBoolean, so the text must be in a form that
                    // method accepts.
                    case 2: parseSqlStatement = XmlConvert.toBoolean(text); return true;
                    default: return false;
                }
            }
        });
        skipElement(reader);
    }

    public DatabaseSqlElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // Only the flag is given a default here; the two strings keep Java's default of null.
        parseSqlStatement = false;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String prefix)
    {
        writer.writeAttributeValue(localName, prefix, null);
        // The name and the statement are written on every call, whether or not they were read.
        writer.writeAttributeUri("table:database-name", databaseName);
        writer.writeAttributeUri("table:sql-statement", sqlStatement);
        // The flag is written only when it is true, so the value written is always "true". Both
        // false and an absent attribute write nothing.
        if (parseSqlStatement != false) writer.writeAttributeUri("table:parse-sql-statement", parseSqlStatement ? "true" : "false");
        writer.endElement();
    }

    private static final NameIndex attrNames = new NameIndex(
        "table:database-name", "table:sql-statement", "table:parse-sql-statement");

}
