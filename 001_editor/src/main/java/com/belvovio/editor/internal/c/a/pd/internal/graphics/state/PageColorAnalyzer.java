/*
 * Classifies how much color a page uses as an int where 0, 1, 2 and 3 rank from most to least
 * color: classifyComponents gives 2 to pure black or white, 1 to near-equal components, 0 to
 * distinct components, and 3 to anything it cannot classify. detectPageColorType checks the
 * background, then a rendered bitmap, then annotations, fields, images, forms and content
 * operators, folding each result in with minColorType so the lowest value wins. Every pass starts
 * at 3, the neutral value for a minimum, and stops early once it reaches 0 because nothing can
 * lower it further. Form analysis shares the static formCache across recursive calls to avoid
 * visiting a form twice.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.FreeTextAnnotation;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XFormCollection;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.devices.PngDevice;
import com.belvovio.editor.internal.c.a.pd.devices.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorOperator;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;

import java.util.Iterator;

/**
 * Page color analyzer.
 */
public class PageColorAnalyzer {
    /**
     * The color tolerance.
     */
    private static final double COLOR_TOLERANCE = 0.02;
    /**
     * The analysis resolution.
     */
    private static final int ANALYSIS_RESOLUTION = 75;
    /**
     * The forms already visited during analysis.
     */
    private static l0t<XForm> formCache = null;
    
    /**
     * Detect page color type.
     *
     * @param page The page
     * @return The type of the color
     */
    public static int detectPageColorType(Page page) {
        // The background is judged as an RGB color; a result of 0 already decides the page, so no
        // rendering or scanning is done.
        int pageColorType = detectColorType(Color.fromRgb(page.getBackground()));
        if (pageColorType == 0) {
            return pageColorType;
        }
        // Rendering is the expensive step; only a rendered result of 0 ends the analysis here, and
        // otherwise the chain below starts again from the background's type.
        int renderedColorType = detectPageColorTypeAtResolution(page, PageColorAnalyzer.ANALYSIS_RESOLUTION);
        if (renderedColorType == 0) {
            return renderedColorType;
        }
        
        // Each following pass runs only while the running minimum is above 0, since once it is 0
        // no later pass can change the answer.
        int colorType = PageColorAnalyzer.minColorType(pageColorType, PageColorAnalyzer.detectAnnotationColorType(page));
        if (colorType > 0) {
            colorType = PageColorAnalyzer.minColorType(colorType, PageColorAnalyzer.detectFieldColorType(page));
        }
        if (colorType > 0) {
            colorType = PageColorAnalyzer.minColorType(colorType, PageColorAnalyzer.detectImageColorType(page));
        }
        if (colorType > 0) {
            colorType = PageColorAnalyzer.minColorType(colorType, PageColorAnalyzer.detectFormColorType(page));
        }
        if (colorType > 0) {
            colorType = PageColorAnalyzer.minColorType(colorType, PageColorAnalyzer.detectOperatorsColorType(page.getContents()));
        }
        return colorType;
    }
    
    /**
     * Detect page color type at custom resolution.
     *
     * @param page The page.
     * @param resolution The resolution.
     * @return The color type.
     */
    public static int detectPageColorTypeAtResolution(Page page, int resolution) {
        // Holds 3 as the neutral starting value before the bitmap's own classification replaces
        // it.
        int colorType = 3;
        l1j pageStream = new l1j();
        try {
            (new PngDevice(new Resolution(resolution))).processInternal(page, pageStream);
            BitmapImage image = new BitmapImage(pageStream);
            try {
                colorType = InternalHelper.getColorType(image);
            } finally {
                // The image is disposed before the stream it was built from, in the nested finally
                // blocks, so both are released even if classification throws.
                if (image != null) {
                    image.dispose();
                }
            }
        } finally {
            if (pageStream != null) {
                pageStream.dispose();
            }
        }
        
        return colorType;
    }
    
    /**
     * Detect annotations color type.
     *
     * @param page The page.
     * @return The color type.
     */
    private static int detectAnnotationColorType(Page page) {
        int minColorType = 3;
        // A page with no annotations contributes the neutral 3, leaving the running minimum
        // unchanged.
        if (page.getAnnotations() == null || page.getAnnotations().size() == 0) {
            return minColorType;
        }
        
        Iterator iterator = page.getAnnotations().iterator();
        while (iterator.hasNext()) {
            Annotation annotation = (Annotation) iterator.next();
            // Every annotation's own color is counted; a null color or one without data yields 3
            // and so has no effect.
            minColorType = PageColorAnalyzer.minColorType(minColorType, PageColorAnalyzer.detectColorType(annotation.getColor()));
            if (TypeHelper.isInstanceOf(annotation, FreeTextAnnotation.class)) {
                // Free text annotations also carry a text color, which is converted from the
                // style's color through Color2 and classified as well.
                minColorType = PageColorAnalyzer.minColorType(minColorType, PageColorAnalyzer.detectColorType(PageColorAnalyzer.toColor(Color2.fromColor(((FreeTextAnnotation) annotation).getTextStyle().getColor()))));
            }
            if (minColorType == 0) {
                break;
            }
        }
        
        return minColorType;
    }
    
