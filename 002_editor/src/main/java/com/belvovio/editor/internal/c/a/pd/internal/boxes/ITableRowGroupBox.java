package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;

/**
 * A table row group (thead, tbody or tfoot). Header and Footer tell whether the group repeats at
 * the top or at the bottom of each page the table spans; both are getter and setter pairs.
 */
@ApiType
public interface ITableRowGroupBox extends ParentBox
{
    boolean isFooter();

    void setFooter(boolean value);

    boolean isHeader();

    void setHeader(boolean value);
}
