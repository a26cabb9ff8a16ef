/*
 * Wraps one shape as a presentation tree node backed by an expanded Escher container. It links the
 * shape to a placeholder or text-frame helper and to the first matching animation effect in the
 * slide's main sequence. Each public constructor sets the tag, registers the node with the root,
 * and then calls initialize, which depends on the tag already being set. Later, attach commits
 * pending text and inserts the container into the parent's children exactly once. Depending on
 * ng() of the parent shape (or of the shape itself), it then either writes shape XML and prunes,
 * or prunes empty child records before insertion.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherShapeRecord;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class AnimatedShapeElement extends ShapeNode2 {

    /**
     * Created lazily by getAnimationBuilder on first request and reused afterwards.
     */
    private CodeTableReader animationBuilder;
    private PlaceholderContainer placeholderHelper;
    protected ChapterField textFrameHelper;
    protected IEffectFormat effectFormat = null;
    protected boolean formatChanged = false;
    /**
     * Set by attach after the timeline container has been appended to the parent, so repeated
     * attach calls never append it twice.
     */
    protected boolean addedToTimeline = false;
    /**
     * Set only by the three-argument constructor; when null, attach falls back to the node's own
     * shape.
     */
    protected Shape parentShape = null;
    /**
     * Recomputed by findMainEffect; stays null when no main-sequence effect matches.
     */
    private Effect presetEffect = null;
    private int effectCount = 0;

    AnimatedShapeElement(Shape shape, GroupShapeNode parent) {
        this(parent);
        this.tag = shape;
        getRoot().register(this);
        initialize();
    }

    AnimatedShapeElement(Shape animatingShape, Shape parentShape, GroupShapeNode parent) {
        this(parent);
        this.tag = animatingShape;
        this.parentShape = parentShape;
        getRoot().register(this);
        initialize();
    }

    /**
     * Leaves tag null and neither registers nor initializes; the other constructors do both after
     * setting the tag.
     */
    AnimatedShapeElement(GroupShapeNode _parent) {
        super(_parent);
    }

    /**
     * Expects tag to be a Shape. A placeholder takes precedence: a shape with a placeholder gets a
     * PlaceholderContainer and never a text-frame helper, even if it is also an AutoShape.
     */
    final void initialize() {
        Shape asType = TypeHelper.asType(tag, Shape.class);
        effectFormat = asType.getEffectFormat();
        AutoShape asType2 = TypeHelper.asType(asType, AutoShape.class);
        if (asType.getPlaceholder() != null) {
            placeholderHelper = new PlaceholderContainer(this);
            PlaceholderHelper.updatePlaceholderText(this);
        } else if (asType2 != null) {
            attachTextFrame(asType2.getTextFrame(), 4);
        }
        findMainEffect();
    }

    /**
     * Resets both results, then walks the main sequence and counts each entry that is an Effect
     * until the first one whose target has the same hs() value and whose preset class type is 0.
     * For example, a match at the third Effect gives effectCount 3; with no match, effectCount is
     * the number of Effects in the sequence.
     */
    private void findMainEffect() {
        presetEffect = null;
        effectCount = 0;
        Shape asType = TypeHelper.asType(tag, Shape.class);
        if (asType == null) {
            return;
        }
        Iterator it = asType.getSlide().getTimeline().getMainSequence().iterator();
        try {
            while (it.hasNext()) {
                Effect eff = TypeHelper.asType((IEffect) it.next(), Effect.class);
                if (eff != null) {
                    effectCount++;
                    Shape asType2 = TypeHelper.asType(eff.ut().getTarget(), Shape.class);
                    // shape ids are compared as unsigned 32-bit values
                    if (asType2 != null && (asType2.hs() & 4294967295L) == (4294967295L & asType.hs()) && eff.getPresetClassType() == 0) {
                        presetEffect = eff;
                        return;
                    }
                }
            }
        } finally {
            // Runs on the early return too, so the iterator is disposed whether or not a match was
            // found.
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * A null frame leaves any existing helper in place; a non-null frame must be a TextFrame
     * because of the cast.
     */
    final void attachTextFrame(ITextFrame textFrame, int level) {
        if (textFrame == null) {
            return;
        }
        TextFrame tf = (TextFrame) textFrame;
        this.textFrameHelper = new ChapterField(tf, this);
        this.textFrameHelper.setLevelIndex(level);
    }

    @Override
    void createTargetContainer() {
        this.targetContainer = new EscherContainer();
        this.targetContainer.setExpanded(true);
    }

    /**
     * For a shape whose ng() is false, empty records are pruned first and then the container is
     * added once. When ng() is true, the container is added, the shape XML is written, and only
     * then are empty records pruned, so the writer runs before any empty record is removed.
     */
    void attach() {
        ChapterField field = this.textFrameHelper;
        if (field != null) {
            field.commit();
        }
        Shape parentShape2 = getParentShape();
        if (parentShape2 == null) {
            parentShape2 = getShape();
        }
        boolean isAnimatingShape = parentShape2 != null && parentShape2.ng();
        if (!isAnimatingShape) {
            removeFromTimeline();
        }
        if (!this.addedToTimeline) {
            parent.getContainer().getChildren().addItem(getTimelineNode());
            this.addedToTimeline = true;
        }
        if (isAnimatingShape) {
            SlideShapeWriter2.writeShapeXml(this);
            removeFromTimeline();
        }
    }

    void onAttached() {
    }

    /**
     * Each of the three records is removed only when it exists and is empty: no effects, no stored
     * values, or no children. Removing the main container also resets the timeline node. The
     * container is collapsed in every case.
     */
    void removeFromTimeline() {
        getTimelineNode().setExpanded(false);
        if (!(effectRecord() == null || effectRecord().getEffectList().getCount() != 0)) {
            getTimelineNode().getChildren().removeItem(effectRecord());
        }
        if (!(intArrayRecord() == null || intArrayRecord().getRecordStore().getCount() != 0)) {
            getTimelineNode().getChildren().removeItem(intArrayRecord());
        }
        if (!(mainContainer() == null || mainContainer().getChildren().size() >= 1)) {
            getTimelineNode().getChildren().removeItem(mainContainer());
            getTimelineNode().reset();
        }
    }

    Shape getShape() {
        return TypeHelper.asType(tag, Shape.class);
    }

    final Shape getParentShape() {
        return this.parentShape;
    }

    final EscherContainer getTimelineNode() {
        return (EscherContainer) getTargetContainer();
    }

    final ChapterField getTextFrameHelper() {
        return this.textFrameHelper;
    }

    final PlaceholderContainer getPlaceholderHelper() {
        return this.placeholderHelper;
    }

    final EscherShapeRecord shapeRecord() {
        return getTimelineNode().getShapeRecord();
    }

    final PictureEffectRecord effectRecord() {
        return getTimelineNode().getEffectRecord();
    }

    final IntArrayRecord intArrayRecord() {
        return getTimelineNode().getIntArrayRecord();
    }

    final MainContainer mainContainer() {
        return getTimelineNode().getMainContainer();
    }

    final CodeTableReader getAnimationBuilder() {
        if (this.animationBuilder == null) {
            this.animationBuilder = new CodeTableReader(this);
        }
        return this.animationBuilder;
    }

    final IEffectFormat getEffectFormat() {
        return this.effectFormat;
    }

    final Effect getPresetEffect() {
        return this.presetEffect;
    }

    final int getEffectCount() {
        return this.effectCount;
    }

    /**
     * True only when an effect format exists and dz() on it returns true; the format must be an
     * EffectFormat for the cast.
     */
    final boolean isEffectFormatActive() {
        return this.effectFormat != null && ((EffectFormat) this.effectFormat).dz();
    }

    final boolean hasFormatChanged() {
        return this.formatChanged;
    }
}
