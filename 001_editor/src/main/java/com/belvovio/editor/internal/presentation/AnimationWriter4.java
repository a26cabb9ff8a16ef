/*
 * Converts slide animation data between a binary record model (UserEditAtom2,
 * PersistentSlideContainer, TimeNodeContainer) and an object model of effects, behaviors and
 * AnimateElement markup. In the reading direction, addShapeEffect turns one UserEditAtom2 into an
 * Effect on the main sequence, and writeBehavior copies a PersistentSlideContainer into an
 * AnimateElement along with its key frames. In the writing direction, writeEffectNode builds the
 * record tree for an AnimateElement, and writeEffectTiming builds a UserEditAtom2 from a preset
 * effect. The flag fields written by writeEffectTiming and writePresetIds are the ones
 * addShapeEffect reads back. The only shared state is the static valueNames index.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.culture.XmlLocale;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.c.a.s.internal.markup.AnimateElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.BooleanValueElement;
import com.belvovio.editor.internal.markup.elements.ChartValueElement;
import com.belvovio.editor.internal.markup.elements.ChoiceValue;
import com.belvovio.editor.internal.markup.elements.EmbedElement;
import com.belvovio.editor.internal.markup.elements.FloatValue;
import com.belvovio.editor.internal.markup.elements.FormulaParameter;
import com.belvovio.editor.internal.markup.elements.IntegerValue5;
import com.belvovio.editor.internal.markup.elements.MediaNodeElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TabList;
import com.belvovio.editor.internal.markup.elements.TimeNodeHolder;
import com.belvovio.editor.internal.markup.elements.TimeNodeProperties;
import com.belvovio.editor.internal.ppt.records.AnchorRecord;
import com.belvovio.editor.internal.ppt.records.BooleanAtom;
import com.belvovio.editor.internal.ppt.records.ColorIndexStruct;
import com.belvovio.editor.internal.ppt.records.FloatValueRecord;
import com.belvovio.editor.internal.ppt.records.IntegerRecord;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.PersistentSlideContainer;
import com.belvovio.editor.internal.ppt.records.ShapeGroup2;
import com.belvovio.editor.internal.ppt.records.ShapeGroupList;
import com.belvovio.editor.internal.ppt.records.ShapeTypeContainer;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.c.a.s.internal.records.SoundEntity;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;
import com.belvovio.editor.internal.ppt.records.TypedRecord;
import com.belvovio.editor.internal.ppt.records.UnicodeString;
import com.belvovio.editor.internal.ppt.records.UserEditAtom2;
import com.belvovio.editor.internal.ppt.records.ZoomAtom;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class AnimationWriter4 {
    /**
     * The position of each name matters: writeValueItem switches on the index, so 0..4 select
     * boolean, integer, float, string and color values, and any other index throws.
     * writeKeyFrameValue uses the first four names as literal choice selectors, so renaming an
     * entry here means changing those literals too.
     */
    private static final NameIndex valueNames = new NameIndex("boolVal", "intVal", "fltVal", "strVal", "clrVal");

    /**
     * flagB picks an effect family and flagC a variant within it, and the pair becomes a
     * classType/subType preset. The method then adds the effect to the main sequence and attaches,
     * in order: an optional sound, a trigger delay, an extra behavior chosen by flagD, and a text
     * animation for auto shapes that have a text frame. Some flag combinations return early, so no
     * effect is created at all.
     */
    static void addShapeEffect(final IShape shape, final IAnimationTimeLine timeline, UserEditAtom2 container,
            int effectId, DocumentContext context) {
        int classType = 0;
        int subType = 0;

        // Example: flagB 2 with flagC 0 gives classType 4 and subType 42, and any other flagC
        // gives subType 20. For families 0, 5, 6, 15, 16, 17 and 19, a nonzero flagC returns
        // before anything is added. Families 1 and 14 ignore flagC. An unknown flagB falls to
        // default and still adds an effect with classType 0 and subType 0.
        switch (container.getFlagB()) {
            case 0:
                classType = 0;
                if (container.getFlagC() != 0) {
                    return;
                }

                break;
            case 1:
                classType = 127;
                break;
            case 2:
                classType = 4;
                subType = container.getFlagC() == 0 ? 42 : 20;
                break;
            case 3:
                classType = 20;
                subType = container.getFlagC() == 1 ? 42 : 1;
                break;
            case 4:
                classType = 123;
                // Families 4 and 7 share the same flagC-to-subtype table, with unknown variants
                // falling back to 28. Family 10 uses the same four subtypes in a different order.
                switch (container.getFlagC()) {
                    case 1:
                        subType = 36;
                        break;
                    case 2:
                        subType = 34;
                        break;
                    case 3:
                        subType = 2;
                        break;
                    default:
                        subType = 28;
                        break;
                }

                break;
            case 5:
                classType = 36;
                if (container.getFlagC() != 0) {
                    return;
                }

                break;
            case 6:
                classType = 39;
                if (container.getFlagC() != 0) {
                    return;
                }

                break;
            case 7:
                classType = 29;
                switch (container.getFlagC()) {
                    case 1:
                        subType = 36;
                        break;
                    case 2:
                        subType = 34;
                        break;
                    case 3:
                        subType = 2;
                        break;
                    default:
                        subType = 28;
                        break;
                }

                break;
            case 8:
                classType = 126;
                subType = container.getFlagC() == 0 ? 20 : 42;
                break;
            case 9:
                classType = 136;
                switch (container.getFlagC()) {
                    case 5:
                        subType = 41;
                        break;
                    case 6:
                        subType = 11;
                        break;
                    case 7:
                        subType = 12;
                        break;
                    default:
                        subType = 40;
                        break;
                }

                break;
            case 10:
                classType = 149;
                switch (container.getFlagC()) {
                    case 1:
                        subType = 2;
                        break;
                    case 2:
                        subType = 28;
                        break;
                    case 3:
                        subType = 36;
                        break;
                    default:
                        subType = 34;
                        break;
                }

                break;
            case 11:
                classType = 151;
                subType = container.getFlagC() == 0 ? 31 : 25;
                break;
            case 12:
                classType = 47;
                // Family 12 has the widest variant table: flagC 1..7 each map to a distinct
                // subtype, and 0 or any unlisted value gives 28.
                switch (container.getFlagC()) {
                    case 1:
                        subType = 36;
                        break;
                    case 2:
                        subType = 34;
                        break;
                    case 3:
                        subType = 2;
                        break;
                    case 4:
                        subType = 37;
                        break;
                    case 5:
                        subType = 38;
                        break;
                    case 6:
                        subType = 3;
                        break;
                    case 7:
                        subType = 4;
                        break;
                    default:
                        subType = 28;
                        break;
                }

                break;
            case 13:
                classType = 134;
                switch (container.getFlagC()) {
                    case 1:
                        subType = 21;
                        break;
                    case 2:
                        subType = 44;
                        break;
                    case 3:
                        subType = 43;
                        break;
                    default:
                        subType = 22;
                        break;
                }

                break;
            case 14:
                classType = 43;
                break;
            case 15:
                classType = 35;
                if (container.getFlagC() != 0) {
                    return;
                }

                subType = 30;
                break;
            case 16:
                classType = 125;
                if (container.getFlagC() != 0) {
                    return;
                }

                subType = 30;
                break;
            case 17:
                classType = 146;
                if (container.getFlagC() != 0) {
                    return;
                }

                break;
            case 18:
                classType = 147;
                switch (container.getFlagC()) {
                    case 2:
                        subType = 46;
                        break;
                    case 3:
                        subType = 47;
                        break;
                    case 4:
                        subType = 48;
                        break;
                    case 8:
                        subType = 49;
                        break;
                    default:
                        subType = 45;
                        break;
                }

                break;
            case 19:
                classType = 21;
                if (container.getFlagC() != 0) {
                    return;
                }

                subType = 30;
                break;
            default:
                break;
        }

        // The cast assumes the timeline's main sequence is the concrete Sequence type. The new
        // effect takes its node id from effectId and its slide id from the owning timeline's id.
        Sequence seq = (Sequence) timeline.getMainSequence();
        Effect ef = seq.addEffect(shape, classType, subType, EffectData.forPreset(classType, subType), 1);
        ef.getData().setNodeId(effectId);
        ef.getData().setSlideId(seq.getSettings().getTimeline().getId());
        // the sound reference is stored as an unsigned 32-bit value
        if ((container.getOffsetLastEdit() & 0xffffffffL) > 0L) {
            // Only a zero reference skips the lookup. The (int) cast keeps the same low 32 bits
            // that the mask tested, so ids with the top bit set still reach getById.
            SoundEntity sound = context.getSlideMap().getItems().getById((int) container.getOffsetLastEdit());
            if (sound != null && sound.getZeroItem() != null) {
                // The audio tree has to be created first, because the embed element is reached
                // through the first child of the effect data. The chain of casts throws
                // ClassCastException unless that child is a NamedObject wrapping a
                // MediaNodeElement.
                ef.getData().setAudioTree(SlideAudioAnimator.createAudioTree());
                EmbedElement emb = (EmbedElement) ((MediaNodeElement) ((NamedObject) ef.getData().getChildren()
                        .getItems().get_Item(0)).getElement()).getMediaNode().getEmbedReference().getEmbedElement()
                        .getEmbed();
                // The zero item supplies the embed reference and is required. The empty item's
                // text, when present, becomes the embed name. A data item additionally registers
                // the sound through context.getOrAddAudio and stores the returned audio reference.
                emb.setEmbed(sound.getZeroItem().getText());
                if (sound.getEmptyItem() != null) {
                    emb.setName(sound.getEmptyItem().getText());
                }

                if (sound.getDataItem() != null) {
                    ef.getData().setAudioRef(context.getOrAddAudio(sound));
                }
            }
        }

        // The version field carries the trigger delay in milliseconds; for example, 1500 becomes
        // 1.5 seconds. Negative values and Integer.MAX_VALUE leave the preset's own delay in
        // place. MAX_VALUE is what writeEffectTiming stores for an infinite delay.
        if (container.getVersion() >= 0 && container.getVersion() < Integer.MAX_VALUE) {
            ef.getTiming().setTriggerDelayTime((float) container.getVersion() / 1000.0f);
        }

        // The scan remembers the set behavior whose target value is "visible", with the last such
        // one winning. It sums the non-NaN durations of every other behavior, so the visibility
        // behavior never counts toward totalDuration.
        ISetEffect visibleEffect = null;
        float totalDuration = 0.0f;
        Iterator iterator = ef.getBehaviors().iterator();
        try {
            while (iterator.hasNext()) {
                IBehavior b = (IBehavior) iterator.next();
                if (TypeHelper.isInstance2(b, ISetEffect.class)
                        && "visible".equals(TypeHelper.cast(ISetEffect.class.cast(b).getTo(), String.class))) {
                    visibleEffect = ISetEffect.class.cast(b);
                } else if (!Single.isNaN(b.getTiming().getDuration())) {
                    totalDuration += b.getTiming().getDuration();
                }
            }
        } finally {
            // Each loop over an iterator in this class disposes the iterator in finally when it
            // implements IDisposable, so the iterator is released even when the body throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // A 0.5 second delay is applied to the visibility behavior only when no other behavior
        // contributes any duration and such a behavior was found.
        if (totalDuration == 0.0f && visibleEffect != null) {
            visibleEffect.getTiming().setTriggerDelayTime(0.5f);
        }

        IBehavior behavior = null;
        ef.getData().getTimeNodeHolder();
        // flagD 1 adds a color behavior whose target color is decoded from the persist directory,
        // and flagD 2 adds a set behavior targeting "hidden". Any other value adds nothing.
        // writeEffectTiming produces exactly these two codes from the same behavior kinds.
        switch (container.getFlagD()) {
            case 1:
                behavior = seq.getBehaviorFactory().getBehaviorBuilder().createColorEffect();
                ColorConverter.applyColorValue(((IColorEffect) behavior).getTo(), container.getPersistDirectory());
                break;
            case 2:
                behavior = seq.getBehaviorFactory().getBehaviorBuilder().createSetEffect();
                ISetEffect set = ((ISetEffect) behavior);
                set.setTo("hidden");
                break;
            default:
                break;
        }

        // The behavior is attached to the effect's context before it joins the effect's behavior
        // list.
        if (behavior != null) {
            ((Behavior) behavior).getContext().attachEffect(ef);
            ef.getBehaviors().add(behavior);
        }

        // flag1 values 2..6 pass through unchanged as the text build type; every other value keeps
        // 0. Shapes that are not auto shapes with a text frame get no text animation, whatever
        // flag1 holds.
        int textAnimType = 0;
        if (TypeHelper.isInstance2(shape, IAutoShape.class) && ((IAutoShape) shape).getTextFrame() != null) {
            switch (container.getFlag1()) {
                case 2:
                    textAnimType = 2;
                    break;
                case 3:
                    textAnimType = 3;
                    break;
                case 4:
                    textAnimType = 4;
                    break;
                case 5:
                    textAnimType = 5;
                    break;
                case 6:
                    textAnimType = 6;
                    break;
                default:
                    break;
            }

            // The text animation is linked in both directions: its target lists the effect, and
            // the effect data points back to the animation. The 16384 bit of lastSlideId
            // additionally makes the effect the target's own effect. writeEffectTiming writes
            // 17408, which has that bit set.
            TextAnimation anim = ((TextAnimationCollection) timeline.getTextAnimationCollection()).add();
            anim.setSequence(seq);
            if ((container.getLastSlideId() & 16384) != 0) {
                anim.getTarget().setEffect(ef);
            }

            anim.getTarget().setShape(shape);
            anim.getTarget().getEffects().addItem(ef);
            ef.getData().setTextAnimation(anim);
            // The raw buildLevel field keeps the mapped type. setBuildLevel(1) is called only for
            // types 2..6, and types 0 and 1 skip it.
            anim.buildLevel = textAnimType;
            if (textAnimType > 1) {
                anim.setBuildLevel(1);
            }
        }
    }

    /**
     * Copies a PersistentSlideContainer child into the AnimateElement in this order: common
     * behavior, key frames, the three string values, then calcMode and valueType codes. A missing
     * container or missing child throws InvalidOperationException before anything is changed.
     */
    public static void writeBehavior(AnimateElement source, SlideContainer2 container, AnimationOptions options) {
        if (container == null || container.getChildRecord61739() == null) {
            throw new InvalidOperationException();
        }

        PersistentSlideContainer p = container.getChildRecord61739();
        AnimationBuilder.buildAnimation(source.getCommonBehavior(), container, p.getEnvironment(), options);
        // The delegate defers creating the value list until writeKeyFrames has confirmed that at
        // least one slide list item exists, so a container without key frames leaves the element
        // without an empty list. The delegate id combines the identity hash of source with a fixed
        // text.
        writeKeyFrames(new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(source)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateBehaviorElementData."
                        + "AddTavLst" + "()";
            }

            public TabList createTabList() {
                return source.createValueList();
            }

            @Override
            public Object invoke() {
                return createTabList();
            }
        }, p);
        // by comes from the start record, from from the end record, and to from the repeat record.
        // Any absent record yields null rather than leaving the previous value.
        source.setBy(p.getStartRecord() == null ? null : p.getStartRecord().getValue());
        source.setFrom(p.getEndRecord() == null ? null : p.getEndRecord().getValue());
        source.setTo(p.getRepeatRecord() == null ? null : p.getRepeatRecord().getValue());
        // Codes 0, 1 and 2 pass through. Anything else becomes -1, which writeBehaviorFlags later
        // treats as unset instead of passing it to the throwing converters.
        source.setCalcMode(longToByteCode(p.getDocumentInfo().getCount()));
        source.setValueType(intToByteCode(p.getDocumentInfo().getKind()));
    }

    /**
     * Each ShapeGroup2 in the slide list becomes one tab, in list order. Its time is the shape
     * record value multiplied by 100 and formatted with the invariant locale, so 5 becomes "500".
     * A negative value leaves the tab without a time. writeValueItem reverses this by dividing by
     * 100.
     */
    private static void writeKeyFrames(NoArgDelegate<TabList> tabListFactory, PersistentSlideContainer p) {
        if (p.getSlideList() == null || p.getSlideList().getItems().size() == 0) {
            return;
        }

        TabList tl = tabListFactory.invoke();
        Iterator iterator = p.getSlideList().getItems().iterator();
        try {
            while (iterator.hasNext()) {
                ShapeGroup2 group = (ShapeGroup2) iterator.next();
                FormulaParameter t = tl.addTab();
                if (group.getShapeRecord().getValue() > -1) {
                    t.setTm(Int32.toString(group.getShapeRecord().getValue() * 100, XmlLocale.getInvariant()));
                }

                ChoiceValue cv = t.createVal();
                writeKeyFrameValue(group, t, cv);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * The record header type chooses which choice branch is filled: 0 boolean, 1 integer, 2 float,
     * 3 string. Any other type leaves the choice unselected, but the formula is still copied when
     * the client data has text.
     */
    private static void writeKeyFrameValue(ShapeGroup2 source, FormulaParameter t, ChoiceValue cv) {
        TypedRecord header = source.getShapeProperties();
        switch (header.getType()) {
            case 0:
                BooleanAtom one = TypeHelper.cast(header, BooleanAtom.class);
                BooleanValueElement boolVal = ((BooleanValueElement) cv.select("boolVal").getElement());
                boolVal.setFlag(one.getValue());
                break;
            case 1:
                IntegerRecord two = TypeHelper.cast(header, IntegerRecord.class);
                IntegerValue5 intVal = (IntegerValue5) cv.select("intVal").getElement();
                intVal.setVal(two.getIntValue());
                break;
            case 2:
                FloatValueRecord three = TypeHelper.cast(header, FloatValueRecord.class);
                FloatValue fltVal = (FloatValue) cv.select("fltVal").getElement();
                fltVal.setValue(three.getValue());
                break;
            case 3:
                UnicodeString four = TypeHelper.cast(header, UnicodeString.class);
                ChartValueElement strVal = (ChartValueElement) cv.select("strVal").getElement();
                strVal.setValue(four.getValue());
                break;
            default:
                break;
        }

        if (source.getClientData() != null) {
            String formula = source.getClientData().getText();
            if (formula != null) {
                t.setFmla(formula);
            }
        }
    }

    /**
     * Codes 0..2 map to themselves; every other value maps to -1, the unset marker checked in
     * writeBehaviorFlags. The long is narrowed to int before the comparison.
     */
    private static byte longToByteCode(long value) {
        switch ((int) value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * The inverse of longToByteCode, except that it throws NotImplementedException instead of
     * returning a marker. writeBehaviorFlags calls it only when calcMode is not -1, so a value
     * such as 3 would throw there.
     */
    private static long byteToLongCode(byte value) {
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new NotImplementedException();
        }
    }

    /**
     * Same mapping as longToByteCode, for int input: 0..2 unchanged, anything else -1.
     */
    private static byte intToByteCode(int value) {
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Only 0..2 are accepted; any other byte throws NotImplementedException. writeBehaviorFlags
     * guards the -1 case before calling it.
     */
    private static int byteToIntCode(byte value) {
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new NotImplementedException();
        }
    }

    /**
     * A null source returns without touching time. Otherwise one new container is appended to
     * time's children and filled in a fixed order: anchor flags, value list, the by/from/to
     * strings, then the motion entry. The three strings share one record type and are told apart
     * by header instances 1, 2 and 3.
     */
    public static void writeEffectNode(AnimateElement source, TimeNodeContainer time, AnimationTarget target) {
        if (source == null) {
            return;
        }

        PersistentSlideContainer animate = new PersistentSlideContainer();
        time.getChildren().addItem(animate);
        writeBehaviorFlags(source, animate);
        writeValueList(source, animate, target);
        if (!StringHelper.isNullOrEmpty(source.getBy())) {
            UnicodeString by = new UnicodeString(source.getBy());
            by.getHeader().setInstance((short) 1);
            animate.getChildren().addItem(by);
        }

        if (!StringHelper.isNullOrEmpty(source.getFrom())) {
            UnicodeString from = new UnicodeString(source.getFrom());
            from.getHeader().setInstance((short) 2);
            animate.getChildren().addItem(from);
        }

        if (!StringHelper.isNullOrEmpty(source.getTo())) {
            UnicodeString to = new UnicodeString(source.getTo());
            to.getHeader().setInstance((short) 3);
            animate.getChildren().addItem(to);
        }

        writeMotionBehavior(source.getCommonBehavior(), animate, target);
    }

    /**
     * The anchor is added first, so it precedes every other child of the container. flag4 with
     * clientId carries calcMode, and an unset calcMode gives false and 0. flags 1..3 record
     * whether by, from and to are non-empty, which matches which strings writeEffectNode adds.
     * flag5 marks a non-empty value list. flag6 with offset carries valueType, and an unset
     * valueType falls back to offset 1.
     */
    private static void writeBehaviorFlags(AnimateElement source, PersistentSlideContainer entryPoint) {
        if (source == null) {
            throw new ArgumentNullException();
        }

        if (entryPoint == null) {
            throw new ArgumentNullException();
        }

        final AnchorRecord anchor = new AnchorRecord();
        entryPoint.getChildren().addItem(anchor);
        if (source.getCalcMode() != -1) {
            anchor.setFlag4(true);
            anchor.setClientId(byteToLongCode(source.getCalcMode()));
        } else {
            anchor.setFlag4(false);
            anchor.setClientId(0L);
        }

        if (!StringHelper.isNullOrEmpty(source.getBy())) {
            anchor.setFlag1(true);
        } else {
            anchor.setFlag1(false);
        }

        if (!StringHelper.isNullOrEmpty(source.getFrom())) {
            anchor.setFlag2(true);
        } else {
            anchor.setFlag2(false);
        }

        if (!StringHelper.isNullOrEmpty(source.getTo())) {
            anchor.setFlag3(true);
        } else {
            anchor.setFlag3(false);
        }

        if (source.getValueList() != null && source.getValueList().getTabs().length > 0) {
            anchor.setFlag5(true);
        } else {
            anchor.setFlag5(false);
        }

        if (source.getValueType() != -1) {
            anchor.setFlag6(true);
            anchor.setOffset(byteToIntCode(source.getValueType()));
        } else {
            anchor.setFlag6(false);
            anchor.setOffset(1);
        }
    }

    /**
     * A null or empty value list writes no list record, which agrees with flag5 being false.
     * Otherwise each tab is written in array order into one list record.
     */
    private static void writeValueList(AnimateElement source, PersistentSlideContainer container,
            AnimationTarget target) {
        if (source == null) {
            throw new ArgumentNullException();
        }

        if (container == null) {
            throw new ArgumentNullException();
        }

        if (source.getValueList() == null || source.getValueList().getTabs().length == 0) {
            return;
        }

        ShapeGroupList list = new ShapeGroupList();
        container.getChildren().addItem(list);
        FormulaParameter[] tabs = source.getValueList().getTabs();
        for (FormulaParameter v : tabs) {
            writeValueItem(v, list, target);
        }
    }

    /**
     * A tab without a value is skipped silently. A value without a named object, or a tab with an
     * empty time, throws InvalidOperationException. Each written item adds a time atom, then the
     * value record at instance 0, then the optional formula at instance 1.
     */
    private static void writeValueItem(FormulaParameter source, ShapeGroupList list, AnimationTarget target) {
        if (source == null) {
            throw new ArgumentNullException();
        }

        if (list == null) {
            throw new ArgumentNullException();
        }

        if (source.getVal() == null) {
            return;
        }

        if (source.getVal().getNamedObject() == null) {
            throw new InvalidOperationException();
        }

        ZoomAtom zoom = null;
        if (!StringHelper.isNullOrEmpty(source.getTm())) {
            zoom = new ZoomAtom();
            // The time string is parsed, converted to milliseconds and divided by 100, which
            // reverses the multiplication in writeKeyFrames.
            zoom.setValue(TimingConverter.toMilliseconds(TimeLineLoader.parseTime(source.getTm())) / 100);
        }

        if (zoom == null) {
            throw new InvalidOperationException();
        }

        list.getChildren().addItem(zoom);
        TypedRecord entry = null;
        NamedObject o = source.getVal().getNamedObject();
        switch (valueNames.indexOf(o.getName())) {
            case 0:
                BooleanValueElement b = (BooleanValueElement) o.getElement();
                entry = new BooleanAtom(b.getFlag());
                break;
            case 1:
                IntegerValue5 i = (IntegerValue5) o.getElement();
                entry = new IntegerRecord(i.getVal());
                break;
            case 2:
                FloatValue f = (FloatValue) o.getElement();
                entry = new FloatValueRecord(f.getValue());
                break;
            case 3:
                ChartValueElement s = (ChartValueElement) o.getElement();
                entry = new UnicodeString(s.getValue());
                break;
            case 4:
                // Color values produce no value record. The target is notified through
                // setTrackValue instead. Because the time atom was already added, the list holds a
                // time with no value after it.
                target.setTrackValue("Writing of the animation value list failed.", 1);
                break;
            default:
                throw new NotImplementedException();
        }

        // Instance 0 marks the value record, and instance 1 marks the formula string that follows
        // it.
        if (entry != null) {
            entry.getHeader().setInstance((short) 0);
            list.getChildren().addItem(entry);
        }

        if (source.getFmla() != null) {
            UnicodeString formula = new UnicodeString(source.getFmla());
            formula.getHeader().setInstance((short) 1);
            list.getChildren().addItem(formula);
        }
    }

    /**
     * Appends one SlideChildRecords entry and fills it in order: motion nodes, then motion
     * attributes, then the target element via AnimationWriter.writeInteractiveSequence. The
     * animation target is passed along for that last step.
     */
    private static void writeMotionBehavior(AnimateBehavior source, PersistentSlideContainer container,
            AnimationTarget target) {
        if (source == null) {
            throw new ArgumentNullException();
        }

        if (container == null) {
            throw new ArgumentNullException();
        }

        SlideChildRecords entry = new SlideChildRecords();
        container.getChildren().addItem(entry);
        AnimationBuilder.buildMotionNodes(source, entry);
        AnimationBuilder.buildMotionAttributes(source, entry);
        AnimationWriter.writeInteractiveSequence(source.getTgtEl(), entry, target);
    }

    /**
     * Builds the effect-level flag record that addShapeEffect reads. It returns without writing
     * when there is no preset effect, or when the session's animation target is missing or not
     * dirty. A missing time node holder or main container throws ArgumentNullException. A new
     * ShapeTypeContainer is registered on the deck, and the UserEditAtom2 is placed inside it
     * before any field is set.
     */
    static void writeEffectTiming(AuthorNameField field) {
        Effect effect = field.getPresetEffect();
        if (effect == null) {
            return;
        }

        AnimationTarget an = field.getSession().getAnimationTarget();
        if (an == null || !an.isDirty()) {
            return;
        }

        TimeNodeHolder h = effect.getData().getTimeNodeHolder();
        if (h == null) {
            throw new ArgumentNullException();
        }

        MainContainer deck = field.getMainContainer();
        if (deck == null) {
            throw new ArgumentNullException();
        }

        ShapeTypeContainer storage = new ShapeTypeContainer();
        deck.addShapeTypes(storage);
        UserEditAtom2 flags = new UserEditAtom2();
        storage.getChildren().addItem(flags);
        // Defaults are a persist directory of 6 with the default color and flagD 0. The loop
        // overrides them: a color behavior with a target sets flagD 1 and stores its color with
        // 254, and a set behavior targeting "hidden" sets flagD 2. When several behaviors match,
        // the last one seen decides flagD. The color target is cast to ColorFormat.
        flags.setPersistDirectory(new ColorIndexStruct(6L, Color2.getDefault().getValue()));
        flags.setFlagD((byte) 0);
        Iterator iterator = effect.getBehaviors().iterator();
        try {
            while (iterator.hasNext()) {
                IBehavior b = (IBehavior) iterator.next();
                if (TypeHelper.isInstance2(b, IColorEffect.class)) {
                    if (IColorEffect.class.cast(b).getTo() != null) {
                        flags.setFlagD((byte) 1);
                        flags.setPersistDirectory(
                                new ColorIndexStruct(254L, ColorFormat.class.cast(IColorEffect.class.cast(b).getTo())
                                        .getColor().getValue()));
                    }
                }

                if (TypeHelper.isInstance2(b, ISetEffect.class)
                        && StringHelper.areEqual("hidden", TypeHelper.cast(ISetEffect.class.cast(b).getTo(), String.class))) {
                    flags.setFlagD((byte) 2);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // These fixed values are read back by addShapeEffect: the 16384 bit in 17408 makes the
        // effect the text animation's target effect, and offsetLastEdit 0 means no sound lookup.
        flags.setLastSlideId(17408);
        flags.setFlagE((byte) 0);
        flags.setFlagF((byte) 0);
        flags.setOffsetPersistDir(1);
        flags.setFlag1((byte) 1);
        flags.setOffsetLastEdit(0L);
        // Build types 0 and 1 both store 1, types 2..6 pass through, and any other type keeps the
        // default 1 set above.
        ITextAnimation animation = effect.getData().getTextAnimation();
        if (animation != null) {
            switch (animation.getBuildType()) {
                case 0:
                case 1:
                    flags.setFlag1((byte) 1);
                    break;
                case 2:
                    flags.setFlag1((byte) 2);
                    break;
                case 3:
                    flags.setFlag1((byte) 3);
                    break;
                case 4:
                    flags.setFlag1((byte) 4);
                    break;
                case 5:
                    flags.setFlag1((byte) 5);
                    break;
                case 6:
                    flags.setFlag1((byte) 6);
                    break;
                default:
                    break;
            }
        }

        // majorVersion takes the field's effect count. An infinite delay stores Integer.MAX_VALUE,
        // which addShapeEffect skips. A NaN delay leaves version unset. Any other delay is stored
        // in milliseconds rounded up, so 1.2345 seconds gives ceiling(1234.5) = 1235.
        flags.setMajorVersion((short) field.getEffectCount());
        if (Single.isPositiveInfinity(effect.getTiming().getTriggerDelayTime())) {
            flags.setVersion(Integer.MAX_VALUE);
        } else if (!Single.isNaN(effect.getTiming().getTriggerDelayTime())) {
            flags.setVersion(TypeHelper.toInt(
                    Double.valueOf(MathHelper.ceiling(effect.getTiming().getTriggerDelayTime() * 1000.0F)), 14));
        }

        // Preset ids are written last; writePresetIds throws for a non-zero preset class after
        // every other field has been set.
        writePresetIds(h, flags);
    }

    /**
     * Only preset class 0 is accepted; any other class throws InvalidOperationException. Both
     * flags are reset to 0 first, so an unmatched preset id leaves 0/0, and a matched id with an
     * unlisted subtype keeps flagC 0. Example: id 22 with subtype 8 gives flagB 10 and flagC 2,
     * while id 22 with subtype 5 gives flagB 10 and flagC 0.
     */
    private static void writePresetIds(TimeNodeHolder timeNodeHolder, UserEditAtom2 flags) {
        if (timeNodeHolder.getTimeNode().getPresetClass() != 0) {
            throw new InvalidOperationException();
        }

        TimeNodeProperties node = timeNodeHolder.getTimeNode();
        flags.setFlagB((byte) 0);
        flags.setFlagC((byte) 0);
        if (node.getPresetId() == 1) {
            flags.setFlagB((byte) 0);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 0) {
            flags.setFlagB((byte) 6);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 3) {
            flags.setFlagB((byte) 2);
            if (node.getPresetSubtype() == 5) {
                flags.setFlagC((byte) 0);
            } else if (node.getPresetSubtype() == 10) {
                flags.setFlagC((byte) 1);
            }
        } else if (node.getPresetId() == 5) {
            flags.setFlagB((byte) 3);
            if (node.getPresetSubtype() == 5) {
                flags.setFlagC((byte) 1);
            } else if (node.getPresetSubtype() == 10) {
                flags.setFlagC((byte) 0);
            }
        } else if (node.getPresetId() == 12) {
            flags.setFlagB((byte) 4);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 9) {
            flags.setFlagB((byte) 5);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 10) {
            flags.setFlagB((byte) 6);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 14) {
            flags.setFlagB((byte) 8);
            if (node.getPresetSubtype() == 5) {
                flags.setFlagC((byte) 1);
            } else if (node.getPresetSubtype() == 10) {
                flags.setFlagC((byte) 0);
            }
        } else if (node.getPresetId() == 18) {
            flags.setFlagB((byte) 9);
            if (node.getPresetSubtype() == 3) {
                flags.setFlagC((byte) 5);
            } else if (node.getPresetSubtype() == 6) {
                flags.setFlagC((byte) 7);
            } else if (node.getPresetSubtype() == 9) {
                flags.setFlagC((byte) 4);
            } else if (node.getPresetSubtype() == 12) {
                flags.setFlagC((byte) 6);
            }
        } else if (node.getPresetId() == 22) {
            flags.setFlagB((byte) 10);
            if (node.getPresetSubtype() == 8) {
                flags.setFlagC((byte) 2);
            } else if (node.getPresetSubtype() == 1) {
                flags.setFlagC((byte) 3);
            } else if (node.getPresetSubtype() == 2) {
                flags.setFlagC((byte) 0);
            } else if (node.getPresetSubtype() == 4) {
                flags.setFlagC((byte) 1);
            }
        } else if (node.getPresetId() == 53) {
            flags.setFlagB((byte) 11);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 2) {
            flags.setFlagB((byte) 12);
            if (node.getPresetSubtype() == 8) {
                flags.setFlagC((byte) 0);
            } else if (node.getPresetSubtype() == 1) {
                flags.setFlagC((byte) 1);
            } else if (node.getPresetSubtype() == 2) {
                flags.setFlagC((byte) 2);
            } else if (node.getPresetSubtype() == 4) {
                flags.setFlagC((byte) 3);
            } else if (node.getPresetSubtype() == 9) {
                flags.setFlagC((byte) 4);
            } else if (node.getPresetSubtype() == 3) {
                flags.setFlagC((byte) 5);
            } else if (node.getPresetSubtype() == 12) {
                flags.setFlagC((byte) 6);
            } else if (node.getPresetSubtype() == 6) {
                flags.setFlagC((byte) 7);
            }
        } else if (node.getPresetId() == 16) {
            flags.setFlagB((byte) 13);
            if (node.getPresetSubtype() == 26) {
                flags.setFlagC((byte) 0);
            } else if (node.getPresetSubtype() == 42) {
                flags.setFlagC((byte) 1);
            } else if (node.getPresetSubtype() == 21) {
                flags.setFlagC((byte) 3);
            } else if (node.getPresetSubtype() == 37) {
                flags.setFlagC((byte) 3);
            }
        } else if (node.getPresetId() == 8) {
            flags.setFlagB((byte) 17);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 13) {
            flags.setFlagB((byte) 18);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 20) {
            flags.setFlagB((byte) 19);
            flags.setFlagC((byte) 0);
        } else if (node.getPresetId() == 21) {
            flags.setFlagB((byte) 26);
            flags.setFlagC((byte) 1);
        }
    }
}
