/*
 * Converts math box elements between the markup node form and the MathBox model. readMathBox
 * builds a MathBox from a node's base element and its optional box properties. writeMathBox
 * creates box properties on a node, writes only some flags, and appends the base element back.
 * Both hand nested content to MathElementConverter3 and control-character formatting to
 * FormatBinder.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.MathAlignment;
import com.belvovio.editor.internal.markup.elements.MathBoxNode;
import com.belvovio.editor.internal.markup.elements.MathProperties2;
import com.belvovio.editor.internal.markup.elements.RunElement;

class MathBoxConverter {
    /**
     * Throws on a null node; when the node has no box properties, the returned MathBox holds its
     * base element and keeps its own defaults for every flag.
     */
    public static MathBox readMathBox(MathBoxNode elementData, final PresentationContext3 context) {
        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }

        IMathElement baseElement = MathElementConverter3.toMathElement(elementData.getElement(), context);

        final MathBox math = new MathBox(baseElement);

        if (elementData.getBoxPr() != null) {
            final MathProperties2 properties = elementData.getBoxPr();
            math.setOperatorEmulator(TriStateFlags.isTrue(properties.getOpEmu()));
            // Unlike the other flags, no-break is taken from whether the value is defined, not
            // from whether it is true.
            math.setNoBreak(TriStateFlags.isDefined(properties.getNoBreak()));
            math.setDifferential(TriStateFlags.isTrue(properties.getDiff()));
            math.setAlignmentPoint(TriStateFlags.isTrue(properties.getAlignment()));

            if (properties.getBreak() != null) {
                math.setExplicitBreak(properties.getBreak().getAlignment());
            }

            FormatBinder.bindPortionFormat(math.controlCharacterProperties, properties.getCtrlPr(), context);
        }

        return math;
    }

    public static void writeMathBox(MathBox groupBox, MathBoxNode elementData, PptxMediaContext 
            context) {
        if (groupBox == null) {
            throw new ArgumentNullException("groupBox");
        }

        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }

        // Box properties are always created, even when none of the flags below gets written.
        final MathProperties2 mathProperties = elementData.createBoxPr();

        if (groupBox.getOperatorEmulator()) {
            mathProperties.setOpEmu(TriStateFlags.fromBoolean(groupBox.getOperatorEmulator()));
        }

        // No-break is written only when it is off, while the other flags are written only when on,
        // so default values leave their fields unset.
        if (!groupBox.getNoBreak()) {
            mathProperties.setNoBreak(TriStateFlags.fromBoolean(groupBox.getNoBreak()));
        }

        if (groupBox.getDifferential()) {
            mathProperties.setDiff(TriStateFlags.fromBoolean(groupBox.getDifferential()));
        }

        if (groupBox.getAlignmentPoint()) {
            mathProperties.setAlignment(TriStateFlags.fromBoolean(groupBox.getAlignmentPoint()));
        }

        // Masking with 0xFF means any value whose low byte is nonzero writes an alignment element,
        // negative bytes included.
        if ((groupBox.getExplicitBreak() & 0xFF) > 0) {
            MathAlignment alignOpt = new MathAlignment();
            alignOpt.setAlignment(groupBox.getExplicitBreak());
            mathProperties.setBreak(alignOpt);
        }

        // The control-character run is created only through this delegate, so
        // bindPortionFormatLazy decides whether the element gets added; the delegate id joins the
        // identity hash of these properties with a fixed suffix, tying it to this properties
        // object.
        FormatBinder.bindPortionFormatLazy(
            groupBox.controlCharacterProperties,
            (new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(mathProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BoxPrElementData.AddCtrlPr()";
                        }

                        public RunElement createCtrlPr() {
                            return mathProperties.createCtrlPr();
                        }

                        @Override
                        public Object invoke() {
                            return createCtrlPr();
                        }
            }),
            context);

        MathElementConverter3.appendMathNode(elementData.getElement(), groupBox.getBase(), context);
    }
}
