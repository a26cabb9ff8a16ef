/*
 * Registers a parser for each SVG value type in the factory that IUnitParser's class name selects,
 * and hands parsers back by the same string key; serialization is forwarded to Serializer. The
 * static block runs when the class is initialized, before any instance exists, so getUnitParser
 * always sees every registration. A scalar type is keyed by its class name. A list type is keyed
 * by a container class name followed directly by the element class name, e.g. List2's name
 * followed by SVGLength's name. Callers must build exactly the same string to find a parser.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgservices;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.svgserialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.svgserialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.svgserviceapi.ISvgParserService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.IUnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.FloatParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGAngleParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGBooleanParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGEnumerableIntegerParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGEnumerableLengthParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGEnumerableNumberParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGIntegerParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGLengthParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGNumberListParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGNumberParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGPathSegListParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGPointListParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGRectParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.SVGTransformListParser;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Services.Impl.SVGParserService")
public class SvgParserService extends ServiceBase implements ISvgParserService {

    static {
        // Long is keyed to the integer parser and Float to the plain float parser; SVGNumber gets
        // its own parser further down.
        register(SVGLength.class.getName(), new SVGLengthParser());
        register(Long.class.getName(), new SVGIntegerParser());
        register(Float.class.getName(), new FloatParser());
        register(SVGAngle.class.getName(), new SVGAngleParser());
        register(Boolean.class.getName(), new SVGBooleanParser());
        // Enumerable
        register(Enumerable.class.getName() + Long.class.getName(),
                new SVGEnumerableIntegerParser());
        // Enumerable plus Float and List2 plus SVGNumber are distinct keys with different parsers,
        // even though both describe number sequences.
        register(Enumerable.class.getName() + Float.class.getName(),
                new SVGEnumerableNumberParser());
        // List
        register(List2.class.getName() + SVGLength.class.getName(),
                new SVGEnumerableLengthParser());
        register(List2.class.getName() + SVGNumber.class.getName(),
                new SVGNumberListParser());
        register(SVGNumber.class.getName(),
                new SVGNumberParser());
        register(List2.class.getName() + SVGPathSeg.class.getName(),
                new SVGPathSegListParser());
        register(List2.class.getName() + SVGPoint.class.getName(),
                new SVGPointListParser());
        register(SVGRect.class.getName(),
                new SVGRectParser());
        register(List2.class.getName() + SVGTransform.class.getName(),
                new SVGTransformListParser());
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGParserService.GetUnitParser()")
    public final <T> IUnitParser<T> getUnitParser(String type) {
        // The cast is unchecked: T is chosen by the caller, so asking for a T that differs from
        // the parser registered under the key only fails later, where a parsed value is used as T.
        return (IUnitParser<T>) Factory.getInstance(IUnitParser.class.getName())
                .get(type);
    }

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGParserService.Register(IUnitParser<T>)")
    private static <T> void register(String type, IUnitParser<T> parser) {
        Factory.getInstance(IUnitParser.class.getName())
                .register(type, parser);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGParserService.Serialize(T)")
    public final <T> String serialize(String unitType, T value) {
        // Uses default SerializationOptions.
        return serialize(unitType, value, new SerializationOptions());
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGParserService.Serialize(T,SerializationOptions)")
    public final <T> String serialize(String unitType, T value, SerializationOptions options) {
        // The options object is unwrapped with getOptions; unitType selects the output format for
        // the value.
        return Serializer.serialize(unitType, value, options.getOptions());
    }
}
