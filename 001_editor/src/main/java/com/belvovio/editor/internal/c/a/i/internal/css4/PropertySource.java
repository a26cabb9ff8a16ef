/*
 * Serves as the base for sources that resolve a style property to a CssValue: subclasses implement
 * resolveNode and resolveNodeNamed, and the package-level helpers here build on resolveNode to
 * turn the result into combined enum flags, a color, or a parsed LengthValue. isValueAllowed
 * checks a StyleValue against a static table of per-property specifications, built lazily on first
 * use and shared by all instances. A property with no entry in that table accepts any value.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.lib.markup.core.internal.collections.ValueMap;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.i.internal.values.StyleValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.lib.markup.core.internal.keywords.ValueHandler;
import com.belvovio.editor.internal.constants.internal.kinds.TextDecoration;
import com.belvovio.editor.internal.lib.markup.core.internal.kinds.ValueKinds;
import com.belvovio.editor.internal.lib.markup.core.internal.rules.KeywordSpec;
import com.belvovio.editor.internal.lib.markup.core.internal.rules.KindSpec;
import com.belvovio.editor.internal.c.a.i.internal.specs.Specification;
import com.belvovio.editor.internal.lib.markup.core.internal.specs.ValueSpec;
import com.belvovio.editor.internal.c.a.i.internal.values.LengthValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * Contains objects that is used to resolve properties.
 */
public abstract class PropertySource {
    /**
     * Null until the first isValueAllowed call; initCache then fills it once, and every later
     * check, from any instance or subclass, reads the same map.
     */
    private static ValueMap<PropertyId, ValueSpec<StyleValue>> allowedValues;

    /**
     * Resolves the property.
     */
    public abstract CssValue resolveNode(PropertyId property);

    /**
     * Resolves the named property.
     */
    public abstract CssValue resolveNodeNamed(PropertyId node, String style);

    /**
     * Combines the flags of all values of the property.
     */
    <T extends EnumBase<T>> T getCombinedValue(PropertyId key, Class<T> enumClass) {
        // Every branch below works on this one resolved value, so resolveNode must not return null
        // or the getTypeId call fails.
        CssValue value = resolveNode(key);

        // A value whose type id equals 1 is parsed as a single enum value from its formatted text,
        // and no OR-ing takes place.
        if (value.getTypeId() == 1) {
            // The cast to T is unchecked, so the handler registered for enumClass must return an
            // instance of that class or the error only shows up later at the caller.
            return (T) HandlerRegistry.getValueHandler(enumClass).parse(value.format());
        }
        // Any other type id is treated as a list; if the resolved value is not a CssValueList,
        // this cast throws ClassCastException.
        IGenericEnumerator values = ((CssValueList) value).iterator();
        // The handler is looked up by enum class once and reused for every item in the list.
        ValueHandler selector = HandlerRegistry.getValueHandler(enumClass);

        // An empty list yields the enum value for 0, with no flags set.
        if (!values.hasNext()) {
            return EnumBase.of(0, enumClass);
        }

        // The first item seeds the result so the loop only ORs in the rest; for items whose values
        // are 1, 4 and 4, the result goes 1, then 5, then stays 5, since a repeated flag changes
        // nothing.
        int result = ((EnumBase) selector.parse(((CssValue) values.next()).format())).getValue();

        while (values.hasNext()) {
            result |= ((EnumBase) selector.parse(((CssValue) values.next()).format())).getValue();
        }
        // The accumulated integer bit set is turned back into a member of enumClass.
        return EnumBase.of(result, enumClass);
    }

    /**
     * Requires the resolved value to be a CssProperty, since the color is read from its section;
     * any other CssValue type makes the cast throw.
     */
    Color2 getStyleObject(PropertyId key) {
        CssProperty value = (CssProperty) resolveNode(key);
        return value.getSection().getColor();
    }

    /**
     * Parsing is left entirely to LengthValue.parse on the raw resolved value; no check or default
     * is applied here.
     */
    LengthValue getTypedValue(PropertyId key) {
        return LengthValue.parse(resolveNode(key));
    }

