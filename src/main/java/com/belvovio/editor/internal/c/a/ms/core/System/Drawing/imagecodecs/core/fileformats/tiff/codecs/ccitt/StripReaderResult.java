/*
 * A mutable value holder returned by StripReader.findEntity, carrying the loader result code, its
 * error message and the decoded bits. Copies are made field by field, and equality and hashing
 * compare all three fields.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class StripReaderResult extends Struct<StripReaderResult> {
	public int Result;
	public String ErrorMessage;
	public int StripEntity;

	@Override
	public void CloneTo(final StripReaderResult context) {
		context.Result = this.Result;
		context.ErrorMessage = this.ErrorMessage;
		context.StripEntity = this.StripEntity;

	}

	@Override
	public StripReaderResult Clone() {
		final StripReaderResult varCopy = new StripReaderResult();

		this.CloneTo(varCopy);

		return varCopy;
	}

	@Override
	public Object clone() {
		return Clone();
	}

	/**
	 * Error messages are compared through ObjectExtensions.equals rather than by reference.
	 */
	private boolean EqualsByValue(final StripReaderResult obj) {
		return obj.Result == this.Result && ObjectExtensions.equals(obj.ErrorMessage, this.ErrorMessage)
				&& obj.StripEntity == this.StripEntity;
	}

	@Override
	public boolean equals(final Object obj) {
		assert obj != null;
		if (ObjectExtensions.referenceEquals(null, obj)) {
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj)) {
			return true;
		}

		if (!(obj instanceof StripReaderResult)) {
			return false;
		}

		return EqualsByValue((StripReaderResult) obj);
	}

	/**
	 * Delegates to the instance method, so obj must not be null.
	 */
	public static boolean equals(final StripReaderResult obj, final StripReaderResult obj2) {
		return obj.equals(obj2);
	}

	/**
	 * Combines the three fields in declaration order with the multiplier 31; a null message
	 * contributes 0.
	 */
	@Override
	public int hashCode() {
		int hashCode = 0;

		hashCode = 31 * hashCode + this.Result;

		hashCode = 31 * hashCode + (ErrorMessage != null ? this.ErrorMessage.hashCode() : 0);

		hashCode = 31 * hashCode + this.StripEntity;

		return hashCode;
	}
}
