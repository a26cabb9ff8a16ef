/*
 * Models a diagram shape element. The reader constructor takes the modelId attribute and then the
 * child elements, each into its own field. The no-argument constructor builds a shape with only
 * its two required parts. writeElement emits the element again with the children in a fixed order.
 * ELEMENT_KEYS serves both passes: index 0 is the one attribute, and indices 1 to 6 are the child
 * element names. The accessors expose the same fields under the overridden names of
 * AbstractProperties.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Diagram Shape.
 */
public class DiagramShape extends AbstractProperties {
    /** ID of the Shape. */
    private String modelId;

    /** Non Visual Shape. */
    private NonVisualShape nonVisualProperties;

    /** Shape Properties. */
    private ShapeProperties6 shapeProperties;

    /** Shape Style. */
    private StyleReferences style;

    /** Text Body. */
    private TextBody textBody;

    /** Text Transform. */
    private Transform2D textTransform;

    /** Extension List. */
    private ExtensionList3 extensionList;

    /** Element Keys. */
    private static final NameIndex ELEMENT_KEYS = new NameIndex("modelId", "nvSpPr", "spPr", "style", "txBody", "txXfrm", "extLst");

    /** Diagram Shape. */
    public DiagramShape(final XmlReader2 reader) {

        // Only index 0, modelId, is taken here; any other attribute name makes the handler return
        // false.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attribute, String value) {
                switch (ELEMENT_KEYS.indexOf(attribute)) {
                    case 0:
                        modelId = value;
                        return true;
                }
                return false;
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Child names map to ELEMENT_KEYS indices 1 to 6. Each case assigns rather than
                // appends, so a repeated child replaces the earlier one. A name with no match
                // returns false and is left to readChildren.
                switch (ELEMENT_KEYS.indexOf(reader.getName())) {
                    case 1:
                        nonVisualProperties = new NonVisualShape(reader);
                        return true;
                    case 2:
                        shapeProperties = new ShapeProperties6(reader);
                        return true;
                    case 3:
                        style = new StyleReferences(reader);
                        return true;
                    case 4:
                        textBody = new TextBody(reader);
                        return true;
                    case 5:
                        textTransform = new Transform2D(reader);
                        return true;
                    case 6:
                        extensionList = new ExtensionList3(reader);
                        return true;
                }
                return false;
            }
        });
    }

    /** Diagram Shape. */
    public DiagramShape() {
        // writeElement writes nvSpPr and spPr with no null checks, so the empty shape creates both
        // of them here.
        this.nonVisualProperties = new NonVisualShape();
        this.shapeProperties = new ShapeProperties6();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // modelId is written with no check, even when it was never set.
        writer.writeAttributeUri("modelId", this.modelId);

        // Children go out in the order nvSpPr, spPr, style, txBody, txXfrm, extLst, the same as
        // ELEMENT_KEYS indices 1 to 6. The last four are left out when null.
        this.nonVisualProperties.writeElement("dsp", writer, "nvSpPr");
        this.shapeProperties.writeElement("dsp", writer, "spPr");

        if (this.style != null) {
            this.style.writeElement("dsp", writer, "style");
        }

        if (this.textBody != null) {
            this.textBody.writeElement("dsp", writer, "txBody");
        }

        if (this.textTransform != null) {
            this.textTransform.writeElement("dsp", writer, "txXfrm");
        }

        if (this.extensionList != null) {
            this.extensionList.writeElement("dsp", writer, "extLst");
        }

        writer.endElement();
    }

    @Override
    public StyleReferences getTextFill() {
        // The style is created only once: a second call throws rather than replacing the existing
        // StyleReferences. The new, empty instance is returned for the caller to fill.
        if (this.style != null) {
            throw new Exception("Only one <style> element can be added.");
        }
        
        this.style = new StyleReferences();
        return this.style;
    }

    @Override
    public TextBody getGlow() {
        // Like the style above, the text body can be created only once; a second call throws while
        // txBody is already set.
        if (this.textBody != null) {
            throw new Exception("Only one <txBody> element can be added.");
        }
        
        this.textBody = new TextBody();
        return this.textBody;
    }

    @Override
    public void setShapeProperties(Transform2D value) {
        this.textTransform = value;
    }

    @Override
    public void setExtension(ItemGroup value) {
        // The cast throws ClassCastException for an ItemGroup that is not an ExtensionList3; a
        // null value clears extLst.
        this.extensionList = (ExtensionList3)value;
    }

    @Override
    public String getAltText() {
        return this.modelId;
    }

    @Override
    public void setAltText(String value) {
        this.modelId = value;
    }

    @Override
    public ChartShapeBase getFill() {
        return this.nonVisualProperties;
    }

    @Override
    public ShapeProperties6 getLine() {
        return this.shapeProperties;
    }

    @Override
    public StyleReferences getEffectList() {
        return this.style;
    }

    @Override
    public TextBody getBackground() {
        return this.textBody;
    }

    @Override
    public Transform2D getShapeProperties() {
        return this.textTransform;
    }

    @Override
    public ItemGroup getExtension() {
        return this.extensionList;
    }
}
