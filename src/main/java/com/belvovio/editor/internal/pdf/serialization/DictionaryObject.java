/*
 * Stores values in a string-keyed dictionary, falls back to a separate inherited dictionary for
 * reads, and serializes its own dictionary through PdfSerializer. Writes go through setValue,
 * which notifies listeners after each one.
 */
package com.belvovio.editor.internal.pdf.serialization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/// <summary>
/// Base class for dictionary-backed object types
/// </summary>
public abstract class DictionaryObject extends ChangeNotifier
{
	private final Dictionary<String, Object> dict;

	public final int getEntryCount()
    {

        // Returns zero when the object was constructed with a null dictionary. Only the object's
        // own entries are counted, not the inherited ones.
        return dict == null ? 0 : this.dict.size();
	}

    private Dictionary<String, Object> inheritedDict = new Dictionary<String, Object>();
    public final Dictionary<String, Object> getInheritedDict()
    {
        return this.inheritedDict;
	}
    public final void setInheritedDict(Dictionary<String, Object> value)
    {
        // Null is rejected so that getValue can consult the inherited dictionary without a null
        // check.
        if (value == null)
            throw new ArgumentNullException("value");
        this.inheritedDict = value;
	}

	public byte[] toBytes(int depth)
    {
        return PdfSerializer.writeObject(dict, depth);
	}

    protected DictionaryObject(Dictionary<String, Object> dict)
    {
        this.dict = dict;
	}

	protected DictionaryObject()
    {
        this.dict = new Dictionary<String, Object>();
	}

    public Dictionary<String, Object> getDict() {
        return dict;
    }

	public final <T> T getValue(Class<T> tClass, String key)
    {
        Object value;
        if (dict.containsKey(key))
        {
            value = this.dict.get_Item(key);
        }
        else if (this.inheritedDict.containsKey(key))
        {
            value = this.inheritedDict.get_Item(key);
        }
        else
        {
            return TypeHelper.createDefault(tClass);
        }

        if (TypeHelper.typeOf(tClass) == PdfSerializer.DOUBLE_TYPE && !TypeHelper.isOfType(value, Double.class))
        {
            value = PdfSerializer.toDouble(value);
        }
        return (T)value;
	}

	protected final void setValue(String key, Object value)
    {
        if (this.dict.containsKey(key))
        {
            this.dict.set_Item(key, value);
        }
        else
        {
            this.dict.addItem(key, value);
        }

        // Notifies listeners even when the key already held an equal value.
        this.notifyChanged();
	}
}
