/*
 * Binds an element attribute to an SVG length list. createList supplies an empty SVGLengthList,
 * and createProperty wraps a filled list and its update delegate as an SVGAnimatedLengthList. Both
 * steps go through protected factory methods, so a subclass can replace the list type or the
 * wrapper in one place. The two-argument constructor uses an empty default value.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLengthList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLengthList;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.ListAttribute;

public class SvgAnimatedLengthList extends ListAttribute {

    public SvgAnimatedLengthList(SVGElement element, String attributeName) {
        super(element, attributeName, StringUtil.EMPTY);
    }

    public SvgAnimatedLengthList(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    protected SVGLengthList newLengthList() {
        return new SVGLengthList();
    }

    protected SVGAnimatedLengthList createAnimatedLengthList(SVGLengthList value, ResultDelegate<SVGLengthList, SVGLengthList> updated) {
        return new SVGAnimatedLengthList(value, updated);
    }

    @Override
    protected SVGListBase createList() {
        return newLengthList();
    }

    /**
     * The cast needs the list passed in to be an SVGLengthList, such as one made by createList;
     * any other list type throws ClassCastException.
     */
    @Override
    protected SVGAnimatedValue createProperty(SVGListBase valueList, ResultDelegate updated) {
        return createAnimatedLengthList((SVGLengthList) valueList, updated);
    }
}
