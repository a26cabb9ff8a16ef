/*
 * Converts layer fill and effect settings between the model objects (SolidFill, Gradient,
 * PatternFill) and trees of keyed descriptor items. The append and create methods build new items,
 * the apply…Items methods copy a descriptor's children into a model object, and applyFillItems,
 * applyEffectParams and applySolidColorParams write model values back into an existing descriptor
 * in place. Most methods pick what to do with a child by the position of its key name in
 * descriptorKeys: 0 "Clr ", 1 "Grad", 2 "Angl", 3 "Type", 4 "Rvrs", 5 "Dthr", 6 "Algn", 7 "Ofst",
 * 8 "Scl ", 9 "PntT", 10 "Ptrn", 11 "Lnkd", 12 "phase", 13 "Nm  ", 14 "Idnt". Reordering that
 * table therefore changes the meaning of every switch below. Separate helpers map gradient style
 * names to indices and blend mode names to numeric codes, in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.GradientFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PhaseResourceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.TransparencyStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Contains helper functions for layer's effects descriptors reading.
 */
public final class PsdEffectDescriptors {
    private static final double normalQuartile = 0.67435;

    /**
     * Data keys for photoshop descriptors.
     */
    public static final KeywordTable descriptorKeys = new KeywordTable(
            "Clr ", "Grad", "Angl", "Type", "Rvrs", "Dthr",
            "Algn",
            "Ofst",
            "Scl ",
            "PntT",
            "Ptrn",
            "Lnkd",
            "phase",
            "Nm  ", "Idnt"

    );

    /**
     * Private because every member is static, so the class is never instantiated.
     */
    private PsdEffectDescriptors() {
    }

    /**
     * Appends <see cref="SolidFill"/> to desriptor key item collection.
     *
     * @param fill  The fill.
     * @param items Descriptor items collection.
     */
    public static void appendSolidColor(SolidFill fill, ObjectList<KeyedResource> items) {
        // Items are gathered in a local list and then appended to the caller's collection in one
        // addRange call, after anything it already holds.
        ObjectList<KeyedResource> list = new ObjectList<KeyedResource>();
        // The color components are signed bytes. createRgbDescriptor masks them to 0..255, so a
        // byte of -1 is stored as 255.0.
        list.addItem(createRgbDescriptor(fill.getColor().getR(), fill.getColor().getG(), fill.getColor().getB()));
        items.addRange(list);
    }

    /**
     * Apppends gradient information.
     *
     * @param gradient The gradient.
     * @param items    Descriptor items collection.
     */
    public static void appendGradient(Gradient gradient, ObjectList<KeyedResource> items) {
        // Items are added in descriptorKeys order 0 to 6 ("Clr ", "Grad", "Angl", "Type", "Rvrs",
        // "Dthr", "Algn"). applyGradientItems reads them back by key, not by position.
        ObjectList<KeyedResource> list = new ObjectList<KeyedResource>();
        list.addItem(createRgbDescriptor(gradient.getColor().getR(), gradient.getColor().getG(), gradient.getColor().getB()));
        // The gradient's title, stops and transparency markers are packed into one "Grad" item.
        // "CstS" and 4096.0 are passed as they stand to GradientFill.createDescriptor.
        list.addItem(GradientFill.createDescriptor(gradient.getTitle(), "CstS", 4096.0, gradient.getEffects(), gradient.getMarkers()));

        // The angle item is written with the fixed value 45.0. applyFillItems is where
        // gradient.getAngle reaches an existing descriptor.
        UnitFloatValue angle = new UnitFloatValue(new ClassId("Angl"));
        angle.setValue(45.0);
        list.addItem(angle);

        // The style index becomes a "GrdT" enum value. For example, resolution 1 gives "Rdl ", and
        // fromStyleKey later turns "Rdl " back into 1. An index outside 0..5 gives an empty key,
        // which fromStyleKey rejects when it is read back.
        list.addItem(new EnumValue(new ClassId("Type"), new ClassId("GrdT"), toStyleKey(gradient.getResolution())));

        // "Rvrs" and "Dthr" are always written as true and "Algn" as false, whatever the gradient
        // holds.
        BooleanValue reverse = new BooleanValue(new ClassId("Rvrs"));
        reverse.setValue(true);
        list.addItem(reverse);

        BooleanValue dither = new BooleanValue(new ClassId("Dthr"));
        dither.setValue(true);
        list.addItem(dither);

        BooleanValue align = new BooleanValue(new ClassId("Algn"));
        align.setValue(false);
        list.addItem(align);

        items.addRange(list);
    }

