package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;

/**
 * Represents handling for rasterization of DXF images.
 */
public class DxfOptions extends ImageOptionsBase {
    /**
     * Defaults to 8. The setter never lets the stored value fall below 4.
     */
    private byte bezierPointCount = 8;
    private boolean convertTextBeziers = false;
    private boolean textAsLines = true;

    /**
     * Initializes a new instance of the <see cref="DxfOptions"/>
     * <para>class.</para>
     */
    public DxfOptions() {
    }

    /**
     * Initializes a new instance of the <see cref="DxfOptions"/> class from
     * source <see cref="DxfOptions"/> object.
     *
     * @param source <see cref="DxfOptions"/> object to create new instance from.
     */
    public DxfOptions(DxfOptions source) {
        // Copies the fields directly instead of calling the setter. This is safe only because the
        // source already holds a clamped count.
        super(source);
        this.textAsLines = source.textAsLines;
        this.bezierPointCount = source.bezierPointCount;
        this.convertTextBeziers = source.convertTextBeziers;
    }

    /**
     * Gets the point count of Bezier figure.
     */
    public final byte getBezierPointCount() {
        return this.bezierPointCount;
    }

    /**
     * Sets the point count of Bezier figure.
     */
    public final void setBezierPointCount(byte value) {
        this.bezierPointCount = value;
        // Compares the byte as unsigned. For example, (byte)200 reads as 200 and is kept, while 2
        // is raised to 4. Without & 0xFF, bytes above 127 would read as negative and be forced to
        // 4.
        if ((this.bezierPointCount & 0xFF) < 4) {
            this.bezierPointCount = 4;
        }
    }

    /**
     * Gets value indicating that all beziers of text will be converted to Bezier
     * polygon. It makes much harder to read resulting image but gives total
     * replacement for text rendering in case of specific requirements.
     */
    public final boolean getConvertTextBeziers() {
        return this.convertTextBeziers;
    }

    /**
     * Sets value indicating that all beziers of text will be converted to Bezier
     * polygon. It makes much harder to read resulting image but gives total
     * replacement for text rendering in case of specific requirements.
     */
    public final void setConvertTextBeziers(boolean value) {
        this.convertTextBeziers = value;
    }

    /**
     * Gets value controlling rendering result for text. If it is <code>True</code>
     * text rendered as lines (empty of dots) otherwise text rendered as bezier
     * curves directly from the font on vector base. In latter case text could look
     * much better on fonts like "Times New Roman", "Arial" and so on
     */
    public final boolean getTextAsLines() {
        return this.textAsLines;
    }

    /**
     * Sets value controlling rendering result for text. If it is <code>True</code>
     * text rendered as lines (empty of dots) otherwise text rendered as bezier
     * curves directly from the font on vector base. In latter case text could look
     * much better on fonts like "Times New Roman", "Arial" and so on
     */
    public final void setTextAsLines(boolean value) {
        this.textAsLines = value;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    protected Object memberwiseClone() {
        // Goes through the copy constructor, so all three DXF fields are carried into the clone.
        return new DxfOptions(this);
    }
}
