/*
 * Effect keeps one animation effect's settings in an EffectData, its behaviors in a
 * BehaviorCollection and its own Timing, and belongs to the Sequence passed to its constructor.
 * Changing the type, subtype or preset class rebuilds the effect: the sequence creates a temporary
 * effect with the new settings, this effect takes over its behaviors, ids and timing data, and the
 * temporary effect is then removed from the sequence. Durations are handled per preset class and
 * type. getEffectDuration reads one figure back from chosen behaviors, and applyDuration spreads a
 * new duration over the behaviors with fixed ratios, so each reading rule mirrors a layout rule.
 * An optional paragraph range is bound to a ParagraphCollection and clamped whenever that
 * collection reports a removed paragraph.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.dotnet.System2.DelegateHandler;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * The only constructor is package-private, so code outside this package cannot create an effect
 * directly; each instance is tied to the Sequence it was built for.
 */
public class Effect implements IEffect, ParentProvider
{
    /**
     * Created once per effect and never replaced. Type, subtype, preset class, ids, node type,
     * sound, stop-previous-sound flag and text animation all live here, and the getters and
     * setters below read and write through it.
     */
    private final EffectData data = new EffectData();
    /**
     * Package-private so the type and class setters can adopt the collection of a temporary effect
     * directly; the constructor sets the collection's effect back-reference.
     */
    BehaviorCollection behaviors = new BehaviorCollection();
    /**
     * Built in the constructor with this effect as owner. Duration methods cast it and each
     * behavior's timing to Timing, so other ITiming implementations cause a ClassCastException
     * there.
     */
    Timing timing;
    
    /**
     * Returns the sequence given to the constructor; nothing in this class changes it afterwards.
     */
    public final ISequence getSequence()
    {
        return sequence;
    }
    
    /**
     * Used by setPresetClassType, setType and setSubtype to build and then remove a temporary
     * effect; if it is null those setters throw a NullPointerException.
     */
    Sequence sequence;
    
    /**
     * Delegates to the data object; this class never replaces the text animation.
     */
    public final ITextAnimation getTextAnimation()
    {
        return this.getData().getTextAnimation();
    }
    
    public final int getPresetClassType()
    {
        return this.getData().getPresetClassType();
    }
    
    /**
     * The new class is stored first, so addPresetEffect receives it together with the current
     * type, subtype, target shape and trigger type. The behaviors, preset id, group id, node type
     * and timing data are then copied from the temporary effect. Type and subtype stay as they
     * were, and the class code is derived from the caller's value, not read from the temporary
     * effect.
     */
    public final void setPresetClassType(int value)
    {
        this.getData().setPresetClassType(value);
        // addPresetEffect inserts the temporary effect into the sequence, so it must be removed at
        // the end of this method or the sequence would hold a second copy of the effect.
        Effect tempEffect = (Effect)((sequence.addPresetEffect(this.getData().getTargetShape(),
                                                           this.getData().getType(), this.getData().getSubtype(),
                                                           this.getData().getPresetClassType(), this.getTiming().getTriggerType())));
        // The old collection is emptied before the field points at the temporary effect's
        // collection.
        behaviors.clear();
        behaviors = (BehaviorCollection)((tempEffect.behaviors));
        this.getData().setPresetId(tempEffect.getData().getPresetId());
        this.getData().setGroupId(tempEffect.getData().getGroupId());
        this.getData().setNodeType(tempEffect.getData().getNodeType());
        // Example: a value of 4 is stored as code 5, and 2 is stored as 2.
        this.getData().setPresetClassCode(toPresetClassCode(value));
        ((Timing)this.getTiming()).setTimingData(((Timing)tempEffect.getTiming()).getTimingData());
        // Removal happens last, after every value has been copied out of the temporary effect.
        sequence.remove(tempEffect);
    }
    
    public final int getType()
    {
        return this.getData().getType();
    }
    
    /**
     * Unlike the other two setters, this one rebuilds through addEffect with subtype 0. It then
     * takes the preset class and subtype back from the temporary effect, so both may change along
     * with the type.
     */
    public final void setType(int value)
    {
        
        this.getData().setType(value);
        // Subtype 0 is passed here; the subtype this effect ends up with is whatever the temporary
        // effect reports on the line that copies it.
        Effect tempEffect = (Effect)((sequence.addEffect(this.getData().getTargetShape(),
                                                            this.getData().getType(), 0, this.getTiming().getTriggerType())));
        behaviors.clear();
        behaviors = (BehaviorCollection)((tempEffect.behaviors));
        this.getData().setPresetId(tempEffect.getData().getPresetId());
        this.getData().setGroupId(tempEffect.getData().getGroupId());
        this.getData().setNodeType(tempEffect.getData().getNodeType());
        this.getData().setPresetClassType(tempEffect.getData().getPresetClassType());
        this.getData().setSubtype(tempEffect.getData().getSubtype());
        // The class code is derived from the class copied off the temporary effect, keeping class
        // and code consistent.
        this.getData().setPresetClassCode(toPresetClassCode(this.getData().getPresetClassType()));
        ((Timing)this.getTiming()).setTimingData(((Timing)tempEffect.getTiming()).getTimingData());
        sequence.remove(tempEffect);
    }
    
