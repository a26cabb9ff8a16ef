/*
 * Keeps the descriptors of one @counter-style rule (a name, type, prefix, suffix and fallback as
 * strings, plus an ordered list of glyph strings) and writes them back out as CSS text. The
 * setters and the live list from getGlyphList fill the state that toCssText and getGlyphs read, so
 * each edit appears in the next serialization. The nested CounterSystem enumeration assigns fixed
 * integer codes to seven counter systems.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CounterStyleInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CounterStyleRule extends CssRule implements CounterStyleInfo {
	private String name, type, prefix, suffix, fallback;
	/**
	 * Created once in the constructor and never replaced, so it is never null; insertion order is
	 * the order in which glyphs are written.
	 */
	private final ObjectList<String> glyphs;

	public CounterStyleRule(CssStyleElement owner, CssNode parent) {
		super(owner, parent, CssRule.TYPE_COUNTER_STYLE);
		this.glyphs = new ObjectList<String>();
	}

	@Override
	public String toCssText() {
		TextBuilder2 sb = new TextBuilder2();
		// The name is written unconditionally, while each later descriptor is emitted only when it
		// has content, in the fixed order type, glyphs, prefix, suffix, fallback.
		sb.appendFormat("{0} {1} {{", new Object[]{"@counter-style", name});
		if (!StringUtils.isNullOrEmpty(this.type))
			sb.appendFormat(" type: {0};", new Object[]{this.type});
		// An empty list is the only case in which getGlyphs returns an empty string, so testing
		// the list here keeps the glyphs descriptor out exactly when there would be nothing to
		// print.
		if (!this.glyphs.isEmpty())
			sb.appendFormat(" glyphs: {0};", new Object[]{this.getGlyphs()});

		if (!StringUtils.isNullOrEmpty(this.prefix))
			sb.appendFormat(" prefix: {0};", new Object[]{this.prefix});

		if (!StringUtils.isNullOrEmpty(this.suffix))
			sb.appendFormat(" suffix: {0};", new Object[]{this.suffix});

		if (!StringUtils.isNullOrEmpty(this.fallback))
			sb.appendFormat(" fallback: {0};", new Object[]{this.fallback});

		// The closing brace is appended on its own, so a rule with only a name still ends with it.
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void setCssText(String value) {
		throw new NotImplementedException();
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	@Override
	public String getType() {
		return this.type;
	}

	public void setType(String value) {
		this.type = value;
	}

	@Override
	public String getPrefix() {
		return this.prefix;
	}

	public void setPrefix(String value) {
		this.prefix = value;
	}

	@Override
	public String getSuffix() {
		return this.suffix;
	}

	public void setSuffix(String value) {
		this.suffix = value;
	}

	@Override
	public String getFallback() {
		return this.fallback;
	}

	public void setFallback(String value) {
		this.fallback = value;
	}

	@Override
	public String getGlyphs() {
		if (this.glyphs.isEmpty())
			return StringUtils.EMPTY;

		TextBuilder2 sb = new TextBuilder2();
		Iterator2<String> iterator = this.glyphs.iterator();
		// The first glyph is written without a leading space and each later one with a single
		// space before it, every glyph wrapped in single quotes; for glyphs a, b, c the result is
		// 'a' 'b' 'c'.
		if (iterator.hasNext())
			sb.appendFormat("'{0}'", new Object[]{iterator.next()});

		for (; iterator.hasNext(); )
			sb.appendFormat(" '{0}'", new Object[]{iterator.next()});

		return sb.toString();
	}

	/**
	 * Returns the backing list itself, not a copy, so glyphs added here show up in getGlyphs and
	 * toCssText.
	 */
	public ObjectList<String> getGlyphList() {
		return this.glyphs;
	}

	/**
	 * The value of the rule's system descriptor, under the codes CounterSystemConverter formats.
	 */
	public static final class CounterSystem extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<CounterSystem> {
		public static final int REPEATING_CODE = 0;
		public static final CounterSystem REPEATING = new CounterSystem(REPEATING_CODE);
		public static final int NUMERIC_CODE = 1;
		public static final CounterSystem NUMERIC = new CounterSystem(NUMERIC_CODE);
		public static final int ALPHABETIC_CODE = 2;
		public static final CounterSystem ALPHABETIC = new CounterSystem(ALPHABETIC_CODE);
		public static final int SYMBOLIC_CODE = 3;
		public static final CounterSystem SYMBOLIC = new CounterSystem(SYMBOLIC_CODE);
		public static final int ADDITIVE_CODE = 4;
		public static final CounterSystem ADDITIVE = new CounterSystem(ADDITIVE_CODE);
		public static final int NON_REPEATING_CODE = 5;
		public static final CounterSystem NON_REPEATING = new CounterSystem(NON_REPEATING_CODE);
		public static final int OVERRIDE_CODE = 6;
		public static final CounterSystem OVERRIDE = new CounterSystem(OVERRIDE_CODE);

		static {
			// Static initializers run in text order, so this runs only after all seven constants
			// above have been built.
			register(CounterSystem.class);
		}

		public CounterSystem() {
			super();
		}

		protected CounterSystem(int value) {
			super(value);
		}

		/**
		 * Returns the integer held by the base class, which for each constant above equals its
		 * matching _CODE field.
		 */
		public int getCode() {
			return getValue();
		}
	}
}
