/*
 * Maps a presentation format node to its effective-format object and classifies nodes by type.
 * createEffectiveFormat is a typed front end to createFormat. createFormat picks a static factory
 * by comparing the requested result class by exact identity, then casts the source to the matching
 * format type. isLayoutFormat and isSupportedFormat each run an ordered chain of instance checks
 * on the node and pass the node to a static test on the matching effective class, so the first
 * check that fits decides the result.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FormatFactory
{
    /**
     * Casts localData to IPresentationNode, so a local object that is not a presentation node
     * throws ClassCastException; the result is null whenever createFormat has no branch for
     * effectiveDataType.
     */
    public static <TLocalData, TEffectiveData extends EffectiveShapeData<TLocalData, TEffectiveData>> TEffectiveData createEffectiveFormat(Class<TEffectiveData> effectiveDataType, TLocalData localData)
    {
        return (TEffectiveData)createFormat(effectiveDataType, (IPresentationNode)localData);
    }

    /**
     * Matching uses == on Class objects, so a subclass of a listed type falls through to null. For
     * example, EffectiveLineFormat.class with a LineFormat source calls
     * EffectiveLineFormat.forFormat, while the same source passed with CellFormatData.class fails
     * the CellFormat cast with ClassCastException.
     */
    public static ILayoutMarker createFormat(Class type, IPresentationNode source)
    {
        if (type == EffectiveBackground.class)
        {
            return EffectiveBackground.forBackground((Background)source);
        }

        if (type == BulletFormatEffective.class)
        {
            return BulletFormatEffective.fromFormat((BulletFormat)source);
        }

        if (type == CellFormatData.class)
        {
            return CellFormatData.wrapDefault((CellFormat)source);
        }

        if (type == ChartPortionFormatEffectiveData.class)
        {
            return ChartPortionFormatEffectiveData.forFormat((ChartPortionFormat)source);
        }

        if (type == ColumnFormatData.class)
        {
            return ColumnFormatData.get((ColumnFormat)source);
        }

        if (type == EffectStyle.class)
        {
            return EffectStyle.forFormat((EffectFormat)source);
        }

        if (type == FillFormatEffectiveDataImpl.class)
        {
            return FillFormatEffectiveDataImpl.forFormat((FillFormat)source);
        }

        if (type == EffectiveLineFormat.class)
        {
            return EffectiveLineFormat.forFormat((LineFormat)source);
        }

        if (type == ParagraphEffectiveData.class)
        {
            return ParagraphEffectiveData.getEffectiveFor((ParagraphFormat)source);
        }

        if (type == PortionFormatEffective.class)
        {
            return PortionFormatEffective.fromFormat((PortionFormat)source);
        }

        if (type == RowEffectiveFormat.class)
        {
            return RowEffectiveFormat.of((RowFormat)source);
        }

        if (type == EffectiveTableFormat.class)
        {
            return EffectiveTableFormat.fromFormat((TableFormat)source);
        }

        if (type == TextFrameFormatEffective.class)
        {
            return TextFrameFormatEffective.fromParent((TextFrameFormat)source);
        }

        if (type == TextStyleLevels.class)
        {
            return TextStyleLevels.resolveFor((TextStyle)source);
        }

        if (type == ThreeDFormatData.class)
        {
            return ThreeDFormatData.resolveEffect((ThreeDFormat)source);
        }

        // Reached for any type class not listed above, including null.
        return null;
    }

    /**
     * ColumnFormat and RowFormat nodes count as layout formats unconditionally, while CellFormat
     * and ParagraphFormat nodes depend on their static tests; any other node gives false.
     */
    public static boolean isLayoutFormat(IPresentationNode presentationNode)
    {
        if (TypeHelper.isInstance(presentationNode, CellFormat.class))
        {
            return CellFormatData.hasAnyEffect(TypeHelper.asType(presentationNode, CellFormat.class));
        }

        if (TypeHelper.isInstance(presentationNode, ColumnFormat.class) || TypeHelper.isInstance(presentationNode, RowFormat.class))
        {
            return true;
        }

        if (TypeHelper.isInstance(presentationNode, ParagraphFormat.class))
        {
            return ParagraphEffectiveData.hasThemeFonts(TypeHelper.asType(presentationNode, ParagraphFormat.class));
        }

        return false;
    }

    public static boolean isSupportedFormat(IPresentationNode presentationNode)
    {
        if (TypeHelper.isInstance(presentationNode, PortionFormat.class))
        {
            // The double cast requires the node to be a PortionFormatData as well as a
            // PortionFormat, otherwise ClassCastException is thrown.
            return PortionFormatEffective.isSupported((PortionFormatData)(PortionFormat)presentationNode);
        }
        if (TypeHelper.isInstance(presentationNode, ChartPortionFormat.class))
        {
            return ChartPortionFormatEffectiveData.hasOwnFormatting((ChartPortionFormat)presentationNode);
        }
        if (TypeHelper.isInstance(presentationNode, ColumnFormat.class))
        {
            return ColumnFormatData.hasConditionalEffect((ColumnFormat)presentationNode);
        }
        if (TypeHelper.isInstance(presentationNode, RowFormat.class))
        {
            return RowEffectiveFormat.hasConditionalFormatting((RowFormat)presentationNode);
        }
        if (TypeHelper.isInstance(presentationNode, TableFormat.class))
        {
            return EffectiveTableFormat.hasEffectiveFill((TableFormat)presentationNode);
        }
        if (TypeHelper.isInstance(presentationNode, FillFormat.class))
        {
            return FillFormatEffectiveDataImpl.isDefaultFill((FillFormat)presentationNode);
        }
        if (TypeHelper.isInstance(presentationNode, LineFormat.class))
        {
            return EffectiveLineFormat.hasSmartArtOverrides((LineFormat)presentationNode);
        }
        return false;
    }
}
