/*
 * Describes the 'cue-before' CSS property, which is not inherited and defaults to none. Values
 * other than keywords are left to the UriOrIdentifierManager base. The single keyword, none, is
 * kept in a static map that is filled at class load and returned by getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 The 'cue-before' property
*/
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.CueBeforeProperty")
@ApiType
public class CueBeforeProperty extends UriOrIdentifierManager
{
    /**
     * The map is static and shared. getIdentifiers returns this same map to every instance rather
     * than a copy, so a change made through it affects all cue-before properties.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.CueBeforeProperty.values")
    // Map that stores valid values for this property
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /**
     * Runs once at class load, before any instance is created, so the map already contains 'none'
     * when getIdentifiers is first called.
     */
    static
    {
        // Set valid values for the property
        values.put("none", CSSKeywords.NONE);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.CueBeforeProperty.IsInheritedProperty")
    public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.CueBeforeProperty.PropertyName")
	public String getPropertyName()
	{
		return "cue-before";
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.CueBeforeProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.CUE_BEFORE;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.CueBeforeProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// The default is the same NONE constant stored under 'none', so it matches the value the
		// map gives for that keyword.
		return CSSKeywords.NONE;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.CueBeforeProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers()
	{
        return values;
	}
}
