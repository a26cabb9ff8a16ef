/*
 * Holds one slide's transition settings: the effect value, click and timed advance, speed, and a
 * sound with its mode, loop and built-in flag. Most accessors read or write a field directly.
 * setType is the step with side effects: it replaces the value object with a per-type default from
 * createTransitionValue, then looks up a standard speed and millisecond duration in
 * getTransitionTiming, writes that duration into the timing object's name when one exists, and
 * always ends by clearing the timing's data. matches compares every field plus the timing and
 * offset token, and equals delegates to it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;

/**
 * Represents slide transition settings.
 */
public class SlideShowTransition extends DomObject<BaseSlide> implements ISlideShowTransition {
    /**
     * Created with this transition as its owner; setType renames it with a standard duration and
     * then clears its data.
     */
    private final SlideTransitionInfo timing;
    private final OffsetToken effects;
    /**
     * Replaced only by setType, and only when createTransitionValue knows the new type code;
     * getType reads its type from here rather than from a separate field.
     */
    TransitionValueBase value;
    /**
     * Click advance is on by default, while timed advance starts off with a time of zero.
     */
    boolean advanceOnClick = true;
    int speed = 0;
    long advanceAfterTime = 0;
    Audio sound;
    /**
     * Starts at -1 and stays there until setSoundMode is called.
     */
    int soundMode = -1;
    private boolean advanceAfter;
    private boolean soundIsBuiltIn;
    private boolean soundLoop;

    SlideShowTransition(BaseSlide slide) {
        super(slide);

        // Type 0 is the starting effect; createTransitionValue maps it to a plain
        // TransitionValueBase, and getTransitionTiming reports no standard timing for it.
        value = new TransitionValueBase(0);

        timing = new SlideTransitionInfo(this);
        effects = new OffsetToken();
    }

    final SlideTransitionInfo getTiming() {
        return timing;
    }

    final OffsetToken getEffects() {
        return effects;
    }

    /**
     * Returns or sets the slide transition audio.
     */
    @Override
    public final IAudio getSound() {
        return sound;
    }

    @Override
    public final void setSound(IAudio value) {
        // The cast means a non-null IAudio that is not an Audio throws ClassCastException; null is
        // stored as is and clears the sound.
        sound = (Audio) value;
    }

    /**
     * Gets or sets the slide transition sound mode.
     */
    @Override
    public final int getSoundMode() {
        return soundMode;
    }

    @Override
    public final void setSoundMode(int value) {
        soundMode = value;
    }

    /**
     * Gets or sets the slide transition sound loop.
     */
    @Override
    public final boolean getSoundLoop() {
        return soundLoop;
    }

    @Override
    public final void setSoundLoop(boolean value) {
        soundLoop = value;
    }

    /**
     * Specifies whether a click is required to advance to the next slide.
     */
    @Override
    public final boolean getAdvanceOnClick() {
        return advanceOnClick;
    }

    @Override
    public final void setAdvanceOnClick(boolean value) {
        advanceOnClick = value;
    }

    /**
     * Specifies whether the slide advances automatically after the advance time.
     */
    @Override
    public final boolean getAdvanceAfter() {
        return advanceAfter;
    }

    @Override
    public final void setAdvanceAfter(boolean value) {
        advanceAfter = value;
    }

    /**
     * Specifies how long the previous slide must be displayed before automatically advancing to the slide.
     */
    @Override
    public final long getAdvanceAfterTime() {
        return advanceAfterTime;
    }

    @Override
    public final void setAdvanceAfterTime(long value) {
        advanceAfterTime = value;
        // Giving a time also switches timed advance on; switching it off later leaves the stored
        // time in place.
        setAdvanceAfter(true);
    }

    /**
     * Specifies the speed setting that determines the slide transition time.
     */
    @Override
    public final int getSpeed() {
        return speed;
    }

    @Override
    public final void setSpeed(int value) {
        speed = value;
    }

    /**
     * Returns a value containing transition data.
     *
     * @return transition value.
     */
    @Override
    public final ITransitionValueBase getValue() {
        return value;
    }

    /**
     * Gets transition effect type.
     *
     * @return transition effect type.
     */
    @Override
    public final int getType() {
        return value.type;
    }

    @Override
    public final void setType(int value) {
        // For a code createTransitionValue does not list, it returns null and the old value
        // object, with its old type, is kept.
        TransitionValueBase newValue = createTransitionValue(value);
        if (newValue != null) {
            this.value = newValue;
        }

        // Single-element arrays act as out-parameters; seeding the speed with the current value
        // means a type with no standard timing leaves speed unchanged.
        int[] speedValue = new int[]{speed};
        int[] durationValue = new int[]{0};
        // For example, type 9 yields speed 1 and duration 700, so the timing is named "700"; type
        // 4 returns false, so speed stays as it was and the name is not touched.
        boolean hasTiming = getTransitionTiming(value, speedValue, durationValue);
        speed = speedValue[0];
        int duration = durationValue[0];

        if (hasTiming) {
            timing.setName(Int32.toStringValue(duration));
        }
        // Runs whether or not a standard timing was found, so any timing data left from the
        // previous effect is dropped in both cases.
        getTiming().clearData();
    }