    /**
     * Appends color effect settings.
     *
     * @param effect The effect.
     * @param items  Descriptor items collection.
     */
    public static void appendEffectSettings(PatternFill effect, ObjectList<KeyedResource> items) {
        // The horizontal and vertical phase are converted to float when packed into the PointF2
        // argument.
        items.addRange(
                PatternFill.buildItems(
                        effect.getFirstColorName(), effect.getColor().Clone(), effect.getSecondColorName(),
                        effect.getPatternName(), effect.getScale(), effect.isEnabled(),
                        new PointF2(
                                effect.getPhaseX(),
                                effect.getPhaseY())));
    }

    /**
     * Applies descriptor to <see cref="SolidFill"/>/
     *
     * @param fill The fill.
     * @param item Color descriptor.
     */
    public static void applySolidColorItems(SolidFill fill, KeyedResource item) {
        // The item must be a StructuredObject, or the cast throws ClassCastException. Only a "Clr
        // " child (index 0) is used. If several are present, the last one decides the fill color.
        for (KeyedResource child : ((StructuredObject) item).getItems()) {
            String key = child.getKey().getName();
            if (descriptorKeys.indexOf(key) == (0)) {
                fill.setColor(readColor((StructuredObject) child));
            }
        }
    }

    /**
     * Applies gradient descriptor.
     *
     * @param gradient The gradient.
     * @param item     The descriptor.
     */
    public static void applyGradientItems(Gradient gradient, KeyedResource item) {
        // On the read side, "Rvrs" sets hidden, "Dthr" sets locked and "Algn" sets enabled.
        // applyFillItems writes these three back with the same pairing. Keys whose index has no
        // case here are skipped.
        for (KeyedResource child : ((StructuredObject) item).getItems()) {
            String key = child.getKey().getName();
            switch (descriptorKeys.indexOf(key)) {
                case 0:
                    gradient.setColor(readColor((StructuredObject) child).Clone());
                    break;
                case 1:
                    GradientFill fillDescriptor = GradientFill.fromDescriptor((StructuredObject) child);
                    // The gradient stores stops and transparency markers as arrays, so the lists
                    // from the parsed "Grad" item are copied into new arrays.
                    gradient.setEffects(fillDescriptor.getStops().toArray(new ColorStop[0]));
                    gradient.setMarkers(fillDescriptor.getTransparencyStops().toArray(new TransparencyStop[0]));
                    gradient.setTitle(fillDescriptor.getName());
                    break;
                case 2:
                    gradient.setAngle(((UnitFloatValue) child).getValue());
                    break;
                case 3:
                    gradient.setResolution(fromStyleKey((EnumValue) child));
                    break;
                case 4:
                    gradient.setHidden(((BooleanValue) child).getValue());
                    break;
                case 5:
                    gradient.setLocked(((BooleanValue) child).getValue());
                    break;
                case 6:
                    gradient.setEnabled(((BooleanValue) child).getValue());
                    break;
                case 7:
                    // "Ofst" is parsed as a phase structure, and its x and y become the gradient's
                    // offsets.
                    PhaseResourceFactory phase = PhaseResourceFactory.fromDescriptor((StructuredObject) child);
                    gradient.setOffsetX(phase.getX());
                    gradient.setOffsetY(phase.getY());
                    break;
                case 8:
                    // The scale is stored as an int, converted from the double through
                    // TypeHelper.toInt.
                    gradient.setScale(TypeHelper.toInt(((UnitFloatValue) child).getValue()));
                    break;
            }
        }
    }

    /**
     * Applies effect settings descriptor to layer effect (color model).
     *
     * @param effect The effect.
     * @param item   The descriptor.
     */
    public static void applyEffectItems(PatternFill effect, KeyedResource item) {
        // Each child is handled on its own by applyEffectItem, so the order of children only
        // matters when a key repeats: the later value wins.
        for (KeyedResource child : ((StructuredObject) item).getItems()) {
            applyEffectItem(effect, child);
        }
    }

