/*
 * Defines a fixed set of static descriptors, one for each ParagraphFormatImpl property. Each
 * descriptor pairs a default value with a getter delegate and a setter. Generic code can hold a
 * ValueHolder4 and read a value through the delegate's invoke, which casts its Object argument to
 * ParagraphFormatImpl and calls the typed getter, or write a value through setValue. Integer and
 * Byte keys default to -1, Float keys to NaN and depth to 0. The descriptors hold no per-paragraph
 * state, so one instance serves every format object.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;

/**
 Paragraph property keys.
*/
class ParagraphPropertyKeys
{

    /**
     * Integer key with a default of -1. The getter boxes the result of getAlignment, and setValue
     * passes the boxed value to setAlignment.
     */
    public static final ValueHolder4<Integer, ParagraphFormatImpl> alignment =
            new ValueHolder4<Integer, ParagraphFormatImpl>(-1, new UnaryDelegate(){
        public Integer getProperty(ParagraphFormatImpl o) {
            return o.getAlignment();
        }

        // invoke is the untyped path; an argument that is not a ParagraphFormatImpl throws
        // ClassCastException at the cast.
        @Override
        public Object invoke(Object o) {
            return getProperty((ParagraphFormatImpl) o);
        }
}, new ValueHolder4.ValueSetter<Integer, ParagraphFormatImpl>(){
@Override
public void setValue(Integer value, ParagraphFormatImpl obj) {
        obj.setAlignment(value);
            }
}
);

