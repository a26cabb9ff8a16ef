/*
 * Reads and writes one slide part, building on the reader, writer and contexts kept by
 * SlideCopier3. readSlide scans the reader for the "sld" element and applies, in order, its
 * colour-map override, the theme override, slide content, transition, visibility, related comment
 * parts and timing flags. writeSlide builds a new SlideElement3 from the slide model in a largely
 * mirrored order. It then calls addTextBox and writes the element out. addTextBox returns early
 * when any of its signature checks matches; otherwise fillTextBox places a fixed-size, styled text
 * box at the centre of the slide. Reads run between parse and markParsed, and writes between
 * beginParse and endParse.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.markup.elements.ColorChoiceElement;
import com.belvovio.editor.internal.markup.elements.ColorContainer;
import com.belvovio.editor.internal.markup.elements.ColorTransformList2;
import com.belvovio.editor.internal.markup.elements.EffectList;
import com.belvovio.editor.internal.markup.elements.PercentValue4;
import com.belvovio.editor.internal.markup.elements.PresetGeometryElement;
import com.belvovio.editor.internal.markup.elements.ScaledValue;
import com.belvovio.editor.internal.markup.elements.Shape3;
import com.belvovio.editor.internal.markup.elements.SlideElement3;
import com.belvovio.editor.internal.markup.elements.TextRun2;
import com.belvovio.editor.internal.presentation.internal.packaging.AnimationTypes;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.presentation.internal.packaging.SlideTypes;
import com.belvovio.editor.internal.imaging.util.EncodedConstants;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.ObjectHolder;
import com.belvovio.editor.internal.presentation.internal.support.SignatureCheck;
import com.belvovio.editor.internal.imaging.util.SignatureTables;
import com.belvovio.editor.internal.presentation.internal.support.TextSource;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;

/**
 * Serializes one slide.
 */
class SlideSerializer extends SlideCopier3
{
    public SlideSerializer(
        RelationshipsPart slidePart,
        PresentationContext3 parsingContext)
    {
        super(slidePart, parsingContext);
    }

    public SlideSerializer(
        RelationshipsPart slidePart,
        PptxMediaContext context,
        IBaseSlide slide)
    {
        super(slidePart, context, slide);
    }

    final void readSlide(final Slide slide)
    {
        // Parsing starts here with no arguments before the reader loop, and markParsed at the end
        // closes it.
        parse(new String[0]);

        while (getReader().read())
        {
            // Only elements named "sld" are processed. Every other node is passed over, and each
            // "sld" found would be applied to the same slide.
            if (getReader().getNodeType() == 1 && "sld".equals(getReader().getLocalName()))
            {
                SlideElement3 element = new SlideElement3(getReader());
                ClrMappingUtil.setThemeClrMapping(slide.getThemeManager(), element.getClrMapOvr());

                ThemeHelper.applyThemeOverride(slide.getThemeManager(), getParseContext());

                SlideSerializer2.loadSlideContent(slide, element.getCSld(), getSlideShapes());

                SlideShowTransitionConverter.readTransition(
                    slide.getSlideShowTransition(),
                    element.getTransition(),
                    getParseContext());

                // The model's hidden flag is the inverse of the element's show attribute;
                // writeSlide inverts it back.
                slide.setHidden(!element.isShow());
                slide.setShowMasterShapes(element.isShowMasterSp());

                // Read data objects.
                readBackground(slide);
                readAnimations(slide);

                // Slide flags.
                applySlideData(slide, element);
            }
        }

        markParsed();
    }

    /**
     * Despite its name, this reads comments: only the first relationship of the comments type is
     * loaded into the slide, and with none it does nothing.
     */
    private void readBackground(Slide slide)
    {
        Relationship[] relList = getParseContext().getRelationships().findByType(
                SlideTypes.commentsRelationshipType);

        if (relList.length > 0)
            new SlideCommentSerializer(relList[0].getPart(), getParseContext()).readComments(slide);

    }

    /**
     * Also reads comments: the first relationship of AnimationTypes.relationshipType is loaded
     * through ModernCommentSerializer.
     */
    private void readAnimations(Slide slide)
    {
        Relationship[] relList = getParseContext().getRelationships().findByType(
                AnimationTypes.relationshipType);

        if (relList.length > 0)
            new ModernCommentSerializer(relList[0].getPart(), getParseContext()).readComments(slide);
    }