    /**
     * Applies effect settings descriptor to layer effect (color model).
     *
     * @param effect The effect.
     * @param item   The descriptor.
     */
    public static void applyEffectItem(PatternFill effect, KeyedResource item) {
        // Keys at indices 1 to 5, 13 and 14 have no case and are ignored here. "Nm  " and "Idnt"
        // are only read inside a "Ptrn" structure, through applyOffsetItems.
        String key = item.getKey().getName();
        // In this switch "Algn" sets visibility, "Scl " sets the scale, and both "Ofst" and "phase"
        // build the phase. These meanings differ from the ones in applyGradientItems, so the two
        // switches must be changed independently.
        switch (descriptorKeys.indexOf(key)) {
            case 0:
                // The color is cloned before it is stored, so the effect does not share the Color2
                // returned by readColor.
                effect.setColor(readColor((StructuredObject) item).Clone());
                break;
            case 6:
                effect.setVisible(((BooleanValue) item).getValue());
                break;
            case 7:
            case 12:
                effect.setPhase(PhaseResourceFactory.fromDescriptor((StructuredObject) item));
                break;
            case 8:
                effect.setScale(((UnitFloatValue) item).getValue());
                break;
            case 9:
                // "PntT" is an enum item, and only its enum name string is kept, as the first
                // color name. applyEffectParams turns it back into a ClassId.
                effect.setFirstColorName(((EnumValue) item).getEnumName().getName());
                break;
            case 10:
                // "Ptrn" is a nested structure whose "Nm  " and "Idnt" children fill the second
                // color name and the pattern name.
                applyOffsetItems(effect, (StructuredObject) item);
                break;
            case 11:
                effect.setEnabled(((BooleanValue) item).getValue());
                break;
        }
    }

    /**
     * Applies fill settings to gradient structure.
     *
     * @param gradient The gradient.
     * @param obj      The descriptor.
     */
    public static void applyFillItems(Gradient gradient, StructuredObject obj) {
        // The descriptor is updated in place, and only children that are already present are
        // touched. No item is added for a missing key.
        for (KeyedResource child : obj.getItems()) {
            switch (descriptorKeys.indexOf(child.getKey().getName())) {
                case 0:
                    StructuredObject colorObj = (StructuredObject) child;
                    Color2 color = gradient.getColor();
                    ((DoubleValue) colorObj.getItems()[0]).setValue(color.getR() & 0xFF);
                    ((DoubleValue) colorObj.getItems()[1]).setValue(color.getG() & 0xFF);
                    ((DoubleValue) colorObj.getItems()[2]).setValue(color.getB() & 0xFF);
                    break;
                case 1:
                case 7:
                    // For "Grad" and "Ofst" the child itself is handed to the gradient as its
                    // entry. Nothing is written into it.
                    gradient.setEntry((StructuredObject) child);
                    break;

                case 2:
                    ((UnitFloatValue) child).setValue(gradient.getAngle());
                    break;
                case 3:
                    ((EnumValue) child).setEnumName(toStyleKey(gradient.getResolution()));
                    break;
                case 4:
                    ((BooleanValue) child).setValue(gradient.isHidden());
                    break;
                case 5:
                    ((BooleanValue) child).setValue(gradient.isLocked());
                    break;
                case 6:
                    ((BooleanValue) child).setValue(gradient.isEnabled());
                    break;
                case 8:
                    ((UnitFloatValue) child).setValue(gradient.getScale());
                    break;
            }
        }
    }

    /**
     * Applies effect<see cref="PatternFill"/> params to descriptor.
     *
     * @param effect The effect.
     * @param obj    The descriptor object.
     */
    public static void applyEffectParams(PatternFill effect, StructuredObject obj) {
        // Writes the PatternFill back into an existing descriptor. It mirrors applyEffectItem for
        // the keys handled in both switches.
        for (KeyedResource child : obj.getItems()) {
            String key = child.getKey().getName();
            switch (descriptorKeys.indexOf(key)) {
                case 0:
                    StructuredObject colorObj = (StructuredObject) child;
                    ((DoubleValue) colorObj.getItems()[0]).setValue(effect.getColor().getR() & 0xFF);
                    ((DoubleValue) colorObj.getItems()[1]).setValue(effect.getColor().getG() & 0xFF);
                    ((DoubleValue) colorObj.getItems()[2]).setValue(effect.getColor().getB() & 0xFF);
                    break;
                case 7:
                case 12:
                    // The phase object is asked to apply its own values. The child item is not
                    // used directly.
                    effect.getPhase().applyValues();
                    break;
                case 8:
                    ((UnitFloatValue) child).setValue(effect.getScale());
                    break;

                case 9:
                    ((EnumValue) child).setEnumName(new ClassId(effect.getFirstColorName()));
                    break;

                case 10:
                    // The nested "Ptrn" structure gets the second color name and the pattern name
                    // through applyOffsetParams.
                    applyOffsetParams(effect, (StructuredObject) child);
                    break;

                case 11:
                    ((BooleanValue) child).setValue(effect.isEnabled());
                    break;
            }
        }
    }

