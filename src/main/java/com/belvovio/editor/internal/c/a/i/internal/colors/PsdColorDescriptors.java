/*
 * Converts between the editor's fill settings (solid colors, gradients and patterns) and
 * descriptor resource trees whose children are keyed by short class-name strings. It also converts
 * colors and blend-mode names. The read methods walk a descriptor's children, turn each key into a
 * case number through KEY_TABLE.indexOf and copy the typed value into the target object. The write
 * methods walk an existing descriptor the same way and overwrite child values in place, never
 * adding or removing children, while the build methods append newly made items to a caller's list.
 * The only shared state is the static KEY_TABLE, whose order every switch here depends on.
 */
package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.psd.effects.ColorStop;
import com.belvovio.editor.internal.psd.effects.GradientFill;
import com.belvovio.editor.internal.psd.effects.OffsetSettings;
import com.belvovio.editor.internal.psd.effects.OpacityEffect;
import com.belvovio.editor.internal.psd.effects.ShadowCompositor;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class PsdColorDescriptors {

    private static final double QUARTILE_Z = 0.67435;
    /**
     * Class names of the red, green and blue children of an RGB color descriptor; the padding
     * spaces are part of each key and must be kept for the dictionary lookups in toColor to find
     * them.
     */
    private static final String RED_KEY = "Rd  ";
    private static final String GREEN_KEY = "Grn ";
    private static final String BLUE_KEY = "Bl  ";
    /**
     * Class names of the four CMYK children; cmykFromDictionary needs all four present.
     */
    private final static String MAGENTA_KEY = "Mgnt";
    private final static String YELLOW_KEY = "Ylw ";
    private final static String CYAN_KEY = "Cyn ";
    private final static String BLACK_KEY = "Blck";

    /**
     * Every switch in this class compares against KEY_TABLE.indexOf(key), so each case number
     * stands for the entry at that position: 0 is "Clr ", 1 "Grad", 7 "Ofst", 8 "Scl ", 10 "Ptrn",
     * 13 "Nm  ", 14 "Idnt" and so on. Inserting or reordering entries changes which branch handles
     * which key, and a key whose index matches no case is skipped.
     */
    public final static com.belvovio.editor.internal.support.internal.KeywordTable KEY_TABLE = new com.belvovio.editor.internal.support.internal.KeywordTable
                                         (
                                                 "Clr ",
                                                 "Grad",
                                                 "Angl",
                                                 "Type",
                                                 "Rvrs",
                                                 "Dthr",
                                                 "Algn",
                                                 "Ofst",
                                                 "Scl ",
                                                 "PntT",
                                                 "Ptrn",
                                                 "Lnkd",
                                                 "phase",
                                                 "Nm  ",
                                                 "Idnt"
                                         );

    /**
     * Wraps the color as an RGB "Clr " descriptor through createRgbDescriptor and appends it to
     * items; only the red, green and blue channels are written, so alpha is not carried into the
     * descriptor.
     */
    public static void buildSolidColorItems(ColorProperty colorProperty, List<ResourceItem> items) {
        List<ResourceItem> rgbItems = new List<ResourceItem>();
        rgbItems.addItem(createRgbDescriptor(colorProperty.getColor().getR(), colorProperty.getColor().getG(), colorProperty.getColor().getB()));
        items.addRange(rgbItems);
    }

    /**
     * Appends seven items in this order: the RGB color, the gradient fill built by
     * GradientFill.createDescriptor from the name and the color and opacity stops, the angle, the
     * gradient type and three flags.
     */
    public static void buildGradientItems(GradientEffect gradient, List<ResourceItem> items) {

        List<ResourceItem> gradItems = new List<ResourceItem>();
        gradItems.addItem(createRgbDescriptor(gradient.getColor().getR(), gradient.getColor().getG(), gradient.getColor().getB()));
        gradItems.addItem(GradientFill.createDescriptor(gradient.getName(), "CstS", 4096, gradient.getColorStops(), gradient.getOpacityStops()));

        // The angle is written as 45 for every gradient, not taken from gradient.getAngle().
        NumberRecord angleRecord = new NumberRecord(new ClassIdentifier("Angl"));
        angleRecord.setValue(45);
        gradItems.addItem(angleRecord);
        // The type goes through toStyleKey, so a gradient type outside 0 to 5 is written with an
        // identifier built from StringHelper.EMPTY.
        EnumTypeItem typeRecord = new EnumTypeItem(new ClassIdentifier("Type"), new ClassIdentifier("GrdT"), toStyleKey(gradient.getGradientType()));
        gradItems.addItem(typeRecord);
        // Reverse and dither are set true and align false for every gradient built here.
        BooleanItem reverseRecord = new BooleanItem(new ClassIdentifier("Rvrs"));
        reverseRecord.setValue(true);
        gradItems.addItem(reverseRecord);
        BooleanItem ditherRecord = new BooleanItem(new ClassIdentifier("Dthr"));
        ditherRecord.setValue(true);
        gradItems.addItem(ditherRecord);
        BooleanItem alignRecord = new BooleanItem(new ClassIdentifier("Algn"));
        alignRecord.setValue(false);
        gradItems.addItem(alignRecord);

        items.addRange(gradItems);

    }

    /**
     * Passes the pattern's name, color, title, label, scale, visibility and offset to
     * PatternFill.buildElements and appends the items it returns; the X and Y offsets are first
     * converted with HexParser.toFloat to form the PointF.
     */
    public static void buildShadowItems(PatternFill pattern, List<ResourceItem> items) {
        IGenericEnumerable<ResourceItem> eItems = PatternFill.buildElements(pattern.getName(), pattern.getColor(), pattern.getTitle(), pattern.getLabel(),
                pattern.getScale(), pattern.isVisible(), new PointF(HexParser.toFloat(pattern.getOffsetX()), HexParser.toFloat(pattern.getOffsetY())));

        items.addRange(eItems);
    }

    /**
     * Item must be a DescriptorItem2, or the cast throws ClassCastException. Only children whose
     * key is at index 0, "Clr ", are read; if there are several, each overwrites the color and the
     * last one wins.
     */
    public static void readSolidColor(ColorProperty target, ResourceItem item) {
        for (ResourceItem rItem : ((DescriptorItem2) item).getItems()) {
            String key = rItem.getKey().getClassName();
            if (KEY_TABLE.indexOf(key) == 0) {
                target.setColor(toColor((DescriptorItem2) rItem));
            }
        }
    }

    /**
     * Copies each recognised child into target by case number. Each child must have the item type
     * its case casts to; otherwise a ClassCastException stops the loop partway, with the fields
     * from earlier children already set.
     */
    public static void readGradient(GradientEffect target, ResourceItem item) {
        for (ResourceItem gradItem : ((DescriptorItem2) item).getItems()) {
            String key = gradItem.getKey().getClassName();
            int caseKey = KEY_TABLE.indexOf(key);
            switch (caseKey) {
                case 0:
                    target.setColor(toColor((DescriptorItem2) gradItem));
                    break;
                case 1:
                    // A single parse of the fill descriptor supplies both stop lists and the name.
                    GradientFill gFill = GradientFill.fromDescriptor((DescriptorItem2) gradItem);
                    target.setColorStops(gFill.getColorStops().toArray(new ColorStop[0]));
                    target.setOpacityStops(gFill.getOpacityStops().toArray(new OpacityEffect[0]));
                    target.setName(gFill.getName());
                    break;
                case 2:
                    // The angle is stored as the record's value without conversion, unlike the
                    // scale in case 8.
                    target.setAngle(((NumberRecord) gradItem).getValue());
                    break;
                case 3:
                    target.setGradientType(ShadowCompositor.toGradientType(((EnumTypeItem) gradItem)));
                    break;
                case 4:
                    target.setReversed(((BooleanItem) gradItem).getValue());
                    break;
                case 5:
                    target.setAligned(((BooleanItem) gradItem).getValue());
                    break;
                case 6:
                    target.setDithered(((BooleanItem) gradItem).getValue());
                    break;
                case 7:
                    // The offset descriptor is parsed once and split into horizontal and vertical
                    // values.
                    OffsetSettings oSettings = OffsetSettings.parse((DescriptorItem2) gradItem);
                    target.setOffsetX(oSettings.getHorizontal());
                    target.setOffsetY(oSettings.getVertical());
                    break;
                case 8:
                    // The scale is held as an int here, so the record's value passes through
                    // TypeHelper.toInt32.
                    target.setScale(TypeHelper.toInt32(((NumberRecord) gradItem).getValue()));
                    break;
                // Keys at index 9 and above, and keys not in the table, land here and are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Hands each direct child to readEffect; nested children are reached only through case 10,
     * which passes the "Ptrn" descriptor to readTextKeys.
     */
    public static void readEffects(PatternFill target, ResourceItem item) {
        for (ResourceItem rItem : ((DescriptorItem2) item).getItems()) {
            readEffect(target, rItem);
        }
    }

    /**
     * Handles a single child by its KEY_TABLE index. There are no branches for indices 1 to 5 or
     * for 13 and 14, so those keys are ignored at this level.
     */
    public static void readEffect(PatternFill target, ResourceItem item) {
        String key = item.getKey().getClassName();
        int caseKey = KEY_TABLE.indexOf(key);
        switch (caseKey) {
            case 0:
                target.setColor(toColor((DescriptorItem2) item));
                break;
            case 6:
                target.setLinked(((BooleanItem) item).getValue());
                break;
            case 7:
                target.setOffset(OffsetSettings.parse((DescriptorItem2) item));
                break;
            case 8:
                target.setScale(((NumberRecord) item).getValue());
                break;
            case 9:
                // The name comes from the enum item's class name, the counterpart of
                // writeEffectDescriptors, which stores it back as a new ClassIdentifier.
                target.setName((((EnumTypeItem) item).getEnumName()).getClassName());
                break;
            case 10:
                readTextKeys(target, (DescriptorItem2) item);
                break;
            case 11:
                target.setVisible(((BooleanItem) item).getValue());
                break;
            // Case 12 parses an offset just as case 7 does, so whichever of the two children comes
            // later sets the final offset.
            case 12:
                target.setOffset(OffsetSettings.parse((DescriptorItem2) item));
                break;
            default:
                break;
        }
    }

    /**
     * Only the title (index 13, "Nm  ") and the label (index 14, "Idnt") are read. These are the
     * two keys createPatternDescriptor writes, so a descriptor made there reads back its name as
     * the title and its pattern string as the label.
     */
    public static void readTextKeys(PatternFill target, DescriptorItem2 item) {
        for (ResourceItem resItem : item.getItems()) {
            String key = resItem.getKey().getClassName();
            int caseKey = KEY_TABLE.indexOf(key);
            switch (caseKey) {
                case 13:
                    // The text is stored as read, including any trailing '\0' that writeTextKeys
                    // adds.
                    target.setTitle(((StringRecord) resItem).getText());
                    break;
                case 14:
                    target.setLabel(((StringRecord) resItem).getText());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates target in place from source. Only children already present are changed, so a key
     * missing from target is not added, and since the switch has no default, unmatched keys are
     * left as they are.
     */
    public static void writeGradientDescriptors(GradientEffect source, DescriptorItem2 target) {
        for (ResourceItem item : target.getItems()) {
            String key = item.getKey().getClassName();
            int caseKey = KEY_TABLE.indexOf(key);
            switch (caseKey) {
                // The color child is written by position, not by key. Its first three children
                // must be DoubleItems in red, green and blue order, as createRgbDescriptor makes
                // them; a one-child gray descriptor would throw ArrayIndexOutOfBoundsException.
                // Masking with 0xFF turns the signed byte into 0 to 255, so byte -56 becomes 200.
                case 0:
                    DescriptorItem2 clrItem = ((DescriptorItem2) item);
                    Color clr = source.getColor();
                    ((DoubleItem) clrItem.getItems()[0]).setValue(((clr.getR()) & 0xFF));
                    ((DoubleItem) clrItem.getItems()[1]).setValue(((clr.getG()) & 0xFF));
                    ((DoubleItem) clrItem.getItems()[2]).setValue(((clr.getB()) & 0xFF));
                    break;
                // Cases 1 and 7 do not change the child; they hand it to source.setDescriptor.
                case 1:
                    source.setDescriptor(((DescriptorItem2) item));
                    break;
                case 2:
                    ((NumberRecord) item).setValue(source.getAngle());
                    break;
                case 3:
                    ((EnumTypeItem) item).setEnumName(toStyleKey(source.getGradientType()));
                    break;
                case 4:
                    ((BooleanItem) item).setValue(source.isReversed());
                    break;
                case 5:
                    ((BooleanItem) item).setValue(source.isAligned());
                    break;
                case 6:
                    ((BooleanItem) item).setValue(source.isDithered());
                    break;
                case 7:
                    source.setDescriptor(((DescriptorItem2) item));
                    break;
                case 8:
                    ((NumberRecord) item).setValue(source.getScale());
                    break;
            }
        }
    }

    /**
     * Follows the same in-place pattern as writeGradientDescriptors, for pattern settings; only
     * indices 0 and 7 to 12 are handled, and children with other keys are left untouched.
     */
    public static void writeEffectDescriptors(PatternFill source, DescriptorItem2 target) {
        for (ResourceItem item : target.getItems()) {
            String key = item.getKey().getClassName();
            int caseKey = KEY_TABLE.indexOf(key);
            switch (caseKey) {
                case 0:
                    DescriptorItem2 clrItem = ((DescriptorItem2) item);
                    ((DoubleItem) clrItem.getItems()[0]).setValue(((source.getColor().getR()) & 0xFF));
                    ((DoubleItem) clrItem.getItems()[1]).setValue(((source.getColor().getG()) & 0xFF));
                    ((DoubleItem) clrItem.getItems()[2]).setValue(((source.getColor().getB()) & 0xFF));
                    break;
                // Both offset cases, 7 and 12, leave the child as it is and call applyOffsets on
                // the source's offset object.
                case 7:
                    source.getOffset().applyOffsets();
                    break;
                case 8:
                    ((NumberRecord) item).setValue(source.getScale());
                    break;
                // The name is written as a new ClassIdentifier, the counterpart of readEffect,
                // which takes getEnumName().getClassName().
                case 9:
                    ((EnumTypeItem) item).setEnumName(new ClassIdentifier(source.getName()));
                    break;
                // The nested pattern descriptor's title and label records are rewritten by
                // writeTextKeys.
                case 10:
                    writeTextKeys(source, (DescriptorItem2) item);
                    break;
                case 11:
                    ((BooleanItem) item).setValue(source.isVisible());
                    break;
                case 12:
                    source.getOffset().applyOffsets();
                    break;
            }
        }
    }

    /**
     * Builds a "Ptrn" descriptor holding a "Nm  " string for the name and an "Idnt" string for the
     * pattern. readTextKeys matches both by key, so their order does not matter when they are read
     * back.
     */
    public static DescriptorItem2 createPatternDescriptor(String name, String pattern) {
        StringRecord stringRecord = StringRecord.create(new ClassIdentifier("Nm  "), name);
        StringRecord stringRecord2 = StringRecord.create(new ClassIdentifier("Idnt"), pattern);
        return new DescriptorItem2(new ClassIdentifier("Ptrn"), new ClassIdentifier("Ptrn"), "\0", new ResourceItem[]{stringRecord, stringRecord2});
    }

    /**
     * Maps gradient type numbers 0 to 5 to the enum identifiers written under "Type" by
     * buildGradientItems and writeGradientDescriptors; for example, 1 yields "Rdl ". A number
     * outside that range matches no case, and strValue stays StringHelper.EMPTY.
     */
    public static ClassIdentifier toStyleKey(int gradientType) {
        String strValue = StringHelper.EMPTY;
        switch (gradientType) {
            case 0:
                strValue = "Lnr ";
                break;

            case 1:
                strValue = "Rdl ";
                break;

            case 2:
                strValue = "Angl";
                break;

            case 3:
                strValue = "Rflc";
                break;

            case 4:
                strValue = "Dmnd";
                break;

            case 5:
                strValue = "shapeburst";
                break;
        }
        return new ClassIdentifier(strValue);
    }

    /**
     * Chooses the color model from the children. Exactly one child is read as a gray percentage,
     * whatever its key. Otherwise the children are indexed by key: RGB is used when "Rd  ", "Grn "
     * and "Bl  " are all present, and CMYK when there are at least four children. Anything else
     * throws PsdImageException; an empty descriptor, for example, gives an empty dictionary, fails
     * the RGB check and has fewer than four items.
     */
    public static Color toColor(DescriptorItem2 descriptor) {
        ResourceItem[] items = descriptor.getItems();
        // Example: a gray of 25 gives t = 1.0 - 25/100 = 0.75, which goes to quadraticBezier with
        // the values 0, 171.95925 and 255; the result is rounded, converted to int and used for
        // red, green and blue alike.
        if (items.length == 1) {
            // a single component is a gray level given in percent
            int i = TypeHelper.toInt32((double) Math.round(BezierInterpolator.quadraticBezier(0.0, 171.95925, 255.0,
                    1.0 - ((DoubleItem) items[0]).getValue() / 100.0)));
            return Color.fromArgb((i), (i), (i));
        }
        // Sized to the child count and keyed by each child's class name, so components are found
        // by key in any order.
        Dictionary<String, ResourceItem> store = new Dictionary<String, ResourceItem>(items.length);
        for (ResourceItem item : items) {
            store.addItem(item.getKey().getClassName(), item);
        }
        if (store.containsKey(RED_KEY) && store.containsKey(GREEN_KEY) && store.containsKey(BLUE_KEY)) {
            return rgbFromDictionary(store);
        }
        // Four or more children do not guarantee CMYK keys, and cmykFromDictionary throws if any
        // of the four is missing. For example, five children holding "Rd  " and "Grn " but no "Bl
        // " are sent down this path.
        if (items.length >= 4) {
            return cmykFromDictionary(store);
        }
        throw new PsdImageException("Color section in the resource must contain 3 color components for RGB or 4 color components for CMYK");

    }

    /**
     * Mode 1 produces a one-child gray descriptor ("Clr " of class "Grsc" holding "Gry "); every
     * other mode value falls back to createRgbDescriptor.
     */
    public static DescriptorItem2 toDescriptor(Color argb, short mode) {
        if (mode == 1) {
            // The weights 0.2126, 0.7152 and 0.0722 sum to 1.0, so white (255, 255, 255) gives
            // 255.0 and black gives 0.0 before the curve step.
            double num = 0.2126 * (argb.getR() & 0xFF);
            double num2 = 0.7152 * (argb.getG() & 0xFF);
            double num3 = 0.0722 * (argb.getB() & 0xFF);
            double num4 = (num + num2 + num3);
            // solveQuadraticT gets the same three values, 0, 171.95925 and 255, that toColor
            // passes to quadraticBezier. The t it returns is flipped with 1 minus, mirroring
            // toColor's 1.0 - value / 100.
            num4 = 1 - BezierInterpolator.solveQuadraticT(0.0, 171.95925, 255.0, num4);
            num4 *= 100;
            // The percentage is clamped to 0 to 100, so a t slightly outside 0 to 1 cannot write a
            // negative or over-100 gray; 100.4 becomes 100.
            num4 = (num4 > 100) ? 100 : ((num4 < 0) ? 0 : num4);
            DoubleItem dRec = new DoubleItem(new ClassIdentifier("Gry "));
            dRec.setValue(num4);
            ResourceItem[] irecords = new ResourceItem[]{dRec};
            return new DescriptorItem2(new ClassIdentifier("Clr "), new ClassIdentifier("Grsc"), "\0", irecords);
        }
        return createRgbDescriptor(argb.getR(), argb.getG(), argb.getB());
    }

    /**
     * The children are created in red, green and blue order, which the write methods rely on when
     * they set values by position. Each byte is masked to 0 to 255 first, so byte -1 is stored as
     * 255.0.
     */
    public static DescriptorItem2 createRgbDescriptor(byte r, byte g, byte b) {
        DoubleItem dRec1 = new DoubleItem(new ClassIdentifier("Rd  "));
        dRec1.setValue((int) r & 0xFF);
        DoubleItem dRec2 = new DoubleItem(new ClassIdentifier("Grn "));
        dRec2.setValue((int) g & 0xFF);
        DoubleItem dRec3 = new DoubleItem(new ClassIdentifier("Bl  "));
        dRec3.setValue((int) b & 0xFF);
        ResourceItem[] irecords = new ResourceItem[]{dRec1, dRec2, dRec3};
        return new DescriptorItem2(new ClassIdentifier("Clr "), new ClassIdentifier("RGBC"), "\0", irecords);
    }

    /**
     * Compares the enum's class name against the known blend-mode names one by one with
     * StringHelper.areEqual. A name not listed, including "Nrml", keeps the starting code, which
     * codeToBlendMode turns into "Nrml". Every listed name round-trips: codeToBlendMode of its
     * code returns the same name.
     */
    public static long blendModeToCode(EnumTypeItem record) {
        String blendMode = record.getEnumName().getClassName();
        long result = 1852797549L;
        if (StringHelper.areEqual(blendMode, "Dslv")) {
            result = 1684632435L;
        } else if (StringHelper.areEqual(blendMode, "Drkn")) {
            result = 1684107883L;
        } else if (StringHelper.areEqual(blendMode, "Mltp")) {
            result = 1836411936L;
        } else if (StringHelper.areEqual(blendMode, "CBrn")) {
            result = 1768188278L;
        } else if (StringHelper.areEqual(blendMode, "linearBurn")) {
            result = 1818391150L;
        } else if (StringHelper.areEqual(blendMode, "darkerColor")) {
            result = 1684751212L;
        } else if (StringHelper.areEqual(blendMode, "Lghn")) {
            result = 1818850405L;
        } else if (StringHelper.areEqual(blendMode, "Scrn")) {
            result = 1935897198L;
        } else if (StringHelper.areEqual(blendMode, "CDdg")) {
            result = 1684633120L;
        } else if (StringHelper.areEqual(blendMode, "linearDodge")) {
            result = 1818518631L;
        } else if (StringHelper.areEqual(blendMode, "lighterColor")) {
            result = 1818706796L;
        } else if (StringHelper.areEqual(blendMode, "Ovrl")) {
            result = 1870030194L;
        } else if (StringHelper.areEqual(blendMode, "SftL")) {
            result = 1934387572L;
        } else if (StringHelper.areEqual(blendMode, "HrdL")) {
            result = 1749838196L;
        } else if (StringHelper.areEqual(blendMode, "vividLight")) {
            result = 1984719220L;
        } else if (StringHelper.areEqual(blendMode, "linearLight")) {
            result = 1816947060L;
        } else if (StringHelper.areEqual(blendMode, "pinLight")) {
            result = 1884055924L;
        } else if (StringHelper.areEqual(blendMode, "hardMix")) {
            result = 1749903736L;
        } else if (StringHelper.areEqual(blendMode, "Dfrn")) {
            result = 1684629094L;
        } else if (StringHelper.areEqual(blendMode, "Xclu")) {
            result = 1936553316L;
        } else if (StringHelper.areEqual(blendMode, "blendSubtraction")) {
            result = 1718842722L;
        } else if (StringHelper.areEqual(blendMode, "blendDivide")) {
            result = 1717856630L;
        } else if (StringHelper.areEqual(blendMode, "H   ")) {
            result = 1752524064L;
        } else if (StringHelper.areEqual(blendMode, "Strt")) {
            result = 1935766560L;
        } else if (StringHelper.areEqual(blendMode, "Clr ")) {
            result = 1668246642L;
        } else if (StringHelper.areEqual(blendMode, "Lmns")) {
            result = 1819634976L;
        }

        return result;
    }

    /**
     * Reverses blendModeToCode, checking one code at a time. It also accepts a "passThrough" code
     * that blendModeToCode never produces, so "passThrough" sent through blendModeToCode comes
     * back as "Nrml". Any code not matched throws ArgumentOutOfRangeException.
     */
    public static String codeToBlendMode(long code) {
        if (code == 1852797549L) {
            return "Nrml";
        }

        if (code == 1684107883L) {
            return "Drkn";
        }

        if (code == 1818850405L) {
            return "Lghn";
        }

        if (code == 1752524064L) {
            return "H   ";
        }

        if (code == 1935766560L) {
            return "Strt";
        }

        if (code == 1668246642L) {
            return "Clr ";
        }

        if (code == 1819634976L) {
            return "Lmns";
        }

        if (code == 1836411936L) {
            return "Mltp";
        }

        if (code == 1935897198L) {
            return "Scrn";
        }

        if (code == 1684632435L) {
            return "Dslv";
        }

        if (code == 1870030194L) {
            return "Ovrl";
        }

        if (code == 1749838196L) {
            return "HrdL";
        }

        if (code == 1934387572L) {
            return "SftL";
        }

        if (code == 1684629094L) {
            return "Dfrn";
        }

        if (code == 1936553316L) {
            return "Xclu";
        }

        if (code == 1684633120L) {
            return "CDdg";
        }

        if (code == 1768188278L) {
            return "CBrn";
        }

        if (code == 1818391150L) {
            return "linearBurn";
        }

        if (code == 1818518631L) {
            return "linearDodge";
        }

        if (code == 1984719220L) {
            return "vividLight";
        }

        if (code == 1816947060L) {
            return "linearLight";
        }

        if (code == 1884055924L) {
            return "pinLight";
        }

        if (code == 1749903736L) {
            return "hardMix";
        }

        if (code == 1885434739L) {
            return "passThrough";
        }

        if (code == 1684751212L) {
            return "darkerColor";
        }

        if (code == 1818706796L) {
            return "lighterColor";
        }

        if (code == 1718842722L) {
            return "blendSubtraction";
        }

        if (code == 1717856630L) {
            return "blendDivide";
        }

        throw new ArgumentOutOfRangeException("Unsupported Blend mode");
    }

    /**
     * Overwrites, by position, the first three children of every "Clr " child with the source
     * color's red, green and blue. If target has no such child, nothing is written.
     */
    public static void writeSolidColor(ColorProperty source, DescriptorItem2 target) {
        for (ResourceItem item : target.getItems()) {
            String key = item.getKey().getClassName();
            if (KEY_TABLE.indexOf(key) == 0) {
                DescriptorItem2 colorItems = (DescriptorItem2) item;
                ResourceItem[] rItems = colorItems.getItems();
                ((DoubleItem) (rItems[0])).setValue(((source.getColor().getR()) & 0xFF));
                ((DoubleItem) (rItems[1])).setValue(((source.getColor().getG()) & 0xFF));
                ((DoubleItem) (rItems[2])).setValue(((source.getColor().getB()) & 0xFF));
            }
        }
    }

    /**
     * Rewrites the title and label string records inside a "Ptrn" descriptor; other children are
     * left alone.
     */
    private static void writeTextKeys(PatternFill pattern, DescriptorItem2 item) {
        for (ResourceItem rItem : item.getItems()) {
            String key = rItem.getKey().getClassName();

            int caseKey = KEY_TABLE.indexOf(key);
            switch (caseKey) {
                // Trailing nulls are trimmed before one is added, so "Stone\0\0" becomes "Stone\0"
                // and writing twice gives the same text. A null title is written back as null.
                case 13: {
                    StringRecord strRecord = ((StringRecord) rItem);
                    String title = pattern.getTitle();
                    // store the text with exactly one trailing null character
                    strRecord.setText(title != null ? StringHelper.concat(new Object[]{StringHelper.trimEnd(title, new char[]{'\0'}), '\0'}) : title);
                    break;
                }

                // The label is trimmed and given one trailing null in the same way as the title.
                case 14: {
                    StringRecord strRecord = ((StringRecord) rItem);
                    String label = pattern.getLabel();
                    strRecord.setText(label != null ? StringHelper.concat(new Object[]{StringHelper.trimEnd(label, new char[]{'\0'}), '\0'}) : label);
                    break;
                }
            }
        }
    }

    /**
     * Checks the three keys again, so a call without a full set throws PsdImageException instead
     * of failing inside a dictionary lookup; alpha is always 255.
     */
    private static Color rgbFromDictionary(Dictionary<String, ResourceItem> store) {
        if (store.containsKey(RED_KEY) && store.containsKey(GREEN_KEY) && store.containsKey(BLUE_KEY)) {
            return Color.fromArgb(255, getComponentValue(store.get_Item(RED_KEY)), getComponentValue(store.get_Item(GREEN_KEY)), getComponentValue(store.get_Item(BLUE_KEY)));
        }
        throw new PsdImageException("RGB Color section in the resource must contain all three RGB color components.");
    }

    /**
     * Each component child must be a DoubleItem. Its value is converted with TypeHelper.toInt32
     * and is not clamped here, so 300.0 reaches fromArgb as 300.
     */
    private static int getComponentValue(ResourceItem item) {
        return TypeHelper.toInt32(((DoubleItem) item).getValue());
    }

    /**
     * The four values go to ColorConverter3.cmykToRgb, with red, green and blue passed as
     * one-element byte arrays so the converter can write the channels back. Element 0 of each is
     * then masked to 0 to 255, and alpha is 255. Missing any of the four keys throws
     * PsdImageException.
     */
    private static Color cmykFromDictionary(Dictionary<String, ResourceItem> store) {
        if (store.containsKey(CYAN_KEY) && store.containsKey(MAGENTA_KEY) && store.containsKey(YELLOW_KEY) && store.containsKey(BLACK_KEY)) {
            int c = getComponentValue(store.get_Item(CYAN_KEY));
            int m = getComponentValue(store.get_Item(MAGENTA_KEY));
            int y = getComponentValue(store.get_Item(YELLOW_KEY));
            int k = getComponentValue(store.get_Item(BLACK_KEY));
            int _r = 0;
            int _g = 0;
            int _b = 0;
            byte[] r = new byte[]{(byte) _r};
            byte[] g = new byte[]{(byte) _g};
            byte[] b = new byte[]{(byte) _b};
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3.cmykToRgb(c, m, y, k, r, g, b);
            return Color.fromArgb(255, (int) r[0] & 0xFF, (int) g[0] & 0xFF, (int) b[0] & 0xFF);
        } else throw new PsdImageException("CMYK Color section in the resource must contain all four color components");


    }

    /**
     * Private, so the class cannot be instantiated; everything it offers is static.
     */
    private PsdColorDescriptors() {
    }
}
