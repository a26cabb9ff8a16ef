/*
 * Gathers slide show and animation details as names and numbers: a slide's position among visible
 * slides, a transition's direction and option names, and one record per animated shape.
 * buildShapeAnimationMap feeds the main sequences of the master, layout and slide, then their
 * interactive sequences, through processSequence. That method walks each effect's behaviors to
 * derive a duration, a start time, a trigger label, extra info and a group number. A shape is
 * recorded only the first time it appears, so the feeding order decides which effect each shape
 * keeps.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.ColorComponentFormatter;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Helper class for slide animation operations.
 */
class SlideAnimationHelper {

    /**
     * Returns the slide's number with the hidden slides up to it left out.
     */
    public static int countVisibleSlides(ISlide slide) {
        int hiddenCount = 0;
        // Scans the first getSlideNumber() entries of the presentation's slide collection. For
        // example, slide number 5 with two of those entries hidden returns 3.
        for (int i = 0; i < slide.getSlideNumber(); i++) {
            if (slide.getPresentation().getSlides().get_Item(i).getHidden()) {
                hiddenCount++;
            }
        }
        return slide.getSlideNumber() - hiddenCount;
    }

    /**
     * Returns the direction name for a slide show transition.
     */
    public static String getTransitionDirectionName(ISlideShowTransition transition) {
        ITransitionValueBase value = transition.getValue();

        // Each group of type codes is paired with the transition interface its value must
        // implement; the cast throws ClassCastException if it does not. The result is the constant
        // name from the matching enum class.
        switch (transition.getType()) {
            // Transitions with TransitionSideDirectionType
            case 20:
            case 28:
            case 13:
            case 36:
            case 29:
            case 27:
            case 30:
                return EnumFormatter.getName(TransitionSideDirectionType.class,
                    ((ISideDirectionTransition) value).getDirection());

            // Transitions with TransitionEightDirectionType
            case 5:
            case 12:
                return EnumFormatter.getName(TransitionEightDirectionType.class,
                    ((IEightDirectionTransition) value).getDirection());

            // Transitions with TransitionLeftRightDirectionType
            case 35:
            case 33:
            case 23:
            case 34:
            case 24:
                return EnumFormatter.getName(TransitionLeftRightDirectionType.class,
                    ((ILeftRightDirectionTransition) value).getDirection());

            // Reveal Transition
            case 42:
                return EnumFormatter.getName(TransitionLeftRightDirectionType.class,
                    ((IRevealTransition) value).getDirection());

            // Split Transition
            case 16:
                return EnumFormatter.getName(TransitionInOutDirectionType.class,
                    ((ISplitTransition) value).getDirection());

            // Transitions with TransitionInOutDirectionType
            case 38:
            case 21:
                return EnumFormatter.getName(TransitionInOutDirectionType.class,
                    ((IInOutTransition) value).getDirection());

            // FlyThrough Transition
            case 39:
                return EnumFormatter.getName(TransitionInOutDirectionType.class,
                    ((IFlyThroughTransition) value).getDirection());

            // Transitions with Orientation
            case 4:
            case 15:
                return EnumFormatter.getName(Orientation.class,
                    ((IOrientationTransition) value).getDirection());

            // Types not listed have no direction and give an empty string.
            default:
                return StringHelper.Empty;
        }
    }

    /**
     * Returns the extra option of a slide show transition, or an empty string.
     */
    public static String getTransitionOption(ISlideShowTransition transition) {
        ITransitionValueBase value = transition.getValue();

        // Only three type codes carry an option. The two flag cases return a fixed word when the
        // flag is set and an empty string otherwise.
        switch (transition.getType()) {
            case 16: // Split
                return EnumFormatter.getName(Orientation.class,
                    ((ISplitTransition) value).getOrientation());

            case 42: // Reveal
                return ((IRevealTransition) value).getThroughBlack() ? "ThroughBlack" : StringHelper.Empty;

            case 39: // FlyThrough
                return ((IFlyThroughTransition) value).hasBounce() ? "HasBounce" : StringHelper.Empty;

            default:
                return StringHelper.Empty;
        }
    }

