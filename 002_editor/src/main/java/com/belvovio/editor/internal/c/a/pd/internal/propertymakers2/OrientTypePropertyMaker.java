/*
 * Handles the orient attribute, whose value is a pair of an animated enumeration and an animated
 * angle, on top of EnumOrAngleTuplePropertyMaker. The static block fills the identifiers table
 * with two keyword codes. onReserialize reads that table to write a keyword back, and falls back
 * to writing the angle. updateValue routes untyped new values to onUpdateValue, which copies them
 * into the pair already held, so the existing animated objects are updated in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.MethodMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Operators2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationOptions;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OrientTypePropertyMaker")
public class OrientTypePropertyMaker extends EnumOrAngleTuplePropertyMaker {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OrientTypePropertyMaker.#ctor(SVGElement)")
    public OrientTypePropertyMaker(SVGElement element) {
        super(element, "orient", "0", 0);
    }

    @Override
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OrientTypePropertyMaker.GetIdentifiers()")
    protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> getIdentifiers() {
        // Returns the table filled by this class's static block, not a copy.
        return identifiers;
    }

    @Override
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OrientTypePropertyMaker.OnReserialize(SerializationOptions)")
    protected String onReserialize(SerializationOptions options) {
        // Only codes 1 and 0 lead to the keyword lookup. Any other enumeration value skips it and
        // is serialized as an angle below.
        if (Operators2.isEqual(((SVGAnimatedEnumeration) ((Tuple2) getValue()).getItem1()).getBaseVal().intValue(), 1)
                || Operators2.isEqual(((SVGAnimatedEnumeration) ((Tuple2) getValue()).getItem1()).getBaseVal().intValue(), 0)) {
            // Keyword values are written back by their identifier name
            Iterator iterator = identifiers.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair2 kvp = (KeyValuePair2) iterator.next();
                    // Looks for the entry whose code equals the current base value. For code 0,
                    // the key auto-start-reverse is the string handed to the converter.
                    if (kvp.getValue() == ((SVGAnimatedEnumeration) ((Tuple2) getValue()).getItem1()).getBaseVal()) {
                        return getContext3().getService(ValueConverter.class)
                                .convert((String) kvp.getKey(), options.getFormat());
                    }
                }
            } finally {
                // Runs on the early return as well as after a full pass, disposing the iterator
                // only when it implements Disposable.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Reached for every code other than 0 or 1, and also when the lookup finds no entry. The
        // angle's base value is converted with SVGAngle's class name as the type key.
        return getContext3().getService(ValueConverter.class)
                .convert(SVGAngle.class.getName(), ((SVGAnimatedAngle) ((Tuple2) getValue()).getItem2()).getBaseVal(), options.getFormat());
    }

    /**
     * Copies the enumeration's base value directly. The angle is copied through its string form
     * with setValueAsString instead of swapping in the new angle object, so the tuple and its two
     * objects held by getValue() stay the same.
     */
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OrientTypePropertyMaker.OnUpdateValue(Tuple<SVGAnimatedEnumeration, SVGAnimatedAngle>)")
    protected void onUpdateValue(Tuple2<SVGAnimatedEnumeration, SVGAnimatedAngle> value) {
        ((SVGAnimatedEnumeration) ((Tuple2) getValue()).getItem1()).setBaseVal(value.getItem1().getBaseVal());
        ((SVGAnimatedAngle) ((Tuple2) getValue()).getItem2()).getBaseVal().setValueAsString(value.getItem2().getBaseVal().getValueAsString());
    }

    // Untyped entry point; forwards to the typed overload
    @Override
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OrientTypePropertyMaker.OnUpdateValue(Tuple<SVGAnimatedEnumeration, SVGAnimatedAngle>)")
    protected void updateValue(Object value) {
        // An argument that is not a Tuple2 fails this cast with a ClassCastException before
        // onUpdateValue runs.
        onUpdateValue((Tuple2) value);
    }

    static {
        // Assigned during class initialization, so the table is ready before any instance can call
        // getIdentifiers or onReserialize.
        identifiers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<>();
        identifiers.addItem("auto", 1);
        // auto-start-reverse gets code 0 and auto gets 1. These are exactly the two codes
        // onReserialize tests for.
        identifiers.addItem("auto-start-reverse", 0);
    }
}
