/*
 * Converts a page to grayscale by rewriting colors in place. Most raster images in the page, form
 * and pattern resources are replaced. RGB background, annotation and field colors become gray, and
 * color-setting operators in each content stream are swapped for gray equivalents. convertPage
 * drives the walk: resources first, then per-object colors, then the page's own operators. Forms
 * and patterns are tracked by object id so each is visited once per converter, and image ids are
 * tracked so an image shared between pages of one document is handled once. While operators are
 * scanned, a stack of loaded color spaces follows GSave/GRestore nesting, so components given in a
 * named color space can be mapped before being reduced to one gray value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.ColorType;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.FreeTextAnnotation;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.ImageFilterType;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.XImageCollection;
import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.colors.ComponentColor;
import com.belvovio.editor.internal.c.a.pd.internal.colorspaceloading.ColorSpaceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspaces.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.colorspaces.SpecialColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.engine.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.factories.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.patterns2.TilingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.rendering2.ColorClassifier;
import com.belvovio.editor.internal.c.a.pd.internal.rendering2.ColorMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpaceStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds state across calls, so one instance can convert several pages: visited-id sets persist
 * between pages, while per-stream color state is reset before each page's own operators.
 */
public class PageColorConverter {
    private IDocument document = null;
    /**
     * Object ids of images already handled; cleared when convertPage sees a different document, so
     * an image shared by several pages of one document is processed only once.
     */
    private HashSet<Integer> imageIds = new HashSet<>();
    private HashSet<Integer> processedIds = new HashSet<>();

    // fields related to color space conversion
    private Stack<OutputStreamContext> colorSpaces = new Stack<>();
    /**
     * Current GSave depth within the operators being scanned; GSave adds one and GRestore
     * subtracts one.
     */
    private int nestingDepth = 0;
    /**
     * Depth recorded when the last named color space was pushed; a GRestore that drops below it
     * pops that space. A space pushed at depth 0 records 0 and so is never popped by that rule.
     */
    private int savedNestingDepth = 0;

    /**
     * Converts component colors from a loaded color space in mapColorComponent; replaced with a
     * fresh instance by resetState.
     */
    private ColorState colorState = new ColorState();
    /**
     * Color spaces already loaded, keyed by resource name. Needed because the resource dictionary
     * entry is overwritten with DeviceGray after the first load, so a later lookup of the same
     * name there would no longer yield the original space. Cleared whenever another form or
     * pattern is entered, since names belong to one resource dictionary.
     */
    private Dictionary<String, OutputStreamContext> colorSpaceCache = new Dictionary<String, OutputStreamContext>();

    /**
     * Object ids of forms already converted; never cleared, so a form is converted once per
     * converter instance and recursion stops on forms that refer back to themselves.
     */
    private HashSet<Integer> formIds = new HashSet<Integer>();
    /**
     * Same role as formIds, for tiling patterns built from pattern resources.
     */
    private HashSet<Integer> objectIds = new HashSet<Integer>();

    /**
     * Drops per-stream color state; convertPage calls it after forms and patterns are done, so no
     * stack entry or depth left by their streams carries into the page's own operators.
     */
    private void resetState() {
        colorSpaces.clear();
        nestingDepth = 0;
        savedNestingDepth = 0;
        colorState = new ColorState();
        colorSpaceCache.clear();
    }

    /**
     * Order matters: resources, forms and patterns are converted first, their streams using and
     * clearing the shared color-space state, then resetState runs before the page content stream
     * is scanned. A page from another document clears the image-id set; a page from the same
     * document keeps it.
     */
    public final void convertPage(Page page) {
        // reset image collection only if document object has changed
        if (this.document != null && this.document != page.getDocument()) {
            this.imageIds.clear();
            this.processedIds.clear();
        }

        this.document = page.getDocument();

        convertResources(page.getResources());
        convertForms(page.getResources());
        convertImageSet(InternalHelper.getRenderContext(page.getResources()).getPatterns());

        this.resetState();

        // The background is read as an RGB value and replaced only when the classifier reports it
        // as RGB; any other type is left alone.
        if (ColorClassifier.getColorType(Color.fromRgb(page.getBackground())) == ColorType.Rgb) {
            page.setBackground(ColorMath.toGray(Color.fromRgb(page.getBackground())));
        }

        convertAnnotationColors(page);
        convertFieldColors(page);

        // The page stream uses the render context of the page resources, so named color spaces are
        // looked up and rewritten in that dictionary.
        convertOperators(page.getContents(),
                InternalHelper.getRenderContext(page.getResources()));
    }

