package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Namespace URIs of the Open XML element tree.
 * 
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces")
public class OpenXmlNamespaces
{
    /**
     * DrawingML namespace.
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.A")
    public static final String drawingNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
    /**
     * DrawingML 2010 namespace.
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.A14")
    public static final String drawing2010Namespace = "http://schemas.microsoft.com/office/drawing/2010/main";
    /**
     * Office namespace.
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.O")
    public static final String officeNamespace = "urn:schemas-microsoft-com:office:office";
    /**
     * Drawing Picture namespace.
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.PIC")
    public static final String pictureNamespace = "http://schemas.openxmlformats.org/drawingml/2006/picture";
    /**
     * Open XML Relationships Namespace
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.R")
    public static final String relationshipsNamespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    /**
     * Vector Markup Language namespace.
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.V")
    public static final String vmlNamespace = "urn:schemas-microsoft-com:vml";
    /**
     * Open XML WordProcessing Namespace
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.W")
    public static final String wordprocessingNamespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    /**
     * Word Office namespace.
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.W10")
    public static final String wordOfficeNamespace = "urn:schemas-microsoft-com:office:word";
    /**
     * Drawing Word Drawing namespace.
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.WP")
    public static final String wordDrawingNamespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
    /**
     * Drawing Word Drawing namespace 2010.
     * 
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlNamespaces.WP14")
    public static final String wordDrawing2010Namespace = "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing";
}
