/*
 * Models a CSS attribute selector made of a namespace, a name, an optional operator and a value.
 * It prints itself as [name] or [name op "value"] and builds a lookup key from the same parts.
 * Every instance reports the same fixed specificity. Static helpers tell whether an HTML
 * attribute's values compare case-insensitively.
 */
package com.belvovio.editor.internal.layout4;

abstract class AttributeSelector extends AbstractHtmlSaver
{
	protected AttributeSelector(com.belvovio.editor.internal.layout4.AttributeMatcher namespace, String name, String operator, String value)
	{
		com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(name);
		// The name must be non-empty; an empty operator makes a presence-only selector whose value
		// is then ignored.
		com.belvovio.editor.internal.support.internal.MapUtil.requireNotEmpty(name, "name");
		com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(operator);
		this.namespace = namespace;
		this.name = name;
		this.operator = operator;
		this.value = value;
	}

	@Override
	final com.belvovio.editor.internal.layout4.Specificity getSpecificity()
	{
		return specificity;
	}

	@Override
	final String toCssString()
	{
		// The name is escaped first, then passed to the namespace matcher together with the
		// default matcher's name.
		String attrName = com.belvovio.editor.internal.support.internal.MapUtil.escapeIdentifier(name);
		attrName = namespace.format(attrName, com.belvovio.editor.internal.layout4.AttributeMatcher.DEFAULT.getName());
		if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(operator))
		{
			String attrValue = com.belvovio.editor.internal.support.internal.MapUtil.escapeString(this.value);
			return "[" + attrName + operator + '"' + attrValue + "\"]";
		}
		else
		{
			return "[" + attrName + ']';
		}
	}

	/**
	 * Gets the key.
	 * 
	 * @return The key.
	 */
	@Override
	protected final String getKey()
	{
        // Uses the raw, unescaped parts, so the example above keys as "lang|=en"; without an
        // operator the key is just the name, whatever the value.
        return com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(this.operator) ?
                name + operator + value : this.name;
	}

	/**
	 * Gets the namespace.
	 * 
	 * @return The namespace.
	 */
	protected final com.belvovio.editor.internal.layout4.AttributeMatcher getNamespace()
	{
		return namespace;
	}

	/**
	 * Gets the name.
	 * 
	 * @return The name.
	 */
	protected final String getAttributeName()
	{
		return name;
	}

	/**
	 * Gets the value.
	 * 
	 * @return The value.
	 */
	protected final String getValue()
	{
		return value;
	}
	/**
	 * Whether the values of the named attribute compare without regard to case: the HTML
	 * attributes whose values are case-insensitive for selectors (type, lang, dir, align, ...).
	 */
	protected static boolean isCaseInsensitive(String attributeName)
	{
		// Lowercased with the root locale, so "TYPE" matches "type"; null returns false, which
		// makes isCaseSensitive return true.
		return attributeName != null && CASE_INSENSITIVE_ATTRIBUTES.contains(attributeName.toLowerCase(java.util.Locale.ROOT));
	}

	protected static boolean isCaseSensitive(String attributeName)
	{
		return !isCaseInsensitive(attributeName);
	}

	private static final java.util.Set<String> CASE_INSENSITIVE_ATTRIBUTES = java.util.Set.of(
		"accept", "accept-charset", "align", "alink", "axis", "bgcolor", "charset", "checked", "clear",
		"codetype", "color", "compact", "declare", "defer", "dir", "direction", "disabled", "enctype",
		"face", "frame", "hreflang", "http-equiv", "lang", "language", "link", "media", "method",
		"multiple", "nohref", "noresize", "noshade", "nowrap", "readonly", "rel", "rev", "rules",
		"scope", "scrolling", "selected", "shape", "target", "text", "type", "valign", "valuetype",
		"vlink");

	private com.belvovio.editor.internal.layout4.AttributeMatcher namespace;
	private String name;
	private String operator;
	private String value;
	/**
	 * A single static (0, 1, 0) object returned by every selector.
	 */
	private static com.belvovio.editor.internal.layout4.Specificity specificity = new com.belvovio.editor.internal.layout4.Specificity(0, 1, 0);
}
