package com.belvovio.editor.formats.abstraction;

import com.belvovio.editor.formats.FormatCategory;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringComparer;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Base class for classes with integer id and string name.
 * Provides helpers for working with such extended enumerators.
 */
public abstract class IdNameBase implements IEquatable<IdNameBase> {
    /**
     * The unique identifier of an enumeration option
     */
    private int id;
    public final int getId() { return id; }
    private void setId(int value) { id = value; }

    /**
     * The name of an enumeration option
     */
    private String name;
    public final String getName() { return name; }
    private void setName(String value) { name = value; }

    /**
     * The base constructor that sets unique identifier and name of an enumerator
     *
     * @param id   The unique identifier of an enumerator
     * @param name The name of an enumerator
     */
    protected IdNameBase(int id, String name) {
        setId(id);
        setName(name);
    }

    /**
     * Compares enumerator by name and expected value
     *
     * @param item an IdNameBase object to compare
     * @return true if enumerator equals, otherwise false
     */
    public final boolean equals(IdNameBase item) {
        return equals((Object) Operators.as(item, Object.class));
    }

    /**
     * Returns a string representation of value of enumerator
     *
     * @return the name associated with this enumerator
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Gets all values of extended enumerator
     *
     * @param <T>   The type of enumerator
     * @param clazz The class, which represents enumerator (the main purpose is to identify field of such type)
     * @return A list of the values held in the public static fields of such type
     */
    public static <T extends IdNameBase> List<T> getAll(Class<T> clazz) {
        // Collects every public static field, including inherited ones, whatever its declared
        // type. Every such field on clazz must hold a non-null T, or callers fail later when they
        // cast or run a predicate on it.
        return Arrays
                .stream(clazz.getFields())
                .filter(c -> Modifier.isStatic(c.getModifiers()))
                .map(c -> {
                    try {
                        // Reading a static field initializes the declaring class first if needed,
                        // so the values exist by the time they are returned.
                        return (T)c.get(null);
                    }
                    catch (IllegalAccessException e) {
                        // Rethrown unchecked because the lambda cannot throw a checked exception.
                        // Fields from getFields are public, so access normally succeeds.
                        throw new RuntimeException(e);
                    }
                })
                .collect(Collectors.toList());
    }

    /**
     * Determines whether the specified object is equal to the current object
     *
     * @param obj The object to compare with the current object
     * @return true if the current object is equal to the other parameter, otherwise false
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof IdNameBase) {
            IdNameBase other = (IdNameBase) obj;
            // Exact class match plus equal id, with the name compared ignoring case. A null name
            // on this object throws.
            return getClass() == obj.getClass()
                    && getId() == other.getId()
                    && getName().equalsIgnoreCase(other.getName());

        }
        return false;
    }

    /**
     * Gets a hash code value for the current object
     *
     * @return The hash code for the current object
     */
    @Override
    public int hashCode() {
        int hash = 17;
        // The name is hashed case-insensitively, so names that differ only in case, which equals
        // treats as equal, also get the same hash.
        hash = hash * 23 + Int32Extensions.getHashCode(getId());
        hash = hash * 23 + (getName() != null ? StringComparer.getInvariantCultureIgnoreCase().hashCode(getName()) : 0);
        return hash;
    }

    /**
     * Helper method to get a value of extended enumerator by the int value
     *
     * @param <T>   The type of enumerator
     * @param clazz The class, which represents enumerator (the main purpose is to identify field of such type)
     * @param id    The int value of an extended enumerator
     * @return The extended enumerator with such value
     */
    public static <T extends IdNameBase> T fromValue(Class<T> clazz, int id) {
        // Throws IllegalArgumentException when no value has this id. The message reads "'<id>' is
        // not a valid value in <SimpleName>".
        return findOrThrow(clazz, id, "value", item -> item.getId() == id);
    }

