/*
 * Holds one marker position and an int state; Visibility2 lists four named state codes and
 * registers them with EnumBase under their names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Marker on the screen
 *
 */
public class Marker {

    public static final class Visibility2 extends EnumBase {
        /// <summary>Invisible marker</summary>
        public static final int INVISIBLE = 0;
        /// <summary>Visible marker</summary>
        public static final int VISIBLE = 1;
        /// <summary>Invisible closing marker</summary>
        public static final int CLOSE_INVISIBLE = 2;
        /// <summary>Visible closing marker</summary>
        public static final int CLOSE_VISIBLE = 3;

        static {
            // Runs once, when Visibility2 is first loaded. Each name is paired with the same
            // number as its constant, so the constants and this table must change together.
            EnumBase.register(new EnumBase.EnumRegistration(
                    Marker.Visibility2.class, Integer.class
            ) {
                {
                    addValue("INVISIBLE", (long) 0L);
                    addValue("VISIBLE", (long) 1L);
                    addValue("CLOSE_INVISIBLE", (long) 2L);
                    addValue("CLOSE_VISIBLE", (long) 3L);
                }
            });
        }

        private Visibility2() {
        }
    }

    private PointF2 point = new PointF2();

    private int state;

    /**
     * Gets the marker point
     *
     */
    public PointF2 getPoint() {
        return point;
    }

    /**
     * Gets the marker state
     *
     */
    public int getState() {
        return state;
    }

    /**
     * Ctor
     */
    public Marker(PointF2 point, int state) {
        // Writes the caller's point into the marker's own PointF2, so the caller's object is not
        // kept; getPoint returns this internal object.
        point.copyTo(this.point);
        this.state = state;
    }
}