    public final int getSubtype()
    {
        return this.getData().getSubtype();
    }
    
    /**
     * This follows the same rebuild as setPresetClassType with the new subtype. The preset class
     * and its code are left unchanged.
     */
    public final void setSubtype(int value)
    {
        this.getData().setSubtype(value);
        Effect tempEffect = (Effect)((sequence.addPresetEffect(this.getData().getTargetShape(),
                                                           this.getData().getType(), this.getData().getSubtype(),
                                                           this.getData().getPresetClassType(), this.getTiming().getTriggerType())));
        behaviors.clear();
        behaviors = (BehaviorCollection)((tempEffect.behaviors));
        this.getData().setPresetId(tempEffect.getData().getPresetId());
        this.getData().setGroupId(tempEffect.getData().getGroupId());
        this.getData().setNodeType(tempEffect.getData().getNodeType());
        ((Timing)this.getTiming()).setTimingData(((Timing)tempEffect.getTiming()).getTimingData());
        sequence.remove(tempEffect);
    }
    
    /**
     * Returns the live collection; changes a caller makes to it affect this effect's durations
     * directly.
     */
    public final IBehaviorCollection getBehaviors()
    {
        return behaviors;
    }
    
    /**
     * The value must be a BehaviorCollection, or the cast throws. A null value is stored as given,
     * and later duration calls would then fail when they iterate it.
     */
    public final void setBehaviors(IBehaviorCollection value)
    {
        this.behaviors = (BehaviorCollection)((value));
    }
    
    /**
     * Returns the Timing created in the constructor unless setTiming has replaced it.
     */
    public final ITiming getTiming()
    {
        return timing;
    }
    
    /**
     * Any ITiming that is not a Timing throws a ClassCastException here.
     */
    public final void setTiming(ITiming value)
    {
        this.timing = (Timing)((value));
    }
    
    /**
     * Read from the data object; this class never sets the target shape, but the rebuild setters
     * pass it to the sequence.
     */
    public final IShape getTargetShape()
    {
        return this.getData().getTargetShape();
    }
    
    public final IAudio getSound()
    {
        return data.getSound();
    }
    
    /**
     * A sound and the stop-previous-sound flag are kept apart. Setting a non-null sound clears the
     * flag, while setting null leaves the flag unchanged.
     */
    public final void setSound(IAudio value)
    {
        data.setSound(value);
        // The par element list is reset on every call, for null and non-null values alike.
        data.setParElementList((ParElementList)null);
        if (value != null)
        {
            data.setStopPreviousSound(false);
        }
    }
    
    public final boolean getStopPreviousSound()
    {
        return data.getStopPreviousSound();
    }
    
    /**
     * Mirrors setSound: true drops any sound, and false keeps the current sound. The par element
     * list is reset either way.
     */
    public final void setStopPreviousSound(boolean value)
    {
        data.setStopPreviousSound(value);
        data.setParElementList((ParElementList)null);
        if (value)
        {
            data.setSound((IAudio)null);
        }
    }
    
    // Keeps the paragraph range inside the bound collection after a paragraph was removed.
    private void onParagraphRemoved(Object sender, ParagraphAdapter e)
    {
        // Events raised by any collection other than the one bound in bindParagraphs are ignored.
        if (ObjectHelper.areSame(((ParagraphCollection)((sender))), paragraphs)) {
            // With no paragraphs left, both indices go back to -1, so the two paragraph getters
            // return null.
            if (paragraphs.getCount() == 0) {
                startIndex = -1;
                endIndex = -1;
            }
            else {
                // Each index is clamped into 0..count-1 on its own. Example: if a removal leaves 3
                // paragraphs and endIndex was 3, it becomes 2. An index still at -1 becomes 0 here
                // because the collection is not empty.
                if (startIndex < 0)
                    startIndex = 0;
                else if (startIndex > paragraphs.getCount() - 1)
                    startIndex = paragraphs.getCount() - 1;
                if (endIndex < 0)
                    endIndex = 0;
                else if (endIndex > paragraphs.getCount() - 1)
                    endIndex = paragraphs.getCount() - 1;
            }
        }
    }
    
    /**
     * Returns null when no collection is bound or the start index is -1. Other indices are used
     * without a range check, so they depend on the clamping in onParagraphRemoved.
     */
    final Paragraph getStartParagraph()
    {
        return paragraphs != null && startIndex > -1 ? ((Paragraph)paragraphs.get_Item(startIndex)) : null;
    }
    
    /**
     * Same rule as getStartParagraph, applied to the end index.
     */
    final Paragraph getEndParagraph()
    {
        return paragraphs != null && endIndex > -1 ? ((Paragraph)paragraphs.get_Item(endIndex)) : null;
    }
    
