/*
 * Defines integer codes for OpenDocument content kinds and registers their names with the shared
 * Enum registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.odcontent;

/**
 * The Content type of OpenDocument formats.
 */
public final class OdContentType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    public static final int kindGraphic = 0;
    public static final int kindText = 1;
    public static final int kindList = 2;

    static
    {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new ContentTypeRegistrar());
    }

    private OdContentType()
    {
    }

    private static final class ContentTypeRegistrar
            extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        ContentTypeRegistrar()
        {
            super(OdContentType.class, Integer.class);

            // These names and values must stay in step with the int constants above: Graphic 0,
            // Text 1, List 2.
            addConstant("Graphic", 0L);
            addConstant("Text", 1L);
            addConstant("List", 2L);
        }
    }
}
