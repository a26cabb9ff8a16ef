/*
 * Static helpers that turn a slide and its presentation into strings and values for a template.
 * They cover visible slide position, transition direction and option names, per-shape animation
 * timing, background style, a comment list with replies placed after their parents, and handout
 * style strings. getAnimationEffects walks the master, layout and slide timelines through
 * collectSequenceEffects, which fills one shared dictionary in which the first effect recorded for
 * a shape wins. A running click count is passed through the three main sequences in turn.
 * buildHandoutStyles combines getHandoutScale, getHandoutSize, computeHandoutLayout and
 * computeSlideSize, and the last two return their results through single-element arrays.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.d3g.g1;
import com.belvovio.editor.internal.c.a.s.internal.d3g.r3;
import com.belvovio.editor.internal.c.a.s.internal.g4i.d6;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.a4;
import com.belvovio.editor.internal.c.a.s.ms.System.b1;
import com.belvovio.editor.internal.c.a.s.ms.System.f5;
import com.belvovio.editor.internal.c.a.s.ms.System.i7;
import com.belvovio.editor.internal.c.a.s.ms.System.j1;
import com.belvovio.editor.internal.c.a.s.ms.System.q9;
import com.belvovio.editor.internal.c.a.s.ms.System.s7;
import com.belvovio.editor.internal.c.a.s.ms.System.x3;
import com.belvovio.editor.internal.c.a.s.ms.System.y2;
import com.belvovio.editor.internal.c.a.s.ms.System.z6;

import java.util.Iterator;

class SlideUtils
{
    private static int getHiddenSlideCount = 0;
    private static int defaultSpacing = 2;
    
    /**
     * Subtracts the hidden slides found at list indices 0 to getSlideNumber()-1 from the slide's
     * number. Example: slide number 4 with the slide at index 1 hidden gives 4 - 1 = 3.
     */
    public static int countVisibleSlides(ISlide slide)
    {
        int hiddenSlideNumber = 0;
        for (int i = 0; i < slide.getSlideNumber(); i++)
        {
            if (slide.getPresentation().getSlides().get_Item(i).getHidden())
                ++hiddenSlideNumber;
        }

        return slide.getSlideNumber() - hiddenSlideNumber;
    }
    
    /**
     * Maps the transition type to the direction interface its value is cast to, then renders that
     * direction with i7.n3 and the matching enum class. Types not listed return the empty string.
     * Each listed type relies on getValue() having the cast type, or the cast throws
     * ClassCastException.
     */
    public static String getTransitionDirection(ISlide slide)
    {
        String transitionDirection = "";
        switch (slide.getSlideShowTransition().getType())
        {
            case 30:
            case 29:
            case 20:
            case 27:
            case 36:
            case 28:
            case 13:
                transitionDirection = i7.n3(TransitionSideDirectionType.class,
                    ((ISideDirectionTransition)slide.getSlideShowTransition().getValue()).getDirection());
                break;
            case 21:
            case 38:
                transitionDirection = i7.n3(TransitionInOutDirectionType.class,
                    ((IInOutTransition)slide.getSlideShowTransition().getValue()).getDirection());
                break;
            case 39:
                transitionDirection = i7.n3(TransitionInOutDirectionType.class,
                    ((IFlyThroughTransition)slide.getSlideShowTransition().getValue()).getDirection());
                break;
            case 42:
                transitionDirection = i7.n3(TransitionLeftRightDirectionType.class,
                    ((IRevealTransition)slide.getSlideShowTransition().getValue()).getDirection());
                break;
            case 23:
            case 35:
            case 33:
            case 34:
            case 24:
                transitionDirection = i7.n3(TransitionLeftRightDirectionType.class,
                    ((ILeftRightDirectionTransition)slide.getSlideShowTransition().getValue()).getDirection());
                break;
            case 12:
            case 5:
                transitionDirection = i7.n3(TransitionEightDirectionType.class,
                    ((IEightDirectionTransition)slide.getSlideShowTransition().getValue()).getDirection());
                break;
            case 4:
            case 15:
                transitionDirection =
                    i7.n3(Orientation.class, ((IOrientationTransition)slide.getSlideShowTransition().getValue()).getDirection());
                break;
            case 16:
                transitionDirection =
                    i7.n3(TransitionInOutDirectionType.class, ((ISplitTransition)slide.getSlideShowTransition().getValue()).getDirection());
                break;
        }

        return transitionDirection;
    }
    
    /**
     * Only types 39, 42 and 16 yield an option: a bounce word, a through-black word, or the split
     * orientation name. The first two give the empty string when their flag is false, and every
     * other type does too.
     */
    public static String getTransitionOption(ISlide slide)
    {
        String transitionOption = "";
        if (slide.getSlideShowTransition().getType() == 39)
            transitionOption = ((IFlyThroughTransition)slide.getSlideShowTransition().getValue()).hasBounce() ? "HasBounce" : "";
        else if (slide.getSlideShowTransition().getType() == 42)
            transitionOption = ((IRevealTransition)slide.getSlideShowTransition().getValue()).getThroughBlack() ? "ThroughBlack" : "";
        else if (slide.getSlideShowTransition().getType() == 16)
            transitionOption =
                i7.n3(Orientation.class, ((ISplitTransition)slide.getSlideShowTransition().getValue()).getOrientation());
        return transitionOption;
    }

    /**
     * Maps each shape to a seven-part tuple. Its parts are the preset class and effect type names
     * combined by s7.n3, the subtype name, duration, start time including trigger delay, trigger
     * id string, end transform and click number. Sequences are read master, layout, slide, with
     * main sequences before interactive ones. Because the first entry for a shape is kept, a
     * master main-sequence effect outranks any later effect on the same shape.
     */
    public static Dictionary<IShape, j0j<String, String, Float, Float, String,
        String, Integer>> getAnimationEffects(ISlide slide)
    {
        Dictionary<IShape, j0j<String, String, Float, Float,
            String, String, Integer>> shapeEffects = new Dictionary<IShape, j0j<String, String, Float,
            Float, String, String, Integer>>();

        // Collect main sequences
        int clickNumber =
            collectSequenceEffects(slide.getLayoutSlide().getMasterSlide().getTimeline().getMainSequence(), shapeEffects, 0);
        // The click count returned by the master sequence seeds the layout sequence, and that
        // result seeds the slide, so clicks number continuously across the three main sequences.
        clickNumber = collectSequenceEffects(slide.getLayoutSlide().getTimeline().getMainSequence(), shapeEffects, clickNumber);
        collectSequenceEffects(slide.getTimeline().getMainSequence(), shapeEffects, clickNumber);

        // Collect interactive sequence effects
        Iterator<ISequence> interactiveMasterEnumerator =
            slide.getLayoutSlide().getMasterSlide().getTimeline().getInteractiveSequences().iterator();
        // Interactive sequences each start at -1 and their returned counts are discarded, so they
        // never shift main-sequence click numbers.
        try
        {
            while (interactiveMasterEnumerator.hasNext())
            {
                collectSequenceEffects(interactiveMasterEnumerator.next(), shapeEffects, -1);
            }
        }
        finally
        {
            // Disposal sits in finally, so the enumerator is released even when collection throws.
            if (d6.n3(interactiveMasterEnumerator, IDisposable.class))
                ((IDisposable)interactiveMasterEnumerator).dispose();
        }

        Iterator<ISequence> interactiveLayoutEnumerator = slide.getLayoutSlide().getTimeline().getInteractiveSequences().iterator();
        try
        {
            while (interactiveLayoutEnumerator.hasNext())
            {
                collectSequenceEffects(interactiveLayoutEnumerator.next(), shapeEffects, -1);
            }
        }
        finally
        {
            if (d6.n3(interactiveLayoutEnumerator, IDisposable.class))
                ((IDisposable)interactiveLayoutEnumerator).dispose();
        }

        Iterator<ISequence> interactiveEnumerator = slide.getTimeline().getInteractiveSequences().iterator();
        try
        {
            while (interactiveEnumerator.hasNext())
            {
                collectSequenceEffects(interactiveEnumerator.next(), shapeEffects, -1);
            }
        }
        finally
        {
            if (d6.n3(interactiveEnumerator, IDisposable.class))
                ((IDisposable)interactiveEnumerator).dispose();
        }

        return shapeEffects;
    }

    // Collect effects inside the sequence
    private static int collectSequenceEffects(
        ISequence sequence, Dictionary<IShape, j0j<String, String,
            Float, Float, String, String, Integer>> shapeEffects, int clickNumber)
    {
        // Start time and previous span carry timing from one effect to the next within this
        // sequence only; both restart at 0 on each call.
        float effectStartTime = 0;
        float previousEffectDuration = 0;
        Iterator<IEffect> sequenceEnumerator = sequence.iterator();
        try
        {
            while (sequenceEnumerator.hasNext())
            {
                IEffect currentEffect = sequenceEnumerator.next();
                IShape targetShape = currentEffect.getTargetShape();
                int effectType = currentEffect.getPresetClassType();
                int effectInnovativeType = currentEffect.getType();
                int subType = currentEffect.getSubtype();
                int triggerType = currentEffect.getTiming().getTriggerType();
                float triggerDelayTime = currentEffect.getTiming().getTriggerDelayTime();
                String triggerShapeId = "";
                IColorFormat endColor = null;
                String endTransform = null;
                float effectDuration = 0.0f;
                // Collect behaviors for the effect
                Iterator<IBehavior> behaviorEnumerator = currentEffect.getBehaviors().iterator();
                // The scan can stop early. A SetEffect targeting an IColorFormat sets color and
                // duration and stops it. The first property, filter, rotation, scale or color
                // behavior stops it unless the effect type is 13, 9, 140, 44 or 145, whose
                // durations are summed instead.
                try
                {
                    while (behaviorEnumerator.hasNext())
                    {
                        IBehavior currentBehavior = behaviorEnumerator.next();
                        // A color behavior records its target but does not stop the scan, so a
                        // later behavior can still replace endColor or set the duration.
                        if (q9.n3(currentBehavior) == d6.n3(ColorEffect.class))
                            endColor = ((ColorEffect)currentBehavior).getTo();

                        if (q9.n3(currentBehavior) == d6.n3(SetEffect.class) &&
                            d6.g2(((SetEffect)currentBehavior).getTo(), IColorFormat.class))
                        {
                            endColor = (IColorFormat)((SetEffect)currentBehavior).getTo();
                            effectDuration = currentBehavior.getTiming().getDuration();
                            break;
                        }

                        // The end transform comes from the behavior matching the effect type:
                        // motion for 145, set for 142, rotation amount for 131, scale for 51. A
                        // later matching behavior overwrites an earlier one.
                        if (effectInnovativeType == 145 && q9.n3(currentBehavior) == d6.n3(MotionEffect.class))
                            endTransform = ((MotionEffect)currentBehavior).l4().toString();
                        if (effectInnovativeType == 142 && q9.n3(currentBehavior) == d6.n3(SetEffect.class))
                            endTransform = ((SetEffect)currentBehavior).getTo().toString();
                        if (effectInnovativeType == 131 && q9.n3(currentBehavior) == d6.n3(RotationEffect.class))
                            endTransform = j1.r2(((RotationEffect)currentBehavior).getBy());
                        if (effectInnovativeType == 51 && q9.n3(currentBehavior) == d6.n3(ScaleEffect.class))
                            endTransform = ((ScaleEffect)currentBehavior).y2().toString();

                        if (q9.n3(currentBehavior) == d6.n3(PropertyEffect.class) ||
                            q9.n3(currentBehavior) == d6.n3(FilterEffect.class) ||
                            q9.n3(currentBehavior) == d6.n3(RotationEffect.class) ||
                            q9.n3(currentBehavior) == d6.n3(ScaleEffect.class) ||
                            q9.n3(currentBehavior) == d6.n3(ColorEffect.class))
                        {
                            // Example: type 13 with two scale behaviors of 1.0 sums to 2.0 here
                            // and is halved to 1.0 below. Any other type keeps only the first such
                            // behavior's duration.
                            if (effectInnovativeType == 13 ||
                                effectInnovativeType == 9 ||
                                effectInnovativeType == 140 ||
                                effectInnovativeType == 44 ||
                                effectInnovativeType == 145)
                                effectDuration += currentBehavior.getTiming().getDuration();
                            else
                            {
                                effectDuration = currentBehavior.getTiming().getDuration();
                                break;
                            }
                        }
                    }
                }
                finally
                {
                    if (d6.n3(behaviorEnumerator, IDisposable.class))
                        ((IDisposable)behaviorEnumerator).dispose();
                }

                // Undefined durations default to 0.5 seconds
                if (j1.g2(effectDuration))
                    effectDuration = 0.5f;
                // The halving also applies to the 0.5 default, which becomes 0.25.
                if (effectInnovativeType == 13 ||
                    effectInnovativeType == 9)
                    effectDuration /= 2;

                // Trigger type 0 chains after the previous effect. Example: a first effect with
                // delay 0 and duration 0.5 starts at 0. A next type-0 effect with delay 0.2 starts
                // at 0.5 and is stored at 0.7.
                if (triggerType == 0)
                {
                    effectStartTime += previousEffectDuration;
                    previousEffectDuration = triggerDelayTime + effectDuration;
                }
                else if (triggerType == 2)
                {
                    // Type 2 keeps the previous start time and merges the running span with this
                    // effect's delay plus duration through b1.n3.
                    previousEffectDuration = b1.n3(previousEffectDuration, triggerDelayTime + effectDuration);
                }
                else
                {
                    // Any other trigger type begins a new click step and restarts timing at 0, so
                    // the stored start equals the trigger delay. An interactive sequence starting
                    // at -1 reaches 0 on its first such effect.
                    clickNumber += 1;
                    previousEffectDuration = triggerDelayTime + effectDuration;
                    effectStartTime = 0;
                }

                String triggerShapeIdString;
                // With a trigger shape the id reads slide-, the slide id, -shape-, then the unique
                // id. Without one it is the plain word slide.
                if (sequence.getTriggerShape() != null)
                    triggerShapeIdString = s7.n3(new String[] {"slide-",
                        z6.g2(sequence.getTriggerShape().getSlide().getSlideId()), "-shape-", z6.g2(sequence.getTriggerShape().getUniqueId())});
                else
                    triggerShapeIdString = "slide";

                // The stored start adds this effect's delay once, while previousEffectDuration
                // already carries it forward into the next effect's start.
                float effectStartTimeWithDelay = effectStartTime + triggerDelayTime;
                // If a target color was declared, convert it to an rgb() value
                if (endColor != null &&
                    endColor.getColorType() != -1)
                    endTransform = renderShapeColor(targetShape, endColor);

                // Check if there is already an effect for the shape
                // Do not allow overriding because the first effect in the sequence takes priority
                if (!shapeEffects.containsKey(targetShape))
                    shapeEffects.addItem(targetShape,
                        (j0j<String, String, Float, Float, String, String, Integer>)
                            (Object)new j0j(s7.n3(new String[] {i7.n3(EffectPresetClassType.class
                                , effectType), i7.n3(EffectType.class, effectInnovativeType)}), i7.n3(EffectSubtype.class, subType),
                                effectDuration, effectStartTimeWithDelay, triggerShapeIdString, endTransform, clickNumber));
            }
        }
        finally
        {
            if (d6.n3(sequenceEnumerator, IDisposable.class))
                ((IDisposable)sequenceEnumerator).dispose();
        }

        // A sequence with no effects returns the input click number unchanged.
        return clickNumber;
    }

    /**
     * Resolves a color format to effective values by cloning the shape onto its slide and giving
     * the clone fill type 1 with the color copied in. The fill color is then read via z4().f4()
     * and the clone is removed, leaving the original shape's fill untouched. The components are
     * printed as rgb(...) in the order l2, e8, y5.
     */
    private static String renderShapeColor(IShape shape, IColorFormat color)
    {
        // Clone the shape in question to safely do manipulations with
        IShape clonedShape = shape.getSlide().getShapes().addClone(shape);
        clonedShape.getFillFormat().setFillType((byte) 1);
        clonedShape.getFillFormat().getSolidFillColor().copyFrom(color);
        g1 fillColor = ((f1t)clonedShape.getFillFormat().getEffective()).z4().f4();
        shape.getSlide().getShapes().remove(clonedShape);

        return s7.n3(new String[] {"rgb(", a4.g2(fillColor.l2()), ",", a4.g2(fillColor.e8()), ",", a4.g2(fillColor.y5()), ")"});
    }

    /**
     * Starts from the style k3u.n3 builds for the effective background fill. For fill type 4 with
     * picture fill mode 1, background-size: cover; is appended.
     */
    public static String getSlideBackgroundStyle(TemplateContext<Slide> context)
    {
        String backgroundStyle = "";
        IFillFormatEffectiveData effectiveFillData = context.getObject().getBackground().getEffective().getFillFormat();
        backgroundStyle = k3u.n3(effectiveFillData, context);
        if (effectiveFillData.getFillType() == 4)
        {
            if (effectiveFillData.getPictureFillFormat().getPictureFillMode() == 1)
                backgroundStyle = s7.n3(backgroundStyle, " background-size: cover;");
        }

        return backgroundStyle;
    }

    /**
     * Returns top-level comments in comparator order, each followed by its direct replies in that
     * same order. Example: sorted [A, r1 of A, B, r2 of A] gives top level [A, B], then [A, r1,
     * r2, B].
     */
    public static IGenericEnumerable<IComment> getSortedComments(Slide slide)
    {
        // getSlideComments is called with null, and its result is copied through y2.n3 into a list
        // that can be sorted.
        List<IComment> commentsList = new List<IComment>(y2.n3(slide.getSlideComments(null)));
        List<IComment> sortedCommentsList = new List<IComment>();

        commentsList.sort(new x3<IComment>()
        {
            @Override
            public int n3(IComment item1, IComment item2)
            {
                // Order comes from comparing the n3() values of both comments with g2 and casting
                // z4() to int. Both items must be Comment instances or the cast throws.
                return (int) ((Comment)item1).n3().g2(((Comment)item2).n3().u1()).z4();
            }
        });

        Iterator<IComment> commentsEnumerator = commentsList.iterator();
        try
        {
            while (commentsEnumerator.hasNext())
            {
                IComment commentCandidate = commentsEnumerator.next();
                // Comments with a parent are left out of this first pass and placed by the reply
                // loop below.
                if (commentCandidate.getParentComment() == null)
                    sortedCommentsList.addItem(commentCandidate);
            }
        }
        finally
        {
            if (d6.n3(commentsEnumerator, IDisposable.class))
                ((IDisposable)commentsEnumerator).dispose();
        }

        // Insert replies
        for (int i = 0; i < sortedCommentsList.size(); i++)
        {
            IComment comment = sortedCommentsList.get_Item(i);
            Iterator<IComment> replyEnumerator = commentsList.iterator();
            try
            {
                while (replyEnumerator.hasNext())
                {
                    IComment reply = replyEnumerator.next();
                    // Parents match by reference. Advancing i before each insert puts replies one
                    // after another behind the parent and makes the outer loop skip them, so a
                    // reply whose parent is itself a reply is never inserted.
                    if (reply.getParentComment() == comment)
                    {
                        ++i;
                        sortedCommentsList.insertItem(i, reply);
                    }
                }
            }
            finally
            {
                if (d6.n3(replyEnumerator, IDisposable.class))
                    ((IDisposable)replyEnumerator).dispose();
            }
        }

        return sortedCommentsList;
    }

    /**
     * Indices 0 and 1 give 0.55, 2 through 6 give 0.25, 7 and 8 give 0.15, and any other value
     * gives 1.0.
     */
    private static float getHandoutScale(int handout)
    {
        switch (handout)
        {
            case 0:
                return 0.55f;
            case 1:
                return 0.55f;
            case 2:
                return 0.25f;
            case 3:
                return 0.25f;
            case 4:
                return 0.25f;
            case 5:
                return 0.25f;
            case 6:
                return 0.25f;
            case 7:
                return 0.15f;
            case 8:
                return 0.15f;
            default:
                return 1.0f;
        }
    }

    /**
     * Scales the presentation slide size, adds 2 to each side, converts each with d6.y2 and 13,
     * and writes the results into the first element of each array.
     */
    private static void computeSlideSize(
        TemplateContext<Presentation> context,
        float scale,
        int[] width,
        int[] height)
    {
        r3 slideSize = ((SlideSize)context.getObject().getSlideSize()).n3().l4();
        slideSize = new r3(slideSize.g2() * scale + 2.0f, slideSize.d6() * scale + 2.0f);

        width[0] = d6.y2(Float.valueOf(slideSize.g2()), 13);
        height[0] = d6.y2(Float.valueOf(slideSize.d6()), 13);
    }

    /**
     * Computes the margin around one slide cell on a page of 7.5 by 10 times dpi. It takes the
     * free space along each axis, divides it by twice the grid count, then applies b1.g2, d6.y2
     * and a subtraction of 4. Example: at 96 dpi the page is 720 wide, and a 720-wide slide at
     * scale 0.25 becomes 182. With 2 cells across, (720 - 364) / 4 = 89 before those steps.
     */
    private static void computeHandoutLayout(
        TemplateContext<Presentation> context,
        float scale,
        int dpi,
        r3 gridSize,
        int[] top,
        int[] left)
    {
        r3 slideSize = ((SlideSize)context.getObject().getSlideSize()).n3().l4();
        slideSize = new r3(slideSize.g2() * scale + 2f, slideSize.d6() * scale + 2);

        r3 handoutSize = new r3(dpi * 7.5f, dpi * 10.0f);

        r3 start = new r3(
            (float)b1.g2((double)
                ((handoutSize.g2() - (slideSize.g2() * gridSize.g2())) / (2.0f * gridSize.g2()))),
            (float)b1.g2((double)
                ((handoutSize.d6() - (slideSize.d6() * gridSize.d6())) / (2.0f * gridSize.d6())))
            );

        left[0] = d6.y2(Float.valueOf(start.g2()), 13) - 4;
        top[0] = d6.y2(Float.valueOf(start.d6()), 13) - 4;
        // For the 1x3 grid the left offset takes the top offset
        if(gridSize.g2() == 1.0f && gridSize.d6() == 3.0f)
            left[0] = top[0];
    }
    
    /**
     * The first value pairs with the 7.5-times-dpi side in computeHandoutLayout and the second
     * with the 10-times-dpi side. Indices outside 0 to 8 fall back to one cell.
     */
    private static r3 getHandoutSize(int handout)
    {
        switch (handout)
        {
            case 0:
                return new r3(1, 1);
            case 1:
                return new r3(1, 2);
            case 2:
                return new r3(1, 3);
            case 3:
                return new r3(2, 2);
            case 4:
                return new r3(2, 2);
            case 5:
                return new r3(2, 3);
            case 6:
                return new r3(2, 3);
            case 7:
                return new r3(3, 3);
            case 8:
                return new r3(3, 3);
            default:
                return new r3(1, 1);
        }
    }
    
    /**
     * Writes three style strings into single-element output arrays, so callers must pass arrays of
     * at least one element. The handout index is the global handout value, which must be an
     * Integer, or 0 when that key is absent.
     */
    public static void buildHandoutStyles(
        TemplateContext<Presentation> context,
        String[] layoutStyle,
        String[] scaleStyle,
        String[] containerHeight)
    {
        // Layout always uses the chosen index's scale and grid. Without a handout entry, index 0
        // still sizes the slide at 0.55 while the scale style is cleared.
        int dpi = 96;
        boolean mustScale = context.getGlobal().containsKey("handout");
        int handout = mustScale ? ((Integer)context.getGlobal().get("handout")).intValue() : 0;

        float scale = getHandoutScale(handout);
        r3 gridSize = getHandoutSize(handout).l4();
        int[] tempTop = new int[] {0};
        int[] tempLeft = new int[] {0};
        computeHandoutLayout(context, scale, dpi, gridSize.l4(), tempTop, tempLeft);
        int top = tempTop[0];
        int left = tempLeft[0];
        int[] tempWidth = new int[] {0};
        int[] tempHeight = new int[] {0};
        computeSlideSize(context, scale, tempWidth, tempHeight);
        int width = tempWidth[0];
        int height = tempHeight[0];

        // Placeholders {0} to {3} receive top, left, width and height; the scale is formatted by
        // k9j.n3 with argument 2.
        layoutStyle[0] = s7.n3("margin: {0}px {1}px; width: {2}px; height: {3}px;",
            new Object[] {Integer.valueOf(top), Integer.valueOf(left), Integer.valueOf(width), Integer.valueOf(height)});
        scaleStyle[0] = s7.n3("transform: scale({0}); transform-origin: top left; margin: 0;", new Object[] {k9j.n3(scale, 2)});
        // The container height is the slide height from computeSlideSize, with no margins added.
        containerHeight[0] = f5.g2(height);
        if (!mustScale)
            scaleStyle[0] = "";
    }
}
