/*
 * Renders a template chosen by two keys, the class token of the context type and a template name,
 * by building the matching writer over the given context and TextWriter2 and starting it. The
 * apply method holds the dispatch: Presentation and Paragraph look at the name, every other listed
 * type ignores it, and an unlisted type throws NotImplementedException. The applyToString method
 * runs apply with a memory stream, a stream wrapper and a line reader around it, returns what the
 * reader reads back, and disposes all three afterwards.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io.StreamWrapper;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class TemplateApplier
{
    public static <T> String apply(Class<T> t_context, String name, TemplateContext<T> context, TextWriter2 writer)
    {
        // The type info is compared by reference with each listed type's info.
        RuntimeType type = TypeHelper.getTypeInfo(t_context);
        if (type == TypeHelper.getTypeInfo(Presentation.class))
        {
            // Four names are recognised for Presentation. Any other name, null included, writes
            // nothing and returns the empty string without an error.
            if ("styles-pres".equals(name))
            {
                new PresentationCssTemplate(TypeHelper.asType(context, TemplateContext.class), writer).reset();
            }
            else if ("scripts-animation".equals(name))
            {
                new SlideshowHtmlTemplate(TypeHelper.asType(context, TemplateContext.class), writer).reset();
            }
            else if ("scripts-effects".equals(name))
            {
                new TocMarkStartElement(TypeHelper.asType(context, TemplateContext.class), writer).reset();
            }
            else if ("scripts-navigation".equals(name))
            {
                // Navigation scripts, and video frames below, are started with render(), while
                // every other writer is started with reset().
                new NavigationScriptTemplate(TypeHelper.asType(context, TemplateContext.class), writer).render();
            }
        }
        else if (type == TypeHelper.getTypeInfo(Paragraph.class))
        {
            // Paragraph recognises only "bullet" and "paragraph", and other names fall through
            // silently as in the Presentation case.
            if ("bullet".equals(name))
            {
                new ParagraphHtmlWriter2(TypeHelper.asType(context, TemplateContext.class), writer).reset();
            }
            else if ("paragraph".equals(name))
            {
                new ParagraphHtmlWriter(TypeHelper.asType(context, TemplateContext.class), writer).reset();
            }
        }

        else if (type == TypeHelper.getTypeInfo(AutoShape.class))
        {
            // From here on the name is not consulted, and each type maps to exactly one writer.
            new ShapeHtmlWriter(TypeHelper.asType(context, TemplateContext.class), writer).reset();
        }

        else if (type == TypeHelper.getTypeInfo(MasterSlide.class))
        {
            new MasterBackgroundWriter(TypeHelper.asType(context, TemplateContext.class), writer).reset();
        }
        else if (type == TypeHelper.getTypeInfo(PictureFrame.class))
        {
            new PictureFrameRenderer(TypeHelper.asType(context, TemplateContext.class), writer).reset();
        }
        else if (type == TypeHelper.getTypeInfo(Portion.class))
        {
            new HyperlinkPortionWriter(TypeHelper.asType(context, TemplateContext.class), writer).reset();
        }
        else if (type == TypeHelper.getTypeInfo(Shape.class))
        {
            new ShapeHtmlTemplate(TypeHelper.asType(context, TemplateContext.class), writer).reset();
        }
        else if (type == TypeHelper.getTypeInfo(Slide.class))
        {
            new SlideRenderer2(TypeHelper.asType(context, TemplateContext.class), writer).reset();
        }
        else if (type == TypeHelper.getTypeInfo(Table.class))
        {
            new TableHtmlRenderer(TypeHelper.asType(context, TemplateContext.class), writer).reset();
        }
        else if (type == TypeHelper.getTypeInfo(TextFrame.class))
        {
            new TextFrameWriter2(TypeHelper.asType(context, TemplateContext.class), writer).reset();
        }
        else if (type == TypeHelper.getTypeInfo(VideoFrame.class))
        {
            new VideoFrameHtmlWriter(TypeHelper.asType(context, TemplateContext.class), writer).render();
        }
        else
        {
            // Reached for any context type not listed above.
            throw new NotImplementedException("Unknown template type");
        }
        // Always empty, because the rendered text goes to the writer and not to the return value.
        return "";
    }

    public static <T> String applyToString(Class<T> t_context, String name, TemplateContext<T> context, TextWriter2 innerWriter)
    {
        String result = "";
        // Owned by this method and disposed last, after the reader and the wrapper built on it.
        MemoryStream2 outputStream = new MemoryStream2();
        try
        {
            StreamWrapper w = new StreamWrapper(outputStream);
            try
            {
                // The template writes to innerWriter. w is flushed afterwards so that anything
                // buffered in it reaches outputStream before reading.
                TemplateApplier.apply(t_context, name, context, innerWriter);
                w.flush();

                // Moves back to the start so that the reader sees the whole buffer, not only what
                // follows where writing stopped.
                outputStream.setPosition(0);
                LineReader reader = new LineReader(outputStream);
                try
                {
                    // The return value is computed before the finally blocks run. They then
                    // dispose the reader, the wrapper and the stream, in that order.
                    return reader.readToEnd();
                }
                finally
                {
                    if (reader != null)
                    {
                        reader.dispose();
                    }
                }
            }

            finally
            {
                if (w != null)
                {
                    w.dispose();
                }
            }
        }

        finally
        {
            if (outputStream != null)
            {
                outputStream.dispose();
            }
        }

    }
}
