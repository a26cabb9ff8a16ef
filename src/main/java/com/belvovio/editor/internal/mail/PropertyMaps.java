package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Reads a header and two key-to-value maps from the same bytes.
 */
class PropertyMaps
{
	private final HeaderReader reader;

	private final Dictionary<Long, Long> primaryMap;

	private final Dictionary<Long, Long> secondaryMap;

	/**
	 * Initializes a new instance of the class.
	 *
	 * @param data the data
     */
	public PropertyMaps(byte[] data)
	{
        this.reader = new HeaderReader(data);
        DataBlockReader blockReader = new DataBlockReader(data);

    	this.primaryMap = new Dictionary<>();
        this.primaryMap.addItem(blockReader.readUInt32At554(), blockReader.readUInt32At558());
        this.primaryMap.addItem(blockReader.readUInt32At562(), blockReader.readUInt32At566());
        this.primaryMap.addItem(blockReader.readUInt32At570(), blockReader.readUInt32At574());
        this.primaryMap.addItem(blockReader.readUInt32At578(), blockReader.readUInt32At582());

        this.secondaryMap = new Dictionary<>();
        this.secondaryMap.addItem(blockReader.readUInt32At622(), blockReader.readUInt32At618());
        this.secondaryMap.addItem(blockReader.readUInt32At630(), blockReader.readUInt32At626());
	}

    /**
     * Gets the reader.
     *
     * @return the value of the reader
     */
    final HeaderReader getReader()
    {
        return reader;
    }

    /**
     * Gets the primaryMap.
     *
     * @return the value of the primaryMap
     */
    public final Dictionary<Long, Long> getPrimaryMap()
    {
        return primaryMap;
    }

    /**
     * Gets the secondaryMap.
     *
     * @return the value of the secondaryMap
     */
    public final Dictionary<Long, Long> getSecondaryMap()
    {
        return secondaryMap;
    }
}