    /**
     * Helper method to get a value of extended enumerator by the string value
     *
     * @param <T>   The type of enumerator
     * @param clazz The class, which represents enumerator (the main purpose is to identify field of such type)
     * @param name  The string value of an extended enumerator
     * @return The extended enumerator with such value
     */
    public static <T extends IdNameBase> T fromName(Class<T> clazz, String name) {
        // Matches ignoring case. A null name matches nothing, so this throws with 'null' in the
        // message.
        return findOrThrow(clazz, name, "name", item -> item.getName().equalsIgnoreCase(name));
    }

    /**
     * Compares enumerator on equality by reference and values
     *
     * @param item1 first object to compare
     * @param item2 second object to compare
     * @return true if objects are equal, otherwise false
     */
    public static boolean areEqual(IdNameBase item1, IdNameBase item2) {
        // Reference check first. It also makes two nulls equal.
        if (item1 == item2)
            return true;

        if ((item1 == null)
            || (item2 == null))
            return false;

        // Dispatches to the runtime equals, so a FormatBase pair also compares MIME, extension and
        // family.
        return item1.equals(item2);
    }

    /**
     * Compares object on not equality by reference and values
     *
     * @param item1 first object to compare
     * @param item2 second object to compare
     * @return true if objects are not equal, otherwise false
     */
    public static boolean areNotEqual(IdNameBase item1, IdNameBase item2) {
        return !areEqual(item1, item2);
    }

    /**
     * Indicates whether the name of an item and the according string are equal
     *
     * @return true if the name is the same as the string, otherwise false
     */
    public static boolean equalsName(IdNameBase item, String name) {
        // A null item is never equal to any name, including null.
        if (item == null) {
            return false;
        }

        return item.getName().equalsIgnoreCase(name);
    }

    /**
     * Indicates whether the name of an item and the according string are not equal
     *
     * @return true if the name is not the same as the string, otherwise false
     */
    public static boolean notEqualsName(IdNameBase item, String name) {
        return !equalsName(item, name);
    }

    /**
     * Converts an item to its equivalent int representation
     *
     * @param item The object to get
     * @return the identifier of the item
     * @throws IllegalArgumentException if the item is null
     */
    public static int toInt(IdNameBase item) {
        if (item == null) {
            // Throws rather than returning a default id, so a null item fails fast.
            throw new IllegalArgumentException("FormatFamilyBase instance cannot be null");
        }

        return item.getId();
    }

    /**
     * Converts an item to its equivalent String representation
     *
     * @return the name of the item
     * @throws IllegalArgumentException if the item is null
     */
    public static String toString(IdNameBase item) {
        // Throws on null instead of returning "null", unlike the instance toString.
        if (item == null) {
            throw new IllegalArgumentException("FormatFamilyBase instance cannot be null");
        }

        return item.getName();
    }

    /**
     * Helper method to get a FormatCategory value by the string value
     *
     * @param name the string value of an extended enumerator
     * @return the value with such name
     */
    public static IdNameBase fromName(String name) {
        // Always looks up FormatCategory, whatever class the call is written through.
        return fromName(FormatCategory.class, name);
    }

    /**
     * Helper method to get a FormatCategory value by the int value
     *
     * @param id The int value of an extended enumerator
     * @return the value with such identifier
     */
    public static IdNameBase fromId(int id) {
        // Always looks up FormatCategory. An unknown id throws IllegalArgumentException.
        return fromValue(FormatCategory.class, id);
    }

    /**
     * Helper shared method to find a value for id or name or throw an exception
     *
     * @param <T>         A subclass of IdNameBase type to look for
     * @param clazz       The type of enumeration to look for
     * @param valueToFind the parameter value to find
     * @param valueName   The value name - used to construct exception message
     * @param predicate   Function that determines the value to return
     * @return The suitable item or throw an exception
     */
    private static <T extends IdNameBase, K> T findOrThrow(Class<T> clazz, K valueToFind, String valueName, Predicate<T> predicate) {
        // Takes the first match in getFields order. Ids and names are not checked for uniqueness.
        return getAll(clazz).stream().filter(predicate).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException(String.format("'%s' is not a valid %s in %s", valueToFind, valueName, clazz.getSimpleName())));
    }
}