    /**
     * Applies <see cref="SolidFill"/> to color structure.
     *
     * @param fill The fill.
     * @param obj  The object.
     */
    public static void applySolidColorParams(SolidFill fill, StructuredObject obj) {
        // Only "Clr " children are changed. Each has its first three components overwritten in
        // place with the fill's red, green and blue, masked to 0..255.
        for (KeyedResource child : obj.getItems()) {
            if (descriptorKeys.indexOf(child.getKey().getName()) == 0) {
                KeyedResource[] components = ((StructuredObject) child).getItems();
                Color2 color = fill.getColor();
                ((DoubleValue) components[0]).setValue(color.getR() & 0xFF);
                ((DoubleValue) components[1]).setValue(color.getG() & 0xFF);
                ((DoubleValue) components[2]).setValue(color.getB() & 0xFF);
            }
        }
    }

    /**
     * Applies offset items to color model.
     *
     * @param effect The effect.
     * @param obj    The object.
     */
    public static void applyOffsetItems(PatternFill effect, StructuredObject obj) {
        // Reads a "Ptrn" structure such as the one createPattern builds: "Nm  " goes to the second
        // color name and "Idnt" to the pattern name. Both children must be TextValues.
        for (KeyedResource child : obj.getItems()) {
            String key = child.getKey().getName();
            switch (descriptorKeys.indexOf(key)) {
                case 13:
                    effect.setSecondColorName(((TextValue) child).getText());
                    break;
                case 14:
                    effect.setPatternName(((TextValue) child).getText());
                    break;
            }
        }
    }

    /**
     * Mirror of applyOffsetItems. It writes the same two names back into the existing TextValue
     * children of a "Ptrn" structure.
     */
    private static void applyOffsetParams(PatternFill effect, StructuredObject obj) {
        for (KeyedResource child : obj.getItems()) {
            String key = child.getKey().getName();
            switch (descriptorKeys.indexOf(key)) {
                case 13:
                    ((TextValue) child).setText(effect.getSecondColorName());
                    break;
                case 14:
                    ((TextValue) child).setText(effect.getPatternName());
                    break;
            }
        }
    }

    /**
     * Creates pattern descriptor
     *
     * @param name The pattern name.
     * @param id   Pattern identifier.
     * @return The descriptor.
     */
    public static StructuredObject createPattern(String name, String id) {
        // The "Nm  " item comes before "Idnt", and applyOffsetItems reads both back by key.
        KeyedResource[] items = new KeyedResource[]
                {
                        TextValue.create(new ClassId("Nm  "), name),
                        TextValue.create(new ClassId("Idnt"), id)
                };
        // "Ptrn" is used both as the key and as the class id, with "\0" passed as the third
        // StructuredObject argument. The same arguments are used for the color descriptors below.
        return new StructuredObject(new ClassId("Ptrn"), new ClassId("Ptrn"), "\0", items);
    }

    /**
     * Converts gradient style type to descriptor style key.
     *
     * @param index Style type.
     * @return Style type key.
     */
    public static ClassId toStyleKey(int index) {
        // Indices outside 0..5 keep StringUtils.EMPTY. "Angl" here is an enum value for the
        // angle style and is never looked up in descriptorKeys.
        String key = StringUtils.EMPTY;
        // For example, index 3 gives "Rflc", and fromStyleKey maps "Rflc" back to 3. The two
        // switches must keep the same six pairs.
        switch (index) {
            case 0:
                key = "Lnr ";
                break;
            case 1:
                key = "Rdl ";
                break;
            case 2:
                key = "Angl";
                break;
            case 3:
                key = "Rflc";
                break;
            case 4:
                key = "Dmnd";
                break;
            case 5:
                key = "shapeburst";
                break;
        }

        // An unmatched index still returns a ClassId, holding StringUtils.EMPTY, instead of
        // throwing.
        return new ClassId(key);
    }

