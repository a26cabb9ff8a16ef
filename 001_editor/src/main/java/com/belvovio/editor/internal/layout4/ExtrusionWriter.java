/*
 * Gathers the option values of one extrusion through repeated setOption calls and writes them as a
 * single o:extrusion element through the OpenXmlElementWriter. setOption turns each value into
 * attribute text and stores it in the field for that attribute. It also raises changeCount by the
 * counting rule at its top. writeExtrusion later reads those fields and changeCount, so all
 * setOption calls must come before it. Several attributes are built from two or three fields
 * joined by the writer's pair and triple methods, and nothing is written when no counted option
 * arrived.
 */
package com.belvovio.editor.internal.layout4;

final class ExtrusionWriter
{
    private OpenXmlElementWriter writer;
    /**
     * Used only to format the ColorValue2 given for option 647.
     */
    private RtfTextConverter context;

    /**
     * Number of setOption calls judged non-default. A repeated option counts again each time and
     * nothing lowers the count, so one counted call is enough for writeExtrusion to write the
     * element.
     */
    private int changeCount = 0;

    /**
     * Each attribute field stays null until setOption receives its option. None is cleared after
     * writing, so values carry over into a later writeExtrusion call.
     */
    private String specularity = null;
    private String diffusity = null;
    private String shininess = null;
    private String edge = null;
    private String foreDepth = null;
    private String backDepth = null;
    private String plane = null;
    private String color = null;
    private String on = null;
    private String metal = null;
    private String lightFace = null;
    private String rotationAngle = null;
    private String rotation = null;
    private String orientationX = null;
    private String orientationY = null;
    private String orientationZ = null;
    private String orientationAngle = null;
    private String rotationCenterX = null;
    private String rotationCenterY = null;
    private String rotationCenterZ = null;
    private String render = null;
    private String facet = null;
    private String viewpointX = null;
    private String viewpointY = null;
    private String viewpointZ = null;
    private String viewpointOriginX = null;
    private String viewpointOriginY = null;
    private String skewAngle = null;
    private String skewAmount = null;
    private String brightness = null;
    private String lightPositionX = null;
    private String lightPositionY = null;
    private String lightPositionZ = null;
    private String lightLevel = null;
    private String lightPosition2X = null;
    private String lightPosition2Y = null;
    private String lightPosition2Z = null;
    private String lightLevel2 = null;
    private String lockRotationCenter = null;
    private String autoRotationCenter = null;
    private String type = null;
    private String lightHarsh = null;
    private String lightHarsh2 = null;

    ExtrusionWriter(OpenXmlElementWriter writer, RtfTextConverter context)
    {
        this.writer = writer;
        this.context = context;
    }

    /**
     * Cases that cast to Integer or ColorValue2 throw ClassCastException on a value of another
     * type, while the formatBoolean and formatValue cases take the raw object. An option number
     * absent from the second switch still passes through the counting step, so setOption(999, 5)
     * raises changeCount to 1 while storing nothing.
     */
    final void setOption(int option, Object queryValue)
    {
        // Count options that differ from their defaults; the element is only written if there is one.
        if (queryValue instanceof Boolean) {
            // These four options count when false and all others count when true. For example
            // setOption(703, false) adds one, while setOption(700, false) adds nothing but still
            // stores the formatted value in on.
            switch (option) {
                case 703:
                case 763:
                case 765:
                case 766:
                    if (!(boolean) ((Boolean)queryValue)) {
                        changeCount++;
                    }
                    break;
                default:
                    if ((boolean)((Boolean)queryValue)) {
                        changeCount++;
                    }
                    break;
            }
        }
        else
        {
            // Any non-Boolean value counts, including null or a number equal to its default.
            changeCount++;
        }

        switch (option) {
            case 640:
                specularity = ValueFormatter.formatValue(queryValue);
                break;
            case 641:
                diffusity = ValueFormatter.formatValue(queryValue);
                break;
            case 642:
                // Options 642, 706 to 708 and 723 to 729 go through NumberFormatter.formatInt and
                // so need an Integer.
                shininess = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 643:
                edge = ValueFormatter.formatDepth((Integer)queryValue);
                break;
            case 644:
                foreDepth = ValueFormatter.formatDepth((Integer)queryValue);
                break;
            case 645:
                backDepth = ValueFormatter.formatDepth((Integer)queryValue);
                break;
            case 646:
                plane = AttributeValueParser.getPlaneName((Integer)queryValue);
                break;
            case 647:
                color = context.formatColor((com.belvovio.editor.internal.support.internal.ColorValue2)queryValue);
                break;
            // Options 649, 650, 651, 653 and 702 are accepted but store nothing. A counted value
            // for them still makes writeExtrusion emit the element.
            case 649:
                break;
            case 650:
                break;
            case 651:
                break;
            case 653:
                break;
            case 700:
                // The second formatBoolean argument is true for 703, 763 and 766, which are the
                // same options the counting switch treats as counted when false.
                on = ValueFormatter.formatBoolean(queryValue, false);
                break;
            case 701:
                metal = ValueFormatter.formatBoolean(queryValue, false);
                break;
            case 702:
                break;
            case 703:
                lightFace = ValueFormatter.formatBoolean(queryValue, true);
                break;
            case 704:
                rotationAngle = ValueFormatter.formatValue(queryValue);
                break;
            case 705:
                rotation = ValueFormatter.formatValue(queryValue);
                break;
            case 706:
                orientationX = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 707:
                orientationY = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 708:
                orientationZ = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 709:
                orientationAngle = ValueFormatter.formatValue(queryValue);
                break;
            case 710:
                rotationCenterX = ValueFormatter.formatValue(queryValue);
                break;
            case 711:
                rotationCenterY = ValueFormatter.formatValue(queryValue);
                break;
            case 712:
                rotationCenterZ = ValueFormatter.formatCoordinate((Integer)queryValue);
                break;
            case 713:
                render = AttributeValueParser.getRenderName((Integer)queryValue);
                break;
            case 714:
                facet = ValueFormatter.formatValue(queryValue);
                break;
            case 715:
                viewpointX = ValueFormatter.formatCoordinate((Integer)queryValue);
                break;
            case 716:
                viewpointY = ValueFormatter.formatCoordinate((Integer)queryValue);
                break;
            case 717:
                viewpointZ = ValueFormatter.formatCoordinate((Integer)queryValue);
                break;
            case 718:
                viewpointOriginX = ValueFormatter.formatValue(queryValue);
                break;
            case 719:
                viewpointOriginY = ValueFormatter.formatValue(queryValue);
                break;
            case 720:
                skewAngle = ValueFormatter.formatValue(queryValue);
                break;
            case 721:
                skewAmount = ValueFormatter.formatAmount((Integer)queryValue);
                break;
            case 722:
                brightness = ValueFormatter.formatValue(queryValue);
                break;
            case 723:
                lightPositionX = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 724:
                lightPositionY = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 725:
                lightPositionZ = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 726:
                lightLevel = ValueFormatter.formatValue(queryValue);
                break;
            case 727:
                lightPosition2X = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 728:
                lightPosition2Y = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 729:
                lightPosition2Z = com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((Integer)queryValue);
                break;
            case 730:
                lightLevel2 = ValueFormatter.formatValue(queryValue);
                break;
            case 763:
                lockRotationCenter = ValueFormatter.formatBoolean(queryValue, true);
                break;
            case 764:
                autoRotationCenter = ValueFormatter.formatBoolean(queryValue, false);
                break;
            case 765:
                // Only a false value sets type, and true leaves whatever type held before, so a
                // later true does not clear perspective. Since 765 is counted only when false, a
                // true here neither counts nor stores anything.
                if (!(boolean)((Boolean)queryValue)) {
                    type = "perspective";
                }
                break;
            case 766:
                lightHarsh = ValueFormatter.formatBoolean(queryValue, true);
                break;
            case 767:
                lightHarsh2 = ValueFormatter.formatBoolean(queryValue, false);
                break;
        }
    }

