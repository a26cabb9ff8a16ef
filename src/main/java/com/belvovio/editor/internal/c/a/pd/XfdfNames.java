/*
 * Collects the exact text names used for XFDF data: the root, file and id entries, the annotation
 * kinds, and the properties and child items of annotations. Each is a constant string. Most are
 * lowercase, and compound words are either joined or hyphenated. A few keep capitals, so any
 * case-sensitive match must use them as written.
 */
package com.belvovio.editor.internal.c.a.pd;

class XfdfNames
{
	public static final String XfdfRoot = "xfdf";
	public static final String FileKey = "f";
	public static final String Href = "href";
	public static final String Ids = "ids";
	public static final String Original = "original";
	public static final String Modified = "modified";
	public static final String Annots = "annots";
	/**
	 * Annotation kinds follow, from caret to redact, each a single lowercase word.
	 */
	public static final String Caret = "caret";
	public static final String Circle2 = "circle";
	public static final String FileAttachment = "fileattachment";
	public static final String FreeText = "freetext";
	public static final String Highlight = "highlight";
	public static final String Ink = "ink";
	public static final String Line2 = "line";
	public static final String Polygon = "polygon";
	public static final String Polyline = "polyline";
	public static final String Popup = "popup";
	public static final String Sound = "sound";
	public static final String Square = "square";
	public static final String Squiggly = "squiggly";
	public static final String Stamp = "stamp";
	public static final String Strikeout = "strikeout";
	public static final String Text2 = "text";
	public static final String Underline = "underline";
	public static final String Redact = "redact";
	/**
	 * From page onward the values name properties and nested items rather than annotation kinds.
	 */
	public static final String Page2 = "page";
	public static final String Color2 = "color";
	public static final String Date2 = "date";
	public static final String Flags = "flags";
	public static final String Name = "name";
	public static final String Rect2 = "rect";
	public static final String Title = "title";
	public static final String CreationDate = "creationdate";
	public static final String Opacity = "opacity";
	public static final String Subject = "subject";
	public static final String Icon = "icon";
	public static final String State = "state";
	public static final String StateModel = "statemodel";
	public static final String InReplyTo = "inreplyto";
	/**
	 * Unlike the names around it, replyType keeps an inner capital letter.
	 */
	public static final String ReplyType = "replyType";
	public static final String Coords = "coords";
	public static final String Open = "open";
	public static final String Start = "start";
	public static final String End = "end";
	public static final String Head = "head";
	public static final String Tail = "tail";
	public static final String InteriorColor = "interior-color";
	/**
	 * leaderLength and leaderExtend use inner capitals, while leader-offset, three lines below, is
	 * hyphenated.
	 */
	public static final String LeaderLength = "leaderLength";
	public static final String LeaderExtend = "leaderExtend";
	public static final String Caption = "caption";
	public static final String Intent = "intent";
	public static final String LeaderOffset = "leader-offset";
	public static final String CaptionStyle = "caption-style";
	public static final String CaptionOffsetH = "caption-offset-h";
	public static final String CaptionOffsetV = "caption-offset-v";
	public static final String Width = "width";
	public static final String Dashes = "dashes";
	public static final String Style2 = "style";
	public static final String Intensity = "intensity";
	public static final String Fringe = "fringe";
	public static final String Symbol = "symbol";
	public static final String Vertices = "vertices";
	public static final String Rotation = "rotation";
	public static final String Appearance = "appearance";
	public static final String InkList = "inklist";
	public static final String Gesture = "gesture";
	public static final String Justification = "justification";
	public static final String DefaultStyle = "defaultstyle";
	public static final String DefaultAppearance2 = "defaultappearance";
	public static final String Size2 = "size";
	public static final String Modification = "modification";
	public static final String Creation = "creation";
	public static final String Checksum = "checksum";
	public static final String File2 = "file";
	public static final String MimeType2 = "mimetype";
	/**
	 * Data and Encoding2 hold lowercase words here but uppercase ones in PdfKeywords, so the
	 * constants of the two classes are not interchangeable.
	 */
	public static final String Data = "data";
	public static final String Resource = "resource";
	public static final String Filter = "filter";
	public static final String Length2 = "length";
	public static final String Encoding2 = "encoding";
	public static final String Mode = "mode";
	public static final String Rate = "rate";
	public static final String Bits = "bits";
	public static final String Channels = "channels";
	public static final String Contents = "contents";
	public static final String ContentsRichText = "contents-richtext";
	/**
	 * Measure and the formatting names after it, up to scale-ratio, are mostly hyphenated
	 * lowercase words.
	 */
	public static final String Measure = "measure";
	public static final String AreaFormat = "area-format";
	public static final String DistanceFormat = "distance-format";
	public static final String NumberFormat2 = "number-format";
	public static final String NumberFormats = "number-formats";
	public static final String XFormat = "x-format";
	public static final String YFormat = "y-format";
	public static final String UnitLabel = "unit-label";
	public static final String ConversionFactor = "conversion-factor";
	public static final String FractionDisplayment = "fraction-displayment";
	public static final String FractionSeparator = "fraction-separator";
	public static final String ScaleRatio = "scale-ratio";
	public static final String OverlayText = "overlay-text";
	public static final String Callout = "callout";
	/**
	 * FringeStyle holds the same string as Fringe, so the two cannot be told apart by value.
	 */
	public static final String FringeStyle = "fringe";
	/**
	 * The only all-uppercase value, IT, which differs from Intent's lowercase intent.
	 */
	public static final String IntentType = "IT";
}
