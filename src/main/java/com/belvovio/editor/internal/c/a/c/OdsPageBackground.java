package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * <p>Represents background of generated ODS document</p>
 */
public class OdsPageBackground {
    int type;
    Color color;
    int graphicType;
    int graphicPositionType;
    byte[] graphicData;
    String linkedGraphic;
    String pageStyle;
    String triggerMode;
    String linkedUrl;

    /**
     * A new background has type 0, no color, no graphic data and no link. pageStyle and
     * triggerMode get fixed defaults.
     */
    public OdsPageBackground() {
        type = 0;
        graphicType = 0;
        graphicPositionType = 0;
        pageStyle = "simple";
        triggerMode = "onLoad";
        linkedUrl = null;
    }

    /**
     * <p>Gets type of background in the workbook.</p>
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * <p>Gets color of background.</p>
     */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * <p>Gets graphic type.</p>
     */
    public int getGraphicType() {
        return graphicType;
    }

    public void setGraphicType(int value) {
        graphicType = value;
    }

    /**
     * <p>Gets graphics position type.</p>
     */
    public int getGraphicPositionType() {
        return graphicPositionType;
    }

    public void setGraphicPositionType(int value) {
        graphicPositionType = value;
    }

    /**
     * <p>Gets a value indicating whether linked image is used.</p>
     */
    public boolean isLink() {
        // Only a non-empty linkedGraphic counts as a link. An empty string means no link.
        return !StringUtil.isNullOrEmpty(linkedGraphic);
    }

    /**
     * <p>Gets linked image of background.</p>
     */
    public String getLinkedGraphic() {
        return linkedGraphic;
    }

    public void setLinkedGraphic(String value) {
        // Setting a link drops any embedded graphic data.
        linkedGraphic = value;
        // setGraphicData does not clear the link. If data is set after a link, both are held and
        // isLink still returns true.
        graphicData = null;
    }

    /**
     * <p>Gets image data of background.</p>
     */
    public byte[] getGraphicData() {
        return graphicData;
    }

    public void setGraphicData(byte[] value) {
        graphicData = value;
    }
}
