/*
 * Gathers the content-type strings used to declare the parts of Open Packaging Conventions
 * packages: word-processing, spreadsheet and presentation documents and the parts they share. Each
 * field is a public static final String set from a literal, which makes it a compile-time
 * constant, so javac copies the text into every class that reads it. Editing a value here only
 * reaches those callers once they are recompiled. The class holds no mutable state and needs no
 * call order, and the annotations on each field are metadata that leave the values unchanged. The
 * fields are sorted alphabetically by their reference key, not by field name, so place new entries
 * by key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * The class-level reference key, like the field keys below, does not always match the Java name,
 * so when cross-referencing, look a field up by its annotation value rather than by its
 * identifier.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes")

public class OpenXmlContentTypes {

    /**
     * The key ends in App while the field is named extendedProperties. The value sits directly
     * under the officedocument prefix with no wordprocessingml, spreadsheetml or presentationml
     * segment, so it is not tied to one document kind; customProperty, drawings, theme and
     * themeOverride below follow the same pattern.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.App")
    public static final String extendedProperties = "application/vnd.openxmlformats-officedocument.extended-properties+xml";

    /**
     * The key says CalculationChain but the string's last segment is calcChain, and many entries
     * spell key, field and string differently. Derive none of the three from another; always copy
     * the literal as written.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.CalculationChain")
    public static final String calculationChain = "application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Chart")
    public static final String chart = "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";

    /**
     * Both chart constants sit under the drawingml segment, but this one ends in chartshapes+xml
     * rather than anything matching the field or key name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.ChartDrawing")
    public static final String chartDrawing = "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml";

    /**
     * A chartsheet is one of three sheet kinds here, together with dialogsheet and worksheet, and
     * each has its own distinct type string.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Chartsheet")
    public static final String chartsheet = "application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml";

    /**
     * The author list uses the presentationml segment while comments below uses spreadsheetml, so
     * neither value matches word-processing comment parts.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.CommentAuthors")
    public static final String commentAuthors = "application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Comments")
    public static final String comments = "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Connections")
    public static final String connections = "application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml";

    /**
     * This is the only value under the package segment instead of officedocument, so prefix checks
     * built on the officedocument tree will not match it.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.CoreProperties")
    public static final String coreProperties = "application/vnd.openxmlformats-package.core-properties+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.CustomProperty")
    public static final String customProperty = "application/vnd.openxmlformats-officedocument.custom-properties+xml";

    /**
     * The four diagram constants share the drawingml prefix and differ only in the final segment:
     * diagramColors, diagramData, diagramLayout and diagramStyle.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.DiagramColors")
    public static final String diagramColors = "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.DiagramData")
    public static final String diagramData = "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.DiagramLayout")
    public static final String diagramLayout = "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.DiagramStyle")
    public static final String diagramStyle = "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Dialogsheet")
    public static final String dialogsheet = "application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml";

    /**
     * Document settings end in settings+xml under wordprocessingml and are a separate type from
     * webSettings further down.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.DocumentSettings")
    public static final String documentSettings = "application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Drawings")
    public static final String drawings = "application/vnd.openxmlformats-officedocument.drawing+xml";

    /**
     * Endnotes and footnotes are separate wordprocessingml types, as are header and footer.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Endnotes")
    public static final String endnotes = "application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml";

    /**
     * The key and field speak of external workbook references, but the string's last segment is
     * externalLink.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.ExternalWorkbookReferences")
    public static final String externalWorkbookReferences = "application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.FontTable")
    public static final String fontTable = "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Footer")
    public static final String footer = "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Footnotes")
    public static final String footnotes = "application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml";

    /**
     * The glossary is a sub-type of the document segment (document.glossary) next to
     * mainDocument's document.main, so matching on a document. prefix would catch both.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Glossary")
    public static final String glossary = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.glossary+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.HandoutMaster")
    public static final String handoutMaster = "application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Header")
    public static final String header = "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml";

    /**
     * This is the only value outside the application/ tree, and it also lacks the +xml suffix.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.ImageDib")
    public static final String imageDib = "image/dib";

    /**
     * The main document and its template differ only in the document versus template segment
     * before main+xml; the presentation constants below follow the same pattern.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.MainDocument")
    public static final String mainDocument = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.MainDocumentTemplate")
    public static final String mainDocumentTemplate = "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml";

    /**
     * The field name is generic, but the string is spreadsheet-only and ends in sheetMetadata+xml.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Metadata")
    public static final String metadata = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.NotesMaster")
    public static final String notesMaster = "application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.NotesSlide")
    public static final String notesSlide = "application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml";

    /**
     * The field says numberingDefinitions but the string's last segment is simply numbering.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.NumberingDefinitions")
    public static final String numberingDefinitions = "application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.ObfuscatedFont")
    public static final String obfuscatedFont = "application/vnd.openxmlformats-officedocument.obfuscatedFont";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.PivotTable")
    public static final String pivotTable = "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml";

    /**
     * The pivot cache has two separate types: this one for the cache definition and the next for
     * the cache records.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.PivotTableCacheDefinition")
    public static final String pivotTableCacheDefinition = "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.PivotTableCacheRecords")
    public static final String pivotTableCacheRecords = "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml";

    /**
     * This main presentation part ends in presentation.main+xml, while the next two main-part
     * types swap that segment for slideshow and template.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Presentation")
    public static final String presentation = "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml";

    /**
     * The key is the numbered Presentation1, not a descriptive name; the string differs from
     * presentation only in its slideshow segment.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Presentation1")
    public static final String slideShow = "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml";

    /**
     * The key is Presentation2; the template segment is the only difference from presentation and
     * slideShow.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Presentation2")
    public static final String presentationTemplate = "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.QueryTable")
    public static final String queryTable = "application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.SharedStringTable")
    public static final String sharedStringTable = "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";

    /**
     * The key starts with SharedWorkbook while the field drops that prefix; the same holds for
     * revisionLog and userNames.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.SharedWorkbookRevisionHeaders")
    public static final String revisionHeaders = "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.SharedWorkbookRevisionLog")
    public static final String revisionLog = "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml";

    /**
     * The key says SharedWorkbookUserData, while both the field and the string's last segment say
     * userNames.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.SharedWorkbookUserData")
    public static final String userNames = "application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml";

    /**
     * The key is SingleCellTableDefinitions, but the field and string use tableSingleCells.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.SingleCellTableDefinitions")
    public static final String tableSingleCells = "application/vnd.openxmlformats-officedocument.spreadsheetml.tableSingleCells+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Slide")
    public static final String slide = "application/vnd.openxmlformats-officedocument.presentationml.slide+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.SlideLayout")
    public static final String slideLayout = "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.SlideMaster")
    public static final String slideMaster = "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml";

    /**
     * The key is SlideSynchronization, while the field and string say slideUpdateInfo.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.SlideSynchronization")
    public static final String slideUpdateInfo = "application/vnd.openxmlformats-officedocument.presentationml.slideUpdateInfo+xml";

    /**
     * Both this value and styles end in styles+xml and differ only in their markup segment:
     * wordprocessingml here, spreadsheetml in the next field. Choose by document kind, not by
     * name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.StyleDefinitions")
    public static final String styleDefinitions = "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Styles")
    public static final String styles = "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.TableDefinition")
    public static final String tableDefinition = "application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml";

    /**
     * Table styles are presentationml, unlike tableDefinition just above, which is spreadsheetml.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.TableStyles")
    public static final String tableStyles = "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Theme")
    public static final String theme = "application/vnd.openxmlformats-officedocument.theme+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.ThemeOverride")
    public static final String themeOverride = "application/vnd.openxmlformats-officedocument.themeOverride+xml";

    /**
     * The key is UserDefinedTags, while the field and string segment are just tags.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.UserDefinedTags")
    public static final String tags = "application/vnd.openxmlformats-officedocument.presentationml.tags+xml";

    /**
     * The string abbreviates view properties to viewProps.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.ViewProperties")
    public static final String viewProperties = "application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.VolatileDependencies")
    public static final String volatileDependencies = "application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.WebSettings")
    public static final String webSettings = "application/vnd.openxmlformats-officedocument.wordprocessingml.webSettings+xml";

    /**
     * The workbook main part ends in sheet.main+xml, not workbook, and is separate from the
     * per-sheet worksheet type that follows.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Workbook")
    public static final String workbook = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlContentTypes.Worksheet")
    public static final String worksheet = "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
}
