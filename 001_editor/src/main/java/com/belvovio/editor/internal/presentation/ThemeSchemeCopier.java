/*
 * Moves a format scheme's four style lists (fill, line, effect and background fill) and its name
 * in both directions between the runtime scheme and theme data. The reading method walks each
 * theme list and applies every entry to the result of w9() on the matching runtime collection. The
 * writing method walks each runtime collection and hands the helpers a callback that adds a
 * matching entry to the theme list when it is invoked. Both methods handle the lists in the same
 * order and set the name last. Wherever an explicit iterator is used, it is disposed in a finally
 * block if it implements IDisposable.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ShapeEffectProperties;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.ThemeFormatScheme;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Copies the fill, line, effect and background fill styles of a format scheme
 * between the runtime {@link IFormatScheme} and the theme's XML data.
 */
class ThemeSchemeCopier {

    /**
     * Fills the runtime format scheme from the theme data and copies the scheme name.
     * Does nothing when {@code formatScheme} is {@code null}.
     */
    public static void fillSchemeFromTheme(IFormatScheme scheme, ThemeFormatScheme formatScheme, DatabaseRowNumberField rowNumberField) {
        if (formatScheme == null)
            return;

        {
            // Each theme fill entry is cast to NamedObject, and the runtime fill collection must
            // be a FillFormatCollection, or the casts throw.
            Iterator it0 = formatScheme.getFillStyles().getItems().iterator();
            try {
                while (it0.hasNext()) {
                    NamedObject fill = (NamedObject) it0.next();
                    FillFormatHelper.applyFill(((FillFormatCollection) scheme.getFillStyles()).w9(), fill, rowNumberField);
                }
            } finally {
                // Runs whether or not applyFill throws, so a disposable iterator is released even
                // when a fill cannot be applied; iterators that are not disposable are left alone.
                if (TypeHelper.isDisposableIterator(it0, IDisposable.class))
                    ((IDisposable) it0).dispose();
            }
        }
        {
            // Line and effect entries come as typed items, so a for-each loop is used and no
            // disposal step is taken for their iterators.
            for (final LineProperties line : formatScheme.getLineStyles().getItems()) {
                LineFormatMapper2.fillLineFormat(((LineFormatCollection) scheme.getLineStyles()).w9(), line);
            }
        }
        {
            for (final ShapeEffectProperties effect : formatScheme.getEffectStyles().getItems()) {
                EffectStyleApplier.applyEffectStyle(((EffectStyleCollection) scheme.getEffectStyles()).w9(), effect, rowNumberField);
            }
        }
        {
            // Background fills go through the same applyFill helper as ordinary fills, but into
            // the background collection, so the two lists stay separate.
            Iterator it0 = formatScheme.getBgFillStyles().getItems().iterator();
            try {
                while (it0.hasNext()) {
                    NamedObject fill = (NamedObject) it0.next();
                    FillFormatHelper.applyFill(((FillFormatCollection) scheme.getBackgroundFillStyles()).w9(), fill, rowNumberField);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(it0, IDisposable.class))
                    ((IDisposable) it0).dispose();
            }
        }
        ((FormatScheme) scheme).w9(formatScheme.getName());
    }

    /**
     * Writes the styles and the name of the runtime format scheme back into the theme data.
     * New theme entries are created lazily through the passed delegates.
     */
    public static void fillThemeFromScheme(IFormatScheme scheme, ThemeFormatScheme formatScheme, DescriptionField descriptionField) {
        {
            // formatScheme must not be null here: unlike the reading method this one does not
            // return early, and every callback below reads it.
            Iterator it0 = scheme.getFillStyles().iterator();
            try {
                while (it0.hasNext()) {
                    IFillFormat fill = (IFillFormat) it0.next();
                    // The factory id joins the identity hash of the theme fill list with a fixed
                    // text, so callbacks aimed at different list instances get different ids;
                    // create adds a named fill entry to that list and returns it.
                    FillFormatHelper.writeFill(fill, new NamedObject.NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(formatScheme.getFillStyles())
                                    + "" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillStyleListElementData.AddFillProperties(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return formatScheme.getFillStyles().addFillProperties(name);
                        }

                    }, descriptionField);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(it0, IDisposable.class))
                    ((IDisposable) it0).dispose();
            }
        }
        {
            Iterator it0 = scheme.getLineStyles().iterator();
            try {
                while (it0.hasNext()) {
                    ILineFormat line = (ILineFormat) it0.next();
                    // invoke adds a new entry to the theme line list and returns it, so a line
                    // entry is created only when fillLineFormatLazyIf calls the callback.
                    LineFormatMapper2.fillLineFormatLazyIf(line, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(formatScheme.getLineStyles())
                                    + "" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LineStyleListElementData.AddLn()";
                        }

                        public LineProperties getLineProperties() {
                            return formatScheme.getLineStyles().addLine();
                        }

                        @Override
                        public Object invoke() {
                            return getLineProperties();
                        }

                    }, true);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(it0, IDisposable.class))
                    ((IDisposable) it0).dispose();
            }
        }
        {
            Iterator it0 = scheme.getEffectStyles().iterator();
            try {
                while (it0.hasNext()) {
                    IEffectStyle effect = (IEffectStyle) it0.next();
                    // Effect styles follow the same pattern: invoke appends a new effect style to
                    // the theme list and returns it.
                    EffectStyleApplier.applyEffectStyleDelegate(effect, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(formatScheme.getEffectStyles())
                                    + "" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleListElementData.AddEffectStyle()";
                        }

                        public ShapeEffectProperties getShapeEffectProperties() {
                            return formatScheme.getEffectStyles().addEffectStyle();
                        }

                        @Override
                        public Object invoke() {
                            return getShapeEffectProperties();
                        }

                    }, descriptionField);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(it0, IDisposable.class))
                    ((IDisposable) it0).dispose();
            }
        }
        {
            Iterator it0 = scheme.getBackgroundFillStyles().iterator();
            try {
                while (it0.hasNext()) {
                    IFillFormat fill = (IFillFormat) it0.next();
                    // Background fills use the same writeFill helper, but this factory targets
                    // getBgFillStyles(), and its id is built from that list's identity hash rather
                    // than the fill list's.
                    FillFormatHelper.writeFill(fill, new NamedObject.NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(formatScheme.getBgFillStyles())
                                    + "" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFillStyleListElementData.AddFillProperties(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return formatScheme.getBgFillStyles().addFillProperties(name);
                        }

                    }, descriptionField);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(it0, IDisposable.class))
                    ((IDisposable) it0).dispose();
            }
        }
        // The name goes back last, taken through ky() on the runtime scheme, which therefore must
        // be a FormatScheme.
        formatScheme.parseLong(((FormatScheme) scheme).ky());
    }
}
