/*
 * Shared base for operators that select a color space by name. The name is stored as the first
 * property. resolveColorSpace maps that name to a code and builds a reader from the code alone.
 * For code 4096 it instead looks the name up in the page's color-space resource dictionary and
 * builds the reader from that entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.colormodel.ColorSpaceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

abstract class ColorSpaceOperatorBase extends OperatorBase {
    protected ColorSpaceOperatorBase(String name) {
        super(name, false);
    }

    protected ColorSpaceOperatorBase(PdfName aName, String name) {
        super(name, false);
        addProperty(new NamedProperty("Name", aName));
    }

    protected BitReader resolveColorSpace(PageRenderer processor) {
        // Property 0 must hold a PdfName; any other object makes this cast throw.
        PdfName colorSpaceName = (PdfName) getProperty(0).getValue();
        int code = NumberFormatter.parseColorSpaceCode(colorSpaceName);
        BitReader cs;
        // Any code other than 4096 is built without touching the page resources.
        if (code != 4096) {
            cs = PdfObjectFactory.createBitReader(code);
        } else {
            ResourceSource resources = processor.getResources();
            PdfDictionary resourceDict = resources.getColorSpaceDictionary();
            // A missing dictionary or a missing key throws, so the caller's graphics state is
            // never updated with an unresolved space.
            if (resourceDict == null || !resourceDict.containsKey(colorSpaceName)) {
                throw new InvalidOperationException2("Color space is demanded by name but dictionary is not defined.");
            }
            PdfObject representation = resourceDict.get(colorSpaceName);
            // The dictionary entry is converted using the document context taken from the same
            // resources.
            cs = ColorSpaceFactory.fromObject(resources.getDocumentContext(), representation);
        }
        return cs;
    }
}
