/*
 * Loads an XML document into a workbook by turning its element tree into a JSON object and passing
 * that to JsonUtility, with arrays laid out as tables. readObject walks the reader recursively and
 * files attributes, child elements and text under decoded names through addValue, which turns
 * repeated names into arrays. parseCellValue gives each text a type. When the options request an
 * XML map, the stream goes straight to the workbook for the last worksheet and no JSON is built. A
 * CellsException goes to the options' warning callback instead of being thrown.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.JsonLoadOptions;
import com.belvovio.editor.internal.shapes.JsonUtility;
import com.belvovio.editor.internal.c.a.c.LoadOptions;
import com.belvovio.editor.internal.shapes.WarningInfo;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.shapes.XmlLoadOptions;
import com.belvovio.editor.internal.shapes.runtime.base.Casts;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.collections.StringIndexMap;

/**
 * Represents a class to load workbook from xml format.
 */

class WorkbookLoader3
{
	
    private Workbook workbook;
    private FormatSettings2 settings;
    /**
     * Decodes element and attribute names before they become property keys.
     */
    private NameDecoder nameResolver;
    private XmlLoadOptions xmlOptions;
    /**
     * Indexes 0, 1 and 2 drive parseCellValue. Lookups use the lowercased text, so "TRUE" and
     * "Null" match too.
     */
    private static final StringIndexMap KEYWORDS = new StringIndexMap("true", "false", "null");

    /**
     * Creates an instance of xml processor.
     * 
     * @param workbook The workbook.
     */
    public WorkbookLoader3(Workbook workbook)
    {
        this.workbook = workbook;
        // Settings passed to ValueParser in parseCellValue.
        this.settings = workbook.getSettings().e();
        this.nameResolver = new NameDecoder();
    }

    /**
     * Loads workbook from xml format.
     * 
     * @param input The input stream.
     * @param options Options of the xml document.
     */
    public void load(InputStreamSource input, LoadOptions options) throws Exception
    {
        try
        {
            this.xmlOptions = XmlLoadOptions.a(options);
            if (this.xmlOptions.isXmlMap())
            {
                this.workbook.a(input,
                   this.workbook.getWorksheets().get(this.workbook.getWorksheets().getCount() - 1).getName(),
                    this.xmlOptions.b, this.xmlOptions.c);
                return;
            }
            XmlReader2 xml = new XmlReader2(input);
            xml.read();
            xml.moveToContent();
            JsonObject json = new JsonObject();
            // Text content directly under the root is filed under this decoded root name.
            String name = this.nameResolver.decode(xml.getName());

            this.readObject(xml, name, json);

            // when we have reached this point then the whole document is read, so we can start the transformation
            JsonLoadOptions jsonOptions = new JsonLoadOptions();
            // With arrays treated as tables, and the multiple-worksheets flag copied from the XML
            // options, the collected object is written into the workbook.
            jsonOptions.getLayoutOptions().setArrayAsTable(true);
            jsonOptions.setMultipleWorksheets(this.xmlOptions.containsMultipleWorksheets());
            JsonUtility.a(json, 1000, true, this.workbook, jsonOptions);
        }
        catch (CellsException cex)
        {
            WarningInfo warning = WarningInfo.a(cex);
            this.xmlOptions.getWarningCallback().warning(warning);
        }
    }
    
    /**
     * A null name is dropped. The first value for a name is stored as is, a second one replaces it
     * with an array of both, and later ones are appended. Example: three sibling c elements
     * holding 1, 2 and 3 end up as c: [1, 2, 3].
     */
    private void addValue(JsonObject obj, String name, IndexedValue2 value)
    {
        if (name == null)
            return;
        name = this.nameResolver.decode(name);
        IndexedValue2 existing = obj.get(name, true);
        if (existing == null)
        {
            obj.put(name, value);
            return;
        }
        JsonArray array = Casts.tryCast(existing, JsonArray.class);
        if (array != null)
        {
            array.add(value);
        }
        else
        {
            array = new JsonArray();
            array.add(existing);
            array.add(value);
            obj.put(name, array);
        }
    }
    
    /**
     * Keywords are checked first, then ValueParser: type 0 becomes a boolean, type 1 a date
     * keeping the source text, and type 4 a number keeping the source text. Anything else, or text
     * that does not parse, stays as text.
     */
    private IndexedValue2 parseCellValue(String content)
    {
        int index = KEYWORDS.indexOf(content.toLowerCase());
        switch (index)
        {
            case 0:
                return BooleanConstant.TRUE;
            case 1:
                return BooleanConstant.FALSE;
            case 2:
                return EmptyValue.INSTANCE;
        }

        // value can be compatible with the standard representation
        ShapeNamedValue valueResult = ValueParser.parse(content, this.settings);
        if (valueResult != null)
        {
            switch (valueResult.getType())
            {
                case 0:
                    return (boolean)valueResult.getValue() ? BooleanConstant.TRUE : BooleanConstant.FALSE;
                case 1:
                    DateTimeValue dateValue = new DateTimeValue((DateTime)valueResult.getValue());
                    dateValue.text = valueResult.getText();
                    return dateValue;
                case 4:
                    boolean isNumber = true;
                    // Text longer than two characters that starts with 0 not followed by a dot
                    // stays as text, which keeps leading zeros. Example: "007" stays text, while
                    // "0.5" and "05" can still become numbers.
                    if (content.length() > 2 && content.charAt(0) == '0' && content.charAt(1) != '.')
                        isNumber = false;
                    if (isNumber)
                    {
                        JsonNumber numberValue = new JsonNumber((Double)valueResult.getValue());
                        numberValue.text = valueResult.getText();
                        return numberValue;
                    }
                    break;
            }
        }

        return new TypedTextValue(content);
    }

    /**
     * Attributes go into the collector first and the reader then returns to the element. An empty
     * element is skipped whole.
     */
    private void readObject(XmlReader2 xml, String name, JsonObject collector) throws Exception
    {
        if (xml.hasAttributes())
        {
            while (xml.moveToNextAttribute())
                this.addValue(collector, this.nameResolver.decode(xml.getName()), this.parseCellValue(xml.getValue()));
            xml.moveToElement();
        }
        if (xml.isEmptyElement())
        {
            xml.skip();
            return;
        }
        // Moves into the element's content before the loop walks its nodes.
        xml.read();
        String propName;
        JsonObject child;
        while (true)
        {
            switch (xml.getNodeType())
            {
            case 0:
                // end
                return;
            case 1:
                // start
                child = new JsonObject();
                propName = this.nameResolver.decode(xml.getName());
                this.readObject(xml, propName, child);
                // A child that collected exactly one entry is unwrapped to the value stored under
                // its own name. For example, <a>5</a> yields a: 5 rather than a: {a: 5}.
                if (child.size() == 1)
                    this.addValue(collector, propName, child.get(propName, false));
                else
                    this.addValue(collector, propName, (IndexedValue2)child);
                break;
            case 3:
                // Text content is filed under the enclosing element's own name in the same
                // collector.
                this.addValue(collector, name, this.parseCellValue(xml.getValue()));
                xml.skip();
                break;
            case 4:
                // The closing tag is consumed, so the caller continues with the next sibling.
                xml.readEndElement();
                return;
            default:
                xml.skip();
                break;
            }
        }
    }


}
