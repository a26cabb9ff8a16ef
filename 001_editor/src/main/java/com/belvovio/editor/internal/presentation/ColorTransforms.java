/*
 * Converts color markup elements into an IColorFormat and back. When reading, applyColorElement
 * picks a branch from the element name's position in colorSpaceNames, sets the color on the
 * ColorFormat, then applyColorTransforms replaces the format's transform list with the element's
 * transforms. When writing, applyColorDefinition fills an element that matches the format's color
 * type and re-creates each stored transform as a child of that element. Transform keys stored on
 * the format are positions in colorTransformNames, so both directions depend on that table's
 * order. The lazy, default and factory entry points do nothing when the format is null or its
 * color type is -1.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.GammaCorrection;
import com.belvovio.editor.internal.imaging.util.NameIndexTable;
import com.belvovio.editor.internal.markup.elements.ColorChoice7;
import com.belvovio.editor.internal.markup.elements.ColorTransform2;
import com.belvovio.editor.internal.markup.elements.ColorTransformList2;
import com.belvovio.editor.internal.markup.elements.ColorValue;
import com.belvovio.editor.internal.markup.elements.TextElementBase;
import com.belvovio.editor.internal.c.a.s.internal.xmldata.HslColor;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PercentValue4;
import com.belvovio.editor.internal.markup.elements.RgbColor;
import com.belvovio.editor.internal.markup.elements.SchemeColor;
import com.belvovio.editor.internal.markup.elements.TimeOffsetValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ColorTransforms {
    /**
     * The position of each name is the operation key that is stored on the format and read back
     * through nameAt. Keys 2, 3, 4, 26 and 27 (comp, inv, gray, gamma, invGamma) carry no
     * parameter, and keys 8 and 9 (hue, hueOff) take a TimeOffsetValue, so reordering this table
     * would change how stored transforms are read and written.
     */
    private final static NameIndexTable colorTransformNames =
            new NameIndexTable(new String[]{"tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod",
                    "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod",
                    "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod",
                    "gamma", "invGamma",});

    /**
     * Positions here select the cases in applyColorElement and are not the color type codes. For
     * example, scrgbClr is position 0 but is stored as type 1, and sysClr is position 3 but is
     * type 4.
     */
    private final static NameIndex colorSpaceNames = new NameIndex(
            "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr"
    );

    /**
     * A null choice leaves the format unchanged; otherwise the chosen child element is applied.
     */
    public static void applyColor(IColorFormat color, ColorChoice7 colorChoice) {
        if (colorChoice == null) return;

        applyColorElement(color, colorChoice.getColorChoice());
    }

    /**
     * The color is cast to ColorFormat, so it must be that class. A null item is ignored, and a
     * name missing from colorSpaceNames throws an exception that quotes the name.
     */
    public static void applyColorElement(IColorFormat color, NamedObject item) {
        if (item == null) return;
        ColorFormat fmt = (ColorFormat) color;
        ColorFormatHolder holder = fmt.v6();
        List<NamedObject> transforms;
        switch (colorSpaceNames.indexOf(item.getName())) {
            case 0: {
                RgbColor c = (RgbColor) item.getElement();
                // scRGB components arrive as percentages and are scaled to fractions, so 100
                // becomes 1.0. encodeGamma rewrites its arguments in place, which is why each
                // value is wrapped in a one-element array.
                float[] r = {c.getRed() / 100f};
                float[] g = {c.getGreen() / 100f};
                float[] b = {c.getBlue() / 100f};

                GammaCorrection.encodeGamma(r, g, b);

                // The last argument, 1, is the color type; colorSpaceName maps 1 back to scrgbClr.
                fmt.w9(r[0], g[0], b[0], 1);
                transforms = c.getTransforms();
                break;
            }
            case 1: {
                ColorTransform2 c = (ColorTransform2) item.getElement();
                long v = c.getValue();
                // The value packs the color as 0xRRGGBB, and each channel is shifted and masked to
                // 0..255. For example, 0x336699 gives 51, 102 and 153, stored with color type 0.
                fmt.w9((byte) ((v >> 16) & 0xFFL) & 0xFF, (byte) ((v >> 8) & 0xFFL & 0xFFL) & 0xFF,
                        (byte) (v & 0xFFL & 0xFFL) & 0xFF, 0);
                transforms = c.getTransforms();
                break;
            }
            case 2: {
                HslColor c = (HslColor) item.getElement();
                float hue = c.getHue();
                // The hue is wrapped into [0, 360). For example, -30 % 360 is -30, and adding 360
                // gives 330; 725 becomes 5.
                hue %= 360;
                if (hue < 0) hue += 360;
                fmt.w9(hue, c.getSaturation() / 100f, c.getLuminance() / 100f, 2);
                transforms = c.getTransforms();
                break;
            }
            case 3: {
                ColorValue c = (ColorValue) item.getElement();
                fmt.setSystemColor(c.getValue());
                // The last known system color is packed as 0xRRGGBB and is unpacked into the
                // holder's color, so the format keeps concrete RGB next to the system color value.
                int systemColor = (int)c.getLastColor();
                Color2 clr = Color2.fromRgb((byte) ((systemColor >> 16) & 0xFF) & 0xFF,
                        (byte) ((systemColor >> 8) & 0xFF) & 0xFF, (byte) (systemColor & 0xFF) & 0xFF);
                holder.setColor(clr.convert());

                transforms = c.getTransforms();
                break;
            }
            case 4: {
                SchemeColor c = (SchemeColor) item.getElement();
                fmt.setSchemeColor(c.getValue());
                transforms = c.getTransforms();
                break;
            }
            case 5: {
                // Preset colors keep their transforms in getItems rather than getTransforms.
                ColorTransformList2 c = (ColorTransformList2) item.getElement();
                fmt.setPresetColor(c.getVal());
                transforms = c.getItems();
                break;
            }
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
                        StringHelper.concat(new String[]{"Unknown element \"", item.getName(), "\""}));
        }
        applyColorTransforms(fmt, transforms);
    }

    /**
     * Existing transforms are cleared first, so an empty sequence leaves the format with none. hue
     * and hueOff must hold a TimeOffsetValue, used unscaled; other keys must hold a PercentValue4,
     * divided by 100, so 50 becomes 0.5. Any other element type throws, and transforms added
     * before the failure remain on the format.
     */
    public static void applyColorTransforms(IColorFormat color, IGenericEnumerable<NamedObject> transforms) {
        color.getColorTransform().clear();
        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject t = (NamedObject) iterator.next();
                int key = colorTransformNames.indexOf(t.getName());
                float value;
                switch (key) {
                    // These operations have no parameter, so 0 is stored.
                    case 2:
                    case 3:
                    case 4:
                    case 26:
                    case 27:
                        value = 0;
                        break;
                    case 8:
                    case 9:
                        if (!TypeHelper.isInstance2(t.getElement(), TimeOffsetValue.class))
                            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
                        value = TypeHelper.asType(t.getElement(), TimeOffsetValue.class).getValue();
                        break;
                    default:
                        if (!TypeHelper.isInstance2(t.getElement(), PercentValue4.class))
                            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
                        value = TypeHelper.asType(t.getElement(), PercentValue4.class).getValue() / 100f;
                        break;
                }
                color.getColorTransform().add(key, value);
            }
        } finally {
            // The iterator is disposed even when a transform throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * The delegate is invoked only after the null and -1 checks pass, so the choice is never built
     * for a format that will be skipped.
     */
    public static void applyColorLazy(IColorFormat c, NoArgDelegate<ColorChoice7> colorChoice) {
        if (c == null) return;
        if (c.getColorType() == -1) return;

        applyColorWithDefault(c, colorChoice.invoke());
    }

    /**
     * If the choice has no child yet, a child named after the format's color type is created, so
     * the element's class matches what applyColorDefinition casts it to.
     */
    public static void applyColorWithDefault(IColorFormat c, ColorChoice7 colorChoice) {
        if (c == null) return;
        if (c.getColorType() == -1) return;

        TextElementBase element;
        if (colorChoice.getColorChoice() == null)
            element = colorChoice.createColorChoice(colorSpaceName(c.getColorType())).getElement();
        else
            element = colorChoice.getColorChoice().getElement();

        applyColorDefinition(c, element);
    }

    /**
     * A new element is always created through the factory, named after the format's color type.
     */
    public static void applyColorTransform(IColorFormat c, NamedObject.NamedObjectFactory factory) {
        if (c == null) return;
        if (c.getColorType() == -1) return;
        applyColorDefinition(c, factory.create(colorSpaceName(c.getColorType())).getElement());
    }

    /**
     * Codes not listed, including 0, give srgbClr, which matches the default branch of
     * applyColorDefinition.
     */
    private static String colorSpaceName(int colorType) {
        switch (colorType) {
            case 3:
                return "schemeClr";
            case 4:
                return "sysClr";
            case 2:
                return "hslClr";
            case 5:
                return "prstClr";
            case 1:
                return "scrgbClr";
            default:
                return "srgbClr";
        }
    }

    /**
     * The item is cast according to the format's color type, so it must be the element that
     * colorSpaceName gives for that type; otherwise the cast throws. Each branch writes the color
     * values and builds a factory that appends transform children to that same element. Every
     * branch assigns the factory, so it is never null in the transform loop.
     */
    public static void applyColorDefinition(IColorFormat color, TextElementBase item) {
        NamedObject.NamedObjectFactory factory = null;
        switch (color.getColorType()) {
            case 1: {
                final RgbColor c = (RgbColor) item;
                factory = new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(c)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ScRgbColorElementData.AddColorTransform(System.String)";
                    }

                    @Override
                    public NamedObject create(String name) {
                        return c.addColorTransform(name);
                    }
                };

                // This is the reverse of the scRGB read path: the channels are gamma-decoded in
                // place and then scaled back to percentages, so 1.0 becomes 100.
                float r = color.getFloatR();
                float g = color.getFloatG();
                float b = color.getFloatB();

                float[] r_ = {r};
                float[] g_ = {g};
                float[] b_ = {b};

                GammaCorrection.decodeGamma(r_, g_, b_);

                r = r_[0];
                g = g_[0];
                b = b_[0];

                c.setRed(r * 100);
                c.setGreen(g * 100);
                c.setBlue(b * 100);
                break;
            }
            case 2: {
                final HslColor c = (HslColor) item;
                factory = new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(c)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HslColorElementData.AddColorTransform(System.String)";
                    }

                    @Override
                    public NamedObject create(String name) {
                        return c.addColorTransform(name);
                    }
                };

                // The hue is wrapped into [0, 360) again, and the fractions become percentages, so
                // 0.25 becomes 25.
                float hue = color.getHue();
                hue %= 360;
                if (hue < 0) hue += 360;

                c.setHue(hue);
                c.setSaturation(color.getSaturation() * 100);
                c.setLuminance(color.getLuminance() * 100);
                break;
            }
            case 3: {
                final SchemeColor c = (SchemeColor) item;
                factory = new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(c)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SchemeColorElementData.AddColorTransform(System.String)";
                    }

                    @Override
                    public NamedObject create(String name) {
                        return c.addColorTransform(name);
                    }
                };

                c.setValue(color.getSchemeColor());
                break;
            }
            case 4: {
                final ColorValue c = (ColorValue) item;
                factory = new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(c)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SystemColorElementData.AddColorTransform(System.String)";
                    }

                    @Override
                    public NamedObject create(String name) {
                        return c.addColorTransform(name);
                    }
                };

                c.setValue(color.getSystemColor());
                // The holder's color is repacked as 0xRRGGBB into the last color, the reverse of
                // the unpacking in applyColorElement. For example, channels 0x12, 0x34 and 0x56
                // give 0x123456.
                ColorFormat fmt = (ColorFormat) color;
                Color2 clr = fmt.v6().getColor().convert();
                c.setLastColor((((int) (clr.getRed() & 0xFF) << 16) + ((int) (clr.getGreen() & 0xFF) << 8) + (int) (clr.getBlue() & 0xFF)));
                break;
            }
            case 5: {
                final ColorTransformList2 c = (ColorTransformList2) item;
                factory = new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(c)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetColorElementData.AddColorTransform(System.String)";
                    }

                    @Override
                    public NamedObject create(String name) {
                        return c.addColorTransform(name);
                    }
                };

                c.setVal(color.getPresetColor());
                break;
            }
            default: {
                final ColorTransform2 c = (ColorTransform2) item;
                factory = new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(c)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SRgbColorElementData.AddColorTransform(System.String)";
                    }

                    @Override
                    public NamedObject create(String name) {
                        return c.addColorTransform(name);
                    }
                };

                // The channels are packed as 0xRRGGBB and masked to 32 bits. For example, R=255,
                // G=0, B=128 gives 0xFF0080.
                c.setValue((((color.getR() & 0xFFL) << 16) + ((color.getG() & 0xFFL) << 8) + (color.getB() & 0xFFL) & 0xFFFFFFFFL));
                break;
            }
        }
        // Each stored operation becomes a child named by its key. Parameters are written back as
        // applyColorTransforms read them: hue and hueOff unscaled, and the rest multiplied by 100,
        // so 0.5 becomes 50.
        Iterator iterator = color.getColorTransform().iterator();
        try {
            while (iterator.hasNext()) {
                IColorOperation transform = (IColorOperation) iterator.next();
                NamedObject transformItem = factory.create(colorTransformNames.nameAt(transform.getOperationType()));
                switch (transform.getOperationType()) {
                    case 2:
                    case 3:
                    case 4:
                    case 26:
                    case 27:
                        // there is no parameter defined for these operations
                        break;
                    // The child created for hue or hueOff is assumed to hold a TimeOffsetValue,
                    // and all others a PercentValue4.
                    case 8:
                    case 9:
                        ((TimeOffsetValue) transformItem.getElement()).setValue(transform.getParameter());
                        break;
                    default:
                        ((PercentValue4) transformItem.getElement()).setValue(transform.getParameter() * 100);
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
