/*
 * Converts color animations in both directions between the markup ColorAnimation model and binary
 * record groups. The two public readers take an existing behavior group from a time-node record.
 * Each lets AnimationBuilder read the shared behavior, then fills the animation's from and to
 * colors and its color-space, direction and override settings from flag bits and typed integer
 * records. createColorBehavior goes the other way: it appends a new ShapeGroup, adds a
 * flag-and-color record, then adds a timing record that carries the same settings as integer
 * records. Both directions use integer record types 4, 5 and 6 and byte values 0, 1 and -1.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.ColorAnimation;
import com.belvovio.editor.internal.markup.elements.ColorChoice7;
import com.belvovio.editor.internal.markup.elements.ColorTransform2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.RgbPercentColor;
import com.belvovio.editor.internal.markup.elements.SchemeColor;
import com.belvovio.editor.internal.ppt.records.ColorRecord3;
import com.belvovio.editor.internal.ppt.records.IntegerRecord;
import com.belvovio.editor.internal.ppt.records.LayoutRecord;
import com.belvovio.editor.internal.ppt.records.ShapeGroup;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.StyleTextPropContainer;
import com.belvovio.editor.internal.ppt.records.TableCellPropertyGroup;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;

class AnimationColorWriter {

    /**
     * Throws if the record has no behavior group. The shared behavior is read through
     * AnimationBuilder from the group's second group, and the color-specific parts are read
     * afterwards.
     */
    public static void writeColorBehavior(ColorAnimation colorAnimation, TableCellPropertyGroup timeNodeRecord, SlideLoader loader) {
        if (timeNodeRecord.getBehaviorGroup() == null)
            throw new InvalidOperationException();

        ShapeGroup animationBehaviorGroup = timeNodeRecord.getBehaviorGroup();
        AnimationBuilder.readBehavior(colorAnimation.getBehavior(), timeNodeRecord, animationBehaviorGroup.getSecondGroup(), loader);
        writeColorElements(colorAnimation, animationBehaviorGroup, loader);
    }


    /**
     * Same steps as writeColorBehavior, but for a SlideContainer2 time node; a change to one of
     * the two should be made to the other as well.
     */
    public static void writeColorBehaviorElement(ColorAnimation colorAnimation, SlideContainer2 timeNodeRecord, SlideLoader loader) {
        if (timeNodeRecord.getBehaviorGroup() == null)
            throw new InvalidOperationException();

        ShapeGroup animationBehaviorGroup = timeNodeRecord.getBehaviorGroup();
        AnimationBuilder.readBehavior(colorAnimation.getBehavior(), timeNodeRecord, animationBehaviorGroup.getSecondGroup(), loader);
        writeColorElements(colorAnimation, animationBehaviorGroup, loader);
    }


    /**
     * Bit two of the first group marks a stored from color, kept in its second slot; bit three
     * marks a to color, kept in its third slot. Each one adds a new from or to choice on the
     * animation and fills it through writeColorValue. The factory's create adds a named color to
     * that choice, and its id joins the choice's identity hash with a fixed string, so each choice
     * gets its own id.
     */
    private static void writeColorElements(ColorAnimation colorAnimation, ShapeGroup animationBehaviorGroup, SlideLoader loader) {
        if (animationBehaviorGroup == null)
            throw new InvalidOperationException();

        if (animationBehaviorGroup.getFirstGroup().isBitTwo()) {
            final ColorChoice7 firstColorChoice = colorAnimation.newFrom();
            writeColorValue(
                new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return Integer.toString(System.identityHashCode(firstColorChoice))
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData.AddColor(System.String)";
                    }

                    @Override
                    public NamedObject create(String s) {
                        return firstColorChoice.addColor(s);
                    }
                },
                animationBehaviorGroup.getFirstGroup().getSecond(), loader);

        }
        if (animationBehaviorGroup.getFirstGroup().isBitThree()) {
            final ColorChoice7 secondColorChoice = colorAnimation.newTo();
            writeColorValue(
                new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return Integer.toString(System.identityHashCode(secondColorChoice))
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData.AddColor(System.String)";
                    }

                    @Override
                    public NamedObject create(String s) {
                        return secondColorChoice.addColor(s);
                    }
                },
                animationBehaviorGroup.getFirstGroup().getThird(), loader);

        }
        // Optional settings sit in the second group's property container and are looked up by
        // record type: 4 is color space, 5 is direction and 6 is override. When a lookup gives
        // null, that value on the animation is left untouched.
        if (animationBehaviorGroup.getSecondGroup().getPropertyContainer() != null) {
            IntegerRecord rec = TypeHelper.asType(animationBehaviorGroup.getSecondGroup().getPropertyContainer().findRecord((short) 4), IntegerRecord.class);
            if (rec != null) {
                // Values 0 and 1 pass through unchanged. Any other integer, such as 7, becomes -1,
                // which fillColorBehavior and writeColorTiming treat as not set.
                switch (rec.getIntValue()) {
                    case 0:
                        colorAnimation.setColorSpace((byte) 0);
                        break;
                    case 1:
                        colorAnimation.setColorSpace((byte) 1);
                        break;
                    default:
                        colorAnimation.setColorSpace((byte) -1);
                        break;
                }
            }
            rec = TypeHelper.asType(animationBehaviorGroup.getSecondGroup().getPropertyContainer().findRecord((short) 5), IntegerRecord.class);
            if (rec != null) {
                switch (rec.getIntValue()) {
                    case 0:
                        colorAnimation.setDirection((byte) 0);
                        break;
                    case 1:
                        colorAnimation.setDirection((byte) 1);
                        break;
                    default:
                        colorAnimation.setDirection((byte) -1);
                        break;
                }
            }
            rec = TypeHelper.asType(animationBehaviorGroup.getSecondGroup().getPropertyContainer().findRecord((short) 6), IntegerRecord.class);
            if (rec != null) {
                // Only the value 1 sets override; 0 or any other value leaves the behavior's
                // current override as it is.
                if (rec.getIntValue() == 1)
                    colorAnimation.getBehavior().setOverride((byte) 1);
            }
        }
    }


    /**
     * Record id 0 becomes an srgbClr holding the packed RGB value. Id 2 becomes a schemeClr with
     * value 0 plus a warning, because the scheme index itself is not read. Any other id, including
     * 1, throws NotImplementedException.
     */
    private static void writeColorValue(NamedObject.NamedObjectFactory objectFactory, ColorRecord3 colorRecord, SlideLoader loader) {
        switch ((int) colorRecord.getId()) {
            case 0: { //rgb
                ((ColorTransform2) (objectFactory.create("srgbClr").getElement())).setValue(toRgbValue(colorRecord));
                break;
            }
            case 2: { //scheme index
                ((SchemeColor) (objectFactory.create("schemeClr").getElement())).setValue(0);
                loader.getContext().reportWarning("Color scheme is not parsed.", 1);
                break;
            }
            default: {
                throw new NotImplementedException();
            }
        }
    }


    /**
     * Keeps only the low 24 bits of the toArgb result, which drops the alpha byte, so the value
     * always lies between 0 and 16777215.
     */
    private static long toRgbValue(ColorRecord3 colorRecord) {
        return (Color2.fromRgb(colorRecord.getFirst(), colorRecord.getSecond(), colorRecord.getThird())).toArgb() & (long )16777215 & (long )4294967295L;
    }


    /**
     * A null animation does nothing, but a null container throws. The new group is appended to the
     * container first. writeColorTiming checks the first group's bit-four and bit-five flags,
     * which fillColorBehavior derives from the same color-space and direction values, so the fill
     * step must come first.
     */
    public static void createColorBehavior(ColorAnimation colorAnimation, TimeNodeContainer timeNodeContainer, ShapeIdRegistry registry) {
        if (colorAnimation == null)
            return;
        if (timeNodeContainer == null)
            throw new InvalidOperationException();

        ShapeGroup animationBehaviorGroup = new ShapeGroup();
        timeNodeContainer.getRecords().addItem(animationBehaviorGroup);
        fillColorBehavior(colorAnimation, animationBehaviorGroup, registry);
        writeColorTiming(colorAnimation, animationBehaviorGroup, registry);
    }


    private static void fillColorBehavior(ColorAnimation colorAnimation, ShapeGroup animationBehaviorGroup, ShapeIdRegistry registry) {
        if (colorAnimation == null)
            throw new ArgumentNullException();
        if (animationBehaviorGroup == null)
            throw new ArgumentNullException();

        // One flag record holds the by, from and to colors in its first, second and third slots.
        // Bits one to three mark which of these are present, and bits four and five mark whether
        // color space and direction are set, meaning not -1.
        LayoutRecord rec = new LayoutRecord();
        animationBehaviorGroup.getRecords().addItem(rec);

        // A present value that has no color throws after its flag bit is set. A by color is stored
        // only when it is named rgb, as three encodeFloatValue results. Any other name records a
        // failure in the registry and leaves the slot empty, while its bit stays true.
        if (colorAnimation.getBy() != null) {
            rec.setBitOne(true);
            if (colorAnimation.getBy().getColor() == null)
                throw new InvalidOperationException();

            if ("rgb".equals(colorAnimation.getBy().getColor().getName())) {
                RgbPercentColor by = (RgbPercentColor) colorAnimation.getBy().getColor().getElement();
                rec.setFirst(new ColorRecord3(0L, TimingConverter.encodeFloatValue(by.getRed()), TimingConverter.encodeFloatValue(by.getGreen()), TimingConverter.encodeFloatValue(by.getBlue())));
            } else {
                registry.setTrackValue("Writing of the animation color behavior failed.", 1);
            }
        } else
            rec.setBitOne(false);


        if (colorAnimation.getFrom() != null) {
            rec.setBitTwo(true);
            if (colorAnimation.getFrom().getColor() == null)
                throw new InvalidOperationException();

            // From and to colors are stored only when named srgbClr. The value is first masked to
            // 24 bits and written back into the element, so the input model changes too; for
            // example, 0xFF1A2B3C is stored back as 0x1A2B3C. Its red, green and blue bytes then
            // fill the slot.
            if ("srgbClr".equals(colorAnimation.getFrom().getColor().getName())) {
                ColorTransform2 from = (ColorTransform2) colorAnimation.getFrom().getColor().getElement();
                from.setValue(from.getValue() & (long )4294967295L & (long )16777215 & (long )4294967295L);
                Color2 fromColor = Color2.fromArgb((int) from.getValue()).copy();
                rec.setSecond(new ColorRecord3(0L, fromColor.getR() & 0xff, fromColor.getG() & 0xff, fromColor.getB() & 0xff));
            } else {
                registry.setTrackValue("Writing of the animation color behavior failed.", 1);
            }
        } else
            rec.setBitTwo(false);


        if (colorAnimation.getTo() != null) {
            rec.setBitThree(true);
            if (colorAnimation.getTo().getColor() == null)
                throw new InvalidOperationException();

            if ("srgbClr".equals(colorAnimation.getTo().getColor().getName())) {
                ColorTransform2 to = (ColorTransform2) colorAnimation.getTo().getColor().getElement();
                to.setValue(to.getValue() & (long )4294967295L & (long )16777215 & (long )4294967295L);
                Color2 toColor = Color2.fromArgb((int) to.getValue()).copy();
                rec.setThird(new ColorRecord3(0L, toColor.getR() & 0xff, toColor.getG() & 0xff, toColor.getB() & 0xff));
            } else {
                registry.setTrackValue("Writing of the animation color behavior failed.", 1);
            }
        } else
            rec.setBitThree(false);

        if (colorAnimation.getColorSpace() != -1)
            rec.setBitFour(true);
        else
            rec.setBitFour(false);

        if (colorAnimation.getDirection() != -1)
            rec.setBitFive(true);
        else
            rec.setBitFive(false);


    }


    /**
     * Appends a child record that carries the shared behavior through AnimationBuilder. It then
     * collects the optional settings into a property container using record types 4, 5 and 6, the
     * same types writeColorElements reads back. A color space or direction that is set but not 0,
     * such as 5, is written as 1.
     */
    private static void writeColorTiming(ColorAnimation colorAnimation, ShapeGroup animationBehaviorGroup, ShapeIdRegistry registry) {
        if (colorAnimation == null)
            throw new ArgumentNullException();
        if (animationBehaviorGroup == null)
            throw new ArgumentNullException();

        AnimateBehavior animateBehavior = colorAnimation.getBehavior();
        SlideChildRecords rec = new SlideChildRecords();
        animationBehaviorGroup.getRecords().addItem(rec);

        AnimationBuilder.writeBehavior(animateBehavior, rec);
        AnimationBuilder.writeBehaviorAttributes(animateBehavior, rec);

        StyleTextPropContainer container = new StyleTextPropContainer();
        if (colorAnimation.getColorSpace() != -1) {
            // Throws unless the flag record marks color space as set, which keeps the flag and the
            // integer record consistent.
            if (!animationBehaviorGroup.getFirstGroup().isBitFour())
                throw new InvalidOperationException();
            IntegerRecord integerRecord = new IntegerRecord(colorAnimation.getColorSpace() == 0 ? 0 : 1);
            integerRecord.setRecordType((short) 4);
            container.getRecords().addItem(integerRecord);
        }
        if (colorAnimation.getDirection() != -1) {
            if (!animationBehaviorGroup.getFirstGroup().isBitFive())
                throw new InvalidOperationException();
            IntegerRecord integerRecord = new IntegerRecord(colorAnimation.getDirection() == 0 ? 0 : 1);
            integerRecord.setRecordType((short) 5);
            container.getRecords().addItem(integerRecord);
        }
        // Override is written only when it equals 1, matching the reader, which acts only on 1.
        if (animateBehavior.getOverride() == 1) {
            IntegerRecord integerRecord = new IntegerRecord(1);
            integerRecord.setRecordType((short) 6);
            container.getRecords().addItem(integerRecord);
        }
        // An empty container is not added, so a behavior with no settings gets no property
        // container, and the reader's null check then skips all three settings.
        if (container.getRecords().size() > 0) {
            rec.getRecords().addItem(container);
        }

        // The target element is written last, through AnimationWriter, into the same child record.
        AnimationWriter.writeInteractiveSequence(animateBehavior.getTgtEl(), rec, registry);
    }
}
