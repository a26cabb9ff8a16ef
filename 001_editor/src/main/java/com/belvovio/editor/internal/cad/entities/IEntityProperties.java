/*
 * Declares the shared entity attributes as paired getters and setters: colors, layer, line type
 * and weight, proxy graphics, shadow, space, visibility, a dictionary key, several flag accessors
 * and a list of child entities.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public interface IEntityProperties extends IDwgObject, IEntityExtra
{
    int getColor();

    void setColor(int value);

    /**
     * Nullable lets a missing true color be told apart from a value of 0.
     */
    Nullable<Integer> getTrueColor();

    void setTrueColor(Nullable<Integer> value);

    String getLayer();

    void setLayer(String value);

    double getLineTypeScale();

    void setLineTypeScale(double value);

    String getLineType();

    void setLineType(String value);

    short getLineWeight();

    void setLineWeight(short value);

    int getProxyGraphicsSize();

    void setProxyGraphicsSize(int value);

    /**
     * Size and bytes have separate setters, so nothing in this interface keeps the size equal to
     * the array length.
     */
    byte[] getProxyGraphics();

    void setProxyGraphics(byte[] value);

    short getShadowMode();

    void setShadowMode(short value);

    int getSpaceFlag();

    void setSpaceFlag(int value);

    short getVisibility();

    void setVisibility(short value);

    String getDictionaryKey();

    void setDictionaryKey(String value);

    /**
     * Read-only here: there is no setSpace in this interface.
     */
    int getSpace();

    byte getFlagByte();

    void setFlagByte(byte flagByte);

    int getFlagInt();

    void setFlagInt(int value);

    boolean isFlagA();

    void setFlagA(boolean value);

    boolean isFlagB();

    void setFlagB(boolean value);

    boolean isFlagC();

    void setFlagC(boolean value);

    boolean isFlagD();

    void setFlagD(boolean value);

    byte getFlagByte2();

    void setFlagByte2(byte value);

    List<IEntityProperties> getChildren2();

    void setChildren2(List<IEntityProperties> value);
}
