package com.belvovio.editor.internal.mail;

class NamedStringProperty extends CalendarProperty
{
    private String value;

    public static final NamedStringProperty predefinedValue1 = new NamedStringProperty(StringDecoder.decode(new byte[]{}));

    public static final NamedStringProperty predefinedValue2 = new NamedStringProperty(StringDecoder.decode(new byte[]{}));

    public static final NamedStringProperty predefinedValue3 = new NamedStringProperty(StringDecoder.decode(new byte[]{}));

    public static final NamedStringProperty predefinedValue4 = new NamedStringProperty(StringDecoder.decode(new byte[]{}));

    public static final NamedStringProperty predefinedValue5 = new NamedStringProperty(StringDecoder.decode(new byte[]{}));

    public static final NamedStringProperty predefinedValue6 = new NamedStringProperty(StringDecoder.decode(new byte[]{}));

    public static final NamedStringProperty predefinedValue7 = new NamedStringProperty(StringDecoder.decode(new byte[]{}));

    public static final NamedStringProperty predefinedValue8 = new NamedStringProperty(StringDecoder.decode(new byte[]{}));

    // <summary>
    // Initializes a new instance of the NamedStringProperty class.
    // </summary>
    public NamedStringProperty()
    {
        super(namedStringKind);
    }

    // <summary>
    // Initializes a new instance of the NamedStringProperty class with the specified value.
    // </summary>
    // <param name="name">The value of the property.</param>
    public NamedStringProperty(String name)
    {
        super(namedStringKind);
        this.value = name;
    }

    // <summary>
    // Initializes a new instance of the NamedStringProperty class with an
    // entry and the specified value.
    // </summary>
    // <param name="entry">An entry to initialize the property with.</param>
    // <param name="name">The value of the property.</param>
    public NamedStringProperty(PropertyList entry, String name)
    {
        super(namedStringKind, entry);
        this.value = name;
    }

    // <summary>
    // Sets a value assigned to the property.
    // </summary>
    @Override
    protected void setValue(String name)
    {
        this.value = name;
    }

    @Override
    protected String getValue()
    {
        return value;
    }
}