    private void convertResources(Resources resources) {
        convertImages(resources.getImages());
    }

    /**
     * Each dictionary value that casts to PdfImage is treated as a tiling pattern and converted as
     * a nested stream; other values and a null dictionary are skipped. The iterator is disposed in
     * finally when it supports it, even if a conversion throws.
     */
    private void convertImageSet(Dictionary2 imageSet) {
        if (imageSet != null) {
            Iterator iterator = imageSet.iterator();
            try {
                while (iterator.hasNext()) {
                    PdfImage image = TypeHelper.castAs(((KeyValuePair2) iterator.next()).getValue(), PdfImage.class);
                    if (image != null) {
                        convertNestedForm(new TilingPattern(image));
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Converts the pattern's operators against its own resources, then its images, nested patterns
     * and forms. The id is added before recursing, so a pattern reached again through its own
     * resources is not processed twice.
     */
    private void convertNestedForm(TilingPattern image) {
        if (!objectIds.contains(image.getObjectId())) {
            colorSpaceCache.clear();
            objectIds.add(image.getObjectId());

            Resources resources = image.getResources();
            convertOperators(image.getContents(), InternalHelper.getRenderContext(resources));
            convertResources(resources);
            convertImageSet(InternalHelper.getRenderContext(resources).getPatterns());
            convertForms(resources);
        }
    }

    private void convertImages(XImageCollection images) {
        // Collection indexes are 1-based, so the loop runs from 1 to size inclusive.
        for (int i = 1; i <= images.size(); i++) {
            XImage image = images.get_Item(i);

            // skip processed images
            if (imageIds.contains(InternalHelper.getImageObject(image).getObjectId()))
                continue;
            // Recorded before the checks below, so images that end up unchanged are also not
            // examined again.
            imageIds.add(InternalHelper.getImageObject(image).getObjectId());

            // The engine image is used directly when it is already a RasterImage, otherwise
            // wrapped, so its color space and mask flag can be read.
            RasterImage imageObject = TypeHelper.castAs(image.getEngineImg(), RasterImage.class);
            if (imageObject == null) {
                imageObject = new RasterImage(image.getEngineImg());
            }

            // CCITT fax images and images with a special color space or mask are left as they are
            boolean specificImage = TypeHelper.isInstanceOf(imageObject.getColorSpace(), SpecialColorSpace.class);
            // Only images passing all three checks reach replaceImage, and the replacement goes
            // into slot i of the same collection.
            if (image.getFilterType() != ImageFilterType.CCITTFax &&
                    !specificImage &&
                    !imageObject.isMask()) {

                int imageResolution = 100;

                InternalHelper.replaceImage(
                        images, i, InternalHelper.getImageSource(image), imageResolution, InternalHelper.getImageSettings(image));
            }
        }
    }

    /**
     * Only the direct forms of these resources; deeper forms are reached by convertForm's own
     * recursion.
     */
    private void convertForms(Resources resources) {
        for (int i = 1; i <= resources.getForms().size(); i++) {
            convertForm(resources.getForms().get_Item(i));
        }
    }

    /**
     * Clears the color-space cache first because this form's names resolve in its own resource
     * dictionary. Its operators are converted before its images and patterns, then nested forms
     * recursively; the id is added ahead of the recursion, which stops cycles.
     */
    private void convertForm(XForm form) {
        if (!formIds.contains(form.getEngineObj().getObjectId())) {
            colorSpaceCache.clear();
            formIds.add(form.getEngineObj().getObjectId());

            convertOperators(form.getContents(),
                    InternalHelper.getRenderContext(form.getResourcesField()));
            convertImages(form.getResourcesField().getImages());
            convertImageSet(InternalHelper.getRenderContext(form.getResourcesField()).getPatterns());

            // recursively convert nested forms
            for (int i = 1; i <= form.getResourcesField().getForms().size(); i++) {
                convertForm(form.getResourcesField().getForms().get_Item(i));
            }
        }
    }

    /**
     * Fields come in tab order, and a null list means nothing to convert. For each field the text
     * color, background and border are each replaced with gray only when classified as RGB.
     */
    private static void convertFieldColors(Page page) {
        if (page.getFieldsInTabOrder() == null)
            return;
        Iterator iterator = page.getFieldsInTabOrder().iterator();

        try {
            while (iterator.hasNext()) {
                Field field = (Field) iterator.next();
                if (ColorClassifier.getColorType(field.getColor()) == ColorType.Rgb) {
                    field.setColor(ColorMath.toGray(field.getColor()));
                }

                // A background whose alpha is zero in its low 8 bits is skipped, so it stays as
                // is; otherwise it is turned into a PDF color before classification.
                if (((field.getCharacteristics().getBackground().getAlpha() & 0xFF)) != 0) {
                    Color color = ColorClassifier.toPdfColor(Color2.from(field.getCharacteristics().getBackground()).toEngineColor());
                    if (ColorClassifier.getColorType(color) == ColorType.Rgb) {
                        field.getCharacteristics().setBackground(ColorMath.toGray(color));
                    }
                }

                // Same alpha rule as the background, applied to the border.
                if ((field.getCharacteristics().getBorder().getAlpha() & 0xFF) != 0) {
                    Color color = ColorClassifier.toPdfColor(Color2.from(field.getCharacteristics().getBorder()).toEngineColor());
                    if (ColorClassifier.getColorType(color) == ColorType.Rgb) {
                        field.getCharacteristics().setBorder(ColorMath.toGray(color));
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    /**
     * Returns early for a null or empty annotation list. Each annotation's own color is replaced
     * when RGB; free text annotations also have their text style color tested.
     */
    private static void convertAnnotationColors(Page page) {
        if (page.getAnnotations() == null || page.getAnnotations().size() == 0)
            return;

        Iterator iterator = page.getAnnotations().iterator();

        try {
            while (iterator.hasNext()) {
                Annotation annotation = (Annotation) iterator.next();
                {
                    if (ColorClassifier.getColorType(annotation.getColor()) == ColorType.Rgb) {
                        annotation.setColor(ColorMath.toGray(annotation.getColor()));
                    }
                    if (TypeHelper.isInstanceOf(annotation, FreeTextAnnotation.class)) {
                        FreeTextAnnotation fta = (FreeTextAnnotation) annotation;
                        if (ColorClassifier.getColorType(ColorClassifier.toColor(Color2.from(fta.getTextStyle().getColor()))) == ColorType.Rgb) {
                            fta.getTextStyle().setColor(ColorMath.toGray(annotation.getColor()).toRgb());
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

    }

    /**
     * Scans the stream once, updating the GSave depth before a color operator is handled, so a
     * GRestore pops its color space before the next operator reads the stack. Updates are
     * suppressed while operators are replaced in place and resumed at the end.
     */
    private void convertOperators(OperatorCollection operators, RenderContext engine) {
        if (operators == null)
            return;

        operators.suppressUpdate();

        // convert all colors to grayscale inside the operators, one at a time
        for (Operator operator : operators) {
            if (TypeHelper.isInstanceOf(operator, GSave.class)) {
                nestingDepth++;
            } else if (TypeHelper.isInstanceOf(operator, GRestore.class)) {
                nestingDepth--;
                // Example: GSave raises depth to 1, a color space operator then records 1 and
                // pushes; the matching GRestore drops depth to 0, and since 1 > 0 the space is
                // popped and the recorded depth reset to 0.
                if (savedNestingDepth > nestingDepth) {
                    savedNestingDepth = 0;
                    this.colorSpaces.pop();
                }
            }

            // Operators that are not color operators only affect depth tracking.
            if (ColorClassifier.isColorOperator(operator))
                convertOperator(operators, operator, engine);
        }

        operators.resumeUpdate();
    }

    /**
     * Dispatches on the operator's type, and each branch replaces the operator at its own index.
     * Component operators use the named color space on top of the stack when there is one and the
     * array is non-empty, giving a single-component operator; otherwise the components are reduced
     * directly and written as three equal values. A null reduction leaves the operator unchanged.
     */
    private void convertOperator(OperatorCollection operators, Operator operator, RenderContext engine) {
        SetAdvancedColorStroke colorStroke = TypeHelper.castAs(operator, SetAdvancedColorStroke.class);

        if (colorStroke != null)
        {
            // Both a loaded space and at least one component are required, because
            // mapColorComponent peeks the stack and converts the array.
            if (this.colorSpaces.size() > 0 && (colorStroke.getColorArray().length > 0)) {
                double colorValue = this.mapColorComponent(colorStroke.getColorArray());
                operators.set_Item(colorStroke.getIndex(), new SetAdvancedColorStroke(colorValue, null));
            } else {
                Double color = toGrayscaleValue(colorStroke.getColorArray());
                if (color != null) {
                    operators.set_Item(colorStroke.getIndex(),
                            new SetAdvancedColorStroke(color, color, color, null));
                }
            }

            return;
        }

        SetColorSpace colorSpaceOperator = TypeHelper.castAs(operator, SetColorSpace.class);
        SetColorSpaceStroke colorSpaceStrokeOperator = TypeHelper.castAs(operator, SetColorSpaceStroke.class);

        // Selecting a named color space pushes it, from the cache or freshly loaded, and records
        // the depth; a name missing from the resource dictionary pushes nothing and leaves the
        // operator alone.
        if (colorSpaceOperator != null || colorSpaceStrokeOperator != null) {
            String name;
            if (colorSpaceOperator != null) {
                name = colorSpaceOperator.getName();
            } else {
                name = colorSpaceStrokeOperator.getName();
            }

            Dictionary2 colorSpaceDictionary = engine.getColorSpaces();
            if (colorSpaceDictionary != null && colorSpaceDictionary.hasKey(name)) {
                OutputStreamContext colorSpaceObj;
                if (this.colorSpaceCache.containsKey(name)) {
                    colorSpaceObj = this.colorSpaceCache.get_Item(name);
                } else {
                    CharMetric colorSpaceName = colorSpaceDictionary.get(name);
                    colorSpaceObj = ColorSpaceLoader.load(engine.getDocumentContext(), colorSpaceName);

                    // When loading gives null, the name is neither cached nor rewritten in the
                    // dictionary.
                    if (colorSpaceObj != null) {
                        colorSpaceCache.addItem(name, colorSpaceObj);

                        // replace the colorspace with DeviceGray
                        colorSpaceDictionary.set(name, FontProgramFactory.createName("DeviceGray"));
                    }
                }

                // Pushed for both cached and freshly loaded spaces, so later component operators
                // map through this space until a GRestore below the recorded depth pops it.
                this.savedNestingDepth = this.nestingDepth;
                this.colorSpaces.push(colorSpaceObj);
            }

            return;
        }

        SetAdvancedColor setColorOperator = TypeHelper.castAs(operator, SetAdvancedColor.class);

        if (setColorOperator != null) {
            // Same rule as the stroke branch above, writing a fill operator instead.
            if (colorSpaces.size() > 0 && (setColorOperator.getColorArray().length > 0)) {
                double colorValue = this.mapColorComponent(setColorOperator.getColorArray());
                operators.set_Item(setColorOperator.getIndex(), new SetAdvancedColor(colorValue, null));
            } else {
                Double color = toGrayscaleValue(setColorOperator.getColorArray());
                if (color != null) {
                    operators.set_Item(setColorOperator.getIndex(),
                            new SetAdvancedColor(color, color, color, null));
                }
            }

            return;
        }

        SetRGBColorStroke setRgbColorStrokeOperator = TypeHelper.castAs(operator, SetRGBColorStroke.class);

        if (setRgbColorStrokeOperator != null) {
            // toRgbColor returns a gray Color only when the operator's color is classified as RGB;
            // otherwise it returns null and the operator stays.
            Color color = toRgbColor(Color2.from(setRgbColorStrokeOperator.getColor()));

            if (color != null) {
                operators
                        .set_Item(setRgbColorStrokeOperator.getIndex(),
                                new SetRGBColorStroke(color.toRgb()));
            }

            return;
        }

        SetRGBColor setRgbColorOperator = TypeHelper.castAs(operator, SetRGBColor.class);

        if (setRgbColorOperator != null) {
            Color color = toRgbColor(Color2.from(setRgbColorOperator.getColor()));

            if (color != null) {
                operators.set_Item(setRgbColorOperator.getIndex(), new SetRGBColor(color.toRgb()));
            }

            return;
        }

        SetColor setColorOperation = TypeHelper.castAs(operator, SetColor.class);

        if (setColorOperation != null) {
            if (colorSpaces.size() > 0 && (setColorOperation.getColorArray().length > 0)) {
                double colorValue = this.mapColorComponent(setColorOperation.getColorArray());
                operators.set_Item(setColorOperation.getIndex(), new SetColor(colorValue));
            } else {
                Double color = toGrayscaleValue(setColorOperation.getColorArray());
                if (color != null) {
                    operators.set_Item(setColorOperation.getIndex(),
                            new SetColor(color, color, color));
                }
            }

            return;
        }

        SetColorStroke setStrokeColorOperation = TypeHelper.castAs(operator, SetColorStroke.class);

        if (setStrokeColorOperation != null) {
            if (colorSpaces.size() > 0 && (setStrokeColorOperation.getColorArray().length > 0)) {
                double colorValue = this.mapColorComponent(setStrokeColorOperation.getColorArray());
                operators.set_Item(setStrokeColorOperation.getIndex(),
                        new SetColorStroke(colorValue));
            } else {
                Double color = toGrayscaleValue(setStrokeColorOperation.getColorArray());
                if (color != null) {
                    operators.set_Item(setStrokeColorOperation.getIndex(),
                            new SetColorStroke(color, color, color));
                }
            }

            return;
        }

        SetCMYKColor setCmykColorOperation = TypeHelper.castAs(operator, SetCMYKColor.class);

        if (setCmykColorOperation != null) {
            // The CMYK color is classified after conversion to a PDF color; when it counts as RGB,
            // its gray is turned back into four CMYK components for the replacement.
            Color rgb = toRgbColor(Color2.from(setCmykColorOperation.getColor()));

            if (rgb != null) {
                double[] currentGrayscaleValue = InternalHelper.toCmykColor(rgb).getData();
                operators
                        .set_Item(setCmykColorOperation.getIndex(),
                                new SetCMYKColor(currentGrayscaleValue[0],
                                        currentGrayscaleValue[1],
                                        currentGrayscaleValue[2],
                                        currentGrayscaleValue[3]));
            }
        }

        SetCMYKColorStroke setCmykColorStrokeOperation = TypeHelper.castAs(operator, SetCMYKColorStroke.class);

        if (setCmykColorStrokeOperation != null) {
            Color rgb = toRgbColor(Color2.from(setCmykColorStrokeOperation.getColor()));

            if (rgb != null) {
                double[] currentGrayscaleValue = InternalHelper.toCmykColor(rgb).getData();
                operators
                        .set_Item(setCmykColorStrokeOperation.getIndex(),
                                new SetCMYKColorStroke(currentGrayscaleValue[0],
                                        currentGrayscaleValue[1],
                                        currentGrayscaleValue[2],
                                        currentGrayscaleValue[3]));
            }
        }
    }

    /**
     * Returns ColorMath.toGray of the converted color when it is classified as RGB, else null;
     * callers treat null as keeping the original operator.
     */
    private static Color toRgbColor(Color2 currentRgbColor) {
        Color rgb = null;
        if (ColorClassifier.getColorType(ColorClassifier.toPdfColor(currentRgbColor.toEngineColor())) == ColorType.Rgb) {
            rgb = ColorMath.toGray(ColorClassifier
                    .toPdfColor(currentRgbColor.toEngineColor()));
        }
        return rgb;
    }

    /**
     * Reduces a component array to one gray value: RGB arrays through ColorMath.average, grayscale
     * or black-and-white arrays by their first component (a Grayscale array [0.5] gives 0.5), and
     * any other type gives null. The boxed Double lets callers tell no result from zero.
     */
    private static Double toGrayscaleValue(double[] currentGrayscaleValue) {
        Double color = null;
        ColorType colorType = ColorClassifier
                .getComponentsColorType(currentGrayscaleValue);
        if (colorType == ColorType.Rgb) {
            color = ColorMath.average(currentGrayscaleValue);
        } else if (colorType == ColorType.Grayscale || colorType == ColorType.BlackAndWhite) {
            color = currentGrayscaleValue[0];
        }
        return color;
    }

    /**
     * Builds a color value from the components in the color space on top of the stack, converts it
     * through colorState against that same space, and reduces the resulting components with
     * toGrayscaleValue; the result is unboxed. Callers invoke it only when the stack and the array
     * are both non-empty.
     */
    private double mapColorComponent(double[] colorValue) {
        ColorValue colorSpaceType = FontProgramFactory.createColorValue(colorValue, colorSpaces.peek());
        return toGrayscaleValue(TypeHelper.castAs(
                colorState.convertColor(colorSpaceType, this.colorSpaces.peek()),
                ComponentColor.class)
                .getComponents());
    }
}
