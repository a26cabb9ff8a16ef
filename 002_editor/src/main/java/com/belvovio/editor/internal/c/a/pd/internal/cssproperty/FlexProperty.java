/*
 * Expands the "flex" shorthand into its three longhands, grow, shrink and basis, all
 * non-inherited. setValues reads the value's units from left to right and assigns each to a slot
 * according to its type code, rejecting any slot that is filled twice. Empty slots then default to
 * 1, 1 and "auto". Only after the whole value parses does it set flex-grow, flex-shrink and
 * flex-basis, in that order. Basis keywords are checked against the table owned by the flex-basis
 * manager in the same engine.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FlexProperty")
@ApiType
public class FlexProperty extends ShorthandProperty {
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexProperty.PropertyName")
	public String getPropertyName() {
		return "flex";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.FLEX;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FlexProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
	public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean applySheetCascade) {
		// The cast only works if the engine registers a FlexBasisProperty under FLEX_BASIS; any
		// other manager there causes a ClassCastException.
		final FlexBasisProperty flexBasisProperty = (FlexBasisProperty) engine.getValueManager(PropertyType.FLEX_BASIS);
		final IdentifierMap<?> identifiers = flexBasisProperty.getIdentifiers();
		// A null slot means nothing has filled it yet. Every branch below throws rather than
		// overwrite a slot that is already set.
		CssLexicalUnit grow = null;
		CssLexicalUnit shrink = null;
		CssLexicalUnit basis = null;
		final Iterator<CssLexicalUnit> i = LexicalUnits.toList(value).iterator();
		try {
			while (i.hasNext()) {
				CssLexicalUnit lu = i.next();
				switch (lu.getLexicalUnitType()) {
				// a single unit that stands for all three longhands
				case 12:
				case 51:
					// These units are accepted only as the first unit. Because they fill all three
					// slots, any unit after them also throws, since every other branch finds its
					// slot taken.
					if (grow != null || shrink != null || basis != null) {
						throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
					}
					grow = shrink = basis = lu;
					break;
				// numbers: the first is the grow factor, the second the shrink factor
				case 13:
				case 14:
					// For example, "2 3" gives grow 2 and shrink 3, while "2 3 4" throws on the 4.
					if (grow == null) {
						grow = lu;
					} else if (shrink == null) {
						shrink = lu;
					} else {
						throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
					}
					break;
				// units that can only be the basis
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					// Basis-only units may come before or after the numbers, but a second one
					// throws.
					if (basis != null) {
						throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
					}
					basis = lu;
					break;
				// identifiers: "none" or one of the flex-basis keywords
				case 35:
					// The text is lower-cased because the flex-basis keyword table stores
					// lower-case keys.
					String s = Strings.toLowerCase(lu.getStringValue());
					if (Strings.equalsIgnoreCase(s, "none")) {
						// "none" must be the first unit and expands to grow 0, shrink 0, basis
						// "auto". Any later unit throws because every slot is then set.
						if (grow != null || shrink != null || basis != null) {
							throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
						}
						grow = LexicalUnits.createInteger(null, 0);
						shrink = LexicalUnits.createInteger(null, 0);
						basis = LexicalUnits.createIdentifier(null, "auto");
					} else if (identifiers.get(s) != null) {
						if (basis != null) {
							throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
						}
						basis = lu;
					} else {
						// An identifier that is neither "none" nor a flex-basis keyword makes the
						// whole value invalid.
						throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
					}
					break;
				default:
					throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
				}
			}
		} finally {
			// The dispose step runs in a finally block, so it happens both after a normal end and
			// when a unit throws.
			if (TypeHelper.isInstance(i, Disposable.class)) {
				((Disposable) i).dispose();
			}
		}
		// Missing slots take defaults. For example, "flex: 2" gives grow 2, shrink 1 and basis
		// "auto". If no unit is read at all, the result is 1, 1, "auto".
		if (grow == null) {
			grow = LexicalUnits.createInteger(null, 1);
		}
		if (shrink == null) {
			shrink = LexicalUnits.createInteger(null, 1);
		}
		if (basis == null) {
			basis = LexicalUnits.createLexicalUnit(null, (short) 35, "auto");
		}
		// The longhands are set only after parsing succeeds, so an invalid unit anywhere leaves
		// all three longhands unchanged.
		setLonghandValues(handler, "flex-grow", grow, applySheetCascade);
		setLonghandValues(handler, "flex-shrink", shrink, applySheetCascade);
		setLonghandValues(handler, "flex-basis", basis, applySheetCascade);
	}
}
