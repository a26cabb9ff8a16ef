package com.belvovio.editor.internal.c.a.pd.internal.layout18;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectionCopier {

    /**
     * Copies the values of the declared fields of the source into the dest.
     *
     * @param source The source.
     * @param dest   The dest.
     * @param <T>    The extends GenericWrapper.
     * @return The dest.
     */
    public static <T extends GenericWrapper<?>> T copyFields(T source, T dest) {
        // Only fields declared by the source's runtime class are copied, not inherited ones.
        // Values are shared, not cloned. dest must be of a class declaring these fields. Any
        // reflective failure becomes a RuntimeException carrying only the message.
        try {
            final Field[] fileds = source.getClass().getDeclaredFields();
            for (Field field : fileds) {
                field.setAccessible(true);
                field.set(dest, field.get(source));
            }
            return dest;
        } catch (Exception e) {
            throw new RuntimeException("RObjectExtensions :" + e.getMessage());
        }
    }

    /**
     * Deep copy of the non-final, non-null declared fields.
     *
     * @param object The object to copy.
     * @param <T>    Object of Generic.
     * @return Copying Object.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T object) {
        try {
            // The class needs an accessible no-argument constructor; final and null fields keep
            // whatever it sets.
            Object objectCopy = object.getClass().newInstance();
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object fieldObject = field.get(object);

                if (fieldObject != null) {
                    if (!Modifier.isFinal(field.getModifiers())) {
                        // Primitives, strings, direct Number subclasses and Boolean are copied by
                        // reference; other objects are copied recursively.
                        if (field.getType().isPrimitive() || field.getType().equals(String.class) || field.getType().getSuperclass().equals(Number.class) || field.getType().equals(Boolean.class)) {
                            field.set(objectCopy, field.get(object));
                        } else {
                            Object sObject = field.get(object);
                            // A field pointing at the object itself is pointed at the copy, not
                            // copied again.
                            if (sObject == object) {
                                field.set(objectCopy, objectCopy);
                            } else {
                                field.set(objectCopy, deepCopy(field.get(object)));
                            }
                        }
                    }
                }
            }
            return (T) objectCopy;
        } catch (Exception e) {
            throw new RuntimeException("RObjectExtensions :" + e.getMessage());
        }
    }
}
