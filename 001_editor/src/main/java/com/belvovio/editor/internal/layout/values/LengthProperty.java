package com.belvovio.editor.internal.layout.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the length property.
 */
public class LengthProperty implements BaseLength {
	/**
	 * FO element for length configuration.
	 */
	protected FoElement formattingObject;

	/**
	 * Resolving kind of base length.
	 */
	private int baseType;

	/**
	 * Used, if reference to some other property of fo required.
	 */
	private ExtendedSizeProperties baseLength;

	/**
	 * Initializes a new instance of the {@link LengthProperty} class.
	 * 
	 * @param styledNode
	 *            The node that contains a pointed style value.
	 * @param lookupStyleId
	 *            The base type of the length.
	 */
	public LengthProperty(StyledNode styledNode, int lookupStyleId) {
		// The node's context is kept so that resolve can pass it to the lookup.
		this.formattingObject = styledNode.getContext();

		this.baseType = lookupStyleId;
		// Types 1 and 2 bind to style 103: 1 uses the looked-up value, 2 the inherited one. Any
		// other type leaves baseLength null and is resolved by the provider alone.
		switch (lookupStyleId) {
		case 1:
			this.baseLength = styledNode.lookupValue(103).toExtendedSize();
			break;
		case 2:
			this.baseLength = styledNode.getInheritedValue(103).toExtendedSize();
			break;
		default:
			break;
		}
	}

	/**
	 * Always reports length type 1 with scale 1.0, whatever the base type is.
	 */
	@Override
	public final int getLengthType() {
		return 1;
	}

	@Override
	public final double getScale() {
		return 1.0;
	}

	@Override
	public final int resolve(LengthLookup provider) {
		int value = 0;
		// A null provider resolves to 0.
		if (provider != null) {
			// For types 1 and 2 the provider is only forwarded to the base size properties;
			// otherwise the provider resolves baseType against the formatting object.
			if (1 == baseType || 2 == baseType) {
				value = baseLength.getResolvedMinimum(provider);
			} else {
				value = provider.resolveLength(baseType, this.formattingObject);
			}
		}
		return value;
	}

	@Override
	public String toString() {
		return StringHelper.concat(new Object[] { StringHelper.EMPTY, "[fo=", this.formattingObject.toString(), ",",
				"baseType=", Int32.toStringValue(this.baseType), ",", "baseLength=", this.baseLength, "]" });
	}

	/**
	 * Gets the base length properties.
	 * 
	 * @return the base length value.
	 */
	public final ExtendedSizeProperties getBaseType() {
		return this.baseLength;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same three fields as equals, so equal instances hash alike.
		result = prime * result + com.belvovio.editor.internal.text.util.Equality.safeHash(this.baseLength);
		result = prime * result + this.baseType;
		result = prime * result + com.belvovio.editor.internal.text.util.Equality.safeHash(this.formattingObject);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!TypeHelper.isInstance2(obj, LengthProperty.class)) {
			return false;
		}
		LengthProperty other = (LengthProperty) obj;
		return com.belvovio.editor.internal.text.util.Equality.safeEquals(this.baseLength, other.baseLength)
				&& this.baseType == other.baseType
				&& com.belvovio.editor.internal.text.util.Equality.safeEquals(this.formattingObject, other.formattingObject);
	}
}
