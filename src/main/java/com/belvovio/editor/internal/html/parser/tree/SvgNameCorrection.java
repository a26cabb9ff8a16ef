/*
 * Maps lowercase SVG element and attribute names to their mixed-case forms. adjustTagName and
 * adjustAttributeName look the name up in a table and return the mapped value, or the input itself
 * when it is not a key. Each table is built on first use by a private factory and then kept in a
 * static field for all later calls. Both methods synchronize on one shared lock while building,
 * and a second null check inside the lock keeps a table from being built twice.
 */
package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class SvgNameCorrection {
    /**
     * Null until the first adjustTagName call; after that it holds the 37 tag mappings, and the
     * shown code assigns it nowhere else.
     */
    private static Dictionary2<String, String> tagAdjustments;
    /**
     * Built independently of tagAdjustments, so calling only one method never builds the other
     * table.
     */
    private static Dictionary2<String, String> attributeAdjustments;
    /**
     * Guards the construction of both tables, so a thread building one table makes a thread that
     * wants the other wait until it is done.
     */
    private static Object lock = new Object();

    public static String adjustTagName(String tagName) {
        // The unlocked check lets every call after the table exists skip synchronization.
        if ((tagAdjustments == null)) {
            synchronized (lock) {
                // Rechecked under the lock because another thread may have built the table while
                // this one waited; without this check the table would be built again and the field
                // overwritten.
                if ((tagAdjustments == null)) {
                    tagAdjustments = createTagNames();
                }
            }
        }

        // Lookup is by exact key: "clippath" returns "clipPath", while "circle", which is not a
        // key, falls through.
        if (tagAdjustments.containsKey(tagName)) {
            return tagAdjustments.get_Item(tagName);
        }

        // Unmapped names, including ones already in mixed case, come back as the same String
        // object.
        return tagName;
    }

    public static String adjustAttributeName(String attributeName) {
        if (attributeAdjustments == null) {
            synchronized (lock) {
                if (attributeAdjustments == null) {
                    attributeAdjustments = createAttributeNames();
                }
            }
        }
        // Same pattern as adjustTagName: "viewbox" returns "viewBox", and "width" is returned
        // unchanged.
        if (attributeAdjustments.containsKey(attributeName)) {
            return attributeAdjustments.get_Item(attributeName);
        }

        return attributeName;
    }

    /**
     * Each value equals its key with some letters upper-cased, so the adjustment only restores
     * case and never changes spelling or length.
     */
    private static Dictionary2<String, String> createTagNames() {
        Dictionary2<String, String> returnVal = new Dictionary2<String, String>();
        // All 37 keys are lowercase and distinct, so each addItem inserts a new entry.
        returnVal.addItem("altglyph", "altGlyph");
        returnVal.addItem("altglyphdef", "altGlyphDef");
        returnVal.addItem("altglyphitem", "altGlyphItem");
        returnVal.addItem("animatecolor", "animateColor");
        returnVal.addItem("animatemotion", "animateMotion");
        returnVal.addItem("animatetransform", "animateTransform");
        returnVal.addItem("clippath", "clipPath");
        returnVal.addItem("feblend", "feBlend");
        returnVal.addItem("fecolormatrix", "feColorMatrix");
        returnVal.addItem("fecomponenttransfer", "feComponentTransfer");
        returnVal.addItem("fecomposite", "feComposite");
        returnVal.addItem("feconvolvematrix", "feConvolveMatrix");
        returnVal.addItem("fediffuselighting", "feDiffuseLighting");
        returnVal.addItem("fedisplacementmap", "feDisplacementMap");
        returnVal.addItem("fedistantlight", "feDistantLight");
        returnVal.addItem("fedropshadow", "feDropShadow");
        returnVal.addItem("feflood", "feFlood");
        returnVal.addItem("fefunca", "feFuncA");
        returnVal.addItem("fefuncb", "feFuncB");
        returnVal.addItem("fefuncg", "feFuncG");
        returnVal.addItem("fefuncr", "feFuncR");
        returnVal.addItem("fegaussianblur", "feGaussianBlur");
        returnVal.addItem("feimage", "feImage");
        returnVal.addItem("femerge", "feMerge");
        returnVal.addItem("femergenode", "feMergeNode");
        returnVal.addItem("femorphology", "feMorphology");
        returnVal.addItem("feoffset", "feOffset");
        returnVal.addItem("fepointlight", "fePointLight");
        returnVal.addItem("fespecularlighting", "feSpecularLighting");
        returnVal.addItem("fespotlight", "feSpotLight");
        returnVal.addItem("fetile", "feTile");
        returnVal.addItem("feturbulence", "feTurbulence");
        returnVal.addItem("foreignobject", "foreignObject");
        returnVal.addItem("glyphref", "glyphRef");
        returnVal.addItem("lineargradient", "linearGradient");
        returnVal.addItem("radialgradient", "radialGradient");
        returnVal.addItem("textpath", "textPath");
        return returnVal;
    }

    /**
     * Holds 62 entries built on the same rule as the tag table: a lowercase key, and as value the
     * same letters with case restored.
     */
    private static Dictionary2<String, String> createAttributeNames() {

        Dictionary2<String, String> returnVal = new Dictionary2<String, String>();
        returnVal.addItem("attributename", "attributeName");
        returnVal.addItem("attributetype", "attributeType");
        returnVal.addItem("basefrequency", "baseFrequency");
        returnVal.addItem("baseprofile", "baseProfile");
        returnVal.addItem("calcmode", "calcMode");
        returnVal.addItem("clippathunits", "clipPathUnits");
        returnVal.addItem("contentscripttype", "contentScriptType");
        returnVal.addItem("contentstyletype", "contentStyleType");
        returnVal.addItem("diffuseconstant", "diffuseConstant");
        returnVal.addItem("edgemode", "edgeMode");
        returnVal.addItem("externalresourcesrequired", "externalResourcesRequired");
        returnVal.addItem("filterres", "filterRes");
        returnVal.addItem("filterunits", "filterUnits");
        // glyphref also appears in the tag table; the two tables are separate, so the key maps in
        // each without conflict.
        returnVal.addItem("glyphref", "glyphRef");
        returnVal.addItem("gradienttransform", "gradientTransform");
        returnVal.addItem("gradientunits", "gradientUnits");
        returnVal.addItem("kernelmatrix", "kernelMatrix");
        returnVal.addItem("kernelunitlength", "kernelUnitLength");
        returnVal.addItem("keypoints", "keyPoints");
        returnVal.addItem("keysplines", "keySplines");
        returnVal.addItem("keytimes", "keyTimes");
        returnVal.addItem("lengthadjust", "lengthAdjust");
        returnVal.addItem("limitingconeangle", "limitingConeAngle");
        returnVal.addItem("markerheight", "markerHeight");
        returnVal.addItem("markerunits", "markerUnits");
        returnVal.addItem("markerwidth", "markerWidth");
        returnVal.addItem("maskcontentunits", "maskContentUnits");
        returnVal.addItem("maskunits", "maskUnits");
        returnVal.addItem("numoctaves", "numOctaves");
        returnVal.addItem("pathlength", "pathLength");
        returnVal.addItem("patterncontentunits", "patternContentUnits");
        returnVal.addItem("patterntransform", "patternTransform");
        returnVal.addItem("patternunits", "patternUnits");
        returnVal.addItem("pointsatx", "pointsAtX");
        returnVal.addItem("pointsaty", "pointsAtY");
        returnVal.addItem("pointsatz", "pointsAtZ");
        returnVal.addItem("preservealpha", "preserveAlpha");
        returnVal.addItem("preserveaspectratio", "preserveAspectRatio");
        returnVal.addItem("primitiveunits", "primitiveUnits");
        // Short keys such as refx map by upper-casing a single trailing letter, giving refX.
        returnVal.addItem("refx", "refX");
        returnVal.addItem("refy", "refY");
        returnVal.addItem("repeatcount", "repeatCount");
        returnVal.addItem("repeatdur", "repeatDur");
        returnVal.addItem("requiredextensions", "requiredExtensions");
        returnVal.addItem("requiredfeatures", "requiredFeatures");
        returnVal.addItem("specularconstant", "specularConstant");
        returnVal.addItem("specularexponent", "specularExponent");
        returnVal.addItem("spreadmethod", "spreadMethod");
        returnVal.addItem("startoffset", "startOffset");
        returnVal.addItem("stddeviation", "stdDeviation");
        returnVal.addItem("stitchtiles", "stitchTiles");
        returnVal.addItem("surfacescale", "surfaceScale");
        returnVal.addItem("systemlanguage", "systemLanguage");
        returnVal.addItem("tablevalues", "tableValues");
        returnVal.addItem("targetx", "targetX");
        returnVal.addItem("targety", "targetY");
        returnVal.addItem("textlength", "textLength");
        returnVal.addItem("viewbox", "viewBox");
        returnVal.addItem("viewtarget", "viewTarget");
        // Here the first character is upper-cased too: xchannelselector becomes xChannelSelector,
        // so case changes can fall at the very start of a name.
        returnVal.addItem("xchannelselector", "xChannelSelector");
        returnVal.addItem("ychannelselector", "yChannelSelector");
        returnVal.addItem("zoomandpan", "zoomAndPan");
        return returnVal;
    }

}
