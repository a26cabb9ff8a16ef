/*
 * Maps objects of the PostScript-style interpreter to type-name strings. A static table, built
 * once at class load, ties runtime types to TypeNameConstants values. getTypeName checks for null
 * and for numeric classes before it looks in the table, and falls back to UNKNOWN_TYPE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.typenames;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.NullObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.ObjectTables;

/**
 * Helper class
 */
public final class TypeNames {
    /**
     * Unknown type string constant
     */
    public static final String UNKNOWN_TYPE = "unknown_type";

    /**
     * Keys come from TypeHelper.getTypeInfo while lookups use TypeResolver.getTypeOf, so an object
     * is found only when both produce equal keys. The map is public and mutable, so entries added
     * elsewhere also change what getTypeName returns.
     */
    public static final Dictionary2<RuntimeType, String> typeNameMap;

    static {
        typeNameMap = new Dictionary2<RuntimeType, String>();
        typeNameMap.addItem(TypeHelper.getTypeInfo(PsString.class), TypeNameConstants.STRING_TYPE);
        typeNameMap.addItem(TypeHelper.getTypeInfo(PsArray.class), TypeNameConstants.ARRAY_TYPE);
        typeNameMap.addItem(TypeHelper.getTypeInfo(boolean.class), TypeNameConstants.BOOLEAN_TYPE);
        typeNameMap.addItem(TypeHelper.getTypeInfo(PsDictionary.class), TypeNameConstants.DICT_TYPE);
        typeNameMap.addItem(TypeHelper.getTypeInfo(TokenSource.class), TypeNameConstants.FILE_TYPE);
        typeNameMap.addItem(TypeHelper.getTypeInfo(FontDescriptor.class), TypeNameConstants.FONT_TYPE);
        // NullObject instances report the mark type; the null type is kept for a null reference.
        typeNameMap.addItem(TypeHelper.getTypeInfo(NullObject.class), TypeNameConstants.MARK_TYPE);
        typeNameMap.addItem(TypeHelper.getTypeInfo(PsName.class), TypeNameConstants.NAME_TYPE);
        typeNameMap.addItem(TypeHelper.getTypeInfo(PsOperator.class), TypeNameConstants.OPERATOR_TYPE);
        typeNameMap.addItem(TypeHelper.getTypeInfo(ObjectTables.class), TypeNameConstants.SAVE_TYPE);
    }

    /**
     * Returns the type name of the given object.
     */
    public static String getTypeName(Object obj) {
        if (obj == null)
            return TypeNameConstants.NULL_TYPE;

        // Numeric classes are tested before the table, integral first and then floating point, so
        // they need no entries of their own.
        if (ValueConverter.isIntegral(obj.getClass()))
            return TypeNameConstants.INTEGER_TYPE;

        if (ValueConverter.isFloatingPoint(obj.getClass()))
            return TypeNameConstants.REAL_TYPE;

        // The one-element array serves as the out parameter that tryGetValue fills. An object
        // whose type has no entry gives "unknown_type", and a null argument never reaches this
        // point and gives "nulltype".
        String[] typeName = {null};
        return typeNameMap.tryGetValue(TypeResolver.getTypeOf(obj), typeName)
                ? typeName[0]
                : UNKNOWN_TYPE;
    }

    /**
     * The private constructor blocks instances; the class offers only static members.
     */
    private TypeNames() {
    }
}
