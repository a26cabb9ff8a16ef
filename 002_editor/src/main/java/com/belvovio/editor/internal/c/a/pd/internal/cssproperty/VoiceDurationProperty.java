/*
 * Declares the CSS voice-duration property: it is not inherited and defaults to AUTO. It overrides
 * no parsing, so values are parsed by the TimeOrIdentifierManager it extends. Its only keyword is
 * "auto", held in a static table that is built when the class loads and handed out through
 * getIdentifiers; any handling of time values belongs to the superclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.TimeOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.VoiceDurationProperty")
public class VoiceDurationProperty extends TimeOrIdentifierManager {

    /**
     * Shared by all instances; it holds a single entry and is assigned once in the static block
     * below.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.VoiceDurationProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        IdentifierMap<CSSValue> identifierMap = new IdentifierMap<CSSValue>(CSSValue.class);
        // Maps to the same AUTO constant that getDefaultValue returns, so a written "auto" and the
        // default are one object.
        identifierMap.put("auto", CSSKeywords.AUTO);
        values = identifierMap;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceDurationProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceDurationProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "voice-duration";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceDurationProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.VOICE_DURATION;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VoiceDurationProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        return CSSKeywords.AUTO;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VoiceDurationProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Every call returns the same static map, so any change made through it is seen by all
        // instances.
        return values;
    }
}