    /**
     * The sequence is stored without a check. Both paragraph indices start at -1, meaning no range
     * is bound yet.
     */
    Effect(Sequence sequence)
    {
        // The preset id is set to -1 before initDefaults runs, and the node type is set to 0 after
        // it.
        data.setPresetId(-1);
        data.initDefaults();
        data.setNodeType((byte)0);
        behaviors = new BehaviorCollection();
        // The Timing receives this effect as its owner.
        timing = new Timing(this);
        startIndex = -1;
        endIndex = -1;
        this.sequence = sequence;
        // Gives the behavior collection a reference back to its effect.
        this.behaviors.effect = this;
    }
    
    /**
     * Package-private access to the settings object, used here and by the rebuild setters to copy
     * values between effects.
     */
    final EffectData getData()
    {
        return data;
    }
    
    /**
     * Start and end of the bound paragraph range; -1 means unset, otherwise kept in range by
     * onParagraphRemoved.
     */
    private int startIndex;
    private int endIndex;
    /**
     * Set only by bindParagraphs and never cleared in this class.
     */
    private ParagraphCollection paragraphs;
    
    /**
     * A null collection returns early and keeps any earlier binding. The indices are stored as
     * given, without a range check. Each call adds one more handler to the collection's
     * paragraphRemoved list.
     */
    final void bindParagraphs(int startIndex, int endIndex, ParagraphCollection paragraphs)
    {
        if (paragraphs == null)
        {
            return;
        }
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.paragraphs = paragraphs;
        this.paragraphs.paragraphRemoved.add((new DelegateHandler<ParagraphAdapter>()
        {
            @Override
            public String getDelegateId()
            {
                // Identifier string this delegate reports to the event machinery; it is not parsed
                // here.
                return "Aspose.Slides.Animation.Effect.OnParagraphRemoved(System.Object,Aspose.Slides.ParagraphEventArgs)";
            }
            
            @Override
            public void invoke(Object sender, ParagraphAdapter e)
            {
                // Passes the raising collection as sender, so onParagraphRemoved can check that
                // the event came from the bound collection.
                onParagraphRemoved(sender, e);
            }
        }));
    }
    
