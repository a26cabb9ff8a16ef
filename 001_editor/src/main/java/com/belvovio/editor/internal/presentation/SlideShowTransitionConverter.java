/*
 * Converts a slide transition between the in-memory ISlideShowTransition model and the Transition
 * markup elements of a TransitionContainer, in both directions. readTransition picks one stored
 * transition element and looks up its effect name in a shared name table. It then sets the model's
 * numeric type and passes the effect element to a helper for that kind of effect, and finally
 * copies sound, timing name and data, advance settings and speed. writeTransition does the
 * reverse: it always writes a plain transition, plus at most one versioned element chosen by the
 * three type tests at the bottom; types 22 to 56 put their real effect only in the versioned
 * element and a fade in the plain one. Both directions cast the transition to SlideShowTransition
 * for its timing record and share the same numeric type codes, so a code changed on one side must
 * change on the other.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.markup.elements.AnimationDirection;
import com.belvovio.editor.internal.markup.elements.ChartDirection;
import com.belvovio.editor.internal.markup.elements.DirectionElement2;
import com.belvovio.editor.internal.c.a.s.internal.presentationml.LeftRightDirectionElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Orientation4;
import com.belvovio.editor.internal.markup.elements.OrientationElement;
import com.belvovio.editor.internal.markup.elements.OptionElement;
import com.belvovio.editor.internal.markup.elements.PatternFill;
import com.belvovio.editor.internal.markup.elements.PatternFillElement2;
import com.belvovio.editor.internal.markup.elements.PresetGeometry2;
import com.belvovio.editor.internal.markup.elements.PrismElement;
import com.belvovio.editor.internal.markup.elements.SoundActionElement;
import com.belvovio.editor.internal.markup.elements.SoundSettings;
import com.belvovio.editor.internal.markup.elements.TextDirection2;
import com.belvovio.editor.internal.markup.elements.TextDirection3;
import com.belvovio.editor.internal.markup.elements.TextDirectionElement;
import com.belvovio.editor.internal.markup.elements.ThruBlock;
import com.belvovio.editor.internal.markup.elements.ThruBlockElement;
import com.belvovio.editor.internal.markup.elements.Transition;
import com.belvovio.editor.internal.markup.elements.TransitionContainer;
import com.belvovio.editor.internal.markup.elements.WheelSpokes;
import com.belvovio.editor.internal.imaging.util.KnownNamespaces;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Stateless holder of static conversion methods; its only field is the read-only name table shared
 * by the read path.
 */
class SlideShowTransitionConverter {
    
    /**
     * Name table whose positions are the case labels in readTransition: positions 0 to 41 are
     * effect names and 42 and 43 are the two sound action names. For effects at positions 0 to 25
     * the model type is the position plus one ("blinds" at 0 gives type 1, "wheel" at 18 gives
     * type 19). Positions 27 to 39 map to types 31 to 43, and "morph" at 41 gives 56. Inserting or
     * reordering a name shifts every case label after it, so the table and the switches must
     * change together.
     */
    private static final NameIndex transitionNameList = new NameIndex(
        "blinds",
        "checker",
        "circle",
        "comb",
        "cover",
        "cut",
        "diamond",
        "dissolve",
        "fade",
        "newsflash",
        "plus",
        "pull",
        "push",
        "random",
        "randomBar",
        "split",
        "strips",
        "wedge",
        "wheel",
        "wipe",
        "zoom",
        "vortex",
        "switch",
        "flip",
        "ripple",
        "honeycomb",
        "prism",
        "doors",
        "window",
        "ferris",
        "gallery",
        "conveyor",
        "pan",
        "glitter",
        "warp",
        "flythrough",
        "flash",
        "shred",
        "reveal",
        "wheelReverse",
        "prstTrans",
        "morph",
        "stSnd",
        "endSnd");
    
