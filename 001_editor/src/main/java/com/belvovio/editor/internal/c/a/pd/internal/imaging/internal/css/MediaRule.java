package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.MediaInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.RuleSequence;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ValueList;

/**
 * Represents a single media query rule.
 */
public class MediaRule extends CssRule implements MediaInfo {
	private RuleList rules;
	/**
	 * getBlock, getBlockStyle and getStyle all return this same list.
	 */
	private CssValueList block;

	public MediaRule(CssStyleElement owner, CssNode parent) {
		super(owner, parent, CssRule.TYPE_MEDIA);
		this.rules = new RuleList(owner);
		this.block = new CssValueList();
	}

	/**
	 * Returns the whole media rule block.
	 *
	 * @return The string representation of the whole media rule block.
	 */
	@Override
	public String toCssText() {
		// The nested rules are written through RuleList.toString, joined with ", ", e.g. @media
		// print { r1, r2 } for two rules r1 and r2.
		return StringUtils.format("@media {0} {{ {1} }}", new Object[]{
				this.block.getText(),
				this.getRules()
		});
	}

	@Override
	public void setCssText(String value) {
		throw new NotImplementedException();
	}

	/**
	 * Gets the styles defined in the block of the rule.
	 */
	public ValueList getBlock() {
		return this.block;
	}

	/**
	 * Gets the styles defined in the block of the rule.
	 */
	public CssValueList getBlockStyle() {
		return this.block;
	}

	/**
	 * Gets the rules defined in the block.
	 */
	@Override
	public RuleSequence getRules() {
		return this.rules;
	}

	/**
	 * Always throws, as does writeLong.
	 */
	@Override
	public long readLong(String key, long defaultValue) {
		throw new NotImplementedException();
	}

	@Override
	public void writeLong(long value) {
		throw new NotImplementedException();
	}

	@Override
	public ValueList getStyle() {
		return this.getBlockStyle();
	}
}
