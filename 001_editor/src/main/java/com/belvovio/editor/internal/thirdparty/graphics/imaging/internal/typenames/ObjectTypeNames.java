/*
 * Maps a runtime object to a PostScript-style type name string. The static block fills a shared
 * dictionary from object kinds to the name constants. getTypeName runs fixed checks first (null,
 * integer, floating-point), then looks the object's class up in that dictionary, and falls back to
 * unknownType when nothing matches.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.typenames;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.FileObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.objects.MarkObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.OperatorObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.objects.PackedArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.i.internal.ev.Type1Font;
import com.belvovio.editor.internal.drawing.support.TypeConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.postscript.execution.GraphicsState;

/**
 * Mapping between POSTSCRIPT VM objects types and type names.
 *
 */
public final class ObjectTypeNames {
    /**
     * Returned when an object is not null, is not numeric and is not a key in typeNames; unlike
     * the other results, it is defined here rather than in TypeNameConstants.
     */
    public static final String unknownType = "unknown_type";

    /**
     * Filled once by the static initializer when the class loads, so it is complete before
     * getTypeName can run; integer and real numbers are never looked up here because getTypeName
     * answers for them earlier.
     */
    public static final Dictionary<ManagedType, String> typeNames = new Dictionary<>();

    static {
        typeNames.addItem(AttributeType.fromClass(StringObject.class), TypeNameConstants.stringType);
        typeNames.addItem(TypeHelper.typeOf(PackedArrayObject.class), TypeNameConstants.packedArrayType);
        typeNames.addItem(AttributeType.fromClass(ArrayObject.class), TypeNameConstants.arrayType);
        typeNames.addItem(AttributeType.fromClass(boolean.class), TypeNameConstants.booleanType);
        typeNames.addItem(AttributeType.fromClass(DictionaryObject.class), TypeNameConstants.dictType);
        typeNames.addItem(AttributeType.fromClass(FileObject.class), TypeNameConstants.fileType);
        typeNames.addItem(AttributeType.fromClass(Type1Font.class), TypeNameConstants.fontType);
        typeNames.addItem(TypeHelper.typeOf(MarkObject.class), TypeNameConstants.markType);
        typeNames.addItem(AttributeType.fromClass(NameObject.class), TypeNameConstants.nameType);
        typeNames.addItem(AttributeType.fromClass(OperatorObject.class), TypeNameConstants.operatorType);
        typeNames.addItem(TypeHelper.typeOf(GraphicsState.class), TypeNameConstants.saveType);
    }

    /**
     * The checks run in a fixed order, so an object whose class TypeConverter.isIntegerType
     * accepts yields integertype and never reaches the dictionary, even if its class were also a
     * key there; floating types are caught the same way and yield realtype.
     */
    public static String getTypeName(Object obj) {
        if (obj == null) {
            return TypeNameConstants.nullType;
        }

        if (TypeConverter.isIntegerType(obj.getClass())) {
            return TypeNameConstants.integerType;
        }

        if (TypeConverter.isFloatingType(obj.getClass())) {
            return TypeNameConstants.realType;
        }

        // This one-element array is the out parameter that tryGetValue fills; its element is read
        // only when the lookup reports a match, otherwise the method returns unknownType.
        String[] typeName = {null};
        if (typeNames.tryGetValue(AttributeType.fromClass(ReferenceHelper.getType(obj).getJavaClass()), typeName)) {
            return typeName[0];
        }

        return unknownType;
    }

    /**
     * The private constructor keeps this class static-only.
     */
    private ObjectTypeNames() {
    }
}
