package com.belvovio.editor.internal.c.a.pd.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcGroup;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

/**
 * A resource dictionary (of a page, form or pattern): its category sub-dictionaries, and the
 * names fonts and images are registered under. PageResources implements it.
 */
public interface ResourceSource extends PdfDictionary {

    PdfDictionary getDefaultColorSpace();

    PdfDictionary getColorSpace();

    PdfDictionary getPatterns();

    PdfDictionary getShadings();

    PdfDictionary getXObjects();

    PdfDictionary getFonts();

    PdfArray2 getProcSets();

    /**
     * The optional content groups of /Properties by their resource names.
     */
    ObjectDictionary<String, OcGroup> getProperties();

    /**
     * Finds the resource name the font is registered under; false (and a null name) when the font
     * is not in /Font.
     */
    boolean tryGetFontName(DocumentHost font, PdfName[] fontName);

    /**
     * Finds the resource name the image is registered under; false (and a null name) when the
     * image is not in /XObject.
     */
    boolean findXObjectResource(ImageContent image, PdfName[] xObjectName);

    /**
     * The font's resource name, registering the font under a new name when it is not there yet.
     */
    PdfName addFont(DocumentHost font);

    /**
     * The image's resource name, registering the image under a new name when it is not there yet.
     */
    PdfName addXObject(ImageContent image);

    /**
     * The resource name of the font with the given index.
     */
    PdfName getFontName(int index);
}
