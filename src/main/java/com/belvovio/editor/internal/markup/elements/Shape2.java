package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Shape with the macro, textlink, fLocksText and fPublished attributes and at most one each of
 * nvSpPr, spPr, style and txBody.
 */
public class Shape2 extends AbstractProperties {

    private String macro;
    private String textLink;
    private boolean fLocksText;
    private boolean fPublished;
    private NonVisualShapeProps nvSpPr;
    private ShapeProperties6 spPr;
    private StyleReferences style;
    private TextBody txBody;

    public Shape2(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attributes and children share elementNames. An attribute named like a child slot
                // (4 to 7) falls through to false, as does a child named like an attribute.
                switch (elementNames.indexOf(name)) {
                    case elNames.macro:
                        macro = value;
                        return true;
                    case elNames.textlink:
                        textLink = value;
                        return true;
                    case elNames.fLocksText:
                        fLocksText = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toBoolean(value);
                        return true;
                    case elNames.fPublished:
                        fPublished = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 node) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case elNames.nvSpPr:
                        nvSpPr = new NonVisualShapeProps(reader);
                        break;
                    case elNames.spPr:
                        spPr = new ShapeProperties6(reader);
                        break;
                    case elNames.style:
                        style = new StyleReferences(reader);
                        break;
                    case elNames.txBody:
                        txBody = new TextBody(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    /**
     * writeElement calls nvSpPr and spPr without a null check, so this constructor creates both.
     * style and txBody stay null until getTextFill or getGlow.
     */
    public Shape2() {
        initDefaults();
        nvSpPr = new NonVisualShapeProps();
        spPr = new ShapeProperties6();
    }

    /**
     * fLocksText defaults to true and fPublished to false, and writeElement writes each one only
     * when it differs. fLocksText is therefore only ever written as "0" and fPublished as "1".
     */
    private void initDefaults() {
        fLocksText = true;
        fPublished = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        if (macro != null)
            writer.writeAttributeUri("macro", macro);
        if (textLink != null)
            writer.writeAttributeUri("textlink", textLink);
        if (!fLocksText)
            writer.writeAttributeUri("fLocksText", fLocksText ? "1" : "0");
        if (fPublished)
            writer.writeAttributeUri("fPublished", fPublished ? "1" : "0");

        // Children are written in the fixed order nvSpPr, spPr, style, txBody, whatever order they
        // were read in.
        nvSpPr.writeElement("cdr", writer, "nvSpPr");
        spPr.writeElement("cdr", writer, "spPr");
        if (style != null)
            style.writeElement("cdr", writer, "style");
        if (txBody != null)
            txBody.writeElement("cdr", writer, "txBody");

        writer.writeEndElement();
    }

    /**
     * Creates the style child once. A second call, or a call after style was read from input,
     * throws.
     */
    @Override
    public StyleReferences getTextFill() {
        if (style != null)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <style> element can be added.");
        style = new StyleReferences();
        return style;
    }

    /**
     * Same rule as getTextFill, applied to txBody.
     */
    @Override
    public TextBody getGlow() {
        if (txBody != null)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <txBody> element can be added.");
        txBody = new TextBody();
        return txBody;
    }

    /**
     * getTitle and setTitle read and set the macro attribute, while getDescription and
     * setDescription map to textlink.
     */
    @Override
    public String getTitle() {
        return macro;
    }

    @Override
    public void setTitle(String value) {
        macro = value;
    }

    @Override
    public String getDescription() {
        return textLink;
    }

    @Override
    public void setDescription(String value) {
        textLink = value;
    }

    /**
     * isLocked maps to fLocksText, and isHidden maps to fPublished.
     */
    @Override
    public boolean isLocked() {
        return fLocksText;
    }

    @Override
    public void setLocked(boolean value) {
        this.fLocksText = value;
    }

    @Override
    public boolean isHidden() {
        return fPublished;
    }

    @Override
    public void setHidden(boolean value) {
        this.fPublished = value;
    }

    @Override
    public ChartShapeBase getFill() {
        return nvSpPr;
    }

    @Override
    public ShapeProperties6 getLine() {
        return spPr;
    }

    @Override
    public StyleReferences getEffectList() {
        return style;
    }

    @Override
    public TextBody getBackground() {
        return txBody;
    }

    private static class elNames {
        public static final int macro = 0;
        public static final int textlink = 1;
        public static final int fLocksText = 2;
        public static final int fPublished = 3;
        public static final int nvSpPr = 4;
        public static final int spPr = 5;
        public static final int style = 6;
        public static final int txBody = 7;
    }

    private static final NameIndex elementNames =
            new NameIndex("macro",
                    "textlink",
                    "fLocksText",
                    "fPublished",
                    "nvSpPr",
                    "spPr",
                    "style",
                    "txBody");

}
