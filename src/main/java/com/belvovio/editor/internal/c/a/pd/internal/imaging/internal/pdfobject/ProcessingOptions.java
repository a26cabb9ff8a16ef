/*
 * Declares a mutable set of numeric, flag and array settings, each with a getter and a setter,
 * though the declarations interleave the getter of one property with the setter of another. The
 * arrays hold values, bounds and points. copyFrom and isSameAs act on a whole instance at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

public interface ProcessingOptions {
    int getCapacity();
    void setCapacity(int value);

    double getScale();
    void setVisible(boolean value);

    double getOffsetX();
    void setScale(double value);

    double getOffsetY();
    void setOffsetX(double value);

    double getMinimum();
    void setOffsetY(double value);

    double getMaximum();
    void setMinimum(double value);

    boolean isVisible();
    void setMaximum(double value);

    int getRows();
    void setOpacity(double value);

    int getColumns();
    void setRows(int value);

    int getDepth();
    void setColumns(int value);

    int getStride();
    void setDepth(int value);
    double getOpacity();

    void setStride(int value);

    double[] getValues();

    void setValues(double[] value);

    double[] getBounds();

    void setBounds(double[] value);

    double[] getPoints();

    void setPoints(double[] value);

    double getThreshold();

    void setThreshold(double value);

    int getPriority();

    void setPriority(int value);

    boolean isEnabled();

    void setEnabled(boolean value);

    boolean isLocked();

    void setLocked(boolean value);

    int getIndex();

    void setIndex(int value);

    boolean isReadOnly();

    void setReadOnly(boolean value);

    /**
     * Takes its argument as the interface type, so any implementation can be passed in.
     */
    void copyFrom(ProcessingOptions source);

    boolean isSameAs(ProcessingOptions obj);
}
