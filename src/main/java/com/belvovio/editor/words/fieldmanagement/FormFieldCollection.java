package com.belvovio.editor.words.fieldmanagement;

import java.util.HashMap;
import java.util.Iterator;

public final class FormFieldCollection implements Iterable<IFormField>
{

	/**
	 * Keyed by field name. HashMap gives no iteration order, so fields do not come back in
	 * insertion order.
	 */
	private HashMap<String, IFormField> fields = new HashMap<String, IFormField>();

	/** 
	 * Returns an iterator over the form fields of the collection.
	 
	 * @return Iterator over the form fields.
	*/
	@Override
	public Iterator<IFormField> iterator()
	{
		return fields.values().iterator();
	}

	/** 
	 * Adds a form field unless a field with the same name is already present.
	*/
	public void insert(IFormField field)
	{
            // The first field with a given name wins; later ones are ignored silently. A null
            // field fails on getName().
            if(!fields.containsKey(field.getName()))
		fields.put(field.getName(), field);
	}

	/** 
	 * Returns a form field by name.
	 
	 * @param name The name of the field.
	*/
	public IFormField get(String name)
	{
		return fields.get(name);
	}
	
	/** 
	 Returns a field given its name if it is of the given type, otherwise null.
        
        */
        public <T extends IFormField> T getFormField(String name, Class<T> clazz){
            // Returns null both when the name is absent and when the field is of another type.
            IFormField field = fields.get(name);
            if(field != null && clazz.isInstance(field)){
                return (T)field;
            }
            return null;
        }

}
