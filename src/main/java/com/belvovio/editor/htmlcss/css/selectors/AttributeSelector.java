/*
 * Holds an attribute name, an optional value and an AttributeRelation code, and renders them as
 * selector text. The constructor rejects a blank name, and rejects a null value for any relation
 * other than ATTRIBUTE_NAME_IS_SET. getValue picks the operator from the relation, and toString
 * wraps the result in square brackets.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents attribute selector - left-hand side is always attribute name (NOT QUOTED)
 */
public final class AttributeSelector implements SimpleSelector {
	private final String attributeName;
	private final String attributeValue;
	/**
	 * The constructor does not check this code; a value outside the AttributeRelation constants is
	 * stored and fails only when getValue runs.
	 */
	private final int relation;

	/**
	 * Constructor for a regular value pair name=value
	 *
	 * @param name Attribute name
	 * @param value Attribute value
	 * @param relation Relation between name and value, {@link AttributeRelation}
	 *
	 * @throws ArgumentException If name is null, empty or whitespaces
	 * @throws NullPointerException If value is null, but relation is not AttributeNameIsSet
	 */
	public AttributeSelector(String name, String value, int relation) {
		if (TextUtils.isBlank(name)) {
			throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Attribute name"));
		}

		this.attributeName = name;

		// Only relations that print a value require one; with ATTRIBUTE_NAME_IS_SET, a null value
		// is accepted.
		if (relation != AttributeRelation.ATTRIBUTE_NAME_IS_SET) {
			if (value == null) {
				throw new NullPointerException(
					StringExtensions.format(
						"Attribute value cannot be NULL, because attribute relation type is not a 'AttributeNameIsSet', but rather a '{0}'",
						AttributeRelation.getAll().get(relation)));
			}

			this.attributeValue = value;
		}
		else {
			// Stored as given, null included; getValue never prints it for this relation.
			this.attributeValue = value;
		}

		this.relation = relation;
	}

	public final String getAttributeName() {
		return this.attributeName;
	}

	public final String getAttributeValue() {
		return this.attributeValue;
	}

	public final int getRelation() {
		return this.relation;
	}

	@Override
	public final String getValue() {
		// Example: name "lang", value "en" and VALUE_IS_OR_PREFIX give lang|="en", and toString
		// then gives [lang|="en"].
		switch (this.relation) {
            case AttributeRelation.ATTRIBUTE_NAME_IS_SET:

                return this.attributeName;
            case AttributeRelation.ATTRIBUTE_AND_VALUE:

                return StringExtensions.format(
                    "{0}=\"{1}\"", this.attributeName, this.attributeValue);
            case AttributeRelation.ONE_VALUE_IN_LIST:

                return StringExtensions.format(
                    "{0}~=\"{1}\"", this.attributeName, this.attributeValue);
            case AttributeRelation.VALUE_SUBSTRING:

                return StringExtensions.format(
                    "{0}*=\"{1}\"", this.attributeName, this.attributeValue);
            case AttributeRelation.VALUE_START:

                return StringExtensions.format(
                    "{0}^=\"{1}\"", this.attributeName, this.attributeValue);
            case AttributeRelation.VALUE_IS_OR_PREFIX:

                return StringExtensions.format(
                    "{0}|=\"{1}\"", this.attributeName, this.attributeValue);
            case AttributeRelation.VALUE_END:

                return StringExtensions.format(
                    "{0}$=\"{1}\"", this.attributeName, this.attributeValue);
            default:
				// Any relation code outside the seven constants ends here, so an invalid code
				// surfaces on the first getValue or toString call.
				throw new InvalidEnumArgumentException("_relation", this.relation, ObjectExtensions.getType(this.relation));
		}
	}

	@Override
	public String toString() {
		return StringExtensions.concat('[', this.getValue(), ']');
	}
}
