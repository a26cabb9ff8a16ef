package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

/**
 Represents a collection of control properties.
*/
public class ControlPropertiesCollection implements IControlPropertiesCollection {
    Dictionary<String, String> properties = new Dictionary<String, String>();

    ControlPropertiesCollection() {
    }

    /**
     Adds new property.
     @param name Name of the property.
     @param value Value of the property.
    */
    @Override
    public final void add(String name, String value) {
        // Adds a new name; use set_Item to replace the value of an existing name.
        properties.addItem(name, value);
    }

    /**
     Removes property with specified name.
     @param name Name of the property to remove.
    */
    @Override
    public final void remove(String name) {
        properties.removeItemByKey(name);
    }

    /**
     Gets property value by name.
     @param name Name of the property to get value.
     <remarks>If property does not exist, method returns null.</remarks>
    */
    @Override
    public final String get_Item(String name) {
        // A one-element array acts as an out parameter. It stays null when the name is absent, so
        // a missing property reads as null.
        String outValue [] = {null};
        properties.tryGetValue(name, outValue);
        return outValue[0];
    }

    /**
     Sets value for existing property. If property with specified name is not exist,
     it will be created.
     @param name Name of the property.
     @param value Value for the property.
    */
    @Override
    public final void set_Item(String name, String value) {
        // Creates the property if missing; otherwise it overwrites the existing value.
        properties.set_Item(name, value);
    }

    /**
     Gets the names collection.
    */
    @Override
    public IGenericCollection<String> getNamesOfProperties() {
        return properties.getKeys();
    }

    /**
     Removes all properties from the collection.
    */
    @Override
    public final void clear() {
        properties.clear();
    }

    /**
     Gets the number of elements contained in the <see cref="T:System.Collections.ICollection" />.
    */
    @Override
    public final int getCount() {
        return properties.size();
    }

    /**
    Returns an enumerator that iterates through a collection.

    @return An <see cref="T:System.Collections.IEnumerator" /> object that can be used to iterate through the collection.
    */
    @Override
    public final IGenericEnumerator<KeyValuePair<String, String>> iterator() {
        return properties.iterator();
    }

    /**
    Returns an enumerator that iterates through a collection.

    @return An <see cref="T:System.Collections.IEnumerator" />
    object that can be used to iterate through the collection.
    */
    public final IGenericEnumerator<KeyValuePair<String, String>> iteratorJava() {
        return properties.iteratorJava();
    }
}
