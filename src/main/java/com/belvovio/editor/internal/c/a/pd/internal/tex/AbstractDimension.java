/*
 * Dimension2D base with a float-backed FloatDimension whose public width and height fields hold
 * the size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import java.awt.geom.Dimension2D;
import java.io.Serializable;

public abstract class AbstractDimension extends Dimension2D {

    public static class FloatDimension extends AbstractDimension implements Serializable {

        public float width;
        public float height;



        private static final long serialVersionUID = 0;


        /**
         * Leaves both sizes at zero.
         */
        public FloatDimension() {
        }

        public FloatDimension(float w, float h) {
            setSize(w, h);
        }


        public void setSize(float w, float h) {
            this.width = w;
            this.height = h;
        }

        @Override
        public void setSize(double w, double h) {
            this.width = (float) w;
            this.height = (float) h;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }
    }
}