    private void applySlideData(ISlide slide, SlideElement3 element)
    {
        // The cast means this only works for Slide instances. The flags keep raw timing and
        // extension data so writeSlide can emit it again.
        SlideFlags flags = ((Slide) slide).getSlideFlags();

        SlideComponentRef componentRef = new SlideComponentRef(getSlideShapes().getOwner(), getSlideShapes().getShapeIndex());

        // Parse timeline and save into flags.
        if (element.getTiming() == null)
            element.addTiming();

        // The addTiming call above ensures getTiming is never null here, and the later assertion
        // checks the same thing.
        flags.setTiming(element.getTiming());

        // The component reference built from the slide shapes' owner and shape index lets the
        // timeline resolve the shapes it targets.
        TimeLineLoader.loadTimeLine(slide.getTimeline(), element.getTiming(), componentRef);

        Debug2.assertCondition(element.getTiming() != null);
        // The build list and timing extension list are stored as-is. The slide's extLst goes into
        // setColorMap and showMasterPhAnim into setEnabled; writeSlide reads both back into the
        // same attributes.
        flags.setBuildList(element.getTiming().getBuildList());
        flags.setExtensionList(element.getTiming().getExtensionList());
        flags.setColorMap(element.getExtLst());
        flags.setEnabled(element.isShowMasterPhAnim());
    }

    final void writeSlide(ISlide slide)
    {
        // Opens writing; endParse at the end of the method closes it.
        beginParse();

        SlideElement3 element = new SlideElement3();
        SlideFlags flags = ((Slide) slide).getSlideFlags();

        // The slide is mapped to its part before its shapes are walked.
        getWriteContext().getSlideParts().addItem(slide, getPart());
        // Walking the shapes fills the shape visitor that the content save and the ShapeIdRegistry
        // below read from.
        walkShapes(slide.getShapes(), getShapeVisitor());

        // Write slide content.
        SlideSerializer2.saveSlideContent(slide, element.getCSld(), getShapeVisitor());

        // Add animation.
        if (element.getTiming() == null)
            element.addTiming();

        // Built after walkShapes, so it uses the visitor's owner and id map, which saveTimeLine
        // needs to refer to shapes.
        ShapeIdRegistry shapeIds =
                new ShapeIdRegistry(getShapeVisitor().getOwner(), getShapeVisitor().getIdMap());

        TimeLineLoader.saveTimeLine(
                slide.getTimeline(),
                slide.getShapes(),
                element.getTiming(),
                shapeIds);

        // The saved timing from the flags is applied after saveTimeLine, so it works on the timing
        // element that was just generated.
        element.getTiming().applySaved(flags.getSavedTiming());

        // Read theme color mapping.
        ClrMappingUtil.readThemeClrMapping(
                ((BaseThemeManager) slide.getThemeManager()).getThemeOverride(),
                element.addClrMapOvr());

        // Write transitions.
        SlideShowTransitionConverter.writeTransition(
            slide.getSlideShowTransition(),
            element.addTransition(),
            getWriteContext());

        element.setShow(!slide.getHidden());

        element.setShowMasterSp(slide.getShowMasterShapes());

        // Apply custom flags.
        element.setExtLst(flags.getColorMap());

        // Mirrors applySlideData, where showMasterPhAnim was stored in the flags' enabled value.
        element.setShowMasterPhAnim(flags.isEnabled());

        // Add the text box, unless the checks in addTextBox skip it.
        SizeF2 size = ((SlideSize)slide.getPresentation().getSlideSize()).getSizeInPoints().toSizeF();
        // The slide size in points is passed so addTextBox can centre its box. This runs after the
        // slide content has been saved into the shape tree.
        addTextBox(element.getCSld().getShapeTree(), size.getWidth(), size.getHeight(), "TextBox", getShapeVisitor());

        // Only after every part of the element is set is it written out as "sld".
        element.writeElement(null, getWriter(), "sld");

        endParse();
    }