    /**
     * Builds a map of shape animations from the slide and its layout/master slides.
     */
    public static Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> buildShapeAnimationMap(ISlide slide) {
        Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> data = new Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>>();

        // Process master, layout and slide main sequences
        int groupFound = 0;
        groupFound = processSequence(slide.getLayoutSlide().getMasterSlide().getTimeline().getMainSequence(), data, groupFound);
        groupFound = processSequence(slide.getLayoutSlide().getTimeline().getMainSequence(), data, groupFound);
        processSequence(slide.getTimeline().getMainSequence(), data, groupFound);

        // Process interactive sequences from master and layout
        Iterator masterSequences = slide.getLayoutSlide().getMasterSlide().getTimeline().getInteractiveSequences().iterator();
        try {
            while (masterSequences.hasNext()) {
                processSequence((ISequence) masterSequences.next(), data, -1);
            }
        } finally {
            // The finally block disposes the iterator if it implements IDisposable, even when
            // processing throws.
            if (TypeHelper.isInstance(masterSequences, IDisposable.class)) {
                ((IDisposable) masterSequences).dispose();
            }
        }
        Iterator layoutSequences = slide.getLayoutSlide().getTimeline().getInteractiveSequences().iterator();
        try {
            while (layoutSequences.hasNext()) {
                processSequence((ISequence) layoutSequences.next(), data, -1);
            }
        } finally {
            if (TypeHelper.isInstance(layoutSequences, IDisposable.class)) {
                ((IDisposable) layoutSequences).dispose();
            }
        }

        // Process interactive sequences from slide
        Iterator slideSequences = slide.getTimeline().getInteractiveSequences().iterator();
        try {
            while (slideSequences.hasNext()) {
                processSequence((ISequence) slideSequences.next(), data, -1);
            }
        } finally {
            if (TypeHelper.isInstance(slideSequences, IDisposable.class)) {
                ((IDisposable) slideSequences).dispose();
            }
        }

        return data;
    }

