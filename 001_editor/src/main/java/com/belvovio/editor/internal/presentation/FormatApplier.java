/*
 * Copies fill, line, effect, 3D and extension-list data between a format object and a
 * shape-properties element, in both directions. applyFormat reads an existing properties element
 * and hands each part to its helper. applyFormatLazy goes the other way. It first asks
 * hasFormatting whether anything would be written, and it gets the properties element from the
 * delegate only after that check. Each helper then receives a factory that creates its child
 * element only when that helper asks for it. hasFormatting also counts a non-default data-label
 * text rotation as formatting.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.markup.elements.Shape3D;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Transfers formatting between a PowerPoint Format and shape properties data.
 */
class FormatApplier {
    
    /**
     * Reads shape properties into a Format.
     */
    public static void applyFormat(IFormat format, ShapeProperties6 shapePr, PresentationContext3 pCtx) {
        // With no properties element there is nothing to read, so the format keeps whatever it
        // already holds.
        if (shapePr == null) {
            return;
        }
        
        // Apply fill
        FillFormatHelper.applyFill(format.getFill(), shapePr.getFill(), pCtx);
        
        // Apply line
        LineFormatMapper2.fillLineFormat(format.getLine(), shapePr.getLine());
        
        // Apply effects
        EffectListWriter.applyEffectList(format.getEffect(), shapePr.getEffects(), pCtx);
        
        // Apply 3D effects
        ThreeDFormatCopier.applyFormat(format.getEffect3D(), shapePr.getScene3d(), shapePr.getSp3d(), null);
        
        // Copy extraFormat
        ((Format)format).getExtraFormat().copyFrom(shapePr.getExtLst());
    }
    
    /**
     * Writes a Format into shape properties that are created on demand.
     */
    public static void applyFormatLazy(IFormat format, NoArgDelegate<ShapeProperties6> shapePrDelegate,
                                       DescriptionField descrField, Object parentObj, boolean requiresPlaceholder) {
        // Check if there's anything to apply
        if (!requiresPlaceholder && !hasFormatting(format, parentObj)) {
            // Returning here means the delegate is never invoked, so no empty properties element
            // is created when nothing would be written, unless a placeholder is required.
            return;
        }
        // The delegate is invoked exactly once, and every factory below captures this same
        // instance, so all created children end up in one properties element.
        ShapeProperties6 shapePr = shapePrDelegate.invoke();
        
        // Apply fill
        FillFormatHelper.writeFill(format.getFill(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                // The id joins the identity hash of shapePr with a fixed method-signature string,
                // which ties it to this particular properties instance and to this kind of child.
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
            }
            @Override
            public NamedObject create(String name) {
                // The fill child is created under the name the helper passes in, and only if the
                // helper calls create.
                return shapePr.addFill(name);
            }
        }, descrField);
        
        // Apply line
        LineFormatMapper2.fillLineFormatLazy(format.getLine(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
            }

            // Each call adds a new line child to the captured properties element.
            public LineProperties createLine() {
                return shapePr.addLine();
            }

            // The generic delegate's invoke forwards to createLine, so the helper receives the new
            // LineProperties as an Object.
            @Override
            public Object invoke() {
                return createLine();
            }
        });
        
        // Apply effects
        EffectListWriter.writeEffects(format.getEffect(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
            }
            @Override
            public NamedObject create(String name) {
                return shapePr.addEffect(name);
            }
        }, descrField);
        
        // Apply 3D effects
        ThreeDFormatCopier.extractFormat(format.getEffect3D(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
            }

            // Creates the scene child only if the 3D helper invokes this delegate; the shape-3D
            // child has its own separate delegate.
            public Scene3D2 createScene3d() {
                return shapePr.addScene3d();
            }

            @Override
            public Object invoke() {
                return createScene3d();
            }
        }, new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
            }

            public Shape3D createSp3d() {
                return shapePr.addSp3d();
            }

            @Override
            public Object invoke() {
                return createSp3d();
            }
        }, null);
        
        // Set extraFormat
        shapePr.setExtLst(((Format)format).getExtraFormat().getExtLst());
    }
    
    /**
     * Returns true if the fill type is defined, the line is defined, any effect exists, 3D effects
     * exist, or a data label's text is rotated. For example, all four parts empty but a data label
     * rotated 45 degrees gives true, while the same label at 0 degrees gives false.
     */
    static boolean hasFormatting(IFormat format, Object parentObj) {
        // Fill, line, effects, or 3D effects.
        boolean hasOtherFormatting = (format.getFill().getFillType() != FillType.NotDefined) ||
                                      (!format.getLine().isFormatNotDefined()) ||
                                      !format.getEffect().isNoEffects() ||
                                      ThreeDFormatCopier.hasThreeDEffects(format.getEffect3D(), true);
        
        // Data label text rotation.
        if (TypeHelper.isInstance2(parentObj, DataLabel.class)) {
            DataLabel dataLabel = TypeHelper.asType(parentObj, DataLabel.class);
            // Rotation is only considered when the label already has a text frame containing at
            // least one paragraph, so an empty frame never forces output.
            if (dataLabel.getExistingTextFrame() != null && dataLabel.getExistingTextFrame().getParagraphs().getCount() != 0) {
                ITextFrame dlTextFrame = dataLabel.getExistingTextFrame();
                // Both 0 and NaN count as the default rotation, so an unset angle stored as NaN
                // does not trigger writing.
                boolean isDefaultTextRotation = (((TextFrame)dlTextFrame).textFrameFormat.getRotationAngle() == 0.0F) ||
                                                SingleUtils.isNaN(((TextFrame)dlTextFrame).textFrameFormat.getRotationAngle());
                if (!isDefaultTextRotation) {
                    return true;
                }
            }
        }
        
        // When parentObj is not a data label, the result rests only on fill, line, effects and 3D.
        return hasOtherFormatting;
    }
}
