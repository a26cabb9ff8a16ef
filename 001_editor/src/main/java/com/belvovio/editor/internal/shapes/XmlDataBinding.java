package com.belvovio.editor.internal.shapes;

/**
 * Ties one XML map to an external data connection and keeps the matching list objects and cell
 * range references pointing at the same connection id.
 */
public class XmlDataBinding {

    private WorksheetCollection worksheets;

    private XmlMap xmlMap;

    // Connection Id
    private int connectionId;

    private String connectionName;

    private boolean connected;

    private String mapName;

    private int tableIndex;

    XmlDataBinding(WorksheetCollection worksheets, XmlMap xmlMap) {
        this.worksheets = worksheets;
        this.xmlMap = xmlMap;
    }

    /**
     * Returns/sets the connection ID.
     * When setting, this only sets the ID without updating dependant list objects and cells
     */
    int getConnectionId() {
        return connectionId;
    }

    void setConnectionId(int value) {
        connectionId = value;
    }

    String getConnectionName() {
        return connectionName;
    }

    void setConnectionName(String value) {
        connectionName = value;
    }

    boolean isConnected() {
        return connected;
    }

    void setConnected(boolean value) {
        connected = value;
    }

    /// <summary>
    /// Map name for this XML map.
    /// </summary>
    String getMapName() {
        return mapName;
    }

    void setMapName(String value) {
        mapName = value;
    }

    int getTableIndex() {
        return tableIndex;
    }

    void setTableIndex(int value) {
        tableIndex = value;
    }

    /// <summary>
    /// Returns the URL of the web query connection if used, otherwise null.
    /// </summary>
	public String getUrl() {
		// Returns null both when no connection has this id and when the connection is not a web
		// query.
		ExternalConnection ec = worksheets.getWorkbook().getDataConnections().getExternalConnectionById(connectionId);
        if (ec == null || !(ec instanceof WebQueryConnection))
            return null;

		WebQueryConnection wqc = (WebQueryConnection)ec;
		return wqc.getUrl();
	}

    /**
     * Unlike setConnectionId, this looks the connection up by name. It also rewrites the id on
     * every list object and cell range reference bound to this map.
     */
    void bindConnection(String connectionName) {
        ExternalConnectionCollection externalConnections = worksheets.getWorkbook().getDataConnections();
        connectionId = externalConnections.get(externalConnections.getIndexByName(connectionName, true)).getId();
        connected = true;

        // for List objects and cell range references using current connection name, update its connection id only.
        propagateConnectionId(connectionId);
    }

    /**
     * Update the connection Id of list objects and cell range references related to the current XML map.
     * @param id the connection id to set
     */
    private void propagateConnectionId(int id) {
        int xmlMapId = xmlMap.getId();
        // Loop through all worksheets in the workbook
        for (Worksheet worksheet : (Iterable<Worksheet>) worksheets) {
            // Loop through all list objects in current worksheet
            for (ListObject listObj : (Iterable<ListObject>) worksheet.getListObjects()) {
                if (listObj.getXmlMapId() == xmlMapId) {
                    // Update it the connection id.
                    listObj.setConnectionId(id);
                }
            }

            // Loops through all cell range references in current worksheet
            for (CellRangeReference crr : (Iterable<CellRangeReference>) worksheet.getCellRangeReferences()) {
                // References without shared data or a mapping are skipped. An id of -1 is written
                // here as 0, while list objects receive it unchanged.
                if (crr.getShared() != null && crr.getShared().getMapping() != null &&
                        crr.getShared().getMapping().getMapId() == xmlMapId)
                {
                    // Update it the connection id
                    crr.setColumn(id == -1 ? 0 : id);
                }
            }
        }
    }
}
