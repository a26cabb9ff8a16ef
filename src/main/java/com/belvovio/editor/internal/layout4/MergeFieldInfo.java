/*
 * Mutable holder for one merge field's prefix, name and merge index and its image width and height
 * dimensions, with plain getters and setters and no validation, so unset fields stay at Java's
 * null or zero.
 */
package com.belvovio.editor.internal.layout4;

final class MergeFieldInfo {
	private String fieldPrefix;

	final String getPrefix() {
		return fieldPrefix;
	}

	final void setPrefix(String value) {
		fieldPrefix = value;
	}

	private String fieldName;

	final String getFieldName() {
		return fieldName;
	}

	final void setFieldName(String value) {
		fieldName = value;
	}

	private int mergeIndex;

	final int getMergeIndex() {
		return mergeIndex;
	}

	final void setMergeIndex(int value) {
		mergeIndex = value;
	}

	private MergeFieldImageDimension imageWidth;

	final MergeFieldImageDimension getImageWidth() {
		return imageWidth;
	}

	final void setImageWidth(MergeFieldImageDimension value) {
		imageWidth = value;
	}

	private MergeFieldImageDimension imageHeight;

	final MergeFieldImageDimension getImageHeight() {
		return imageHeight;
	}

	final void setImageHeight(MergeFieldImageDimension value) {
		imageHeight = value;
	}
}
