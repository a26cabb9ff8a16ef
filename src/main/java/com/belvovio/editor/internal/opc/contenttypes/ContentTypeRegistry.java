/*
 * Maps content-type strings to part-type handlers. A private static dictionary is filled once
 * during class initialization by createContentTypes, with keys passed through
 * StringHelper.normalize. getContentType normalizes its argument the same way and looks it up. A
 * hit returns the single instance stored for that key, so repeated lookups get the same object. A
 * miss builds a new CustomPart that carries the caller's original string. Nothing shown changes
 * the dictionary after it is built.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ContentTypeRegistry {
    /**
     * Built during class initialization, which the JVM finishes before getContentType can run, so
     * a lookup never sees a partly filled map. The field is private and only read afterwards, so
     * its contents stay as createContentTypes left them.
     */
    private final static Dictionary<String,ContentTypeBase> contentTypes = createContentTypes();

    // Content types without a registered entry are handled as custom parts.
    public static ContentTypeBase getContentType(String contentType) {
        // The single-slot array stands in for an out parameter. tryGetValue is handed the array,
        // and part[0] is read as the found value only when the lookup reports success.
        ContentTypeBase[] part = {null};

        // The query gets the same normalization as the keys in createContentTypes, so it matches
        // when its normalized form equals a stored key. The raw contentType is kept for the
        // fallback below.
        final String contType = StringHelper.normalize(contentType);
        // True when no entry exists for the normalized string, for example an unregistered type
        // such as application/x-foo.
        final boolean isCustomPart = !contentTypes.tryGetValue(contType, part);

        // A hit returns the shared instance from the map, so image/png yields the same
        // PngContentType object on every call. A miss creates a fresh CustomPart on each call and
        // passes the caller's string as given, before normalization.
        return isCustomPart ? new CustomPart(contentType, null) : part[0];
    }

    /**
     * Runs once, to fill the static field. Each entry pairs a content-type string with one handler
     * instance. Adding a line here makes getContentType return that instance for the string
     * instead of a new CustomPart.
     */
    private static Dictionary<String, ContentTypeBase> createContentTypes() {
        Dictionary<String, ContentTypeBase> parts;
        parts = new Dictionary<String, ContentTypeBase>();

        // DrawingML chart and diagram parts, then theme and table-style parts. Each handler object
        // is built here once and reused by every lookup, so any state it holds is shared by all
        // callers.
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml"), new ChartShapesContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.drawingml.chart+xml"), new ChartContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.chartcolorstyle+xml"), new ChartColorStyleType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.chartstyle+xml"), new ChartStylePart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml"), new DiagramColorsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml"), new DiagramDataContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml"), new DiagramLayoutContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml"), new DiagramStyleContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml"), new TableStylesContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.themeOverride+xml"), new ThemeOverridePart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.theme+xml"), new ThemeType());
        parts.addItem("application/vnd.ms-office.chartex+xml", new ChartExContentType());

        // PresentationML parts. The presentation, template and slideshow main-part strings and
        // their macro-enabled forms each have their own key and handler type, so a lookup tells
        // them apart.
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml"),  new CommentAuthorsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml"),  new HandoutMasterContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml"),  new NotesMasterContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml"),  new NotesSlidePart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml"),  new PresentationType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml"),  new MacroPresentationType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-powerpoint.template.macroEnabled.main+xml"),  new PresentationTemplateMacroType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.presProps+xml"),  new PresPropsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.template.main+xml"),  new PresentationTemplateType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.comments+xml"),  new CommentsContentType());
        // This comments string, under the ms-powerpoint prefix, and the presentationml comments
        // string just above map to two different handler classes.
        parts.addItem(StringHelper.normalize("application/vnd.ms-powerpoint.comments+xml"),  new CommentsType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml"),  new SlideLayoutContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml"),  new SlideMasterContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.slide+xml"),  new SlideContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml"),  new SlideShowContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml"),  new SlideshowMacroType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.tags+xml"),  new PresentationTagsPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml"),  new ViewPropsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-powerpoint.authors+xml"),  new AuthorsContentType());
        // ActiveX has a binary form and an +xml form, each registered under its own key with its
        // own handler.
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.activeX"),  new ActiveXBinaryType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.activeX+xml"), new ActiveXContentType());
        // Audio types. audio/wav and audio/x-wav are separate keys with separate handlers, so both
        // spellings resolve without falling back to CustomPart.
        parts.addItem(StringHelper.normalize("audio/unknown"), new UnknownAudioType());
        parts.addItem(StringHelper.normalize("audio/wav"), new WavAudioType());
        parts.addItem(StringHelper.normalize("audio/x-wav"), new AudioType2());
        parts.addItem(StringHelper.normalize("audio/mpeg"), new MpegAudioType());
        parts.addItem(StringHelper.normalize("audio/x-ms-wma"), new WmaAudioContentType());
        // Property parts. Core properties use the package namespace, while custom properties, and
        // extended properties further down, use the officedocument namespace, so each is a
        // separate key.
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-package.core-properties+xml"), new CorePropertiesContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.custom-properties+xml"), new CustomPropertiesContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.customXmlProperties+xml"), new CustomXmlPropsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-package.digital-signature-origin"), new DigitalSignatureOriginType());
        // Embedded workbook types. The legacy string and the OOXML package strings map to
        // different handlers, with separate entries for the macro-enabled and binary macro-enabled
        // forms.
        parts.addItem(StringHelper.normalize("application/vnd.ms-excel"), new XlsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), new SpreadsheetPart());
        parts.addItem(StringHelper.normalize("application/vnd.ms-excel.sheet.macroEnabled.12"), new MacroSheetType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-excel.sheet.binary.macroEnabled.12"), new MacroEnabledSheetPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.extended-properties+xml"), new ExtendedPropertiesContentType());
        parts.addItem(StringHelper.normalize("application/x-fontdata"), new FontDataContentType());
        // Image types. Only the exact strings listed resolve here. An image string whose
        // normalized form matches no key becomes a new CustomPart; it is not routed to the
        // image/unknown entry.
        parts.addItem(StringHelper.normalize("image/bmp"), new BmpPart());
        parts.addItem(StringHelper.normalize("image/x-emf"), new EmfImageType());
        parts.addItem(StringHelper.normalize("image/gif"), new GifPart());
        parts.addItem(StringHelper.normalize("image/jpeg"), new JpegImageType());
        parts.addItem(StringHelper.normalize("image/pict"), new PictContentType());
        parts.addItem(StringHelper.normalize("image/png"), new PngContentType());
        parts.addItem(StringHelper.normalize("image/svg"), new SvgImageType());
        parts.addItem(StringHelper.normalize("image/tiff"), new TiffImageContentType());
        parts.addItem(StringHelper.normalize("image/vnd.ms-photo"), new WdpImageContentType());
        parts.addItem(StringHelper.normalize("image/unknown"), new UnknownImagePart());
        parts.addItem(StringHelper.normalize("image/x-wmf"), new WmfContentType());
        // Embedded object and package types, including presentation and slide packages. The
        // macroEnabled.12 presentation string is a different key from the macroEnabled.main+xml
        // one above and gets its own handler.
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.oleObject"), new OleObjectPart());
        parts.addItem(StringHelper.normalize("application/vnd.ms-powerpoint.presentation.macroEnabled.12"), new MacroPresentation12Type());
        parts.addItem(StringHelper.normalize("application/vnd.ms-powerpoint"), new PowerPointContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.presentation"), new PresentationContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.slide"), new SlideType());
        parts.addItem(StringHelper.normalize("model/gltf.binary"), new GlbModelType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.package"), new OpcPackageType());
        // The VBA project and its signature are separate keys, so each resolves to its own
        // handler.
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.vbaProject"), new VbaProjectContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.vbaProjectSignature"), new VbaProjectSignaturePart());
        // Video types. As with images, video/unknown matches only that exact string, not unlisted
        // video types.
        parts.addItem(StringHelper.normalize("video/avi"), new AviContentType());
        parts.addItem(StringHelper.normalize("video/mpeg"), new VideoMpegPart());
        parts.addItem(StringHelper.normalize("video/unknown"), new UnknownVideoContentType());
        parts.addItem(StringHelper.normalize("video/x-ms-wmv"), new WmvVideoType());
        parts.addItem(StringHelper.normalize("application/msword"), new WordPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.wordprocessingml.document"), new WordDocumentContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.drawingml.diagramDrawing+xml"), new DiagramDrawingContentType());
        // Relationship parts have their own entry. application/xml and application/binary are
        // ordinary keys, so only those exact strings reach the generic handlers, and other XML or
        // binary strings become a CustomPart.
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-package.relationships+xml"), new RelationshipsContentType());
        parts.addItem(StringHelper.normalize("application/xml"), new GenericXmlType());
        parts.addItem(StringHelper.normalize("application/binary"), new BinaryContentType());
        parts.addItem(StringHelper.normalize("application/unknown"), new UnknownPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.vmlDrawing"), new VmlDrawingContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.legacyDiagramText"), new LegacyDiagramTextContentType());
        // Ink, signature and Drs-prefixed parts. Each Drs string is its own key with its own
        // handler class.
        parts.addItem(StringHelper.normalize("application/inkml+xml"), new InkmlPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml"), new DigitalSignatureContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.DrsDownRev+xml"), new DownRevContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.DrsShape+xml"), new DrsShapeContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.DrsConnector+xml"), new DrsConnectorPart());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.DrsE2oDoc+xml"), new GraphicFrameDocPart());
        parts.addItem(StringHelper.normalize("application/vnd.ms-office.DrsInk+xml"), new InkXmlType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.presentationml.timingInfo+xml"), new TimingInfoContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.themeManager+xml"), new OfficeDocumentContentType());

        // SpreadsheetML parts. The workbook main-part string and its macro-enabled and template
        // forms each get a key, separate from the package-level sheet strings registered earlier.
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml"), new CalcChainContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml"), new ChartsheetContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml"), new ConnectionsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml"), new DialogsheetContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.drawing+xml"), new DrawingContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml"), new ExternalLinkContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml"), new SheetMetadataContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml"), new PivotCacheDefinitionContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml"), new PivotCacheRecordsPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml"), new PivotTableContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml"), new QueryTableContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml"), new SharedStringsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml"), new SharedRevisionHeadersPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml"), new RevisionLogContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml"), new UsernamesPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.tableSingleCells+xml"), new TableSingleCellsContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml"), new StylesContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml"), new TableContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml"), new VolatileDependenciesContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"), new SpreadsheetMainContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-excel.sheet.macroEnabled.main+xml"), new MacroEnabledSheetContentType());
        parts.addItem(StringHelper.normalize("application/vnd.ms-excel.template.macroEnabled.main+xml"), new MacroEnabledTemplateType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml"), new TemplateContentType());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml"), new SpreadsheetCommentsPart());
        parts.addItem(StringHelper.normalize("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"), new WorksheetContentType());

        return parts;
    }
}
