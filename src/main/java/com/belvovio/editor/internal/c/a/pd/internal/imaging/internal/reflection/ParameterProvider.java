package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Parameter and return parameter information.
 */
public class ParameterProvider implements AttributeProvider {


    /**
     * Initializes a new instance of the ParameterProvider class.
     */
    protected ParameterProvider() {
    }


    /**
     * Gets the return type.
     *
     * @return The return type.
     */
    public ResourceProvider getReturnType() {
        throw new NotImplementedException();
    }


    /**
     * Gets the full name.
     *
     * @return The full name.
     */
    public String getFullName() {
        throw new NotImplementedException();
    }


    /**
     * Gets the namespace.
     *
     * @return The namespace.
     */
    public String getNamespace() {
        throw new NotImplementedException();
    }


    /**
     * Gets the types of all attributes.
     *
     * @return The types of all attribute types.
     */
    public TypeInfo2[] getAttributeTypes() {
        throw new NotImplementedException();
    }


    /**
     * Gets the custom attributes.
     *
     * @param inherit If set to true also search ancestor types.
     * @return The custom attributes.
     */
    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // The inherit flag is not consulted; Object's type info is passed as the filter type.
        return AnnotationCollector.getAnnotations8(this, TypeCache.getType(Object.class));
    }


    /**
     * Gets the custom attributes.
     *
     * @param attributeType The type of attribute to search for.
     * @param inherit       If set to true also search ancestor types.
     * @return The custom attributes.
     */
    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit) {
        // Checked first because getCanonicalType would otherwise be called on null.
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        // castTo yields null for a canonical type that is not a RuntimeTypeInfo. Such types are
        // rejected below rather than passed on.
        RuntimeTypeInfo rtAttributeType = TypeHelper.castTo(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (rtAttributeType == null) {
            // The second argument names the offending parameter, matching the null check above.
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        // The collector receives the runtime type, not the caller's original TypeInfo2.
        return AnnotationCollector.getAnnotations8(this, rtAttributeType);
    }


    /**
     * Determines whether attributes of a certain type exist.
     *
     * @param attributeType The type of attribute to search for.
     * @param inherit       If set to true also search ancestor types.
     * @return True if an attribute of the searched type exists.
     */
    @Override
    public boolean isDefined(TypeInfo2 attributeType, boolean inherit) {
        throw new NotSupportedException();
    }
}
