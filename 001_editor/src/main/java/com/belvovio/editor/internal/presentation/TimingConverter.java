/*
 * Translates animation timing between a record tree (a TimeNodeContainer and its child records)
 * and the TimeNodeProperties markup model, in both directions. writeAnimation reads: it fills a
 * TimeNodeProperties from the container's node atom, property list, conditions and behavior pairs,
 * and, for a SlideContainer, from its end-sync, iterate, child and sub-node records. The other
 * public write methods go the opposite way, appending child records built from a
 * TimeNodeProperties to a target container. Both directions share the values that mean "not set":
 * -1 for byte fields, -2147483649 for preset id and subtype, and 0xFFFFFFFF for the group id. The
 * code tables come in mirrored pairs, such as getAnimateType and encodeAnimateType, which turn
 * stored codes 1 to 9 into 0 to 8 and back.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.ConditionList;
import com.belvovio.editor.internal.markup.elements.IterateTiming;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.c.a.s.internal.elements.PercentValue;
import com.belvovio.editor.internal.markup.elements.TimeNodeParallel;
import com.belvovio.editor.internal.markup.elements.TimeNodeProperties;
import com.belvovio.editor.internal.c.a.s.internal.elements.ValueElement;
import com.belvovio.editor.internal.ppt.records.BooleanAtom;
import com.belvovio.editor.internal.c.a.s.internal.records.BoundsRecord;
import com.belvovio.editor.internal.ppt.records.FloatValueRecord;
import com.belvovio.editor.internal.ppt.records.FrameHeaderRecord;
import com.belvovio.editor.internal.ppt.records.IntegerRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection2;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.c.a.s.internal.records.SlideContainer;
import com.belvovio.editor.internal.ppt.records.TableCellPropertyGroup;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;
import com.belvovio.editor.internal.ppt.records.TimestampAtom;
import com.belvovio.editor.internal.ppt.records.UnicodeString;
import com.belvovio.editor.internal.ppt.records.UnsignedPairAtom;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * Holds only static conversion methods; the single field is a read-only name table, so calls share
 * no mutable state.
 */
class TimingConverter
{
    /**
     * Interval kinds in the order that writeAnimateMotion's switch expects: position 0 is an
     * absolute time and position 1 a percentage; any other index falls to its default branch.
     */
    private static final NameIndex timeValueNames = new NameIndex("tmAbs", "tmPct");

    /**
     * Fills timeLine from root's records rather than writing records; startPrev and startFunc are
     * handed to KeyframeWriter together with root's start and end condition records. A null
     * timeLine leaves everything untouched, but root is dereferenced right away, so it must not be
     * null.
     */
    public static void writeAnimation(TimeNodeProperties timeLine, NoArgDelegate<ConditionList> startPrev,
                                      NoArgDelegate<ConditionList> startFunc, TimeNodeContainer root, AnimationOptions options)
    {
        if (timeLine == null)
            return;

        // The node atom and property list helpers warn through the context when their record is
        // missing, and writeBehaviorAttributes falls back to defaults for a null pair array.
        writeTimeNodeAtom(timeLine, root.getTimeNodeAtom(), options.getContext());
        writeTimePropertyList(timeLine, root.getTimeModifier(), options.getContext());
        KeyframeWriter.writeConditions(startPrev, root.getStartConditions(), options);
        KeyframeWriter.writeConditions(startFunc, root.getEndConditions(), options);
        writeBehaviorAttributes(timeLine, root.getMainSequenceNodes());

        // Only a SlideContainer carries the end-sync, iterate and child-node records, so other
        // container types stop after the common part.
        SlideContainer slide = TypeHelper.asType(root, SlideContainer.class);
        if (slide == null)
            return;
        if (slide.getChildRecord61733() != null)
            AnimationWriter2.applyAnimation(
                    timeLine.createEndSync(), slide.getChildRecord61733(), options);
        // Iterate record layout as read here: bottom selects the interval kind (0 absolute, 1
        // percent), left holds a float's raw 32 bits, top the iterate type and right the
        // direction.
        BoundsRecord iterateData = slide.getChildRecord61760();
        if (iterateData != null)
        {
            IterateTiming iterate = timeLine.createIterate();
            switch ((int) iterateData.getBottom())
            {
                // Absolute interval: the bits become a float and formatSeconds scales it by 1000
                // and rounds, so the bits of 0.5f give the text "500".
                case 0:
                    ((ValueElement) iterate.parseLong("tmAbs").getValueElement()).
                            parseLong(formatSeconds(ByteConverter.getSingle(ByteConverter.getBytes3(iterateData.getLeft()), 0)));
                    break;
                // Percent interval: the float is stored unscaled in the percent element. Any
                // bottom other than 0 or 1 leaves the interval unset but still sets type and
                // direction below.
                case 1:
                    ((PercentValue) iterate.parseLong("tmPct").getValueElement()).setValue(
                            ByteConverter.getSingle(ByteConverter.getBytes3(iterateData.getLeft()), 0));
                    break;
            }
            // normalizeEnum keeps 0, 1 and 2 and turns every other stored type into 0.
            iterate.setType(normalizeEnum(iterateData.getTop()));
            // Masked to 32 unsigned bits; a zero right word means backwards, matching
            // writeAnimateMotion, which stores 0 for backwards and 1 otherwise.
            iterate.setBackwards((iterateData.getRight() & 0xFFFFFFFFL) == 0);
        }
        if (slide.getSlideChildren() != null && slide.getSlideChildren().length > 0)
            TimeNodeWriter.writeTimeNodes(
                    timeLine.createChildTimeNodes(), slide.getSlideChildren(), false, options);
        if (slide.getSubTimeNodes() != null && slide.getSubTimeNodes().length > 0)
        {
            // The sub-nodes go into a fresh list that is attached only when writeEffectNodes added
            // at least one child, so timeLine never receives an empty sub-node list from here.
            ParElementList children = new ParElementList();
            TimeNodeWriter.writeEffectNodes(children, slide.getSubTimeNodes(), options);
            if (children.getChildren().size() > 0)
                timeLine.setSubTimeNodes(children);
        }
    }

