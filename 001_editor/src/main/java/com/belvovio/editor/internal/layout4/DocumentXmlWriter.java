/*
 * Writes the opening root element and namespace declarations for each XML part of a
 * WordprocessingML package, and emits borders, shading, on/off values and revision markup through
 * the base writer's hooks. Namespace URIs come from a NamespaceRegistry built for strict or
 * transitional output. Any non-zero formatType adds extension namespaces plus an mc:Ignorable list
 * whose prefixes are all declared on the same element. Revision elements share writeRevisionStart,
 * which writes w:id, w:author and, unless the date is DateValue.EMPTY, w:date, and leaves the
 * element open so callers can add attributes before closing it. Strict-only restrictions are
 * reported through the optional warning callback.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

/**
 * Each part method writes attributes right after writeRootElement, so the root start tag must
 * still be open when those attribute calls run.
 */
final class DocumentXmlWriter extends OpenXmlElementWriter {
	private NamespaceRegistry namespaces;
	private EmbeddedFontPart part;
	/**
	 * Created lazily by getPendingNames and never reset here, so its contents build up across
	 * callers for the life of the writer.
	 */
	private ArrayList<String> pendingNames;
	private String partName;
	// 0 = transitional without extensions, 2 = strict
	private int formatType;
	private int wordVersion;
	private IWarningCallback warningCallback;

	/**
	 * The last base-writer flag is true only for formatType 0. The registry gets true only for
	 * strict (2), which selects the strict URI set for every namespace lookup below.
	 */
	DocumentXmlWriter(EmbeddedFontPart x, boolean y, int ft, int wv, IWarningCallback w) throws Exception {
		super(x.getStream(), new XmlWriterOptions(false), y, (ft == 0));
		this.part = x;
		this.formatType = ft;
		this.wordVersion = wv;
		this.namespaces = new NamespaceRegistry((this.formatType == 2));
		this.warningCallback = w;
	}

	/**
	 * In formatType 0 the markup-compatibility namespace is bound to ve and no mc:Ignorable is
	 * written. Otherwise it is bound to mc and Ignorable is written last with wp14 included, which
	 * is valid only because wp14 is declared on this element in the same mode.
	 */
	final void writeDocumentStart(String x) {
		writeRootElement(x);
		if (isExtendedFormat()) {
			writeAttributeString("xmlns:wpc", this.namespaces.getWordprocessingCanvas());
			writeChartNamespaces();
			writeMarkupCompatNamespace();
		} else {
			writeAttributeString("xmlns:ve", this.namespaces.getMarkupCompatibility());
		}

		writeAttributeString("xmlns:o", "urn:schemas-microsoft-com:office:office");
		writeAttributeString("xmlns:r", this.namespaces.getOfficeDocumentRelationships());
		writeAttributeString("xmlns:m", this.namespaces.getMath());
		writeAttributeString("xmlns:v", "urn:schemas-microsoft-com:vml");

		if (isExtendedFormat()) {
			writeAttributeString("xmlns:wp14", this.namespaces.getWordprocessingDrawing());
		}

		writeAttributeString("xmlns:wp", this.namespaces.getWordprocessingDrawingNs());
		writeAttributeString("xmlns:w10", "urn:schemas-microsoft-com:office:word");
		writeAttributeString("xmlns:w", this.namespaces.getWordprocessingMain());

		if (isExtendedFormat()) {
			writeWord14Namespaces();
		}

		writeAttributeString("xmlns:wne", this.namespaces.getWordml2006());

		if (isExtendedFormat()) {
			writeExtendedNamespaces();
			writeAttributeString("xmlns:wpg", this.namespaces.getWordprocessingGroup());
			writeAttributeString("xmlns:wpi", this.namespaces.getWordprocessingInk());
			writeAttributeString("xmlns:wps", this.namespaces.getWordprocessingShape());
			writeIgnorableAttribute(true);
		}
	}

