/*
 * Binds an SVG element attribute to a typed value, adding an attribute type code and an optional
 * deprecated alternative name. The binding registers itself with its host element during
 * construction, so each instance is known to its element from the start. When reading the
 * attribute name, it prefers whichever of the two names the element actually carries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.pd.internal.binding.PropertyBinding;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeToken;

@DocReference(lf = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.SVGAttributeBinding`1")
public class SVGAttributeBinding<T> extends PropertyBinding<SVGElement, T> implements AttributeBindingInfo {

	/**
	 * Resolves the name in three steps: the current name if the owner has it, otherwise the
	 * deprecated name if one is set and present, otherwise the current name. For example, an
	 * element carrying only the deprecated attribute reports the deprecated name, and one carrying
	 * neither reports the current name.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(lf = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.SVGAttributeBinding`1.AttributeName")
	public String getAttributeName() {
		String thisValue = super.getAttributeName();
		if (getOwner().hasAttribute(thisValue)) {
			return thisValue;
		}
		if (!Strings.isNullOrEmpty(deprecatedAttributeName)) {
			if (getOwner().hasAttribute(deprecatedAttributeName)) {
				return deprecatedAttributeName;
			}
		}
		return thisValue;
	}

	/**
	 * The property value is simply the binding's string form of its value.
	 */
	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(lf = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.SVGAttributeBinding`1.ProperyValue")
	public String getPropertyValue() {
		return getStringValue();
	}

	/**
	 * Returns the type code fixed at construction; it defaults to 0 through the shorter
	 * constructor chain of the makers.
	 */
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(lf = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.SVGAttributeBinding`1.Type")
	public final int getType() {
		return attributeType;
	}

	/**
	 * Attribute type code; assigned only in the constructor.
	 */
	@ApiField
	@DocReference(lf = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.SVGAttributeBinding`1.attributeType")
	private int attributeType;

	/**
	 * Alternative attribute name; null when the shorter constructor is used, and skipped when null
	 * or empty.
	 */
	@ApiField
	@DocReference(lf = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.SVGAttributeBinding`1.deprecatedAttributeName")
	private String deprecatedAttributeName;

	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.SVGAttributeBinding`1.#ctor(SVGElement,string,string,AttributeType)")
	protected SVGAttributeBinding(TypeToken<T> valueType, SVGElement host, String attributeName, String namespace, int attributeType) {
		// Chains with a null deprecated name, so only the primary name is ever checked.
		this(valueType, host, attributeName, namespace, null, attributeType);
	}

	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.SVGAttributeBinding`1.#ctor(SVGElement,string,string,string,AttributeType)")
	protected SVGAttributeBinding(TypeToken<T> valueType, SVGElement host, String attributeName, String namespace, String deprecatedAttributeName,
			int attributeType) {
		super(valueType, host, attributeName, namespace);

		// Both fields are assigned before the binding registers with its host, so the host can
		// already read the name and type; fields of subclasses are not yet initialised at that
		// point.
		this.deprecatedAttributeName = deprecatedAttributeName;
		this.attributeType = attributeType;
		((SVGElement) getOwner()).addSVGAttributeBinding(this);
	}

}
