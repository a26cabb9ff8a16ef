/*
 * Represents a CSS box-shadow declaration as a mode byte plus, in list mode only, a sequence of
 * shadow values. Mode 0 is none, 1 is a shadow list, and 2 to 4 are the inherit, initial and unset
 * keywords, which are shared through the static constants. getValue turns the mode into CSS text,
 * and both serializing methods pass that text with the fixed property name to HtmlCssSerializer.
 * Equality compares modes first and compares shadows element by element only in list mode.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class BoxShadow implements CssDeclaration, IEquatable<BoxShadow> {
	@Public
	public static final String Name = "box-shadow";

	/**
	 * Selects which branch getValue and valuesEqual take; only the constructors assign it, so an
	 * instance keeps its mode for life.
	 */
	private byte mode;// readonly
	/**
	 * Set only by the public constructors (mode 1); it stays null for the keyword constants, whose
	 * branches never touch it.
	 */
	private ItemSequence<com.belvovio.editor.htmlcss.css.datatypes.BoxShadow> shadows;

	private BoxShadow(byte mode) {
		this.mode = mode;
	}

	public BoxShadow(com.belvovio.editor.htmlcss.css.datatypes.BoxShadow shadow) {
		this.mode = 1;
		this.shadows = new ItemSequence<com.belvovio.editor.htmlcss.css.datatypes.BoxShadow>(shadow);
	}

	public BoxShadow(IGenericList<com.belvovio.editor.htmlcss.css.datatypes.BoxShadow> list) {
		this.mode = 1;
		this.shadows = new ItemSequence<com.belvovio.editor.htmlcss.css.datatypes.BoxShadow>(list);
	}

	@Override
	public final String getName() {
		return "box-shadow";
	}

	@Override
	public final boolean isImportant() {
		return false;
	}

	@Override
	public final String getValue() {
		switch (mode) {
			case 0:
				return "none";
			case 1:
				// The builder comes from a pool, and returnAndGetString both hands it back and
				// yields the text, so every exit of this branch must pass through that call.
				msStringBuilder sb = StringBuilderPool.borrow();
				sb.append(this.shadows.getFirst().serializeDefault());
				for (int i = 1; i < this.shadows.getCount(); i++) {
					sb.append(", ");
					// Each later shadow is preceded by ", ", so shadows A and B give "A, B"; later
					// items are copied before they are serialized.
					sb.append(this.shadows.get_Item(i).copy().serializeDefault());
				}
				return StringBuilderPool.returnAndGetString(sb);
			case 2:
				return "inherit";
			case 3:
				return "initial";
			case 4:
				return "unset";
			default:
				throw new InvalidOperationException(
						StringExtensions.format("Unexpected value '{0}' has occurred", new Object[] { mode }));
		}

	}

	@Override
	public final String setParent(SerializationOptions options) {
		return HtmlCssSerializer.serializeDeclaration("box-shadow", this.getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration("box-shadow", this.getValue(), options, writer);
	}

	public static final BoxShadow NONE = new BoxShadow((byte) 0);

	public static final BoxShadow INHERIT = new BoxShadow((byte) 2);

	public static final BoxShadow INITIAL = new BoxShadow((byte) 3);

	public static final BoxShadow UNSET = new BoxShadow((byte) 4);

	/**
	 * Two instances match when they are the same reference, or when both are non-null with equal
	 * modes; for list mode the counts must also match, and so must each pair of shadows in order.
	 */
	private static boolean valuesEqual(BoxShadow left, BoxShadow right) {
		if (ObjectExtensions.referenceEquals(left, right)) {
			return true;
		} else if (!ObjectExtensions.referenceEquals((Object) null, right) && !ObjectExtensions.referenceEquals(left, null)) {
			if ((left.mode & 255) != (right.mode & 255)) {
				return false;
			} else if ((left.mode & 255) != 0 && (left.mode & 255) != 2 && (left.mode & 255) != 3
					&& (left.mode & 255) != 4) {
				if ((left.mode & 255) == 1) {
					if (left.shadows.getCount() != right.shadows.getCount()) {
						return false;
					} else {
						// Returns false at the first index where the copied pair reports
						// isNotEqualTo; lists of the same length with all pairs equal return true.
						for (int i = 0; i < left.shadows.getCount(); ++i) {
							if (com.belvovio.editor.htmlcss.css.datatypes.BoxShadow.isNotEqualTo(left.shadows.get_Item(i).copy(),
									right.shadows.get_Item(i).copy())) {
								return false;
							}
						}
						return true;
					}
				} else {
					throw new InvalidOperationException(
							StringExtensions.format("Unexpected value '{0}' has occurred", new Object[] { left.mode }));
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectExtensions.referenceEquals((Object) null, other)) {
			return false;
		} else {
			// Operators.as converts other to BoxShadow; valuesEqual returns false when that result
			// is null, because this is never null.
			return valuesEqual(this, Operators.as(other, BoxShadow.class));
		}
	}

}
