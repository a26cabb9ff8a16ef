package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

/**
 * Normalizes custom XML part Ids on save and redirects structured document tag mappings that still
 * name an Id it replaced.
 */
final class CustomXmlPartSanitizer {
	private SaveContext context;
	private ExtensionList<String> idMap = null;

	private static RegexPattern guidPattern;

	static {
		// Accepts 32 hex digits with optional hyphens after the 8th, 12th, 16th and 20th digit,
		// and an optional opening and closing bracket. The two ends are checked independently of
		// each other.
		guidPattern = new RegexPattern(
				"^[{|(]?[0-9A-F]{8}[-]?([0-9A-F]{4}[-]?){3}[0-9A-F]{12}[)|}]?$", 66);
	}

	CustomXmlPartSanitizer(SaveContext context) {
		this.idMap = new ExtensionList<String>();
		this.context = context;
	}

	/**
	 * Performs collection-level normalization of custom XML part Ids.
	 * <p>
	 * Parts with invalid content are removed when saving to OOXML. Parts whose Id is not in the
	 * GUID format get a new GUID-formatted Id when the compliance allows it; otherwise a warning is reported.
	 */
	final void normalizePartIds(Document document) throws Exception {
		// Parts with invalid content are dropped for OOXML output.
		if (context.saveOptions instanceof OoxmlSaveOptions) {
			removeInvalidParts(document);
		}
		// The rest of the stuff applies to Group A formats only.
		if (!context.isFormatGroupA())
			return;
		// The mapping from an earlier call is cleared, so applyMapping only sees Ids replaced in
		// this pass.
		idMap.clear();

		ArrayList<CustomXmlPart> partsToFix = collectPartsToFix(document);
		for (CustomXmlPart part : partsToFix) {
			// Compliance 0 keeps the Id and only warns; any other value replaces it.
			if (getCompliance() != 0) {
				String oldId = part.getId();
				// Uppercased to fit the A-F digit range in guidPattern.
				part.setId(Guid2.newGuid().format("B").toUpperCase());
				// The old Id is recorded so applyMapping can redirect mappings that still refer to
				// it.
				idMap.add(oldId, part.getId());
				warn(65536, 17,
						StringFormatter.format(
								"The Id property of a custom XML part has been changed from '{0}' to '{1}' to comply with "
										+ "OOXML specification requirements.",
								oldId, part.getId()));
			} else {
				warn(268435456, 17,
						StringFormatter.format("The Id property of a custom XML part has a non-GUID value: '{0}'. "
								+ "The latest versions of Microsoft Word may fail on opening this document.", part.getId()));
			}
		}
	}

	/**
	 * Updates references to Custom XML part Ids in the specified
	 * StructuredDocumentTag.
	 */
	final void applyMapping(StructuredDocumentTag tag, CustomXmlPartCache cache) throws Exception
	{
		if (!context.isFormatGroupA())
			return;

		XmlMapping xmlMapping = tag.getXmlMapping();
		if (xmlMapping.isEmpty())
			return;

		if (xmlMapping.getCustomXmlPart() == null) {
			// A mapping with no resolved part may still name a replaced Id.
			if (idMap.containsKey(xmlMapping.getStoreItemId()))
				xmlMapping.setStoreItemId(idMap.get(xmlMapping.getStoreItemId()));
		} else if (tag.isDate()) {
			// Date tags write their formatted value into the mapped part, and the cached entry for
			// that store item is removed.
			xmlMapping.setValue(tag.getDateValue().format(tag.getDateDisplayFormat()));
			cache.remove(xmlMapping.getStoreItemId());
		}
	}

	private void removeInvalidParts(Document document) throws Exception {
		// Walks backwards so removeAt does not shift indexes not yet visited.
		for (int i = document.getCustomXmlParts().getCount() - 1; i >= 0; i--) {
			CustomXmlPart part = document.getCustomXmlParts().get(i);
			if (!part.isWellFormed()) {
				document.getCustomXmlParts().removeAt(i);
				warn(255, 17,
						StringFormatter.format("Custom XML part with id={0} has invalid content and was removed.",
								part.getId()));
			}
		}
	}

	private static ArrayList<CustomXmlPart> collectPartsToFix(Document document) {

		ArrayList<CustomXmlPart> partsToFix = new ArrayList<CustomXmlPart>();
		for (CustomXmlPart part : document.getCustomXmlParts()) {
			// Parts with no Id text are left unchanged.
			if (!StringUtils.hasText(part.getId()))
				continue;
			// Parts with invalid GUIDs will be sanitized.
			String partId = part.getId();
			if (!guidPattern.isMatch(partId)) {
				ListUtil.add(partsToFix, part);
			}
		}
		return partsToFix;
	}

	private void warn(int source, int type, String description) {
		if (this.context.document.getWarningCallback() != null) {
			// Every warning is reported with type 17, whatever type is passed in.
			this.context.document.getWarningCallback()
					.warning(new WarningInfo(source, 17, description));
		}
	}

	private int getCompliance() {
		return ComplianceSettings.resolveCompliance(this.context.document.getComplianceInfo(),
				MapUtil.safeCast(this.context.saveOptions, OoxmlSaveOptions.class));
	}

}
