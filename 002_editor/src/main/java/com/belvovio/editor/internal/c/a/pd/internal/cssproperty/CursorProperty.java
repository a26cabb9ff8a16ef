/*
 * Describes the CSS cursor property through fixed answers to the value manager's queries: the name
 * "cursor", the CURSOR property type, inheritance turned on, a default of auto and a table of
 * seventeen keywords. The table is one static map that is filled when the class loads and shared
 * by every instance. Each entry maps the lower-case keyword text to the CSSKeywords constant of
 * the same meaning. The default value is the constant that the table holds under "auto".
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Represents the cursor property.

*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.CursorProperty")
@ApiType
public class CursorProperty extends UriOrIdentifierManager {

	/**
	 * Shared by all instances, and filled by the static block that follows. getIdentifiers returns
	 * this same object, so it is the one place where cursor keywords are listed.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.CursorProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static {
		// To add a keyword, it needs both a CSSKeywords constant and a put here; a keyword that is
		// not put has no entry in this table.
		values.put("auto", CSSKeywords.AUTO);
		values.put("crosshair", CSSKeywords.CROSSHAIR);
		values.put("default", CSSKeywords.DEFAULT);
		values.put("pointer", CSSKeywords.POINTER);
		values.put("move", CSSKeywords.MOVE);
		// The eight resize keywords cover the compass directions e, ne, nw, n, se, sw, s and w,
		// each mapped to its own constant.
		values.put("e-resize", CSSKeywords.E_RESIZE);
		values.put("ne-resize", CSSKeywords.NE_RESIZE);
		values.put("nw-resize", CSSKeywords.NW_RESIZE);
		values.put("n-resize", CSSKeywords.N_RESIZE);
		values.put("se-resize", CSSKeywords.SE_RESIZE);
		values.put("sw-resize", CSSKeywords.SW_RESIZE);
		values.put("s-resize", CSSKeywords.S_RESIZE);
		values.put("w-resize", CSSKeywords.W_RESIZE);
		values.put("text", CSSKeywords.TEXT);
		values.put("wait", CSSKeywords.WAIT);
		values.put("help", CSSKeywords.HELP);
		values.put("progress", CSSKeywords.PROGRESS);
	}

	/**
	 * Returns true.

	 * <value>True.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CursorProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// Unlike ColumnWidthProperty, this answers true, and the answer is fixed for the class.
		return true;
	}

	/**
	 * Returns the name of this property.

	 * <value>The name of this property.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CursorProperty.PropertyName")
	public String getPropertyName() {
		return "cursor";
	}

	/**
	 * Returns the type of this CSS property.

	 * <value>The type of this CSS property.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CursorProperty.PropertyType")
	public PropertyType getPropertyType() {
		// CURSOR is used here instead of URI_OR_IDENTIFIER, which CueAfterProperty reports even
		// though it extends the same UriOrIdentifierManager base.
		return PropertyType.CURSOR;
	}

	/**
	 * Returns the default value.

	 * <returns>The default value.</returns>

	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CursorProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// This is the same constant stored under "auto" in the table, so the default matches a
		// written "auto".
		return CSSKeywords.AUTO;
	}

	/**
	 * Returns the mapping table with the CSS value identifiers available for
	 * this CSS property.

	 * <returns>The property identifiers.</returns>

	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CursorProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		// Returns the shared static map, not a copy.
		return values;
	}
}
