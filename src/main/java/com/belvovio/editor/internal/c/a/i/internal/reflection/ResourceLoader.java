package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * The assembly of the runtime types: one instance stands for the class path that every
 * AttributeType comes from.
 */
public class ResourceLoader implements CustomAttributeProvider {
    /**
     * Created eagerly once. The constructor is private, so getInstance is the only way to reach
     * it.
     */
    private static ResourceLoader instance = new ResourceLoader();

    private ResourceLoader() {
    }

    public static ResourceLoader getInstance() {
        return instance;
    }

    /**
     * The name that ManagedType.getQualifiedName puts after the type name.
     */
    public String getFormatName() {
        return "MS";
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AttributeHelper.getModuleCustomAttributes(this, AttributeType.fromClass(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(ManagedType attributeType, boolean inherit) {
        return getCustomAttributesOfType(attributeType, inherit);
    }

    public Object[] getCustomAttributesOfType(ManagedType attributeType, boolean inherit) {
        // The null check comes first, so the cast below never sees a null type.
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        // Only runtime-backed types are accepted. The reflected type must be an AttributeType,
        // otherwise ArgumentException names attributeType.
        AttributeType type = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (type == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeHelper.getModuleCustomAttributes(this, type);
    }

    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        throw new NotImplementedException();
    }
}
