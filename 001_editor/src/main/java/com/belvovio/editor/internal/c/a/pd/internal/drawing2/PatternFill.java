package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/// Pattern-based fill
public class PatternFill extends PathSegments {
    /**
     * Both fields start as fresh points because the constructors and setters copy values into them
     * instead of keeping the caller's object.
     */
    private PointF2 transform = new PointF2();
    private ApsGroup pattern;
    private PointF2 baseTransform = new PointF2();
    private GeometryPath function;

    /// <summary>
    /// Initializes a new instance of the <see cref = "PatternFill" /> class.
    public PatternFill(final ApsGroup pattern, final PointF2 transform) {
        // Every PatternFill carries handle value 5. This constructor sets only the pattern, so the
        // function stays null.
        super(5);
        this.pattern = pattern;
        // The transform argument must not be null; its values are copied, so later changes by the
        // caller do not affect this fill.
        transform.copyTo(this.transform);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref = "PatternFill" /> class.
    public PatternFill(final GeometryPath function, final PointF2 transform) {
        // This constructor sets only the function, so the pattern stays null.
        super(5);
        this.setFunction(function);
        transform.copyTo(this.transform);
    }

    /// <summary>
    /// Gets or sets the pattern.
    public ApsGroup getPattern() {
        return this.pattern;
    }

    public void setPattern(ApsGroup value) {
        this.pattern = value;
    }

    /// <summary>
    /// Gets or sets the function.
    public GeometryPath getFunction() {
        return this.function;
    }

    public void setFunction(GeometryPath value) {
        this.function = value;
    }

    /// <summary>
    /// Gets the transform.
    public PointF2 getTransform() {
        // Returns the live point, so changing it changes this fill's transform.
        return this.transform;
    }

    /// <summary>
    /// Copies the given value into the transform.
    public void setTransform(PointF2 value) {
        value.copyTo(this.transform);
    }

    /// <summary>
    /// Gets the base transform.
    public PointF2 getBaseTransform() {
        return this.baseTransform;
    }

    /// <summary>
    /// Copies the given value into the base transform.
    public void setBaseTransform(PointF2 value) {
        // Writes into the existing base transform, which stays at a default PointF2 until this is
        // called.
        value.copyTo(this.baseTransform);
    }
}
