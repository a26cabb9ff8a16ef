package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

/**
 * Maps Table of Authorities category ids to names.
 */
public class ToaCategories {
    /**
     * Returns default category names container for Table of Authorities.
     */
    public static ToaCategories getDefaultCategories() {
        // A single shared instance, so set on it changes the names every caller of this method
        // sees.
        return defaultCategories;
    }

    private static ToaCategories defaultCategories = new ToaCategories();

    private IntKeyMap<String> categories = new IntKeyMap<String>();

    /**
     * Initializes a new instance of the {@link ToaCategories} class
     * with the default category names.
     */
    public ToaCategories() {
        // Ids 1 to 7 start with these names. Any other id has no entry until set.
        categories.set(1, "Cases");
        categories.set(2, "Statutes");
        categories.set(3, "Other Authorities");
        categories.set(4, "Rules");
        categories.set(5, "Treatises");
        categories.set(6, "Regulations");
        categories.set(7, "Constitutional Provisions");
    }

    /**
     * Gets the name of a category.
     * @param id Category identifier.
     * @return Category name.
     */
    public String get(int id) {
        String value;
        // A missing id, or one whose name was set to null, returns the id as text, e.g. 9 gives
        // "9". The result is never null.
        if ((value = categories.get(id)) != null)
            return value;
        //category with the specified identifier does not exist
        return Integer.toString(id);
    }

    /**
     * Sets the name of a category.
     * @param id Category identifier.
     * @param name Category name.
     */
    public void set(int id, String name) {
        categories.set(id, name);
    }
}