    public static void writeTimePropertyList(TimeNodeProperties output, RecordCollection2 input, DocumentContext context)
    {
        // Each field below reads the property list by a fixed index; a null list makes every one
        // of the eleven accessors warn once, giving eleven identical warnings and leaving all
        // eleven fields at their not-set values.
        output.setPresetClass(getFillType(input, context));
        // Stored offsets are shifted back by 2^31; a missing value ends up as -2147483649.
        output.setPresetId(getBeginOffset(input, context) + Integer.MIN_VALUE);
        // The subtype uses index 10 with the same shift and the same not-set value as the preset
        // id.
        output.setPresetSubtype(getEndOffset(input, context) + Integer.MIN_VALUE);
        // Strings come from indices 16 and 17; a missing record gives null without a warning, only
        // a null list warns.
        output.setTransitionFilter(getBeginName(input, context));
        output.setEventFilter(getEndName(input, context));
        // A stored 0 at index 2 becomes display 1 and any other number becomes 0;
        // writeTimePropertyListOf inverts this again.
        output.setDisplay(getSyncBase(input, context));
        // The mask turns a missing value (-1) into 0xFFFFFFFF, which writeTimePropertyListOf
        // treats as no group id.
        output.setGroupId(getPropertyValue(input, 19, context) & 0xFFFFFFFFL);
        output.setAfterEffect(getRestartFlag(input, context));
        // Index 20 codes 1 to 9 become node types 0 to 8; anything else, including a missing
        // record, becomes -1.
        output.setNodeType(getAnimateType(input, context));
        output.setNodePlaceholder(getAdditiveFlag(input, context));
        // Index 5 keeps only 0 and 2; other stored numbers become -1 just as a missing record
        // does.
        output.setMasterRelation(getNodeFillFlag(input, context));
    }

    /**
     * Unlike the private accessors, these package-level readers never warn; each returns a fixed
     * default, here true, when the list or the record at its index (18) is absent.
     */
    static boolean isAutoReverse(RecordCollection2 input)
    {
        if (input == null)
            return true;
        BooleanAtom atom = TypeHelper.asType(input.getRecord(18), BooleanAtom.class);
        if (atom == null)
            return true;
        return atom.getValue();
    }

    /**
     * Index 22; 0.8 is returned when the list or the record is absent.
     */
    static float getAccelerationRatio(RecordCollection2 input)
    {
        if (input == null)
            return 0.8f;
        FloatValueRecord atom = TypeHelper.asType(input.getRecord(22), FloatValueRecord.class);
        if (atom == null)
            return 0.8f;
        return atom.getValue();
    }

