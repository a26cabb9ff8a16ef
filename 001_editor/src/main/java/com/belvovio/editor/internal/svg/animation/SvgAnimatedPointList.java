/*
 * Binds an element attribute to an SVG point list. createList supplies an empty SVGPointList, and
 * createAnimatedListValue wraps a filled list and its update delegate as an SVGAnimatedPointList.
 * Both steps go through protected factory methods, so a subclass can replace the list type or the
 * wrapper in one place. The two-argument constructor uses an empty default value.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPointList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPointList;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.ListAttribute;

public class SvgAnimatedPointList extends ListAttribute {

    public SvgAnimatedPointList(SVGElement element, String attributeName) {
        this(element, attributeName, StringUtil.EMPTY);
    }

    public SvgAnimatedPointList(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    protected SVGPointList newPointList() {
        return new SVGPointList();
    }

    protected SVGAnimatedPointList createAnimatedPointList(SVGPointList value, ResultDelegate<SVGPointList, SVGPointList> updated) {
        return new SVGAnimatedPointList(value, updated);
    }

    @Override
    protected SVGListBase createList() {
        return newPointList();
    }

    /**
     * The cast needs the list passed in to be an SVGPointList, such as one made by createList; any
     * other list type throws ClassCastException.
     */
    @Override
    protected SVGAnimatedValue createAnimatedListValue(SVGListBase valueList, ResultDelegate updated) {
        return createAnimatedPointList((SVGPointList) valueList, updated);
    }
}
