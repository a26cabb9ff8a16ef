/*
 * Groups optional font, alignment and border parts and an entry list for one target object. The
 * border and alignment parts are created the first time they are read. getFontFormat may return
 * null, and obtainFontFormat creates the font part on demand. copyFrom and isEquivalentTo treat
 * each part by presence: a missing part stays missing, and a present part is copied or compared.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class FormatSettings3 {
	String name;
	private Object target;
	private TextFormatState borderFormat;
	private AlignmentFormat alignmentFormat;
	ArrayList entries;
	private FontFormat fontFormat;

	FormatSettings3(Object target) {
		this.target = target;
	}

	TextFormatState getBorderFormat() {
		if (this.borderFormat == null) {
			this.borderFormat = new TextFormatState();
		}
		return this.borderFormat;
	}

	AlignmentFormat getAlignmentFormat() {
		if (this.alignmentFormat == null) {
			this.alignmentFormat = new AlignmentFormat();
		}
		return this.alignmentFormat;
	}

	FontFormat getFontFormat() {
		return this.fontFormat;
	}

	FontFormat obtainFontFormat() {
		if (this.fontFormat == null) {
			this.fontFormat = new FontFormat();
		}
		return this.fontFormat;
	}

	void copyFrom(FormatSettings3 other) {
		this.name = other.name;
		// Parts are copied only when the copied name is null. If a name is set, only the name is
		// taken and this object's existing parts stay as they are.
		if (this.name == null) {
			if (other.fontFormat != null) {
				// A new FontFormat is assigned first, so obtainFontFormat returns that instance
				// and copies into it rather than into the other object's part.
				this.fontFormat = new FontFormat();
				this.obtainFontFormat().copyFrom(other.fontFormat);
			}

			if (other.alignmentFormat != null) {
				this.alignmentFormat = new AlignmentFormat();
				this.alignmentFormat.copyFrom(other.alignmentFormat);
			}

			if (other.borderFormat != null) {
				this.borderFormat = new TextFormatState();
				this.borderFormat.copyFrom(other.borderFormat);
			}

			if (other.entries != null) {
				this.entries = new ArrayList();
				// The result is a new list that holds the same element references as the other
				// list.
				ListUtil.addRange(this.entries, other.entries);
			}

		}
	}

	boolean isEquivalentTo(FormatSettings3 other) {
		// Each part must be missing on both sides, or present on both and sameAs. A part present
		// on only one side fails.
		if (this.fontFormat != null || other.fontFormat != null) {
			if (this.fontFormat == null || other.fontFormat == null) {
				return false;
			}

			if (!this.fontFormat.sameAs(other.fontFormat)) {
				return false;
			}
		}

		if (this.alignmentFormat != null || other.alignmentFormat != null) {
			if (this.alignmentFormat == null || other.alignmentFormat == null) {
				return false;
			}

			if (!this.alignmentFormat.sameAs(other.alignmentFormat)) {
				return false;
			}
		}

		if (this.borderFormat != null || other.borderFormat != null) {
			if (this.borderFormat == null || other.borderFormat == null) {
				return false;
			}

			if (!this.borderFormat.sameAs(other.borderFormat)) {
				return false;
			}
		}

		if (this.entries != null || other.entries != null) {
			if (this.entries == null || other.entries == null) {
				return false;
			}

			// Entry lists are compared by size only, so two lists of three different entries count
			// as equal. The name is not compared.
			if (this.entries.size() != other.entries.size()) {
				return false;
			}
		}

		return true;
	}
}
