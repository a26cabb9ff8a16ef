/*
 * Builds a new Shape from a source shape. copyShape puts cloned attributes and run properties on a
 * fresh Shape, then takes geometry, outline, fill and the decorative flag from the source's
 * DmlShape binding, appends the source's children through deepClone, and carries over any image
 * bytes. Geometry follows one of two paths. Kinds that ShapeTypeMapper treats as custom geometry
 * get segment and vertex data built on a 21600-based frame. Preset kinds get their type set, and
 * their adjustment attributes from 327 upward come from the static defaults table or from the
 * binding's guide values. Every helper reads and writes the shared resultShape field, so the
 * helpers need copyShape to have created it, and one instance builds one copy at a time.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.SolidFill2;

final class ShapeCopier
{
    /**
     * Shape under construction. Each copyShape call assigns and returns it, and the next call
     * replaces it.
     */
    private Shape resultShape;
    // Default adjustment values per shape type, in the 21600-unit shape coordinate space.
    private static IntKeyMap<int[]> geometryValues;

    /**
     * Keys are shape kinds as produced by ShapeTypeMapper. A kind with no entry gets no adjustment
     * attributes. For a kind with an entry, the array length sets how many attributes, counted
     * from 327, the helpers may write.
     */
    static
    {
        ShapeCopier.geometryValues = new IntKeyMap<int[]>();
        ShapeCopier.geometryValues.put(52, new int[] { -1800, 0, -3600, 0, -3600, 0, -1800 });
        ShapeCopier.geometryValues.put(46, new int[] { -1800, 0, -3600, 0, -3600, 0, -1800 });
        ShapeCopier.geometryValues.put(190, new int[] { 1350 });
        ShapeCopier.geometryValues.put(192, new int[] { 1350 });
        ShapeCopier.geometryValues.put(200, new int[] { 1350 });
        ShapeCopier.geometryValues.put(197, new int[] { 1350 });
        ShapeCopier.geometryValues.put(49, new int[] { -1800, 0, -3600, 0, -3600, 0, -1800 });
        ShapeCopier.geometryValues.put(43, new int[] { -1800, 0, -3600, 0, -3600, 0, -1800 });
        ShapeCopier.geometryValues.put(55, new int[] { 10800 });
        ShapeCopier.geometryValues.put(106, new int[] { 6300, 24300 });
        ShapeCopier.geometryValues.put(38, new int[] { 10800 });
        ShapeCopier.geometryValues.put(39, new int[] { 10800, 10800 });
        ShapeCopier.geometryValues.put(40, new int[] { 10800, 10800, 10800 });
        ShapeCopier.geometryValues.put(105, new int[] { 10800, 18900, 16200 });
        ShapeCopier.geometryValues.put(103, new int[] { 10800, 18900, 5400 });
        ShapeCopier.geometryValues.put(102, new int[] { 10800, 18900, 16200 });
        ShapeCopier.geometryValues.put(104, new int[] { 10800, 18900, 5400 });
        ShapeCopier.geometryValues.put(188, new int[] { 1350 });
        ShapeCopier.geometryValues.put(67, new int[] { 10800 });
        ShapeCopier.geometryValues.put(80, new int[] { 14035, 0, 16200 });
        ShapeCopier.geometryValues.put(65, new int[] { 18000 });
        ShapeCopier.geometryValues.put(15, new int[] { 10800 });
        ShapeCopier.geometryValues.put(66, new int[] { 10800 });
        ShapeCopier.geometryValues.put(77, new int[] { 7565, 0, 5400 });
        ShapeCopier.geometryValues.put(69, new int[] { 10800 });
        ShapeCopier.geometryValues.put(81, new int[] { 5603, 0, 5400 });
        ShapeCopier.geometryValues.put(57, new int[] { 4050 });
        ShapeCopier.geometryValues.put(94, new int[] { 10800 });
        ShapeCopier.geometryValues.put(53, new int[] { 0, 3600 });
        ShapeCopier.geometryValues.put(54, new int[] { 0, 18000 });
        ShapeCopier.geometryValues.put(13, new int[] { 10800 });
        ShapeCopier.geometryValues.put(78, new int[] { 14035, 0, 16200 });
        ShapeCopier.geometryValues.put(58, new int[] { 2700 });
        ShapeCopier.geometryValues.put(93, new int[] { 10800 });
        ShapeCopier.geometryValues.put(68, new int[] { 10800 });
        ShapeCopier.geometryValues.put(79, new int[] { 7565, 0, 5400 });
        ShapeCopier.geometryValues.put(70, new int[] { 0, 10800 });
        ShapeCopier.geometryValues.put(82, new int[] { 5603, 0, 5400 });
        ShapeCopier.geometryValues.put(64, new int[] { 2700 });
        ShapeCopier.geometryValues.put(63, new int[] { 6300, 24300 });
        ShapeCopier.geometryValues.put(61, new int[] { 6300, 24300 });
        ShapeCopier.geometryValues.put(62, new int[] { 6300, 24300 });
        ShapeCopier.geometryValues.put(2, new int[] { 16668 });
        ShapeCopier.geometryValues.put(34, new int[] { 10800 });
    }

    /**
     * Returns a new Shape in the source's document. The order matters: the result must exist
     * before applyShapeStyle writes to it, and the strip visitor runs only after the children are
     * appended.
     */
    final Shape copyShape(final Shape source, final boolean has) throws Exception {
        if (source.getShapeBinding().getShapeKind() != 0 && source.getShapeBinding().getShapeKind() != 1) {
            source.getShapeBinding().getShapeKind();
        }
        // The same cloned attribute object becomes the result's attributes and is also the
        // argument in the first-child copyAttribute call below.
        final ShapeProperties4 attr = source.getAttributes();
        final ShapeProperties4 attributes = (ShapeProperties4)attr.cloneAttributes();
        this.resultShape = new Shape(source.getDocument());
        this.resultShape.setAttributes(attributes);
        final RunProperties rpr = source.getRunProperties();
        this.resultShape.setRunProperties((RunProperties)rpr.cloneProperties());
        // Text info is read from the result's cloned run properties. Only the first child of its
        // container is examined, and only when its node type is 18, the type this code casts to
        // Shape.
        final ShapeTextInfo shapeTextInfo = this.resultShape.getRunProperties().getTextInfo();
        if (shapeTextInfo != null && shapeTextInfo.getContainerNode() != null) {
            final Node frontNode = shapeTextInfo.getContainerNode().getFirstChild();
            if (frontNode != null && frontNode.getNodeType() == 18) {
            	((Shape)frontNode).getAttributes().copyAttribute(attributes, 781);
            }
        }
        // Style and geometry are applied before any child is appended.
        this.applyShapeStyle(source);
        for (final Node child : (NodeCollection<Node>)source.getChildNodes(0, false)) {
            this.resultShape.appendChild(child.deepClone(true));
        }
        // Runs on the result once its children are in place.
        this.resultShape.accept(new PropertyStripVisitor());
        // Image bytes are carried over only when present. Picture bindings store them under
        // attribute 4102 and every other binding under 4110.
        if (source.getImageData().getImageBytes() != null) {
            final int blipId = (source.getShapeBinding() instanceof PictureShape) ? 4102 : 4110;
            this.resultShape.setShapeAttr(blipId, source.getImageData().getImageBytes());
        }
        return this.resultShape;
    }
    
    /**
     * The source binding is cast to DmlShape, so a binding of any other class throws
     * ClassCastException. Width and height start at 21600 and change only for the extended custom
     * kinds.
     */
    private void applyShapeStyle(final Shape source) throws Exception {
        final DmlShape shapeBinding = (DmlShape)source.getShapeBinding();
        double width = 21600.0;
        double height = 21600.0;
        final DocumentContext2 context = new DocumentContext2(source.getDocument(), new RenderingSettings());
        PropertySet properties = shapeBinding.getPropertySet();
        // A missing property set is replaced by an empty one so that DrawingState receives a
        // non-null value.
        if (properties == null) {
            properties = new PropertySet();
        }
        final DrawingState state = new DrawingState(shapeBinding, context, properties);
        int shapeKind = ShapeTypeMapper.toShapeType(shapeBinding.getGeometry().getPresetId());
        // Kind 1 becomes 202 when the source has text offsets, and the remapped kind then decides
        // which branch below runs.
        if (source.hasTextOffsets() && shapeKind == 1) {
            shapeKind = 202;
        }
        if (ShapeTypeMapper.isCustomGeometry(shapeKind)) {
            double ratio = 0.0;
            // For kinds 203 to 209 the longer side is stretched so that the frame follows the
            // shape's aspect. Width 200 and height 100 give a ratio of 43200, so width becomes
            // 43200 and height stays 21600. Width 100 and height 200 give 10800, so height is
            // recomputed as 43200. Equal sides, or a zero on either side, leave both at 21600.
            if (isExtendedShapeType(shapeKind)) {
                ratio = ratioTo21600(shapeBinding.getShapeWidth(), shapeBinding.getShapeHeight());
                if (!NumberUtil.areEqual(ratio, 21600.0)) {
                    if (ratio > 21600.0) {
                        width = ratio;
                    }
                    else {
                        height = ratioTo21600(shapeBinding.getShapeHeight(), shapeBinding.getShapeWidth());
                    }
                }
            }
            final PageLayout2 layout = new PageLayout2(width, height, shapeBinding.getOutline(), shapeBinding.getFill(), state, shapeBinding.getGeometry().getGuides());
            final ShapeGeometryBuilder2 geometry = new ShapeGeometryBuilder2(source, layout);
            // Attributes 326 and 325 take the built segment and vertex data. Attributes 4127 and
            // 4128 take the same frame width and height the layout was built with, rounded to
            // whole units.
            this.resultShape.setShapeAttr(326, geometry.getSegmentData());
            this.resultShape.setShapeAttr(325, geometry.getVertexData());
            this.resultShape.setShapeAttr(4127, (int)MathUtil.round(width));
            this.resultShape.setShapeAttr(4128, (int)MathUtil.round(height));
        }
        else {
            // The type must be set before the adjustments are applied, because
            // applyDiagonalAdjustments reads it back with getShapeType.
            this.resultShape.setShapeType(shapeKind);
            this.applyAdjustmentsByType(shapeKind, shapeBinding.getGeometry().getGuides());
            this.markSpecialShape(shapeKind);
        }
        // The resolved outline width is truncated to int for attribute 459. The colour goes to 448
        // only when safeCast yields a SolidFill2 for the resolved outline fill.
        if (shapeBinding.getOutline() != null) {
            final CharacterProperties outline = shapeBinding.getOutline().resolve(state, false);
            if (outline != null) {
                this.resultShape.setShapeAttr(459, (int)outline.getWidth());
                final SolidFill2 sf = MapUtil.safeCast(outline.getFill(), SolidFill2.class);
                if (sf != null) {
                    this.resultShape.setShapeAttr(448, sf.getColorValue());
                }
            }
        }
        // The decorative flag is only ever set to true here, so a non-decorative source leaves the
        // result's own setting untouched.
        if (shapeBinding.isDecorative()) {
            this.resultShape.getShapeInfo().setDecorative(shapeBinding.isDecorative());
        }
        // Fill type 0 is skipped, so no fill colour attribute is written for it.
        if (shapeBinding.getFill() != null && shapeBinding.getFill().getFillType() != 0) {
            this.resultShape.setShapeAttr(385, shapeBinding.getFill().resolveColor(state));
        }
    }
    
    /**
     * True only for kinds 203 through 209, the custom kinds whose frame is stretched to the
     * shape's aspect.
     */
    private static boolean isExtendedShapeType(final int shapeKind) {
        switch (shapeKind) {
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Scales value1 over value2 so that equal inputs give 21600; for example, 3 and 2 give 32400.
     * A zero divisor returns 21600, the same result as a square, instead of dividing by zero.
     */
    private static double ratioTo21600(final double value1, final double value2) {
        if (NumberUtil.isZero(value2)) {
            return 21600.0;
        }
        return value1 / value2 * 21600.0;
    }
    
    /**
     * Kinds missing from the table return before the switch, so no helper receives a null array.
     * Kind 2 scales its guide by the coordinate width, 34 converts its first guide, 66 to 69
     * depend on orientation, and 102 to 105 use the diagonal rules. Every other kind in the table
     * goes through applyRotationAdjustments.
     */
    private void applyAdjustmentsByType(final int shapeKind, final LayoutGuides shapeGuides) {
        final int[] binding = ShapeCopier.geometryValues.get(shapeKind);
        if (binding == null) {
            return;
        }
        switch (shapeKind) {
            case 2: {
                this.applyScaledAdjustments(binding, shapeGuides);
                break;
            }
            case 34: {
                this.applyFirstAdjustment(binding, shapeGuides);
                break;
            }
            case 66:
            case 67:
            case 68:
            case 69: {
                // Orientation is flipped for 66 and 69, and values are mirrored around 21600 only
                // for 68.
                this.applyAngleAdjustments(binding, shapeKind != 67 && shapeKind != 68, shapeKind == 68);
                break;
            }
            case 102:
            case 103:
            case 104:
            case 105: {
                this.applyDiagonalAdjustments(binding, shapeGuides);
                break;
            }
            default: {
                this.applyRotationAdjustments(binding);
                break;
            }
        }
    }
    
    /**
     * Each value goes to attribute 327 plus its index. The base value is kept when exactly one of
     * "wider than tall" and oppositeX holds; otherwise it is reduced by
     * NodeTypeChecker.computeOffset. With oppositeY the value becomes 21600 minus itself, so 10800
     * stays 10800 and 5400 becomes 16200.
     */
    private void applyAngleAdjustments(final int[] baseValues, final boolean oppositeX, final boolean oppositeY) {
        boolean length = this.resultShape.getWidth() > this.resultShape.getHeight();
        if (oppositeX) {
            length = !length;
        }
        for (int i = 0; i < baseValues.length; ++i) {
            int value = length ? baseValues[i] : (baseValues[i] - NodeTypeChecker.computeOffset(this.resultShape.getWidth(), this.resultShape.getHeight(), baseValues[i]));
            if (oppositeY) {
                value = 21600 - value;
            }
            this.resultShape.setShapeAttr(i + 327, value);
        }
    }
    
    /**
     * Zero entries are skipped, so a default of {14035, 0, 16200} writes only attributes 327 and
     * 329. The height-to-width quotient, truncated to int, picks the formula. When it is 1 the
     * base is written unchanged; otherwise the value is 21600 minus the base times the quotient.
     * With width 100 and height 300, a base of 1350 becomes 21600 - 4050 = 17550.
     */
    private void applyRotationAdjustments(final int[] baseValues) {
        for (int i = 0; i < baseValues.length; ++i) {
            if (baseValues[i] != 0) {
                int ratio = (int)(this.resultShape.getHeight() / this.resultShape.getWidth());
                if (ratio != 1) {
                    ratio = (int)(21600.0 - baseValues[i] * (this.resultShape.getHeight() / this.resultShape.getWidth()));
                }
                else {
                    ratio = baseValues[i] * ratio;
                }
                this.resultShape.setShapeAttr(i + 327, ratio);
            }
        }
    }
    
    /**
     * Used for kind 2. Each guide is read as a fraction of 50000 and turned into a fraction of
     * 65536 by a left shift of 15 and a division by 50000. The result is then applied to the
     * coordinate-size width. For example, 50000 becomes 32768, half of 65536, so a coordinate
     * width of 21600 gives 10800. The shift stays within int range only for values below 65536.
     */
    private void applyScaledAdjustments(final int[] baseValues, final LayoutGuides shapeGuides) {
        int[] guideValues = readValues(baseValues.length, shapeGuides);
        // When the guide count does not fit the table, the table's first default stands in: 16668
        // becomes 10923, about one sixth of the coordinate width.
        if (guideValues.length == 0) {
            guideValues = new int[] { baseValues[0] };
        }
        for (int i = 0; i < baseValues.length; ++i) {
            final int shifted = guideValues[i] << 15;
            final int scaled = shifted / 50000;
            final int adjustment = scaled;
            final int adjustmentCopy = scaled;
            final int pixels = MapUtil.roundToInt(adjustment / 65536.0 * this.resultShape.getShapeInfo().getCoordSizeWidth());
            this.resultShape.setShapeAttr(i + 327, pixels);
        }
    }
    
    /**
     * Used for kind 34. The first guide is multiplied by 0.216 (21600/100000), so 25000 becomes
     * 5400. The attribute is written only when the result differs from the table default, so
     * 50000, which gives 10800, writes nothing. Without matching guides nothing is written at all.
     */
    private void applyFirstAdjustment(final int[] baseValues, final LayoutGuides shapeGuides) {
        final int[] guideValues = readValues(baseValues.length, shapeGuides);
        if (guideValues.length == 0) {
            return;
        }
        final int value = MapUtil.roundToInt(guideValues[0] * 0.216);
        if (value != baseValues[0]) {
            this.resultShape.setShapeAttr(327, value);
        }
    }
    
    /**
     * Used for kinds 102 to 105, with the kind read back from the result shape. aspect is the
     * shorter side over the longer one, so it is at most 1, and exactly 1 for equal sides. Guides
     * are used only when readValues returns one value per table entry; otherwise the table
     * defaults are scaled using 1 - aspect. Each value is rounded into attribute 327 plus its
     * index.
     */
    private void applyDiagonalAdjustments(final int[] baseValues, final LayoutGuides shapeGuides) {
        final boolean wide = this.resultShape.getWidth() > this.resultShape.getHeight();
        final boolean isType102 = this.resultShape.getShapeType() == 102;
        final boolean isType103 = this.resultShape.getShapeType() == 103;
        final boolean isType104 = this.resultShape.getShapeType() == 104;
        final boolean isType105 = this.resultShape.getShapeType() == 105;
        double aspect = wide ? (this.resultShape.getHeight() / this.resultShape.getWidth()) : (this.resultShape.getWidth() / this.resultShape.getHeight());
        final double inverseAspect = 1.0 - aspect;
        final int[] readValues = readValues(baseValues.length, shapeGuides);
        final boolean useGuides = readValues.length == baseValues.length;
        for (int i = 0; i < baseValues.length; ++i) {
            double value;
            if (useGuides) {
                value = computeAngleValue(isType102, isType103, isType104, isType105, wide, i, readValues, aspect);
            }
            else {
                value = computeAdjustedValue(isType102, isType103, isType104, isType105, baseValues, i, wide, inverseAspect);
            }
            this.resultShape.setShapeAttr(i + 327, (int)MathUtil.round(value));
        }
    }
    
    /**
     * Returns value × (1 + factor). For kind 104 at width 200 and height 100, inverseAspect is
     * 0.5. Index 0 gives 10800 × 1.5 = 16200, index 1 gives 18900 + 18900 × 0.5 / 7 = 20250, and
     * index 2 gets no factor and stays 5400.
     */
    private static double computeAdjustedValue(final boolean isType102, final boolean isType103, final boolean isType104, final boolean isType105, final int[] values, final int index, final boolean wide, final double inverseAspect) {
        final double value = values[index];
        final double factor = computeFactor(index, (wide && (isType104 || isType105)) || (!wide && (isType102 || isType103)), (isType102 && wide) || (isType105 && !wide), (isType103 && wide) || (isType104 && !wide), inverseAspect);
        return value + value * factor;
    }
    
    /**
     * The first matching case wins. Index 0 gets 1 and index 1 gets 1/7 when useFirstPair holds.
     * Index 2 gets 1/3 under useThird, or else -1 under invertThird. Every other case gets 0. The
     * chosen factor is multiplied by scale.
     */
    private static double computeFactor(final int index, final boolean useFirstPair, final boolean useThird, final boolean invertThird, final double scale) {
        double factor = 0.0;
        if (index == 0 && useFirstPair) {
            factor = 1.0;
        }
        else if (index == 1 && useFirstPair) {
            factor = 0.14285714285714285;
        }
        else if (index == 2 && useThird) {
            factor = 0.3333333333333333;
        }
        else if (index == 2 && invertThird) {
            factor = -1.0;
        }
        return scale * factor;
    }
    
    /**
     * fullScale is 1 for a wide 102 or 103 and for a tall 104 or 105. In those cases indexes 0 and
     * 1 use the full factor and index 2 uses aspect; in all other cases it is the reverse.
     * Example: kind 102, wide, aspect 0.5, guides {50000, 25000, 25000}. Index 0 gives 21600 -
     * 5400 = 16200, index 1 gives 21600 + 25000 × 0.108 = 24300, and index 2 gives 21600 - 2700 =
     * 18900.
     */
    private static double computeAngleValue(final boolean isType102, final boolean isType103, final boolean isType104, final boolean isType105, final boolean wide, final int index, final int[] values, final double aspect) {
        double result = 21600.0;
        final int fullScale = ((!isType102 && !isType103) || !wide) ? (((!isType104 && !isType105) || wide) ? 0 : 1) : 1;
        switch (index) {
            case 0: {
                final double full = 1.0;
                final double second = values[1];
                result = 21600.0 - second * 0.216 * ((fullScale != 0) ? full : aspect);
                break;
            }
            case 1: {
                final double full = 1.0;
                final double difference = values[0] - values[1];
                result = 21600.0 + difference * 0.108 * ((fullScale != 0) ? full : aspect);
                break;
            }
            case 2: {
                final double full = 1.0;
                final double third = values[2];
                final double scaled = third * ((fullScale == 0) ? full : aspect) * 0.216;
                // Kinds 102 and 105 measure index 2 back from 21600, while 103 and 104 use the
                // scaled value directly. Any index above 2 keeps 21600.
                if (!isType102 && !isType105) {
                    result = scaled;
                    break;
                }
                result = 21600.0 - scaled;
                break;
            }
        }
        return result;
    }
    
    /**
     * Returns an empty array unless the first guide list holds exactly twice count entries.
     * Otherwise it evaluates the second half of the list, entries count to 2×count-1, and
     * truncates each result to int. Entries based on the default stay at 0, and each entry is cast
     * to NamedStyleRef.
     */
    private static int[] readValues(final int count, final LayoutGuides shapeGuides) {
        if (shapeGuides.getFirstGuides().size() != count << 1) {
            return new int[0];
        }
        final int[] values = new int[count];
        for (int i = 0; i < count && count + i <= shapeGuides.getFirstGuides().size(); ++i) {
            final NamedStyleRef namedStyleRef = (NamedStyleRef)shapeGuides.getFirstGuides().get(count + i);
            if (!namedStyleRef.isBasedOnDefault()) {
                values[i] = (int)namedStyleRef.getStyleData().evaluate(shapeGuides);
            }
        }
        return values;
    }
    
    /**
     * Kinds 85 to 88, 185 and 186 get attribute 443 set to true; all other kinds are left as they
     * are.
     */
    private void markSpecialShape(final int shapeKind) {
        switch (shapeKind) {
            case 85:
            case 86:
            case 87:
            case 88:
            case 185:
            case 186: {
                this.resultShape.setShapeAttr(443, Boolean.TRUE);
                break;
            }
        }
    }
}
