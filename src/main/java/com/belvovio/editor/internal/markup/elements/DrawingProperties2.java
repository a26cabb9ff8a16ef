package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Object properties: id, returnToParent, imageType, transitionDur and showBg attributes, plus
 * blipFill and spPr children. Attributes left at their defaults are not written.
 */
public class DrawingProperties2 extends TextElementBase {
    /**
     * The instance exists from construction because initDefaults and setObjectId copy into it
     * instead of replacing it.
     */
    private Guid2 effectContext = new Guid2();
    private boolean returnToParent;
    private int imageType;
    private String transitionDuration;
    private boolean showBackground;
    private BlipFill blipFill;
    private ShapeProperties6 shapeProperties;
    /**
     * Default image type; an imageType equal to this is not written.
     */
    public static final int previewType = PreviewTypes.fromName("preview");
    /**
     * One table serves both attributes (0 to 4) and child elements (5 and 6). The attribute
     * handler uses the first positions and the node filter the last two, so order matters.
     */
    private static final NameIndex knownAttributeNames = new NameIndex("id", "returnToParent", "imageType", "transitionDur", "showBg", "blipFill", "spPr");

    /**
     * Initializes a new instance of the class.
     * 
     * @param reader Reader positioned on the element.
     */
    public DrawingProperties2(final XmlReader2 reader) {
        // Defaults are set before reading so that attributes absent from the input keep them.
        this.initDefaults();
        final
        AttributeHandler AttributeHandler = new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                boolean tempVar;
                switch (DrawingProperties2.knownAttributeNames.indexOf(name)) {
                    case 0:
                    {
                        // The parsed id replaces the default instance instead of copying into it.
                        final Guid2 id = new Guid2(value);
                        DrawingProperties2.this.effectContext = id;
                        tempVar = true;
                        break;
                    }
                    case 1:
                    {
                        final boolean returnToParent = XmlConvert.toBoolean(value);
                        DrawingProperties2.this.returnToParent = returnToParent;
                        tempVar = true;
                        break;
                    }
                    case 2:
                    {
                        final int imageType = PreviewTypes.fromName(value);
                        DrawingProperties2.this.imageType = imageType;
                        tempVar = true;
                        break;
                    }
                    case 3:
                    {
                        // Kept as raw text and written back unchanged, without parsing.
                        DrawingProperties2.this.transitionDuration = value;
                        tempVar = true;
                        break;
                    }
                    case 4:
                    {
                        final boolean showBackground = XmlConvert.toBoolean(value);
                        DrawingProperties2.this.showBackground = showBackground;
                        tempVar = true;
                        break;
                    }

                    default:
                    {
                        // Names outside positions 0 to 4, including blipFill and spPr, are
                        // reported as not handled.
                        tempVar = false;
                        
                        break;
                    }
                }
                return tempVar;
            }
        };
        readAttributes(reader, AttributeHandler);
        final
        NodeFilter2 NodeFilter2 = new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                boolean boolRetval = true;
                // Matches by local name only, so any prefix is accepted. A repeated child replaces
                // the earlier one.
                switch (DrawingProperties2.knownAttributeNames.indexOf(reader.getLocalName())) {
                    case 5:
                    {
                        final BlipFill blipFill = new BlipFill(reader);
                        DrawingProperties2.this.blipFill = blipFill;
                        break;
                    }
                    case 6:
                    {
                        final ShapeProperties6 shapeProperties = new ShapeProperties6(reader);
                        DrawingProperties2.this.shapeProperties = shapeProperties;
                        break;
                    }

                    default:
                    {
                        boolRetval = false;
                        break;
                    }
                }
                return boolRetval;
            }
        };
        this.readChildren(reader, NodeFilter2);
    }

    /**
     * Initializes a new instance of the class.
     */
    public DrawingProperties2() {
        // Creates an empty blipFill and spPr so writeElement has both to write.
        this.initDefaults();
        this.blipFill = new BlipFill();
        this.shapeProperties = new ShapeProperties6();
    }

    /**
     * These defaults are exactly the values writeElement leaves out: returnToParent true,
     * imageType preview, showBg true.
     */
    private void initDefaults() {
        Guid2.EMPTY.copyTo(this.effectContext);
        this.returnToParent = true;
        this.imageType = (int) previewType;
        this.showBackground = true;
    }

    /**
     * Writes element content.
     * 
     * @param prefix Prefix of the element.
     */
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        final
        Guid2 id = this.effectContext;

        // The id is always written, in braces and upper case; for example, text "ab12" becomes
        // "{AB12}".
        writer.writeAttributeUri("id", StringHelper.concat(new String[] {"{", StringHelper.toUpperInvariant(id.copy().toString()), "}"}));
        // Written only when false, so the value here is always "0".
        if (!this.returnToParent) {
            writer.writeAttributeUri("returnToParent", returnToParent ? "1" : "0");
        }

        if (this.imageType != previewType) {
            writer.writeAttributeUri("imageType", PreviewTypes.toName(imageType));
        }

        if (this.transitionDuration != null) {
            writer.writeAttributeUri("transitionDur", this.transitionDuration);
        }

        // As with returnToParent, only false is written, as "0".
        if (!this.showBackground) {
            writer.writeAttributeUri("showBg", showBackground ? "1" : "0");
        }

        // Children always use the prefix "p166", whatever prefix the element uses. Both must be
        // non-null, and the reader constructor sets them only when the input contains them.
        this.blipFill.writeElement("p166", writer, "blipFill");
        this.shapeProperties.writeElement("p166", writer, "spPr");
        writer.endElement();
    }

    /**
     * Gets the object identifier.
     * 
     * @return The object identifier.
     */
    public final Guid2 getObjectId() {
        return this.effectContext;
    }

    /**
     * Sets the object identifier.
     * 
     * @param value The object identifier.
     */
    public final void setObjectId(Guid2 value) {
        // Copies into the held instance, so value must be non-null.
        value.copyTo(this.effectContext);
    }

    /**
     * Gets the value of the returnToParent attribute.
     * 
     * @return The returnToParent value.
     */
    public final boolean isReturnToParent() {
        return this.returnToParent;
    }

    /**
     * Sets the value of the returnToParent attribute.
     * 
     * @param value The returnToParent value.
     */
    public final void setReturnToParent(boolean value) {
        this.returnToParent = value;
    }

    /**
     * Gets object preview image type.
     * 
     * @return Image type to be used for object preview.
     */
    public final int getImageType() {
        return this.imageType;
    }

    /**
     * Sets object preview image type.
     * 
     * @param value Image type to be used for object preview.
     */
    public final void setImageType(int value) {
        this.imageType = value;
    }

    /**
     * Gets the transition duration.
     * 
     * @return The transitionDur attribute value.
     */
    public final String getTransitionDuration() {
        return this.transitionDuration;
    }

    /**
     * Sets the transition duration.
     * 
     * @param value The transitionDur attribute value.
     */
    public final void setTransitionDuration(String value) {
        this.transitionDuration = value;
    }

    /**
     * Gets the value of the showBg attribute.
     * 
     * @return Show background.
     */
    public final boolean isShowBackground() {
        return this.showBackground;
    }

    /**
     * Sets the value of the showBg attribute.
     * 
     * @param value Show background.
     */
    public final void setShowBackground(boolean value) {
        this.showBackground = value;
    }

    /**
     * Gets the blip fill.
     * 
     * @return The blipFill element.
     */
    public final BlipFill getBlipFill() {
        return this.blipFill;
    }

    /**
     * Gets shape properties.
     * 
     * @return The spPr element.
     */
    public final ShapeProperties6 getShapeProperties() {
        return this.shapeProperties;
    }

}
