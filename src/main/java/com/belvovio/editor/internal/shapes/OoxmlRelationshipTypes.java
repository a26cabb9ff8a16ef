/*
 * Supplies relationship-type URI strings: each method overrides a getter of
 * OoxmlRelationshipTypes2 and returns a string literal. No state is read or kept, so each call
 * returns the same constant and any two instances are interchangeable. Most values share the
 * strict officeDocument relationships prefix; exactly two come from other namespaces.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Declares no fields or constructor, so instances are made only through the implicit no-argument
 * constructor.
 */
class OoxmlRelationshipTypes extends OoxmlRelationshipTypes2 {
	/**
	 * Callers holding an OoxmlRelationshipTypes2 reference reach these values through dynamic
	 * dispatch; every method stays package-private, so only this package can call it.
	 */
	@Override
	String getOfficeDocumentType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties";
	}

	/**
	 * This value is rooted in the package relationships namespace, not the officeDocument one used
	 * by the neighbouring getters.
	 */
	@Override
	String getCorePropertiesType() {
		return "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
	}

	@Override
	String getExtendedPropertiesType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customProperties";
	}

	@Override
	String getCustomPropertiesType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument";
	}

	@Override
	String getThemeType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings";
	}

	@Override
	String getWorksheetType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/styles";
	}

	@Override
	String getChartType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet";
	}

	@Override
	String getDrawingType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet";
	}

	@Override
	String getImageType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet";
	}

	/**
	 * This value uses a separate 2006 relationships namespace rather than the shared strict
	 * prefix.
	 */
	@Override
	String getCommentsType() {
		return "http://schemas.microsoft.com/office/2006/relationships/xlIntlMacrosheet";
	}

	@Override
	String getHyperlinkType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/xlMacrosheet";
	}

	@Override
	String getPivotTableType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/theme";
	}

	@Override
	String getPivotCacheType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/relationships/themeOverride";
	}

	/**
	 * String literals are interned, so repeated calls to any of these getters return the same
	 * String instance.
	 */
	@Override
	String getTableType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/drawing";
	}

	@Override
	String getDataConnectionType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/printerSettings";
	}

	@Override
	String getExternalLinkType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/table";
	}

	@Override
	String getPrinterSettingsType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/comments";
	}

	@Override
	String getSlideType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLink";
	}

	@Override
	String getNotesSlideType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLinkPath";
	}

	@Override
	String getMasterType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/image";
	}

	@Override
	String getLayoutType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/calcChain";
	}

	@Override
	String getMediaType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink";
	}

	@Override
	String getVideoType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chart";
	}

	@Override
	String getAudioType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject";
	}

	@Override
	String getFontType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/package";
	}

	@Override
	String getVbaProjectType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/connections";
	}

	@Override
	String getCustomXmlType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition";
	}

	@Override
	String getWebSettingsType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheRecords";
	}

	@Override
	String getFootnotesType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable";
	}

	@Override
	String getEndnotesType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/xmlMaps";
	}

	@Override
	String getHeaderType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells";
	}

	@Override
	String getFooterType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable";
	}

	@Override
	String getNumberingType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes";
	}

	@Override
	String getStylesWithEffectsType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/usernames";
	}

	@Override
	String getSettingsType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionHeaders";
	}

	@Override
	String getFontTableType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionLog";
	}

	@Override
	String getGlossaryType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customXml";
	}

	@Override
	String getDocumentTypeKey() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps";
	}
}