    /**
     * Gets a value indicating if the sound denotes a built-in sound.
     *
     * @return a value indicating if the sound denotes a built-in sound.
     */
    @Override
    public final boolean getSoundIsBuiltIn() {
        return soundIsBuiltIn;
    }

    @Override
    public final void setSoundIsBuiltIn(boolean value) {
        soundIsBuiltIn = value;
    }

    /**
     * Gets or sets the name of the sound assigned to the Sound property.
     *
     * @return the name of the sound assigned to the Sound property.
     * @exception PptxException thrown when the Sound property is not assigned.
     */
    @Override
    public final String getSoundName() {
        // The name belongs to the audio's file, so reading or writing it needs a sound assigned
        // first.
        if (sound == null) {
            throw new PptxException("Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
        }
        return sound.getFile().getName();
    }

    @Override
    public final void setSoundName(String value) {
        if (sound == null) {
            throw new PptxException("Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
        }
        sound.getFile().setName(value);
    }

    @Override
    public boolean equals(Object obj) {
        // Only objects of this class reach the field-by-field comparison; anything else, null
        // included, compares unequal.
        if (TypeHelper.isInstance2(obj, com.belvovio.editor.internal.presentation.SlideShowTransition.class)) {
            return matches((ISlideShowTransition) obj);
        }
        return false;
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     */
    @Override
    public int hashCode() {
        // A constant hash means equal instances always share a hash even though matches compares
        // mutable fields, at the cost of every instance hashing alike.
        return 23454;
    }

    final boolean matches(ISlideShowTransition transition) {
        if (transition == null) {
            return false;
        }

        // The cast assumes the argument is this concrete class; equals checks that before calling,
        // but a direct call with another ISlideShowTransition would throw.
        com.belvovio.editor.internal.presentation.SlideShowTransition other = (com.belvovio.editor.internal.presentation.SlideShowTransition) transition;

        // Sounds agree only if both are null or both are set; this check lets the later id
        // comparison dereference other.sound without a null test.
        if ((sound == null) != (other.sound == null)) {
            return false;
        }
        return value.equalsValue(other.value) && advanceOnClick == other.advanceOnClick && speed == other.speed && advanceAfterTime == other.advanceAfterTime && (sound == null || sound.getId() == other.sound.getId()) && soundIsBuiltIn == other.soundIsBuiltIn && soundLoop == other.soundLoop && soundMode == other.soundMode && timing.matches(other.timing) && effects.equalsOffset(other.effects);
    }

    /**
     * Maps a transition type code to a fresh value object of the matching subclass, presetting
     * direction, orientation, pattern or morph type for some codes; any code not listed, such as a
     * negative one, yields null.
     */
    static TransitionValueBase createTransitionValue(int type) {
        switch (type) {
            case 0:
                return new TransitionValueBase(type);
            case 1:
            case 15:
            case 31:
            case 32:
                // Codes 1, 15, 31 and 32 get direction 1, while 2 and 4 below share the class but
                // keep the constructor's default direction.
                OrientationTransition orientationTransition = new OrientationTransition(type);
                orientationTransition.setDirection((byte) 1);
                return orientationTransition;
            case 2:
            case 4:
                return new OrientationTransition(type);
            case 3:
            case 7:
            case 8:
            case 10:
            case 11:
            case 14:
            case 18:
            case 26:
            case 40:
            case 46:
            case 48:
            case 49:
            case 50:
                return new EmptyTransition(type);
            case 5:
            case 12:
                return new EightDirectionTransition(type);
            // Codes 6 and 9 build the same class through separate branches.
            case 6:
                return new OptionalBlackTransition(type);
            case 9:
                return new OptionalBlackTransition(type);
            case 13:
                // Among SideDirectionTransition codes, 13 and 36 get direction 1, 22 gets 3, and
                // 20 and 27 to 30 keep the constructor's default.
                SideDirectionTransition sideDirectionLeft = new SideDirectionTransition(type);
                sideDirectionLeft.setDirection(1);
                return sideDirectionLeft;
            case 16:
                SplitTransition splitTransition = new SplitTransition(type);
                splitTransition.setOrientation((byte) 1);
                return splitTransition;
            case 17:
                return new CornerDirectionTransition(type);
            case 19:
                return new WheelTransition(type);
            case 20:
            case 27:
            case 28:
            case 29:
            case 30:
                return new SideDirectionTransition(type);
            case 21:
                return new InOutTransition(type);
            case 22:
                SideDirectionTransition sideDirectionBottom = new SideDirectionTransition(type);
                sideDirectionBottom.setDirection(3);
                return sideDirectionBottom;
            case 23:
            case 24:
            case 47:
            case 54:
            case 55:
                // These five codes get direction 1; the LeftRightDirectionTransition group below
                // gets direction 0.
                LeftRightDirectionTransition leftRightDirectionTransition2 = new LeftRightDirectionTransition(type);
                leftRightDirectionTransition2.setDirection(1);
                return leftRightDirectionTransition2;
            case 25:
                return new RippleTransition(type);
            case 33:
            case 34:
            case 35:
            case 44:
            case 45:
            case 51:
            case 52:
            case 53:
                LeftRightDirectionTransition leftRightDirection = new LeftRightDirectionTransition(type);
                leftRightDirection.setDirection(0);
                return leftRightDirection;
            case 36:
                SideDirectionTransition forceField = new SideDirectionTransition(type);
                forceField.setDirection(1);
                return forceField;
            case 37:
                // Glitter starts with direction 0 and pattern 1.
                GlitterTransition glitterTransition = new GlitterTransition(type);
                glitterTransition.setDirection(0);
                glitterTransition.setPattern(1);
                return glitterTransition;
            case 38:
                InOutTransition inOutTransition = new InOutTransition(type);
                inOutTransition.setDirection(0);
                return inOutTransition;
            case 39:
                FlyThroughTransition flyThroughTransition = new FlyThroughTransition(type);
                flyThroughTransition.setDirection(0);
                return flyThroughTransition;
            case 41:
                return new ShredTransition(type);
            case 42:
                RevealTransition revealTransition = new RevealTransition(type);
                revealTransition.setDirection(1);
                return revealTransition;
            case 43:
                return new WheelTransition(type);
            case 56:
                // Morph starts with morph type 0.
                MorphTransition morphTransition = new MorphTransition(type);
                morphTransition.setMorphType(0);
                return morphTransition;
            default:
                return null;
        }
    }

    /**
     * Gets a standard speed and duration (milliseconds) settings for a transition.
     *
     * @param transition Transition type.
     * @param speedRef   The standard speed.
     * @param duration   The standard duration in milliseconds.
     * @return Returns <c>true</c> if standard settings found.
     */
    static boolean getTransitionTiming(int transition, int[] speedRef, int[] duration) {
        // Writes speed and duration only on the true paths; codes 0, 4, 10, 14 and any unlisted
        // code return false and leave both arrays untouched. Every listed code sets speed 2 except
        // 6, which sets 0, and 9, which sets 1.
        switch (transition) {
            case 0:
                return false;
            case 1:
            case 28:
            case 30:
            case 34:
            case 35:
                speedRef[0] = 2;
                duration[0] = 1600;
                break;
            case 2:
                speedRef[0] = 2;
                duration[0] = 2500;
                break;
            case 3:
            case 7:
            case 39:
                speedRef[0] = 2;
                duration[0] = 800;
                break;
            case 4:
            case 10:
            case 14:
                return false;
            case 5:
            case 11:
            case 12:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 40:
            case 43:
                speedRef[0] = 2;
                duration[0] = 1000;
                break;
            case 6:
                // The only code with speed 0, paired with the shortest duration in the table, 100
                // milliseconds.
                speedRef[0] = 0;
                duration[0] = 100;
                break;
            case 8:
            case 21:
            case 24:
            case 27:
                speedRef[0] = 2;
                duration[0] = 1200;
                break;
            case 9:
                speedRef[0] = 1;
                duration[0] = 700;
                break;
            case 16:
            case 32:
                speedRef[0] = 2;
                duration[0] = 1500;
                break;
            case 22:
                speedRef[0] = 2;
                duration[0] = 4000;
                break;
            case 23:
                speedRef[0] = 2;
                duration[0] = 1100;
                break;
            case 25:
            case 31:
                speedRef[0] = 2;
                duration[0] = 1400;
                break;
            case 26:
                speedRef[0] = 2;
                duration[0] = 4400;
                break;
            case 29:
            case 33:
            case 44:
            case 45:
            case 47:
            case 48:
            case 49:
            case 50:
            case 56:
                speedRef[0] = 2;
                duration[0] = 2000;
                break;
            case 36:
                speedRef[0] = 2;
                duration[0] = 1300;
                break;
            case 37:
                speedRef[0] = 2;
                duration[0] = 3900;
                break;
            case 38:
                speedRef[0] = 2;
                duration[0] = 900;
                break;
            case 41:
                speedRef[0] = 2;
                duration[0] = 3000;
                break;
            case 42:
                speedRef[0] = 2;
                duration[0] = 3400;
                break;
            case 46:
                speedRef[0] = 2;
                duration[0] = 6000;
                break;
            case 51:
            case 52:
            case 53:
            case 54:
                speedRef[0] = 2;
                duration[0] = 1250;
                break;
            case 55:
                speedRef[0] = 2;
                duration[0] = 3250;
                break;
            default:
                // Unknown codes, including those createTransitionValue does not list, report no
                // standard timing.
                return false;
        }

        return true;
    }
}
