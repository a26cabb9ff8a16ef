/*
 * Classifies a font-size CSS value into one of three forms and keeps the parsed result for that
 * form. Marker values are looked up in the sizeKeywords table and routed to an EmSize or a
 * PercentSize handler; any other value is parsed as a length. sizeKind records which branch ran,
 * and the three is* methods test it.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.kinds.EmSize;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.kinds.PercentSize;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class FontSizeValue extends StyleValue {
	private PercentSize percentSize = new PercentSize();
	private EmSize emSize = new EmSize();
	private Length2 absoluteSize;
	private int sizeKind;

	private FontSizeValue(CssValue value) {
		super(value);
		// The keyword's table index picks the branch. Indices 0 and 1 (larger, smaller) go to the
		// EmSize handler with kind RELATIVE, and indices 2 through 9 (xx-small to xxx-large) go to
		// the PercentSize handler with kind ABSOLUTE. For example, medium has index 5 and ends as
		// ABSOLUTE.
		if (isMarker()) {
			switch (sizeKeywords.indexOf(value.format())) {
			case 0:
			case 1:
				emSize = HandlerRegistry.getValueHandler(EmSize.class)
						.parse(getText());
				sizeKind = SizeKind.RELATIVE;
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				percentSize = HandlerRegistry.getValueHandler(PercentSize.class)
						.parse(getText());
				sizeKind = SizeKind.ABSOLUTE;
				break;
			// A keyword outside the table keeps the default EmSize and PercentSize and leaves
			// sizeKind at its initial 0, the same number as ABSOLUTE.
			default:
				break;
			}
		} else {
			absoluteSize = LengthValue.parse((BaseValue) value);
			sizeKind = SizeKind.VALUE;
		}
	}

	public static FontSizeValue of(CssValue value) {
		return new FontSizeValue(value);
	}

	public Length2 getAbsolute() {
		return absoluteSize;
	}

	public EmSize getEmSize() {
		return emSize;
	}

	public PercentSize getPercentSize() {
		return percentSize;
	}

	public boolean isPercent() {
		return sizeKind == SizeKind.ABSOLUTE;
	}

	public boolean isEm() {
		return sizeKind == SizeKind.RELATIVE;
	}

	public boolean isAbsolute() {
		return sizeKind == SizeKind.VALUE;
	}

	private final static KeywordTable sizeKeywords = new KeywordTable("larger", "smaller", "xx-small", "x-small",
			"small", "medium", "large", "x-large", "xx-large", "xxx-large");

	private static final class SizeKind extends Enum {
		public static final int ABSOLUTE = 0;
		public static final int RELATIVE = 1;
		public static final int VALUE = 2;

		static {
			register(new SizeKindRegistry());
		}

		private static final class SizeKindRegistry extends SimpleEnum {
			SizeKindRegistry() {
				super(SizeKind.class, Integer.class);
				addConstant("Absolute", 0x0L);
				addConstant("Relative", 0x1L);
				addConstant("Value", 0x2L);
			}
		}
	}
}
