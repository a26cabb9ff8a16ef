/*
 * Gathers the Open Packaging Conventions content type strings, the MIME-style labels a package
 * gives each of its parts, so code in this package can name part kinds without retyping the long
 * literals. The class has no methods and no state beyond these constants. Because it is
 * package-private, it is visible only inside this package. Each field is a constant expression, so
 * classes that use one embed its text and must be rebuilt to pick up a change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

class OpenXmlContentTypes
{
	/**
	 * The two document-property types use different prefixes. Extended properties sit under
	 * openxmlformats-officedocument, while core properties sit under openxmlformats-package.
	 */
	public static final String EXTENDED_PROPERTIES = "application/vnd.openxmlformats-officedocument.extended-properties+xml";
	public static final String CORE_PROPERTIES = "application/vnd.openxmlformats-package.core-properties+xml";
	/**
	 * After openxmlformats-officedocument comes the markup vocabulary of the part (spreadsheetml,
	 * drawingml, presentationml or wordprocessingml). The entries below are not grouped by it, so
	 * read that segment rather than the order of the list.
	 */
	public static final String CALC_CHAIN = "application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml";
	public static final String CHART = "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";
	public static final String CHART_SHAPES = "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml";
	public static final String CHART_SHEET = "application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml";
	/**
	 * COMMENTS is the spreadsheetml comments type, not a word-processing one, and COMMENT_AUTHORS
	 * belongs to presentationml. Choose by the vocabulary segment, not by the constant name alone.
	 */
	public static final String COMMENTS = "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml";
	public static final String COMMENT_AUTHORS = "application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml";
	public static final String CONNECTIONS = "application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml";
	public static final String CUSTOM_PROPERTIES = "application/vnd.openxmlformats-officedocument.custom-properties+xml";
	/**
	 * Four drawingml diagram part types, one for each aspect: colors, data, layout and style.
	 */
	public static final String DIAGRAM_COLORS = "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml";
	public static final String DIAGRAM_DATA = "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml";
	public static final String DIAGRAM_LAYOUT = "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml";
	public static final String DIAGRAM_STYLE = "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml";
	public static final String DIALOG_SHEET = "application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml";
	/**
	 * DRAWING has no vocabulary segment, unlike most officedocument entries here.
	 */
	public static final String DRAWING = "application/vnd.openxmlformats-officedocument.drawing+xml";
	/**
	 * The first of the wordprocessingml part types, which are spread through the list among
	 * spreadsheet and presentation entries.
	 */
	public static final String SETTINGS = "application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml";
	public static final String ENDNOTES = "application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml";
	public static final String EXTERNAL_LINK = "application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml";
	public static final String FONT_TABLE = "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml";
	public static final String FOOTER = "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml";
	public static final String FOOTNOTES = "application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml";
	/**
	 * GLOSSARY extends the document path with a glossary segment, so it must not be confused with
	 * DOCUMENT_MAIN, which ends in document.main.
	 */
	public static final String GLOSSARY = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.glossary+xml";
	public static final String HANDOUT_MASTER = "application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml";
	public static final String HEADER = "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml";
	/**
	 * DOCUMENT_MAIN and TEMPLATE_MAIN differ only in the document versus template segment.
	 * PRESENTATION_MAIN and PRESENTATION_TEMPLATE show the same split.
	 */
	public static final String DOCUMENT_MAIN = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml";
	public static final String TEMPLATE_MAIN = "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml";
	public static final String SHEET_METADATA = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml";
	public static final String NOTES_MASTER = "application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml";
	public static final String NOTES_SLIDE = "application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml";
	public static final String NUMBERING = "application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml";
	public static final String PIVOT_TABLE = "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml";
	public static final String PIVOT_CACHE_DEFINITION = "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml";
	public static final String PIVOT_CACHE_RECORDS = "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml";
	/**
	 * Three presentationml main types, for a presentation, a slideshow and a template, all share
	 * the .main+xml ending and differ only in the segment before it.
	 */
	public static final String PRESENTATION_MAIN = "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml";
	public static final String SLIDESHOW_MAIN = "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml";
	public static final String PRESENTATION_TEMPLATE = "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml";
	/**
	 * STYLES is the word-processing styles type. The spreadsheet styles type is the separate
	 * SPREADSHEET_STYLES below, and the two strings differ only in the vocabulary segment.
	 */
	public static final String STYLES = "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml";
	public static final String SLIDE = "application/vnd.openxmlformats-officedocument.presentationml.slide+xml";
	public static final String SLIDE_LAYOUT = "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml";
	public static final String SLIDE_MASTER = "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml";
	public static final String SLIDE_UPDATE_INFO = "application/vnd.openxmlformats-officedocument.presentationml.slideUpdateInfo+xml";
	/**
	 * THEME and THEME_OVERRIDE sit directly under openxmlformats-officedocument, with no
	 * vocabulary segment, so they are not tied to one document kind.
	 */
	public static final String THEME = "application/vnd.openxmlformats-officedocument.theme+xml";
	public static final String THEME_OVERRIDE = "application/vnd.openxmlformats-officedocument.themeOverride+xml";
	/**
	 * TABLE_STYLES is a presentationml type and is unrelated to TABLE, which is a spreadsheetml
	 * table part.
	 */
	public static final String TABLE_STYLES = "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml";
	public static final String QUERY_TABLE = "application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml";
	public static final String SHARED_STRINGS = "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";
	/**
	 * Revision headers, revision log and user names are spreadsheetml revision-tracking part
	 * types.
	 */
	public static final String REVISION_HEADERS = "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml";
	public static final String REVISION_LOG = "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml";
	public static final String USER_NAMES = "application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml";
	public static final String TABLE_SINGLE_CELLS = "application/vnd.openxmlformats-officedocument.spreadsheetml.tableSingleCells+xml";
	public static final String SPREADSHEET_STYLES = "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";
	public static final String TABLE = "application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml";
	public static final String TAGS = "application/vnd.openxmlformats-officedocument.presentationml.tags+xml";
	public static final String VIEW_PROPS = "application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml";
	public static final String VOLATILE_DEPENDENCIES = "application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml";
	/**
	 * SHEET_MAIN is the main part of a spreadsheet package, the workbook, despite the word sheet
	 * in its name; each individual sheet uses WORKSHEET instead.
	 */
	public static final String SHEET_MAIN = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
	public static final String WORKSHEET = "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
	public static final String WEB_SETTINGS = "application/vnd.openxmlformats-officedocument.wordprocessingml.webSettings+xml";
	public static final String OBFUSCATED_FONT = "application/vnd.openxmlformats-officedocument.obfuscatedFont";
	/**
	 * The only entry outside the vnd.openxmlformats tree. Like the font entry above it, it has no
	 * +xml suffix, because neither payload is XML.
	 */
	public static final String DIB_IMAGE = "image/dib";
}
