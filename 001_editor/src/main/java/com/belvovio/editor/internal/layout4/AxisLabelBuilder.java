/*
 * Builds a text-body shape for an axis label from this builder's child styles, then places it in a
 * box that counter-rotates against the label's transform. doRender looks up a key made from this
 * builder, its child-set metrics and its left position in the context's paragraph-format store,
 * and builds the layout only on a miss; the value found or stored sets visibility. draw skips the
 * store and always builds a fresh layout for drawTo. buildLabelLayout chains createLayoutNode,
 * applyLabelStyle and buildLabelBox. styleOptions, filled by collectNames, steers rotation,
 * insets, anchors, alignment and spacing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

// Lays out and styles axis labels.
class AxisLabelBuilder extends AutoSizeCommand
{
    /**
     * Starts as a fresh TextBodyProperties; only collectNames refills it, and every style and
     * rotation choice below reads it.
     */
    private TextBodyProperties styleOptions = new TextBodyProperties();

    public AxisLabelBuilder(LayoutContext2 context)
    {
        super(context);
    }

    @Override
    public final void bindTags()
    {
        // The parent's tags are bound first, then the six ids join the child set. MetricsKey and
        // the render key are both built from this set, so changing it changes the insets, the font
        // sizes and the cache identity.
        super.bindTags();

        this.getChildSet().add(22);
        this.getChildSet().add(27);
        this.getChildSet().add(20);
        this.getChildSet().add(25);
        this.getChildSet().add(33);
        this.getChildSet().add(6);
    }

    @Override
    public final void collectNames(ItemList<String> items)
    {
        this.styleOptions.read(items);
    }

    @Override
    public final void draw(IndexedListStore cells)
    {
        // A new layout is built on each draw instead of reading the stored one; when
        // createLayoutNode yields null, null is what reaches drawTo.
        DmlShape shape = buildLabelLayout();
        this.drawTo(shape, cells);
    }

    @Override
    protected final void doRender() throws Exception
    {
        super.doRender();

        // The lookup may build the whole layout as a side effect, so the first render for a given
        // key costs a full layout.
        this.setVisible(this.isLabelCached());
        this.getContext().getPosition().attachTo(this);
    }

    private boolean isLabelCached() throws Exception
    {
        // The key combines this builder, the metrics of its child set, and its left position
        // paired with a default-constructed Angle, so two requests match only when all three
        // agree.
        TripleKey key = this.createRenderRequest();

        // On a hit the stored value is returned; on a miss the layout is built now and put under
        // the key, and what put returns becomes the result.
        return this.getContext().getParagraphFormat().containsKey(key) ?
                this.getContext().getParagraphFormat().get(key) : this.getContext().getParagraphFormat()
                        .put(key, this.buildLabelLayout());
    }

    protected TripleKey createRenderRequest()
    {
        return new TripleKey(this,
                new MetricsKey(this.getChildSet()),
                DrawingSize.of(this.getLeft(), new Angle()));
    }

    private DmlShape buildLabelLayout()
    {
        // just use the inherited auto-shape methods to lay this out
        DmlShape shape = this.createLayoutNode();
        // A null node means there is nothing to lay out, so callers get null rather than an empty
        // shape.
        if (shape == null)
        {
            return null;
        }
        this.applyLabelStyle(shape);
        // getGeometry can still be null here, when the node had none and applyLabelStyle returned
        // early for lack of children; the box is then left unset.
        if (shape.getGeometry() != null)
        {
            shape.getGeometry().setTransform(this.buildLabelBox(shape));
        }
        return shape;
    }

    protected DmlShape createLayoutNode()
    {
        return this.createNode();
    }

    protected ShapeTransform3 buildLabelBox(DmlShape shape)
    {
        // The auto text rotation option decides whether the label counter-rotates, and the shape's
        // line state is what gets measured.
        return layoutRotatedLabel(shape.getLine(), shape.getTransform(), this.styleOptions.getAutoTextRotation());
    }

    /**
     * Measures the label at the transform's size and rotates the measured rectangle about the
     * transform's center by the full angle. It returns a box centered on the rotated point, whose
     * own rotation undoes the quadrant. Width and height are swapped for quarter turns, so the box
     * fits text that now runs the other way.
     */
    public static ShapeTransform3 layoutRotatedLabel(ExportState context, ShapeTransform3 transform, int autoRotation)
    {
        double autoRotationAngle = 0;

        // The quadrant tests below compare this normalized angle against bounds from 45 to 315
        // degrees.
        double angle = NumberUtil.normalizeAngle(transform.getRotation().toDegrees());
        boolean flip = false;

        // Any autoRotation other than 1 counter-rotates; with 1 the output rotation stays 0 and
        // nothing is swapped. Example: 100 degrees gives flip true and -90, and 180 gives -180
        // with no swap. Exactly 45 or 315 fall to the last branch and give 0, while exactly 135
        // and 225 give -180.
        if (autoRotation != 1)
        {
            // counter-rotate the label; quarter turns swap its width and height
            if (angle > 45 && angle < 135)
            {
                flip = true;
                autoRotationAngle = -90;
            }
            else if (angle >= 135 && angle <= 225)
            {
                flip = false;
                autoRotationAngle = -180;
            }
            else if (angle > 225 && angle < 315)
            {
                flip = true;
                autoRotationAngle = -270;
            }
            else
            {
                flip = false;
                autoRotationAngle = 0;
            }
        }

        // Width and height travel as one packed long. measureLabelBounds takes the width from the
        // low 32 bits as float bits and the height through UnitConverter.heightOf.
        long labelSize = UnitConverter.packSize((float) transform.getWidth(), (float) transform.getHeight());

        RectF metrics = measureLabelBounds(context, labelSize);

        // for correct placement, we have to apply the rotation to the layout rectangle, and
        // then apply the anchor offset based on the adjusted size
        RectF position = new RectF((float) transform.getOffsetX() + metrics.getX(),
                (float) transform.getOffsetY() + metrics.getY(),
                metrics.getWidth(), metrics.getHeight());

        // The low 32 bits of the packed center hold x as float bits; PointFactory.yOf extracts y.
        long center = transform.getCenter();
        float anchorX = Float.intBitsToFloat((int) center), anchorY = PointFactory.yOf(center);

        // rotate the points at the center
        Matrix3 rotation = new Matrix3();
        rotation.translate(-anchorX, -anchorY, 1);
        rotation.rotate((float) angle, 1);
        rotation.translate(anchorX, anchorY, 1);

        // remap the rect
        long rotatedAnchor = rotation.transform(MapUtil.packRect(position));

        // swap dimensions for quarter-turn orientations
        float width = flip ? position.getHeight() : position.getWidth();
        float height = flip ? position.getWidth() : position.getHeight();
        ShapeTransform3 anchorTransform = new ShapeTransform3();
        anchorTransform.setRotation(Angle.fromDegrees(autoRotationAngle));
        anchorTransform.setWidth(width);
        anchorTransform.setHeight(height);
        // The rotated point serves as the center. With rotatedAnchor at (100, 50) and a flipped 20
        // by 80 box, the offsets come out as 90 and 10.
        anchorTransform.setOffsetX(Float.intBitsToFloat((int) rotatedAnchor) - width / 2.0F);
        anchorTransform.setOffsetY(PointFactory.yOf(rotatedAnchor) - height / 2.0F);
        return anchorTransform;
    }

    private static RectF measureLabelBounds(ExportState context, long labelSize)
    {
        LayoutGuides formatTrace = context.getSettings();
        // Guides are rebuilt for the label size before resolveStyle, so the resolved metrics
        // reflect that size.
        formatTrace.rebuildGuides(Float.intBitsToFloat((int) labelSize), UnitConverter.heightOf(labelSize));

        // now, we have to autofit this
        RectF metrics = context.resolveStyle();
        // An empty measurement falls back to a rectangle built from a packed origin of 0 and the
        // label size.
        if (metrics.isEmpty())
        {
            metrics = new RectF(0L, labelSize);
        }
        return metrics;
    }

    protected final void applyLabelStyle(DmlShape shape)
    {
        // With no children the shape keeps whatever geometry it had and gets no text body.
        if (this.getChildren().size() == 0)
        {
            return;
        }

        MetricsKey metrics = new MetricsKey(this.getChildSet());
        ElementStyle first = this.getChildren().get(0);
        int firstLevel = this.getContext().getColorMap().levelOf(first);
        int maxLevel = this.findMaxLevel();
        // Parent-level options apply when the first child already sits at the deepest level and
        // first-level bullets are off. Otherwise the child anchor, centering and shape-alignment
        // options apply.
        boolean isForSeriesLabels = maxLevel == firstLevel && !this.styleOptions.isFirstLevelBullet();
        int alignment;

        // we'll just construct the document directly here
        BodyHolder geometry = new BodyHolder();
        // The shape's body is replaced wholesale: autofit, no wrapping, zero spacing, and insets
        // from MetricsKey values E, F, C and D for left, top, right and bottom.
        shape.setGeometry(geometry);
        geometry.setContent(new ContentCollection());
        geometry.getContent().getLayoutInfo().setAutoFit(new DefaultBase());
        geometry.getContent().getLayoutInfo().setWrapText(false);
        geometry.getContent().getLayoutInfo().setSpacing(0);
        geometry.getContent().getLayoutInfo().setCount(1);
        geometry.getContent().getLayoutInfo().setLeftInset(metrics.getValueE());
        geometry.getContent().getLayoutInfo().setTopInset(metrics.getValueF());
        geometry.getContent().getLayoutInfo().setRightInset(metrics.getValueC());
        geometry.getContent().getLayoutInfo().setBottomInset(metrics.getValueD());
        geometry.getContent().getLayoutInfo().setVerticalType(this.styleOptions.getTextDirection());
        geometry.getContent().getLayoutInfo().setCenteredHorizontally(isForSeriesLabels ?
                this.styleOptions.isHorizontalAnchorCenter() : this.styleOptions.isHorizontalChildAnchorCenter());
        geometry.getContent().getLayoutInfo().setVerticalAnchor(isForSeriesLabels ?
                this.styleOptions.getVerticalAnchor() : this.styleOptions.getVerticalChildAnchor());
        alignment = isForSeriesLabels ? this.styleOptions.getParagraphAlignLtr() :
                this.styleOptions.getShapeAlignLtr();

        for (ElementStyle style : this.getChildren())
        {
            ElementStyle element = style;

            // Children without fill info contribute no paragraphs, but they still count toward
            // firstLevel and findMaxLevel.
            if (element.getFillInfo() == null)
            {
                continue;
            }
            int level = this.getContext().getColorMap().levelOf(element);

            for (ElementSequence sequence : element.getFillInfo().getItems())
            {
                ElementSequence paragraph = sequence;
                // Only the copy is added and restyled; this method sets nothing on the source
                // paragraph.
                ElementSequence clone = paragraph.copy();
                geometry.getContent().addItem(clone);
                // Levels are made relative to the first child, plus one when first-level bullets
                // are on. With firstLevel 2, a child at level 3 gets 1 without bullets and 2 with
                // them. With bullets on, even the first child's paragraphs get level 1 and the
                // child formatting below.
                clone.getCharProps().setLevel(level - firstLevel + (this.styleOptions.isFirstLevelBullet() ? 1 : 0));
                final boolean isLevel1 = clone.getCharProps().getLevel() == 0;
                // Level-0 paragraphs take MetricsKey value A as their font size, deeper ones value
                // B.
                Hundredths fontSize = Hundredths.fromDouble(isLevel1 ? metrics.getValueA() : metrics.getValueB());

                // Measurement runs after the level is set but before the indent, bullet, alignment
                // and font size below are applied.
                this.getContext().getTextMeasure().measure(shape, clone, this.getText());

                // compute the indent, and then create a bullet character
                clone.getCharProps().setLeftIndent((int) (fontSize.getDoubleValue() * 3.5));
                clone.getCharProps().setBullet(new ListNumbering4());
                clone.getCharProps().setAlignment(alignment);

                // Level-0 paragraphs get numbering type 0 and the paragraph spacing options;
                // deeper ones get numbering type 2 with a bullet name and the child spacing
                // options.
                if (isLevel1)
                {
                    clone.getCharProps().getNumbering().setType(0);
                    clone.getCharProps().setLineSpacing(this.styleOptions.getLineSpacingParagraph());
                    clone.getCharProps().setSpaceAfter(this.styleOptions.getSpaceAfterParagraph());
                    clone.getCharProps().setSpaceBefore(new DoubleAttribute(0.0));
                }
                else
                {
                    clone.getCharProps().getNumbering().setType(2);
                    clone.getCharProps().getNumbering().setName("\u2022\u2022");
                    // The indent grows with level while the hanging amount stays one step. With
                    // font size 10 the step is about 7.3, so level 2 gets indent 14 and hanging -7
                    // after truncation.
                    double indent = fontSize.getDoubleValue() * 0.73f;
                    clone.getCharProps().setIndent((int) (indent * clone.getCharProps().getLevel()));
                    clone.getCharProps().setHanging((int) -indent);
                    clone.getCharProps().setLineSpacing(this.styleOptions.getLineSpacingChild());
                    clone.getCharProps().setSpaceAfter(this.styleOptions.getSpaceAfterChild());
                    clone.getCharProps().setSpaceBefore(new DoubleAttribute(0.0));
                }

                // ensure the size
                for (Node2 node : clone.getChildren())
                {
                    Node2 child = node;
                    child.getFormatting().setFontSize(fontSize.getDoubleValue());
                }
            }
        }
    }

    private int findMaxLevel()
    {
        // Starts at 0, so an empty child list, or one with only negative levels, yields 0.
        int maxLevel = 0;

        for (ElementStyle element : this.getChildren())
        {
            int level = this.getContext().getColorMap().levelOf(element);
            if (level > maxLevel)
            {
                maxLevel = level;
            }
        }
        return maxLevel;
    }
}
