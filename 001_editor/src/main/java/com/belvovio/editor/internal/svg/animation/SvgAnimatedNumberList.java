/*
 * Binds an element attribute to an SVG number list. createList supplies an empty SVGNumberList,
 * and createProperty wraps a filled list and its update delegate as an SVGAnimatedNumberList. Both
 * steps go through protected factory methods, so a subclass can replace the list type or the
 * wrapper in one place. The two-argument constructor uses an empty default value.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.ListAttribute;

public class SvgAnimatedNumberList extends ListAttribute {

    public SvgAnimatedNumberList(SVGElement element, String attributeName) {
        this(element, attributeName, StringUtil.EMPTY);
    }

    public SvgAnimatedNumberList(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    protected SVGNumberList newNumberList() {
        return new SVGNumberList();
    }

    protected SVGAnimatedNumberList createAnimatedNumberList(SVGNumberList value, ResultDelegate<SVGNumberList, SVGNumberList> updated) {
        return new SVGAnimatedNumberList(value, updated);
    }

    @Override
    protected SVGListBase createList() {
        return newNumberList();
    }

    /**
     * The cast needs the list passed in to be an SVGNumberList, such as one made by createList;
     * any other list type throws ClassCastException.
     */
    @Override
    protected SVGAnimatedValue createProperty(SVGListBase valueList, ResultDelegate updated) {
        return createAnimatedNumberList((SVGNumberList) valueList, updated);
    }
}
