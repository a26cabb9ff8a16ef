/*
 * Produces a laid-out copy of a diagram shape. layout copies the input with copyShape, and all
 * further work happens on the copy. Each text item of the copy gets a fill resolved from the
 * node's style and palette, and a primary link is copied from the style's extensions. The geometry
 * transform's rotation and bounds are then rewritten. The layout URN, looked up in knownLayouts,
 * and the document's right-to-left flag decide which rules apply, and theme defaults are cached in
 * defaultFill after first use.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class SmartArtShapeBuilder {
    /**
     * Owner taken from the layout state; supplies the document checked by isRightToLeft and the
     * theme provider used for default font and color.
     */
    private LayoutContext3 document;
    /**
     * Gives access to the color map for style lookups and to the host's document properties, color
     * styles and style sheet.
     */
    private LayoutContext2 context;

    public SmartArtShapeBuilder(LayoutState2 state, RenderOwner owner) {
        this.document = state.getOwner();
        this.context = new LayoutContext2(state, owner);
    }

    /**
     * Changes are made on the copy returned by copyShape, so the caller receives them only through
     * the result.
     */
    public final DmlShape layout(DmlShape shape) throws Exception {
        DmlShape result = (DmlShape) shape.copyShape(true, null);
        layoutNode(result);
        return result;
    }

    private void layoutNode(DmlShape node) throws Exception {
        BodyHolder info = node.getGeometry();
        if (info == null) {
            return;
        }

        // Order matters: fill first, then the extension link, then rotation and bounds; a node
        // without geometry is skipped by the return above.
        applyFill(node.getGeometry(), node.getProperties(), node.getDataKey());
        applyExtensionStyle(node);
        normalizeRotation(node);
    }

    private void applyExtensionStyle(DmlShape node) {
        DataKey dataKey = node.getDataKey();

        if (dataKey == null) {
            return;
        }

        // The style is found by data key and then resolved to its base; a null at either step
        // leaves the node untouched.
        ElementStyle source = context.getColorMap().findStyle(dataKey);

        if (source == null) {
            return;
        }

        source = this.context.getColorMap().resolveBase(source);

        if (source == null) {
            return;
        }

        if (source.hasExtensions()) {
            // Only the first extension whose text frame has a primary link is used; shape
            // properties and the named object are created on demand to hold it.
            for (String extensionKey : source.getExtensions().getKeys()) {
                ShapeProperties5 extension = (ShapeProperties5) source.getExtensions().get(extensionKey);

                if (extension.getTextFrame().getPrimaryLink() != null) {
                    if (node.getShapeProperties() == null) {
                        node.setShapeProperties(new KindFourNode());
                    }

                    if (node.getShapeProperties().getNamedObject() == null) {
                        node.getShapeProperties().setNamedObject(new NamedObjectInfo());
                    }

                    node.getShapeProperties().getNamedObject().setPrimaryLink(extension.getTextFrame().getPrimaryLink());
                    break;
                }
            }
        }
    }

    /**
     * In a right-to-left document, identical source and target transforms get a full pass through
     * applyRotation. A zero or matching target angle is replaced by the negated source angle, and
     * any other target is left alone. Left-to-right documents only get bounds widening, after a
     * possible rotation reset.
     */
    private void normalizeRotation(DmlShape node) throws Exception {
        ShapeTransform3 sourceTransform = node.getFillFormat();
        ShapeTransform3 targetTransform = node.getGeometry().getTransform();
        double sourceAngle = NumberUtil.toRadians(sourceTransform.getRotation().toDegrees());
        double targetAngle = NumberUtil.toRadians(targetTransform.getRotation().toDegrees());

        if (isRightToLeft()) {
            if (targetTransform.isSameAs(sourceTransform)) {
                applyRotation(node, sourceAngle);
            } else if (NumberUtil.isZero(targetAngle)) {
                targetTransform.setRotation(Angle.fromDegrees(-sourceAngle));
            } else if (NumberUtil.areClose(sourceAngle, targetAngle)) {
                targetTransform.setRotation(Angle.fromDegrees(-sourceAngle));
            }
        } else {
            // With both angles close to 180 and flip orientation 2, the target rotation is reset
            // to a default Angle before widening.
            if (NumberUtil.areClose(sourceAngle, 180) && NumberUtil.areClose(targetAngle, 180) && sourceTransform.getFlipOrientation() == 2) {
                targetTransform.setRotation(new Angle());
            }

            applyBounds(node, targetTransform);
        }
    }

    private void applyRotation(DmlShape node, double baseAngle) {
        ShapeTransform3 transform = node.getGeometry().getTransform();
        // Ordinal comparison of the layout URN; for these two layouts the rotation is forced to 0
        // and bounds are computed without rotating.
        boolean balance = StringFormatter.equals(this.context.getHost().getDocumentProperties().getLayoutUrn(), "urn:microsoft.com/office/officeart/2005/8/layout/balance1", StringComparison2.ORDINAL) || StringFormatter.equals(this.context.getHost().getDocumentProperties().getLayoutUrn(), "urn:microsoft.com/office/officeart/2005/8/layout/hList2", StringComparison2.ORDINAL);
        ElementStyle style = this.context.getColorMap().findStyle(node.getDataKey());
        double nodeAngle = 0;
        // The stored value is divided by 60000; example: 5400000 gives 90, and with baseAngle 0
        // the rotation becomes 90. A missing style or value leaves nodeAngle at 0.
        Object tmp = readProperty(style, 14);

        if (tmp != null) {
            // stored in 60000ths of a degree
            nodeAngle = (int) tmp / 60000.0;
        }

        double i = balance ? 0.0 : nodeAngle - baseAngle;
        transform.setRotation(Angle.fromDegrees(i));
        // Bounds come from the source transform, not the one just rotated, and are widened by
        // layout before being written back.
        RectF bounds = alignBounds(node, computeBounds(node.getLine(), node.getFillFormat(), !balance));
        copyBounds(transform, bounds);
    }

    /**
     * The matrix translates by the offset and, when applyRotation is set, rotates by the angle
     * about the center. The resolved style is mapped through this matrix. Width and height are set
     * on the export state before resolveStyle is called.
     */
    private static RectF computeBounds(ExportState context, ShapeTransform3 transform, boolean applyRotation) {
        Matrix3 matrix = new Matrix3();
        matrix.translate((float) transform.getOffsetX(), (float) transform.getOffsetY(), 1);

        if (applyRotation) {
            matrix.rotate((float) transform.getRotation().toDegrees(), transform.getCenter(), 1);
        }

        context.getSettings().setSize(transform.getWidth(), transform.getHeight());
        return MapUtil.transform(context.resolveStyle(), matrix);
    }

    private void applyBounds(DmlShape node, ShapeTransform3 transform) {
        RectF newBounds = alignBounds(node, transform.getBounds());
        copyBounds(transform, newBounds);
    }

    private RectF alignBounds(DmlShape node, RectF bounds) {
        // Indices 0 to 6 widen the bounds by 1% of their width, placed by the first sequence
        // item's alignment, so that item must exist; any other index keeps the bounds.
        switch (knownLayouts.indexOf(this.context.getHost().getDocumentProperties().getLayoutUrn())) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                ElementSequence item = node.getGeometry().getSequence().getItems().get(0);

                // Alignment 0 keeps the left edge, 2 keeps the right edge, and anything else
                // splits the growth across both sides.
                switch (item.getCharProps().getAlignment()) {
                    case 0:
                        return extendRight(bounds);
                    case 2:
                        return extendLeft(bounds);

                    default:
                        return extendCenter(bounds);
                }
            }
            default: {
                return bounds;
            }
        }
    }

    /**
     * Example: left 10, width 200 gives offset 2, so left becomes 8 and width 202, keeping the
     * right edge at 210.
     */
    private static RectF extendLeft(RectF bounds) {
        float offset = bounds.getWidth() * 0.01f;
        return new RectF(bounds.getLeft() - offset, bounds.getTop(), bounds.getWidth() + offset, bounds.getHeight());
    }

    private static RectF extendRight(RectF bounds) {
        float offset = bounds.getWidth() * 0.01f;
        return new RectF(bounds.getLeft(), bounds.getTop(), bounds.getWidth() + offset, bounds.getHeight());
    }

    /**
     * Example: left 10, width 200 gives left 9 and width 202, moving each edge out by 1.
     */
    private static RectF extendCenter(RectF bounds) {
        float offset = bounds.getWidth() * 0.01f;
        return new RectF(bounds.getLeft() - offset / 2, bounds.getTop(), bounds.getWidth() + offset, bounds.getHeight());
    }

    /**
     * Replaces both position and size of the target.
     */
    private static void copyBounds(ShapeTransform3 target, RectF bounds) {
        target.setOffsetX(bounds.getLeft());
        target.setOffsetY(bounds.getTop());
        target.setWidth(bounds.getWidth());
        target.setHeight(bounds.getHeight());
    }

    private boolean isRightToLeft() throws Exception {
        Document document = MapUtil.cast(this.document.getDocument(), Document.class);
        // A null cast result counts as left-to-right.
        return document != null && document.getBuiltInDocumentProperties().isRightToLeft();
    }

    /**
     * Positions matter: alignBounds uses indices 0 to 6, while mapAlternateStyle uses 7, 8, 9 and
     * 10, so reordering entries changes which layouts get which rule.
     */
    private static final KeywordTable knownLayouts = new KeywordTable("urn:microsoft.com/office/officeart/2005/8/layout/hList9", "urn:microsoft.com/office/officeart/2008/layout/AlternatingHexagons", "urn:microsoft.com/office/officeart/2005/8/layout/radial3", "urn:microsoft.com/office/officeart/2005/8/layout/hList2", "urn:microsoft.com/office/officeart/2005/8/layout/default", "urn:microsoft.com/office/officeart/2011/layout/RadialPictureList", "urn:diagrams.loki3.com/VaryingWidthList", "urn:microsoft.com/office/officeart/2011/layout/InterconnectedBlockProcess", "urn:microsoft.com/office/officeart/2009/3/layout/OpposingIdeas", "urn:microsoft.com/office/officeart/2005/8/layout/pyramid1", "urn:microsoft.com/office/officeart/2005/8/layout/pyramid3");

    private void applyFill(BodyHolder sp, PropertySet properties, DataKey dataKey) throws Exception {
        if (sp == null) {
            return;
        }

        // One formatting object is resolved per node and shared into every item of the body's
        // sequence.
        FormattingProperties fill = resolveFill(properties, dataKey);

        for (ElementSequence item : sp.getSequence().getItems()) {

            ElementSequence run = item;

            run.getCharProps().getFormatting().shareProperties(fill);
        }
    }

    /**
     * Without a paint, the cached default object itself is returned. With one, a fresh object
     * copies the default and then takes its own fill, so the cache never holds a node's color.
     */
    private FormattingProperties resolveFill(PropertySet properties, DataKey dataKey) throws Exception {
        ColorValue paint = resolveFillPaint(properties, dataKey);

        if (paint == null) {
            return defaultFillShape();
        }

        FormattingProperties fill = new FormattingProperties();
        fill.shareProperties(defaultFillShape());
        fill.setFill(new ShadingReference(paint));
        return fill;
    }

    /**
     * Order of lookup: a remapped palette's color style, then its style sheet entry; otherwise the
     * palette's own color style, then the node's table shading. Null from all of these makes
     * resolveFill use the default.
     */
    private ColorValue resolveFillPaint(PropertySet properties, DataKey dataKey) {
        if (dataKey == null) {
            return null;
        }

        ElementStyle source = context.getColorMap().findStyle(dataKey);
        // A missing style gives a null palette here, so neither remapping nor a color style can
        // match.
        String palette = (String) readProperty(source, 2);
        String alternate = mapAlternateStyle(palette);

        if (alternate != null) {
            ColorValue paint = findStyleFill(alternate);
            return paint != null ? paint : findColorFill(alternate);
        }

        ColorValue paint = findStyleFill(palette);
        return paint != null ? paint : fillFromNode(properties);
    }

    /**
     * Null when the label is unknown or its fill list is null or empty; otherwise the first fill
     * color.
     */
    private ColorValue findStyleFill(String palette) {
        ColorStyleLabel entry;

        if ((entry = this.context.getHost().getColorStyles().find(palette)) != null && entry.getFillColors() != null && !entry.getFillColors().isEmpty()) {
            return entry.getFillColors().getItems()[0];
        }

        return null;
    }

    private ColorValue findColorFill(String palette) {
        StyleReference style;

        if ((style = this.context.getHost().getStyleSheet().findStyle(palette)) != null) {
            return fillFromNode(style.getBorderFormat());
        }

        return null;
    }

    /**
     * Null properties or missing table properties yield null.
     */
    private static ColorValue fillFromNode(PropertySet properties) {
        if (properties != null && properties.getTableProps() != null) {
            return properties.getTableProps().getShadingList();
        }

        return null;
    }

    /**
     * Example: under OpposingIdeas (index 8), "alignImgPlace1" maps to "revTx"; under pyramid1
     * (index 9) only "node1" does; other names or layouts give null.
     */
    private String mapAlternateStyle(String from) {
        switch (knownLayouts.indexOf(this.context.getHost().getDocumentProperties().getLayoutUrn())) {
            case 7:
            case 8: {
                return "alignImgPlace1".equals(from) ? "revTx" : null;
            }

            case 9:
            case 10: {
                return "node1".equals(from) ? "revTx" : null;
            }
        }

        return null;
    }

    private static Object readProperty(ElementStyle source, int property) {
        // Null when the style or its text info is missing; otherwise the item at the given index.
        return source == null || source.getTextInfo() == null ? null : source.getTextInfo().getItemList().getItem(property);
    }

    /**
     * Built lazily by defaultFillShape and reused for every later node of this builder.
     */
    private FormattingProperties defaultFill;

    /**
     * Builds the default once from the theme: a font name for the ASCII font and a theme color as
     * the fill.
     */
    private FormattingProperties defaultFillShape() throws Exception {
        if (defaultFill == null) {
            defaultFill = new FormattingProperties();
            defaultFill.setAsciiFont(new RunProperties3());
            defaultFill.getAsciiFont().setStyleName(getThemeProvider().getFontName(131073));
            if (!StringUtils.isNullOrEmpty(defaultFill.getAsciiFont().getStyleName())) {
                defaultFill.getAsciiFont().setStyleName("Calibri");
            }

            defaultFill.setFill(new ShadingReference(getThemeProvider().getThemeColor(12)));
        }

        return defaultFill;
    }

    private ThemeStyleProvider getThemeProvider() throws Exception {
        return this.document.getThemeProvider();
    }
}
