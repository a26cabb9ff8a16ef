package com.belvovio.editor.internal.layout4;

/// <summary>
/// Holds a measure value together with its unit type.
/// </summary>
final class PageMeasure implements Cloneable
{
	private int unitType;
	private double value;
	
	/// <summary>
	/// Initializes a new instance of the <see cref="PageMeasure"/> class.
	/// </summary>
	/// <param name="value">Value.</param>
	/// <param name="unitType">Unit type.</param>
	public PageMeasure(double value, int unitType)
	{
        this.value = value;
        this.unitType = unitType;
	}
		
	final PageMeasure copy()
	{
            // A shallow copy is enough because both fields are primitives, and since the class
            // implements Cloneable, clone does not throw here.
            return (PageMeasure)memberwiseClone();
		}
		
		/// <summary>
		/// Resolves the measure as an absolute value.
		/// </summary>
		/// <param name="font">Font properties.</param>
		/// <returns>Measure value.</returns>
        public final int resolve(RunProperties font)
        {
            // Unit 1 truncates the value to int first and ignores font. Unit 2 scales the font
            // size. Unit 0 and any other unit return the font size unchanged. Results are
            // truncated toward zero.
            switch (unitType)
            {
                case 1:
                    Hundredths points = new Hundredths((int)this.value);
                    return (int) (points.toDouble() * 2.0);
                case 2:
                    double factor = PercentParser.unscaleLength(this.value);
                    return (int) (factor * font.getSize());

                default:
                    return font.getSize();
            }
        }
		
        /// <summary>
		/// Measure type.
		/// </summary>
        public final int getUnitType()
			{
            return this.unitType;
			}
		
		/// <summary>
		/// Gets a value indicating whether the measure resolves to the font size.
		/// </summary>
        public final boolean isAuto()
			{
            return this.unitType == 0;
			}
		
			/// <summary>
			/// Value in a specified units.
			/// </summary>
        public final double getValue()
			{
            return this.value;
			}
        private Object memberwiseClone()
	{
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        }
	}
