package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Script accessor for ParagraphProperties. All members are registered in alphabetical order with
 * the same value 3. Its parent type is DefaultStyle's type.
 */
class ParagraphAttributes extends PropertyAccessorBase {
    static final RuntimeType elementType = TypeHelper.getType(ParagraphProperties.class);


    @Override
    public void run() {
        addMember("hAlign", 3);
        addMember("lineHeight", 3);
        addMember("marginLeft", 3);
        addMember("marginRight", 3);
        addMember("preserve", 3);
        addMember("radixOffset", 3);
        addMember("spaceAbove", 3);
        addMember("spaceBelow", 3);
        addMember("tabDefault", 3);
        addMember("tabStops", 3);
        addMember("textIndent", 3);
        addMember("use", 3);
        addMember("usehref", 3);
        addMember("vAlign", 3);
    }


    @Override
    public RuntimeType getBaseType() {
        return elementType;
    }


    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.elementType;
    }
}
