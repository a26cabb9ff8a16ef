/*
 * Chooses between two writer implementations for each presentation element according to
 * options.getXamlType(). A value of 0 picks one family, 1 the other, and any other value throws
 * ConversionException with "Unknown xaml type.". The create methods build a new writer around the
 * given element and options on every call. The three dictionary getters build nothing and return a
 * template already held by options.
 */
package com.belvovio.editor.internal.presentation;

class XamlWriterFactory {

    /**
     * For example, a type of 1 returns a WpfRectangleObject, 0 returns a XamarinRectangle, and 2
     * throws.
     */
    public static Marker2 createShapeWriter(IShape shape, XamlOptions options)
    {
        switch (options.getXamlType())
        {
            case 0:
                return new XamarinRectangle(shape, options);

            case 1:
                return new WpfRectangleObject(shape, options);

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }

    /**
     * Takes an IAutoShape rather than an IShape, but selects by the same type values.
     */
    public static Marker2 createAutoShapeWriter(IAutoShape shape, XamlOptions options)
    {
        switch (options.getXamlType())
        {
            case 0:
                return new XamarinEllipseObject(shape, options);

            case 1:
                return new XamlEllipse(shape, options);

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }

    public static Marker2 createShapeStyleWriter(IShape shape, XamlOptions options)
    {
        switch (options.getXamlType())
        {
            case 0:
                return new XamarinLineObject(shape, options);

            case 1:
                return new XamlLine(shape, options);

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }

    /**
     * Unlike the other create methods, this one returns a FileContent rather than a Marker2.
     */
    public static FileContent createPictureWriter(IPictureFrame picture, XamlOptions options)
    {
        switch (options.getXamlType())
        {
            case 0:
                return new XamlImageObject(picture, options);

            case 1:
                return new WpfImageObject(picture, options);

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }

    public static Marker2 createParagraphWriter(IParagraph paragraph, XamlOptions options)
    {
        switch (options.getXamlType())
        {
            case 0:
                return new XamarinLabelObject(paragraph, options);

            case 1:
                return new ParagraphXamlWriter(paragraph, options);

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }

    /**
     * xamlName is passed unchanged to whichever writer is chosen.
     */
    public static Marker2 createNamedShapeWriter(IShape shape, XamlOptions options, String xamlName)
    {
        switch (options.getXamlType())
        {
            case 0:
                return new XamlShapeTag(shape, options, xamlName);

            case 1:
                return new WpfBlockOpenTag(shape, options, xamlName);

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }

    /**
     * Type 0 reads the header template and type 1 the slide template; no new object is built here.
     */
    public static RasterBitmap getStyleDictionary(XamlOptions options)
    {
        switch (options.getXamlType())
        {
            case 0:
                return options.getHeaderTemplate();

            case 1:
                return options.getSlideTemplate();

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }

    public static RasterBitmap getBrushDictionary(XamlOptions options)
    {
        switch (options.getXamlType())
        {
            case 0:
                return options.getBackgroundTemplate();

            case 1:
                return options.getFallbackTemplate();

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }

    public static RasterBitmap getTemplateDictionary(XamlOptions options)
    {
        switch (options.getXamlType())
        {
            case 0:
                return options.getMasterTemplate();

            case 1:
                return options.getFooterTemplate();

            default:
                throw new ConversionException("Unknown xaml type.");
        }
    }
}
