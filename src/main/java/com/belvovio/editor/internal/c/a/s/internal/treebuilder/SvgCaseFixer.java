/*
 * Maps lower-case SVG element and attribute names back to their mixed-case forms. One shared
 * NameIndex holds both lists, and each fixer switches on the position that indexOf returns.
 * Positions 0 to 36 are element names and 37 to 97 are attribute names. A name that no case covers
 * comes back unchanged, so a fixer can be called on any name.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

/**
 * Returns SVG attribute and element name with correct letter case.
 */
public class SvgCaseFixer {
  /**
   * The order of entries is the contract with both switches: each entry's position is its case
   * number. Inserting or removing an entry shifts every later index, so all later case labels in
   * both methods must be renumbered to match.
   */
  private static final NameIndex elementNames = new NameIndex(
      "altglyph",
      "altglyphdef",
      "altglyphitem",
      "animatecolor",
      "animatemotion",
      "animatetransform",
      "clippath",
      "feblend",
      "fecolormatrix",
      "fecomponenttransfer",
      "fecomposite",
      "feconvolvematrix",
      "fediffuselighting",
      "fedisplacementmap",
      "fedistantlight",
      "fedropshadow",
      "feflood",
      "fefunca",
      "fefuncb",
      "fefuncg",
      "fefuncr",
      "fegaussianblur",
      "feimage",
      "femerge",
      "femergenode",
      "femorphology",
      "feoffset",
      "fepointlight",
      "fespecularlighting",
      "fespotlight",
      "fetile",
      "feturbulence",
      "foreignobject",
      "glyphref",
      "lineargradient",
      "radialgradient",
      "textpath",

      "attributename",
      "attributetype",
      "basefrequency",
      "baseprofile",
      "calcmode",
      "clippathunits",
      "contentscripttype",
      "contentstyletype",
      "diffuseconstant",
      "edgemode",
      "externalresourcesrequired",
      "filterres",
      "filterunits",
      "gradienttransform",
      "gradientunits",
      "kernelmatrix",
      "kernelunitlength",
      "keypoints",
      "keysplines",
      "keytimes",
      "lengthadjust",
      "limitingconeangle",
      "markerheight",
      "markerunits",
      "markerwidth",
      "maskcontentunits",
      "maskunits",
      "numoctaves",
      "pathlength",
      "patterncontentunits",
      "patterntransform",
      "patternunits",
      "pointsatx",
      "pointsaty",
      "pointsatz",
      "preservealpha",
      "preserveaspectratio",
      "primitiveunits",
      "refx",
      "refy",
      "repeatcount",
      "repeatdur",
      "requiredextensions",
      "requiredfeatures",
      "specularconstant",
      "specularexponent",
      "spreadmethod",
      "startoffset",
      "stddeviation",
      "stitchtiles",
      "surfacescale",
      "systemlanguage",
      "tablevalues",
      "targetx",
      "targety",
      "textlength",
      "viewbox",
      "viewtarget",
      "xchannelselector",
      "ychannelselector",
      "zoomandpan"
  );