    /**
     * Determines whether the value is allowed for the property.
     */
    public boolean isValueAllowed(PropertyId key, StyleValue value) {
        // Builds the table on first use; the returned map is ignored because the static field
        // holds that same instance afterwards.
        initCache();
        // Properties missing from the table fall through to true, so only the properties listed in
        // initCache are ever restricted.
        if (allowedValues.containsKey(key)) {
            return allowedValues.get(key).isSatisfiedBy(value);
        }
        return true;
    }

    // Builds the specifications of allowed values per property once.
    private static synchronized ValueMap<PropertyId, ValueSpec<StyleValue>> initCache() {
        // Because the method is static synchronized, concurrent first callers wait here; the first
        // one stores the map in the field, and the rest return it without rebuilding.
        if (allowedValues != null) {
            return allowedValues;
        }
        // Entries go into a local map first, and the shared field stays null until every put below
        // has run.
        ValueMap res = new ValueMap<>();
        res.put(PropertyId.az, new KeywordSpec(TextDecoration.n, TextDecoration.p));
        res.put(PropertyId.bh, new KeywordSpec(TextDecoration.n, TextDecoration.p));
        // Two negation forms appear: the static Specification.not wrapper used here and for fz
        // through fF, and the instance not() used for eH, gl through gt, hf, iD and jt.
        res.put(PropertyId.bz, Specification.not(new KindSpec(ValueKinds.b)));
        res.put(PropertyId.bF, new KeywordSpec(TextDecoration.F));
        res.put(PropertyId.bH, new KeywordSpec(TextDecoration.d, TextDecoration.f, TextDecoration.n));
        res.put(PropertyId.bJ, new KindSpec(ValueKinds.f, ValueKinds.h));
        res.put(PropertyId.cR, new KeywordSpec(TextDecoration.D));
        res.put(PropertyId.eH, new KindSpec(ValueKinds.b).not());
        res.put(PropertyId.eX, new KeywordSpec(TextDecoration.f));
        res.put(PropertyId.eZ, new KeywordSpec(TextDecoration.f));
        res.put(PropertyId.fb, new KeywordSpec(TextDecoration.f));
        res.put(PropertyId.eV, new KeywordSpec(TextDecoration.f));

        // fd, ff, fh, fj and fl each receive their own KeywordSpec instance built from the same
        // nine constants, so editing one list leaves the others unchanged.
        res.put(PropertyId.fd, new KeywordSpec(
                TextDecoration.d,
                TextDecoration.b,
                TextDecoration.h,
                TextDecoration.p,
                TextDecoration.f,
                TextDecoration.R,
                TextDecoration.j,
                TextDecoration.n,
                TextDecoration.F));
        res.put(PropertyId.ff, new KeywordSpec(
                TextDecoration.d,
                TextDecoration.b,
                TextDecoration.h,
                TextDecoration.p,
                TextDecoration.f,
                TextDecoration.R,
                TextDecoration.j,
                TextDecoration.n,
                TextDecoration.F));

        res.put(PropertyId.fh, new KeywordSpec(
                TextDecoration.d,
                TextDecoration.b,
                TextDecoration.h,
                TextDecoration.p,
                TextDecoration.f,
                TextDecoration.R,
                TextDecoration.j,
                TextDecoration.n,
                TextDecoration.F));
        res.put(PropertyId.fj, new KeywordSpec(
                TextDecoration.d,
                TextDecoration.b,
                TextDecoration.h,
                TextDecoration.p,
                TextDecoration.f,
                TextDecoration.R,
                TextDecoration.j,
                TextDecoration.n,
                TextDecoration.F));

        res.put(PropertyId.fl, new KeywordSpec(
                TextDecoration.d,
                TextDecoration.b,
                TextDecoration.h,
                TextDecoration.p,
                TextDecoration.f,
                TextDecoration.R,
                TextDecoration.j,
                TextDecoration.n,
                TextDecoration.F));

        // fz, fB, fD and fF use one common nine-constant list, and each is wrapped separately by
        // Specification.not.
        res.put(PropertyId.fz, Specification.not(new KeywordSpec(
                TextDecoration.n,
                TextDecoration.F,
                TextDecoration.B,
                TextDecoration.z,
                TextDecoration.v,
                TextDecoration.t,
                TextDecoration.p,
                TextDecoration.x,
                TextDecoration.r)));

        res.put(PropertyId.fB, Specification.not(new KeywordSpec(
                TextDecoration.n,
                TextDecoration.F,
                TextDecoration.B,
                TextDecoration.z,
                TextDecoration.v,
                TextDecoration.t,
                TextDecoration.p,
                TextDecoration.x,
                TextDecoration.r)));

        res.put(PropertyId.fD, Specification.not(new KeywordSpec(
                TextDecoration.n,
                TextDecoration.F,
                TextDecoration.B,
                TextDecoration.z,
                TextDecoration.v,
                TextDecoration.t,
                TextDecoration.p,
                TextDecoration.x,
                TextDecoration.r)));

        res.put(PropertyId.fF, Specification.not(new KeywordSpec(
                TextDecoration.n,
                TextDecoration.F,
                TextDecoration.B,
                TextDecoration.z,
                TextDecoration.v,
                TextDecoration.t,
                TextDecoration.p,
                TextDecoration.x,
                TextDecoration.r)));

        res.put(PropertyId.fR, new KeywordSpec(TextDecoration.d, TextDecoration.f, TextDecoration.n));
        res.put(PropertyId.gd, new KeywordSpec(TextDecoration.d, TextDecoration.f, TextDecoration.n));

        // gl, gn, gp, gr and gt are each built from the same constant list and then turned by the
        // instance not(), each as a separate object.
        res.put(PropertyId.gl, new KeywordSpec(
                TextDecoration.x,
                TextDecoration.t,
                TextDecoration.v,
                TextDecoration.x,
                TextDecoration.z,
                TextDecoration.B).not());
        res.put(PropertyId.gn, new KeywordSpec(
                TextDecoration.x,
                TextDecoration.t,
                TextDecoration.v,
                TextDecoration.x,
                TextDecoration.z,
                TextDecoration.B).not());
        res.put(PropertyId.gp, new KeywordSpec(
                TextDecoration.x,
                TextDecoration.t,
                TextDecoration.v,
                TextDecoration.x,
                TextDecoration.z,
                TextDecoration.B).not());
        res.put(PropertyId.gr, new KeywordSpec(
                TextDecoration.x,
                TextDecoration.t,
                TextDecoration.v,
                TextDecoration.x,
                TextDecoration.z,
                TextDecoration.B).not());
        res.put(PropertyId.gt, new KeywordSpec(
                TextDecoration.x,
                TextDecoration.t,
                TextDecoration.v,
                TextDecoration.x,
                TextDecoration.z,
                TextDecoration.B).not());
        res.put(PropertyId.hf, new KindSpec(ValueKinds.b).not());
        res.put(PropertyId.hJ, new KeywordSpec(TextDecoration.n, TextDecoration.p));
        res.put(PropertyId.hN, new KeywordSpec(
                TextDecoration.d,
                TextDecoration.f,
                TextDecoration.n,
                TextDecoration.D,
                TextDecoration.h,
                TextDecoration.F));

        res.put(PropertyId.in, new KeywordSpec(TextDecoration.d, TextDecoration.f, TextDecoration.n));
        res.put(PropertyId.iD, new KindSpec(ValueKinds.b).not());

        res.put(PropertyId.iV, new KeywordSpec(
                TextDecoration.b,
                TextDecoration.p,
                TextDecoration.h,
                TextDecoration.D));
        res.put(PropertyId.in, new KeywordSpec(TextDecoration.d, TextDecoration.f, TextDecoration.n));
        res.put(PropertyId.jj, new KeywordSpec(TextDecoration.d, TextDecoration.f, TextDecoration.n));
        res.put(PropertyId.jt, new KindSpec(ValueKinds.b).not());
        // The field is assigned last, so any map seen in it already holds every entry above.
        allowedValues = res;
        return res;
    }
}