    /**
     * Detect fields color type.
     *
     * @param page The page.
     * @return The color type.
     */
    private static int detectFieldColorType(Page page) {
        int minColorType = 3;
        if (page.getFieldsInTabOrder() == null || page.getFieldsInTabOrder().size() == 0) {
            return minColorType;
        }
        
        for (Field field : page.getFieldsInTabOrder()) {
            minColorType = PageColorAnalyzer.minColorType(minColorType, PageColorAnalyzer.detectColorType(field.getColor()));
            // The background and border colors are counted only when their alpha byte is non-zero,
            // so fully transparent fills and borders cannot lower the result.
            if ((field.getCharacteristics().getBackground().getAlpha() & 255) != 0) {
                minColorType = PageColorAnalyzer.minColorType(minColorType, PageColorAnalyzer.detectColorType(PageColorAnalyzer.toColor(Color2.fromColor(field.getCharacteristics().getBackground()))));
            }
            if ((field.getCharacteristics().getBorder().getAlpha() & 255) != 0) {
                minColorType = PageColorAnalyzer.minColorType(minColorType, PageColorAnalyzer.detectColorType(PageColorAnalyzer.toColor(Color2.fromColor(field.getCharacteristics().getBorder()))));
            }
            // Stops scanning fields as soon as a colored one is found, because 0 is the lowest
            // possible type.
            if (minColorType == 0) {
                break;
            }
        }

        return minColorType;
    }
    
    /**
     * Detect images color type.
     *
     * @param page The page.
     * @return The color type.
     */
    private static int detectImageColorType(Page page) {
        int minColorType = 3;
        if (page.getResources() == null || page.getResources().getImages() == null || page.getResources().getImages().size() == 0) {
            return minColorType;
        }
        
        // Names of XObjects actually invoked by Do operators in the page content; images listed in
        // resources but never drawn are skipped below.
        l0t<String> contentXObjects = new l0t<>();
        PageColorAnalyzer.collectXObjectNames(page.getContents(), contentXObjects);
        
        // Maps each image XObject's object number to its resource name so a resource image can be
        // matched to the names collected from the content.
        lf<Integer, String> imageNames = new lf<Integer, String>();
        lf<Integer, String> formNames = new lf<Integer, String>();
        
        PdfDictionary resourcesDict = InternalHelper.getResourcesDictionary(page.getResources());
        PdfDictionary imagesDict = resourcesDict.get("XObject").asDictionary();
        
        Iterator iterator = imagesDict.iterator();
        while (iterator.hasNext()) {
            ly item = (ly) iterator.next();
            // Only dictionary entries with a Subtype are sorted; an entry whose Subtype is neither
            // Image nor Form is ignored.
            if (((PdfObject) item.lf()).isDictionary()) {
                PdfDictionary xObject = imagesDict.get((String) item.lI()).asDictionary();
                if (xObject.containsKey("Subtype")) {
                    String subtype = xObject.get("Subtype").toString();
                    if ("Image".equals(subtype)) {
                        imageNames.addItem(((PdfObject) item.lf()).getReference().getObjectNumber(), (String) item.lI());
                    } else if ("Form".equals(subtype)) {
                        formNames.addItem(((PdfObject) item.lf()).getReference().getObjectNumber(), (String) item.lI());
                    }
                }
            }
        }
        
        for (XImage image : page.getResources().getImages()) {
            int index = InternalHelper.getImageReference(image).getObjectNumber();
            // An image is skipped only when it is known by name and that name is never drawn; an
            // image missing from the map is still classified.
            if (imageNames.containsKey(index) && !contentXObjects.containsItem(imageNames.get_Item(index))) {
                continue;
            }
            
            int colorType = image.getColorType();
            // Image color types are merged by hand here: 0 ends the loop, 1 overrides any earlier
            // value, and 2 is kept only when the minimum is not already 1, so for images 2, 1, 2
            // the result is 1.
            if (colorType == 0) {
                minColorType = 0;
                break;
            } else if (colorType == 1) {
                minColorType = 1;
            } else if (colorType == 2) {
                if (minColorType != 1) {
                    minColorType = 2;
                }
            }
        }
        
        return minColorType;
    }
    