    /**
     * Dispatches on preset class. Class 0 uses getMainDuration and class 2 uses
     * getSecondaryDuration. Class 1 returns the end time of the first SetEffect targeting
     * "hidden", or 0 if there is none. Class 3 returns the first MotionEffect's duration, falling
     * back to the effect's own timing. Any other class returns the effect's own actual duration.
     */
    final float getEffectDuration()
    {
        if (this.getPresetClassType() == 0)
        {
            return this.getMainDuration();
        }
        else if (this.getPresetClassType() == 1)
        {
        
            float groupDuration = 0.0f;
            Iterator iterator = this.getBehaviors().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    IBehavior o = (IBehavior)iterator.next();
                    // Example round trip: applyDuration(2) gives the hidden set a 0.001 duration
                    // and a 1.999 delay, so this sum reads back 2.0.
                    if (TypeHelper.isInstanceOf(o, SetEffect.class) &&
                        StringHelper.areEqual("hidden", TypeHelper.asType(((ISetEffect)o).getTo(), String.class)))
                    {
                        groupDuration = ((Timing)o.getTiming()).getActualDuration() + o.getTiming().getTriggerDelayTime();
                        break;
                    }
                }
            }
            finally
            {
                // Iterators that are also IDisposable are disposed even if the loop throws; every
                // loop in this class repeats this step.
                if (TypeHelper.is(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
            return groupDuration;
        }
        else if (this.getPresetClassType() == 2)
        {
            return getSecondaryDuration();
        }
        else if (this.getPresetClassType() == 3)
        {
            // Starts from the effect's own duration, so a class 3 effect without a MotionEffect
            // reports its own timing.
            float groupDuration = timing.getActualDuration();
            Iterator iterator = this.getBehaviors().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    IBehavior o = (IBehavior)iterator.next();
                    if (TypeHelper.isInstanceOf(o, MotionEffect.class))
                    {
                        groupDuration = ((Timing)o.getTiming()).getActualDuration();
                        break;
                    }
                }
            }
            finally
            {
                if (TypeHelper.is(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
            return groupDuration;
        }
        return timing.getActualDuration();
    }
    
    /**
     * Writes a duration so that getEffectDuration can read it back. Classes 0 and 1 are laid out
     * by type with a helper method, class 2 goes to scaleBehaviorDurations, class 3 sets every
     * MotionEffect, and any other class sets only the effect's own timing. Behaviors that a branch
     * does not match keep their old timing.
     */
    final void applyDuration(float duration)
    {
        if (this.getPresetClassType() < 2)
        {
            switch (this.getType())
            {
                case 8:
                {
                    this.layoutFadeIn(duration);
                    break;
                }
                case 13:
                {
                    this.layoutZoom(duration);
                    break;
                }
                case 46:
                {
                    this.layoutSlide(duration);
                    break;
                }
                case 128:
                {
                    this.layoutWithIncrements(duration);
                    break;
                }
                case 150:
                {
                    this.layoutSwivel(duration);
                    break;
                }
                case 9:
                {
                    this.layoutTimed(duration);
                    break;
                }
                // Set behaviors become near-instant. Those turning the target hidden, or every set
                // behavior when the type is 0, are delayed so that they end at the given duration.
                // All other behaviors receive the full duration through setDuration rather than
                // setActualDuration.
                default:
                {
                    Iterator iterator = this.getBehaviors().iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            IBehavior behavior = (IBehavior)iterator.next();
                            Timing bTiming = (Timing)behavior.getTiming();
                            if (TypeHelper.isInstanceOf(behavior, ISetEffect.class))
                            {
                                bTiming.setDuration(0.001f);
                                if (StringHelper.areEqual("hidden", TypeHelper.asType(((ISetEffect)behavior).getTo(), String.class)) || this.getType() == 0)
                                {
                                    // Example: duration 1.5 gives a delay of 1.5 minus 0.001,
                                    // which is 1.499.
                                    bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                                }
                            }
                            else
                            {
                                bTiming.setDuration(duration);
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.is(iterator, IDisposable.class))
                        {
                            ((IDisposable)iterator).dispose();
                        }
                    }
                    break;
                }
            }
        }
        else if (this.getPresetClassType() == 2)
        {
            this.scaleBehaviorDurations(duration);
        }
        else if (this.getPresetClassType() == 3)
        {
            Iterator iterator = this.getBehaviors().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    IBehavior o = (IBehavior)iterator.next();
                    // Every MotionEffect is set here, while getEffectDuration reads only the first
                    // one.
                    if (TypeHelper.isInstanceOf(o, MotionEffect.class))
                    {
                        ((Timing)o.getTiming()).setActualDuration(duration);
                    }
                }
            }
            finally
            {
                if (TypeHelper.is(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        else
        {
            timing.setActualDuration(duration);
        }
    }
    
    /**
     * Each type picks the behavior whose timing defines the length written by the matching layout
     * method. Types 0 and 9 and the default case index the last behavior, so they expect at least
     * one behavior. In the loop cases, 0 is returned when no behavior matches.
     */
    private float getMainDuration()
    {
        float groupDuration = 0.0f;
        switch (this.getType())
        {
            case 0:
            case 9:
            {
                Timing bTiming = (Timing)this.getBehaviors().get_Item(this.getBehaviors().getCount() - 1).getTiming();
                // For these types the length is the last behavior's end time, which is its
                // duration plus its delay.
                groupDuration = bTiming.getActualDuration() + bTiming.getTriggerDelayTime();
                break;
            }
            case 8:
            case 128:
            {
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                        {
                            // layoutFadeIn and layoutWithIncrements give the filter the full
                            // duration, so its value is returned unchanged.
                            groupDuration = ((Timing)o.getTiming()).getActualDuration();
                            break;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            case 13:
            {
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                        {
                            // layoutZoom sets the filter to 0.1 of the duration, so the value is
                            // multiplied by 10. Example: a 0.2 filter reads back as 2.0.
                            groupDuration = ((Timing)o.getTiming()).getActualDuration()*10;
                            break;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            case 46:
            {
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                        {
                            // layoutSlide sets the filter to 0.8 of the duration. Example: a 1.6
                            // filter divided by 0.8 gives 2.0.
                            groupDuration = ((Timing)o.getTiming()).getActualDuration()/0.8f;
                            break;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            case 150:
            {
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        if (TypeHelper.isInstanceOf(o, PropertyEffect.class))
                        {
                            // Uses the first PropertyEffect's end time. For class 0 with duration
                            // 2, layoutSwivel gives it 1.23 plus a 0.77 delay, which reads back as
                            // 2.0.
                            groupDuration = ((Timing)o.getTiming()).getActualDuration() + o.getTiming().getTriggerDelayTime();
                            break;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            default:
            {
                // Default case: the last behavior's duration alone, with its delay ignored.
                groupDuration = ((Timing)((this.getBehaviors().get_Item(this.getBehaviors().getCount() - 1).getTiming()))).getActualDuration();
                break;
            }
        }
        
        return groupDuration;
    }
    
    /**
     * Reading rules for class 2, mirroring scaleBehaviorDurations. Types 140, 145 and 3 use the
     * last behavior's end time. Types 42 and 144 use the first filter or set. Types 44 and 129 sum
     * color and property behaviors. Other types use the first behavior.
     */
    private float getSecondaryDuration()
    {
        float groupDuration = 0.0f;
        switch (this.getType())
        {
            case 140:
            case 145:
            case 3:
            {
                Timing bTiming = (Timing)this.getBehaviors().get_Item(this.getBehaviors().getCount() - 1).getTiming();
                groupDuration = bTiming.getActualDuration() + bTiming.getTriggerDelayTime();
                break;
            }
            case 42:
            case 144:
            {
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        if (TypeHelper.isInstanceOf(o, FilterEffect.class) || TypeHelper.isInstanceOf(o, SetEffect.class))
                        {
                            // scaleBehaviorDurations gives filter and set behaviors the full
                            // duration, so the first one found carries it.
                            groupDuration = ((Timing)o.getTiming()).getActualDuration();
                            break;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            case 44:
            case 129:
            {
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        if (TypeHelper.isInstanceOf(o, ColorEffect.class) || TypeHelper.isInstanceOf(o, PropertyEffect.class))
                        {
                            // Every match adds its duration. Scaling gives each behavior half, so
                            // two matches with duration 2 give 1.0 + 1.0 = 2.0; other counts read
                            // back a different total.
                            groupDuration += ((Timing)o.getTiming()).getActualDuration();
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            default:
            {
                // The first behavior is indexed, so at least one is expected. The default scaling
                // branch sets every behavior to the full duration.
                groupDuration = ((Timing)((this.getBehaviors().get_Item(0).getTiming()))).getActualDuration();
                break;
            }
        }
        
        return groupDuration;
    }
    
    /**
     * Class 2 layouts by type, with fixed fractions of the duration; behaviors outside a case's
     * checks keep their timing.
     */
    private void scaleBehaviorDurations(float duration)
    {
        switch (this.getType())
        {
            case 42:
            case 144:
            {
            
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        // Filter and set behaviors get the full duration, scale and color
                        // behaviors get half, and any other kind is left untouched.
                        if (TypeHelper.isInstanceOf(o, FilterEffect.class) || TypeHelper.isInstanceOf(o, SetEffect.class))
                        {
                            ((Timing)o.getTiming()).setActualDuration(duration);
                        }
                        else if (TypeHelper.isInstanceOf(o, ScaleEffect.class) || TypeHelper.isInstanceOf(o, ColorEffect.class))
                        {
                            ((Timing)o.getTiming()).setActualDuration(duration*0.5f);
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            case 140:
            {
            
                // Example with duration 2: the first behavior gets 0.2 and its delay is not
                // touched; the next ones get 0.4 each with delays 0.4, 0.8, 1.2, and so on.
                float delay = duration*0.2f;
                for (int i = 0; i < this.getBehaviors().getCount(); i++)
                {
                    Timing bTiming = (Timing)(this.getBehaviors().get_Item(i).getTiming());
                    if (i == 0)
                    {
                        bTiming.setActualDuration(duration*0.1f);
                    }
                    else
                    {
                        bTiming.setActualDuration(duration*0.2f);
                        bTiming.setTriggerDelayTime(delay);
                        delay += bTiming.getActualDuration();
                    }
                }
                break;
            }
            case 145:
            {
            
                // Motion behaviors get half. Rotations get a quarter each and start one after
                // another. Example with duration 2: three rotations of 0.5 start at 0, 0.5 and
                // 1.0.
                float delay = 0.0f;
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        Timing bTiming = (Timing)o.getTiming();
                        if (TypeHelper.isInstanceOf(o, MotionEffect.class))
                        {
                            bTiming.setActualDuration(duration*0.5f);
                        }
                        else if (TypeHelper.isInstanceOf(o, RotationEffect.class))
                        {
                            bTiming.setActualDuration(duration*0.25f);
                            bTiming.setTriggerDelayTime(delay);
                            delay += duration*0.25f;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            case 44:
            case 129:
            {
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    // Every behavior gets half, matching the two-behavior sum read in
                    // getSecondaryDuration.
                    while (iterator.hasNext())
                    {
                        ((Timing)((IBehavior)iterator.next()).getTiming()).setActualDuration(duration*0.5f);
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            case 3:
            {
                // Counts scale behaviors so that the first one starts at the beginning and later
                // ones are placed at the end.
                int scaleCount = 0;
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IBehavior o = (IBehavior)iterator.next();
                        Timing bTiming = (Timing)o.getTiming();
                        if (TypeHelper.isInstanceOf(o, SetEffect.class) || TypeHelper.isInstanceOf(o, ColorEffect.class))
                        {
                            // Example with duration 2: 1.9 long with a 0.1 delay, so it ends at
                            // 2.0.
                            bTiming.setActualDuration(duration*0.95f);
                            bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                        }
                        else if (TypeHelper.isInstanceOf(o, ScaleEffect.class))
                        {
                            if (scaleCount == 0)
                            {
                                bTiming.setActualDuration(duration*0.1f);
                                bTiming.setTriggerDelayTime(0);
                            }
                            else if (scaleCount < 1)
                            {
                                bTiming.setActualDuration(duration*0.1f);
                                bTiming.setTriggerDelayTime(bTiming.getActualDuration());
                            }
                            else
                            {
                                // Example with duration 2: 0.6 long with a 1.4 delay, ending at
                                // 2.0.
                                bTiming.setActualDuration(duration*0.3f);
                                bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                            }
                            scaleCount++;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
            default:
            {
                // Any other type gives every behavior the full duration with delays unchanged.
                Iterator iterator = this.getBehaviors().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        ((Timing)((IBehavior)iterator.next()).getTiming()).setActualDuration(duration);
                    }
                }
                finally
                {
                    if (TypeHelper.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Used for type 128. Set behaviors are near-instant, and the hidden one ends at the duration.
     * The filter and the first property span the full duration. The second property gets 0.9 for
     * class 0 and 0.1 otherwise, keeping its delay. Third and later properties get 0.9 for class 1
     * and 0.1 otherwise, placed to end at the duration.
     */
    private void layoutWithIncrements(float duration)
    {
        int pCount = 0;
        Iterator iterator = this.getBehaviors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IBehavior o = (IBehavior)iterator.next();
                Timing bTiming = (Timing)o.getTiming();
                if (TypeHelper.isInstanceOf(o, SetEffect.class))
                {
                    bTiming.setActualDuration(0.001f);
                    if (StringHelper.areEqual("hidden", TypeHelper.asType(((ISetEffect)o).getTo(), String.class)))
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                }
                else if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                {
                    bTiming.setActualDuration(duration);
                }
                else if (TypeHelper.isInstanceOf(o, PropertyEffect.class))
                {
                    if (pCount == 0)
                    {
                        bTiming.setActualDuration(duration);
                    }
                    else if (pCount == 1)
                    {
                        bTiming.setActualDuration(duration*((float)(this.getPresetClassType() == 0 ? 0.9 : 0.1)));
                    }
                    else
                    {
                        // Example with class 0 and duration 2: 0.2 long with a 1.8 delay.
                        bTiming.setActualDuration(duration*((float)(this.getPresetClassType() == 1 ? 0.9 : 0.1)));
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    pCount++;
                }
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Filter and property shares depend on the preset class. Example with duration 2 and class 0:
     * properties get 0.8, 0.8, then 1.2 with a 0.8 delay, and 1.2 with a 0.8 delay. For class 1
     * they get 1.2 at 0, 0.8 at 1.2, 1.2 at 0, and 0.8 at 1.2.
     */
    private void layoutZoom(float duration)
    {
        int pCount = 0;
        Iterator iterator = this.getBehaviors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IBehavior o = (IBehavior)iterator.next();
                Timing bTiming = (Timing)o.getTiming();
                if (TypeHelper.isInstanceOf(o, SetEffect.class))
                {
                    bTiming.setActualDuration(0.001f);
                    if (StringHelper.areEqual("hidden", TypeHelper.asType(((ISetEffect)o).getTo(), String.class)))
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                }
                else if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                {
                    // 0.1 of the duration; getMainDuration multiplies by 10 to recover it. Class 1
                    // places the filter at the end.
                    bTiming.setActualDuration(duration*0.1f);
                    if (this.getPresetClassType() == 1)
                    {
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                }
                else if (TypeHelper.isInstanceOf(o, PropertyEffect.class))
                {
                    if (pCount == 0)
                    {
                        bTiming.setActualDuration(duration*((float)(this.getPresetClassType() == 0 ? 0.4 : 0.6)));
                        if (this.getPresetClassType() == 1)
                            bTiming.setTriggerDelayTime(0);
                    }
                    else if (pCount == 1)
                    {
                        bTiming.setActualDuration(duration*0.4f);
                        if (this.getPresetClassType() == 1)
                            bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    else if (pCount == 2)
                    {
                        bTiming.setActualDuration(duration*0.6f);
                        bTiming.setTriggerDelayTime(this.getPresetClassType() == 0 ? duration*0.4f : 0);
                    }
                    else
                    {
                        bTiming.setActualDuration(duration*((float)(this.getPresetClassType() == 0 ? 0.6 : 0.4)));
                        bTiming.setTriggerDelayTime(duration*((float)(this.getPresetClassType() == 0 ? 0.4 : 0.6)));
                    }
                    pCount++;
                }
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    /**
     * The filter and the first property take 0.8 of the duration and move to the end for class 1.
     * Properties 1 and 2 take 0.8 for class 0 and 0.2 otherwise. Later properties take the other
     * share and end at the duration. Example with class 0 and duration 2: the fourth property is
     * 0.4 long with a 1.6 delay.
     */
    private void layoutSlide(float duration)
    {
        int pCount = 0;
        Iterator iterator = this.getBehaviors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IBehavior o = (IBehavior)iterator.next();
                Timing bTiming = (Timing)o.getTiming();
                if (TypeHelper.isInstanceOf(o, SetEffect.class))
                {
                    bTiming.setActualDuration(0.001f);
                    if (StringHelper.areEqual("hidden", TypeHelper.asType(((ISetEffect)o).getTo(), String.class)))
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                }
                else if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                {
                    bTiming.setActualDuration(duration*0.8f);
                    if (this.getPresetClassType() == 1)
                    {
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                }
                else if (TypeHelper.isInstanceOf(o, PropertyEffect.class))
                {
                    if (pCount == 0)
                    {
                        bTiming.setActualDuration(duration*0.8f);
                        if (this.getPresetClassType() == 1)
                            bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    else if (pCount < 3)
                    {
                        bTiming.setActualDuration(duration*((float)(this.getPresetClassType() == 0 ? 0.8 : 0.2)));
                    }
                    else
                    {
                        bTiming.setActualDuration(duration*((float)(this.getPresetClassType() == 0 ? 0.2 : 0.8)));
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    pCount++;
                }
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Splits the duration into 0.385 and 0.615 shares, which add up to 1. Example with duration 2:
     * 0.77 and 1.23. Hidden sets end the effect, visible sets start it, and any other set takes
     * the smaller share. Property behaviors beyond the fourth keep their timing.
     */
    private void layoutSwivel(float duration)
    {
        int sCount = 0;
        int pCount = 0;
        Iterator iterator = this.getBehaviors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IBehavior o = (IBehavior)iterator.next();
                Timing bTiming = (Timing)o.getTiming();
                if (TypeHelper.isInstanceOf(o, SetEffect.class))
                {
                    String toStr = TypeHelper.asType(((ISetEffect)o).getTo(), String.class);
                    if (StringHelper.areEqual("hidden", toStr))
                    {
                        bTiming.setActualDuration(0.001f);
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    else if (StringHelper.areEqual("visible", toStr))
                    {
                        bTiming.setActualDuration(0.001f);
                        bTiming.setTriggerDelayTime(0);
                    }
                    else
                    {
                        bTiming.setActualDuration(duration*0.385f);
                    }
                }
                else if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                {
                    bTiming.setActualDuration(duration*0.385f);
                    // The class 1 delay of 0.615 makes the 0.385 filter end exactly at the
                    // duration.
                    bTiming.setTriggerDelayTime(duration*(this.getPresetClassType() == 0 ? 0.0f : 0.615f));
                }
                else if (TypeHelper.isInstanceOf(o, ScaleEffect.class))
                {
                    if (sCount == 0)
                    {
                        bTiming.setActualDuration(duration*0.385f);
                        if (this.getPresetClassType() == 1)
                        {
                            bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                        }
                    }
                    else 
                    {
                        bTiming.setActualDuration(duration*0.615f);
                        if (this.getPresetClassType() == 0)
                        {
                            bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                        }
                    }
                    sCount++;
                }
                else if (TypeHelper.isInstanceOf(o, PropertyEffect.class))
                {
                    // Properties 0 and 2 take the larger share and end at the duration only for
                    // class 0. Properties 1 and 3 always end at the duration, with a share that
                    // depends on the class.
                    if (pCount == 0 || pCount == 2)
                    {
                        bTiming.setActualDuration(duration*0.615f);
                        if (this.getPresetClassType() == 0)
                        {
                            bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                        }
                    }
                    else if (pCount == 1 || pCount == 3)
                    {
                        bTiming.setActualDuration(duration*(this.getPresetClassType() == 0 ? 0.615f : 0.385f));
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    pCount++;
                }
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Used for type 8. The filter spans the whole duration from 0. Properties 0 and 4 take the
     * first half; 1 and 5 take the first half for class 0 and the second for class 1; 2 and 6 take
     * the second half; 3 spans the full duration with its delay kept. Properties beyond 6 are
     * untouched.
     */
    private void layoutFadeIn(float duration)
    {
        int pCount = 0;
        Iterator iterator = this.getBehaviors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IBehavior o = (IBehavior)iterator.next();
                Timing bTiming = (Timing)o.getTiming();
                if (TypeHelper.isInstanceOf(o, SetEffect.class))
                {
                    bTiming.setActualDuration(0.001f);
                    if (StringHelper.areEqual("hidden", TypeHelper.asType(((ISetEffect)o).getTo(), String.class)))
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                }
                else if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                {
                    bTiming.setActualDuration(duration);
                    bTiming.setTriggerDelayTime(0);
                }
                else if (TypeHelper.isInstanceOf(o, PropertyEffect.class))
                {
                    if (pCount == 0 || pCount == 4)
                    {
                        bTiming.setActualDuration(duration*0.5f);
                        bTiming.setTriggerDelayTime(0);
                    }
                    else if (pCount == 1 || pCount == 5)
                    {
                        bTiming.setActualDuration(duration*0.5f);
                        // Example with duration 2 and class 1: 1.0 long starting at 1.0.
                        bTiming.setTriggerDelayTime(duration*(this.getPresetClassType() == 0 ? 0.0f : 0.5f));
                    }
                    else if (pCount == 2 || pCount == 6)
                    {
                        bTiming.setActualDuration(duration*0.5f);
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    else if (pCount == 3)
                    {
                        bTiming.setActualDuration(duration);
                    }
                    pCount++;
                }
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Used for type 9: a fixed table indexed by property and scale counters, with only the first
     * seven properties and eight scale behaviors changed. The filter takes 0.29 at the start for
     * class 0, or 0.09 at the end otherwise.
     */
    private void layoutTimed(float duration)
    {
        int pCount = 0;
        int sCount = 0;
        Iterator iterator = this.getBehaviors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IBehavior o = (IBehavior)iterator.next();
                Timing bTiming = (Timing)o.getTiming();
                if (TypeHelper.isInstanceOf(o, SetEffect.class))
                {
                    bTiming.setActualDuration(0.001f);
                    if (StringHelper.areEqual("hidden", TypeHelper.asType(((ISetEffect)o).getTo(), String.class)))
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                }
                else if (TypeHelper.isInstanceOf(o, FilterEffect.class))
                {
                    bTiming.setActualDuration(duration*(this.getPresetClassType() == 0 ? 0.29f : 0.09f));
                    if (this.getPresetClassType() == 1)
                    {
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    else
                    {
                        bTiming.setTriggerDelayTime(0.0f);
                    }
                }
                else if (TypeHelper.isInstanceOf(o, PropertyEffect.class))
                {
                    if (pCount == 0)
                    {
                        bTiming.setActualDuration(duration*0.91f);
                        bTiming.setTriggerDelayTime(0);
                    }
                    else if (pCount == 1)
                    {
                        if (this.getPresetClassType() == 0)
                        {
                            // For class 0, properties 1 to 4 chain on from one another: 0.33 at 0,
                            // 0.33 at 0.33, 0.165 at 0.66, and 0.08 at 0.83.
                            bTiming.setActualDuration(duration*0.33f);
                            bTiming.setTriggerDelayTime(0);
                        }
                        else  
                        {
                            bTiming.setActualDuration(duration*0.09f);
                            bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                        }
                    }
                    else if (pCount == 2)
                    {
                        bTiming.setActualDuration(duration*0.33f);
                        if (this.getPresetClassType() == 0)
                        {
                            bTiming.setTriggerDelayTime(bTiming.getActualDuration());
                        }
                        else  
                        {
                            bTiming.setTriggerDelayTime(0);
                        }
                    }
                    else if (pCount == 3)
                    {
                        if (this.getPresetClassType() == 0)
                        {
                            bTiming.setActualDuration(duration*0.165f);
                            bTiming.setTriggerDelayTime(duration*0.66f);
                        }
                        else  
                        {
                            bTiming.setActualDuration(duration*0.33f);
                            bTiming.setTriggerDelayTime(bTiming.getActualDuration());
                        }
                    }
                    else if (pCount == 4)
                    {
                        if (this.getPresetClassType() == 0)
                        {
                            bTiming.setActualDuration(duration*0.08f);
                            bTiming.setTriggerDelayTime(duration*0.83f);
                        }
                        else  
                        {
                            bTiming.setActualDuration(duration*0.165f);
                            bTiming.setTriggerDelayTime(duration*0.66f);
                        }
                    }
                    else if (pCount == 5)
                    {
                        bTiming.setActualDuration(duration*0.08f);
                        bTiming.setTriggerDelayTime(duration*0.83f);
                    }
                    else if (pCount == 6)
                    {
                        bTiming.setActualDuration(duration*0.09f);
                        bTiming.setTriggerDelayTime(duration - bTiming.getActualDuration());
                    }
                    pCount++;
                }
                else if (TypeHelper.isInstanceOf(o, ScaleEffect.class))
                {
                    // Scale behaviors come in pairs: a 0.013 step, then a 0.083 step starting
                    // where it ends. Example: 0.325 + 0.013 = 0.338. The last pair ends at 0.917 +
                    // 0.083 = 1.0 of the duration.
                    if (sCount == 0)
                    {
                        bTiming.setActualDuration(duration*0.013f);
                        bTiming.setTriggerDelayTime(duration*0.325f);
                    }
                    else if (sCount == 1)
                    {
                        bTiming.setActualDuration(duration*0.083f);
                        bTiming.setTriggerDelayTime(duration*0.338f);
                    }
                    else if (sCount == 2)
                    {
                        bTiming.setActualDuration(duration*0.013f);
                        bTiming.setTriggerDelayTime(duration*0.656f);
                    }
                    else if (sCount == 3)
                    {
                        bTiming.setActualDuration(duration*0.083f);
                        bTiming.setTriggerDelayTime(duration*0.669f);
                    }
                    else if (sCount == 4)
                    {
                        bTiming.setActualDuration(duration*0.013f);
                        bTiming.setTriggerDelayTime(duration*0.821f);
                    }
                    else if (sCount == 5)
                    {
                        bTiming.setActualDuration(duration*0.083f);
                        bTiming.setTriggerDelayTime(duration*0.834f);
                    }
                    else if (sCount == 6)
                    {
                        bTiming.setActualDuration(duration*0.013f);
                        bTiming.setTriggerDelayTime(duration*0.904f);
                    }
                    else if (sCount == 7)
                    {
                        bTiming.setActualDuration(duration*0.083f);
                        bTiming.setTriggerDelayTime(duration*0.917f);
                    }
                    
                    sCount++;
                }
                
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    // Maps the public preset class type to the internal code; 4 and 5 are swapped.
    private byte toPresetClassCode(int presetClass)
    {
        // Values 0 to 3 map to themselves.
        switch (presetClass)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 4;
            case 4:
                return 5;
        }
        // Any value outside 0 to 5, such as -1 or 6, maps to code 0.
        return 0;
    }

    /**
     * Returns null, so an effect reports no immediate parent through this interface.
     */
    public final ParentProvider getParent_Immediate()
    {
        return null ;
    }

}