    /**
     * Reads gradient style type from its "GrdT" descriptor key: the inverse of toStyleKey.
     *
     * @param value The "Type" enum item.
     * @return Style type (0 linear, 1 radial, 2 angle, 3 reflected, 4 diamond, 5 shape burst).
     * @throws InvalidDescriptorException for any other key.
     */
    public static int fromStyleKey(EnumValue value) {
        // Uses a Java string switch, so names must match exactly, including trailing spaces such
        // as "Lnr ". Any other name, including the empty key from an out-of-range toStyleKey,
        // throws InvalidDescriptorException.
        switch (value.getEnumName().getName()) {
            case "Lnr ":
                return 0;
            case "Rdl ":
                return 1;
            case "Angl":
                return 2;
            case "Rflc":
                return 3;
            case "Dmnd":
                return 4;
            case "shapeburst":
                return 5;
            default:
                throw new InvalidDescriptorException("Unknown gradient type");
        }
    }

    /**
     * Reads color structure.
     *
     * @param obj The descriptor.
     * @return The color.
     * @throws InvalidDescriptorException if the structure has neither 1, 3 nor 4 components.
     */
    public static Color2 readColor(StructuredObject obj) {
        // The number of components selects the color model: 1 is grayscale, 3 is RGB and 4 is
        // CMYK. Any other count throws.
        KeyedResource[] components = obj.getItems();
        if (components.length == 1) {
            // The gray value is treated as a percentage and inverted to the parameter t = 1 - v /
            // 100 for Interpolator.bezierPoint, with control values 0, 171.95925 and 255. For
            // example, v = 25 gives t = 0.75. The rounded result is used for all three channels.
            int gray = TypeHelper.toInt(Math.round(Interpolator.bezierPoint(0.0, 171.95925, 255.0, 1.0 - ((DoubleValue) components[0]).getValue() / 100.0)));
            return Color2.fromArgb(gray, gray, gray);
        } else if (components.length == 3) {
            return readRgbColor(obj);
        } else if (components.length == 4) {
            return readCmykColor(obj);
        }

        throw new InvalidDescriptorException("Color section (DropShadow resource) must contain 3 color components for RGB or 4 color components for CMYK");
    }

    private static Color2 readRgbColor(StructuredObject obj) {
        KeyedResource[] components = obj.getItems();
        if (components.length != 3) {
            throw new InvalidDescriptorException("RGB Color section (DropShadow resource) must contain 3 color components");
        }
        // A channel whose key is missing stays at 255, and children with other keys are ignored.
        // The count check above still requires exactly three children.
        int red = 255;
        int green = 255;
        int blue = 255;
        for (KeyedResource item : components) {
            DoubleValue component = (DoubleValue) item;
            String key = component.getKey().getName();
            if (StringUtils.isEqual(key, "Rd  ")) {
                // Each component is converted from a double with TypeHelper.toInt before being
                // passed to Color2.fromArgb with alpha 255.
                red = TypeHelper.toInt(component.getValue());
            } else if (StringUtils.isEqual(key, "Grn ")) {
                green = TypeHelper.toInt(component.getValue());
            } else if (StringUtils.isEqual(key, "Bl  ")) {
                blue = TypeHelper.toInt(component.getValue());
            }
        }

        return Color2.fromArgb(255, red, green, blue);
    }

    private static Color2 readCmykColor(StructuredObject obj) {
        KeyedResource[] components = obj.getItems();
        if (components.length != 4) {
            throw new InvalidDescriptorException("CMYK Color section (DropShadow resource) must contain 4 color components");
        }

        // All four inks default to 255 when their key is absent, and the values are passed
        // unscaled to ColorConverter3.cmykToRgb.
        int cyan = 255;
        int magenta = 255;
        int yellow = 255;
        int black = 255;
        for (KeyedResource item : components) {
            DoubleValue component = (DoubleValue) item;
            String key = component.getKey().getName();
            if (StringUtils.isEqual(key, "Cyn ")) {
                cyan = TypeHelper.toInt(component.getValue());
            } else if (StringUtils.isEqual(key, "Mgnt")) {
                magenta = TypeHelper.toInt(component.getValue());
            } else if (StringUtils.isEqual(key, "Ylw ")) {
                yellow = TypeHelper.toInt(component.getValue());
            } else if (StringUtils.isEqual(key, "Blck")) {
                black = TypeHelper.toInt(component.getValue());
            }
        }

        // Each single-element array works as an out parameter that cmykToRgb fills. The signed
        // bytes are masked with 0xFF so values above 127 are not negative.
        byte[] r = new byte[]{0};
        byte[] g = new byte[]{0};
        byte[] b = new byte[]{0};
        ColorConverter3.cmykToRgb(cyan, magenta, yellow, black, r, g, b);
        return Color2.fromArgb(255, r[0] & 0xFF, g[0] & 0xFF, b[0] & 0xFF);
    }

