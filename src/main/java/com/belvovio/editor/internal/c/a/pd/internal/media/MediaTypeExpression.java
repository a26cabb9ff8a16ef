/*
 * Media-type term of a query. The constructor keeps the raw name for printing and parses it into a
 * MediaTypeValue held in a DefaultHolder. isSatisfiedBy then compares that parsed value with the
 * media type reported by the device service, with ALL matching any device.
 */
package com.belvovio.editor.internal.c.a.pd.internal.media;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.MediaTypeExpression")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class MediaTypeExpression extends MediaExpression {
    /**
     * Raw name as passed in; getText returns it unchanged.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.MediaTypeExpression.name")
    private String name;

    /**
     * Parsed media type. The empty holder created here is replaced in the constructor, so matching
     * depends on what MediaTypeValue.parse produced for the name.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.MediaTypeExpression.type")
    private com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder<com.belvovio.editor.internal.c.a.pd.internal.devices.MediaTypeValue> type = new com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder<>(com.belvovio.editor.internal.c.a.pd.internal.devices.MediaTypeValue.class);

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Media.MediaTypeExpression.Text")
    public String getText() {
        return this.name;
    }

    /**
     * Parses eagerly, so getText and isSatisfiedBy never reparse, and the name and parsed value
     * stay paired for the life of the object.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaTypeExpression.#ctor(string)")
    public MediaTypeExpression(String str) {
        this.name = str;
        this.type = new com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder<>(com.belvovio.editor.internal.c.a.pd.internal.devices.MediaTypeValue.class, com.belvovio.editor.internal.c.a.pd.internal.devices.MediaTypeValue.parse(str));
    }

    /**
     * There are three outcomes. An empty holder never matches, ALL matches every device without
     * consulting the service, and any other value matches only when it equals the device's media
     * type.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaTypeExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService deviceInformationService) {
        if (!this.type.hasValue()) {
            return false;
        }
        if (!this.type.hasValue() || com.belvovio.editor.internal.c.a.pd.internal.devices.MediaTypeValue.ALL != this.type.getValueOrDefault(com.belvovio.editor.internal.c.a.pd.internal.devices.MediaTypeValue.class)) {
            // equals is called on the service's value, so a service that reports a null media type
            // raises a NullPointerException here.
            return deviceInformationService.getMediaType().equals(this.type.getValue());
        }
        return true;
    }
}
