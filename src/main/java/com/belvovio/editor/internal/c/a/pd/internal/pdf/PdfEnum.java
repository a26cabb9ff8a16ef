/*
 * Translates integer codes into PDF name tokens for four kinds of value: form field types, page
 * boundary boxes, page layouts and page modes. Each kind has its own static dictionary. The static
 * initializer fills each dictionary once through EnumUtil.initMaps, and each public method looks
 * its code up in the matching dictionary with EnumUtil.tryTranslate. The tables are shared by all
 * callers, and no shown code changes them after class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.EnumUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfEnum")
public class PdfEnum {
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfEnum.gPdfFormFieldTypeExport")
    private static IGenericDictionary<Integer, String> pdfFormFieldTypeExport = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, String>();
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfEnum.gPdfPageBoundariesExport")
    private static IGenericDictionary<Integer, String> pdfPageBoundariesExport = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, String>();
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfEnum.gPdfPageLayoutTypeExport")
    private static IGenericDictionary<Integer, String> pdfPageLayoutTypeExport = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, String>();
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfEnum.gPdfPageModeTypeExport")
    private static IGenericDictionary<Integer, String> pdfPageModeTypeExport = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, String>();

    static {
        // Static initializers run in source order, so these calls must stay after the four field
        // declarations. Moved above them, the calls would fill null maps, or maps that the
        // declarations then replace with empty ones.
        initPdfPageBoundariesExport();
        initPdfPageModeTypeExport();
        initPdfPageLayoutTypeExport();
        initPdfFormFieldTypeExport();
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.#ctor()")
    private PdfEnum() {

    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.InitPdfFormFieldTypeExport()")
    private static void initPdfFormFieldTypeExport() {
        // Pairs are listed by name, so the codes appear out of numeric order; each entry is keyed
        // by its code, not by its position.
        EnumUtil.initMaps(Arrays2.<KeyValuePair2<Integer, String>>asList(new KeyValuePair2[]{
                new KeyValuePair2<Integer, String>(Integer.valueOf(0), "/Btn"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(2), "/Ch"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(3), "/Sig"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(1), "/Tx")}),
                pdfFormFieldTypeExport, null);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.InitPdfPageBoundariesExport()")
    private static void initPdfPageBoundariesExport() {
        // 3 and 4 appear in reverse order here, so code 4 is /ArtBox and code 3 is /TrimBox.
        EnumUtil.initMaps(Arrays2.<KeyValuePair2<Integer, String>>asList(new KeyValuePair2[]{
                new KeyValuePair2<Integer, String>(Integer.valueOf(0), "/MediaBox"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(1), "/CropBox"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(2), "/BleedBox"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(4), "/ArtBox"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(3), "/TrimBox")}),
                pdfPageBoundariesExport, null);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.InitPdfPageLayoutTypeExport()")
    private static void initPdfPageLayoutTypeExport() {
        EnumUtil.initMaps(Arrays2.<KeyValuePair2<Integer, String>>asList(new KeyValuePair2[]{
                new KeyValuePair2<Integer, String>(Integer.valueOf(1), "/OneColumn"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(0), "/SinglePage"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(2),
                        "/TwoColumnLeft"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(3),
                        "/TwoColumnRight"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(4),
                        "/TwoPageLeft"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(5),
                        "/TwoPageRight")}),
                pdfPageLayoutTypeExport, null);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.InitPdfPageModeTypeExport()")
    private static void initPdfPageModeTypeExport() {
        EnumUtil.initMaps(Arrays2.<KeyValuePair2<Integer, String>>asList(new KeyValuePair2[]{
                new KeyValuePair2<Integer, String>(Integer.valueOf(3), "/FullScreen"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(0), "/UseNone"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(4), "/UseOC"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(1),
                        "/UseOutlines"),
                new KeyValuePair2<Integer, String>(Integer.valueOf(2), "/UseThumbs")}),
                pdfPageModeTypeExport, null);
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.PdfFormFieldTypeToString(PdfAcroFormFieldType)")
    public static String pdfFormFieldTypeToString(int type) {
        // Example: pdfFormFieldTypeToString(1) returns "/Tx".
        return (String) EnumUtil.tryTranslate(pdfFormFieldTypeExport, type);
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.PdfPageBoundariesToString(PdfPageBoundaries)")
    public static String pdfPageBoundariesToString(int pb) {
        // Example: pdfPageBoundariesToString(4) returns "/ArtBox".
        return (String) EnumUtil.tryTranslate(pdfPageBoundariesExport, pb);
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.PdfPageLayoutTypeToString(PdfPageLayoutType)")
    public static String pdfPageLayoutTypeToString(int layout) {
        // Example: 0 gives "/SinglePage" and 1 gives "/OneColumn".
        return (String) EnumUtil.tryTranslate(pdfPageLayoutTypeExport, layout);
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfEnum.PdfPageModeTypeToString(PdfPageModeType)")
    public static String pdfPageModeTypeToString(int mode) {
        // Example: 3 gives "/FullScreen" and 4 gives "/UseOC".
        return (String) EnumUtil.tryTranslate(pdfPageModeTypeExport, mode);
    }

}
