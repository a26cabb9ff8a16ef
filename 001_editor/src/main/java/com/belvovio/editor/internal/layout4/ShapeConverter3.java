/*
 * Converts a source shape into a new shape for drawing markup, either by rendering it to image
 * bytes and wrapping them in a picture shape or by rebuilding it with its attributes, text body,
 * fill, outline, text effect, shadow and extrusion settings. The static convert entry makes a
 * converter that holds the source shape, the background and hidden flags and the render context,
 * then buildResult picks the image path (renderShapeBytes, then buildImageShape) or buildShape.
 * The builders read the source through fetchShapeAttr and getDirectShapeAttr and return binding
 * objects that the caller attaches; buildShadow, buildExtrusion and buildTextEffect return null
 * when their feature is off. The converter is also passed as `this` to zzWjW helpers through the
 * zz4y accessors. The static extension table and direction map are filled once in the static
 * initializer and only read afterwards.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.zz03;
import com.belvovio.editor.internal.support.internal.zz0D;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.zzW6k;
import com.belvovio.editor.internal.support.internal.zzWNU;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.zzWdy;
import com.belvovio.editor.internal.support.internal.zzWzh;
import com.belvovio.editor.internal.support.internal.zzX6K;
import com.belvovio.editor.internal.support.internal.zzX8H;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.ExtensionList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipException;

final class ShapeConverter3 implements zz4y {
    /**
     * Every builder reads this source shape; it is set once by the constructor and never
     * reassigned.
     */
    private Shape sourceShape;
    /**
     * Captured from the source at construction; buildTextEffect reads this cached value, while
     * other methods call sourceShape.isWordArt() directly.
     */
    private boolean wordArt;
    private boolean isHidden;
    private zzZmz renderContext;
    /**
     * Maps an extension URI to its XML snippet; buildShape reads it only when withBackground is
     * true.
     */
    private static ExtensionList<String> extensionXml;
    // anchor index -> direction entry used for the extrusion presets
    private static HashMap<Integer, zzWdI> directionMap;

    static {
        extensionXml = new ExtensionList<String>();
        // The key is the same URI that appears in the snippet's uri attribute, so buildShape can
        // look the snippet up by that one string.
        extensionXml.set("{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}",
                "<a:ext uri=\"{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}\" xmlns:a=\"http://purl.oclc.org/ooxml/drawingml/main\"> <a15:backgroundPr xmlns:a15=\"http://schemas.microsoft.com/office/drawing/2012/main\" bwMode=\"white\" bwPure=\"auto\" bwNormal=\"auto\" targetScreenSize=\"1024x768\" /> </a:ext>");
        // Keys 0 to 8 each get a direction code and a vector whose components are the given
        // numbers divided by 65536. findDirectionIndex compares against the vectors, and
        // lookupDirection returns the codes.
        directionMap = new HashMap<>();
        MapUtil.put(directionMap, Integer.valueOf(4), createDirectionEntry(1, 0, 0, 10000));
        MapUtil.put(directionMap, Integer.valueOf(3), createDirectionEntry(1, -50000, 0, 10000));
        MapUtil.put(directionMap, Integer.valueOf(7), createDirectionEntry(3, 0, 50000, 10000));
        MapUtil.put(directionMap, Integer.valueOf(1), createDirectionEntry(4, 0, -50000, 10000));
        MapUtil.put(directionMap, Integer.valueOf(5), createDirectionEntry(6, 50000, 0, 10000));
        MapUtil.put(directionMap, Integer.valueOf(6), createDirectionEntry(1, -50000, 50000, 10000));
        MapUtil.put(directionMap, Integer.valueOf(0), createDirectionEntry(1, -50000, -50000, 10000));
        MapUtil.put(directionMap, Integer.valueOf(8), createDirectionEntry(6, 50000, 50000, 10000));
        MapUtil.put(directionMap, Integer.valueOf(2), createDirectionEntry(6, 50000, -50000, 10000));
    }

    /**
     * Private, so instances come only from convert and forShape. wordArt is read from the shape
     * here, so the flag the converter reports stays as it was at construction.
     */
    private ShapeConverter3(Shape shape, boolean withBackground, boolean isHidden, zzZmz renderContext) {
        if (shape != null) {
            shape.getMarkupLanguage();
        }
        this.sourceShape = shape;
        wordArt = shape.isWordArt();
        this.withBackground = withBackground;
        this.isHidden = isHidden;
        this.renderContext = renderContext;
    }

    /**
     * One-shot entry: the converter is built, used for a single buildResult call and then dropped.
     */
    static ShapeBase convert(Shape shape, boolean withBackground, boolean isHidden, zzZmz renderContext)
            throws Exception {
        return new ShapeConverter3(shape, withBackground, isHidden, renderContext).buildResult();
    }

    /**
     * Returns an unbuilt converter with both flags false, for callers that need only the zz4y
     * accessors for this shape and render context.
     */
    static zz4y forShape(Shape shape, zzZmz renderContext) {
        return new ShapeConverter3(shape, false, false, renderContext);
    }

    /**
     * Normalizes the rotation and mirrors it when exactly one of flip bits 1 and 2 is set. For
     * example, 30 degrees with flip 1 gives 330, while flip 3 (both bits) leaves 30 unchanged
     * because the two mirrorings cancel.
     */
    static double getEffectiveRotation(ShapeBase shapeBase) {
        double angle = NumberUtil.normalizeAngle(shapeBase.getRotation());
        int flipOrientation = shapeBase.getFlipOrientation();

        // if there's no rotation, we don't need to adjust the flip orientation
        if (!NumberUtil.areEqual(angle, 0.0) && (
                (flipOrientation & 1) > 0 && (flipOrientation & 2) == 0
                        || (flipOrientation & 2) > 0 && (flipOrientation & 1) == 0)) {
            angle = 360.0 - angle;
        }

        return angle;
    }

    /**
     * Types -2 and 201, and type 1 when it carries an image, take the image path. Every other
     * shape is rebuilt as a live shape.
     */
    private ShapeBase buildResult() throws Exception {
        int originalShapeType = sourceShape.getShapeType();
        boolean shouldRenderImage = originalShapeType == -2
                || originalShapeType == 201
                || originalShapeType == 1 && sourceShape.hasImage();
        if (shouldRenderImage) {
            // we should render the correct display of the shape and save it as an image
            byte[] imageBytes = renderShapeBytes();
            return buildImageShape(imageBytes);
        }
        return buildShape();
    }

    /**
     * Builds a fresh shape from the source's attributes, fixes its insets, attaches a picture or
     * text-body binding, then sets name, rotation, flip, size, outline, fill, optional text effect
     * and extensions. zz00.zzVUs runs last.
     */
    private Shape buildShape() throws Exception {
        Shape shape = new Shape(sourceShape.getDocument(), (byte) 0);

        int shapeType = sourceShape.getShapeType();
        // The new shape receives the result of cloneAttributes and a deepClone of the run
        // properties. Later edits through `attributes` act on the shape's own set, not on the
        // source's.
        shape.setAttributes((ShapeProperties4) sourceShape.getAttributes().cloneAttributes());
        shape.setRunProperties((RunProperties) sourceShape.getRunProperties().deepClone());
        shape.setShapeType(shapeType);
        ShapeProperties4 attributes = shape.getAttributes();

        // For image sources, alternative text and the aspect-ratio lock move onto dedicated
        // properties, and attribute 780 is removed from the new attribute set.
        if (sourceShape.isImage()) {
            shape.setAlternativeText((String) sourceShape.fetchShapeAttr(4103));
            shape.setAspectRatioLocked((Boolean) sourceShape.fetchShapeAttr(120));
            shape.getAttributes().remove(780);
        }

        // applyInsets must see the attributes before 772 is defaulted; attribute 772 is set to 1
        // only when the cloned set lacks it.
        applyInsets(attributes, shape);
        if (!attributes.contains(772))
            attributes.set(772, 1);

        String shapeName = getShapeName(sourceShape);
        // Type 75 with an image gets picture properties; every other case gets a text body, child
        // content and, for non-WordArt shapes, shadow and extrusion.
        if (shapeType == 75 && sourceShape.hasImage()) {
            shape.setShapeBinding(buildPictureProperties());
        } else {
            shape.setShapeBinding(buildTextBody());
            // Copies the shape's current name into the binding; the name chosen further down is
            // set afterwards and may differ.
            shape.getShapeBinding().setName(shape.getName());

            // Child nodes are deep-cloned into the new shape, except for a type 100 source that
            // has an image, whose children are left out.
            if (sourceShape.zzZWM() && (shapeType != 100 || !((Shape) sourceShape).hasImage())) {
                Iterator iterator = sourceShape.getChildNodes(0, false).iterator();
                while (iterator.hasNext()) {
                    shape.appendChild(((Node) iterator.next()).deepClone(true));
                }
            }
            // WordArt text is rebuilt as paragraphs from the shape's text attribute, so WordArt
            // shapes skip the group shadow and extrusion path.
            if (sourceShape.isWordArt())
                addWordArtText(shape);
            else
                addGroupExtensions(shape);

            // Type 75 without an image keeps its description from attribute 391 when it has text,
            // and its name becomes the type-1 name plus the id, for example ShapeType.toString(1)
            // + " 12" for id 12.
            if (shapeType == 75) {
                String description = (String) sourceShape.getDirectShapeAttr(391);
                if (StringUtils.hasText(description))
                    shape.getShapeBinding().zzVQf().zzVR4().setDescription(description);
                shapeName = ShapeType.toString(1) + " " + sourceShape.getId();
            }
        }

        // Top-level shapes take the name directly; nested ones store it on the binding's inner
        // item instead.
        if (sourceShape.isTopLevel()) {
            shape.setName(shapeName);
        } else {
            shape.getShapeBinding().zzVQf().zzVR4().setName(shapeName);
        }

        // Rotation and flip are derived so that a mirrored rotated shape keeps its look; width and
        // height come straight from the source.
        shape.setRotation(getEffectiveRotation(sourceShape));
        shape.setFlipOrientation(resolveFlip());
        shape.zzVVk().zzws(sourceShape.getWidth(), false);
        shape.zzVVk().zzZyR(sourceShape.getHeight(), false);

        // WordArt is skipped here because addWordArtText puts outline, fill and text effect on the
        // run properties instead.
        if (!sourceShape.isWordArt()) {
            zzW3u outline = zzWjW.zzY5k(this, shape);
            zzWjW.zzX54(outline, shape, this);
            zzZp0 props = (zzZp0) shape.getShapeBinding();
            props.setFill(zzWjW.zzX54(this, shape));

            // The effect container is created on first use so an existing one is reused; a null
            // text effect, as for groups, adds nothing.
            if ((Boolean) sourceShape.fetchShapeAttr(574)) {
                zzy7 textEffect = buildTextEffect(shape);
                if (textEffect != null) {
                    if (props.zzZQn() == null) {
                        props.zzX54(new zzWCO());
                    }
                    props.zzZQn().zzX54(textEffect);
                }
            }
        }

        // A new extension list holds only the background entry, whose XML comes from the static
        // table under the same URI.
        if (withBackground) {
            ExtensionList shapeExtensions = new ExtensionList<>();
            String extUri = "{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}";
            shapeExtensions.put(extUri, new zzY18(extUri, extensionXml.get(extUri)));
            shape.getShapeBinding().zz1t(shapeExtensions);
        }

        // Copies the source's zzZvg value to the binding only when it is true.
        if (sourceShape.zzVVk().zzZvg())
            shape.getShapeBinding().zz0Y(sourceShape.zzVVk().zzZvg());

        zz00.zzVUs(shape);
        return shape;
    }

    /**
     * For a type 20 line with exactly two vertices, toggles a flip bit when the first vertex's
     * coordinate exceeds the second's. For example, flip 0 with vertices[0].zzSx above
     * vertices[1].zzSx gives 2; if flip already had bit 2, it is cleared to 0. Other shapes keep
     * their flip.
     */
    private int resolveFlip() {
        zzZAt[] vertices = (zzZAt[]) sourceShape.fetchShapeAttr(325);
        if (sourceShape.getShapeType() == 20 && vertices != null && vertices.length == 2) {
            // for line shape, we need to change the flip orientation if needed
            boolean isVerticalFlip = (sourceShape.getFlipOrientation() & 2) > 0;
            boolean isHorizontalFlip = (sourceShape.getFlipOrientation() & 1) > 0;

            int flipOrientation = sourceShape.getFlipOrientation();

            if (vertices[0].zzSx().zzXx4() > vertices[1].zzSx().zzXx4())
                flipOrientation = isVerticalFlip ? flipOrientation & ~2
                        : flipOrientation | 2;
            if (vertices[0].zze3().zzXx4() > vertices[1].zze3().zzXx4())
                flipOrientation = isHorizontalFlip ? flipOrientation & ~1
                        : flipOrientation | 1;

            return flipOrientation;
        }

        return sourceShape.getFlipOrientation();
    }

    /**
     * Adds shadow and extrusion only to a zzWNl binding and never for type 75; either builder may
     * return null, and that null is passed on as it is.
     */
    private void addGroupExtensions(ShapeBase shape) {
        zzWNl dmlShape = MapUtil.castOrNull(shape.getShapeBinding(), zzWNl.class);
        if (dmlShape == null || sourceShape.getShapeType() == 75)
            return;

        ((zzWNl) shape.getShapeBinding()).zzX54(buildShadow());
        ((zzWNl) shape.getShapeBinding()).zzX54(buildExtrusion());
    }

    /**
     * Top and bottom fall back to 0 when missing or negative, so an explicit 0 stays. Left and
     * right also fall back when exactly 0, to 0 for inline shapes or 9 otherwise; a floating shape
     * with left 0 ends with 9.
     */
    private static void applyInsets(ShapeProperties4 attributes, Shape shape) {
        if (!attributes.contains(901) || shape.getDistanceTop() < 0.0)
            shape.setDistanceTop(0.0);
        if (!attributes.contains(903) || shape.getDistanceBottom() < 0.0)
            shape.setDistanceBottom(0.0);
        if (!attributes.contains(900) || shape.getDistanceLeft() <= 0.0)
            shape.setDistanceLeft(attributes.isInline() ? 0.0 : 9.0);
        if (!attributes.contains(902) || shape.getDistanceRight() <= 0.0)
            shape.setDistanceRight(attributes.isInline() ? 0.0 : 9.0);
    }

    /**
     * Builds the text-body binding: one of two node pairs depending on the shape kind, the effect
     * flags, the name item, optional data info, the 772 value and body properties.
     */
    private zzWNl buildTextBody() throws Exception {
        zzWNl shapeBinding = new zzWNl(8);
        int shapeType = sourceShape.getShapeType();

        shapeBinding.zzX54(zz00.zzZ92(sourceShape));
        zzTU englishNode;
        zzXnq isoNode;

        boolean bodyGeometryEnabled = true;
        // Lines (type 20) and zzZp shapes other than types 120 and 177 use the zzZGW/zzY6k pair
        // and receive an empty zzJD instead of full body properties.
        if ((sourceShape.zzZp() &&
                shapeType != 120 &&
                shapeType != 177) ||
                shapeType == 20) {
            englishNode = new zzZGW();
            isoNode = new zzY6k();
            bodyGeometryEnabled = false;
        } else {
            englishNode = new zzWxS();
            zzYnV builder = new zzYnV();
            // The builder flag is true for type 202 and for WordArt shapes.
            builder.zzWbj(
                    sourceShape.getShapeType() == 202 || sourceShape.isWordArt());
            isoNode = builder;
        }

        // Effect flags are filled on the iso node before it is attached to the English node.
        applyShapeEffects(sourceShape, isoNode.zzYGX());
        englishNode.zzX54(isoNode);
        englishNode.zzY5k(new zzZj7(sourceShape.getId(), sourceShape.getName()));

        // Data info is attached only when the id has text.
        String dataId = (String) sourceShape.fetchShapeAttr(898);
        if (StringUtils.hasText(dataId)) {
            zzVWB info = new zzVWB();
            info.setId(dataId);
            info.zzXjg((String) sourceShape.fetchShapeAttr(909));
            info.zzVUC((String) sourceShape.fetchShapeAttr(4120));
            englishNode.zzVR4().zzX54(info);
        }
        shapeBinding.zzX54(englishNode);

        // Reads 772 from the source shape, not from the copy whose missing 772 was defaulted to 1
        // in buildShape.
        shapeBinding.zzYQu((Integer) sourceShape.fetchShapeAttr(772));
        shapeBinding.zzY5k(
                bodyGeometryEnabled ? buildBodyProperties()
                        : new zzJD());
        return shapeBinding;
    }

    /**
     * Builds the picture binding: preset geometry from the shape type, a name item with
     * description from attribute 4103, effect flags, and the fill from zzWjW with arguments 3 and
     * true.
     */
    private zzZCt buildPictureProperties() throws Exception {
        zzZCt shapeBinding = new zzZCt();
        shapeBinding.zzX54(
                zzYvq.zzWhu(zzYYY.zzXLe(sourceShape.getShapeType())));
        zzYBQ rule = new zzYBQ();
        String name = getShapeName(sourceShape);
        zzZj7 nameItem = new zzZj7(sourceShape.getId(), name);
        nameItem.setDescription((String) sourceShape.fetchShapeAttr(4103));
        rule.zzY5k(nameItem);

        zzZEQ effects = new zzZEQ();
        applyShapeEffects(sourceShape, effects.zzYGX());
        rule.zzX54(effects);
        shapeBinding.zzX54(rule);

        shapeBinding.zzX54((zzp1) zzWjW.zzX54(this, 3, true));
        // When zzZmx is false, an extension list is created if absent and a picture-options entry
        // with its flag set false is stored under its URI through zzYFZ.
        if (!sourceShape.zzZmx()) {
            if (!shapeBinding.zzXem().zzwo().hasExtensions()) {
                shapeBinding.zzXem().zzwo().setExtensions(new ExtensionList<>());
            }
            zzY18 pictureOptionsExt = new zzY18(
                    "{28A0092B-C50C-407E-A947-70E740481C1C}", null);
            pictureOptionsExt.zzVPc(false);
            shapeBinding.zzXem().zzwo().getExtensions()
                    .zzYFZ(pictureOptionsExt.getUri(), pictureOptionsExt);
        }
        return shapeBinding;
    }

    /**
     * Splits the shape's text on '\n' and appends one paragraph per line, each holding a single
     * run. The same format, paragraph-break and run property objects are passed to every
     * paragraph.
     */
    private void addWordArtText(Shape shape) throws Exception {
        ParagraphFormat3 format = new ParagraphFormat3();
        // Fixed spacing: explicit before and after values with the automatic spacing flags turned
        // off.
        format.zzZcF(94);
        format.zzX6u(0);
        format.setSpaceBeforeAuto(false);
        format.zzWp8(0);
        format.setSpaceAfterAuto(false);

        format.setAlignment(
                zzWjW.zzGO((Integer) sourceShape.fetchShapeAttr(194)));
        RunProperties paragraphProps = new RunProperties();
        // The shadow outline, when present, goes on both the paragraph break properties and the
        // run properties.
        zzZtg paragraphOutline = buildShadow();
        if (paragraphOutline != null)
            paragraphProps.set(840, paragraphOutline);

        RunProperties runProps = new RunProperties();
        if (sourceShape.getAttributes().contains(197))
            runProps.setName((String) sourceShape.fetchShapeAttr(197));

        // Attribute 195 is a 16.16 fixed-point value, so dividing by 65536 gives points (for
        // example 36 × 65536 gives 36.0) before MapUtil.toHalfPoints converts it.
        int fontSize = MapUtil.toHalfPoints(((Integer) sourceShape.fetchShapeAttr(195)).intValue() / 65536.0);
        // A size of 2 or less on a shape whose name contains "PowerPlusWaterMarkObject"
        // is raised to 72.
        if (fontSize <= 2 && sourceShape.getName().contains("PowerPlusWaterMarkObject"))
            fontSize = 72;
        // The same size is passed both to zzYSx and to setSize.
        runProps.zzYSx(fontSize);
        runProps.setSize(fontSize);

        if ((Boolean) sourceShape.fetchShapeAttr(574)) {
            zzy7 textEffect = buildTextEffect(shape);
            runProps.set(815, textEffect);
        }

        // The outline from zzWjW is used only when attribute 508 is set and there is no shadow
        // outline, so the two never both fill key 825 and 840 from one source.
        if ((Boolean) sourceShape.fetchShapeAttr(508) && paragraphOutline == null)
            runProps.set(825, zzWjW.zzY5k(this, shape));

        zzWTO textFill = zzWjW.zzX54(this, shape);
        // A fill whose zzXkM is 3 is left off the run.
        if (textFill != null && textFill.zzXkM() != 3)
            runProps.set(830, textFill);

        // Each boolean attribute turns on one run property: 252 sets underline 1, and 255, 250 and
        // 251 set keys 80, 60 and 70 to ON.
        if ((Boolean) sourceShape.fetchShapeAttr(252))
            runProps.setUnderline(1);
        if ((Boolean) sourceShape.fetchShapeAttr(255))
            runProps.set(80, AttributeResolver.ON);
        if ((Boolean) sourceShape.fetchShapeAttr(250))
            runProps.set(60, AttributeResolver.ON);

        if ((Boolean) sourceShape.fetchShapeAttr(251))
            runProps.set(70, AttributeResolver.ON);
        if (paragraphOutline != null)
            runProps.set(840, paragraphOutline);

        String text = (String) sourceShape.fetchShapeAttr(192);
        // Each piece of the split becomes its own paragraph, so text with two '\n' yields three
        // paragraphs.
        String[] lines = zz0D.zzXWz(text, '\n');
        for (int i = 0; i < lines.length; i++) {
            Paragraph paragraph = new Paragraph(sourceShape.getDocument());
            paragraph.setParagraphBreakRunPr(paragraphProps);
            paragraph.setParagraphAttrs(format);
            Run run = new Run(sourceShape.getDocument(), lines[i], runProps);
            paragraph.getRuns().add(run);
            shape.appendChild(paragraph);
        }
    }

    /**
     * Returns null for groups. Otherwise derives the effect angle and distance from the 517/518
     * offset pair and picks a preset or a custom effect, then gives the raw values to zz00.
     * Offsets 3 and 4 give atan2 ≈ 53.13 degrees and magnitude |3 / cos| = |3 / 0.6| = 5.
     */
    private zzy7 buildTextEffect(Shape shape) {
        if (sourceShape.isGroup())
            return null;
        int effectXOffset = (Integer) sourceShape.fetchShapeAttr(517);
        int effectYOffset = (Integer) sourceShape.fetchShapeAttr(518);
        double direction = Math.atan2(effectYOffset, effectXOffset);
        double degrees = NumberUtil.toDegrees(direction);
        double angle = NumberUtil.normalizeAngle(degrees);
        FontData2 effectAngle = FontData2.fromDegrees(angle);

        double magnitude = Math.abs(effectXOffset / Math.cos(direction));
        ColorValue2 colorValue = ((Shape) sourceShape).zzZws();
        double alphaInt = (Integer) sourceShape.fetchShapeAttr(516);
        // Alpha and the scale, skew and gear values are 16.16 fixed-point numbers, so 32768
        // becomes 0.5.
        double alpha = (alphaInt / 65536.0);

        double scaleX = (Integer) sourceShape.fetchShapeAttr(521) / 65536.0;
        double scaleY = (Integer) sourceShape.fetchShapeAttr(524) / 65536.0;

        double skewXValue = (Integer) sourceShape.fetchShapeAttr(522) / 65536.0;
        // The skew ratio becomes an angle by arctangent, so a ratio of 1.0 gives 45 degrees.
        double skewX = Math.atan(skewXValue);
        double skewYValue = (Integer) sourceShape.fetchShapeAttr(523) / 65536.0;
        double skewY = Math.atan(skewYValue);

        double effectXGear = (Integer) sourceShape.fetchShapeAttr(528) / 65536.0;
        double effectYGear = (Integer) sourceShape.fetchShapeAttr(529) / 65536.0;

        int effectXOffset2 = (Integer) sourceShape.fetchShapeAttr(525);
        int effectYOffset2 = (Integer) sourceShape.fetchShapeAttr(526);
        // The two gear values are packed into one long and classed by zzWjW.zzWEO; classes 6 and 8
        // matter below.
        int quadrant = zzWjW.zzWEO(PointFactory.pack((float) effectXGear, (float) effectYGear));

        int shadowType = (Integer) sourceShape.fetchShapeAttr(512);
        boolean isParallelEffect = shadowType == 1;
        // Type 5 counts as beveled only when attribute 268 is present, and type 2 counts only with
        // offsets exactly 0 and -16 and quadrant 6 or 8.
        boolean isBeveledEffect = shadowType == 5
                ? sourceShape.getAttributes().contains(268)
                : false;
        boolean isDrawingShadow = shadowType == 2
                && effectXOffset2 == 0 && effectYOffset2 == -16
                && (quadrant == 6 || quadrant == 8);
        zzy7 textEffect;

        // Preset effects are used only for non-WordArt shapes. The type defaults to 4, becomes 8
        // or 9 for shadow type 5 by the sign of the direction, and 2/6 or 3/7 for type 2 by the
        // sign of scaleY in quadrant 6 or 8.
        if ((isParallelEffect || isBeveledEffect || isDrawingShadow) && !wordArt) {
            zzWDl preset = new zzWDl();
            int effectType = 4;
            if (shadowType == 5)
                effectType = direction > 0 ? 8 : 9;
            else if (shadowType == 2) {
                if (quadrant == 6)
                    effectType = scaleY > 0 ? 2 : 6;
                else if (quadrant == 8)
                    effectType = scaleY > 0 ? 3 : 7;
            }

            preset.zzXkp(effectType);
            preset.zzZGo(effectAngle);
            preset.zzVSO(zz03.zzW7s(magnitude));
            preset.zzX54(ColorValue.fromArgb(alpha,
                    colorValue.getRed(), colorValue.getGreen(), colorValue.getBlue()));
            textEffect = preset;
        } else {
            // The custom effect carries scale, skew and alignment as well as angle and distance,
            // none of which the preset path keeps.
            zzXde effect = new zzXde();
            effect.zzZGo(effectAngle);
            effect.zzVSO(zz03.zzW7s(magnitude));
            effect.zzZvW(scaleX);
            effect.zzYgz(scaleY);
            effect.zzZzw(FontData2.fromDegrees(NumberUtil.toDegrees(skewX)));
            effect.zzVZT(FontData2.fromDegrees(NumberUtil.toDegrees(skewY)));
            effect.setAlignment(quadrant);
            effect.zzWlo(0.0);
            // WordArt inverts the alpha, so 0.25 becomes 0.75; other shapes keep it.
            effect.zzX54(ColorValue.fromArgb(wordArt ? 1.0 - alpha : alpha,
                    colorValue.getRed(), colorValue.getGreen(), colorValue.getBlue()));
            textEffect = effect;
        }

        // Runs on both paths, so the shape gets the raw effect values whichever effect type was
        // built.
        zz00.zzX54(shape, shadowType, effectXGear, effectYGear, scaleX,
                skewYValue, skewXValue, scaleY, magnitude, effectAngle);
        return textEffect;
    }

    /**
     * Returns null when attribute 700 is false; otherwise builds an outline from the fill colour,
     * zzXJq, the fill type and the clamped angle.
     */
    private zzZtg buildShadow() {
        if (!(Boolean) sourceShape.fetchShapeAttr(700))
            return null;

        zzZtg outline = new zzZtg(false);
        Color color = sourceShape.getFillColor();
        // Colour channels are masked to 0–255; alpha is scaled to 0–1, so 255 becomes 1.0.
        ColorValue colorValue = ColorValue.fromArgb((color.getAlpha() & 0xFF) / 255.0,
                color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF);
        // When zzXJq is empty, the fill colour is used for both colours.
        if (ColorValue2.areEqual(sourceShape.zzXJq(), ColorValue2.EMPTY))
            outline.zzZFw(colorValue);
        else
            outline.zzZFw(zzXrI.zz3A(sourceShape.zzXJq()));
        // The fill colour is always the second colour, whatever happened to the first.
        outline.zzVUq(colorValue);
        outline.zzY7P(getFillType());
        outline.zzRn(getClampedAngle());
        return outline;
    }

    /**
     * Checks in order: above zzW6k.zzWmr(9600) returns zzWmr(36) - 27000, above zzWmr(288) returns
     * zzWmr(288), below 27000 returns 0, and otherwise 27000 is subtracted, so 30000 gives 3000 if
     * it falls below both thresholds.
     */
    private double getClampedAngle() {
        int maxAngleValue = zzW6k.zzWmr(9600);

        int crop = sourceShape.zzXYx();
        if (crop > maxAngleValue)
            return zzW6k.zzWmr(36) - 27000;
        if (crop > zzW6k.zzWmr(288))
            return zzW6k.zzWmr(288);
        else if (crop < 27000)
            return 0.0;
        return crop - 27000;
    }

    /**
     * The first test that matches wins: zz4f gives 2, zzZyN equal to 1 gives 3, positive zzYVV
     * gives 1, else 0.
     */
    private int getFillType() {
        if (sourceShape.zz4f())
            return 2;
        else if (sourceShape.zzZyN() == 1)
            return 3;
        else if (sourceShape.zzYVV() > 0)
            return 1;
        return 0;
    }

    /**
     * Also returns null when extrusion is disabled. Otherwise sets the anchor index, an optional
     * 3D rotation and a preset with direction.
     */
    private zzYoi buildExtrusion() { // not for groups!
        if (sourceShape.isGroup() || !sourceShape.getExtrusionEnabled())
            return null;

        zzYoi box = new zzYoi(false);
        zzWnq borders = new zzWnq();
        box.zzX54(borders);
        // getAnchorIndex yields 0–17, using the upper nine values when zzXEH is false.
        borders.zzZtD(getAnchorIndex());

        ShapeProperties4 attributes = sourceShape.getAttributes();
        // Rotation is read only when attribute 705 or 704 is present.
        if (attributes.contains(705)
                || attributes.contains(704)) {
            // The top angle is inverted and the left is not, so 30 degrees becomes 330 for top but
            // stays 30 for left.
            double top = toRotationUnits(sourceShape.zznz(), true);
            double left = toRotationUnits(sourceShape.zzZzn(), false);

            // The 3D rotation is added only when at least one of the two angles fails NumberUtil.isZero.
            if (!(NumberUtil.isZero(top) && NumberUtil.isZero(left))) {
                zzYka threeDimensional = new zzYka();
                threeDimensional.zzZyR(new FontData2(top));
                threeDimensional.zzXAt(new FontData2(left));
                threeDimensional.zzXWz(new FontData2(0.0));
                borders.zzX54(threeDimensional);
            }
        }

        // A preset is used only when the skew, percent and rotation values all form a known
        // combination and a direction matched; otherwise preset 0 with direction 4 is used.
        int anchorIdx = findDirectionIndex();
        zzRo preset = new zzRo();
        if (isValidExtrusion() && anchorIdx != 9) {
            preset.zzY8b(mapPreset(anchorIdx));
            preset.setDirection(lookupDirection(anchorIdx));
        } else {
            preset.zzY8b(0);
            preset.setDirection(4);
        }

        box.zzX54(preset);
        return box;
    }

    /**
     * Each of the three values must be one of its three listed constants. Skew 10000, percents
     * 44000 and rotation 24000 pass; changing any one to another number fails.
     */
    private boolean isValidExtrusion() {
        final int skew = sourceShape.zzX4C();
        final int rotation = sourceShape.zzTI();
        final int percents = sourceShape.zzZzf();

        if (skew != 4000 && skew != 10000 && skew != 20000)
            return false;
        if (percents != 52000 && percents != 44000 && percents != 38000)
            return false;
        if (rotation != 14000 && rotation != 24000 && rotation != 38000)
            return false;

        return true;
    }

    /**
     * Dispatches on the same skew value isValidExtrusion checked; its one call site runs only
     * after that check.
     */
    private int mapPreset(int inputValue) {
        int skew = sourceShape.zzX4C();
        switch (skew) {
            case 4000:
                return mapPreset4000(inputValue);
            case 10000:
                return mapPreset10000(inputValue);
            case 20000:
                return mapPreset20000(inputValue);
            default:
                return 0;
        }
    }

    /**
     * Groups indices 0 and 8, the odd indices, 2 and 6, and 4; index 3 gives 6. Indices outside
     * 0–8 give 0.
     */
    private static int mapPreset10000(int value) {
        switch (value) {
            case 0:
            case 8:
                return 5;
            case 1:
            case 3:
            case 5:
            case 7:
                return 6;
            case 2:
            case 6:
                return 7;
            case 4:
                return 4;
        }
        return 0;
    }

    /**
     * Same grouping as mapPreset10000 with values 1, 2, 3 and 0.
     */
    private static int mapPreset20000(int value) {
        switch (value) {
            case 0:
            case 8:
                return 1;
            case 1:
            case 3:
            case 5:
            case 7:
                return 2;
            case 2:
            case 6:
                return 3;
            case 4:
                return 0;
        }
        return 0;
    }

    /**
     * Same grouping with values 9, 10, 11 and 8.
     */
    private static int mapPreset4000(int value) {
        switch (value) {
            case 0:
            case 8:
                return 9;
            case 1:
            case 3:
            case 5:
            case 7:
                return 10;
            case 2:
            case 6:
                return 11;
            case 4:
                return 8;
        }
        return 0;
    }

    /**
     * Keys 0–8 all have entries, so the default 4 applies only to other keys.
     */
    private static int lookupDirection(int anchorIndex) {
        if (!directionMap.containsKey(anchorIndex))
            return 4;
        return directionMap.get(anchorIndex).getDirection();
    }

    /**
     * Components are 16.16 fixed point, so -50000 becomes about -0.763 and 10000 about 0.153.
     */
    private static zzWdI createDirectionEntry(int direction, int xu, int yu, int zu) {
        zzWzh value = new zzWzh(xu / 65536.0, yu / 65536.0, zu / 65536.0);
        return new zzWdI(direction, value);
    }

    /**
     * Builds a vector from zzP0 and zzWsn (each divided by 65536) with the same z value as every
     * table entry, and tests each entry with NumberUtil.isZero on zzJQ().zzYFZ(matrix).zzQO(). No
     * early exit, so if several entries match, the last one in HashMap iteration order wins.
     */
    private int findDirectionIndex() {
        zzWzh matrix = new zzWzh(sourceShape.zzP0() / 65536.0, sourceShape.zzWsn() / 65536.0,
                10000 / 65536.0);
        // 9 means no matching direction
        int anchorIndex = 9;

        Iterator<Map.Entry<Integer, zzWdI>> it = directionMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, zzWdI> pair = it.next();
            if (NumberUtil.isZero(pair.getValue().zzJQ().zzYFZ(matrix).zzQO())) {
                anchorIndex = (Integer) pair.getKey();
            }
        }

        return anchorIndex;
    }

    /**
     * Values beyond ±90 degrees in fixed point give 0. Otherwise the angle is normalized, inverted
     * when positive if requested, and scaled by 60000: 30 × 65536 with invert gives 330 × 60000 =
     * 19,800,000.
     */
    private static double toRotationUnits(int degrees, boolean invert) {
        if ((degrees > MapUtil.toFixedPoint(90.0)) || (degrees < MapUtil.toFixedPoint(-90.0)))
            return 0.0;
        double num = NumberUtil.normalizeAngle((double) degrees / 65536);
        if (invert && num > 0)
            num = 360.0 - num;
        return num * 60000.0;
    }

    /**
     * zzWEO results 0–8 map to the same index when zzXEH is true and to index + 9 when false; any
     * other result is treated like 2. Result 5 with zzXEH false gives 14.
     */
    private int getAnchorIndex() {
        long val = PointFactory.pack((float) (sourceShape.zzZbf() / 65536.0),
                (float) (sourceShape.zzXEJ() / 65536.0));
        boolean protectText = sourceShape.zzXEH();

        int index = 0;
        switch (zzWjW.zzWEO(val)) {
            case 0:
                index = protectText ? 0 : 9;
                break;
            case 1:
                index = protectText ? 1 : 10;
                break;
            case 2:
                index = protectText ? 2 : 11;
                break;
            case 3:
                index = protectText ? 3 : 12;
                break;
            case 4:
                index = protectText ? 4 : 13;
                break;
            case 5:
                index = protectText ? 5 : 14;
                break;
            case 6:
                index = protectText ? 6 : 15;
                break;
            case 7:
                index = protectText ? 7 : 16;
                break;
            case 8:
                index = protectText ? 8 : 17;
                break;
            default:
                index = protectText ? 2 : 11;
                break;
        }

        return index;
    }

    /**
     * Fills body properties from attributes 129–136, then 189, the diagram data and attribute 190.
     * WordArt then overrides several of them and adds preset, extrusion and shadow.
     */
    private zzJD buildBodyProperties() throws Exception {
        zzJD shapeBinding = new zzJD();
        zzYxA props = shapeBinding.zzWLW().zzYJn();
        props.zzv8(new FontData2(0.0));
        props.zzXce(
                zzWjW.zzWQK((Integer) sourceShape.fetchShapeAttr(136)));
        props.zzW4G((Integer) sourceShape.fetchShapeAttr(133));
        props.zzwX((Integer) sourceShape.fetchShapeAttr(129));
        props.zzXZv((Integer) sourceShape.fetchShapeAttr(130));
        props.zzVQj((Integer) sourceShape.fetchShapeAttr(131));
        props.zzZt9((Integer) sourceShape.fetchShapeAttr(132));
        props.zzWk4(
                zzWjW.zzZ8G((Integer) sourceShape.fetchShapeAttr(135)));
        props.zzV3(false);

        Object value = sourceShape.getDirectShapeAttr(189);
        // A missing direct attribute 189 counts as true.
        props.zzZ4x(value == null || (Boolean) value);

        // Runs after the 189 value, so readable diagram data overrides it. A ZipException leaves
        // the earlier value; other exceptions propagate.
        try {
            applyDiagramData(props);
        } catch (ZipException e) {
            // unreadable diagram data is ignored
        }

        if ((Boolean) sourceShape.fetchShapeAttr(190))
            props.zzX54(new zzWzY());
        else
            props.zzX54(new zzrl());

        // WordArt forces zzZ4x false whatever was set above and adds a zzWzY whatever attribute
        // 190 chose.
        if (sourceShape.isWordArt()) {
            props.zzZ4x(false);
            props.zzZrH(true);
            props.zzX54(new zzWzY());
            props.zzW6b(1);

            int shapeTypeVal = sourceShape.getShapeType();

            // Five shape types also get zzWgN(true).
            if (shapeTypeVal == 31
                    || shapeTypeVal == 144
                    || shapeTypeVal == 145
                    || shapeTypeVal == 146
                    || shapeTypeVal == 147)
                props.zzWgN(true);

            zzXoe box = new zzXoe();
            // Unlisted shape types give preset 0.
            box.zzZZB(mapShapeTypeToPreset(sourceShape.getShapeType()));
            props.zzX54(box);

            zz00.zzX54(sourceShape, box.zzZkL());

            // buildShadow also runs inside addWordArtText, so the same shadow settings appear both
            // here and on the WordArt runs.
            zzYoi box1 = buildExtrusion();
            if (box1 != null)
                props.zzX54(box1);

            zzZtg outline = buildShadow();
            if (outline != null)
                props.zzX54(outline);
        }

        return shapeBinding;
    }

    /**
     * The picture binding is built before the new shape; the type is forced to 75. Unlike
     * applyInsets, only negative insets are reset to 0 and no default of 9 is used.
     */
    private ShapeBase buildImageShape(byte[] imageBytes) throws Exception {
        sourceShape.getMarkupLanguage();
        zzZCt shapeBinding = buildPictureProperties();
        Shape shape = new Shape(sourceShape.getDocument(), (byte) 0);
        shape.setAttributes((ShapeProperties4) sourceShape.getAttributes().cloneAttributes());
        shape.setRunProperties((RunProperties) sourceShape.getRunProperties().deepClone());
        shape.setShapeType(75);

        if (shape.getDistanceTop() < 0.0)
            shape.setDistanceTop(0.0);
        if (shape.getDistanceBottom() < 0.0)
            shape.setDistanceBottom(0.0);
        if (shape.getDistanceLeft() < 0.0)
            shape.setDistanceLeft(0.0);
        if (shape.getDistanceRight() < 0.0)
            shape.setDistanceRight(0.0);

        shape.setShapeBinding(shapeBinding);
        // Must come before copyBounds, which reads these bytes for image size and padding.
        shape.getImageData().setImageBytes(imageBytes);
        copyBounds(sourceShape, shape);

        return shape;
    }

    /**
     * When direct attribute 958 is true, it is set false and the document is refreshed before
     * rendering, then set true again afterwards.
     */
    private byte[] renderShapeBytes() throws Exception {
        boolean isAutomatic = false;
        Object val = sourceShape.getDirectShapeAttr(958);
        if (val != null && ((Boolean) val))
            isAutomatic = true;
        if (isAutomatic) {
            setRenderingFlag(false);
        }
        byte[] dataBytes = zzWjW.zzX54(sourceShape.getShapeRenderer(), renderContext);
        if (isAutomatic) {
            setRenderingFlag(true);
        }
        return dataBytes;
    }

    /**
     * Only a Document instance has zzur called after the attribute changes.
     */
    private void setRenderingFlag(boolean flag) {
        sourceShape.setShapeAttr(958, flag);
        if (sourceShape.getDocument() instanceof Document) {
            ((Document) sourceShape.getDocument()).zzur();
        }
    }

    /**
     * Opens attribute 781's bytes as a package, reads the part at the fixed path, moves the reader
     * through four named elements in order, and passes the parsed zzWNl's zzZAe().zz5j() to props.
     * Missing data or a missing part changes nothing.
     */
    private void applyDiagramData(zzYxA props) throws Exception {
        byte[] diagramData = (byte[]) sourceShape.getAttributes().get(781);

        if (diagramData != null) {
            zzX6K stream = new zzX6K(diagramData);
            zzWNU diagramPackage = new zzWNU(stream);
            zzX8H part = diagramPackage.zzmZ("/drs/e2oDoc.xml");

            if (part != null) {
                zzY9B reader = zzfq.zzZyR(part);
                reader.zzWxr().zzXm("e2oholder");
                reader.zzWxr().zzXm("graphic");
                reader.zzWxr().zzXm("graphicData");
                reader.zzWxr().zzXm("wsp");

                props.zzZ4x(((zzWNl) zzXfb.zzpp(reader).zzL()).zzZAe().zz5j());
            }
        }
    }

    /**
     * Sets default flags by shape kind: type 75 sets 3 and 8 plus attributes 123 and 125, lines
     * and zzZp shapes set 9 (or 8 for 120/177), listed types set nothing, and others set 8 plus
     * either 9 and 13 for WordArt or attribute 125. The common attributes then run after these
     * defaults.
     */
    static void applyShapeEffects(ShapeBase shape, zzZev flags) {
        int type = shape.getShapeType();
        if (type == 75) {
            flags.zzYUZ(3, true);
            flags.zzYUZ(8, true);
            applyEffectAttr(shape, 123, flags);
            applyEffectAttr(shape, 125, flags);
        } else if (shape.zzZp() || (type == 20)) {
            if (type != 120 && type != 177)
                flags.zzYUZ(9, true);
            else
                flags.zzYUZ(8, true);
        } else {
            switch (type) {
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case -1:
                case 178:
                case 179:
                case 180:
                case 181:
                case 85:
                case 86:
                case 87:
                case 88:
                    break;
                default:
                    flags.zzYUZ(8, true);
                    if (shape.isWordArt()) {
                        flags.zzYUZ(9, true);
                        flags.zzYUZ(13, true);
                    } else {
                        applyEffectAttr(shape, 125, flags);
                    }

                    break;
            }
        }
        applyEffectAttr(shape, 126, flags);
        applyEffectAttr(shape, 828, flags);

        applyEffectAttr(shape, 124, flags);
        applyEffectAttr(shape, 119, flags);
        applyEffectAttr(shape, 120, flags);
        applyEffectAttr(shape, 127, flags);
        applyEffectAttr(shape, 118, flags);
        applyEffectAttr(shape, 121, flags);
        applyEffectAttr(shape, 122, flags);
    }

    /**
     * Only direct attributes count; when the attribute is absent the flag is left untouched.
     * zzWci.zzWCu maps the attribute to its flag index.
     */
    private static void applyEffectAttr(ShapeBase shape, int attr, zzZev flags) {
        Object value = shape.getDirectShapeAttr(attr);
        if (value != null) {
            flags.zzYUZ(zzWci.zzWCu(attr), (Boolean) value);
        }
    }

    /**
     * Unnamed shapes get the type name plus id, so an unnamed type 5 with id 7 gives
     * ShapeType.toString(5) + " 7"; type -1 uses the group kind instead.
     */
    static String getShapeName(ShapeBase shape) {
        String name = shape.getName();
        if (StringUtils.hasText(name))
            return name;
        else if (shape.getShapeType() != -1)
            return ShapeType.toString(shape.getShapeType()) + " " + shape.getId();
        // Reached only for type -1, which is cast to GroupShape.
        int groupKind = ((GroupShape) shape).zzZlX();
        return zzWjW.toString(groupKind) + " " + shape.getId();
    }

    /**
     * Several type pairs share a preset; unlisted types return 0.
     */
    private static int mapShapeTypeToPreset(int shapeType) {
        switch (shapeType) {
            case 24:
            case 136:
                return 2;
            case 25:
            case 137:
                return 3;
            case 26:
            case 138:
                return 4;
            case 27:
            case 30:
            case 175:
                return 41;
            case 28:
            case 156:
                return 22;
            case 29:
            case 148:
                return 14;
            case 31:
            case 144:
                return 10;
            case 139:
                return 5;
            case 140:
                return 6;
            case 141:
                return 7;
            case 142:
                return 8;
            case 143:
                return 9;
            case 145:
                return 11;
            case 146:
                return 12;
            case 147:
                return 13;
            case 149:
                return 15;
            case 150:
                return 16;
            case 151:
                return 17;
            case 152:
                return 18;
            case 153:
                return 19;
            case 154:
                return 40;
            case 155:
                return 21;
            case 157:
                return 23;
            case 158:
                return 24;
            case 159:
                return 25;
            case 160:
                return 26;
            case 161:
                return 27;
            case 162:
                return 28;
            case 163:
                return 29;
            case 164:
                return 30;
            case 165:
                return 31;
            case 166:
                return 32;
            case 167:
                return 33;
            case 168:
                return 34;
            case 169:
                return 35;
            case 170:
                return 36;
            case 171:
                return 37;
            case 172:
                return 38;
            case 173:
                return 39;
            case 174:
                return 20;
        }
        return 0;
    }

    /**
     * Rotation attribute 4 is 16.16 fixed point, rounded to degrees. At 90 or 270, width and
     * height swap and the box shifts: width 100, height 40 gives delta -30, so left moves by +30
     * and top by -30.
     */
    private static void copyBounds(ShapeBase shape, Shape result) throws Exception {

        double height = shape.getHeight();
        double width = shape.getWidth();
        Object rotationAttr = shape.getAttributes().get(4);

        int rotation = 0;
        if (rotationAttr != null)
            rotation = MapUtil.round(((Integer) rotationAttr).intValue() / 65536.0);

        if ((rotation == 90) || (rotation == 270)) {
            double delta = (height - width) / 2.0f;
            result.setLeft(result.getLeft() - delta);
            result.setTop(result.getTop() + delta);
            double temp = width;
            width = height;
            height = temp;
        }

        // When the check passes, the size comes from the image itself, and floating, non-202
        // shapes with alignment 0 are re-centred: a 120-point image on a 100-point shape moves
        // left by 10.
        boolean nonOverlapping = isNonOverlapping(shape.getDocument());
        if (nonOverlapping) {
            ImageInfo2 imageInfo = ImageUtil.readImageInfo(result.getImageData().getImageBytes());
            if (!(shape.isInline() || (shape.getShapeType() == 202))) {
                if (shape.getHorizontalAlignment() == 0) {
                    double x = result.getLeft() - (imageInfo.getWidthPoints() - width) / 2.0f;
                    result.setLeft(x);
                }
                if (shape.getVerticalAlignment() == 0) {
                    double y = result.getTop() - (imageInfo.getHeightPoints() - height) / 2.0f;
                    result.setTop(y);
                }
            }

            width = imageInfo.getWidthPoints();
            height = imageInfo.getHeightPoints();
        }

        result.zzVVk().zzws(width, false);
        result.zzVVk().zzZyR(height, false);
        // Padding is used only when the image was not resized to its own dimensions.
        if (!nonOverlapping) {
            // adjust margins of the image if it does not fit the shape
            adjustImagePadding(result);
        }
    }

    // false when there are several top-level shapes and any of them does not allow overlapping
    private static boolean isNonOverlapping(DocumentBase document) {
        // Collects shapes (type 18) and group shapes (type 17) at any depth and counts only
        // top-level ones, so a single top-level shape always returns true.
        NodeCollection shapeNodes = document.getChildNodes(18, true);
        NodeCollection groupShapeNodes = document.getChildNodes(17, true);

        ArrayList allShapes = shapeNodes.zzWby();
        zzWdy.zzX54(allShapes, groupShapeNodes.zzWby());
        boolean disallowsOverlapping = false;
        int shapesCount = 0;
        for (Node node : (ArrayList<Node>) allShapes) {
            ShapeBase shape = MapUtil.castOrNull(node, ShapeBase.class);
            if (shape.isTopLevel()) {
                disallowsOverlapping = disallowsOverlapping || !shape.getAllowOverlap();
                shapesCount++;
            }
        }

        return !(shapesCount > 1 && disallowsOverlapping);
    }

    /**
     * Crops the image evenly when its pixel size exceeds the shape's. A 210-pixel image on a
     * 200-pixel shape gives delta 10, with 5/210 ≈ 0.024 on each side; delta 11 splits into 5 and
     * 6. A smaller image is not touched.
     */
    private static void adjustImagePadding(Shape shape) throws Exception {
        zzZCt binding = MapUtil.castOrNull(shape.getShapeBinding(), zzZCt.class);
        if (binding == null)
            return;

        zzWlT box = binding.zzXem().zzXlh();

        ImageInfo2 info = ImageUtil.readImageInfo(shape.getImageData().getImageBytes());
        int scaledWidth = MapUtil.round(ConvertUtil.pointToPixel(shape.getWidth()));
        int delta = info.getPixelWidth() - scaledWidth;
        if (delta > 0) {
            int leftShift = delta / 2;
            double leftMargin = (double) leftShift / info.getPixelWidth();
            box.zzLR(leftMargin);
            double rightMargin = (double) (delta - leftShift) / info.getPixelWidth();
            box.zzZbw(rightMargin);
        }

        int scaledHeight = MapUtil.round(ConvertUtil.pointToPixel(shape.getHeight()));
        delta = info.getPixelHeight() - scaledHeight;
        if (delta > 0) {
            int topShift = delta / 2;
            double topMargin = (double) topShift / info.getPixelHeight();
            box.zzYFv(topMargin);
            double bottomMargin = (double) (delta - topShift) / info.getPixelHeight();
            box.zzXil(bottomMargin);
        }
    }

    @Override
    public final ShapeBase zzXgT() {
        // Gives zzWjW helpers the source shape this converter reads.
        return sourceShape;
    }

    /**
     * Set by the constructor; buildShape adds the background extension when it is true.
     */
    private boolean withBackground;

    @Override
    public final boolean zzWHq() {
        return withBackground;
    }

    /**
     * Gets the flag that indicates whether this shape is WordArt.
     */
    @Override
    public final boolean isWordArt() {
        return wordArt;
    }

    @Override
    public final boolean zz04() {
        // Returns the hidden flag passed at construction; the converter itself does not read it.
        return isHidden;
    }
}
