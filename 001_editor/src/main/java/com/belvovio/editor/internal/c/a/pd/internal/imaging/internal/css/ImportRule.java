package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ImportInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ValueList;

/**
 * Represents a single @import CSS rule.
 */
public class ImportRule extends CssRule implements ImportInfo {
	/**
	 * Null until setUrl is called.
	 */
	private String url;
	private CssRuleContainer parentSheet;
	/**
	 * Created once; getPropertyList, getProperties and getStyles all return this same list.
	 */
	private CssValueList properties;

	public ImportRule(CssStyleElement owner, CssNode parent) {
		super(owner, parent, CssRule.TYPE_IMPORT);
		this.properties = new CssValueList();
	}

	/**
	 * Gets the text of the rule.
	 *
	 * @return The @import rule referencing the target URL.
	 */
	@Override
	public String toCssText() {
		// The URL goes inside url() as stored, with no quotes or escaping; the properties are not
		// part of the text.
		return StringUtils.format("@import url({0});", new Object[]{
				this.url
		});
	}

	@Override
	public void setCssText(String value) {
		// Always throws; the rule can only be built through its setters.
		throw new NotImplementedException();
	}

	/**
	 * Gets the target URL.
	 */
	@Override
	public String getUrl() {
		return this.url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	/**
	 * Gets the properties to be applied, if the rule defines any.
	 */
	public ValueList getPropertyList() {
		return this.properties;
	}

	/**
	 * Gets the properties to be applied, if the rule defines any.
	 */
	public CssValueList getProperties() {
		return this.properties;
	}

	/**
	 * Gets the style sheet in which the rule is used.
	 */
	@Override
	public CssRuleContainer getParentSheet() {
		return this.parentSheet;
	}

	public void setParentSheet(CssRuleContainer value) {
		this.parentSheet = value;
	}

	@Override
	public ValueList getStyles() {
		return this.getProperties();
	}
}
