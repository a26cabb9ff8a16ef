package com.belvovio.editor.internal.mail;

class StylePropertyBase extends StyleProperty
{
    // <summary>
    // Initializes a new instance of the StylePropertyBase class.
    // </summary>
    public StylePropertyBase()
    {
        super(typeLabel);
    }

    // <summary>
    // Initializes a new instance of the StylePropertyBase class with the specified options.
    // </summary>
    // <param name="options">The options of the property.</param>
    public StylePropertyBase(OptionsContext options)
    {
        super(typeLabel, options);
    }
}