    /**
     * Creates color descriptor.
     *
     * @param color            The color.
     * @param descriptorHeader Color descriptor header type.
     * @return The color descriptor.
     */
    public static StructuredObject createColorDescriptor(Color2 color, short descriptorHeader) {
        // Header 1 produces a grayscale "Grsc" item with one "Gry " value. Any other header
        // produces an RGB descriptor.
        if (descriptorHeader == 1) {
            // This is the reverse of the gray reading in readColor. Luminance is computed with the
            // weights 0.2126, 0.7152 and 0.0722, turned into a bezier parameter, inverted and
            // scaled to a percentage. For pure red, the luminance is 255 × 0.2126 = 54.213.
            double d = (1.0 - Interpolator.solveBezierParameter(0.0, 171.95925, 255.0, (color.getR() & 0xFF) * 0.2126 + (color.getG() & 0xFF) * 0.7152 + (color.getB() & 0xFF) * 0.0722)) * 100.0;
            // The percentage is clamped to 0..100 before it is stored, so out-of-range parameters
            // are bounded.
            double clamped = d > 100.0 ? 100.0 : d < 0.0 ? 0.0 : d;
            DoubleValue gray = new DoubleValue(new ClassId("Gry "));
            gray.setValue(clamped);
            return new StructuredObject(new ClassId("Clr "), new ClassId("Grsc"), "\0", new KeyedResource[]{gray});
        } else {
            return createRgbDescriptor(color.getR(), color.getG(), color.getB());
        }
    }

    /**
     * Creates rgb color descriptor.
     *
     * @param red   The red component.
     * @param green The green component.
     * @param blue  The blue component.
     * @return The color descriptor.
     */
    public static StructuredObject createRgbDescriptor(byte red, byte green, byte blue) {
        // The items are created in the order "Rd  ", "Grn ", "Bl  ". This positional order is what
        // applyFillItems, applyEffectParams and applySolidColorParams rely on when they overwrite
        // components by index.
        DoubleValue redValue = new DoubleValue(new ClassId("Rd  "));
        redValue.setValue(red & 0xFF);
        DoubleValue greenValue = new DoubleValue(new ClassId("Grn "));
        greenValue.setValue(green & 0xFF);
        DoubleValue blueValue = new DoubleValue(new ClassId("Bl  "));
        blueValue.setValue(blue & 0xFF);
        return new StructuredObject(new ClassId("Clr "), new ClassId("RGBC"), "\0", new KeyedResource[]{redValue, greenValue, blueValue});
    }

