/*
 * Implements the font operators of a PostScript-style interpreter as Runnables that pop their
 * arguments from the reader, act on the graphics state or font resources, and push results back.
 * Fonts are held as dictionaries and wrapped as GlyphRun objects, which carry a size, a source
 * such as an encoding array or matrix, and a font type. Font registration and lookup share two
 * resource dictionaries: a local one keyed "FontDirectory", written by defineFont, and a global
 * one keyed "GlobalFontDirectory", which is only read. When a name is not found, findFont and
 * selectFont build a placeholder GlyphRun from the name, so neither operator fails on an unknown
 * key.
 */
package com.belvovio.editor.internal.actions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.fonthelpers.CidHelper;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.fonthelpers.MatrixScale;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.output.ContentStream;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.context.ExecutionContext;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.ArrayObject;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.GlyphRun;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.NameObject;
import com.belvovio.editor.internal.c.a.i.internal.fontmapping.AbstractGlyphMapper;
import com.belvovio.editor.internal.c.a.i.internal.fontmapping.GlyphMapperFactory;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.runtime.ArgumentReader;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.runtime.FontResources;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.textmetrics.GlyphTransform;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.lang.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.glyphlayout.DashCenterPositioner;
import com.belvovio.editor.internal.glyphlayout.TextSegmentPositioner;

public class FontOperators extends OperatorBase {
    // Updates the current glyph from the two top operands.
    public final Runnable setGlyphMetrics = new Runnable() {
        public void run() {
            GlyphMetrics glyphMetrics = getGraphicsState().getFontDictionary().getAs(GlyphMetrics.class, "CurrentGlyph");
            ArgumentReader reader = getReader();
            // X is popped first, so the top operand becomes X and the one beneath it becomes Y.
            // Both are consumed even when the font dictionary has no glyph.
            float newX = reader.popFloat();
            float newY = reader.popFloat();
            if (glyphMetrics != null) {
                glyphMetrics.setCurrentX(newX);
                glyphMetrics.setCurrentY(newY);
            }
        }
    };

    // glyphshow: name => –
    // glyphshow: CID => –
    public final Runnable glyphShow = new Runnable() {
        public void run() {
            final Object nameOrCid = getReader().pop();
            // A name is laid out by a TextSegmentPositioner bound to the current context. A CID
            // and every other operand type end in an exception instead.
            if (TypeHelper.<NameObject>isOfType(nameOrCid, NameObject.class)) {
                final NameObject name = (NameObject) nameOrCid;
                final TextSegmentPositioner positioner = new TextSegmentPositioner(name, getContext());
                positioner.position();
                return;
            }
            if (CidHelper.isCid(nameOrCid)) {
                throw new NotImplementedException("glyphshow using CID");
            }
            throw new NotSupportedException("glyphshow using " + ObjectHelper.typeName(nameOrCid));
        }
    };

    // – => font
    public final Runnable currentFont = new Runnable() {
        public void run() {
            getReader().push(getGraphicsState().getFontDictionary());
        }
    };

    // string => wx wy
    public final Runnable stringWidth() {
        return new Runnable(){

            @Override
            public void run() {
                ArgumentReader reader = getReader();
                String text = reader.popString();
                // The mapper is chosen from the type of a run built from the font dictionary,
                // while the measuring below uses the context's current run.
                final AbstractGlyphMapper glyphMapper = GlyphMapperFactory.getMapper(GlyphRun.fromDictionary(getGraphicsState().getFontDictionary()).getFontType());
                final ExecutionContext context = getContext();
                final GlyphRun run = context.getFontState().getCurrentRun();
                SizeF size = new SizeF();

                float scale;

                // For type 1 fonts each mapped glyph's width is summed and the glyph is also
                // appended to the current run. The gsave/grestore pair written around the loop
                // keeps that mapping from changing the graphics state in the content stream.
                if (run.getFontType() == 1){
                    final ContentStream content = getContext().getContent();
                    content.write("gsave");
                    for (GlyphMetrics glyph : glyphMapper.map(new DashCenterPositioner(text, getContext()))) {
                        run.addGlyph(glyph);
                        size.setWidth(size.getWidth() + glyph.getWidth());
                    }
                    content.write("grestore");

                    // The summed width is in glyph space, so it is multiplied by the scale derived
                    // from the run's font matrix. Only the width changes, so the height stays
                    // whatever the fresh SizeF holds.
                    scale = MatrixScale.computeScale(run.getFontMatrix());
                    size.setWidth(size.getWidth() * scale);
                }
                else{

                    GlyphRun glyphRun = run;
                    // Other font types pass the scale to the run's transform, and that transform
                    // measures the whole string at once.
                    scale = MatrixScale.computeScale(glyphRun.getFontMatrix());
                    GlyphTransform glyphTransform = glyphRun.getTransform(scale);
                    if (run.getFontType() == 1)
                        glyphTransform.setHeight(glyphTransform.getHeight() * 1000);
                    size = glyphTransform.measure(text);
                }

                // Width is pushed before height, so the height ends up on top of the stack.
                reader.push(size.getWidth());
                reader.push(size.getHeight());
            }
        };
    }