    /**
     * Index 23; false when the list or the record is absent.
     */
    static boolean isRewind(RecordCollection2 input)
    {
        if (input == null)
            return false;
        BooleanAtom atom = TypeHelper.asType(input.getRecord(23), BooleanAtom.class);
        if (atom == null)
            return false;
        return atom.getValue();
    }

    /**
     * Index 26; false when the list or the record is absent.
     */
    static boolean isRepeatIndefinite(RecordCollection2 input)
    {
        if (input == null)
            return false;
        BooleanAtom atom = TypeHelper.asType(input.getRecord(26), BooleanAtom.class);
        if (atom == null)
            return false;
        return atom.getValue();
    }

    /**
     * Index 15; a repeat count of 1 when the list or the record is absent.
     */
    static int getRepeatCount(RecordCollection2 input)
    {
        if (input == null)
            return 1;
        IntegerRecord atom = TypeHelper.asType(input.getRecord(15), IntegerRecord.class);
        if (atom == null)
            return 1;
        return atom.getIntValue();
    }

    /**
     * Shifts a present value up by 2^31; the subtraction runs in long arithmetic, so it cannot
     * overflow. -1 passes through unchanged so that the caller's re-shift yields the not-set
     * value.
     */
    private static long getBeginOffset(RecordCollection2 input, DocumentContext context)
    {
        long value = getPropertyValue(input, 9, context);
        return value == -1 ? value : value - Integer.MIN_VALUE;
    }

    private static long getEndOffset(RecordCollection2 input, DocumentContext context)
    {
        long value = getPropertyValue(input, 10, context);
        return value == -1 ? value : value - Integer.MIN_VALUE;
    }

