/*
 * Extends the content property with two extra function names that insert page counters, under its
 * own vendor-prefixed property name. computeValue passes value computation straight to the
 * inherited computeContentValue. createAsposeFunctionValue overrides the base method so that
 * currentpagenumber appends a counter named page and totalpagesnumber appends one named pages to
 * the value list being built. Inheritance and the default value are not overridden, so both come
 * from ContentProperty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProtectedMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CounterValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.AsposeContentProperty")
@ApiType
public class AsposeContentProperty extends ContentProperty
{

    /**
     * Index 0 is currentpagenumber and index 1 is totalpagesnumber. The switch below depends on
     * this order, so adding a name means appending it here and adding a matching case.
     */
    private final static StringSwitchMap keywords = new StringSwitchMap("currentpagenumber", "totalpagesnumber");

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AsposeContentProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName()
    { return "-aspose-content"; }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AsposeContentProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType()
    { return PropertyType.CONTENT; }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AsposeContentProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @ApiMethod
    @ApiMember
    public CSSValue computeValue(Element element, CssEngine style, String pseudoElement, CSSStyleDeclaration extraData, CSSValue value, int level)
    { return computeContentValue(element, style, pseudoElement, extraData, value, level); }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AsposeContentProperty.CreateAsposeFunctionValue(string,CSSValueList,ICSSLexicalUnit)")
    @ApiMethod
    @ApiProtectedMember
    @Override
    protected boolean createAsposeFunctionValue(String name, CSSValueList result, CssLexicalUnit argument)
	{
        // Null or empty names are rejected before the lookup, so indexOf is never called with them
        // and the result list stays unchanged.
        if (Strings.isNullOrEmpty(name))
			return false;

        // Example: the name totalpagesnumber gives index 1, so one CounterValue over the
        // identifier pages is appended and true is returned. Any name not in the map matches no
        // case and returns false with nothing appended.
        switch (keywords.indexOf(name))
		{
            case 0:
                result.add(new CounterValue(StringValue.createIdent("page"), null));
				return true;
            // True is returned only after exactly one value has been added, so a true result
            // always means the list grew by one entry.
            case 1:
                result.add(new CounterValue(StringValue.createIdent("pages"), null));
				return true;
        }
		return false;
	}
}
