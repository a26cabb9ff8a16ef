/*
 * Converts a math element model into its markup element by testing the runtime type in a fixed
 * order and handing each kind to its own converter; a type that matches no check throws
 * NotImplementedException. The first check that matches wins, so reordering the checks could
 * change the result for a type that passes several of them. Script and pre-script kinds build
 * their node inline and append each present part through MathElementConverter3. Text builds runs
 * inline. Property containers are not created up front: they are passed to binders as
 * NoArgDelegate factories, each with an id made from the target element's identity hash and a
 * fixed method string.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.CharacterProperties;
import com.belvovio.editor.internal.markup.elements.ControlProperties;
import com.belvovio.editor.internal.markup.elements.ControlPropertiesElement;
import com.belvovio.editor.internal.markup.elements.ControlPropertiesElement2;
import com.belvovio.editor.internal.markup.elements.TextElementBase;
import com.belvovio.editor.internal.markup.elements.GroupCharacter;
import com.belvovio.editor.internal.c.a.s.internal.omml.MathAccentNode;
import com.belvovio.editor.internal.c.a.s.internal.omml.MathBarNode;
import com.belvovio.editor.internal.c.a.s.internal.omml.MathBorderBoxNode;
import com.belvovio.editor.internal.markup.elements.MathBoxNode;
import com.belvovio.editor.internal.markup.elements.MathControlContainer;
import com.belvovio.editor.internal.markup.elements.MathElement2;
import com.belvovio.editor.internal.markup.elements.MathElement3;
import com.belvovio.editor.internal.markup.elements.MathSubSupNode;
import com.belvovio.editor.internal.markup.elements.MathSubSuperscript;
import com.belvovio.editor.internal.c.a.s.internal.omml.MathSubscript;
import com.belvovio.editor.internal.markup.elements.MathSuperscript;
import com.belvovio.editor.internal.markup.elements.RunContent;
import com.belvovio.editor.internal.markup.elements.RunElement;
import com.belvovio.editor.internal.markup.elements.TextProperties2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MathElementConverter2 {
    public static TextElementBase convertElement(IMathElement element, PptxMediaContext ctx) {
        // Each branch casts the element to the checked type and returns the converter's result
        // directly.
        if (TypeHelper.isInstance2(element, MathDelimiter.class)) {
            return MathDelimiterConverter.toOmmlDelimiter((MathDelimiter) element, ctx);
        }

        if (TypeHelper.isInstance2(element, MathArray.class)) {
            return MathConverter.toNativeMath((MathArray) element, ctx);
        }

        if (TypeHelper.isInstance2(element, MathFraction.class)) return MathFractionConverter.toFractionElement((MathFraction) element, ctx);

        if (TypeHelper.isInstance2(element, MathFunction.class)) {
            return MathFunctionConverter.writeFunction((MathFunction) element, ctx);
        }

        if (TypeHelper.isInstance2(element, MathLimit.class)) {
            MathLimit limit = (MathLimit) element;
            // A true getUpperLimit selects toLimitData; false selects writeMathLimit.
            if (limit.getUpperLimit()) {
                return MathLimitConverter.toLimitData(limit, ctx);
            }

            return MathLimitConverter2.writeMathLimit(limit, ctx);
        }

        if (TypeHelper.isInstance2(element, MathematicalText.class)) {
            MathematicalText simpleText = (MathematicalText) element;
            // Re-wraps the value and format as a MathText and recurses, so conversion happens in
            // the MathText branch below; the cast throws ClassCastException if the format is not a
            // PortionFormat.
            return convertElement(new MathText(simpleText.getValue(), (PortionFormat) simpleText.getFormat()), ctx);
        }

        if (TypeHelper.isInstance2(element, MathNaryOperator.class)) {
            return MathNaryConverter.fromNaryOperator((MathNaryOperator) element, ctx);
        }

        if (TypeHelper.isInstance2(element, MathRadical.class)) {
            return RadicalConverter.fromMathRadical((MathRadical) element, ctx);
        }

        if (TypeHelper.isInstance2(element, MathText.class)) {
            MathText mathText = (MathText) element;
            final RunContent runContent = new RunContent();

            // One converter built from the text's portion format turns each run into a child of
            // runContent, in body order.
            PortionConverter portionConverter = new PortionConverter(mathText.getPortionFormat());

            // Each body item is cast to MathRun; the iterator is disposed in finally when it is
            // disposable, even if a conversion throws.
            Iterator it = mathText.getTextBody().iterator();

            try {
                while (it.hasNext()) {
                    MathRun run = (MathRun) it.next();
                    runContent.addChild(portionConverter.portionFormat(run));
                }
            } finally {
                if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }

            // Secondary run properties are created on runContent only when the mapper invokes the
            // delegate; the delegate id ties the call to this runContent through its identity
            // hash.
            PortionFormatMapper.exportPortionFormat(mathText.getPortionFormat(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(runContent)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RElementData.AddRPr2()";
                }

                public CharacterProperties createSecondaryRunProperties() {
                    return runContent.addSecondaryRunProperties();
                }

                @Override
                public Object invoke() {
                    return createSecondaryRunProperties();
                }
            }, ctx);

            // The font style code from the portion format goes into layout flags, and run
            // properties are applied only when the flags are not default, so such text gets no
            // primary run properties from this step.
            LayoutFlags flags = new LayoutFlags();
            flags.setIndex(MathematicalText.getFontStyleCode(mathText.getPortionFormat()));

            if (!flags.isDefault()) {
                RunPropertiesApplier.applyRunProperties(flags, new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(runContent)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RElementData.AddRPr()";
                    }

                    public TextProperties2 createRunProperties() {
                        return runContent.addRunProperties();
                    }

                    @Override
                    public Object invoke() {
                        return createRunProperties();
                    }
                }, ctx);
            }

            return runContent;
        }

        if (TypeHelper.isInstance2(element, MathSubscriptElement.class)) {
            MathSubscriptElement mathElement = (MathSubscriptElement) element;

            MathSubscript mathSubscript = new MathSubscript();

            // Base and subscript are appended only when present; a missing part leaves that slot
            // as the constructor made it.
            if (mathElement.getBase() != null) {
                MathElementConverter3.appendMathElement(mathSubscript.getBase(), mathElement.getBase(), ctx);
            }

            if (mathElement.getSubscript() != null) {
                MathElementConverter3.appendMathElement(mathSubscript.getSub(), mathElement.getSubscript(), ctx);
            }

            // controlFormat is dereferenced, so it must be non-null; sub properties are added only
            // when it carries a portion format, and their control properties are created lazily by
            // the binder.
            ControlFormat format = mathElement.controlFormat;

            if (!format.isPortionFormatNull()) {
                final ControlPropertiesElement ctrlPrElement = mathSubscript.addSubPr();
                FormatBinder.bindPortionFormatLazy(format, new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(ctrlPrElement)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSubPrElementData.AddCtrlPr()";
                    }

                    public RunElement createControlProperties() {
                        return ctrlPrElement.addControlProperties();
                    }

                    @Override
                    public Object invoke() {
                        return createControlProperties();
                    }
                }, ctx);
            }

            return mathSubscript;
        }

        if (TypeHelper.isInstance2(element, MathSuperscriptElement.class)) {
            MathSuperscriptElement superscriptElement = (MathSuperscriptElement) element;

            MathSuperscript superscript = new MathSuperscript();

            // Same pattern as the subscript branch, with the superscript part and its own
            // properties element.
            if (superscriptElement.getBase() != null) {
                MathElementConverter3.appendMathElement(superscript.getBase(), superscriptElement.getBase(), ctx);
            }

            if (superscriptElement.getSuperscript() != null) {
                MathElementConverter3.appendMathElement(
                        superscript.getSuperscript(),
                        superscriptElement.getSuperscript(),
                        ctx
                );
            }

            ControlFormat format = superscriptElement.controlFormat;

            if (!format.isPortionFormatNull()) {
                final ControlPropertiesElement2 ctrlPrElement2 = superscript.createProperties();
                FormatBinder.bindPortionFormatLazy(format, new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(ctrlPrElement2)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSupPrElementData.AddCtrlPr()";
                    }

                    public RunElement createControlProperties() {
                        return ctrlPrElement2.addControlProperties();
                    }

                    @Override
                    public Object invoke() {
                        return createControlProperties();
                    }
                }, ctx);
            }

            return superscript;
        }

        if (TypeHelper.isInstance2(element, MathRightSubSuperscriptElement.class)) {
            MathRightSubSuperscriptElement subSuperscriptElement = (MathRightSubSuperscriptElement) element;

            MathSubSupNode subSupNode = new MathSubSupNode();

            final MathControlContainer props = new MathControlContainer();
            // Unlike the other script branches, the properties container is always created and
            // attached, and the control format is bound without an isPortionFormatNull check;
            // script alignment comes from getAlignScripts through TriStateFlags.
            props.setAlignmentScreen(TriStateFlags.fromBoolean(subSuperscriptElement.getAlignScripts()));

            FormatBinder.bindPortionFormatLazy(subSuperscriptElement.controlFormat, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(props)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSubSupPrElementData.AddCtrlPr()";
                }

                public RunElement createControlProperties() {
                    return props.addControlProperties();
                }

                @Override
                public Object invoke() {
                    return createControlProperties();
                }
            }, ctx);

            // The properties are attached before the base, subscript and superscript parts are
            // appended.
            subSupNode.setProperties(props);

            if (subSuperscriptElement.getBase() != null) {
                MathElementConverter3.appendMathElement(subSupNode.getBaseElement(), subSuperscriptElement.getBase(), ctx);
            }

            if (subSuperscriptElement.getSubscript() != null) {
                MathElementConverter3.appendMathElement(
                        subSupNode.getSubscript(),
                        subSuperscriptElement.getSubscript(),
                        ctx
                );
            }

            if (subSuperscriptElement.getSuperscript() != null) {
                MathElementConverter3.appendMathElement(
                        subSupNode.getSuperscript(),
                        subSuperscriptElement.getSuperscript(),
                        ctx
                );
            }

            return subSupNode;
        }

        if (TypeHelper.isInstance2(element, MathLeftSubSuperscriptElement.class)) {
            MathLeftSubSuperscriptElement subSupElement = (MathLeftSubSuperscriptElement) element;

            // Pre-scripts follow the subscript pattern, but with three optional parts and
            // pre-properties added only when a portion format is present.
            MathSubSuperscript subSuperscript = new MathSubSuperscript();

            if (subSupElement.getBase() != null) {
                MathElementConverter3.appendMathElement(subSuperscript.getBase(), subSupElement.getBase(), ctx);
            }

            if (subSupElement.getSubscript() != null) {
                MathElementConverter3.appendMathElement(subSuperscript.getSubscript(), subSupElement.getSubscript(), ctx);
            }

            if (subSupElement.getSuperscript() != null) {
                MathElementConverter3.appendMathElement(
                        subSuperscript.getSuperscript(),
                        subSupElement.getSuperscript(),
                        ctx
                );
            }

            ControlFormat format = subSupElement.controlFormat;

            if (!format.isPortionFormatNull()) {
                final ControlProperties ctrlProperties = subSuperscript.addPreProperties();
                FormatBinder.bindPortionFormatLazy(format, new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(ctrlProperties)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SPrePrElementData.AddCtrlPr()";
                    }

                    public RunElement createControlProperties() {
                        return ctrlProperties.addControlProps();
                    }

                    @Override
                    public Object invoke() {
                        return createControlProperties();
                    }
                }, ctx);
            }

            return subSuperscript;
        }

        if (TypeHelper.isInstance2(element, MathBlock.class)) {
            // A block is filled by MathBlockDataHelper into a new MathElement2.
            MathElement2 mathElement2 = new MathElement2();
            MathBlockDataHelper.extractMathBlockData((MathBlock) element, mathElement2, ctx);
            return mathElement2;
        }

        if (TypeHelper.isInstance2(element, MathAccent.class)) {
            // This and the branches below share one pattern: create an empty target node, let the
            // kind's converter fill it, then return the node.
            MathAccentNode mathAccent = new MathAccentNode();
            MathAccentConverter.writeAccent((MathAccent) element, mathAccent, ctx);
            return mathAccent;
        }

        if (TypeHelper.isInstance2(element, MathBar.class)) {
            MathBarNode mathBar = new MathBarNode();
            MathBarConverter.writeMathBar((MathBar) element, mathBar, ctx);
            return mathBar;
        }

        if (TypeHelper.isInstance2(element, MathBox.class)) {
            MathBoxNode mathBoxNode = new MathBoxNode();
            MathBoxConverter.writeMathBox((MathBox) element, mathBoxNode, ctx);
            return mathBoxNode;
        }

        if (TypeHelper.isInstance2(element, MathGroupingCharacter.class)) {
            GroupCharacter groupCharacter = new GroupCharacter();
            MathGroupingCharacterConverter.writeGroupingCharacter((MathGroupingCharacter) element, groupCharacter, ctx);
            return groupCharacter;
        }

        if (TypeHelper.isInstance2(element, MathBorderBox.class)) {
            MathBorderBoxNode mathBorderBox = new MathBorderBoxNode();
            MathBorderBoxConverter.applyBorderBox((MathBorderBox) element, mathBorderBox, ctx);
            return mathBorderBox;
        }

        if (TypeHelper.isInstance2(element, MathMatrix.class)) {
            MathElement3 mElm = new MathElement3();
            MathMatrixConverter.writeMatrix((MathMatrix) element, mElm, ctx);
            return mElm;
        }

        // Any element type not matched above ends here.
        throw new NotImplementedException();
    }
}
