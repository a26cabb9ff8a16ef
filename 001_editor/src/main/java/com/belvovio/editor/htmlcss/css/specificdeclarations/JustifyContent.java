/*
 * Represents the CSS justify-content declaration as a value-like struct whose single mode byte
 * encodes every variant. Modes 0 to 3 are the keywords normal, inherit, initial and unset. Any
 * other mode is a packed value whose low three bits act as a tag: tag 4 marks a
 * content-distribution keyword and tag 5 marks an optional overflow prefix with a content
 * position. ofOverflowAndPosition packs the tag-5 form, and getValue unpacks the mode into CSS
 * text. Equality and hashing use the mode alone, and copying duplicates it.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.indexes.AltByteIndexes3;
import com.belvovio.editor.htmlcss.css.datatypes.indexes.ByteIndexes7;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class JustifyContent extends Struct implements CssDeclaration {

	@Public
	public static final String Name = "justify-content";

	/**
	 * Packed layout: bits 0 to 2 hold the tag, bits 3 to 5 the content position or distribution
	 * index, and bits 6 to 7 the overflow position.
	 */
	private byte mode;

	public static final JustifyContent NORMAL = new JustifyContent((byte) 0);

	public static final JustifyContent INHERIT = new JustifyContent((byte) 1);

	public static final JustifyContent INITIAL = new JustifyContent((byte) 2);

	public static final JustifyContent UNSET = new JustifyContent((byte) 3);

	private JustifyContent(byte mode) {
		this.mode = mode;
	}

	@Override
	public final String getName() {
		return "justify-content";
	}

	@Override
	public final boolean isImportant() {
		return false;
	}

	private boolean isContentDistribution() {
		// The 4 in the low bits is a tag, not an index; a mode of 12 (binary 1100) reads as
		// distribution index 1.
		return (this.mode & 255 & 7) == 4;
	}

	private boolean isContentPosition() {
		return (this.mode & 255 & 7) == 5;
	}

	@Override
	public final String getValue() {
		switch (mode) {
			case 0:
				return "normal";
			case 1:
				return "inherit";
			case 2:
				return "initial";
			case 3:
				return "unset";
			default:
				if (this.isContentDistribution()) {
					// For tag 4 the bits above the tag select the keyword, so a mode of 12 shifted
					// right by 3 gives 1, which is "space-around".
					switch ((byte) ((this.mode & 255) >> 3)) {
						case 0:
							return "space-between";
						case 1:
							return "space-around";
						case 2:
							return "space-evenly";
						case 3:
							return "stretch";
						default:
							throw new InvalidOperationException(
									StringExtensions.format("Internal error - Cannot properly convert number '{0}' to the valid value of ContentDistribution enum", new Object[] { ByteExtensions.toString((byte) ((this.mode & 255) >> 3)) }));
					}
				} else if (this.isContentPosition()) {
					// bits 6-7: overflow position, bits 3-5: content position
					byte overflow = (byte) ((this.mode & 255) >> 6);
					// Masking with 56 keeps only bits 3 to 5, so the overflow bits above cannot
					// leak into the position index.
					byte position = (byte) ((this.mode & 255 & 56) >> 3);
					String prefix;
					switch (overflow) {
						case 0:
							prefix = StringExtensions.Empty;
							break;
						case 1:
							prefix = "safe ";
							break;
						case 2:
							prefix = "unsafe ";
							break;
						default:
							throw new InvalidOperationException(
									StringExtensions.format("Internal error - Cannot properly convert number '{0}' to the valid value of OverflowPosition enum", new Object[] { ByteExtensions.toString(overflow) }));
					}

					// The prefix from the overflow switch is joined to the position keyword; an
					// overflow of 0 adds nothing, giving plain "center" and so on.
					switch (position) {
						case 0:
							return StringExtensions.plusEqOperator(prefix, "center");
						case 1:
							return StringExtensions.plusEqOperator(prefix, "start");
						case 2:
							return StringExtensions.plusEqOperator(prefix, "end");
						case 3:
							return StringExtensions.plusEqOperator(prefix, "flex-start");
						case 4:
							return StringExtensions.plusEqOperator(prefix, "flex-end");
						case 5:
							return StringExtensions.plusEqOperator(prefix, "left");
						case 6:
							return StringExtensions.plusEqOperator(prefix, "right");
						default:
							throw new InvalidOperationException(
									StringExtensions.format("Internal error - Cannot properly convert number '{0}' to the valid value of ContentPosition enum", new Object[] { ByteExtensions.toString(position) }));
					}
				} else {
					throw new InvalidOperationException(
							StringExtensions.format("Unexpected value '{0}' has occurred", new Object[] { this.mode }));
				}
		}
	}

	@Override
	public final String setParent(SerializationOptions options) {
		return HtmlCssSerializer.serializeDeclaration("justify-content", this.getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration("justify-content", this.getValue(), options, writer);
	}

	private static boolean valuesEqual(JustifyContent first, Object right) {
		// Matches only a non-null JustifyContent whose mode byte is the same, which agrees with
		// hashCode using the mode alone.
		return !ObjectExtensions.referenceEquals((Object) null, right) && Operators.is(right, JustifyContent.class) ? first.mode == ((JustifyContent) Operators.unboxing(right, JustifyContent.class)).mode : false;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares through a duplicate of this, so the check reads a copy of the mode rather than
		// this instance.
		return valuesEqual(this.duplicate(), obj);
	}

	@Override
	public int hashCode() {
		return ByteExtensions.getHashCode(this.mode);
	}

	/**
	 * Both codes must appear in their index tables, which keeps them within the bit fields they
	 * are shifted into.
	 */
	public static JustifyContent ofOverflowAndPosition(byte overflowPosition, byte contentPosition) {

		if (!org.apache.commons.lang3.ArrayUtils.contains(AltByteIndexes3.getIndexes(), overflowPosition)) {
			throw new InvalidEnumArgumentException("overflowPosition", overflowPosition & 0xff, ObjectExtensions.getType(AltByteIndexes3.class));
		}
		if (!org.apache.commons.lang3.ArrayUtils.contains(ByteIndexes7.getIndexes(), contentPosition)) {
			throw new InvalidEnumArgumentException("contentPosition", contentPosition & 0xff, ObjectExtensions.getType(ByteIndexes7.class));
		}
		// Example: overflow 1 and position 2 give (1<<6)|(2<<3)|5 = 64+16+5 = 85, and getValue
		// decodes 85 to "safe end".
		return new JustifyContent((byte) ((overflowPosition & 0xff) << 6 | (contentPosition & 0xff) << 3 | 5));
	}

	public void copyTo(JustifyContent value) {
		value.mode = this.mode;
	}

	/**
	 * Builds a new instance and copies the mode into it; the clone methods use it to give
	 * struct-style value copies.
	 */
	public JustifyContent duplicate() {
		JustifyContent retval = new JustifyContent();
		this.copyTo(retval);
		return retval;
	}

	/**
	 * The public no-argument instance has mode 0, so it behaves and compares like NORMAL.
	 */
	public JustifyContent() {
		this.mode = 0;
	}

	@Override
	public Object clone() {
		return this.duplicate();
	}

	@Override
	public Object Clone() {
		return this.duplicate();
	}

	@Override
	public void CloneTo(Object dest) {
		this.copyTo((JustifyContent) dest);
	}
}
