/*
 * Turns a PDF color-space object into a ColorSpace2. A bare name goes through
 * createColorSpaceByName, while an array is dispatched on the name in its first element to the
 * matching class, which receives the whole array. The shorter createColorSpace overloads pass null
 * for the named-space table and the resources, so callers without them can still resolve built-in
 * names. DeviceGray and DeviceCMYK resolve to shared singletons, and every other family gets a new
 * object. An unrecognised object or name ends in the IOException type imported here.
 */
package com.belvovio.editor.internal.core.lib.runtime.internal.colorspace;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ColorSpaceFactory {
    public static ColorSpace2 createColorSpace(PdfNull obj) {
        return createColorSpace(obj, null);
    }

    public static ColorSpace2 createColorSpace(PdfNull obj, Dictionary<String, ColorSpace2> fields) {
        return createColorSpace(obj, fields, null);
    }

    public static ColorSpace2 createColorSpace(PdfNull obj, Dictionary<String, ColorSpace2> fields,
                                               PdfResources resources) {
        ColorSpace2 result = null;

        // Only two shapes are accepted, a name or an array; anything else falls through to the
        // final throw, which puts the object in the message.
        if (TypeHelper.isInstance2(obj, CosName.class)) {
            result = createColorSpaceByName(((CosName) obj).getName(), fields);
        } else if (TypeHelper.isInstance2(obj, PdfArray2.class)) {

            PdfArray2 array = (PdfArray2) obj;
            // The family is read from element 0, which must be a name; any other type fails the
            // cast with a ClassCastException before any match is tried.
            String space = ((CosName) array.getResolved(0)).getName();

            if (StringHelper.equals(space, LabColorSpace.getSpaceName())) {
                result = new LabColorSpace(array);
            } else if (StringHelper.equals(space, DeviceGrayColorSpace.getSpaceName())) {
                result = DeviceGrayColorSpace.INSTANCE;
            } else if (StringHelper.equals(space, PaintDefaults.getSpaceName())) {
                result = new PaintDefaults();
            } else if (StringHelper.equals(space, DeviceCmykColorSpace.getSpaceName())) {
                result = DeviceCmykColorSpace.INSTANCE;
            } else if (StringHelper.equals(space, CalRgbColorSpace.getAbbreviation())) {
                result = new CalRgbColorSpace(array);
            } else if (StringHelper.equals(space, DeviceNColorSpace.getSpaceName())) {
                result = new DeviceNColorSpace(array);
            } else if (StringHelper.equals(space, IndexedColorSpace.getSpaceName())
                    || StringHelper.equals(space, IndexedColorSpace.getAbbreviation())) {
                result = new IndexedColorSpace(array, resources);
            } else if (StringHelper.equals(space, TokenizerBase.getSpaceName())) {
                result = new TokenizerBase(array);
            } else if (StringHelper.equals(space, SeparationColorSpace.getSpaceName())) {
                result = new SeparationColorSpace(array);
            } else if (StringHelper.equals(space, ICCBasedColorSpace.getSpaceName())) {
                result = new ICCBasedColorSpace(array);
            } else if (StringHelper.equals(space, PatternColorSpace.getSpaceName())) {
                result = new PatternColorSpace(array);
            } else {
                throw new IOException(StringHelper.format("Unknown colorspace array type '{0}'", new Object[]{space}));
            }
        } else {
            throw new IOException(StringHelper.format("Unknown colorspace type '{0}'", new Object[]{obj}));
        }
        return result;
    }

    /**
     * Resolves a name in a fixed order: device names and abbreviations first, then the fields
     * table, then the remaining built-in names. Because the table is consulted after the first
     * three checks, a table entry keyed with one of those names is never reached. When fields is
     * null the table step is skipped entirely.
     */
    public static ColorSpace2 createColorSpaceByName(String spaceName, Dictionary<String, ColorSpace2> fields) {
        ColorSpace2 result = null;
        if (StringHelper.equals(spaceName, DeviceCmykColorSpace.getSpaceName())
                || StringHelper.equals(spaceName, DeviceCmykColorSpace.getAbbreviation())) {
            result = DeviceCmykColorSpace.INSTANCE;
        } else if (StringHelper.equals(spaceName, DeviceGrayColorSpace.getSpaceName())
                || StringHelper.equals(spaceName, DeviceGrayColorSpace.getAbbreviation())) {
            result = DeviceGrayColorSpace.INSTANCE;
        } else if (StringHelper.equals(spaceName, PaintDefaults.getSpaceName())
                || StringHelper.equals(spaceName, PaintDefaults.getAbbreviation())) {
            result = new PaintDefaults();
        } else  if (fields != null && fields.containsKey(spaceName)) {
            result = fields.get_Item(spaceName);
        } else if (StringHelper.equals(spaceName, TokenizerBase.getSpaceName())) {
            result = new TokenizerBase();
        } else if (StringHelper.equals(spaceName, PatternColorSpace.getSpaceName())) {
            result = new PatternColorSpace();
        } else {
            throw new IOException(StringHelper.format("Unknown colorspace '{0}'", new Object[]{spaceName}));
        }
        return result;
    }
}
