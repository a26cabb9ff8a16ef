/*
 * Keeps one integer direction code, read from the "dir" attribute through DirectionType. It
 * defaults to the code that DirectionType gives for "out", and writes "dir" back only when the
 * value differs from that default. The element's content is not stored; only the attribute is
 * kept.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartDirection extends TextElementBase {
    private int direction;
    /**
     * Set in the static block from DirectionType.parseDirection("out"), so its number depends on
     * that mapping and not on a literal.
     */
    public static final int OUT;
    private static final NameIndex attrNames;
    
    public ChartDirection(final XmlReader2 reader) {
        super();
        // Runs before the attributes are read, so an element with no "dir" attribute keeps the
        // "out" default.
        this.initDirection();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (ChartDirection.attrNames.indexOf(name)) {
                    case 0: {
                        ChartDirection.this.direction = DirectionType.parseDirection(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipElement(reader);
    }
    
    public ChartDirection() {
        super();
        this.initDirection();
    }
    
    private void initDirection() {
        this.direction = ChartDirection.OUT;
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, (String)null);
        // A stored "out" value is left out of the output, so an explicit dir="out" that was read
        // in is written back without the attribute.
        if (this.direction != ChartDirection.OUT) {
            writer.writeAttributeUri("dir", DirectionType.formatDirection(this.direction));
        }
        writer.writeEndElement();
    }
    
    public final int getDirection() {
        return this.direction;
    }
    
    public final void setDirection(final int value) {
        this.direction = value;
    }
    
    static {
        OUT = DirectionType.parseDirection("out");
        attrNames = new NameIndex(new String[] { "dir" });
    }
}
