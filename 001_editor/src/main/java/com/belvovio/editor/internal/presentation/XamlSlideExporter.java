/*
 * Exports each visible slide as one XAML page. A page is built from a template opening tag and an
 * AbsoluteLayout holding the layout slide's lines followed by each shape's lines, then closing
 * tags. The lines are joined with newlines and encoded to bytes. Pages and the resources that
 * shapes produce land in one dictionary keyed by path. Shape and layout conversion is delegated to
 * the IXamlConverter. The interruption token is checked once per exported slide, and argument
 * errors are rethrown as ConversionException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class XamlSlideExporter implements ValueEvaluator {
    private IXamlConverter shapeParser;

    public XamlSlideExporter(IXamlConverter shapeParser) {
        // Rejected at construction, so the export methods can call the converter without checking
        // for null.
        if (shapeParser == null) {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"XamarinFormsXaml", "shapeParser"});
            throw new ConversionException(message);
        }

        this.shapeParser = shapeParser;
    }

    @Override
    public final Dictionary<String, byte[]> exportSlides(IPresentation presentation, XamlOptions options, InterruptionToken token) {
        // With no slides, an empty result is returned and the options, including the slide
        // counter, are left untouched.
        if (presentation.getSlides().size() == 0) {
            return new Dictionary<String, byte[]>();
        }

        // Reset on the shared options object before any slide is converted.
        options.setSlideCounter(0);

        Dictionary<String, byte[]> docs = new Dictionary<String, byte[]>();
        // Reused across slides and cleared at the end of each one.
        List<String> lines = new List<String>();
        // Counts exported slides only. With slides 1 visible, 2 hidden and 3 visible, the files
        // are named _1 and _2.
        int slideNum = 1;
        try {
            Iterator slideIterator = presentation.getSlides().iterator();
            try {
                while (slideIterator.hasNext()) {
                    ISlide slide = (ISlide) slideIterator.next();

                    if (slide.getHidden() && !options.getExportHiddenSlides()) {
                        continue;
                    }

                    // Checked after the hidden-slide test, so a skipped slide never triggers it,
                    // and a cancel stops the export between slides.
                    token.throwIfInterruptionRequested();

                    // The file name is the default slide name plus "_N.xaml". For example, "Slide"
                    // and 3 give "Slide_3.xaml".
                    String xamlFileName = StringHelper.format(StringHelper.concat(new String[]{options.getDefaultSlideName(),
                            "_{0}.xaml"}), new Object[]{Integer.valueOf(slideNum)});
                    String outputPathName = xamlFileName;

                    // Except in slide mode 1, the key becomes
                    // outputDirectory/fallback/fallback/file; in mode 1 it is the bare file name.
                    if (options.getSlideMode() != 1) {
                        outputPathName = NameDecoder.combine(NameDecoder.combine(NameDecoder.combine(options.getOutputDirectory(),
                                options.getFallbackName()), options.getFallbackName()), xamlFileName);
                    }

                    // The class name is the file name without its extension, for example
                    // "Slide_3".
                    String xamlClassName = NameDecoder.getFileNameWithoutExtension(xamlFileName);
                    lines.addItem(buildSlideXaml(options, xamlClassName));

                    lines.addItem(StringHelper.format("<AbsoluteLayout{0}>", new Object[]{StringHelper.EMPTY}));

                    ILayoutSlide layoutSlide = slide.getLayoutSlide();
                    // add layout
                    List<String> layoutLines = shapeParser.convertLayoutSlide(layoutSlide, options);
                    lines.addRange(layoutLines);

                    // add slide body
                    Iterator shapeIterator = slide.getShapes().iterator();
                    try {
                        while (shapeIterator.hasNext()) {
                            IShape shape = (IShape) shapeIterator.next();
                            // add shapes
                            Dictionary<String, byte[]> slideResources = new Dictionary<String, byte[]>();
                            // The one-element array works as an out parameter: the converter may
                            // replace the dictionary, so it is read back afterwards.
                            Dictionary<String, byte[]>[] resourceHolder = new Dictionary[]{slideResources};
                            List<String> shapeLines = shapeParser.convertShape(shape, options, resourceHolder);
                            slideResources = resourceHolder[0];
                            lines.addRange(shapeLines);
                            // Shape resources go into the same dictionary as the XAML pages, so
                            // resource names and page paths share one key space.
                            DictionaryCopier.copyAll(slideResources, docs);
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(shapeIterator, IDisposable.class)) {
                            ((IDisposable) shapeIterator).dispose();
                        }
                    }

                    // close the layout and the page
                    lines.addItem("</AbsoluteLayout>");
                    lines.addItem("</ContentPage>");

                    String Xml = StringHelper.EMPTY;

                    Iterator lineIterator = lines.iterator();
                    try {
                        while (lineIterator.hasNext()) {
                            String line = (String) lineIterator.next();
                            // Each line is followed by the platform newline, so the page text also
                            // ends with one.
                            Xml = StringHelper.concat(Xml, StringHelper.concat(new String[]{line, PlatformEnvironment.getNewLine()}));
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(lineIterator, IDisposable.class)) {
                            ((IDisposable) lineIterator).dispose();
                        }
                    }

                    docs.addItem(outputPathName, BinaryHelper.encodeToBytes(Xml));
                    slideNum++;
                    // Cleared so the next slide does not start with this slide's lines.
                    lines.clear();
                }
            } finally {
                if (TypeHelper.isInstanceOf(slideIterator, IDisposable.class)) {
                    ((IDisposable) slideIterator).dispose();
                }
            }
            return docs;
        } catch (ArgumentException e) {
            String message = StringHelper.format("Error during save to xaml files. Details: {0}",
                    new Object[]{e.getMessage()});
            throw new ConversionException(message, e);
        }
    }

    /**
     * Reads the opening-tag template on every call. It fills {Namespace} with the resolved slide
     * name, or "Xaml" when that is null or empty, and {ClassName} with the given name. {DevTags}
     * receives the dev-attributes template when slide layout is enabled, and an empty string
     * otherwise.
     */
    private String buildSlideXaml(XamlOptions options, String clsName) {
        String xamlTemplate = EmbeddedResourceReader.readTextResource("xamarinforms/templates/Xaml_ContentPageOpenTag_Template.txt");
        String slideResolvedName = !StringHelper.isNullOrEmpty(options.getResolvedSlideName()) ? options.getResolvedSlideName() : "Xaml";
        xamlTemplate = StringHelper.replace(StringHelper.replace(xamlTemplate, "{Namespace}", slideResolvedName), "{ClassName}", clsName);

        String specialTags;
        if (options.getUseSlideLayout()) {
            specialTags = EmbeddedResourceReader.readTextResource("xamarinforms/templates/Xaml_ContentPageDevAttributes_Template.txt");
            return StringHelper.replace(xamlTemplate, "{DevTags}", specialTags);
        }

        return StringHelper.replace(xamlTemplate, "{DevTags}", StringHelper.EMPTY);
    }
}