    /**
     * Float keys default to NaN, and primitive == is false even when comparing NaN with NaN, so a
     * test for this default needs Float.isNaN.
     */
    public static final ValueHolder4<Float, ParagraphFormatImpl> spaceWithin =
            new ValueHolder4<Float, ParagraphFormatImpl>(Float.NaN, new UnaryDelegate(){
public Float getProperty(ParagraphFormatImpl o) {
        return o.getSpaceWithin();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Float, ParagraphFormatImpl>(){
@Override
public void setValue(Float value, ParagraphFormatImpl obj) {
        obj.setSpaceWithin(value);
            }
}
);

    /**
     * Copying the value between paragraphs means calling getProperty on the source format, then
     * setValue on the target format.
     */
    public static final ValueHolder4<Float, ParagraphFormatImpl> spaceBefore =
            new ValueHolder4<Float, ParagraphFormatImpl>(Float.NaN, new UnaryDelegate(){
public Float getProperty(ParagraphFormatImpl o) {
        return o.getSpaceBefore();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Float, ParagraphFormatImpl>(){
@Override
public void setValue(Float value, ParagraphFormatImpl obj) {
        obj.setSpaceBefore(value);
            }
}
);

    /**
     * Has the same NaN default as the other spacing keys and works through getSpaceAfter and
     * setSpaceAfter.
     */
    public static final ValueHolder4<Float, ParagraphFormatImpl> spaceAfter =
            new ValueHolder4<Float, ParagraphFormatImpl>(Float.NaN, new UnaryDelegate(){
public Float getProperty(ParagraphFormatImpl o) {
        return o.getSpaceAfter();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Float, ParagraphFormatImpl>(){
@Override
public void setValue(Float value, ParagraphFormatImpl obj) {
        obj.setSpaceAfter(value);
            }
}
);

    /**
     * The explicit byte cast lets the literal box to Byte; a bare -1 would box to Integer and
     * would not match the Byte type argument.
     */
    public static final ValueHolder4<Byte, ParagraphFormatImpl> eastAsianLineBreak =
            new ValueHolder4<Byte, ParagraphFormatImpl>(((byte)-1), new UnaryDelegate(){
public Byte getProperty(ParagraphFormatImpl o) {
        return o.getEastAsianLineBreak();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Byte, ParagraphFormatImpl>(){
@Override
public void setValue(Byte value, ParagraphFormatImpl obj) {
        obj.setEastAsianLineBreak(value);
            }
}
);

    /**
     * Byte key with a -1 default, like the line-break keys; the setter forwards the boxed Byte to
     * setRightToLeft.
     */
    public static final ValueHolder4<Byte, ParagraphFormatImpl> rightToLeft =
            new ValueHolder4<Byte, ParagraphFormatImpl>(((byte)-1), new UnaryDelegate(){
public Byte getProperty(ParagraphFormatImpl o) {
        return o.getRightToLeft();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Byte, ParagraphFormatImpl>(){
@Override
public void setValue(Byte value, ParagraphFormatImpl obj) {
        obj.setRightToLeft(value);
            }
}
);

    /**
     * Byte key with a -1 default, read by getLatinLineBreak and written by setLatinLineBreak.
     */
    public static final ValueHolder4<Byte, ParagraphFormatImpl> latinLineBreak =
            new ValueHolder4<Byte, ParagraphFormatImpl>(((byte)-1), new UnaryDelegate(){
public Byte getProperty(ParagraphFormatImpl o) {
        return o.getLatinLineBreak();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Byte, ParagraphFormatImpl>(){
@Override
public void setValue(Byte value, ParagraphFormatImpl obj) {
        obj.setLatinLineBreak(value);
            }
}
);

    /**
     * Byte key with a -1 default; a value read from one format can be written to another unchanged
     * through the setter.
     */
    public static final ValueHolder4<Byte, ParagraphFormatImpl> hangingPunctuation =
            new ValueHolder4<Byte, ParagraphFormatImpl>(((byte)-1), new UnaryDelegate(){
public Byte getProperty(ParagraphFormatImpl o) {
        return o.getHangingPunctuation();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Byte, ParagraphFormatImpl>(){
@Override
public void setValue(Byte value, ParagraphFormatImpl obj) {
        obj.setHangingPunctuation(value);
            }
}
);

    /**
     * Float margin key with a NaN default; the getter returns the boxed result of getMarginLeft.
     */
    public static final ValueHolder4<Float, ParagraphFormatImpl> marginLeft =
            new ValueHolder4<Float, ParagraphFormatImpl>(Float.NaN, new UnaryDelegate(){
public Float getProperty(ParagraphFormatImpl o) {
        return o.getMarginLeft();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Float, ParagraphFormatImpl>(){
@Override
public void setValue(Float value, ParagraphFormatImpl obj) {
        obj.setMarginLeft(value);
            }
}
);

    /**
     * Mirrors marginLeft for the right margin, with the same NaN default.
     */
    public static final ValueHolder4<Float, ParagraphFormatImpl> marginRight =
            new ValueHolder4<Float, ParagraphFormatImpl>(Float.NaN, new UnaryDelegate(){
public Float getProperty(ParagraphFormatImpl o) {
        return o.getMarginRight();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Float, ParagraphFormatImpl>(){
@Override
public void setValue(Float value, ParagraphFormatImpl obj) {
        obj.setMarginRight(value);
            }
}
);

    /**
     * Float key with a NaN default that reads and writes the paragraph's indent.
     */
    public static final ValueHolder4<Float, ParagraphFormatImpl> indent =
            new ValueHolder4<Float, ParagraphFormatImpl>(Float.NaN, new UnaryDelegate(){
public Float getProperty(ParagraphFormatImpl o) {
        return o.getIndent();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Float, ParagraphFormatImpl>(){
@Override
public void setValue(Float value, ParagraphFormatImpl obj) {
        obj.setIndent(value);
            }
}
);

    /**
     * Float key with a NaN default; setValue hands the boxed Float to setDefaultTabSize.
     */
    public static final ValueHolder4<Float, ParagraphFormatImpl> defaultTabSize =
            new ValueHolder4<Float, ParagraphFormatImpl>(Float.NaN, new UnaryDelegate(){
public Float getProperty(ParagraphFormatImpl o) {
        return o.getDefaultTabSize();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Float, ParagraphFormatImpl>(){
@Override
public void setValue(Float value, ParagraphFormatImpl obj) {
        obj.setDefaultTabSize(value);
            }
}
);

    /**
     * Integer key with a -1 default, like alignment, but bound to getFontAlignment and
     * setFontAlignment.
     */
    public static final ValueHolder4<Integer, ParagraphFormatImpl> fontAlignment =
            new ValueHolder4<Integer, ParagraphFormatImpl>(-1, new UnaryDelegate(){
        public Integer getProperty(ParagraphFormatImpl o) {
            return o.getFontAlignment();
        }

        @Override
        public Object invoke(Object o) {
            return getProperty((ParagraphFormatImpl) o);
        }
}, new ValueHolder4.ValueSetter<Integer, ParagraphFormatImpl>(){
@Override
public void setValue(Integer value, ParagraphFormatImpl obj) {
        obj.setFontAlignment(value);
            }
}
);

    /**
     * Unlike the other keys, its default is 0, which a stored depth can also hold, so this default
     * cannot be told apart from a real value.
     */
    public static final ValueHolder4<Short, ParagraphFormatImpl> depth =
            new ValueHolder4<Short, ParagraphFormatImpl>((short) 0, new UnaryDelegate(){
public Short getProperty(ParagraphFormatImpl o) {
        return o.getDepth();
            }

@Override
public Object invoke(Object o) {
        return getProperty((ParagraphFormatImpl) o);
            }
}, new ValueHolder4.ValueSetter<Short, ParagraphFormatImpl>(){
@Override
public void setValue(Short value, ParagraphFormatImpl obj) {
        obj.setDepth(value);
    }
}
);

}
