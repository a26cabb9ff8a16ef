/*
 * Script binding for FontNode. init registers the font attributes (typeface, size, weight,
 * posture, baseline shift, line decorations and their periods, use and usehref) as fields. Every
 * get_/set_ call is left to PropertyAccessorBase, which reads or writes the matching node
 * attribute before falling back to child lookup, and DefaultStyle's type is the parent type.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FontNodeWrapper extends PropertyAccessorBase {
    final static RuntimeType type = TypeHelper.typeOf(FontNode.class);

    @Override
    public void init() {
        addField("baselineShift", 3);
        addField("lineThrough", 3);
        addField("lineThroughPeriod", 3);
        addField("overline", 3);
        addField("overlinePeriod", 3);
        addField("posture", 3);
        addField("size", 3);
        addField("typeface", 3);
        addField("underline", 3);
        addField("underlinePeriod", 3);
        addField("use", 3);
        addField("usehref", 3);
        addField("weight", 3);
    }

    @Override
    public RuntimeType getBaseType() {
        return type;
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.type;
    }
}
