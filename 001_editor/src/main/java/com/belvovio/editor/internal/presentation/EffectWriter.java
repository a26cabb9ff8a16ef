/*
 * Moves effect data between markup elements and an EffectContainer in two directions.
 * writeEffectElement reads an "effect" or "effectRef" element into the container and records which
 * kind it saw as state 1 or 2, plus a color index kept in depth. writeEffectReference later
 * switches on that state to create the matching element through a factory and fill it back from
 * the container. The state therefore has to be set by writeEffectElement before
 * writeEffectReference can produce anything.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class EffectWriter {
    /**
     * Cases 0 and 1 of the switch below correspond to these two names in this order.
     */
    private static final NameIndex effectNames = new NameIndex("effect", "effectRef");

    EffectWriter() {
    }

    public static void writeEffectElement(final EffectContainer effectContainer, com.belvovio.editor.internal.markup.elements.NamedObject namedObject, final DeserializationContext deserializationContext) {
        if (namedObject == null) {
            // A null element returns before the reset below, so the container keeps its previous
            // state and depth.
            return;
        }
        // Resetting first means a stale state from an earlier call can't survive, and state 0
        // makes writeEffectReference write nothing.
        effectContainer.setDepth(0L);
        effectContainer.setState((byte) 0);
        switch (effectNames.indexOf(namedObject.getName())) {
            case 0:
                final com.belvovio.editor.internal.markup.elements.EffectProperties effectProperties = (com.belvovio.editor.internal.markup.elements.EffectProperties) namedObject.getElement();
                effectContainer.setState((byte) 1);
                // The anonymous source fetches the container's effect format only when the list
                // code asks for it, not when the source is built.
                EffectListWriter.applyEffectListFromSource(new EffectListWriter.EffectFormatSource() {
                    @Override
                    public IEffectFormat getFormat() {
                        return effectContainer.getEffectFormat();
                    }
                }, effectProperties.getEffect(), deserializationContext);
                return;
            case 1:
                com.belvovio.editor.internal.presentation.internal.markup.StyleMatrixReference styleMatrixReference = (com.belvovio.editor.internal.presentation.internal.markup.StyleMatrixReference) namedObject.getElement();
                effectContainer.setState((byte) 2);
                ColorTransforms.applyColor(effectContainer.getColorFormat(), styleMatrixReference.getColor());
                // The color index is parked in depth so that writeEffectReference can restore it
                // onto the new element.
                effectContainer.setDepth(styleMatrixReference.getColorIndex());
                return;
            default:
                // Any other name throws with the name quoted, after state and depth have already
                // been reset to 0.
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat("Unknown element \"", namedObject.getName(), "\""));
        }
    }

    public static void writeEffectReference(EffectContainer effectContainer, com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory namedObjectFactory, DescriptionField descriptionField) {
        // State 1 recreates an "effect" element and state 2 an "effectRef" element, while state 0
        // or any other value creates nothing.
        switch (effectContainer.getState()) {
            case 1:
                final com.belvovio.editor.internal.markup.elements.EffectProperties effectProperties = (com.belvovio.editor.internal.markup.elements.EffectProperties) namedObjectFactory.create("effect").getElement();
                // Child names are resolved by this nested factory through findEffect on this
                // properties object. Its id joins the object's identity hash with a fixed text.
                EffectListWriter.readEffectList(effectContainer.getEffectFormat(), new com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(effectProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectPropertiesElementData.AddEffectProperties(System.String)";
                    }

                    @Override
                    public com.belvovio.editor.internal.markup.elements.NamedObject create(String str) {
                        return effectProperties.findEffect(str);
                    }
                }, descriptionField);
                return;
            case 2:
                final com.belvovio.editor.internal.presentation.internal.markup.StyleMatrixReference styleMatrixReference = (com.belvovio.editor.internal.presentation.internal.markup.StyleMatrixReference) namedObjectFactory.create("effectRef").getElement();
                ColorTransforms.applyColorElement(effectContainer.getColorFormat(), new com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(styleMatrixReference) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColor(System.String)";
                    }

                    @Override
                    public com.belvovio.editor.internal.markup.elements.NamedObject create(String str) {
                        return styleMatrixReference.parseLong(str);
                    }
                });
                // The depth stored by writeEffectElement goes back as the color index, so a round
                // trip keeps the value unchanged.
                styleMatrixReference.setColorIndex(effectContainer.getDepth());
                return;
            default:
                return;
        }
    }
}
