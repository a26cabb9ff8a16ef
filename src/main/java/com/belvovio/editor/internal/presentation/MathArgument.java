package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * A math element paired with a size. The size can be changed only on arguments made by
 * createFixed.
 */
class MathArgument {
   /// <summary>
/// Gets or sets the size of the argument.
/// </summary>
/// <value>The size of the argument.</value>
/// <exception cref="T:System.InvalidOperationException">The size of the argument is not defined
/// by the specification and cannot be changed.
/// </exception>
    /// <exception cref="T:System.ArgumentOutOfRangeException">Size of argument property cannot be set to the specified value.</exception>
    private byte argumentSize;

    final byte getArgumentSize() {
        return argumentSize;
    }

    final void setArgumentSize(byte value) {
        // Arguments made by create reject every size change, even to the current value. This check
        // comes first, so an out-of-range value on such an argument also gets
        // InvalidOperationException.
        if (!sizeFixed) {
            throw new InvalidOperationException(
                    "The argument size cannot be changed on that argument by specification");
        }

        // The allowed range is -2 to 2 inclusive, so 3 or -3 throws.
        if (value < -2 || value > 2) {
            throw new ArgumentOutOfRangeException("ArgumentSize");
        }

        this.argumentSize = value;
    }

    /// <summary>
/// Determines whether the size of the argument is defined by the specification
/// of the current document format, which allows it to be set.
/// </summary>
    private final boolean sizeFixed;
    /// <summary>
/// Gets the element in the argument.
/// </summary>
/// <value>The element.</value>
    private IMathElement element;

    public final IMathElement getElement() {
        return element;
    }

    public final void setElement(IMathElement value) {
        element = value;
    }

    /**
     * argSize is stored without the range check that the setter applies.
     */
    private MathArgument(IMathElement element, boolean fixedSize, byte argSize) {
        this.setElement(element);
        sizeFixed = fixedSize;
        argumentSize = argSize;
    }

    /// <summary>
/// Creates an argument for the math element
/// </summary>
/// <param name="element">The math element</param>
/// <returns>New instance of the <see cref="MathArgument"/> class
/// with the zero argument size that cannot be changed.</returns>
    public static MathArgument create(IMathElement element) {
        // The size is 0 and any later attempt to set it throws.
        return new MathArgument(element, false, (byte) 0);
    }

    /// <summary>
/// Creates an argument for the math element with the given size.
/// </summary>
/// <param name="element">The math element</param>
/// <param name="argSize">Size of the argument</param>
/// <returns>New instance of the <see cref="MathArgument"/> class
/// whose size can be changed later.</returns>
    public static MathArgument createFixed(IMathElement element, byte argSize) {
        return new MathArgument(element, true, argSize);
    }
}
