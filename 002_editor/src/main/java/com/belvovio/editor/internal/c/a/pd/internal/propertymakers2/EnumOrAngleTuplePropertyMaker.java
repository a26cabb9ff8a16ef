/*
 * Turns the text of an attribute that is either a keyword or an angle into an animated enumeration
 * paired with an animated angle. deserialize delegates to deserializeTuple, which looks the text
 * up in the subclass's keyword table from getIdentifiers. Only when that lookup misses does it
 * parse the text as an SVGAngle through the context's ValueParserFactory. The resulting (code,
 * angle) pair goes through the inherited createInstance to the three-argument override here. Only
 * one half of the pair comes from the text: a keyword leaves the angle at its starting value, and
 * an angle leaves the code at 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlException;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parserservices.ValueParserFactory;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.ValueParser;

/**
 * Fixes the tuple's type parameters to enumeration and angle properties, built from an Integer
 * code and an SVGAngle.
 */
@AbstractMarker
@DocReference(name = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EnumOrAngleTuplePropertyMaker")
public abstract class EnumOrAngleTuplePropertyMaker extends AbstractTuplePropertyMaker<SVGAnimatedEnumeration, SVGAnimatedAngle, Integer, SVGAngle> {
    @ConstructorMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EnumOrAngleTuplePropertyMaker.Values")
    protected static Dictionary2<String, Integer> identifiers;

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EnumOrAngleTuplePropertyMaker.#ctor(SVGElement,string,string,AttributeType)")
    public EnumOrAngleTuplePropertyMaker(SVGElement element, String attributeName, String defaultValue, int attributeType) {
        super(SVGAnimatedEnumeration.class, SVGAnimatedAngle.class, Integer.class, SVGAngle.class, element, attributeName, defaultValue, attributeType);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EnumOrAngleTuplePropertyMaker.#ctor(SVGElement,string,string,string,AttributeType)")
    public EnumOrAngleTuplePropertyMaker(SVGElement element, String attributeName, String otherName, String defaultValue, int attributeType) {
        super(SVGAnimatedEnumeration.class, SVGAnimatedAngle.class, Integer.class, SVGAngle.class, element, attributeName, otherName, defaultValue, attributeType);
    }

    /**
     * Subclasses supply the keyword table. deserializeTuple calls this twice on each keyword hit,
     * so it should return the same map each time.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EnumOrAngleTuplePropertyMaker.GetIdentifiers()")
    protected abstract Dictionary2<String, Integer> getIdentifiers();

    @Override // com.belvovio.editor.internal.c.a.pd.internal.propertymakers2.AbstractTuplePropertyMaker
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EnumOrAngleTuplePropertyMaker.CreateInstance(Tuple<ushort, SVGAngle>,Func<ushort,ushort>,Func<SVGAngle,SVGAngle>)")
    protected Tuple2<SVGAnimatedEnumeration, SVGAnimatedAngle> createInstance(Tuple2<Integer, SVGAngle> tuple, AsyncFunc1<Integer, Integer> enumAnimation, AsyncFunc1<SVGAngle, SVGAngle> angleAnimation) {
        // The Integer is unboxed here, so a null code would throw NullPointerException; the angle
        // is passed on as is.
        return new Tuple2<>(new SVGAnimatedEnumeration(tuple.getItem1().intValue(), enumAnimation), new SVGAnimatedAngle(tuple.getItem2(), angleAnimation));
    }

    @ApiType
    @ApiMethod
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EnumOrAngleTuplePropertyMaker.Deserialize(string)")
    public Tuple2<SVGAnimatedEnumeration, SVGAnimatedAngle> deserializeTuple(String value) {
        // These starting values are kept when the text is a keyword, or when a parse error is
        // caught below.
        SVGAngle angle = new SVGAngle(getContext(), 0.0f, 1);
        int enumValue = 2;
        try {
            // Null text and empty text both fall back to the default value before the lookup.
            if (Strings.isNullOrEmpty(value)) {
                value = getDefaultValue();
            }
            // The lookup is exact on the table's keys. For instance, if a subclass maps "x" to 7,
            // the text "x" gives code 7 and the zero angle. Text missing from the table keeps code
            // 2 and goes to the angle parser.
            if (getIdentifiers().containsKey(value)) {
                enumValue = getIdentifiers().get_Item(value).intValue();
            } else {
                // The parser for SVGAngle is looked up by class name from the context's services
                // each time a non-keyword is read.
                ValueParser parser = ServiceProviderExtensions.getService(ValueParserFactory.class, getContext()).createParser(SVGAngle.class.getName());
                try {
                    String text = value;
                    if (text == null) {
                        text = getDefaultValue();
                    }
                    angle = (SVGAngle) parser.parse(getContext(), text);
                } catch (Exception e) {
                    // If the text fails to parse, the default value is parsed instead. If that
                    // parse also throws, a DOMException or HtmlException is absorbed by the outer
                    // catch and the zero angle stays; any other exception leaves the method.
                    angle = (SVGAngle) parser.parse(getContext(), getDefaultValue());
                }
            }
        } catch (DOMException | HtmlException e) {
            // keeps the values read so far
        }
        // The raw pair is built here and handed to createInstance, which adds the animation
        // functions.
        return createInstance(new Tuple2<Integer, SVGAngle>(Integer.valueOf(enumValue), angle));
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EnumOrAngleTuplePropertyMaker.Deserialize(string)")
    public Object deserialize(String value) {
        // Untyped entry point; it returns the same pair as deserializeTuple.
        return deserializeTuple(value);
    }
}