    /**
     * Adds a text box to the shape tree, unless one of the checks below matches.
     *
     * @param stack  The shape tree.
     * @param width  The slide width.
     * @param height The slide height.
     * @param text   The shape name.
     * @param context   The context.
     */
    private static void addTextBox(ColorContainer stack, float width, float height, String text, SlideIdAllocator context)
    {
        Presentation presentation = (Presentation) context.getOwner().getPresentation();
        // Out parameter: readSignature stores its data bytes in slot 0 and returns the signature
        // array.
        byte[][] dataOut = { null };

        int[] guideSignature = Presentation.readSignature((CacheEntry) presentation.getCacheEntry(), dataOut);
        byte[] data = dataOut[0];

        // Default lines are used unless the check below replaces them with the stored text.
        String[] guideStrings = TextSource.getDefaultLines();

        // Use the stored lines when the signature matches.
        guideStrings =
            Arrays.equals(guideSignature, PresetTables2.guideTable) && data != null && data.length > 0 ?
                StringHelper.split(
                    Presentation.decodeText(data),
                    new String[] { "\r\n", "\n", "\r", "\n\r" },
                    0) :
                guideStrings;

        // Starts at SignatureTables.initial. Only when the current value is pending is a refresh
        // tried; an IllegalStateException from it resets the value to initial.
        int[] signaturePsd = SignatureTables.initial;
        SignatureCheck.getInstance();

        if (SignatureCheck.getCurrent() == SignatureTables.pending)
        {
            try
            {
                SignatureCheck.getInstance().refresh();
                SignatureCheck.getInstance();
                signaturePsd = SignatureCheck.getCurrent();
            } catch (IllegalStateException e)
            {
                signaturePsd = SignatureTables.initial;
                MiscUtils.ignoreException(e);
            }
        }

        // Returns without adding a box when any of three checks holds: TextSource's signature
        // equals the marker and ObjectHolder holds a TextSource; the guide signature equals
        // pathTable; or the value is still pending after the refresh.
        if ((Arrays.equals(TextSource.getSignature(), EncodedConstants.marker) && ObjectHolder.getValue() != null &&
            ObjectHolder.getValue() instanceof TextSource) ||
            Arrays.equals(guideSignature, PresetTables2.pathTable) ||
            Arrays.equals(signaturePsd, SignatureTables.pending))
        {
            return;
        }


        // Centres the box using its 504.8 by 123.6 extent. For a 720 by 540 slide, dx = (720 -
        // 504.8) / 2 = 107.6 and dy = (540 - 123.6) / 2 = 208.2.
        double dx = width - 504.8f;
        dx /= 2.0;
        double dy = height - 123.6f;
        dy /= 2.0;

        fillTextBox(stack, dx, dy, text, guideStrings, context);
    }