  /**
   * Example: "lineargradient" is at index 34 and returns "linearGradient". "viewbox" is at 93,
   * which has no case here, so it returns "viewbox" unchanged.
   */
  public static String fixElementName(String tagName) {
    return switch (elementNames.indexOf(tagName)) {
      case 0 -> "altGlyph";
      case 1 -> "altGlyphDef";
      case 2 -> "altGlyphItem";
      case 3 -> "animateColor";
      case 4 -> "animateMotion";
      case 5 -> "animateTransform";
      case 6 -> "clipPath";
      case 7 -> "feBlend";
      case 8 -> "feColorMatrix";
      case 9 -> "feComponentTransfer";
      case 10 -> "feComposite";
      case 11 -> "feConvolveMatrix";
      case 12 -> "feDiffuseLighting";
      case 13 -> "feDisplacementMap";
      case 14 -> "feDistantLight";
      case 15 -> "feDropShadow";
      case 16 -> "feFlood";
      case 17 -> "feFuncA";
      case 18 -> "feFuncB";
      case 19 -> "feFuncG";
      case 20 -> "feFuncR";
      case 21 -> "feGaussianBlur";
      case 22 -> "feImage";
      case 23 -> "feMerge";
      case 24 -> "feMergeNode";
      case 25 -> "feMorphology";
      case 26 -> "feOffset";
      case 27 -> "fePointLight";
      case 28 -> "feSpecularLighting";
      case 29 -> "feSpotLight";
      case 30 -> "feTile";
      case 31 -> "feTurbulence";
      case 32 -> "foreignObject";
      case 33 -> "glyphRef";
      case 34 -> "linearGradient";
      case 35 -> "radialGradient";
      case 36 -> "textPath";
      // Any index without a case falls through to here, including attribute positions and whatever
      // indexOf gives for an unknown name, and the input is returned as passed.
      default -> tagName;
    };
  }

  /**
   * Searches the same index as fixElementName. Example: "viewbox" is at 93 and returns "viewBox",
   * while "clippath" is at 6 and comes back unchanged through default.
   */
  public static String fixAttributeName(String name) {
    return switch (elementNames.indexOf(name)) {
      // Index 33 comes from the element part of the list, yet it is also mapped here. It is the
      // only element position that fixAttributeName rewrites.
      case 33 -> "glyphRef";
      case 37 -> "attributeName";
      case 38 -> "attributeType";
      case 39 -> "baseFrequency";
      case 40 -> "baseProfile";
      case 41 -> "calcMode";
      case 42 -> "clipPathUnits";
      case 43 -> "contentScriptType";
      case 44 -> "contentStyleType";
      case 45 -> "diffuseConstant";
      case 46 -> "edgeMode";
      case 47 -> "externalResourcesRequired";
      case 48 -> "filterRes";
      case 49 -> "filterUnits";
      case 50 -> "gradientTransform";
      case 51 -> "gradientUnits";
      case 52 -> "kernelMatrix";
      case 53 -> "kernelUnitLength";
      case 54 -> "keyPoints";
      case 55 -> "keySplines";
      case 56 -> "keyTimes";
      case 57 -> "lengthAdjust";
      case 58 -> "limitingConeAngle";
      case 59 -> "markerHeight";
      case 60 -> "markerUnits";
      case 61 -> "markerWidth";
      case 62 -> "maskContentUnits";
      case 63 -> "maskUnits";
      case 64 -> "numOctaves";
      case 65 -> "pathLength";
      case 66 -> "patternContentUnits";
      case 67 -> "patternTransform";
      case 68 -> "patternUnits";
      case 69 -> "pointsAtX";
      case 70 -> "pointsAtY";
      case 71 -> "pointsAtZ";
      case 72 -> "preserveAlpha";
      case 73 -> "preserveAspectRatio";
      case 74 -> "primitiveUnits";
      case 75 -> "refX";
      case 76 -> "refY";
      case 77 -> "repeatCount";
      case 78 -> "repeatDur";
      case 79 -> "requiredExtensions";
      case 80 -> "requiredFeatures";
      case 81 -> "specularConstant";
      case 82 -> "specularExponent";
      case 83 -> "spreadMethod";
      case 84 -> "startOffset";
      case 85 -> "stdDeviation";
      case 86 -> "stitchTiles";
      case 87 -> "surfaceScale";
      case 88 -> "systemLanguage";
      case 89 -> "tableValues";
      case 90 -> "targetX";
      case 91 -> "targetY";
      case 92 -> "textLength";
      case 93 -> "viewBox";
      case 94 -> "viewTarget";
      case 95 -> "xChannelSelector";
      case 96 -> "yChannelSelector";
      case 97 -> "zoomAndPan";
      // Element positions other than 33, and unknown names, return the input string unchanged.
      default -> name;
    };
  }
}