    // – => font
    public final Runnable pushCurrentFont() {
        return new Runnable() {
            public void run() {
                getReader().push(getGraphicsState().getFontDictionary());
            }
        };
    }

    // key font => font
    public final Runnable defineFont() {
        return new Runnable() {
            public void run() {
                // The font is on top with its key beneath it. The same font object is pushed back
                // after it is registered, matching "key font => font".
                final Object font = getReader().pop();
                registerFont(getReader().popString(), font, getResources());
                getReader().push(font);
            }
        };
    }

    // key => font
    public final Runnable findFont() {
        return new Runnable() {
            public void run() {
                final String key = getReader().popString();
                // No source is passed, so a found font is returned without having a source
                // attached.
                GlyphRun font = findFontEntry(getResources(), key, null);
                if (font == null) {
                    font = new GlyphRun(key);
                }
                getReader().push(font);
            }
        };
    }

    // font scale => font
    public final Runnable createScaledFont() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                final float scale = reader.popFloat();
                // The single scale number is used for both axes. A non-dictionary operand fails
                // the cast after it has been popped.
                final GlyphRun glyphRun = GlyphRun.create(TypeHelper.<DictionaryObject>cast(reader.pop(), DictionaryObject.class));
                glyphRun.setSize(scale, scale);
                reader.push(glyphRun);
            }
        };
    }

    // font array => font
    public final Runnable createFontWithEncoding() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                // The encoding array is on top and the font dictionary beneath it. The new run
                // takes the array as its source.
                final ArrayObject array = (ArrayObject) reader.pop();
                final GlyphRun glyphRun = GlyphRun.create((DictionaryObject) reader.pop());
                glyphRun.setSource(array);
                reader.push(glyphRun);
            }
        };
    }

    // key scale => -
    // key matrix => -
    public final Runnable selectFont() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                // The top operand may be either a number or a matrix. It is passed unchanged as
                // the source, both to a found font and to the placeholder.
                final Object matrixOrScale = reader.pop();
                final String key = reader.popString();
                GlyphRun glyphRun = findFontEntry(getResources(), key, matrixOrScale);
                if (glyphRun == null) {
                    glyphRun = new GlyphRun(key);
                    glyphRun.setSource(matrixOrScale);
                }
                // selectfont installs the run as the current run and pushes nothing.
                getGraphicsState().setCurrentRun(glyphRun);
            }
        };
    }

    // font => -
    public final Runnable setCurrentFont() {
        return new Runnable() {
            public void run() {
                final DictionaryObject font = (DictionaryObject) getReader().pop();
                // Only dictionaries are accepted here. The run built from the dictionary replaces
                // the current run in the graphics state.
                final GlyphRun glyphRun = GlyphRun.fromDictionary(font);
                getGraphicsState().setCurrentRun(glyphRun);
            }
        };
    }

    private static void consumeFont(GlyphRun font) {
    }

    private static void registerFont(String key, Object font, FontResources resources) {
        GlyphRun.fromDictionary((DictionaryObject) font);
        DictionaryObject localDirectory = (DictionaryObject) resources.getLocal().get("FontDirectory");
        // The local font directory is created on first use, so the first defineFont in an empty
        // resource set still has somewhere to store the font.
        if (localDirectory == null) {
            localDirectory = new DictionaryObject();
            resources.getLocal().put("FontDirectory", localDirectory);
        }
        localDirectory.put(key, font);
    }

    // Looks the key up in the local font directory, then in the global one.
    private static GlyphRun findFontEntry(FontResources resources, String key, Object source) {
        // A missing directory at either level counts as a miss. The result is null only when
        // neither directory holds the key.
        DictionaryObject font = null;
        DictionaryObject directory = ((DictionaryObject)resources.getLocal().get("FontDirectory"));
        if (directory != null) {
            font = ((DictionaryObject)directory.get(key));
        }
        if (font == null) {
            directory = ((DictionaryObject)resources.getGlobal().get("GlobalFontDirectory"));
            if (directory != null) {
                font = ((DictionaryObject)directory.get(key));
            }
        }
        if (font == null) {
            return null;
        }
        GlyphRun glyphRun = GlyphRun.fromDictionary(font);
        // When a source is given, the run is replaced by its dictionary cast to GlyphRun, and that
        // object receives the source.
        if (source != null) {
            glyphRun = TypeHelper.<GlyphRun>cast(glyphRun.getDictionary(), GlyphRun.class);
            glyphRun.setSource(source);
        }
        return glyphRun;
    }
}
