/*
 * Builds four separate closed figures, one per corner of the shape. Each has straight edges and
 * one arc of radius arcSize with the same sweep 5.4E06 but a different start angle. The text
 * rectangle is inset by arcSize at the top-left and ends at offsetX and offsetY. No adjustment
 * value is read, so initDefaults adds none.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 Cloud shape geometry.
 */
public class CloudShapeGeometry extends ShapeGeometry {
    // Constructors
    /**
     Initializes a new instance of the {@link CloudShapeGeometry} class.
     @param context The context.
     */
    public CloudShapeGeometry(ShapeContext context) {
        super(context);
    }

    // Build shape geometry.
    @Override
    public GeometryPath buildPath() {
        double arcSize = scale(1.0, magnitude3(this.getContext().getSize().getWidth(),
                this.getContext().getSize().getHeight(), 0.0), 20.0);

        double offsetY = offset(0.0, this.getContext().getSize().getHeight(), arcSize);
        double offsetX = offset(0.0, this.getContext().getSize().getWidth(), arcSize);

        // Create path
        GeometryPath path = new GeometryPath(this.getContext());

        // Top-left figure: the arc starts where the line along the top edge ends at (arcSize, 0).
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0.0, 0.0);
        path.lineTo(arcSize, 0.0);
        path.arcTo(arcSize, arcSize, 0.0, 5.4E06);
        path.close();

        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        // Bottom-left figure: starts on the left edge at offsetY, and after the arc a line runs to
        // the bottom-left point.
        path.moveTo(0.0, offsetY);
        path.arcTo(arcSize, arcSize, 1.62E07, 5.4E06);
        path.lineTo(0.0, this.getContext().getSize().getHeight());
        path.close();

        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        // The top-right and bottom-right figures mirror the left ones, starting at the right edge
        // and at offsetX on the bottom edge.
        path.moveTo(this.getContext().getSize().getWidth(), 0.0);
        path.lineTo(this.getContext().getSize().getWidth(), arcSize);
        path.arcTo(arcSize, arcSize, 5.4E06, 5.4E06);
        path.close();

        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(offsetX, this.getContext().getSize().getHeight());
        path.arcTo(arcSize, arcSize, 1.08E07, 5.4E06);
        path.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        path.close();

        path.setTextRect(new Rectangle2(arcSize, arcSize, offsetX, offsetY));
        return path;
    }

    /**
     Initializes the default values.
     @param adjustValues The adjust values.
     */
    @Override
    protected void initDefaults(AdjustValueWriter adjustValues) {
    }
}
