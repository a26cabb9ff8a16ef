/*
 * Defines the shared color-space instances and resolves a PDF color-space object to one of them.
 * The static constants are built first, then two dictionaries are filled from them: one from names
 * to instances, read by fromColorSpaceObject, and one from instances back to names. Resolution
 * accepts either a single name or an array scanned for its first recognized name, and yields
 * DEVICE_GRAY when nothing matches. Every result is one of these shared objects, so callers can
 * compare it with the constants by identity.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

// 
// Color spaces that can be used to represent colors.
// 
public abstract class ColorSpace2 {

    /**
     * Each constant is a single shared instance, and code such as ColorSpaceColor.create compares
     * against them with ==, so new instances of these classes never match a constant.
     */
    public static final DeviceColorSpace DEVICE_GRAY = new GrayDeviceColorSpace();
    public static final DeviceColorSpace GRAY = new GrayColorSpace();
    public static final DeviceColorSpace INDEXED = new IndexedColorSpace();
    public static final DeviceColorSpace DEVICE_CMYK = new CmykColorSpace();
    public static final DeviceColorSpace PATTERN = new PatternColorSpace2();
    public static final DeviceColorSpace NONE = new NoneColorSpace();
    public static final DeviceColorSpace SEPARATION = new SeparationColorSpace();
    public static final DeviceColorSpace UNKNOWN = new UnknownColorSpace();
    public static final DeviceColorSpace CAL_RGB = new CalRgbColorSpace();
    public static final DeviceColorSpace DEVICE_N = new DeviceNColorSpace();
    public static final DeviceColorSpace BITMAP = new BitmapColorSpace();
    public static final DeviceColorSpace DEVICE_RGB = new RgbColorSpace();
    public static final DeviceColorSpace LAB = new LabColorSpace();
    public static final CalibratedColorSpace ICC_BASED = new IccBasedColorSpace();
    public static final CalibratedColorSpace CAL_PATTERN = new CalPatternColorSpace();
    public static final CalibratedColorSpace LAB_CAL = new LabCalibratedColorSpace();
    public static final CalibratedColorSpace CAL_GRAY = new CalGrayColorSpace();

    /**
     * Static fields initialize in textual order, so these maps must stay below the constants;
     * moved above them, the maps would be filled with null values.
     */
    private static final Dictionary<CosName, ColorSpace2> colorSpaceMap = createColorSpaceMap();
    private static final Dictionary<ColorSpace2, CosName> reverseColorSpaceMap = createReverseColorSpaceMap();

    /**
     * Two names, DEVICE_GRAY and DEVICE_GRAY_ALIAS, both resolve to the same DEVICE_GRAY instance,
     * and GRAY has no entry here, so no name lookup ever returns GRAY.
     */
    private static Dictionary<CosName, ColorSpace2> createColorSpaceMap() {
        Dictionary<CosName, ColorSpace2> map = new Dictionary<CosName, ColorSpace2>();
        map.addItem(CosName.DEVICE_GRAY, DEVICE_GRAY);
        map.addItem(CosName.DEVICE_GRAY_ALIAS, DEVICE_GRAY);
        map.addItem(CosName.INDEXED, INDEXED);
        map.addItem(CosName.DEVICE_CMYK, DEVICE_CMYK);
        map.addItem(CosName.PATTERN, PATTERN);
        map.addItem(CosName.NONE, NONE);
        map.addItem(CosName.SEPARATION, SEPARATION);
        map.addItem(CosName.UNKNOWN, UNKNOWN);
        map.addItem(CosName.CAL_RGB, CAL_RGB);
        map.addItem(CosName.DEVICE_N, DEVICE_N);
        map.addItem(CosName.BITMAP, BITMAP);
        map.addItem(CosName.DEVICE_RGB, DEVICE_RGB);
        map.addItem(CosName.LAB, LAB);
        map.addItem(CosName.ICC_BASED, ICC_BASED);
        map.addItem(CosName.CAL_PATTERN, CAL_PATTERN);
        map.addItem(CosName.CAL_GRAY, CAL_GRAY);
        map.addItem(CosName.LAB_CAL, LAB_CAL);
        return map;
    }

    /**
     * A name is looked up directly, an array is searched element by element, and any other object
     * type falls straight through to the device gray fallback.
     */
    public static ColorSpace2 fromColorSpaceObject(PdfNull colorSpaceObject) {
        ColorSpace2 colorSpace = null;
        if (TypeHelper.isInstance2(colorSpaceObject, CosName.class)) {
            CosName colorSpaceName = TypeHelper.asType(colorSpaceObject, CosName.class);
            colorSpace = colorSpaceMap.get_Item(colorSpaceName);
        } else if (TypeHelper.isInstance2(colorSpaceObject, PdfArray2.class)) {
            PdfArray2 colorSpaceArray = (PdfArray2) colorSpaceObject;
            // Elements are resolved before the type check, and the first element that is a name
            // with a mapping wins; if INDEXED comes before a name that maps to DEVICE_RGB, the
            // result is INDEXED.
            for (int i = 0; i < colorSpaceArray.size(); i++) {
                CosName name = TypeHelper.asType(colorSpaceArray.getResolved(i), CosName.class);
                if (name != null) {
                    colorSpace = colorSpaceMap.get_Item(name);
                    if (colorSpace != null) {
                        break;
                    }
                }
            }
        }
        if (colorSpace != null) {
            return colorSpace;
        }
        // Falls back to device gray when no known color space is found
        return ColorSpace2.DEVICE_GRAY;
    }

    /**
     * Both DEVICE_GRAY and GRAY map back to CosName.DEVICE_GRAY, so this inverse map is
     * many-to-one and does not undo the forward map.
     */
    private static Dictionary<ColorSpace2, CosName> createReverseColorSpaceMap() {
        Dictionary<ColorSpace2, CosName> map = new Dictionary<ColorSpace2, CosName>();
        map.addItem(DEVICE_GRAY, CosName.DEVICE_GRAY);
        map.addItem(GRAY, CosName.DEVICE_GRAY);
        map.addItem(INDEXED, CosName.INDEXED);
        map.addItem(DEVICE_CMYK, CosName.DEVICE_CMYK);
        map.addItem(PATTERN, CosName.PATTERN);
        map.addItem(NONE, CosName.NONE);
        map.addItem(SEPARATION, CosName.SEPARATION);
        map.addItem(UNKNOWN, CosName.UNKNOWN);
        map.addItem(CAL_RGB, CosName.CAL_RGB);
        map.addItem(DEVICE_N, CosName.DEVICE_N);
        map.addItem(BITMAP, CosName.BITMAP);
        map.addItem(DEVICE_RGB, CosName.DEVICE_RGB);
        map.addItem(LAB, CosName.LAB);
        map.addItem(ICC_BASED, CosName.ICC_BASED);
        map.addItem(CAL_PATTERN, CosName.CAL_PATTERN);
        map.addItem(CAL_GRAY, CosName.CAL_GRAY);
        map.addItem(LAB_CAL, CosName.LAB_CAL);
        return map;
    }

}
