/*
 * Keeps a SmartArt diagram node and an editable AutoShape in step. The constructor builds the
 * shape from the node's text body, shape properties and extension list. It also snapshots the
 * version counters of the paragraphs, the text frame format and the portion formats, and
 * subscribes to text frame format changes so the parent SmartArt's layout is invalidated.
 * isChanged compares those snapshots with the live counters, and copyTo and copyFrom move visual
 * properties between the shape and a SmartArtShape. write pushes text, geometry, fill, line,
 * effects, 3D data and naming back into the node, clearing each property group first so that only
 * defined formats reappear.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DiagramNode2;
import com.belvovio.editor.internal.markup.elements.DrawingExtensions;
import com.belvovio.editor.internal.presentation.internal.xml.HyperlinkProperties;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NonVisualDrawingProps3;
import com.belvovio.editor.internal.markup.elements.PresentationPoint;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.markup.elements.Shape3D;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ShapeSynchronizer {
    /**
     * Diagram node that is both the construction source and the target of write. Other classes
     * reach it only through the static getSourceShape.
     */
    private final DiagramNode2 sourceShape;
    /**
     * Shape created by the constructor with an empty text frame; the getters, copy methods and
     * write all act on it.
     */
    private final AutoShape shape;
    /**
     * Set by the constructor to whether the node had a text body when built; setDirty can
     * overwrite it.
     */
    private boolean dirty;
    /**
     * Together with the next two fields, a snapshot taken in the constructor after the text frame
     * is filled, which isChanged compares with the live values.
     */
    private long paragraphHash;
    private long textFormatVersion;
    private long portionsHash;

    public final TextFrame getTextFrame() {
        return shape.getTextFrameInternal();
    }

    public final ThreeDFormat getThreeDFormat() {
        return shape.getThreeDFormatInternal();
    }

    public final PresentationPoint getTextBody() {
        // Reading this value adds a property set to the node when it has none, so the getter
        // changes the node.
        if (sourceShape.getPrSet() == null) {
            sourceShape.addPrSet();
        }
        return sourceShape.getPrSet();
    }

    public final void setCxnId(String value) {
        sourceShape.setCxnId(value);
    }

    public final String getTextValue() {
        // Returns the node's model id, not any text content; toString uses it as well.
        return sourceShape.getModelId();
    }

    public final void setParsedLong(String value) {
        sourceShape.parseLong(value);
    }

    public final int getShapeTypeCode() {
        return sourceShape.getType();
    }

    public final void setType(int value) {
        sourceShape.setType(value);
    }

    public final int getShapeType() {
        return shape.getShapeType();
    }

    public final void setShapeType(int value) {
        shape.setShapeType(value);
    }

    public final boolean isChanged() {
        // Each comparison masks both sides to the low 32 bits, so only those bits decide equality.
        // Any one of the three differing reports a change, e.g. reformatting a single portion
        // after construction alters the portion sum.
        return (((ParagraphCollection) shape.getTextFrameInternal().getParagraphs()).getVersion() & 4294967295L) != (paragraphHash & 4294967295L)
                || (((TextFrameFormat) shape.getTextFrameInternal().getTextFrameFormat()).getVersion() & 4294967295L) != (textFormatVersion & 4294967295L)
                || (computePortionsHash() & 4294967295L) != (portionsHash & 4294967295L);
    }

    public ShapeSynchronizer(DiagramNode2 source, SmartArt smartArt, PresentationContext3 context) {
        sourceShape = source;
        shape = new AutoShape(smartArt);
        // An empty text frame has to exist before applyTextFrame fills it from the node's text
        // body.
        shape.addTextFrame(StringHelper.EMPTY);
        setDirty(source.getT() != null);
        TextFrameConverter.applyTextFrame(shape.getTextFrameInternal(), source.getT(), context);
        // Versions are read only after the text frame is filled, so the initial conversion does
        // not itself show up as a change.
        paragraphHash = ((ParagraphCollection) shape.getTextFrameInternal().getParagraphs()).getVersion();
        textFormatVersion = ((TextFrameFormat) shape.getTextFrameInternal().getTextFrameFormat()).getVersion();
        portionsHash = computePortionsHash();
        // Invalidates the owning SmartArt whenever the text frame changes.
        shape.getTextFrameInternal().getTextFrameFormatInternal().changeListener =
            new TextFrameFormat.ChangeListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.SmartArt.DiagramPoint.OnTextFrameChanged()";
                }

                @Override
                public void onChanged() {
                    refreshParentArt();
                }
            };
        // Ensures the node has shape properties, which applyGeometry and the later checks read.
        if (source.getSpPr() == null) {
            source.addSpPr();
        }
        ShapeGeometry4.applyGeometry(shape, source.getSpPr(), context);
        if (source.getSpPr().getFillProperties() != null && shape.getLineFormat().getFillFormat().getFillType() == -1) {
            shape.getLineFormat().getFillFormat().setFillType((byte) 1);
        }

        // Hyperlinks, visibility, alternative text and name come only from a diagram-picture entry
        // in the extension list. Without one, the shape keeps its defaults.
        if (sourceShape.getExtLst() != null) {
            NonVisualDrawingProps3 value = DrawingExtensions.readDiagramPicture(sourceShape.getExtLst());
            if (value != null) {
                HyperlinkHelper.applyHyperlinks(shape, value.getHlinkClick(), value.getHlinkHover(), context);
                shape.setHidden(value.isHidden());
                shape.setAlternativeText(value.getDescr());
                shape.setName(value.getName());
            }
        }
    }

    /**
     * Fill and line are copied only when their fill type is not -1, leaving the target's own
     * values otherwise. 3D and effect formats are overwritten unconditionally.
     */
    public final void copyTo(SmartArtShape target) {
        copyCommonProperties(shape, target);
        if (shape.getFillFormat().getFillType() != -1) {
            ((FillFormat) target.getFillFormat()).copyFrom(shape.getFillFormat());
        }

        if (shape.getLineFormatInternal().getFillFormat().getFillType() != -1) {
            target.getEditableLineFormat().copyFrom(shape.getLineFormatInternal());
        }

        target.getThreeDFormatInternal().copyFrom(shape.getThreeDFormatInternal());
        target.getEffectFormatInternal().copyFrom(shape.getEffectFormatInternal());
    }

    /**
     * Unlike copyTo, every format is copied unconditionally, so the shape takes the source's fill
     * and line even when their type is -1.
     */
    public final void copyFrom(SmartArtShape source) {
        copyCommonProperties(source, shape);
        ((FillFormat) shape.getFillFormat()).copyFrom(source.getFillFormat());
        shape.getEditableLineFormat().copyFrom(source.getLineFormatInternal());
        shape.getThreeDFormatInternal().copyFrom(source.getThreeDFormatInternal());
        shape.getEffectFormatInternal().copyFrom(source.getEffectFormatInternal());
    }

    public final void write(PptxMediaContext context) {
        // The text body is replaced by a new one before readTextFrame writes the shape's text into
        // it, so whatever the node held is discarded.
        sourceShape.setT(new TextBody());
        // Non-empty shape text sets the node's placeholder value to -1.
        if (!StringHelper.equals(shape.getTextFrameInternal().getText(), StringHelper.EMPTY)) {
            sourceShape.getPrSet().setPlaceholder((byte) -1);
        }

        if (shape.getTextFrameInternal() != null) {
            // A paragraph with any portion of explicit font height marks the text as custom.
            Iterator transformIterator = shape.getTextFrameInternal().getParagraphs().iterator();
            try {
                while (transformIterator.hasNext()) {
                    IParagraph paragraph = (IParagraph) transformIterator.next();
                    Iterator itr1 = paragraph.getPortions().iterator();
                    try {
                        // In each paragraph only the first portion with a font height that is not
                        // NaN matters, and the inner loop then stops. The outer loop still visits
                        // every paragraph, setting the same flag again if another matches.
                        while (true) {
                            if (!itr1.hasNext()) {
                                break;
                            }
                            IPortion portion = (IPortion) itr1.next();
                            if (SingleUtils.isNaN(portion.getPortionFormat().getFontHeight())) {
                                continue;
                            }

                            sourceShape.getPrSet().setCustomText((byte) 1);
                            break;
                        }
                    } finally {
                        // Disposable iterators are disposed in finally blocks, so this also
                        // happens when a cast or call inside the loop throws.
                        if (TypeHelper.isDisposableIterator(itr1, IDisposable.class)) {
                            ((IDisposable) itr1).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(transformIterator, IDisposable.class)) {
                    ((IDisposable) transformIterator).dispose();
                }
            }
        }

        TextFrameConverter.readTextFrame(shape.getTextFrameInternal(), sourceShape.getT(), context);
        // Each property group is reset first and rewritten only when defined, so a format removed
        // from the shape also disappears from the node.
        sourceShape.getSpPr().resetGeometry((NamedObject) null);
        // Shape types 0 and -1 write no geometry, leaving it reset.
        if (shape.getShapeType() != 0 && shape.getShapeType() != -1) {
            GeometryWriter2.writeGeometry(shape, sourceShape.getSpPr());
        }

        sourceShape.getSpPr().resetFill((NamedObject) null);
        if (shape.getFillFormat().getFillType() != -1) {
            // The writer gets the fill element through this factory, whose create adds it to the
            // node's shape properties. The id prefixes a fixed name with the identity hash of that
            // shape-properties object.
            FillFormatHelper.writeFill(shape.getFillFormat(), new NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(ShapeSynchronizer.this.sourceShape.getSpPr())
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
                }

                @Override
                public NamedObject create(String template) {
                    return ShapeSynchronizer.this.sourceShape.getSpPr().addFillProperties(template);
                }
            }, context);
        }

        sourceShape.getSpPr().resetLine((LineProperties) null);
        if (!shape.getLineFormat().isFormatNotDefined()) {
            // The line element is added only through this delegate, on the node's shape
            // properties, when the mapper invokes it.
            LineFormatMapper2.fillLineFormatLazy(shape.getLineFormat(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(ShapeSynchronizer.this.sourceShape.getSpPr())
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                }

                public LineProperties getLineProperties() {
                    return ShapeSynchronizer.this.sourceShape.getSpPr().addLn();
                }

                @Override
                public Object invoke() {
                    return getLineProperties();
                }
            });
        }

        sourceShape.getSpPr().resetEffect((NamedObject) null);
        if (!shape.getEffectFormat().isNoEffects()) {
            // Effects are written only when the shape has some, through a factory that adds the
            // effect element to the node's shape properties.
            EffectListWriter.readEffectList(shape.getEffectFormat(), new NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(ShapeSynchronizer.this.sourceShape.getSpPr())
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
                }

                @Override
                public NamedObject create(String template) {
                    return ShapeSynchronizer.this.sourceShape.getSpPr().addEffectProperties(template);
                }
            }, context);
        }

        // Shape-3D and scene-3D data are both cleared, and the two delegates let the copier add
        // either element on demand; the third argument is passed as null.
        sourceShape.getSpPr().resetShape3d((Shape3D) null);
        sourceShape.getSpPr().resetScene3d((Scene3D2) null);
        if (shape.getThreeDFormatInternal().isDefined(true)) {
            ThreeDFormatCopier.extractFormat(shape.getThreeDFormatInternal(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(ShapeSynchronizer.this.sourceShape.getSpPr())
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
                }

                public Scene3D2 getScene3d() {
                    return ShapeSynchronizer.this.sourceShape.getSpPr().addScene3d();
                }

                @Override
                public Object invoke() {
                    return getScene3d();
                }
            }, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(ShapeSynchronizer.this.sourceShape.getSpPr())
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
                }

                public Shape3D getShape3d() {
                    return ShapeSynchronizer.this.sourceShape.getSpPr().addSp3d();
                }

                @Override
                public Object invoke() {
                    return getShape3d();
                }
            }, null);
        }

        // Name, description, hidden flag and hyperlinks are stored in a diagram-picture entry only
        // when a name, alternative text, click link or hover link is set. Otherwise the whole
        // extension list is set to null, dropping any other entries it held.
        if (hasHyperlinkOrName()) {
            if (sourceShape.getExtLst() == null) {
                sourceShape.addExtLst();
            }

            // A fresh props object is filled on each write. The hyperlink delegates add their
            // elements to it before writeDiagramPicture stores it in the extension list.
            NonVisualDrawingProps3 nvProps = new NonVisualDrawingProps3();
            nvProps.setName(shape.getName());
            nvProps.setDescr(shape.getAlternativeText());
            nvProps.setHidden(shape.getHidden());
            HyperlinkHelper.extractHyperlinks(shape, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(nvProps)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkClick()";
                }

                public HyperlinkProperties getHlinkClick() {
                    return nvProps.addHlinkClick();
                }

                @Override
                public Object invoke() {
                    return getHlinkClick();
                }
            }, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(nvProps)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkHover()";
                }

                public HyperlinkProperties getHlinkHover() {
                    return nvProps.addHlinkHover();
                }

                @Override
                public Object invoke() {
                    return getHlinkHover();
                }
            }, context);
            DrawingExtensions.writeDiagramPicture(sourceShape.getExtLst(), nvProps);
        } else {
            sourceShape.setExtLst((ItemGroup) null);
        }
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public String toString() {
        return getTextValue();
    }

    /**
     * Returns true when any one of name, alternative text, click hyperlink or hover hyperlink is
     * present. Null and empty strings both count as absent.
     */
    private boolean hasHyperlinkOrName() {
        return StringHelper.isNullOrEmpty(shape.getName()) && StringHelper.isNullOrEmpty(shape.getAlternativeText()) && shape.getHyperlinkClick() == null && shape.getHyperlinkMouseOver() == null ? false : true;
    }

    /**
     * Shared by copyTo and copyFrom, so both directions move the same five basic properties.
     */
    private static void copyCommonProperties(IShape source, IShape target) {
        target.setHidden(source.getHidden());
        target.setAlternativeText(source.getAlternativeText());
        target.setName(source.getName());
        target.setHyperlinkClick(source.getHyperlinkClick());
        target.setHyperlinkMouseOver(source.getHyperlinkMouseOver());
    }

    // Sums the format versions of all portions as an unsigned 32-bit value.
    private long computePortionsHash() {
        long result = 0L;
        // With no text frame the sum stays 0.
        if (shape.getTextFrameInternal() != null) {
            Iterator itr0 = shape.getTextFrameInternal().getParagraphs().iterator();

            try {
                while (itr0.hasNext()) {
                    IParagraph paragraph = (IParagraph) itr0.next();
                    Iterator itr1 = paragraph.getPortions().iterator();
                    try {
                        while (itr1.hasNext()) {
                            Portion portion = (Portion) itr1.next();
                            // Each addition wraps modulo 2^32, e.g. versions 4294967295 and 2 sum
                            // to 1. isChanged compares the sum only for equality.
                            result = ((result & 4294967295L) + (portion.getPortionFormatInternal().getVersion() & 4294967295L)) & 4294967295L;
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(itr1, IDisposable.class)) {
                            ((IDisposable) itr1).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(itr0, IDisposable.class)) {
                    ((IDisposable) itr0).dispose();
                }
            }
        }

        return result;
    }


    private  void refreshParentArt() {
        // Only a SmartArt parent is invalidated; with another parent or none, the change has no
        // effect here.
        SmartArt smartArt = TypeHelper.asType(shape.getParentShape(), SmartArt.class);
        if (smartArt != null) {
            smartArt.getDiagramManagerWoc().setLayoutValid(false);
        }
    }

    /**
     * Static accessor for the private node field; a null argument throws NullPointerException when
     * the field is read.
     */
    public static DiagramNode2 getSourceShape(ShapeSynchronizer objectToCheck) {
        ShapeSynchronizer localShapeSynchronizer = objectToCheck;
        return localShapeSynchronizer.sourceShape;
    }
}
