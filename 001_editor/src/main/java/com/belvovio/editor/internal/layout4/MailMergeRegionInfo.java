package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

/**
 * Represents mail merge region.
 */
public class MailMergeRegionInfo {

	/**
	 * Creates a root region without a parent.
	 */
	MailMergeRegionInfo() {
	}

	/**
	 * parentRegion must not be null, because its level is read here. The new region adds itself to
	 * the parent's list. The root keeps level 0, so top-level regions get level 1.
	 */
	MailMergeRegionInfo(FieldMergeField startField, MailMergeRegionInfo parentRegion) {
		m_startField = startField;
		m_name = startField.getFieldNameNoPrefix();
		m_parentRegion = parentRegion;
		m_level = getParentRegion().getLevel() + 1;
		getParentRegion().getRegions().add(this);
	}

	private MailMergeRegionInfo m_parentRegion;
	private ArrayList<MailMergeRegionInfo> m_regions = new ArrayList<MailMergeRegionInfo>();
	private ArrayList<Field> m_fields = new ArrayList<Field>();
	private String m_name;
	private FieldMergeField m_startField;
	private FieldMergeField m_endField;
	private int m_level;

	/**
	 * Gets parent mail merge region.
	 */
	public MailMergeRegionInfo getParentRegion() {
		return m_parentRegion;
	}

	/**
	 * Gets collection of nested mail merge regions.
	 */
	public ArrayList<MailMergeRegionInfo> getRegions() {
		return m_regions;
	}

	/**
	 * Gets collection of fields within the mail merge region.
	 */
	public ArrayList<Field> getFields() {
		return m_fields;
	}

	/**
	 * Gets name of mail merge region.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Gets FieldMergeField object that opens mail merge region.
	 */
	public FieldMergeField getStartField() {
		return m_startField;
	}

	/**
	 * Gets FieldMergeField object that closes mail merge region.
	 */
	public FieldMergeField getEndField() {
		return m_endField;
	}

	public int getLevel() {
		return m_level;
	}

	/**
	 * Closes mail merge region.
	 */
	final void closeRegion(FieldMergeField endField) {
		// Only the root lacks a start field, so an end mark reaching it has no matching start.
		if (getStartField() == null)
			throw new IllegalStateException("Misplaced mail merge region end mark.");
		// Start and end names must match once prefixes are stripped, e.g. start "Orders" with end
		// "Items" is rejected.
		if (!StringUtils.areEqual(getStartField().getFieldNameNoPrefix(), endField.getFieldNameNoPrefix())) {
			throw new IllegalStateException(buildMalformedMessage());
		}
		// A second end mark for an already closed region is rejected rather than replacing the
		// first.
		if (getEndField() != null) {
			throw new IllegalStateException(buildMalformedMessage());
		}

		m_endField = endField;
	}

	/**
	 * Checks that this region, if it has a start field, is closed.
	 */
	final void validateClosed() {
		// The root region is never opened, so it never needs closing.
		if (getStartField() == null)
			return;

		if (getEndField() == null)
			throw new IllegalStateException("Non-closed mail merge region(s).");
	}

	/**
	 * Creates malformed mail merge region message.
	 */
	private String buildMalformedMessage() {
		return StringFormatter.format("Mail merge region '{0}' is badly formed.",
		getStartField().getFieldNameNoPrefix());
	}
}
