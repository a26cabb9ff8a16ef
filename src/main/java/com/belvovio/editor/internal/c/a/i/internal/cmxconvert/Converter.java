package com.belvovio.editor.internal.c.a.i.internal.cmxconvert;

/// <summary>
/// Interface for converting object of one type to object of another.
/// </summary>
/// <typeparam name="TFrom">Source type.</typeparam>
/// <typeparam name="TTo">Destination type.</typeparam>
public interface Converter<TFrom, TTo> {

    /// <summary>
    /// Gets destination object for the specified source object. 
    /// </summary>
    /// <param name="source">Object to be converted.</param>
    /// <returns>Destination object.</returns>
    TTo convert(TFrom source);
}
