package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.NameObject;
import com.belvovio.editor.internal.c.a.i.internal.lists.IntList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;
import java.util.Iterator;

/**
 * This class represents a text data tree serializer.
 */
public final class Txt2DataTreeSerializer
{
	/**
	 * Deserializes the document.
	 * @param keyValuePairs  The key value pairs.
	 * @return  The deserialized document node.
	 */
	public static DocumentNode deserializeDocument(Dictionary<String, Object> keyValuePairs)
	{
		// Passing -1 lets the node index be detected from the keys present.
		return deserialize(DocumentNode.class, keyValuePairs);
	}

	/**
	 * Deserializes the specified keyValuePairs.
	 * @param keyValuePairs  The key value pairs.
	 * @return  The deserialized data tree node.
	 * @param <T> The type of the node.
	 */
	public static <T extends DataTreeNode> T deserialize(Class<T> nodeClass,
		Dictionary<String, Object> keyValuePairs)
	{
		T node = (T) TypeHelper.as(deserializeObject(TypeHelper.typeOf(nodeClass), keyValuePairs, null, -1),
			nodeClass);
		return node;
	}

	/**
	 * Serializes the specified node.
	 * @param node  The node.
	 * @return  A {@link Dictionary Dictionary}{@code <String, Object>} collection.
	 */
	public static Dictionary<String, Object> serialize(DataTreeNode node)
	{
		// fill in this dictionary
		Dictionary<String, Object> data = new Dictionary<String, Object>();

		// serialize fields and strings
		for (FieldBinding fieldBinding : node.getFields())
		{
			// Bindings with no names are not written.
			if (fieldBinding.getNames().length == 0)
			{
				continue;
			}

			// The node index picks which of the binding's names is the key, so it must already be
			// a valid position; the default -1 is not.
			String name = fieldBinding.getNames()[node.getIndex()];
			if (StringHelper.isNullOrEmpty(name))
			{
				continue;
			}

			Object value = fieldBinding.getGetter().invoke();
			// Null values are left out, not written as null.
			if (value != null)
			{
				data.addItem(name, serializeValue(value));
			}
		}

		// serialize other from the custom dictionary
		for (Iterator iterator = node.getData().iterator(); iterator.hasNext();)
		{
			// Unbound entries kept from deserialization are written back unchanged after the bound
			// fields.
			KeyValuePair<String, Object> pair = (KeyValuePair<String, Object>) iterator.next();
			data.addItem(pair.getKey(), pair.getValue());
		}

		return data;
	}

	/**
	 * Deserializes from object.
	 * @param type  The type to deserialize.
	 * @param data  The data.
	 * @param types  The types.
	 * @param node  The document node and index.
	 * @return  A deserialized object.
	 */
	private static Object deserializeObject(ManagedType type, Dictionary<String, Object> data, ManagedType[] types, int node)
	{
		// the dictionary is unspecified
		if (type == TypeHelper.typeOf(Object.class))
		{
			// An undeclared type yields a copy of the dictionary, not a node.
			return new Dictionary<String, Object>(data);
		}

		if (!type.isAssignableFrom(TypeHelper.typeOf(DataTreeNode.class)))
		{
			return null;
		}

		DataTreeNode dataTree = null;
		if (types != null && types.length > 0)
		{
			// The first generic type becomes the constructor argument, as in
			// RunDataItem(itemType).
			dataTree = (DataTreeNode) Activator.createInstanceWithArgs(type, new Object[] { types[0] });
		}
		else
		{
			dataTree = (DataTreeNode) Activator.createInstanceWithArgs(type, new Object[0]);
		}

		// collect only custom fields into this dictionary
		Dictionary<String, Object> rest = new Dictionary<String, Object>();

		// proceed fields with names only
		FieldBinding[] fields = dataTree.getFields();

		// get the node number
		if (node == -1)
		{
			// Takes the first name position of any binding that matches a key.
			node = Txt2DataTreeSerializer.findIndex(data.getKeys(), fields);
		}

		// assign back the index
		dataTree.setIndex(node);

		// create a map: key to descriptor
		Dictionary<String, FieldBinding> map = indexBy(fields, node);

		// One-element array used as the out slot for tryGetValue.
		FieldBinding[] descriptor = new FieldBinding[]{ null };
		for (Iterator iterator = data.iterator(); iterator.hasNext();)
		{
			KeyValuePair<String, Object> pair = (KeyValuePair<String, Object>) iterator.next();
			
			if (map.tryGetValue(pair.getKey(), descriptor))
			{
				// Nested values are read with the binding's declared types and the same node
				// index.
				Object obj = Txt2DataTreeSerializer.deserializeValue(pair.getValue(), descriptor[0].getType(),
					descriptor[0].getTypes(), node);
				descriptor[0].getSetter().invoke(obj);
			}
			else
			{
				// Keys with no binding are kept in the node's data so serialize can write them
				// back.
				rest.set_Item(pair.getKey(), pair.getValue());
			}
		}

		// assign an extra collection into the data tree node.
		dataTree.setData(rest);

		return dataTree;
	}