    /**
     * Maps a blend mode enum name to its numeric code. Every code produced here is mapped back to
     * the same name by getBlendModeName. Here "Clr " is a blend mode name, not descriptorKeys'
     * index 0.
     */
    public static long getBlendModeKey(EnumValue value) {
        String key = value.getEnumName().getName();
        // Unknown names, including "Nrml", keep this default code, which getBlendModeName turns
        // into "Nrml". A name read through this method and back therefore becomes "Nrml" if it is
        // not listed.
        long result = 1852797549L;
        if (StringUtils.isEqual(key, "Dslv")) {
            result = 1684632435L;
        } else if (StringUtils.isEqual(key, "Drkn")) {
            result = 1684107883L;
        } else if (StringUtils.isEqual(key, "Mltp")) {
            result = 1836411936L;
        } else if (StringUtils.isEqual(key, "CBrn")) {
            result = 1768188278L;
        } else if (StringUtils.isEqual(key, "linearBurn")) {
            result = 1818391150L;
        } else if (StringUtils.isEqual(key, "darkerColor")) {
            result = 1684751212L;
        } else if (StringUtils.isEqual(key, "Lghn")) {
            result = 1818850405L;
        } else if (StringUtils.isEqual(key, "Scrn")) {
            result = 1935897198L;
        } else if (StringUtils.isEqual(key, "CDdg")) {
            result = 1684633120L;
        } else if (StringUtils.isEqual(key, "linearDodge")) {
            result = 1818518631L;
        } else if (StringUtils.isEqual(key, "lighterColor")) {
            result = 1818706796L;
        } else if (StringUtils.isEqual(key, "Ovrl")) {
            result = 1870030194L;
        } else if (StringUtils.isEqual(key, "SftL")) {
            result = 1934387572L;
        } else if (StringUtils.isEqual(key, "HrdL")) {
            result = 1749838196L;
        } else if (StringUtils.isEqual(key, "vividLight")) {
            result = 1984719220L;
        } else if (StringUtils.isEqual(key, "linearLight")) {
            result = 1816947060L;
        } else if (StringUtils.isEqual(key, "pinLight")) {
            result = 1884055924L;
        } else if (StringUtils.isEqual(key, "hardMix")) {
            result = 1749903736L;
        } else if (StringUtils.isEqual(key, "Dfrn")) {
            result = 1684629094L;
        } else if (StringUtils.isEqual(key, "Xclu")) {
            result = 1936553316L;
        } else if (StringUtils.isEqual(key, "blendSubtraction")) {
            result = 1718842722L;
        } else if (StringUtils.isEqual(key, "blendDivide")) {
            result = 1717856630L;
        } else if (StringUtils.isEqual(key, "H   ")) {
            result = 1752524064L;
        } else if (StringUtils.isEqual(key, "Strt")) {
            result = 1935766560L;
        } else if (StringUtils.isEqual(key, "Clr ")) {
            result = 1668246642L;
        } else if (StringUtils.isEqual(key, "Lmns")) {
            result = 1819634976L;
        }
        return result;
    }

    /**
     * Reverse of getBlendModeKey. It also accepts a code for "passThrough", which getBlendModeKey
     * never produces. The int literals widen to long, so the comparisons are exact.
     */
    public static String getBlendModeName(long mode) {
        if (mode == 1852797549) {
            return "Nrml";
        }
        if (mode == 1684107883) {
            return "Drkn";
        }
        if (mode == 1818850405) {
            return "Lghn";
        }
        if (mode == 1752524064) {
            return "H   ";
        }
        if (mode == 1935766560) {
            return "Strt";
        }
        if (mode == 1668246642) {
            return "Clr ";
        }
        if (mode == 1819634976) {
            return "Lmns";
        }
        if (mode == 1836411936) {
            return "Mltp";
        }
        if (mode == 1935897198) {
            return "Scrn";
        }
        if (mode == 1684632435) {
            return "Dslv";
        }
        if (mode == 1870030194) {
            return "Ovrl";
        }
        if (mode == 1749838196) {
            return "HrdL";
        }
        if (mode == 1934387572) {
            return "SftL";
        }
        if (mode == 1684629094) {
            return "Dfrn";
        }
        if (mode == 1936553316) {
            return "Xclu";
        }
        if (mode == 1684633120) {
            return "CDdg";
        }
        if (mode == 1768188278) {
            return "CBrn";
        }
        if (mode == 1818391150) {
            return "linearBurn";
        }
        if (mode ==1818518631) {
            return "linearDodge";
        }
        if (mode ==1984719220) {
            return "vividLight";
        }
        if (mode == 1816947060) {
            return "linearLight";
        }

        if (mode == 1884055924) {
            return "pinLight";
        }
        if (mode == 1749903736) {
            return "hardMix";
        }
        if (mode == 1885434739) {
            return "passThrough";
        }
        if (mode == 1684751212) {
            return "darkerColor";
        }
        if (mode == 1818706796) {
            return "lighterColor";
        }
        if (mode == 1718842722) {
            return "blendSubtraction";
        }
        if (mode == 1717856630) {
            return "blendDivide";
        }
        // Any code with no listed name throws ArgumentOutOfRangeException instead of returning a
        // default, unlike getBlendModeKey.
        throw new ArgumentOutOfRangeException("Unsupported Blend mode");
    }
}
