package com.belvovio.editor.internal.c.a.pd.internal.optionalcontent;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Represents an optional content group
 */
public class OcGroup extends OcItem {
    private String name;
    private int number;
    private int index;

    /**
     * The name of the group
     *
     * @return The group name
     */
    public String getName() {
        return this.name;
    }


    /**
     * The object number of the group
     *
     * @return The group object number
     */
    public int getNumber() {
        return this.number;
    }

    /**
     * Create an instance of class from the PdfDictionary
     *
     * @param dict The dictionary from which to create an instance of the object
     * @return A new instance of the OcGroup object
     */
    public static OcGroup fromDictionary(PdfDictionary dict) {
        OcGroup result = null;
        String name = null;
        // Returns null when there is no Name entry, or when Name is neither a string nor a name
        // object. Callers skip such entries.
        if (dict.containsKey("Name")) {
            PdfObject nameObj = dict.get("Name");
            if (nameObj.isString()) {
                name = nameObj.toPdfString().getValue();
            } else if (nameObj.isName()) {
                name = nameObj.asName().getName();
            }
            if (name != null) {
                // The number is taken from the document's object table, not from the dictionary
                // itself.
                result = new OcGroup(name, dict.getDocument().getObjectTable().getObjectNumber());
            }
        }

        return result;
    }


    /**
     * Initialize an instance of the object
     *
     * @param name The name of the group
     * @param number The object number of the group
     */
    public OcGroup(String name, int number) {
        this.name = name;
        this.number = number;
    }


    /**
     * Create a copy of this object
     *
     * @return A copy of this object
     */
    @Override
    public OcItem copy() {
        // The copy keeps the name and number. The index is left at its default of zero.
        return new OcGroup(this.name, this.number);
    }


    /**
     * Determines whether the specified object is equal to this instance
     *
     * @param obj The object to compare
     * @return True if the specified object is equal to this instance; otherwise, False
     */
    @Override
    public boolean equals(Object obj) {
        // Two groups are equal when their names match, and the number is not compared. For any
        // object that is not a group, the base class comparison is used instead.
        OcGroup group = TypeHelper.tryCast(obj, OcGroup.class);
        if (group != null) {
            return this.name.equals(group.name);
        } else {
            return super.equals(obj);
        }
    }


    /**
     * Get a hash code value for this instance
     *
     * @return A hash code value for this instance
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }


    public int getIndex() {
        return this.index;
    }

}