	/**
	 * Deserializes from value.
	 * @param data  The data.
	 * @param type  The type to deserialize.
	 * @param types  The types.
	 * @param node  The document node and index.
	 * @return  A deserialized object.
	 */
	private static Object deserializeValue(Object data, ManagedType type, ManagedType[] types, int node)
	{
		if (TypeHelper.isInstance(data, Dictionary.class))
		{
			return Txt2DataTreeSerializer.deserializeObject(type, (Dictionary) data,
				types, node);
		}

		if (TypeHelper.isInstance(data, DoubleList.class))
		{
			return data;
		}

		if (TypeHelper.isInstance(data, List.class))
		{
			List list = (List) data;
			// specialize for spacing values
			if (type.getNativeClass() == DoubleList.class)
			{
				DoubleList values = new DoubleList(list.size());
				for (Iterator iterator = list.iterator(); iterator.hasNext();)
				{
					Object current = iterator.next();
					
					values.add((Double) Txt2DataTreeSerializer.deserializeValue(current, TypeHelper.typeOf(Double.class), null, node));
				}
				return values;
			}

			// Other lists are created from the declared type. Each element uses types[0] and
			// receives the remaining types, so types must be non-empty.
			java.util.List result = (java.util.List) Activator.createInstanceWithArgs(type, new Object[0]);

			// all other lists
			for (Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				Object current = iterator.next();
				
				Object obj = Txt2DataTreeSerializer.deserializeValue(current, types[0],
					Arrays.copyOfRange(types, 1, types.length), node);
				
				result.add(obj);
			}
			return result;
		}

		if (TypeHelper.isInstance(data, NameObject.class))
		{
			return data;
		}
		if (TypeHelper.isInstance(data, byte[].class))
		{
			// byte array as a special case,
			if (type == TypeHelper.typeOf(String.class))
			{
				return TextEncodings.getDefault().decode(TypeHelper.cast(data, byte[].class));
			}
			return data;
		}
		if (TypeHelper.isInstance(data, Integer.class))
		{
			return data;
		}
		if (TypeHelper.isInstance(data, Double.class))
		{
			return data;
		}
		if (TypeHelper.isInstance(data, Boolean.class))
		{
			return data;
		}

		// Any other value type fails deserialization.
		throw new UnsupportedOperationException("Unknown type: " + ReferenceHelper.getType(data).getTypeName());
	}

	/**
	 * Indexes the field array by the node number.
	 * @param fields  The fields.
	 * @param node  A document node and index.
	 * @return  A {@link Dictionary Dictionary}{@code <String, FieldBinding>} collection.
	 */
	private static Dictionary<String, FieldBinding> indexBy(FieldBinding[] fields, int node)
	{
		Dictionary<String, FieldBinding> map = new Dictionary<String, FieldBinding>();
		for (FieldBinding fieldBinding : fields)
		{
			// A later binding with the same name replaces an earlier one.
			map.set_Item(fieldBinding.getNames()[node],  fieldBinding);
		}
		return map;
	}

	/**
	 * Serializes the value.
	 * @param data  The value to serialize.
	 * @return  A serialized object.
	 */
	private static Object serializeValue(Object data)
	{
		if (TypeHelper.isInstance(data, DataTreeNode.class))
		{
			// Nested nodes become dictionaries keyed by their own index.
			return Txt2DataTreeSerializer.serialize((DataTreeNode) data);
		}

		if (TypeHelper.isInstance(data, byte[].class))
		{
			return data;
		}

		if (TypeHelper.isInstance(data, IGenericList.class))
		{
			IGenericList list = (IGenericList) data;
			List result = new List();

			for (Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				Object current = iterator.next();
				result.addItem(Txt2DataTreeSerializer.serializeValue(current));
			}
			return result;
		}

		// Spacing values become a plain list of doubles, which deserializeValue rebuilds when
		// SpacingValue is declared.
		if (TypeHelper.isInstance(data, DoubleList.class))
		{
			DoubleList list = (DoubleList) data;
			List items = new List();
			DoubleList.DoubleListIterator iterator = list.iterator();
			while (iterator.hasNext())
			{
				double current = iterator.next();
				items.addItem(serializeValue(current));
			}
			return items;
		}

		if (TypeHelper.isInstance(data, IntList.class))
		{
			return data;
		}
		if (TypeHelper.isInstance(data, Dictionary.class))
		{
			return data;
		}
		if (TypeHelper.isInstance(data, NameObject.class))
		{
			return data;
		}
		if (TypeHelper.isInstance(data, String.class))
		{
			// Strings are stored as bytes in the default encoding and decoded only where a String
			// is declared.
			return TextEncodings.getDefault().encode((String) data);
		}
		if (TypeHelper.isInstance(data, Integer.class))
		{
			return data;
		}
		if (TypeHelper.isInstance(data, Double.class))
		{
			return data;
		}
		if (TypeHelper.isInstance(data, Boolean.class))
		{
			return data;
		}

		// Unknown types are traced and passed through, whereas deserializeValue throws for them.
		Trace.writeTraceLine("Txt2DataTreeSerializer.serializeValue: Unknown type: "
			+ ReferenceHelper.getType(data).getTypeName());

		return data;
	}

	/**
	 * Finds the node index by key paths.
	 * @param keys  The key collection.
	 * @param fields  The fields list.
	 * @return  An index. Returns {@code -1} if index was not found.
	 */
	private static int findIndex(Dictionary.KeyCollection<String, Object> keys, FieldBinding[] fields)
	{
		// Binding order decides first, then key order; -1 means no key matched any name.
		for (FieldBinding fieldBinding : fields)
		{
			for (Iterator iterator = keys.iterator(); iterator.hasNext();)
			{
				String key = (String) iterator.next();
				int num = ArrayHelper2.indexOf(fieldBinding.getNames(), key);
				if (num >= 0)
					return num;
			}
		}
		return -1;
	}

	/**
	 * Initializes a new instance of the {@code Txt2DataTreeSerializer} class.
	 */
	private Txt2DataTreeSerializer()
	{
	}
}