    /**
     * Warns only when the whole list is null; a missing record at index 16 silently yields null.
     */
    private static String getBeginName(RecordCollection2 input, DocumentContext context)
    {
        if (input == null)
        {
            context.sendWarning3("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return null;
        }
        UnicodeString atom = TypeHelper.asType(input.getRecord(16), UnicodeString.class);
        if (atom == null)
            return null;
        return atom.getValue();
    }

    private static String getEndName(RecordCollection2 input, DocumentContext context)
    {
        if (input == null)
        {
            context.sendWarning3("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return null;
        }
        UnicodeString atom = TypeHelper.asType(input.getRecord(17), UnicodeString.class);
        if (atom == null)
            return null;
        return atom.getValue();
    }

    /**
     * Returns 1 or 0 for the boolean at index 21, and -1 as the not-set value when the list or the
     * record is absent.
     */
    private static byte getAdditiveFlag(RecordCollection2 input, DocumentContext context)
    {
        if (input == null)
        {
            context.sendWarning3("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        BooleanAtom atom = TypeHelper.asType(input.getRecord(21), BooleanAtom.class);
        if (atom == null)
            return -1;
        return atom.getValue() ? (byte) 1 : (byte) 0;
    }

    /**
     * Same three-way result for the boolean at index 13.
     */
    private static byte getRestartFlag(RecordCollection2 input, DocumentContext context)
    {
        if (input == null)
        {
            context.sendWarning3("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        BooleanAtom atom = TypeHelper.asType(input.getRecord(13), BooleanAtom.class);
        if (atom == null)
            return -1;
        return atom.getValue() ? (byte) 1 : (byte) 0;
    }

    /**
     * The stored integer is inverted into a flag: 0 gives 1, any other value gives 0, and absence
     * gives -1.
     */
    private static byte getSyncBase(RecordCollection2 input, DocumentContext context)
    {
        if (input == null)
        {
            context.sendWarning3("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        IntegerRecord atom = TypeHelper.asType(input.getRecord(2), IntegerRecord.class);
        if (atom == null)
            return -1;
        return atom.getIntValue() == 0 ? (byte) 1 : (byte) 0;
    }

    /**
     * Stored codes 1 to 6 become 0 to 5; a missing value (-1) and unknown codes fall to -1.
     * encodeNodeType is the inverse.
     */
    private static byte getFillType(RecordCollection2 input, DocumentContext context)
    {
        switch (getPropertyValue(input, 11, context))
        {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Inverse of getFillType: 0 to 5 become 1 to 6. writeTimePropertyListOf filters -1 first; any
     * other value throws NotImplementedException, so a preset class outside 0 to 5 cannot be
     * written.
     */
    private static int encodeNodeType(byte type)
    {
        switch (type)
        {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                throw new NotImplementedException();
        }
    }

    private static byte getNodeFillFlag(RecordCollection2 input, DocumentContext context)
    {
        if (input == null)
        {
            context.sendWarning3("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        IntegerRecord atom = TypeHelper.asType(input.getRecord(5), IntegerRecord.class);
        if (atom == null)
            return -1;
        // 0 and 2 map to themselves; writeTimePropertyListOf writes 2 back for 2 and 0 for any
        // other set value.
        switch (atom.getIntValue())
        {
            case 0:
                return 0;
            case 2:
                return 2;
        }
        return -1;
    }

    /**
     * Shared integer reader; -1 stands both for a null list (with a warning) and for a missing
     * record (without), so a stored -1 cannot be told apart from absence.
     */
    private static int getPropertyValue(RecordCollection2 input, int index, DocumentContext context)
    {
        if (input == null)
        {
            context.sendWarning3("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        IntegerRecord atom = TypeHelper.asType(input.getRecord(index), IntegerRecord.class);
        if (atom == null)
            return -1;
        return atom.getIntValue();
    }

    private static byte getAnimateType(RecordCollection2 input, DocumentContext context)
    {
        switch (getPropertyValue(input, 20, context))
        {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            default:
                return -1;
        }
    }

    /**
     * Inverse of getAnimateType; a node type outside 0 to 8 throws NotImplementedException, so
     * writeTimePropertyListOf expects either -1 or a value that getAnimateType could produce.
     */
    static int encodeAnimateType(byte value)
    {
        switch (value)
        {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                throw new NotImplementedException();
        }
    }

    /**
     * Copies up to three optional fields, each guarded by its own presence flag, so a clear flag
     * leaves the target field untouched: the fifth flag guards the duration, the second the
     * restart and the first the fill.
     */
    public static void writeTimeNodeAtom(TimeNodeProperties output, FrameHeaderRecord input, DocumentContext context)
    {
        if (input == null)
        {
            context.sendWarning3("TimeNodeAtom is not exists.", 0);
            return;
        }
        if (input.isFifthFlag())
            output.parseLong(formatSeconds(getTimeSeconds(input)));
        if (input.isSecondFlag())
            output.setRestart(getAdditiveType(input));
        if (input.isFirstFlag())
            output.setFill(getTypeIndex(input));
    }

    /**
     * NaN signals that the node atom holds no duration.
     */
    static float getTimeSeconds(FrameHeaderRecord atom)
    {
        if (!atom.isFifthFlag())
            return Float.NaN;
        return atom.getPixelFormat() / 1000f;
    }

    /**
     * Positive infinity becomes -1; other values are scaled to milliseconds, e.g. 2.5f becomes
     * 2500.
     */
    static int toMilliseconds(float value)
    {
        if (SingleUtils.isPositiveInfinity(value))
            return -1;
        return HexParser.toInt32(value * 1000f);
    }

    /**
     * Takes a value in seconds and writes rounded milliseconds as XML text, so 1 gives "1000" and
     * 2.5 gives "2500"; positive infinity gives "indefinite". It is also used for repeat counts,
     * which is why the default repeat count reads "1000".
     */
    static String formatSeconds(float value)
    {
        if (SingleUtils.isPositiveInfinity(value))
            return "indefinite";
        return XmlConvert.toXmlString(TypeHelper.toLong(MathHelper.round(value * 1000), 14));
    }

    private static byte getAdditiveType(FrameHeaderRecord atom)
    {
        if (!atom.isSecondFlag())
            return -1;
        // Stored restart codes: 1 becomes 0, 2 becomes 1, and both 0 and 3 become 2. writeTimeNode
        // writes 2 back as 3, so a stored 0 comes back as 3.
        switch ((int) atom.getBoundsTop())
        {
            case 0:
            case 3:
                return 2;
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }
    }

    private static byte getTypeIndex(FrameHeaderRecord atom)
    {
        // Stored fill codes 1 to 4 become 0 to 3; 0 and unknown codes mean not set (-1). Unlike
        // getAdditiveType this does not check its flag itself; writeTimeNodeAtom does.
        switch ((int) atom.getBoundsBottom())
        {
            case 0:
                return -1;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return -1;
        }
    }

    public static void writeBehaviorAttributes(TimeNodeProperties output, UnsignedPairAtom[] input)
    {
        // Resets the five behavior fields to their defaults first, so kinds absent from the array
        // keep these values, which are exactly what isDefaultAttributes checks for; a null array
        // leaves only the defaults.
        output.setRepeatCount(formatSeconds(1));
        output.setSpeed(100);
        output.setAcceleration(0);
        output.setDeceleration(0);
        output.setAutoReverse(false);
        if (input == null)
            return;
        // Pairs are applied in array order, so a later pair of the same kind overwrites an earlier
        // one.
        for (UnsignedPairAtom item : input)
            writeBehaviorAttribute(output, item);
    }

    private static void writeBehaviorAttribute(TimeNodeProperties output, UnsignedPairAtom input)
    {
        // valueLow selects the attribute; kinds other than 0 to 5 are ignored.
        switch ((int) input.getValueLow())
        {
            case 0: // AttributeRepeatCount
                // The repeat count is decoded through decodeFloatValue's fixed table, so only the
                // listed values survive and any other bit pattern reads as 1, giving "1000".
                output.setRepeatCount(formatSeconds(
                        decodeFloatValue(input.getValueHigh())));
                break;
            case 1: // AttributeRepeatDuration
                // The repeat duration is a raw float in seconds, e.g. the bits of 1.5f give
                // "1500".
                output.setRepeatDuration(formatSeconds(
                        ByteConverter.getSingle(ByteConverter.getBytes3(input.getValueHigh()), 0)));
                break;
            case 2: // AttributeSpeed
                // Speed, acceleration and deceleration are stored as fractions and scaled to
                // percent, e.g. 0.25f becomes 25.
                output.setSpeed(
                        ByteConverter.getSingle(ByteConverter.getBytes3(input.getValueHigh()), 0) * 100);
                break;
            case 3: // AttributeAccelerate
                output.setAcceleration(
                        ByteConverter.getSingle(ByteConverter.getBytes3(input.getValueHigh()), 0) * 100);
                break;
            case 4: // AttributeDecelerate
                output.setDeceleration(
                        ByteConverter.getSingle(ByteConverter.getBytes3(input.getValueHigh()), 0) * 100);
                break;
            case 5: // AttributeAutoReverse
                // Any non-zero high word counts as true.
                output.setAutoReverse((input.getValueHigh() & 0xFFFFFFFFL) != 0);
                break;
        }
    }

    // Maps the stored IEEE-754 bit patterns of the supported values back to floats.
    private static float decodeFloatValue(long value)
    {
        // Unlisted patterns fall back to 1; the largest finite float pattern maps to positive
        // infinity, which formatSeconds renders as "indefinite".
        switch ((int) value)
        {
            case 0x00000000:
                return 0;
            case 0x3F800000:      // 1
                return 1;
            case 0x40000000:      // 2
                return 2;
            case 0x40400000:      // 3
                return 3;
            case 0x40800000:      // 4
                return 4;
            case 0x40A00000:      // 5
                return 5;
            case 0x41200000:      // 10
                return 10;
            case 0x7F7FFFFF:      // MaxValue
                return Float.POSITIVE_INFINITY;
        }
        return 1;
    }

    /**
     * Inverse of decodeFloatValue for the listed values; positive infinity goes back to the
     * largest finite pattern, and any other value, e.g. 2.5, is written as the pattern for 1.
     */
    private static long encodeFloatValue(float value)
    {
        if (value == 1.0) return 0x3F800000;
        if (SingleUtils.isPositiveInfinity(value)) return 0x7F7FFFFF;
        if (value == 2.0) return 0x40000000;
        if (value == 3.0) return 0x40400000;
        if (value == 4.0) return 0x40800000;
        if (value == 5.0) return 0x40A00000;
        if (value == 10.0) return 0x41200000;
        if (value == 0.0) return 0x00000000;
        return 0x3F800000;
    }

    private static byte normalizeEnum(long value)
    {
        switch ((int) value)
        {
            case 0x00000000:
                return 0;
            case 0x00000001:
                return 1;
            case 0x00000002:
                return 2;
        }
        return 0;
    }

    /**
     * Inverse of normalizeEnum for 0 to 2; any other iterate type throws
     * ArgumentOutOfRangeException instead of being coerced.
     */
    private static long encodeEnum(byte value)
    {
        switch (value)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
        throw new ArgumentOutOfRangeException("type");
    }

    /**
     * Writes the concurrent, next-action and previous-action settings into one flags record; when
     * all three are -1, no record is added at all.
     */
    public static void writeSequenceFlags(TimeNodeParallel source, TimeNodeContainer target)
    {
        if (source == null)
            return;
        if (source.getConcurrent() == -1 && source.getPrevAc() == -1 && source.getNextAc() == -1)
            return;

        TimestampAtom flags = new TimestampAtom();
        target.getChildren().addItem(flags);
        // Each present setting raises its flag bit and stores 0 or 1, while an absent one clears
        // the bit and stores 0; concurrent stores 1 only for the value 1.
        if (source.getConcurrent() != -1)
        {
            flags.setFlagBit1(true);
            flags.setCreatedTime(source.getConcurrent() == 1 ? 1 : 0);
        }
        else
        {
            flags.setFlagBit1(false);
            flags.setCreatedTime(0);
        }
        if (source.getNextAc() != -1)
        {
            flags.setFlagBit2(true);
            // For next and previous action, 0 stores 0 and any other set value stores 1.
            flags.setModifiedTime(source.getNextAc() == 0 ? 0 : 1);
        }
        else
        {
            flags.setFlagBit2(false);
            flags.setModifiedTime(0);
        }
        if (source.getPrevAc() != -1)
        {
            flags.setFlagBit4(true);
            flags.setLastAccessTime(source.getPrevAc() == 0 ? 0 : 1);
        }
        else
        {
            flags.setFlagBit4(false);
            flags.setLastAccessTime(0);
        }
    }

    /**
     * Mirror of writeTimeNodeAtom that appends a new node atom to target; isRoot is stored in
     * boundsRight, and the value 3 also sets the fourth flag.
     */
    public static void writeTimeNode(TimeNodeProperties source, TimeNodeContainer target, int isRoot)
    {
        if (source == null)
            return;
        FrameHeaderRecord root = new FrameHeaderRecord();
        target.getChildren().addItem(root);
        root.setBoundsRight(isRoot);

        if (!StringHelper.isNullOrEmpty(source.getDuration()))
        {
            root.setFifthFlag(true);
            // toMilliseconds multiplies parseTime's result by 1000; a positive-infinite result is
            // stored as -1.
            root.setPixelFormat(toMilliseconds(TimeLineLoader.parseTime(source.getDuration())));
        }
        else
        {
            root.setFifthFlag(false);
            root.setPixelFormat(0);
        }
        if (source.getRestart() != -1)
        {
            root.setSecondFlag(true);
            // Restart 0 to 2 becomes 1 to 3, the codes getAdditiveType reads; any other set value
            // throws NotImplementedException.
            switch (source.getRestart())
            {
                case 0:
                    root.setBoundsTop(1);
                    break;
                case 1:
                    root.setBoundsTop(2);
                    break;
                case 2:
                    root.setBoundsTop(3);
                    break;
                default:
                    throw new NotImplementedException();
            }
        }
        else
        {
            root.setSecondFlag(false);
            root.setBoundsTop(0);
        }
        if (source.getFill() != -1)
        {
            root.setFirstFlag(true);
            // Fill 0 to 3 becomes 1 to 4 for getTypeIndex; any other set value throws
            // NotImplementedException.
            switch (source.getFill())
            {
                case 0:
                    root.setBoundsBottom(1);
                    break;
                case 1:
                    root.setBoundsBottom(2);
                    break;
                case 2:
                    root.setBoundsBottom(3);
                    break;
                case 3:
                    root.setBoundsBottom(4);
                    break;
                default:
                    throw new NotImplementedException();
            }
        }
        else
        {
            root.setFirstFlag(false);
            root.setBoundsBottom(0);
        }
        if (isRoot == 3)
            root.setFourthFlag(true);
        else
            root.setFourthFlag(false);
    }

    /**
     * Mirror of writeTimePropertyList: appends a new property list to target first, then adds one
     * record per field that is not at its not-set value, each typed with the same number the
     * reader passes to getRecord.
     */
    public static void writeTimePropertyListOf(TimeNodeProperties source, TimeNodeContainer target)
    {
        if (source == null)
            return;

        RecordCollection2 root = new RecordCollection2();
        target.getChildren().addItem(root);
        // Targets of type TableCellPropertyGroup get an extra integer record holding 1, typed 6,
        // ahead of all other entries.
        if (TypeHelper.isInstance2(target, TableCellPropertyGroup.class))
        {
            IntegerRecord condition = new IntegerRecord(1);
            condition.getHeader().setRecordType((short) 6);
            root.getChildren().addItem(condition);
        }
        // -2147483649 is the not-set value writeTimePropertyList produces; a preset id it read is
        // already back in int range, so the cast keeps it.
        if (source.getPresetId() != -2147483649L)
        {
            IntegerRecord item = new IntegerRecord((int) source.getPresetId());
            item.getHeader().setRecordType((short) 9);
            root.getChildren().addItem(item);
        }
        if (source.getPresetClass() != -1)
        {
            IntegerRecord item = new IntegerRecord(encodeNodeType(source.getPresetClass()));
            item.getHeader().setRecordType((short) 11);
            root.getChildren().addItem(item);
        }
        if (source.getPresetSubtype() != -2147483649L)
        {
            IntegerRecord item = new IntegerRecord((int) source.getPresetSubtype());
            item.getHeader().setRecordType((short) 10);
            root.getChildren().addItem(item);
        }
        if (source.getNodeType() != -1)
        {
            IntegerRecord item = new IntegerRecord(encodeAnimateType(source.getNodeType()));
            item.getHeader().setRecordType((short) 20);
            root.getChildren().addItem(item);
        }
        // Compared as unsigned 32 bits, so 0xFFFFFFFF, which the reader produces for a missing id,
        // is skipped.
        if ((source.getGroupId() & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            IntegerRecord item = new IntegerRecord((int) source.getGroupId());
            item.getHeader().setRecordType((short) 19);
            root.getChildren().addItem(item);
        }
        if (!StringHelper.isNullOrEmpty(source.getEventFilter()))
        {
            UnicodeString item = new UnicodeString(source.getEventFilter());
            item.getHeader().setRecordType((short) 17);
            root.getChildren().addItem(item);
        }
        if (!StringHelper.isNullOrEmpty(source.getTransitionFilter()))
        {
            UnicodeString item = new UnicodeString(source.getTransitionFilter());
            item.getHeader().setRecordType((short) 16);
            root.getChildren().addItem(item);
        }
        if (source.getDisplay() != -1)
        {
            // Undoes getSyncBase: display 1 goes back to 0 and display 0 to 1.
            IntegerRecord item = new IntegerRecord(source.getDisplay() == 1 ? 0 : 1);
            item.getHeader().setRecordType((short) 2);
            root.getChildren().addItem(item);
        }
        if (source.getAfterEffect() != -1)
        {
            BooleanAtom item = new BooleanAtom(source.getAfterEffect() == 1);
            item.getHeader().setRecordType((short) 13);
            root.getChildren().addItem(item);
        }
        if (source.getNodePlaceholder() != -1)
        {
            BooleanAtom item = new BooleanAtom(source.getNodePlaceholder() == 1);
            item.getHeader().setRecordType((short) 21);
            root.getChildren().addItem(item);
        }
        if (source.getMasterRelation() != -1)
        {
            // Only 2 is kept; every other set value is written as 0.
            IntegerRecord item = new IntegerRecord(source.getMasterRelation() == 2 ? 2 : 0);
            item.getHeader().setRecordType((short) 5);
            root.getChildren().addItem(item);
        }
    }

    /**
     * Reverse of the iterate branch of writeAnimation: appends a BoundsRecord whose bits 0 and 1
     * are set unconditionally, while bits 2 and 3 depend on the interval kind.
     */
    public static void writeAnimateMotion(TimeNodeProperties timeLine, TimeNodeContainer output)
    {
        if (timeLine == null || timeLine.getIterate() == null)
            return;

        IterateTiming iterate = timeLine.getIterate();
        BoundsRecord iterateData = new BoundsRecord();
        output.getChildren().addItem(iterateData);
        // encodeEnum throws for an iterate type outside 0 to 2.
        iterateData.setTop(encodeEnum(iterate.getType()));
        iterateData.setBit1(true);
        iterateData.setRight((iterate.getBackwards() ? 0 : 1) & 0xFFFFFFFFL);
        iterateData.setBit0(true);
        // A name that is neither tmAbs nor tmPct resets top to 0 and leaves bottom and left unset.
        switch (timeValueNames.indexOf(iterate.getInterval().getValue()))
        {
            case 0: // tmAbs
                iterateData.setBottom(0);
                iterateData.setBit3(true);
                ValueElement duration = (ValueElement) iterate.getInterval().getValueElement();
                // One-element array acting as the out-parameter of tryParse.
                float[] parsed = {0};
                boolean isParsed = SingleUtils.tryParse(duration.getValue(), parsed);
                float durationValue = parsed[0];
                if (isParsed)
                    iterateData.setLeft(ByteConverter.getUInt32(ByteConverter.getBytes(durationValue / 100), 0));
                else
                {
                    // An unparsable duration stores the bytes of 10 and sets bit 2.
                    iterateData.setLeft(ByteConverter.getUInt32(ByteConverter.getBytes(10), 0));
                    iterateData.setBit2(true);
                }
                break;
            case 1: // tmPct
                iterateData.setBottom(1);
                iterateData.setBit3(true);
                // The percentage is stored as float bits unscaled, matching the read side.
                iterateData.setLeft(ByteConverter.getUInt32(ByteConverter.getBytes(((PercentValue) iterate.getInterval().getValueElement()).getValue()), 0));
                iterateData.setBit2(true);
                break;
            default:
                iterateData.setTop(0);
                break;
        }
    }

    public static void writeAnimationAttributes(TimeNodeProperties source, TimeNodeContainer target)
    {
        // Once any attribute differs from its default, every attribute that is non-empty or
        // non-default is written, including the repeat count.
        if (source == null || !isDefaultAttributes(source))
            return;

        if (!StringHelper.isNullOrEmpty(source.getRepeatCount()))
        {
            UnsignedPairAtom item = new UnsignedPairAtom();
            item.setValueLow(0);
            // The repeat count goes through parseTime and then encodeFloatValue, so only the
            // values in that table are kept exactly.
            item.setValueHigh(encodeFloatValue(TimeLineLoader.parseTime(source.getRepeatCount())));
            target.getChildren().addItem(item);
        }
        if (!StringHelper.isNullOrEmpty(source.getRepeatDuration()))
        {
            UnsignedPairAtom item = new UnsignedPairAtom();
            item.setValueLow(1);
            // The duration text is parsed as an unsigned integer and stored as is, not as float
            // bits.
            item.setValueHigh(XmlConvert.parseUnsignedLong(source.getRepeatDuration()));
            target.getChildren().addItem(item);
        }
        if (source.getSpeed() != 100)
        {
            UnsignedPairAtom item = new UnsignedPairAtom();
            item.setValueLow(2);
            // Speed, acceleration and deceleration are divided by 100 to undo the read side's
            // percent scaling, then stored as 32-bit values.
            item.setValueHigh(ByteConverter.getUInt32(ByteConverter.getBytes(source.getSpeed() / 100), 0));
            target.getChildren().addItem(item);
        }
        if (source.getAcceleration() != 0)
        {
            UnsignedPairAtom item = new UnsignedPairAtom();
            item.setValueLow(3);
            item.setValueHigh(ByteConverter.getUInt32(ByteConverter.getBytes(source.getAcceleration() / 100), 0));
            target.getChildren().addItem(item);
        }
        if (source.getDeceleration() != 0)
        {
            UnsignedPairAtom item = new UnsignedPairAtom();
            item.setValueLow(4);
            item.setValueHigh(ByteConverter.getUInt32(ByteConverter.getBytes(source.getDeceleration() / 100), 0));
            target.getChildren().addItem(item);
        }
        // Written only when true, so the high word here is always 1.
        if (source.isAutoReverse())
        {
            UnsignedPairAtom item = new UnsignedPairAtom();
            item.setValueLow(5);
            item.setValueHigh((source.isAutoReverse() ? 1 : 0) & 0xFFFFFFFFL);
            target.getChildren().addItem(item);
        }
    }

    // Returns false when every behavior attribute still has its default value.
    private static boolean isDefaultAttributes(TimeNodeProperties source)
    {
        // "1000" is the repeat count writeBehaviorAttributes sets by default through
        // formatSeconds(1).
        if ("1000".equals(source.getRepeatCount()) && StringHelper.isNullOrEmpty(source.getRepeatDuration())
                && source.getSpeed() == 100 && source.getAcceleration() == 0
                && source.getDeceleration() == 0 && source.isAutoReverse() == false)
            return false;
        return true;
    }

    /**
     * Both arguments must be non-null; behavior, animation and the interactive sequence for the
     * target element are then built from the same input records, in that order.
     */
    static void writeBehaviorRecords(AnimateBehavior output, SlideChildRecords input, AnimationTarget target)
    {
        if (output == null) throw new ArgumentNullException();
        if (input == null) throw new ArgumentNullException();
        AnimationBuilder.buildBehavior(output, input);
        AnimationBuilder.buildAnimation(output, input);
        AnimationWriter.writeInteractiveSequence(output.getTgtEl(), input, target);
    }

}
