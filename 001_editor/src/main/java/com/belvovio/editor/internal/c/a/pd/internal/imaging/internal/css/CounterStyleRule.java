package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CounterStyleInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CounterStyleRule extends CssRuleNode implements CounterStyleInfo {
	private String name, type, prefix, suffix, fallback;
	private final ObjectList<String> glyphs;

	public CounterStyleRule(CssStyleElement owner, CssNode parent) {
		super(owner, parent, CssRule.TYPE_COUNTER_STYLE);
		this.glyphs = new ObjectList<String>();
	}

	@Override
	public String toCssText() {
		TextBuilder2 sb = new TextBuilder2();
		// The doubled brace stands for a literal opening brace, matched by the plain closing brace
		// appended at the end.
		sb.append("{0} {1} {{", new Object[]{"@counter-style", name});
		// Null or empty parts are left out entirely; the name is always written.
		if (!StringUtils.isNullOrEmpty(this.type))
			sb.append(" type: {0};", new Object[]{this.type});
		if (!this.glyphs.isEmpty())
			sb.append(" glyphs: {0};", new Object[]{this.getGlyphs()});

		if (!StringUtils.isNullOrEmpty(this.prefix))
			sb.append(" prefix: {0};", new Object[]{this.prefix});

		if (!StringUtils.isNullOrEmpty(this.suffix))
			sb.append(" suffix: {0};", new Object[]{this.suffix});

		if (!StringUtils.isNullOrEmpty(this.fallback))
			sb.append(" fallback: {0};", new Object[]{this.fallback});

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

	/**
	 * Each glyph is single-quoted and separated by one space, e.g. glyphs a and b give 'a' 'b'; an
	 * empty list gives an empty string.
	 */
	@Override
	public String getGlyphs() {
		if (this.glyphs.isEmpty())
			return StringUtils.EMPTY;

		TextBuilder2 sb = new TextBuilder2();
		Iterator2<String> iterator = this.glyphs.iterator();
		if (iterator.hasNext())
			sb.append("'{0}'", new Object[]{iterator.next()});

		for (; iterator.hasNext(); )
			sb.append(" '{0}'", new Object[]{iterator.next()});

		return sb.toString();
	}

	/**
	 * Returns the live list, so anything added here shows up in getGlyphs and toCssText.
	 */
	public ObjectList<String> getGlyphList() {
		return this.glyphs;
	}
}