	/**
	 * The version thresholds here must match those in writeIgnorableAttribute, or Ignorable would
	 * list undeclared prefixes. For example, wordVersion 16 declares only w16cid and w16se, while
	 * 17 or above adds w16, w16cex and w16sdtdh.
	 */
	private void writeExtendedNamespaces() {
		if (this.wordVersion >= 16) {
			writeAttributeString("xmlns:w16cid", this.namespaces.getWordmlCid());
			writeAttributeString("xmlns:w16se", this.namespaces.getWordmlSymex());
		}
		if (this.wordVersion >= 17) {
			writeAttributeString("xmlns:w16", this.namespaces.getWordml2018());
			writeAttributeString("xmlns:w16cex", this.namespaces.getWordml2018Cex());
			writeAttributeString("xmlns:w16sdtdh", this.namespaces.getWordml2020SdtDataHash());
		}
	}

	final void writeFontsPart() {
		writeRootElement("w:fonts");
		writeCommonNamespaces();
	}

	/**
	 * Only the strict flag matters here: strict output uses the strict-format property URIs, and
	 * every other format uses the transitional ones, extension settings aside.
	 */
	final void writeExtendedPropertiesPart() {
		writeRootElement("Properties");
		if (isStrictFormat()) {
			writeAttributeString("xmlns", "http://purl.oclc.org/ooxml/officeDocument/extendedProperties");
			writeAttributeString("xmlns:vt", "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes");
		} else {
			writeAttributeString("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
			writeAttributeString("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		}
	}

	final void writeCustomPropertiesPart() {
		writeRootElement("Properties");
		if (isStrictFormat()) {
			writeAttributeString("xmlns", "http://purl.oclc.org/ooxml/officeDocument/customProperties");
			writeAttributeString("xmlns:vt", "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes");
		} else {
			writeAttributeString("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
			writeAttributeString("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		}
	}

	/**
	 * Declares a wider set than writeCommonNamespaces and adds sl. Ignorable is written without
	 * wp14 because wp14 is never declared on the settings root.
	 */
	final void writeSettingsPart() {
		writeRootElement("w:settings");
		if (isExtendedFormat()) {
			writeMarkupCompatNamespace();
		}

		writeAttributeString("xmlns:o", "urn:schemas-microsoft-com:office:office");
		writeAttributeString("xmlns:r", this.namespaces.getOfficeDocumentRelationships());
		writeAttributeString("xmlns:m", this.namespaces.getMath());
		writeAttributeString("xmlns:v", "urn:schemas-microsoft-com:vml");
		writeAttributeString("xmlns:w10", "urn:schemas-microsoft-com:office:word");
		writeAttributeString("xmlns:w", this.namespaces.getWordprocessingMain());

		if (isExtendedFormat()) {
			writeWord14Namespaces();
			writeExtendedNamespaces();
		}

		writeAttributeString("xmlns:sl", this.namespaces.getSchemaLibrary());

		if (isExtendedFormat()) {
			writeIgnorableAttribute(false);
		}
	}

	final void writeWebSettingsPart() {
		writeRootElement("w:webSettings");

		writeCommonNamespaces();
	}

	final void writeStylesPart() {
		writeRootElement("w:styles");

		writeCommonNamespaces();
	}

	/**
	 * Shared by the fonts, webSettings and styles roots. r and w are always declared, while mc,
	 * w14, w15, the versioned w16 prefixes and the Ignorable list come only in extended formats.
	 */
	private void writeCommonNamespaces() {
		if (isExtendedFormat()) {
			writeMarkupCompatNamespace();
		}

		writeAttributeString("xmlns:r", this.namespaces.getOfficeDocumentRelationships());
		writeAttributeString("xmlns:w", this.namespaces.getWordprocessingMain());

		if (isExtendedFormat()) {
			writeWord14Namespaces();
			writeExtendedNamespaces();

			writeIgnorableAttribute(false);
		}
	}

	private void writeMarkupCompatNamespace() {
		writeAttributeString("xmlns:mc", this.namespaces.getMarkupCompatibility());
	}

	private void writeWord14Namespaces() {
		writeAttributeString("xmlns:w14", this.namespaces.getWordml2010());
		writeAttributeString("xmlns:w15", this.namespaces.getWordml2012());
	}

	private void writeChartNamespaces() {
		writeAttributeString("xmlns:cx", this.namespaces.getChartEx2014());
		writeAttributeString("xmlns:cx1", this.namespaces.getChartEx2015());
		writeAttributeString("xmlns:cx2", this.namespaces.getChartEx2015Oct());
		writeAttributeString("xmlns:cx3", this.namespaces.getChartEx2016May9());
		writeAttributeString("xmlns:cx4", this.namespaces.getChartEx2016May10());
		writeAttributeString("xmlns:cx5", this.namespaces.getChartEx2016May11());
	}

	/**
	 * Builds the prefix list in a fixed order. With withWp14 true and wordVersion 17 it gives "w14
	 * w15 wp14 w16se w16cid w16 w16cex w16sdtdh", and with withWp14 false and wordVersion 15 it
	 * gives "w14 w15". It relies on mc having been declared first.
	 */
	private void writeIgnorableAttribute(boolean withWp14) {
		writeAttributeString("mc:Ignorable", new StringBuilder("w14 w15").append((withWp14 ? " wp14" : ""))
				.append((this.wordVersion >= 16 ? " w16se w16cid" : ""))
				.append((this.wordVersion >= 17 ? " w16 w16cex w16sdtdh" : "")).toString());
	}

	/**
	 * Attributes are passed as name/value pairs. Line style goes through EnumNameMaps, and width
	 * and distance are written as their raw integer values.
	 */
	@Override
	protected final void writeBorderElement(String localName, Border border) {
		writeElementWithAttributes(localName, "w:val", EnumNameMaps.docxBorderStyleName(border.getLineStyle()), "w:sz",
				Integer.valueOf(border.getRawLineWidth()), "w:space", Integer.valueOf(border.getRawDistance()),
				"w:color", border.getColorValue(), "w:themeColor", border.getThemeColorName(), "w:themeShade",
				border.getThemeShade(), "w:themeTint", border.getThemeTint(), "w:shadow", booleanOrNull(border.getShadow()),
				"w:frame", booleanOrNull(border.hasFrame()));
	}

	@Override
	final void writeShading(Shading shading) {
		// A null or inherited shading writes nothing at all, so the element only appears for
		// shading set directly on this object.
		if ((shading == null) || (shading.isInherited())) {
			return;
		}

		writeElementWithAttributes("w:shd", "w:val", ValueConverter.textureToString(shading.getTexture(), true), "w:color",
				shading.getForegroundColorObject(), "w:fill", shading.getBackgroundColorObject(),
				"w:themeColor", shading.getForegroundThemeColorName(), "w:themeShade", shading.getForegroundShadeValue(), "w:themeTint",
				shading.getForegroundTintValue(), "w:themeFill", shading.getBackgroundThemeColorName(), "w:themeFillShade",
				shading.getBackgroundShadeValue(), "w:themeFillTint", shading.getBackgroundTintValue());
	}

	/**
	 * Always writes an explicit value: true gives "1" and false gives "0".
	 */
	@Override
	final void writeOnOffValue(String localName, boolean value) {
		writeStringValue(localName, (value ? "1" : "0"));
	}

	/**
	 * True is written as a bare element, where presence alone means on, and false needs an
	 * explicit "0".
	 */
	@Override
	final void writeBooleanValue(String localName, boolean value) {
		if (value) {
			writeEmptyElement(localName);
		} else {
			writeStringValue(localName, "0");
		}
	}

	@Override
	final void writeBooleanAttribute(String localName, boolean value) {
		writeAttributeString(localName, (value ? "1" : "0"));
	}

	/**
	 * Unlike writeBooleanAttribute, false writes no attribute at all.
	 */
	@Override
	final void writeTrueBooleanAttribute(String localName, boolean value) {
		if (value) {
			writeAttributeString(localName, "1");
		}
	}

	@Override
	final void writeFormattedPart(RevisionProperties part, String localName, int id) {
		writeRevisionStart(localName, id, part.getAuthor(), part.getDateTime());
	}

	@Override
	final void writeRevisionPart(InsertRevision revision, int id) {
		// Type 0 opens w:ins and any other type opens w:del. The element is left open for nested
		// content.
		writeRevisionStart((revision.getType() == 0) ? "w:ins" : "w:del", id, revision.getAuthor(),
				revision.getDateTime());
	}

	@Override
	final void writeCommentPart(MoveRevision elem, int id) {
		// Type 1 opens w:moveTo and every other type, including 2, opens w:moveFrom. The element
		// is left open.
		writeRevisionStart((elem.getType() == 1) ? "w:moveTo" : "w:moveFrom", id, elem.getAuthor(), elem.getDateTime());
	}

	@Override
	final void writeEmptyPart() {
		writeEndElement();
	}

	@Override
	final void writeFieldPart(ListFormat2 elem, int id) {
		String localName;
		if (elem.isEnabled()) {
			localName = "w:ins";
		} else {
			localName = "w:numberingChange";
		}
		// Strict documents cannot hold numberingChange, so it is dropped with a warning.
		if ((("w:numberingChange".equals(localName)) && (this.formatType == 2))) {
			warn(65536,
					StringFormatter.format("The element '{0}' is not supported by Strict Open XML Document format, discarded.",
							new Object[] { "numberingChange" }));
			return;
		}
		writeRevisionStart(localName, id, elem.getAuthor(), elem.getDateTime());
		if (elem.hasCustomLevels()) {
			writeAttributeString("w:original", RtfValueHelper.buildTabStops(elem));
		}
		writeEndElement(localName);
	}

	@Override
	final void writeRevisionDefault(InsertRevision elem, int id) {
		String localName = elem.getType() == 0 ? "w:ins" : "w:del";
		writeRevisionElement(localName, elem, id);
	}

	@Override
	final void writeCommentDefault(MoveRevision elem, int id) {
		// Type 2 produces no output; type 0 gives moveFrom and any other type gives moveTo.
		if (elem.getType() == 2) {
			return;
		}
		String localName = elem.getType() == 0 ? "w:moveFrom" : "w:moveTo";
		writeRevisionElement(localName, elem, id);
	}

	@Override
	final void writeRevisionRange(InsertRevision revision, int id) {
		String localName = (revision.getType() == 0) ? "w:cellIns" : "w:cellDel";
		writeRevisionElement(localName, revision, id);
	}

	@Override
	final void writeRevisionRangeEnd(InsertRevision revision, int id) {
		String localName = (revision.getType() == 0) ? "w:customXmlInsRangeStart" : "w:customXmlDelRangeStart";
		writeRevisionElement(localName, revision, id);
	}

	@Override
	final void writeCommentRange(MoveRevision revision, int id) {
		if (revision.getType() == 2) {
			return;
		}
		String localName = (revision.getType() == 0) ? "w:customXmlMoveFromRangeStart"
				: "w:customXmlMoveToRangeStart";
		writeRevisionElement(localName, revision, id);
	}

	@Override
	final void writeRevisionReference(InsertRevision revision, int id) {
		String localName = (revision.getType() == 0) ? "w:customXmlInsRangeEnd" : "w:customXmlDelRangeEnd";
		writeRevisionStart(localName, id, "", DateValue.EMPTY);
		writeEndElement(localName);
	}

	@Override
	final void writeCommentReference(MoveRevision revision, int id) {
		// Skips type 2 the same way writeCommentRange does.
		if (revision.getType() == 2) {
			return;
		}
		String localName = (revision.getType() == 0) ? "w:customXmlMoveFromRangeEnd" : "w:customXmlMoveToRangeEnd";
		writeRevisionStart(localName, id, "", DateValue.EMPTY);
		writeEndElement(localName);
	}

	final void writePointElement(Size2D pos) {
		writeElementWithAttributes("a:pt", "x", pos.getWidth().getString(), "y", pos.getHeight().getString());
	}

	/**
	 * Empty bounds are skipped unless force is set, in which case the element is written with no
	 * edge attributes. The qualified name is built once as "prefix:localName", so the start and
	 * end tags always match.
	 */
	final void writeRangeElement(BoundingBox bounds, String prefix, String localName, boolean force) {
		if ((bounds.isEmpty()) && (!force)) {
			return;
		}
		String key = StringFormatter.format("{0}:{1}", new Object[] { prefix, localName });
		writeStartElement(key);
		if (!bounds.isEmpty()) {
			// Edges map l, t, r, b to minX, minY, maxX, maxY. Each edge may still be dropped
			// individually by the zero test in writeDoubleAttribute.
			writeDoubleAttribute(prefix, "l", bounds.getMinX());
			writeDoubleAttribute(prefix, "t", bounds.getMinY());
			writeDoubleAttribute(prefix, "r", bounds.getMaxX());

			writeDoubleAttribute(prefix, "b", bounds.getMaxY());
		}
		writeEndElement(key);
	}

	private void writeDoubleAttribute(String prefix, String localName, double value) {
		// Zero values are not written.
		if (NumberUtil.sign(PercentParser.scaleLength(value)) != 0) {
			boolean strict = this.formatType == 2;
			writeAttribute(DrawingNamespaces.qualifyName(prefix, localName),
					PercentParser.formatLength(value, strict));
		}
	}

	final void warn(int warningCode, String message) {
		// Without a callback the warning is silently dropped, and writing continues either way.
		if (this.warningCallback != null) {
			WarningInfo info = new WarningInfo(warningCode, 9, message);
			this.warningCallback.warning(info);
		}
	}

	/**
	 * Writes a self-contained element that has revision attributes and no content.
	 */
	private void writeRevisionElement(String localName, Revision2 revision, int id) {
		writeRevisionStart(localName, id, revision.getAuthor(), revision.getDateTime());
		writeEndElement(localName);
	}

	private void writeRevisionStart(String localName, int id, String author, DateValue date) {
		writeStartElement(localName);
		writeIntAttribute("w:id", id);
		writeAttribute("w:author", author);
		// The date attribute is left out only when the date equals DateValue.EMPTY.
		if (!(DateValue.areEqual(date, DateValue.EMPTY)))
			writeAttribute("w:date", NumberFormatter.formatDateTime(date));
	}

	@Override
	final boolean isInlineContext() {
		return "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml"
				.equals(this.part.getContentType());
	}

	/**
	 * Writes an element named by relationshipType whose only attribute is r:id, so the r prefix
	 * must already be declared on an enclosing element.
	 */
	final void writeRelationship(String relationshipType, String relationshipId) {
		writeStartElement(relationshipType);
		writeAttributeString("r:id", relationshipId);
		writeEndElement();
	}

	/**
	 * Concatenates the hex forms of red, green and blue in that order. Alpha is not part of the
	 * key.
	 */
	static String buildFontKey(ColorValue2 name) {
		return StringFormatter.format("{0}{1}{2}", new Object[] { NumberFormatter.toHex(name.getRed()),
				NumberFormatter.toHex(name.getGreen()), NumberFormatter.toHex(name.getBlue()) });
	}

	final EmbeddedFontPart getPart() {
		return this.part;
	}

	final ArrayList<String> getPendingNames() {
		if (this.pendingNames == null) {
			this.pendingNames = new ArrayList<>();
		}
		return this.pendingNames;
	}

	final String getPartName() {
		return this.partName;
	}

	final void setPartName(String x) {
		this.partName = x;
	}

	final int getFormatType() {
		return this.formatType;
	}

	/**
	 * True for every non-zero formatType, so strict output also gets the extension namespaces.
	 */
	private boolean isExtendedFormat() {
		return this.formatType != 0;
	}

	private boolean isStrictFormat() {
		return this.formatType == 2;
	}

}
