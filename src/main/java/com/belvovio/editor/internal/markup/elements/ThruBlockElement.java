package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A block flag and a horizontal side direction. Each attribute is written only when it differs
 * from its default.
 */
public class ThruBlockElement extends TextElementBase {
	 /**
     *Class attributes.
     */
    private boolean thruBlk;
    private int dir;
    /**
     * The default direction is the side for "l". writeElement compares against this value to
     * decide whether to write dir.
     */
    public static final int DEFAULT_DIR = HorizontalSides.fromName("l");
    private static final NameIndex ATTR_INDEX = new NameIndex(
            new String[] {"thruBlk", "dir"});

    /**
     *Creates instance and loads attributes and inner elements.
     *
     * @param  reader           Xml reader.
     */
    public ThruBlockElement(XmlReader2 reader) {

        // Defaults are set first, so absent attributes keep false and DEFAULT_DIR.
        initDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_INDEX.indexOf(name)) {
                    case 0:
                        thruBlk = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        // The parsed side is stored unchanged and is only converted back to a name
                        // on write.
                        dir = HorizontalSides.fromName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Inner content is skipped, which leaves the reader past this element.
        skipElement(reader);
    }

    /**
     *Creates instance.
     */
    public ThruBlockElement() {
        initDefaults();
    }

    /**
     *Initializes instance defaults.
     */
    private void initDefaults() {
        this.thruBlk = false;
        this.dir = DEFAULT_DIR;
    }

    /**
     *Writes text element.
     *
     * @param prefix            Namespace prefix.
     * @param writer Xml writer.
     * @param elementName       Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);

        // False is the default and is left out. When written, the value is therefore always "1".
        if (thruBlk)
            writer.writeAttributeUri("thruBlk", (thruBlk ? "1" : "0"));
        // An input that gives "l" explicitly is not written back, because it equals the default.
        if (this.dir != DEFAULT_DIR)
            writer.writeAttributeUri("dir", HorizontalSides.toName(dir));

        writer.writeEndElement();
    }

    /**
     *Gets a value indicating whether thru block.
     *
     * @return Thru block.
     */
    public final boolean isThruBlk() {
        return thruBlk;
    }

    /**
     *Sets a value indicating whether thru block. Default value: {@code false}.
     *
     * @param value Thru block.
     */
    public final void setThruBlk(boolean value) {
        thruBlk = value;
    }

    /**
     *Gets a value indicating direction.
     *
     * @return Direction.
     */
    public final  int  getDir() {
        return dir;
    }

    /**
     *Sets a value indicating direction. Default value: {@link #DEFAULT_DIR}.
     *
     * @param value Direction.
     */
    public final  void   setDir(int value) {
        // No range check; any int is stored and passed to HorizontalSides.toName on write.
        dir = value;
    }
}
