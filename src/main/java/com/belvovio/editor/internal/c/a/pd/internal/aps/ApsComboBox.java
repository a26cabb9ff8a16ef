/*
 * Defines the contract for a combo-box form field on top of ApsFormField. It carries a default
 * font, a size, a visible row count, a multiple-selection flag and an int value, and it holds its
 * entries both as plain strings and as option objects. Every member is abstract, so all behaviour
 * is left to implementers, including how the two entry collections relate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsComboBox")
public interface ApsComboBox extends ApsFormField
{
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.DefaultFont")
    DrFont getDefaultFont();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.DefaultFont")
    void setDefaultFont(DrFont value);

    /**
     * Items and Options are separate properties with separate setters. Nothing in this interface
     * keeps the string list and the option list in step, so a caller that replaces one should not
     * assume the other changes.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.Items")
    List2<String> getItems();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.Items")
    void setItems(List2<String> value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.MultipleSelect")
    boolean isMultipleSelect();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.MultipleSelect")
    void setMultipleSelect(boolean value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.Options")
    List2<ApsOption> getOptions();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.Options")
    void setOptions(List2<ApsOption> value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.RowsShown")
    int getRowsShown();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.RowsShown")
    void setRowsShown(int value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.Size")
    Size2 getSize();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.Size")
    void setSize(Size2 value);

    /**
     * Value is a single int even when isMultipleSelect returns true, so on its own it cannot hold
     * more than one selection.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.Value")
    int getValue();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.Value")
    void setValue(int value);

    /**
     * setOptions takes a whole list, while addOption takes a single ApsOption. The interface does
     * not say whether addOption changes the list that getOptions returns.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsComboBox.AddOption(IApsOption)")
    void addOption(ApsOption option);
}
