/*
 * Holds a shape: a background-fill flag plus non-visual properties, shape properties, optional
 * style references, text body and extensions, read from XML and written back as one element in
 * that fixed child order. The reader constructor sets useBgFill to false, reads it from its
 * attribute, and builds each child from the element with the matching KNOWN_NAMES name. The
 * overridden AbstractProperties accessors return these same fields, and getTextFill and getGlow
 * create the style and text body when they are first needed. writeElement passes the presentation
 * namespace only when the p prefix doesn't already resolve to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Shape3 extends AbstractProperties
{
    private boolean useBgFill;
    private NonVisualShapeProperties nvSpPr;
    private ShapeProperties6 spPr;
    private StyleReferences style;
    private TextBody txBody;
    private ExtensionSet extLst;
    /**
     * Index 0 is the only attribute; indices 1 to 5 are the child element names used by the child
     * switch.
     */
    private static final NameIndex KNOWN_NAMES = new NameIndex("useBgFill", "nvSpPr", "spPr", "style", "txBody", "extLst");

    public Shape3(XmlReader2 reader)
    {
        initFields();
        readAttributes(reader, new AttributeHandler() {
        @Override
        public boolean handle(String name, String value)
        {
        switch (KNOWN_NAMES.indexOf(name))
        {
        case 0:
        useBgFill = XmlConvert.toBoolean(value);
        return true;
        default:
        return false;
        }
        }
        });
        readChildren(reader, new NodeFilter2() {
        @Override
        public boolean accept(XmlReader2 current)
        {
        switch (KNOWN_NAMES.indexOf(reader.getLocalName()))
        {
        case 1:
        // A repeated child name replaces the earlier object, so only the last one of each name is
        // kept.
        nvSpPr = new NonVisualShapeProperties(reader);
        break;
        case 2:
        spPr = new ShapeProperties6(reader);
        break;
        case 3:
        style = new StyleReferences(reader);
        break;
        case 4:
        txBody = new TextBody(reader);
        break;
        case 5:
        extLst = new ExtensionSet(reader);
        break;
        default:
        return false;
        }
        return true;
        }
        });
    }

    /**
     * nvSpPr and spPr are created here because writeElement writes both without a null check; a
     * reader-built shape has them only if those children were present.
     */
    public Shape3()
    {
        initFields();
        nvSpPr = new NonVisualShapeProperties();
        spPr = new ShapeProperties6();
    }

    private void initFields()
    {
        useBgFill = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // When the namespace doesn't resolve to the p prefix, the namespace is passed along with
        // the element name; otherwise null is passed and the existing binding is used.
        if (!"p".equals(writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main")))
        {
            writer.writeAttributeValue(prefix, name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        else
        {
            writer.writeAttributeValue(prefix, name, null);
        }

        if (useBgFill)
        {
            // useBgFill defaults to false, so only true is written.
            writer.writeAttributeUri("useBgFill", useBgFill ? "1" : "0");
        }

        nvSpPr.writeElement("p", writer, "nvSpPr");
        spPr.writeElement("p", writer, "spPr");
        if (style != null)
        {
            style.writeElement("p", writer, "style");
        }

        if (txBody != null)
        {
            txBody.writeElement("p", writer, "txBody");
        }

        if (extLst != null)
        {
            extLst.writeElement("p", writer, "extLst");
        }

        writer.endElement();
    }

    @Override
    public StyleReferences getTextFill()
    {
        // Creates the style references only once; a second call, or a call after the reader
        // supplied a style, throws instead of replacing them.
        if (style != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <style> element can be added.");
        }

        style = new StyleReferences();
        return style;
    }

    @Override
    public TextBody getGlow()
    {
        // Same create-once rule for the text body: it throws if a txBody was already read or
        // created.
        if (txBody != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <txBody> element can be added.");
        }

        txBody = new TextBody();
        return txBody;
    }

    @Override
    public void setExtension(ItemGroup extension)
    {
        // The cast requires an ExtensionSet, and any other ItemGroup throws ClassCastException.
        extLst = (ExtensionSet)extension;
    }

    @Override
    public boolean isEnabled()
    {
        return useBgFill;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        useBgFill = enabled;
    }

    @Override
    public ChartShapeBase getFill()
    {
        return nvSpPr;
    }

    @Override
    public ShapeProperties6 getLine()
    {
        return spPr;
    }

    @Override
    public StyleReferences getEffectList()
    {
        return style;
    }

    @Override
    public TextBody getBackground()
    {
        return txBody;
    }

    @Override
    public ItemGroup getExtension()
    {
        return extLst;
    }
}
