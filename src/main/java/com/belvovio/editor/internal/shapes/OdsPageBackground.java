package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Represents parameters of the page background.
 */
public class OdsPageBackground {
    int type;

    Color color;

    int graphicType;

    int graphicPositionType;

    byte[] graphicData;

    String linkedGraphic;

    String linkType;

    String linkActuate;

    String linkTitle;

    /**
     * Color and link path start null and the graphic settings start at zero. The link attributes
     * get fixed defaults.
     */
    public OdsPageBackground() {
        this.type = OdsPageBackgroundType.NONE;
        this.linkType = "simple";
        this.linkActuate = "onLoad";
        this.linkTitle = null;
    }

    /**
     * Gets the page background type.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Sets the page background type.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gets the page background color.
     */
    public Color getColor() {
        return this.color;
    }

    /**
     * Sets the page background color.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Gets the page background graphic fill type.
     */
    public int getGraphicType() {
        return this.graphicType;
    }

    /**
     * Sets the page background graphic fill type.
     */
    public void setGraphicType(int graphicType) {
        this.graphicType = graphicType;
    }

    /**
     * Gets the page background position type.
     */
    public int getGraphicPositionType() {
        return this.graphicPositionType;
    }

    /**
     * Sets the page background position type.
     */
    public void setGraphicPositionType(int graphicPositionType) {
        this.graphicPositionType = graphicPositionType;
    }

    /**
     * Indicates whether the page background graphic is a link.
     */
    public boolean isLink() {
        // Null and empty both count as not linked.
        return !StringHelper.isNullOrEmpty(this.linkedGraphic);
    }

    /**
     * Gets the path to linked page background graphic.
     */
    public String getLinkedGraphic() {
        return this.linkedGraphic;
    }

    /**
     * Sets the path to linked page background graphic.
     */
    public void setLinkedGraphic(String linkedGraphic) {
        this.linkedGraphic = linkedGraphic;
        // Switching to a link drops any embedded bytes, so this setter never leaves both sources
        // set.
        this.graphicData = null;
    }

    /**
     * Gets the byte array of page background graphic
     */
    public byte[] getGraphicData() {
        return this.graphicData;
    }

    /**
     * Sets the byte array of page background graphic
     */
    public void setGraphicData(byte[] graphicData) {
        // This does not clear linkedGraphic, so isLink stays true if a path was set before the
        // bytes.
        this.graphicData = graphicData;
    }
}
