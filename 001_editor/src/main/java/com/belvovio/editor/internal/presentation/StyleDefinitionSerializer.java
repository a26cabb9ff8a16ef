package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.DiagramDataModel;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

/**
 * Serializes shape style definition information.
 */
class StyleDefinitionSerializer extends BaseSerializer {

    /**
     * Initializes a new instance of the {@link StyleDefinitionSerializer} class.
     *
     * @param part         The OOXML part.
     * @param mediaContext The media context.
     */
    public StyleDefinitionSerializer(RelationshipsPart part, PptxMediaContext mediaContext) {
        super(part, mediaContext);
    }

    /**
     * Initializes a new instance of the {@link StyleDefinitionSerializer} class.
     *
     * @param part    The OOXML part.
     * @param context The serialization context.
     */
    public StyleDefinitionSerializer(RelationshipsPart part, PresentationContext3 context) {
        super(part, context);
    }

    /**
     * Reads style definitions.
     *
     * @param shape Target shape record.
     */
    void readStyleDefs(ShapeComponents shape) {
        // beginRead and endRead must bracket the loop; the reader is used only between them.
        beginRead();

        // Reads to the end of the input. Element nodes named styleDef are each parsed from the
        // reader's current position, and every other node is skipped.
        while (getReader().read()) {
            // 1 is an element node
            if (getReader().getNodeType() == 1) {
                switch (getReader().getLocalName()) {
                    case "styleDef":
                        shape
                                .addStyleDefinition(new DiagramDataModel(getReader()));
                        break;
                    default:
                        break;
                }
            }
        }

        endRead();
    }

    /**
     * Writes a style definition object.
     *
     * @param shape Source shape object.
     */
    void writeStyleDef(ShapeComponents shape) {
        // beginWrite and endWrite must bracket the element write.
        beginWrite();

        // Writes the shape's geometry under the serializer's element name, passing "styleDef" as
        // the last argument.
        shape.getGeometry().writeElement(null, getElementName(), "styleDef");

        endWrite();
    }
}
