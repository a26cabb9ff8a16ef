/*
 * Wraps an XML source object with a Translator that turns it into an XmlReader2 on demand. The
 * public constructors take a SeekableStream and install a translator that reads it through a
 * LineReader. load runs the translator each time, so every call returns a new reader over the same
 * source. Equality and hash code depend only on the source, which is how XmlDiff.compare skips
 * comparing an input with itself.
 */
package com.belvovio.editor.internal.xmldiff;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.c.a.s.internal.io2.MemoryDataSource;
import com.belvovio.editor.internal.io2.SeekableStream;

public class XmlInput
{
    abstract static class Translator extends DelegateBase
    {
        public abstract XmlReader2 translate(Object oInput, String name);
    }

    static XmlReader2 translateString(Object document, String name)
    {
        // The cast throws ClassCastException unless the source is a String.
        return XmlReader2.create(new MemoryDataSource((String) document), null, name);
    }

    public XmlInput(final SeekableStream stream, String name)
    {
        this(name, stream, new Translator()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Shared.TestUtils.XmlUnit.XmlInput.TranslateStream(System.Object,System.String)";
            }

            @Override
            public XmlReader2 translate(Object oInput, String name)
            {
                return XmlInput.translateStream(oInput, name);
            }
        });
    }

    public XmlInput(SeekableStream stream)
    {
        // Uses "." as the name handed to the reader.
        this(stream, ".");
    }

    private static XmlReader2 translateStream(Object oInput, String name)
    {
        return XmlReader2.create(new LineReader((SeekableStream) oInput), null, name);
    }

    public final XmlReader2 load()
    {
        return this.translator.translate(this.source, this.name);
    }

    private final String name;

    private final Object source;

    private final Translator translator;

    private XmlInput(String name, Object source, Translator translator)
    {
        this.name = name;
        this.source = source;
        this.translator = translator;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Inputs wrapping equal source objects are equal whatever their names or translators.
        XmlInput target = TypeHelper.asType(obj, XmlInput.class);
        if (target != null)
        {
            return this.source.equals(target.source);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return this.source.hashCode();
    }
}
