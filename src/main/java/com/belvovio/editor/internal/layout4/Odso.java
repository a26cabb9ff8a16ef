package com.belvovio.editor.internal.layout4;

/**
 * The Office Data Source Object of a mail merge: the data source, its table, connection string
 * and type, the column delimiter and header row of a text source, the field mappings and the
 * recipients with settings of their own.
 */
public class Odso implements Cloneable
{
    private String dataSource = "";
    private String tableName = "";
    private String udlConnectString = "";
    private int dataSourceType;
    private char columnDelimiter;
    private boolean firstRowContainsColumnNames;
    private OdsoFieldMapDataCollection fieldMapDatas = new OdsoFieldMapDataCollection();
    private OdsoRecipientDataCollection recipientDatas = new OdsoRecipientDataCollection();

    public String getDataSource()
    {
        return dataSource;
    }

    public void setDataSource(String value)
    {
        dataSource = value;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String value)
    {
        tableName = value;
    }

    public String getUdlConnectString()
    {
        return udlConnectString;
    }

    public void setUdlConnectString(String value)
    {
        udlConnectString = value;
    }

    public int getDataSourceType()
    {
        return dataSourceType;
    }

    public void setDataSourceType(int value)
    {
        dataSourceType = value;
    }

    public char getColumnDelimiter()
    {
        return columnDelimiter;
    }

    public void setColumnDelimiter(char value)
    {
        columnDelimiter = value;
    }

    public boolean getFirstRowContainsColumnNames()
    {
        return firstRowContainsColumnNames;
    }

    public void setFirstRowContainsColumnNames(boolean value)
    {
        firstRowContainsColumnNames = value;
    }

    public OdsoFieldMapDataCollection getFieldMapDatas()
    {
        return fieldMapDatas;
    }

    public OdsoRecipientDataCollection getRecipientDatas()
    {
        return recipientDatas;
    }

    /** A copy that shares no mapping or recipient with this one. */
    public Odso deepClone()
    {
        try
        {
            Odso clone = (Odso) super.clone();
            clone.fieldMapDatas = fieldMapDatas.deepClone();
            clone.recipientDatas = recipientDatas.deepClone();
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