    /**
     * Fills the given model from the container's markup, and a null container leaves the model
     * untouched. The context supplies the slide's relationships and loads audio parts. With no
     * effect element the type is not set, and with no sound action the sound fields are not set.
     * Timing name and data, advance-on-click, advance time and speed are assigned on every call
     * that gets past the effect and sound blocks without throwing.
     */
    public static void readTransition(final ISlideShowTransition transition, final TransitionContainer container, final SlideReadContext context) {
        if (container == null) {
            return;
        }
        // Prefer the newest supported alternate-content choice, falling back to the plain transition
        Transition t;
        // Each versioned choice is used only when its namespace is in the known-namespace registry
        // and the container actually holds that choice; the plain transition is the last resort.
        if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/powerpoint/2015/09/main") && container.getTransition2015() != null) {
            t = container.getTransition2015();
        }
        else if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/powerpoint/2012/main") && container.getTransition2012() != null) {
            t = container.getTransition2012();
        }
        else if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/powerpoint/2010/main") && container.getTransition2010() != null) {
            t = container.getTransition2010();
        }
        else {
            t = container.getTransition();
        }
        
        // A transition may carry no effect element; then the model's type keeps whatever value it
        // already had and only the later blocks run.
        NamedObject effectAction = t.getEffect();
        if (effectAction != null) {
            // The index of the effect name selects the case. Each case casts the generic element
            // to the class that name carries, sets the type code and hands the element to a helper
            // that fills the type's value object.
            switch (SlideShowTransitionConverter.transitionNameList.indexOf(effectAction.getName())) {
                // Blinds, checker, comb, randomBar, doors and window all use TextDirectionElement
                // with OrientationTransitionMapper; only the type code (1, 2, 4, 15, 31, 32) tells
                // them apart.
                case 0: {
                    TextDirectionElement action = (TextDirectionElement)effectAction.getElement();
                    // getValue() is fetched only after setType, and writeTransition casts the
                    // value for the same type code to the same interface, so both directions agree
                    // on which helper each type uses.
                    transition.setType(1);
                    OrientationTransitionMapper.applyDirection((IOrientationTransition)transition.getValue(), action);
                    break;
                }
                case 1: {
                    TextDirectionElement action = (TextDirectionElement)effectAction.getElement();
                    transition.setType(2);
                    OrientationTransitionMapper.applyDirection((IOrientationTransition)transition.getValue(), action);
                    break;
                }
                // No element is read for circle, so only the type code is set; the same holds for
                // diamond, dissolve, newsflash, plus, random, wedge, honeycomb and flash.
                case 2: {
                    transition.setType(3);
                    break;
                }
                case 3: {
                    TextDirectionElement action = (TextDirectionElement)effectAction.getElement();
                    transition.setType(4);
                    OrientationTransitionMapper.applyDirection((IOrientationTransition)transition.getValue(), action);
                    break;
                }
                // Cover and pull both pass a TextDirection3 element to TransitionDirectionHelper,
                // as types 5 and 12.
                case 4: {
                    TextDirection3 action = (TextDirection3)effectAction.getElement();
                    transition.setType(5);
                    TransitionDirectionHelper.applyDirection((IEightDirectionTransition)transition.getValue(), action);
                    break;
                }
                // Cut and fade (index 8) both pass a ThruBlock element to
                // OptionalBlackTransitionMapper.applyFromBlack, giving types 6 and 9.
                case 5: {
                    ThruBlock action = (ThruBlock)effectAction.getElement();
                    transition.setType(6);
                    OptionalBlackTransitionMapper.applyFromBlack((IOptionalBlackTransition)transition.getValue(), action);
                    break;
                }
                case 6: {
                    transition.setType(7);
                    break;
                }
                case 7: {
                    transition.setType(8);
                    break;
                }
                case 8: {
                    ThruBlock action = (ThruBlock)effectAction.getElement();
                    transition.setType(9);
                    OptionalBlackTransitionMapper.applyFromBlack((IOptionalBlackTransition)transition.getValue(), action);
                    break;
                }
                case 9: {
                    transition.setType(10);
                    break;
                }
                case 10: {
                    transition.setType(11);
                    break;
                }
                case 11: {
                    TextDirection3 action = (TextDirection3)effectAction.getElement();
                    transition.setType(12);
                    TransitionDirectionHelper.applyDirection((IEightDirectionTransition)transition.getValue(), action);
                    break;
                }
                // Push, wipe, vortex and pan share OrientationElement and SideDirectionMapper,
                // differing only in type code: 13, 20, 22 and 36.
                case 12: {
                    OrientationElement action = (OrientationElement)effectAction.getElement();
                    transition.setType(13);
                    SideDirectionMapper.applyDirection((ISideDirectionTransition)transition.getValue(), action);
                    break;
                }
                case 13: {
                    transition.setType(14);
                    break;
                }
                case 14: {
                    TextDirectionElement action = (TextDirectionElement)effectAction.getElement();
                    transition.setType(15);
                    OrientationTransitionMapper.applyDirection((IOrientationTransition)transition.getValue(), action);
                    break;
                }
                // Split is the only effect read through an Orientation4 element and
                // SplitTransitionMapper.
                case 15: {
                    Orientation4 action = (Orientation4)effectAction.getElement();
                    transition.setType(16);
                    SplitTransitionMapper.applySplitTransition((ISplitTransition)transition.getValue(), action);
                    break;
                }
                // Strips passes a TextDirection2 element to CornerDirectionAdapter as type 17.
                case 16: {
                    TextDirection2 action = (TextDirection2)effectAction.getElement();
                    transition.setType(17);
                    CornerDirectionAdapter.applyDirection((ICornerDirectionTransition)transition.getValue(), action);
                    break;
                }
                case 17: {
                    transition.setType(18);
                    break;
                }
                // Wheel and wheelReverse both read a WheelSpokes element through
                // WheelTransitionConverter; wheel becomes type 19.
                case 18: {
                    WheelSpokes action = (WheelSpokes)effectAction.getElement();
                    transition.setType(19);
                    WheelTransitionConverter.applyWheelSpokes((IWheelTransition)transition.getValue(), action);
                    break;
                }
                case 19: {
                    OrientationElement action = (OrientationElement)effectAction.getElement();
                    transition.setType(20);
                    SideDirectionMapper.applyDirection((ISideDirectionTransition)transition.getValue(), action);
                    break;
                }
                // Zoom and warp read a ChartDirection element through InOutTransitionMapper, as
                // types 21 and 38.
                case 20: {
                    ChartDirection action = (ChartDirection)effectAction.getElement();
                    transition.setType(21);
                    InOutTransitionMapper.applyDirection((IInOutTransition)transition.getValue(), action);
                    break;
                }
                case 21: {
                    OrientationElement action = (OrientationElement)effectAction.getElement();
                    transition.setType(22);
                    SideDirectionMapper.applyDirection((ISideDirectionTransition)transition.getValue(), action);
                    break;
                }
                // Switch, flip, ferris, gallery and conveyor all use LeftRightDirectionElement
                // with LeftRightDirectionMapper; their types are 23, 24, 33, 34 and 35.
                case 22: {
                    LeftRightDirectionElement action = (LeftRightDirectionElement)effectAction.getElement();
                    transition.setType(23);
                    LeftRightDirectionMapper.applyDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                    break;
                }
                case 23: {
                    LeftRightDirectionElement action = (LeftRightDirectionElement)effectAction.getElement();
                    transition.setType(24);
                    LeftRightDirectionMapper.applyDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                    break;
                }
                // Ripple copies its DirectionElement2 into the value; on write
                // RippleTransitionMapper.copyFromTransition does the reverse.
                case 24: {
                    DirectionElement2 action = (DirectionElement2)effectAction.getElement();
                    transition.setType(25);
                    RippleTransitionMapper.copyToTransition((IRippleTransition)transition.getValue(), action);
                    break;
                }
                case 25: {
                    transition.setType(26);
                    break;
                }
                // This case does not call setType itself: SlideTransitionMapper receives the whole
                // transition rather than its value, and writeTransition emits this prism element
                // for each of types 27 to 30.
                case 26: {
                    PrismElement action = (PrismElement)effectAction.getElement();
                    SlideTransitionMapper.applyToTransition(transition, action);
                    break;
                }
                // From doors onward the type code is the name index plus four, because types 27 to
                // 30 belong to the prism variants: doors at 27 gives 31, wheelReverse at 39 gives
                // 43.
                case 27: {
                    TextDirectionElement action = (TextDirectionElement)effectAction.getElement();
                    transition.setType(31);
                    OrientationTransitionMapper.applyDirection((IOrientationTransition)transition.getValue(), action);
                    break;
                }
                case 28: {
                    TextDirectionElement action = (TextDirectionElement)effectAction.getElement();
                    transition.setType(32);
                    OrientationTransitionMapper.applyDirection((IOrientationTransition)transition.getValue(), action);
                    break;
                }
                case 29: {
                    LeftRightDirectionElement action = (LeftRightDirectionElement)effectAction.getElement();
                    transition.setType(33);
                    LeftRightDirectionMapper.applyDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                    break;
                }
                case 30: {
                    LeftRightDirectionElement action = (LeftRightDirectionElement)effectAction.getElement();
                    transition.setType(34);
                    LeftRightDirectionMapper.applyDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                    break;
                }
                case 31: {
                    LeftRightDirectionElement action = (LeftRightDirectionElement)effectAction.getElement();
                    transition.setType(35);
                    LeftRightDirectionMapper.applyDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                    break;
                }
                case 32: {
                    OrientationElement action = (OrientationElement)effectAction.getElement();
                    transition.setType(36);
                    SideDirectionMapper.applyDirection((ISideDirectionTransition)transition.getValue(), action);
                    break;
                }
                case 33: {
                    PatternFill action = (PatternFill)effectAction.getElement();
                    transition.setType(37);
                    GlitterTransitionCopier.readFrom((IGlitterTransition)transition.getValue(), action);
                    break;
                }
                case 34: {
                    ChartDirection action = (ChartDirection)effectAction.getElement();
                    transition.setType(38);
                    InOutTransitionMapper.applyDirection((IInOutTransition)transition.getValue(), action);
                    break;
                }
                case 35: {
                    AnimationDirection action = (AnimationDirection)effectAction.getElement();
                    transition.setType(39);
                    FlyThroughTransitionSettings.applyFlyThroughSettings((IFlyThroughTransition)transition.getValue(), action);
                    break;
                }
                case 36: {
                    transition.setType(40);
                    break;
                }
                case 37: {
                    PatternFillElement2 action = (PatternFillElement2)effectAction.getElement();
                    transition.setType(41);
                    ShredTransitionMapper.applyTransition((IShredTransition)transition.getValue(), action);
                    break;
                }
                case 38: {
                    ThruBlockElement action = (ThruBlockElement)effectAction.getElement();
                    transition.setType(42);
                    RevealTransitionMapper.applyRevealSettings((IRevealTransition)transition.getValue(), action);
                    break;
                }
                // WheelReverse reuses the WheelSpokes helper of wheel, but under its own type 43.
                case 39: {
                    WheelSpokes action = (WheelSpokes)effectAction.getElement();
                    transition.setType(43);
                    WheelTransitionConverter.applyWheelSpokes((IWheelTransition)transition.getValue(), action);
                    break;
                }
                // Like prism, this case calls setType nowhere itself: TransitionPresets gets the
                // whole transition, and writeTransition emits "prstTrans" for each of types 44 to
                // 55.
                case 40: {
                    PresetGeometry2 action = (PresetGeometry2)effectAction.getElement();
                    TransitionPresets.applyPreset(transition, action);
                    break;
                }
                // Morph is the only effect mapped to type 56, which writeTransition writes only to
                // the 2015 choice.
                case 41: {
                    OptionElement action = (OptionElement)effectAction.getElement();
                    transition.setType(56);
                    MorphTransitionConverter.applyMorphType((IMorphTransition)transition.getValue(), action);
                    break;
                }
                // Reached for the sound names at index 42 or 43 as well as for any name missing
                // from the table; the message quotes the offending name.
                default: {
                    throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", effectAction.getName(), "\""}));
                }
            }
        }
        // A sound action is optional; when present its action name must be "stSnd" or "endSnd",
        // and any other name throws.
        if (t.getSoundAction() != null) {
            NamedObject soundAction = t.getSoundAction().getAction();
            switch (SlideShowTransitionConverter.transitionNameList.indexOf(soundAction.getName())) {
                case 42: {
                    SoundSettings soundSettings = (SoundSettings)soundAction.getElement();
                    // The relationship id stored in the markup is resolved against the slide's
                    // relationships to find the audio part. The model is changed only when that
                    // target part is non-null, so a missing target leaves every sound field as it
                    // was.
                    RelationshipsPart soundRel = context.getRelationships().getById(soundSettings.getSound().getRelationshipId()).getTargetPart();
                    if (soundRel != null) {
                        transition.setSoundMode(0);
                        transition.setSoundLoop(soundSettings.getLoop());
                        transition.setSoundIsBuiltIn(soundSettings.getSound().isBuiltIn());
                        transition.setSound(context.loadAudio(soundRel));
                        // The sound name is kept only when the context produced an audio object,
                        // so a part that fails to load gets no name, though mode, loop and
                        // built-in flag are already set by then.
                        if (transition.getSound() != null) {
                            transition.setSoundName(soundSettings.getSound().getName());
                        }
                        break;
                    }
                    break;
                }
                // endSnd sets mode 1 and nothing else; writeTransition turns mode 1 back into an
                // endSnd action.
                case 43: {
                    transition.setSoundMode(1);
                    break;
                }
                default: {
                    throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", soundAction.getName(), "\""}));
                }
            }
        }
        // The cast requires the concrete SlideShowTransition class, and any other
        // ISlideShowTransition implementation throws ClassCastException here. Name and data come
        // from whichever element was chosen above, so falling back to the plain transition yields
        // the name writeTransition set there, which is null.
        SlideTransitionInfo timing = ((SlideShowTransition)transition).getTiming();
        timing.setName(t.getName());
        timing.setData(t.getData());

        transition.setAdvanceOnClick(t.getAdvanceOnClick());

        // An all-ones value means no advance time is set
        final boolean containsTime = (t.getAdvanceAfterTime() & 0xffffffffL) != 4294967295L;

        // Example: a stored time of 5000 survives the mask, so advance-after-time is 5000 and
        // advance-after is true. A stored -1 (all 32 bits set) masks to 4294967295, so the time
        // becomes 0 and advance-after false. Only the low 32 bits are compared.
        transition.setAdvanceAfterTime(containsTime ? t.getAdvanceAfterTime() : 0L);
        transition.setAdvanceAfter(containsTime);
        // Markup speed codes map to model codes in reverse: 1 becomes 2, 2 becomes 1, and 0 or any
        // other value becomes 0. writeTransition writes model 0, 1 and 2 as 3, 2 and 1, so model 0
        // round-trips through markup 3 and the default branch.
        switch (t.getSpeed()) {
            case 1: {
                transition.setSpeed(2);
                break;
            }
            case 2: {
                transition.setSpeed(1);
                break;
            }
            default: {
                transition.setSpeed(0);
                break;
            }
        }
    }
    
    /**
     * Writes the model into the container, always creating the plain transition and, depending on
     * the type and timing name, one versioned choice. The cases for types 22 to 56 rely on the
     * matching versioned element existing, which the flag methods guarantee: isTimedTransition is
     * true for 22 to 43, isPresetTransition for 44 to 55 and isMorphTransition for 56.
     */
    public static void writeTransition(final ISlideShowTransition transition, final TransitionContainer container, final SlideWriteContext context) {
        // The three flags never hold together: morph is only type 56, preset only 44 to 55, and
        // isTimedTransition returns false for both of those before checking anything else.
        final boolean morph = isMorphTransition(transition);
        final boolean preset = isPresetTransition(transition);
        final boolean timed = isTimedTransition(transition);
        
        // These stay null except for the one chosen below. Every later block writes to the first
        // non-null one in the order timed, preset, morph, and then to the plain element r.
        Transition timedTransition = null;
        Transition presetTransition = null;
        Transition morphTransition = null;
        
        // At most one versioned choice is written next to the plain fallback transition
        if (morph) {
            morphTransition = container.createTransition2015();
        }
        else if (preset) {
            presetTransition = container.createTransition2012();
        }
        else if (timed) {
            timedTransition = container.createTransition2010();
        }
        
        // The plain transition is created for every type; for types 0 to 21 it carries the real
        // effect, and for 22 to 56 only a fade effect.
        Transition r = container.createTransition();
        
        switch (transition.getType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            // Types 0 to 21 have a plain-element form. A 2010 element exists for them only when
            // the timing name forces it, and then the same effect is written twice: first into the
            // versioned element, then into r.
            case 21: {
                if (timedTransition != null) {
                    switch (transition.getType()) {
                        // Type 0 writes no effect element; only speed, advance, sound, name and
                        // data follow.
                        case 0: {
                            break;
                        }
                        case 1: {
                            final TextDirectionElement action = (TextDirectionElement)timedTransition.createEffect("blinds").getElement();
                            OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                            break;
                        }
                        case 2: {
                            final TextDirectionElement action = (TextDirectionElement)timedTransition.createEffect("checker").getElement();
                            OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                            break;
                        }
                        case 3: {
                            timedTransition.createEffect("circle");
                            break;
                        }
                        case 4: {
                            final TextDirectionElement action = (TextDirectionElement)timedTransition.createEffect("comb").getElement();
                            OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                            break;
                        }
                        case 5: {
                            final TextDirection3 action = (TextDirection3)timedTransition.createEffect("cover").getElement();
                            TransitionDirectionHelper.captureDirection((IEightDirectionTransition)transition.getValue(), action);
                            break;
                        }
                        case 6: {
                            final ThruBlock action = (ThruBlock)timedTransition.createEffect("cut").getElement();
                            OptionalBlackTransitionMapper.extractFromBlack((IOptionalBlackTransition)transition.getValue(), action);
                            break;
                        }
                        case 7: {
                            timedTransition.createEffect("diamond");
                            break;
                        }
                        case 8: {
                            timedTransition.createEffect("dissolve");
                            break;
                        }
                        case 9: {
                            final ThruBlock action = (ThruBlock)timedTransition.createEffect("fade").getElement();
                            OptionalBlackTransitionMapper.extractFromBlack((IOptionalBlackTransition)transition.getValue(), action);
                            break;
                        }
                        case 10: {
                            timedTransition.createEffect("newsflash");
                            break;
                        }
                        case 11: {
                            timedTransition.createEffect("plus");
                            break;
                        }
                        case 12: {
                            final TextDirection3 action = (TextDirection3)timedTransition.createEffect("pull").getElement();
                            TransitionDirectionHelper.captureDirection((IEightDirectionTransition)transition.getValue(), action);
                            break;
                        }
                        case 13: {
                            final OrientationElement action = (OrientationElement)timedTransition.createEffect("push").getElement();
                            SideDirectionMapper.captureDirection((ISideDirectionTransition)transition.getValue(), action);
                            break;
                        }
                        case 14: {
                            timedTransition.createEffect("random");
                            break;
                        }
                        case 15: {
                            final TextDirectionElement action = (TextDirectionElement)timedTransition.createEffect("randomBar").getElement();
                            OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                            break;
                        }
                        case 16: {
                            final Orientation4 action = (Orientation4)timedTransition.createEffect("split").getElement();
                            SplitTransitionMapper.extractSplitTransition((ISplitTransition)transition.getValue(), action);
                            break;
                        }
                        case 17: {
                            final TextDirection2 action = (TextDirection2)timedTransition.createEffect("strips").getElement();
                            CornerDirectionAdapter.readDirection((ICornerDirectionTransition)transition.getValue(), action);
                            break;
                        }
                        case 18: {
                            timedTransition.createEffect("wedge");
                            break;
                        }
                        case 19: {
                            final WheelSpokes action = (WheelSpokes)timedTransition.createEffect("wheel").getElement();
                            WheelTransitionConverter.readWheelSpokes((IWheelTransition)transition.getValue(), action);
                            break;
                        }
                        case 20: {
                            final OrientationElement action = (OrientationElement)timedTransition.createEffect("wipe").getElement();
                            SideDirectionMapper.captureDirection((ISideDirectionTransition)transition.getValue(), action);
                            break;
                        }
                        case 21: {
                            final ChartDirection action = (ChartDirection)timedTransition.createEffect("zoom").getElement();
                            InOutTransitionMapper.captureDirection((IInOutTransition)transition.getValue(), action);
                            break;
                        }
                    }
                }
                // The plain element gets the same effect name and helper as the versioned one
                // above, so reading either element gives the same type code.
                switch (transition.getType()) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        final TextDirectionElement action = (TextDirectionElement)r.createEffect("blinds").getElement();
                        OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                        break;
                    }
                    case 2: {
                        final TextDirectionElement action = (TextDirectionElement)r.createEffect("checker").getElement();
                        OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                        break;
                    }
                    case 3: {
                        r.createEffect("circle");
                        break;
                    }
                    case 4: {
                        final TextDirectionElement action = (TextDirectionElement)r.createEffect("comb").getElement();
                        OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                        break;
                    }
                    case 5: {
                        final TextDirection3 action = (TextDirection3)r.createEffect("cover").getElement();
                        TransitionDirectionHelper.captureDirection((IEightDirectionTransition)transition.getValue(), action);
                        break;
                    }
                    case 6: {
                        final ThruBlock action = (ThruBlock)r.createEffect("cut").getElement();
                        OptionalBlackTransitionMapper.extractFromBlack((IOptionalBlackTransition)transition.getValue(), action);
                        break;
                    }
                    case 7: {
                        r.createEffect("diamond");
                        break;
                    }
                    case 8: {
                        r.createEffect("dissolve");
                        break;
                    }
                    case 9: {
                        final ThruBlock action = (ThruBlock)r.createEffect("fade").getElement();
                        OptionalBlackTransitionMapper.extractFromBlack((IOptionalBlackTransition)transition.getValue(), action);
                        break;
                    }
                    case 10: {
                        r.createEffect("newsflash");
                        break;
                    }
                    case 11: {
                        r.createEffect("plus");
                        break;
                    }
                    case 12: {
                        final TextDirection3 action = (TextDirection3)r.createEffect("pull").getElement();
                        TransitionDirectionHelper.captureDirection((IEightDirectionTransition)transition.getValue(), action);
                        break;
                    }
                    case 13: {
                        final OrientationElement action = (OrientationElement)r.createEffect("push").getElement();
                        SideDirectionMapper.captureDirection((ISideDirectionTransition)transition.getValue(), action);
                        break;
                    }
                    case 14: {
                        r.createEffect("random");
                        break;
                    }
                    case 15: {
                        final TextDirectionElement action = (TextDirectionElement)r.createEffect("randomBar").getElement();
                        OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                        break;
                    }
                    case 16: {
                        final Orientation4 action = (Orientation4)r.createEffect("split").getElement();
                        SplitTransitionMapper.extractSplitTransition((ISplitTransition)transition.getValue(), action);
                        break;
                    }
                    case 17: {
                        final TextDirection2 action = (TextDirection2)r.createEffect("strips").getElement();
                        CornerDirectionAdapter.readDirection((ICornerDirectionTransition)transition.getValue(), action);
                        break;
                    }
                    case 18: {
                        r.createEffect("wedge");
                        break;
                    }
                    case 19: {
                        final WheelSpokes action = (WheelSpokes)r.createEffect("wheel").getElement();
                        WheelTransitionConverter.readWheelSpokes((IWheelTransition)transition.getValue(), action);
                        break;
                    }
                    case 20: {
                        final OrientationElement action = (OrientationElement)r.createEffect("wipe").getElement();
                        SideDirectionMapper.captureDirection((ISideDirectionTransition)transition.getValue(), action);
                        break;
                    }
                    case 21: {
                        final ChartDirection action = (ChartDirection)r.createEffect("zoom").getElement();
                        InOutTransitionMapper.captureDirection((IInOutTransition)transition.getValue(), action);
                        break;
                    }
                }
                break;
            }
            // Types 22 to 43 exist only in the 2010 element, and isTimedTransition guarantees
            // timedTransition is non-null here. r gets a fade effect, which readTransition maps to
            // type 9 when it falls back to the plain element.
            case 22: {
                final OrientationElement action = (OrientationElement)timedTransition.createEffect("vortex").getElement();
                SideDirectionMapper.captureDirection((ISideDirectionTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 23: {
                final LeftRightDirectionElement action = (LeftRightDirectionElement)timedTransition.createEffect("switch").getElement();
                LeftRightDirectionMapper.extractDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 24: {
                final LeftRightDirectionElement action = (LeftRightDirectionElement)timedTransition.createEffect("flip").getElement();
                LeftRightDirectionMapper.extractDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 25: {
                final DirectionElement2 action = (DirectionElement2)timedTransition.createEffect("ripple").getElement();
                RippleTransitionMapper.copyFromTransition((IRippleTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 26: {
                timedTransition.createEffect("honeycomb");
                r.createEffect("fade");
                break;
            }
            // All four prism types write one "prism" element; SlideTransitionMapper gets the whole
            // transition, matching the read side, where the prism case sets no type itself.
            case 27:
            case 28:
            case 29:
            case 30: {
                final PrismElement action = (PrismElement)timedTransition.createEffect("prism").getElement();
                SlideTransitionMapper.readFromTransition(transition, action);
                r.createEffect("fade");
                break;
            }
            case 31: {
                final TextDirectionElement action = (TextDirectionElement)timedTransition.createEffect("doors").getElement();
                OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 32: {
                final TextDirectionElement action = (TextDirectionElement)timedTransition.createEffect("window").getElement();
                OrientationTransitionMapper.captureDirection((IOrientationTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 33: {
                final LeftRightDirectionElement action = (LeftRightDirectionElement)timedTransition.createEffect("ferris").getElement();
                LeftRightDirectionMapper.extractDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 34: {
                final LeftRightDirectionElement action = (LeftRightDirectionElement)timedTransition.createEffect("gallery").getElement();
                LeftRightDirectionMapper.extractDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 35: {
                final LeftRightDirectionElement action = (LeftRightDirectionElement)timedTransition.createEffect("conveyor").getElement();
                LeftRightDirectionMapper.extractDirection((ILeftRightDirectionTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 36: {
                final OrientationElement action = (OrientationElement)timedTransition.createEffect("pan").getElement();
                SideDirectionMapper.captureDirection((ISideDirectionTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 37: {
                final PatternFill action = (PatternFill)timedTransition.createEffect("glitter").getElement();
                GlitterTransitionCopier.writeTo((IGlitterTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 38: {
                final ChartDirection action = (ChartDirection)timedTransition.createEffect("warp").getElement();
                InOutTransitionMapper.captureDirection((IInOutTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 39: {
                final AnimationDirection action = (AnimationDirection)timedTransition.createEffect("flythrough").getElement();
                FlyThroughTransitionSettings.extractFlyThroughSettings((IFlyThroughTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 40: {
                timedTransition.createEffect("flash");
                r.createEffect("fade");
                break;
            }
            case 41: {
                final PatternFillElement2 action = (PatternFillElement2)timedTransition.createEffect("shred").getElement();
                ShredTransitionMapper.captureTransition((IShredTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 42: {
                final ThruBlockElement action = (ThruBlockElement)timedTransition.createEffect("reveal").getElement();
                RevealTransitionMapper.readRevealSettings((IRevealTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            case 43: {
                final WheelSpokes action = (WheelSpokes)timedTransition.createEffect("wheelReverse").getElement();
                WheelTransitionConverter.readWheelSpokes((IWheelTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            // Types 44 to 55 share one "prstTrans" element in the 2012 choice, which
            // isPresetTransition guarantees exists here; TransitionPresets gets the whole
            // transition, as on read.
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55: {
                final PresetGeometry2 action = (PresetGeometry2)presetTransition.createEffect("prstTrans").getElement();
                TransitionPresets.extractPreset(transition, action);
                r.createEffect("fade");
                break;
            }
            // Type 56 goes to the 2015 choice, which was created because isMorphTransition is true
            // for this type alone.
            case 56: {
                final OptionElement action = (OptionElement)morphTransition.createEffect("morph").getElement();
                MorphTransitionConverter.readMorphType((IMorphTransition)transition.getValue(), action);
                r.createEffect("fade");
                break;
            }
            // A type code outside 0 to 56 ends here and throws with no message.
            default: {
                throw new Exception();
            }
        }
        
        // Model speeds 0, 1 and 2 become markup 3, 2 and 1 on the versioned element (if any) and
        // on r; any other model speed writes no speed. Example: model 1 is written as 2, and
        // readTransition maps markup 2 back to 1.
        switch (transition.getSpeed()) {
            case 0: {
                if (timedTransition != null) {
                    timedTransition.setSpeed(3);
                }
                else if (presetTransition != null) {
                    presetTransition.setSpeed(3);
                }
                else if (morphTransition != null) {
                    morphTransition.setSpeed(3);
                }
                r.setSpeed(3);
                break;
            }
            case 1: {
                if (timedTransition != null) {
                    timedTransition.setSpeed(2);
                }
                else if (presetTransition != null) {
                    presetTransition.setSpeed(2);
                }
                else if (morphTransition != null) {
                    morphTransition.setSpeed(2);
                }
                r.setSpeed(2);
                break;
            }
            case 2: {
                if (timedTransition != null) {
                    timedTransition.setSpeed(1);
                }
                else if (presetTransition != null) {
                    presetTransition.setSpeed(1);
                }
                else if (morphTransition != null) {
                    morphTransition.setSpeed(1);
                }
                r.setSpeed(1);
                break;
            }
        }
        
        
        // Advance-on-click is copied on every call, to the versioned element when one exists and
        // to r.
        if (timedTransition != null) {
            timedTransition.setAdvanceOnClick(transition.getAdvanceOnClick());
        }
        else if (presetTransition != null) {
            presetTransition.setAdvanceOnClick(transition.getAdvanceOnClick());
        }
        else if (morphTransition != null) {
            morphTransition.setAdvanceOnClick(transition.getAdvanceOnClick());
        }
        r.setAdvanceOnClick(transition.getAdvanceOnClick());
        
        // An advance time is written only when advance-after is set; otherwise no element receives
        // setAdvanceAfterTime.
        if (transition.getAdvanceAfter()) {
            if (timedTransition != null) {
                timedTransition.setAdvanceAfterTime(transition.getAdvanceAfterTime());
            }
            else if (presetTransition != null) {
                presetTransition.setAdvanceAfterTime(transition.getAdvanceAfterTime());
            }
            else if (morphTransition != null) {
                morphTransition.setAdvanceAfterTime(transition.getAdvanceAfterTime());
            }
            r.setAdvanceAfterTime(transition.getAdvanceAfterTime());
        }
        
        // Mode 0 with an audio object writes a start-sound action to each element, and mode 0
        // without audio writes nothing. Mode 1 writes an endSnd action, and any other mode writes
        // no sound action.
        switch (transition.getSoundMode()) {
            case 0: {
                if (transition.getSound() != null) {
                    if (timedTransition != null) {
                        writeSound(transition, timedTransition.createSoundAction(), context);
                    }
                    else if (presetTransition != null) {
                        writeSound(transition, presetTransition.createSoundAction(), context);
                    }
                    else if (morphTransition != null) {
                        writeSound(transition, morphTransition.createSoundAction(), context);
                    }
                    // writeSound runs once per element, so each element gets its relationship id
                    // from a separate addRelationship call.
                    writeSound(transition, r.createSoundAction(), context);
                    break;
                }
                break;
            }
            case 1: {
                if (timedTransition != null) {
                    timedTransition.createSoundAction().createAction("endSnd");
                }
                else if (presetTransition != null) {
                    presetTransition.createSoundAction().createAction("endSnd");
                }
                else if (morphTransition != null) {
                    morphTransition.createSoundAction().createAction("endSnd");
                }
                r.createSoundAction().createAction("endSnd");
                break;
            }
        }
        
        // Same cast as in readTransition: the transition must be a SlideShowTransition.
        SlideTransitionInfo timing = ((SlideShowTransition)transition).getTiming();
        
        if (timedTransition != null) {
            timedTransition.setName(timing.getName());
        }
        else if (presetTransition != null) {
            presetTransition.setName(timing.getName());
        }
        else if (morphTransition != null) {
            morphTransition.setName(timing.getName());
        }
        // The timing name is written only to the versioned element and r's name is cleared, so a
        // reader falling back to r gets no name; data, in contrast, goes to both.
        r.setName(null);
        
        if (timedTransition != null) {
            timedTransition.setData(timing.getData());
        }
        else if (presetTransition != null) {
            presetTransition.setData(timing.getData());
        }
        else if (morphTransition != null) {
            morphTransition.setData(timing.getData());
        }
        r.setData(timing.getData());
    }

    /**
     * Fills a new "stSnd" action on the given sound action element. writeTransition calls it only
     * when getSound() is non-null, so the name branch runs on that path. The relationship id comes
     * from adding a relationship to the audio part the context returns for the sound, and
     * readTransition resolves that id back to the part.
     */
    private static void writeSound(final ISlideShowTransition transition, final SoundActionElement action, final SlideWriteContext context) {
        final SoundSettings settings = (SoundSettings)action.createAction("stSnd").getElement();
        settings.setLoop(transition.getSoundLoop());
        if (transition.getSound() != null) {
            settings.getSound().setName(transition.getSoundName());
        }
        settings.getSound().setBuiltIn(transition.getSoundIsBuiltIn());
        settings.getSound().setRelationshipId(context.getRelationships().addRelationship(context.getAudioPart(transition.getSound())).getId());
    }
    
    /**
     * True when the 2010 element must be written: for types 22 to 43, or for any non-preset,
     * non-morph type whose timing name is set to something other than "1000". Example: type 3
     * (circle) with name "500" returns true, so circle is written to both the 2010 element and r;
     * with name null or "1000" it returns false and only r is written.
     */
    private static boolean isTimedTransition(final ISlideShowTransition transition) {
        // Preset and morph are checked first, so a timing name that would mark the transition as
        // timed cannot add a 2010 element next to the 2012 or 2015 one.
        if (isPresetTransition(transition)) {
            return false;
        }
        if (isMorphTransition(transition)) {
            return false;
        }
        boolean isTimedType = false;
        switch (transition.getType()) {
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43: {
                isTimedType = true;
            }
        }
        boolean isTimedName;
        final SlideTransitionInfo timing = ((SlideShowTransition)transition).getTiming();
        // Any value other than the default "1000" needs the versioned transition element
        isTimedName = (timing.getName() != null && !"1000".equals(timing.getName()));
        return isTimedType || isTimedName;
    }
    
    /**
     * True only for types 44 to 55, the codes written as a "prstTrans" effect.
     */
    private static boolean isPresetTransition(final ISlideShowTransition transition) {
        boolean o = false;
        switch (transition.getType()) {
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55: {
                o = true;
                break;
            }
        }
        return o;
    }
    
    /**
     * True only for type 56, the code written as a "morph" effect.
     */
    private static boolean isMorphTransition(final ISlideShowTransition transition) {
        boolean o = false;
        switch (transition.getType()) {
            case 56: {
                o = true;
                break;
            }
        }
        return o;
    }
}
