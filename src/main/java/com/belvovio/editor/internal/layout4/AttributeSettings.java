/*
 * Holds four string settings with plain getters and setters; the two flags are kept as text,
 * defaulting to "true" and "false", while tag and reference start as null.
 */
package com.belvovio.editor.internal.layout4;

final class AttributeSettings {
	private String enabledFlag = "true";
	private String tag;
	private String reference;
	private String secondaryFlag = "false";

	final String getEnabledFlag() {
		return enabledFlag;
	}
	final void setEnabledFlag(String value) {
		enabledFlag = value;
	}

	
	final String getTag() {
		return tag;
	}
	final void setTag(String value) {
		tag = value;
	}

	
	final String getReference() {
		return reference;
	}
	final void setReference(String value) {
		reference = value;
	}

	
	final String getSecondaryFlag() {
		return secondaryFlag;
	}
	final void setSecondaryFlag(String value) {
		secondaryFlag = value;
	}

}