    /**
     * Returns without writing anything while changeCount is zero. Attributes are emitted in the
     * fixed order below, whatever order setOption received them in. Fields are not cleared, so a
     * second call writes the same element again.
     */
    final void writeExtrusion() {
        if (changeCount <= 0) return;
        writer.writeStartElement( "o:extrusion");
        // The v:ext attribute is written with the constant value view on every element.
        writer.writeAttribute( "v:ext", "view");
        writer.writeAttribute( "specularity", specularity);
        writer.writeAttribute( "diffusity", diffusity);
        writer.writeAttribute( "shininess", shininess);
        writer.writeAttribute( "edge", edge);
        writer.writeAttribute( "foredepth", foreDepth);
        writer.writeAttribute( "backdepth", backDepth);
        writer.writeAttribute( "plane", plane);
        writer.writeAttribute( "color", color);
        writer.writeAttribute( "on", on);
        writer.writeAttribute( "metal", metal);
        writer.writeAttribute( "lightface", lightFace);
        // The pair puts rotation from option 705 first and rotationAngle from option 704 second.
        writer.writePairAttribute( "rotationangle", rotation, rotationAngle);
        // Triple attributes pass the X, Y and Z fields in that order.
        writer.writeTripleAttribute( "orientation", orientationX, orientationY, orientationZ);
        writer.writeAttribute( "orientationangle", orientationAngle);
        writer.writeTripleAttribute( "rotationcenter", rotationCenterX, rotationCenterY, rotationCenterZ);
        writer.writeAttribute( "render", render);
        writer.writeAttribute( "facet", facet);
        writer.writeTripleAttribute( "viewpoint", viewpointX, viewpointY, viewpointZ);
        writer.writePairAttribute( "viewpointorigin", viewpointOriginX, viewpointOriginY);
        writer.writeAttribute( "skewangle", skewAngle);
        writer.writeAttribute( "skewamt", skewAmount);
        writer.writeAttribute( "brightness", brightness);
        writer.writeTripleAttribute( "lightposition", lightPositionX, lightPositionY, lightPositionZ);
        writer.writeAttribute( "lightlevel", lightLevel);
        writer.writeTripleAttribute( "lightposition2", lightPosition2X, lightPosition2Y, lightPosition2Z);
        writer.writeAttribute( "lightlevel2", lightLevel2);
        writer.writeAttribute( "lockrotationcenter", lockRotationCenter);
        writer.writeAttribute( "autorotationcenter", autoRotationCenter);
        writer.writeAttribute( "type", type);
        writer.writeAttribute( "lightharsh", lightHarsh);
        writer.writeAttribute( "lightharsh2", lightHarsh2);
        // Closes the element opened at the top, so start and end always pair within one call.
        writer.writeEndElement();
    }
}
