package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Name object.
 */
public class NameObject extends PsObject {
    private final String name;
    /**
     * When set, OperandExecutor pushes the looked-up value without running it.
     */
    private final boolean immediate;

    public NameObject(String name)
    {
        // Plain names are neither literal nor immediate.
        this(name, false, false);
    }

    public NameObject(String name, boolean isLiteral)
    {
        this(name, isLiteral, false);
    }

    public NameObject(String name, boolean isLiteral, boolean isImmediate)
    {
        super(isLiteral);
        // A null name throws after the base constructor has already set the literal flag.
        if (name == null)
        {
            throw new ArgumentNullException("name");
        }

        this.name = name;
        this.immediate = isImmediate;
    }

    /**
     * Gets the name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Gets value indicating whether the name is replaced by its value without executing it.
     */
    public final boolean isImmediate() {
        return immediate;
    }

    /**
     * Creates a new PostScript object that is a copy of the current value.
     *
     * @return A new PostScript object that is a copy of this value.
     */
    @Override
    public PsValue copy()
    {
        // The copy keeps the literal and immediate flags, but its access level resets to
        // UNLIMITED.
        return new NameObject(name, super.isLiteral(), immediate);
    }

    /**
     * Returns the name.
     *
     * @return The name.
     */
    @Override
    public String toString() {
        return name;
    }
}
