package com.belvovio.editor.internal.presentation;

/**
 * The data source type (a DataSourceType value) of each of the four custom error-bar value sets.
 */
public interface IDataSourceTypeForErrorBarsCustomValues
{
    int getDataSourceTypeForXMinusValues();

    void setDataSourceTypeForXMinusValues(int value);

    int getDataSourceTypeForXPlusValues();

    void setDataSourceTypeForXPlusValues(int value);

    int getDataSourceTypeForYMinusValues();

    void setDataSourceTypeForYMinusValues(int value);

    int getDataSourceTypeForYPlusValues();

    void setDataSourceTypeForYPlusValues(int value);
}
