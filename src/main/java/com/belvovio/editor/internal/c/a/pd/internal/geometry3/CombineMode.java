package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Specifies how different clipping regions can be combined.
/// </summary>
public final class CombineMode extends EnumBase
{
    /// <summary>
    /// Specifies that the existing region is replaced by the new region.
    /// </summary>
    public static final int Replace = 0;

    /// <summary>
    /// Specifies that the existing region is replaced by the intersection of itself and the new region.
    /// </summary>
    public static final int Intersect = 1;

    /// <summary>
    /// Specifies that the existing region is replaced by the union of itself and the new region.
    /// </summary>
    public static final int Union = 2;

    /// <summary>
    /// Specifies that the existing region is replaced by the result of performing an XOR on the 
    /// existing region and the new region.
    /// </summary>
    public static final int Xor = 3;

    /// <summary>
    /// Specifies that the existing region is replaced by the portion of itself that is not in the 
    /// new region
    /// </summary>
    public static final int Exclude = 4;

    /// <summary>
    /// Specifies that the existing region is replaced by the portion of the new region that does not 
    /// intersect with the existing region.
    /// </summary>
    public static final int Complement = 5;

    static
    {
        // Registers names with their values when the class is initialized, so names and numbers
        // can be mapped both ways. Each value must stay equal to its constant above, including
        // when modes are added or renumbered.
        EnumBase.register(new EnumBase.EnumRegistration(CombineMode.class, Integer.class)
        {
            {
                addValue("Replace", 0L);
                addValue("Intersect", 1L);
                addValue("Union", 2L);
                addValue("Xor", 3L);
                addValue("Exclude", 4L);
                addValue("Complement", 5L);
            }
        });
    }
}
