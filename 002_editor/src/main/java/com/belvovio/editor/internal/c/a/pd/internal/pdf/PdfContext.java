/*
 * Bundles the state shared while rendering into one PDF document: the target document, the
 * rendering device, the rendering options, three factories, a radio-button map and an object-id
 * counter. Most getters hold no copy of their own and read from the document (form, annotations,
 * info, outline, pages, resources, encryption dictionary) or from the device (graphic context) on
 * every call. Document, device and options are stored as passed, with no null checks, so a null
 * argument only fails later, when a getter that delegates to it is called. After construction,
 * getNextObjectId is the one method that changes a field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.DocumentInfo;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.forms.PdfAcroForm;
import com.belvovio.editor.internal.c.a.pd.internal.forms.PdfButton;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.pdf.encryption.EncryptionDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.zip.ZipFactory;

/**
 * Each factory is set once by the constructor through a private setter, and getNextObjectId hands
 * out object ids in increasing order.
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.PdfContext")
public class PdfContext {
    
    /// <summary>
    /// Rendering device
    /// </summary>
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfContext._device")
    private PdfDevice device;
    
    /// <summary>
    /// Document being written to
    /// </summary>
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfContext._document")
    private final PdfDocument document;
    
    /// <summary>
    /// Configuration options
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfContext._options")
    @FieldMarker
    private final PdfRenderingOptions options;
    
    /// <summary>
    /// Radio buttons container
    /// </summary>
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfContext._radioButtonsContatiner")
    private final Dictionary2<String, PdfButton> radioButtonsContainer = new Dictionary2<String, PdfButton>();
    
    
    /**
     * Holds the last id returned by getNextObjectId; it starts at 0, so the first id handed out is
     * 1.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfContext.mLastObjectId")
    private int lastObjectId;
    
    /**
     * Created fresh by the constructor and never replaced, since this class has no setter for it,
     * so each context owns its own SupportedFeatures instance.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfContext.supportedFeatures")
    private SupportedFeatures supportedFeatures;
    
    /// <summary>
    /// Gets the AcroForm
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.AcroForm")
    public final PdfAcroForm getAcroForm() {
        // Delegates to the document on every call, so it returns whatever form the document holds
        // at that moment.
        return this.document.getAcroForm();
    }
    
    /// <summary>
    /// Gets the annotations
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.Annotations")
    public final PdfAnnotations getAnnotations() {
        return this.document.getAnnotations();
    }
    
    /// <summary>
    /// Gets Document
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.Document")
    public final PdfDocument getDocument() {
        return this.document;
    }
    
    /// <summary>
    /// Gets the drawing factory
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.DrawingFactory")
    public final DrawingFactory getDrawingFactory() {
        return drawingFactory;
    }
    
    /**
     * Private and called only from the constructor, so the drawing factory stays fixed for the
     * life of the context.
     */
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.DrawingFactory")
    private void setDrawingFactory(final DrawingFactory value) {
        drawingFactory = value;
    }
    
    /// <summary>
    /// Gets EncryptionDictionary
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.EncryptionDictionary")
    public final EncryptionDictionary getEncryptionDictionary() {
        return this.document.getEncryptionDictionary();
    }
    
    /// <summary>
    /// Gets the font factory
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.FontFactory")
    public final FontFactory getFontFactory() {
        return fontFactory;
    }
    
    /**
     * Private and called only from the constructor, like the drawing-factory setter.
     */
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.FontFactory")
    private void setFontFactory(FontFactory value) {
        fontFactory = value;
    }
    
    /// <summary>
    /// Gets the graphic context of the device
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.GraphicContext")
    public final PdfDevice.PdfGraphicContext getGraphicContext() {
        // The only getter that reads from the device; it throws a NullPointerException if the
        // context was built with a null device.
        return this.device.getGraphicContext();
    }
    
    /// <summary>
    /// Gets  DocumentInfo
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.Info")
    public final DocumentInfo getInfo() {
        return this.document.getInfo();
    }
    
    /// <summary>
    /// Gets PdfRenderingOptions
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.Options")
    public final PdfRenderingOptions getOptions() {
        return this.options;
    }
    
    /// <summary>
    /// Gets PdfOutline
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.Outline")
    public final PdfOutline getOutline() {return this.document.getOutline(); }
    
    /// <summary>
    /// Gets the pages
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.Pages")
    public final PdfPages getPages() {
        return this.document.getPages();
    }
    
    /// <summary>
    /// Gets PdfaCompliant
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.PdfaCompliant")
    public final boolean isPdfaCompliant() {
        // Reads from the options rather than from the document, so the flag follows the settings
        // passed to the constructor.
        return this.options.isPdfaCompliant();
    }
    
    /// <summary>
    /// Gets the radio buttons container
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.RadioButtonsContatiner")
    public final Dictionary2<String, PdfButton> getRadioButtonsContainer() {
        // Returns the map itself, not a copy, so any radio button a caller stores under a String
        // key is seen by every later caller that uses this context.
        return this.radioButtonsContainer;
    }
    
    
    /// <summary>
    /// Returns the next object id
    /// </summary>
    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfContext.GetNextObjectId()")
    public final int getNextObjectId() {
        // Pre-increment returns the new value: the calls yield 1, 2, 3 and so on. Past
        // Integer.MAX_VALUE, the int wraps to Integer.MIN_VALUE.
        return ++lastObjectId;
    }
    
    /// <summary>
    /// Gets PdfResources
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.Resources")
    public final PdfResources getResources() {
        return this.document.getResources();
    }
    
    
    /// <summary>
    /// Gets SupportedFeatures
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.SupportedFeatures")
    public final SupportedFeatures getSupportedFeatures() {
        return supportedFeatures;
    }
    
    /**
     * These factory fields are not final but are written only through the private setters, and
     * those run only in the constructor.
     */
    private DrawingFactory drawingFactory;
    private FontFactory fontFactory;
    private ZipFactory zipFactory;
    
    /// <summary>
    /// Gets the zip factory
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.ZipFactory")
    public final ZipFactory getZipFactory() {
        return zipFactory;
    }
    
    /**
     * Private and called only from the constructor, like the other factory setters.
     */
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfContext.ZipFactory")
    private void setZipFactory(ZipFactory value) {
        zipFactory = value;
    }
    
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfContext.#ctor(PdfDocument,PdfRenderingOptions,PdfDevice,IDrawingFactory,IFontFactory,IZipFactory)")
    public PdfContext(PdfDocument document, PdfRenderingOptions settings, PdfDevice device, DrawingFactory drawingFactory, FontFactory fontFactory, ZipFactory zipFactory)
    {
        // Parameters are stored as given, and the settings parameter becomes the options field.
        this.document = document;
        this.device = device;
        this.options = settings;
        // Not a constructor parameter; each context starts with its own default SupportedFeatures.
        supportedFeatures = new SupportedFeatures();
        // Goes through the private setters, not direct field writes; the setters are plain
        // assignments.
        setDrawingFactory(drawingFactory);
        setFontFactory(fontFactory);
        setZipFactory(zipFactory);
    }
}