    /**
     * Processes an animation sequence and adds effects to the data map.
     */
    private static int processSequence(
            ISequence sequence,
            Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> data,
            int groupFound) {
        // currentTime is where the current step starts within this sequence, and groupInterval is
        // that step's length. Both start at zero for every sequence.
        float currentTime = 0.0F;
        float groupInterval = 0.0F;

        Iterator effects = sequence.iterator();
        try {
            while (effects.hasNext()) {
                IEffect iEffect = (IEffect) effects.next();
                IShape iShape = iEffect.getTargetShape();
                int presentClassId = iEffect.getPresetClassType();
                int presentId = iEffect.getType();
                int subtype = iEffect.getSubtype();
                int modeType = iEffect.getTiming().getTriggerType();
                float startTime = iEffect.getTiming().getTriggerDelayTime();

                float duration = 0.0F;
                String effectInfo = null;
                IColorFormat color = null;

                // Walks the behaviors to find a color, extra info and a duration. The loop can
                // stop early at a color SetEffect, or at the first timed behavior of an effect
                // type that does not sum durations.
                Iterator behaviors = iEffect.getBehaviors().iterator();
                try {
                    while (behaviors.hasNext()) {
                        IBehavior iBehavior = (IBehavior) behaviors.next();
                        // Check for color effects
                        if (TypeHelper.isInstance2(iBehavior, ColorEffect.class)) {
                            color = ((ColorEffect) iBehavior).getTo();
                        }
                        // A SetEffect whose target is a color supplies both the color and the
                        // duration and ends the walk, so the effect's later behaviors are ignored.
                        if (TypeHelper.isInstance2(iBehavior, SetEffect.class)) {
                            if (TypeHelper.isInstance2(((SetEffect) iBehavior).getTo(), IColorFormat.class)) {
                                color = (IColorFormat) ((SetEffect) iBehavior).getTo();
                                duration = iBehavior.getTiming().getDuration();
                                break;
                            }
                        }

                        // Extract effect-specific info based on type
                        if (presentId == 145 && TypeHelper.isInstance2(iBehavior, MotionEffect.class)) {
                            effectInfo = ((MotionEffect) iBehavior).getRotationCenterValue().toString();
                        }
                        if (presentId == 142 && TypeHelper.isInstance2(iBehavior, SetEffect.class)) {
                            effectInfo = ((SetEffect) iBehavior).getTo().toString();
                        }
                        if (presentId == 131 && TypeHelper.isInstance2(iBehavior, RotationEffect.class)) {
                            effectInfo = SingleUtils.toInvariantString(((RotationEffect) iBehavior).getBy());
                        }
                        if (presentId == 51 && TypeHelper.isInstance2(iBehavior, ScaleEffect.class)) {
                            effectInfo = ((ScaleEffect) iBehavior).getByInternal().toString();
                        }

                        // Accumulate duration for effects that need it
                        if (TypeHelper.isInstance2(iBehavior, PropertyEffect.class)
                                || TypeHelper.isInstance2(iBehavior, FilterEffect.class)
                                || TypeHelper.isInstance2(iBehavior, RotationEffect.class)
                                || TypeHelper.isInstance2(iBehavior, ScaleEffect.class)
                                || TypeHelper.isInstance2(iBehavior, ColorEffect.class)) {

                            // These type codes sum the durations of all their timed behaviors; any
                            // other type takes the first timed behavior's duration and stops. For
                            // example, code 9 with timed behaviors of 1.0 and 0.5 sums to 1.5,
                            // which is halved below to 0.75.
                            if (presentId == 13 || presentId == 9 || presentId == 140 || presentId == 44 || presentId == 145) {
                                duration += iBehavior.getTiming().getDuration();
                            } else {
                                duration = iBehavior.getTiming().getDuration();
                                break;
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(behaviors, IDisposable.class)) {
                        ((IDisposable) behaviors).dispose();
                    }
                }

                // Fall back to a default duration
                if (SingleUtils.isInfinity(duration)) {
                    duration = 0.5F;
                }
                // These effect types use half of the accumulated duration
                if (presentId == 13 || presentId == 9) {
                    duration = (duration / 2.0F);
                }

                // Calculate timing based on mode type
                if (modeType == 0) {
                    currentTime = currentTime + groupInterval;
                    groupInterval = duration + startTime;
                } else if (modeType == 2) {
                    groupInterval = MathHelper.max(groupInterval, (float) (duration + startTime));
                } else {
                    groupFound++;
                    currentTime = 0.0F;
                    groupInterval = duration + startTime;
                }

                String triggerInfo = StringHelper.Empty;
                // The label names the trigger shape by slide id and unique id, or is just "slide"
                // when the sequence has no trigger shape. It depends only on the sequence but is
                // rebuilt for each effect.
                if (sequence.getTriggerShape() != null) {
                    triggerInfo = StringHelper.concat(new String[]{"slide-",
                        InvariantConverter.toInvariantString(sequence.getTriggerShape().getSlide().getSlideId()),
                        "-shape-", InvariantConverter.toInvariantString(sequence.getTriggerShape().getUniqueId())});
                } else {
                    triggerInfo = "slide";
                }

                // The start time is the effect's own delay plus the start of its step, so it is
                // measured from the beginning of the latest group.
                startTime = startTime + currentTime;

                // Use the fill colour as an rgb() string if available
                if (color != null && color.getColorType() != -1) {
                    effectInfo = getShapeColorString(iShape, color);
                }

                // Add to data dictionary if not already present
                if (!data.containsKey(iShape)) {
                    // Tuple fields, in order: the class name and type name joined without a
                    // separator, the subtype name, the duration, the start time, the trigger
                    // label, the extra info (possibly null) and the group number.
                    data.addItem(iShape, new Tuple7<String, String, Float, Float, String, String, Integer>(
                        StringHelper.concat(new String[]{EnumFormatter.getName(EffectPresetClassType.class, presentClassId),
                            EnumFormatter.getName(EffectType.class, presentId)}),
                        EnumFormatter.getName(EffectSubtype.class, subtype),
                        Float.valueOf(duration),
                        Float.valueOf(startTime),
                        triggerInfo,
                        effectInfo,
                        Integer.valueOf(groupFound)
                    ));
                }
            }
        } finally {
            if (TypeHelper.isInstance(effects, IDisposable.class)) {
                ((IDisposable) effects).dispose();
            }
        }

        // Returned so the caller can pass the updated group count on to the next sequence.
        return groupFound;
    }

    /**
     * Gets the RGB color string for a shape fill format.
     */
    private static String getShapeColorString(IShape shape, IColorFormat color) {
        // Resolves the color in this shape's context by adding a temporary clone to the same
        // slide. It sets the clone's fill type to 1, copies the color into its solid fill color
        // and reads the effective color back; the clone is removed before the string is built.
        IShape cloneShape = shape.getSlide().getShapes().addClone(shape);
        cloneShape.getFillFormat().setFillType((byte) 1);
        cloneShape.getFillFormat().getSolidFillColor().copyFrom(color);
        Color2 iColor = ((FillFormatEffectiveData) cloneShape.getFillFormat().getEffective()).getSolidFillColorData().toColor2();
        shape.getSlide().getShapes().remove(cloneShape);

        // Components are written in invariant form, giving text such as rgb(12,34,56).
        return StringHelper.concat(new String[]{"rgb(",
            ColorComponentFormatter.toInvariantString(iColor.getR()), ",",
            ColorComponentFormatter.toInvariantString(iColor.getG()), ",",
            ColorComponentFormatter.toInvariantString(iColor.getB()), ")"});
    }
}
