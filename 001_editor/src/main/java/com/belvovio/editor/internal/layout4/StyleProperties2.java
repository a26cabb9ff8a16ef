package com.belvovio.editor.internal.layout4;

/// Thin layer style sheet entry used to store the definitions associated with a section or object.
final class StyleProperties2 extends ExtensionHolder implements Cloneable
    {
        /// <summary>
        /// General-purpose level value.
        /// </summary>
        private int level;

        /// <summary>
        /// Shading.
        /// </summary>
        private ShapeAppearanceImpl shading;

        /// <summary>
        /// Borders.
        /// </summary>
        private TextFormatState borders;

        /// <summary>
        /// Gets the copy of this formatting definition.
        /// </summary>
        final StyleProperties2 copy()
        {
            StyleProperties2 result = (StyleProperties2) memberwiseClone();
            if (shading != null)
                result.shading = shading.copy();
            if (borders != null)
                result.borders = borders.copy();
            result.setExtensions(copyExtensions());
            return result;
        }

        /// <summary>
        /// Gets the borders.
        /// </summary>
        /// <value>The borders.</value>
        final TextFormatState getBorders()
        {
            return borders;
        }

        final void setBorders(TextFormatState value)
        {
            borders = value;
        }

        /// <summary>
        /// Gets the shading.
        /// </summary>
        /// <value>The shading.</value>
        final ShapeAppearanceImpl getShading()
        {
            if (shading == null)
                shading = new ShapeAppearanceImpl();
            return shading;
        }

        /// <summary>
        /// Gets the level.
        /// </summary>
        /// <value>The level.</value>
        final int getLevel()
        {
            return level;
        }

        final void setLevel(int value)
        {
            level = value;
        }

        private Object memberwiseClone()
        {
            try
            {
                return this.clone();
            }
            catch (CloneNotSupportedException ex)
            {
                throw new IllegalStateException(ex);
            }
        }
    }
