package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.IDimensionBase;
import com.belvovio.editor.internal.cad.entities.Vector3;

/**
 * Style properties with entries, points and child records
 */
public interface DimensionStyle extends IDimensionBase {

    // Entries
    /**
     * Boundary paths
     */
    List<BoundaryPath> getEntries();

    /**
     * Sets boundary paths
     *
     * @param value Boundary paths
     */
    void setEntries(List<BoundaryPath> value);

    // Points
    /**
     * Gets points
     *
     * @return Points
     */
    List<HatchGradientColors> getPoints();

    /**
     * Sets points
     *
     * @param value Points
     */
    void setPoints(List<HatchGradientColors> value);

    // FlagsValue
    /**
     * Gets flags value
     *
     * @return Flags value
     */
    short getFlagsValue();

    /**
     * Sets flags value
     *
     * @param value Flags value
     */
    void setFlagsValue(short value);

    // Material
    /**
     * Gets material
     *
     * @return Material
     */
    Vector3 getMaterial();

    /**
     * Sets material
     *
     * @param value Material
     */
    void setMaterial(Vector3 value);

    // Scale
    /**
     * Gets scale
     *
     * @return Scale
     */
    double getScale();

    /**
     * Sets scale
     *
     * @param value Scale
     */
    void setScale(double value);

    // Count
    /**
     * Gets count
     *
     * @return Count
     */
    int getCount();

    /**
     * Sets count
     *
     * @param value Count
     */
    void setCount(int value);

    // Offset
    /**
     * Gets offset
     *
     * @return Offset
     */
    double getOffset();

    /**
     * Sets offset
     *
     * @param value Offset
     */
    void setOffset(double value);

    // Width
    /**
     * Gets width
     *
     * @return Width
     */
    double getWidth();

    /**
     * Sets width
     *
     * @param value Width
     */
    void setWidth(double value);

    // Index
    /**
     * Gets index
     *
     * @return Index
     */
    int getIndex();

    /**
     * Sets index
     *
     * @param value Index
     */
    void setIndex(int value);

    // Height
    /**
     * Gets height
     *
     * @return Height
     */
    double getHeight();

    /**
     * Sets height
     *
     * @param value Height
     */
    void setHeight(double value);

    // Mode
    /**
     * Gets mode
     *
     * @return Mode
     */
    short getMode();

    /**
     * Sets mode
     *
     * @param value Mode
     */
    void setMode(short value);

    // Kind
    /**
     * Gets kind
     *
     * @return Kind
     */
    short getKind();

    /**
     * Sets kind
     *
     * @param value Kind
     */
    void setKind(short value);

    // Angle
    /**
     * Gets angle
     *
     * @return Angle
     */
    double getAngle();

    /**
     * Sets angle
     *
     * @param value Angle
     */
    void setAngle(double value);

    // Alignment
    /**
     * Gets alignment
     *
     * @return Alignment
     */
    short getAlignment();

    /**
     * Sets alignment
     *
     * @param value Alignment
     */
    void setAlignment(short value);

    // Length
    /**
     * Gets length
     *
     * @return Length
     */
    int getLength();

    /**
     * Sets length
     *
     * @param value Length
     */
    void setLength(int value);

    // Weight
    /**
     * Gets weight
     *
     * @return Weight
     */
    short getWeight();

    /**
     * Sets weight
     *
     * @param value Weight
     */
    void setWeight(short value);

    // Color
    /**
     * Gets color
     *
     * @return Color
     */
    int getColor();

    /**
     * Sets color
     *
     * @param value Color
     */
    void setColor(int value);

    // Name
    /**
     * Gets name
     *
     * @return Name
     */
    String getName();

    /**
     * Sets name
     *
     * @param value Name
     */
    void setName(String value);

    // Items
    /**
     * Gets items
     *
     * @return Items
     */
    List<DimensionPoint> getItems();

    /**
     * Sets items
     *
     * @param value Items
     */
    void setItems(List<DimensionPoint> value);

    // Priority
    /**
     * Gets priority
     *
     * @return Priority
     */
    short getPriority();

    /**
     * Sets priority
     *
     * @param value Priority
     */
    void setPriority(short value);

    // Size
    /**
     * Gets size
     *
     * @return Size
     */
    int getSize();

    /**
     * Sets size
     *
     * @param value Size
     */
    void setSize(int value);

    // Tolerance
    /**
     * Gets tolerance
     *
     * @return Tolerance
     */
    double getTolerance();

    /**
     * Sets tolerance
     *
     * @param value Tolerance
     */
    void setTolerance(double value);

    // Children
    /**
     * Gets children
     *
     * @return Children
     */
    List<HatchPatternLine> getChildren();

    /**
     * Sets children
     *
     * @param value Children
     */
    void setChildren(List<HatchPatternLine> value);

    // Label
    /**
     * Gets label
     *
     * @return Label
     */
    String getLabel();

    /**
     * Sets label
     *
     * @param value Label
     */
    void setLabel(String value);
}
