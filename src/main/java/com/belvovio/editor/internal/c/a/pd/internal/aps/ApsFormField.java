package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PropertyAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Aps form field
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsFormField")
public interface ApsFormField extends ApsElement {
    /**
     * Gets action associated with the form field
     *
     * @return action associated with the form field
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.Action")
    String getAction();

    /**
     * Sets action associated with the form field
     *
     * @param value action associated with the form field
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.Action")
    void setAction(String value);

    /**
     * Gets form field bounding box
     *
     * @return form field bounding box
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.BoundingBox")
    RectangleF2 getBoundingBox();

    /**
     * Gets custom draw instructions
     *
     * @return custom draw instructions
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.CustomDraw")
    ApsCanvas getCustomDraw();

    /**
     * Sets custom draw instructions
     *
     * @param value custom draw instructions
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.CustomDraw")
    void setCustomDraw(ApsCanvas value);

    /**
     * Gets a value indicating whether UI element is enabled
     *
     * @return true if UI element is enabled
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.IsEnabled")
    boolean isEnabled();

    /**
     * Sets a value indicating whether UI element is enabled
     *
     * @param value true if UI element is enabled
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.IsEnabled")
    void setEnabled(boolean value);

    /**
     * Gets form field name
     *
     * @return form field name
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.Name")
    String getName();

    /**
     * Gets form field origin
     *
     * @return form field origin
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.Origin")
    PointF2 getOrigin();

    /**
     * Sets form field origin
     *
     * @param value form field origin
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.Origin")
    void setOrigin(PointF2 value);

    /**
     * Gets form field rotation angle
     *
     * @return form field rotation angle
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.RotateAngle")
    float getRotateAngle();

    /**
     * Sets form field rotation angle
     *
     * @param value form field rotation angle
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.RotateAngle")
    void setRotateAngle(float value);

    /**
     * Gets a value indicating whether custom draw instructions must be used
     *
     * @return true if custom draw instructions must be used
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.UseCustomDraw")
    boolean isUseCustomDraw();

    /**
     * Sets a value indicating whether custom draw instructions must be used
     *
     * @param value true if custom draw instructions must be used
     */
    @PropertyAccessor
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsFormField.UseCustomDraw")
    void setUseCustomDraw(boolean value);
}
