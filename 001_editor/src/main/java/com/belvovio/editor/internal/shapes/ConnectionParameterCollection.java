package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
* Stores connections parameters.
*/
public class ConnectionParameterCollection extends CollectionBase
{

    /**
     * Owning connection, used when parameters are copied.
     */
    ExternalConnection connection;

    /**
     * Initializes a new instance of the ConnectionParameterCollection class.
     * 
     * @param connection
     *            The connection.
     */
    ConnectionParameterCollection(ExternalConnection connection)
    {
        this.connection = connection;
    }

    /**
     * Gets the parameter in the collection at the specified index.
     * 
     * @param index
     *            The zero-based index of the parameter to get.
     * @return The parameter at the specified index, or null if the index is out of range.
     */
    @Override
    public ConnectionParameter get(int index)
    {
        // A negative or too-large index returns null instead of raising an error.
        if (index >= 0 && index < InnerList.size())
            return (ConnectionParameter)InnerList.get(index);
        return null;
    }

    /**
     * Sets the parameter in the collection at the specified index.
     * 
     * @param index
     *            The zero-based index of the parameter to get or set.
     * @param value
     *            The parameter set in the collection at the specified index.
     */
    public void set(int index, ConnectionParameter value)
    {
        // Replaces an existing entry and never appends.
        InnerList.set(index, value);
    }

    int addParameter(ConnectionParameter param)
    {
        ListUtil.add(InnerList, param);
        return getCount() - 1;
    }

    /**
     * Gets the parameter with the specified name.
     * 
     * @param name
     *            The name of the parameter.
     * @return The parameter with the specified name.
     */
    public ConnectionParameter get(String name)
    {
        for (int i = 0; i < getCount(); i++)
        {
            ConnectionParameter param = (ConnectionParameter)InnerList.get(i);
            // Returns the first name match, so later parameters with the same name cannot be
            // reached by name.
            if (StringHelper.areEqual(param.getName(), name))
                return param;
        }
        return null;
    }

	/**
	 * The copies are bound to the given connection and appended after existing parameters.
	 */
	void copyFrom(ExternalConnection connection, ConnectionParameterCollection collection)
    {
    	ConnectionParameter connectionParameter = null;
        for (int i = 0; i < collection.getCount(); i++)
        {
            connectionParameter = new ConnectionParameter(connection);
            connectionParameter.copyFrom(collection.get(i));
            addParameter(connectionParameter);
        }
    }
}