    /**
     * Collect XObject names from operators collection.
     *
     * @param collection The operators collection.
     * @param list The list of XObject names.
     */
    private static void collectXObjectNames(OperatorCollection collection, l0t<String> list) {
        // A null collection leaves the list untouched; non-Do operators cast to null and are
        // passed over.
        if (collection != null) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Do xObjectOp = TypeHelper.<Do>cast((Operator) iterator.next(), Do.class);
                if (xObjectOp != null) {
                    list.addItem(xObjectOp.getName());
                }
            }
        }
    }
    
    /**
     * Detect forms color type.
     *
     * @param page The page.
     * @return The color type.
     */
    private static int detectFormColorType(Page page) {
        int minColorType = 3;
        // Pages without form XObjects contribute the neutral 3.
        if (page.getResources() == null || page.getResources().getForms() == null || page.getResources().getForms().size() == 0) {
            return minColorType;
        }
        
        // A fresh visited set is created for each page so forms seen on an earlier page are
        // analysed again.
        PageColorAnalyzer.formCache = new l0t<XForm>();
        
        // The forms collection is indexed from 1 to size, as the loop bounds show.
        for (int i = 1; i <= page.getResources().getForms().size(); i++) {
            int colorType = PageColorAnalyzer.detectFormXObjectColorType(page.getResources().getForms().get_Item(i));
            if (colorType == 0) {
                return colorType;
            }
            minColorType = PageColorAnalyzer.minColorType(minColorType, colorType);
        }
        
        PageColorAnalyzer.formCache.clear();
        return minColorType;
    }
    
    /**
     * Detect form XObject color type.
     *
     * @param form The form.
     * @return The color type.
     */
    private static int detectFormXObjectColorType(XForm form) {
        // A form already visited returns 3, the neutral value, so a form that reaches itself
        // through nested forms ends the recursion instead of looping.
        if (PageColorAnalyzer.formCache.containsItem(form)) {
            return 3;
        }
        
        PageColorAnalyzer.formCache.addItem(form);
        
        int minColorType = 3;
        l0t<String> contentXObjects = new l0t<String>();
        PageColorAnalyzer.collectXObjectNames(form.getContents(), contentXObjects);
        
        // A form's images are classified only when its content draws at least one XObject; the
        // names are not matched against individual images as they are for pages.
        if (contentXObjects.size() > 0) {
            for (int i = 1; i <= form.getResources().getImages().size(); i++) {
                int colorType = form.getResources().getImages().get_Item(i).getColorType();
                if (colorType == 0) {
                    return colorType;
                }
                minColorType = PageColorAnalyzer.minColorType(minColorType, colorType);
            }
        }
        
        // The form's own color-setting operators are scanned, returning at once on 0 like every
        // other step in this method.
        int colorType = PageColorAnalyzer.detectOperatorsColorType(form.getContents());
        if (colorType == 0) {
            return colorType;
        }
        
        minColorType = PageColorAnalyzer.minColorType(minColorType, colorType);
        XFormCollection nestedForms = form.getResources().getForms();
        
        // Nested forms are classified recursively with the same visited set, and any nested result
        // of 0 is returned straight away.
        for (int i = 1; i <= nestedForms.size(); i++) {
            int nestedColorType = PageColorAnalyzer.detectFormXObjectColorType(nestedForms.get_Item(i));
            if (nestedColorType == 0) {
                return nestedColorType;
            }
            minColorType = PageColorAnalyzer.minColorType(minColorType, nestedColorType);
        }
        
        return minColorType;
    }
    
    /**
     * Detect operators color type.
     *
     * @param operators The operators.
     * @return The color type.
     */
    private static int detectOperatorsColorType(OperatorCollection operators) {
        int minColorType = 3;
        
        Iterator iterator = operators.iterator();
        while (iterator.hasNext()) {
            Operator op = (Operator) iterator.next();
            // Only operators that set a color or a color space are examined; all others leave the
            // minimum unchanged.
            if (!PageColorAnalyzer.isColorOperator(op)) {
                continue;
            }
            SetAdvancedColor setColor = null;
            SetRGBColor setRGBColor = null;
            int colorType = 3;
            setColor = TypeHelper.<SetAdvancedColor>cast(op, SetAdvancedColor.class);
            if (setColor != null) {
                // Advanced color operators give their raw component array, which is classified
                // directly without building a Color.
                colorType = PageColorAnalyzer.classifyComponents(setColor.getColorArray());
            } else {
                setRGBColor = TypeHelper.<SetRGBColor>cast(op, SetRGBColor.class);
                if (setRGBColor != null) {
                    // RGB operators go through Color2 to obtain components, which are rebuilt as a
                    // Color and classified; any other color operator, such as a color space
                    // change, keeps the neutral 3.
                    colorType = PageColorAnalyzer.detectColorType(PageColorAnalyzer.toColorFromComponents(Color2.fromColor(setRGBColor.getColor()).getComponents()));
                }
            }
            minColorType = PageColorAnalyzer.minColorType(minColorType, colorType);
            if (minColorType == 0) {
                break;
            }
        }

        return minColorType;
    }
    
    /**
     * Check if operator is color operator.
     *
     * @param op The operator.
     * @return True if is color operator.
     */
    public static boolean isColorOperator(Operator op) {
        // Set color operators and set color space operators both count as color operators.
        if (TypeHelper.isInstanceOf(op, SetColorOperator.class)) {
            return true;
        }
        return TypeHelper.isInstanceOf(op, SetColorSpace.class);
    }
    
    /**
     * Min color type of color types.
     *
     * @param color1 The color 1.
     * @param color2 The color 2.
     * @return The min color type.
     */
    public static int minColorType(int color1, int color2) {
        // Lower numbers mean more color, so keeping the smaller value keeps the more colorful
        // result; for example minColorType(2, 1) returns 1.
        return (color1 > color2) ? color2 : color1;
    }
    
    /**
     * Convert Color2 to Color.
     *
     * @param color The color.
     * @return The resulting color.
     */
    public static Color toColor(Color2 color) {
        // Each Color2 channel is converted by TypeHelper.toComponent before being rebuilt as an
        // ARGB Color.
        return Color.fromArgb(TypeHelper.toComponent(color.getAlpha(), 6), TypeHelper.toComponent(color.getRed(), 6), TypeHelper.toComponent(color.getGreen(), 6), TypeHelper.toComponent(color.getBlue(), 6));
    }
    
    /**
     * Convert double array to Color.
     *
     * @param color The color components.
     * @return The resulting color.
     */
    public static Color toColorFromComponents(double[] color) {
        // One component is treated as gray and three as RGB; any other count, such as four,
        // returns null, which detectColorType then reports as 3.
        if (color.length == 1) {
            return Color.fromGray(color[0]);
        } else if (color.length == 3) {
            return Color.fromRgb(color[0], color[1], color[2]);
        } else {
            return null;
        }
    }
    
    /**
     * Detects the Color type according to component number and values
     *
     * @param color to be classified
     * @return detected ColorType
     */
    public static int detectColorType(Color color) {
        // A missing color or missing component data is treated as unknown, returning 3 so it never
        // lowers a running minimum.
        if (color == null || color.getData() == null) {
            return 3;
        }
        double[] tmp = color.getData();
        return classifyComponents(tmp);
    }
    
    /**
     * Classify color components and detect color type.
     *
     * @param components The color components.
     * @return The resulting color type.
     */
    public static int classifyComponents(double[] components) {
        // A single component equal to 0.0 or 1.0 under DoubleUtil.isEqual returns 2; any other
        // gray level returns 1.
        if (components.length == 1) {
            if ((DoubleUtil.isEqual(components[0], 0.0))) {
                return 2;
            } else if (DoubleUtil.isEqual(components[0],1.0)) {
                return 2;
            }
            
            return 1;
        } else if (components.length == 3) {
            // Three components that are all 0.0 or all 1.0 return 2 before the spread test below
            // is applied.
            if ((DoubleUtil.isEqual(components[0],0.0)) && DoubleUtil.isEqual(components[1],0.0) && DoubleUtil.isEqual(components[2],0.0)) {
                return 2;
            } else if (DoubleUtil.isEqual(components[0],1.0) && DoubleUtil.isEqual(components[1],1.0) && DoubleUtil.isEqual(components[2],1.0)) {
                return 2;
            }
            
            double avg = (components[0] + components[1] + components[2]) / 3.0;
            // Each component must lie strictly within 0.02 of the mean to return 1; for {0.5,
            // 0.51, 0.49} the mean is 0.5 and all fall inside 0.48 to 0.52, giving 1, while for
            // {0.5, 0.6, 0.5} the mean is about 0.533 and 0.6 is above 0.553, giving 0.
            if (components[0] > avg - 0.02 && components[0] < avg + 0.02 && components[1] > avg - 0.02 && components[1] < avg + 0.02 && components[2] > avg - 0.02 && components[2] < avg + 0.02) {
                return 1;
            }
            
            return 0;
        } else {
            // Component counts other than one or three, such as four, cannot be classified and
            // return 3.
            return 3;
        }
    }
}