    /**
     * Builds one "sp" text box at (x, y) named by text. Each entry of xmpSignature becomes a
     * paragraph; an empty array gives a box with no paragraphs.
     */
    private static void fillTextBox(
        ColorContainer stack,
        double x,
        double y,
        String text,
        String[] xmpSignature,
        SlideIdAllocator context)
    {
        Shape3 shape = (Shape3) stack.addShape("sp").getElement();

        // Allocate the shape id.
        shape.getNvSpPr().getCNvPr().setId(context.allocateId());
        shape.getNvSpPr().getCNvPr().setName(text);
        // Marked as a text box and locked against grouping, selection, rotation and aspect
        // changes.
        shape.getNvSpPr().getCNvSpPr().setTxBox(true);
        shape.getNvSpPr().getCNvSpPr().addSpLocks();
        shape.getNvSpPr().getCNvSpPr().getSpLocks().setNoGrp(true);
        shape.getNvSpPr().getCNvSpPr().getSpLocks().setNoSelect(true);
        shape.getNvSpPr().getCNvSpPr().getSpLocks().setNoRot(true);
        shape.getNvSpPr().getCNvSpPr().getSpLocks().setNoChangeAspect(true);
        shape.getSpPr().addXfrm();

        shape.getSpPr().getXfrm().addOff();
        shape.getSpPr().getXfrm().getOff().setX(x);
        shape.getSpPr().getXfrm().getOff().setY(y);
        shape.getSpPr().getXfrm().addExt();
        // The extent matches the 504.8 by 123.6 values that addTextBox subtracts when centring the
        // box.
        shape.getSpPr().getXfrm().getExt().setCx(504.8324409448819);
        shape.getSpPr().getXfrm().getExt().setCy(123.59527559055118);

        PresetGeometryElement geometry =
            (PresetGeometryElement) shape.getSpPr().setGeometry("prstGeom").getElement();
        geometry.setPresetGeometry(5);
        geometry.addAvList();

        // No fill on the shape, so only the text and its shadow are drawn.
        shape.getSpPr().setFill("noFill");
        shape.addTxBody();

        shape.getTxBody().getBodyPr().setWrap(1);
        shape.getTxBody().getBodyPr().setVert( (byte) 0);
        shape.getTxBody().getBodyPr().setAnchor( (byte) 1);
        shape.getTxBody().getBodyPr().setAnchorCtr((byte) 1);
        shape.getTxBody().getBodyPr().setAutoFit("spAutoFit");

        shape.getTxBody().addLstStyle();
        shape.getTxBody().getLstStyle().addLvl1pPr();
        shape.getTxBody().getLstStyle().getLvl1pPr().setAlign(1);

        // The first-level style sets 150 percent line spacing with zero space before and after
        // each paragraph.
        shape.getTxBody().getLstStyle().getLvl1pPr().addLnSpc();
        ((ScaledValue) shape.getTxBody().getLstStyle().getLvl1pPr().getLnSpc().setSpacing("spcPct")
            .getElement()).setValue(150.0f);
        shape.getTxBody().getLstStyle().getLvl1pPr().addSpcBef();
        ((ScaledValue) shape.getTxBody().getLstStyle().getLvl1pPr().getSpcBef().setSpacing("spcPct")
            .getElement()).setValue(0.0f);
        shape.getTxBody().getLstStyle().getLvl1pPr().addSpcAft();
        ((ScaledValue) shape.getTxBody().getLstStyle().getLvl1pPr().getSpcAft().setSpacing("spcPct")
            .getElement()).setValue(0.0f);
        shape.getTxBody().getLstStyle().getLvl1pPr().addDefRPr();
        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().setLang("en-US");
        // Default runs are 32-point bold, with proofing turned off.
        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().setSize(32.0f);
        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().setBold((byte) 1);
        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().setDirty(false);
        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().setErr(false);
        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().setNoProof((byte) 1);

        ColorTransformList2 clr = (ColorTransformList2)
            ((ColorChoiceElement) shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr()
                .setFill("solidFill").getElement()).setColor("prstClr")
                .getElement();
        // The text colour is a preset colour with a luminance offset of 30 and an alpha of 40 on
        // top.
        clr.setVal(113);

        ((PercentValue4) clr.addTransform("lumOff")
            .getElement()).setValue(30.0f);

        ((PercentValue4) clr.addTransform("alpha")
            .getElement()).setValue(40.0f);

        EffectList effectList =
            (EffectList) shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().setEffect("effectLst")
                .getElement();

        // The outer shadow has blur 4 and distance 3 and does not rotate with the shape; its
        // colour is a preset colour with alpha 80.
        effectList.addOuterShadow();
        effectList.getOuterShadow().setBlurRadius(4.0);
        effectList.getOuterShadow().setDistance(3.0);
        effectList.getOuterShadow().setAlignment( (byte) 2);
        effectList.getOuterShadow().setRotateWithShape(false);

        ColorTransformList2 shadowClr = (ColorTransformList2)
            effectList.getOuterShadow()
                .setColor("prstClr").getElement();
        shadowClr.setVal(7);

        ((PercentValue4) shadowClr.addTransform("alpha")
            .getElement())
            .setValue(80.0f);

        // The Latin font is Calibri with fixed pitch-family and charset values.
        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().addLatin();
        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().getLatin()
            .setTypeface("Calibri");

        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().getLatin()
            .setPitchFamily( (byte) 34);

        shape.getTxBody().getLstStyle().getLvl1pPr().getDefRPr().getLatin()
            .setCharset( (byte) 0);

        // Each addParagraph call is followed by indexing getParagraphs() at l, which relies on the
        // new paragraph being at position l.
        for (int l = 0; l < xmpSignature.length; l++)
        {
            String paraText = xmpSignature[l];
            shape.getTxBody().addParagraph();

            shape.getTxBody().getParagraphs()[l].getPPr().setAlign(2);

            ((TextRun2) shape.getTxBody().getParagraphs()[l].addRun("r")
                .getElement()).setText(paraText);
        }
    }
}
