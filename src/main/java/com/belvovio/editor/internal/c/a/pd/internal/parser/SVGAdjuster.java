/*
 * Maps lowercase SVG tag and attribute names to their mixed-case forms and returns any name not in
 * the tables unchanged. Each table is built on first use inside a block synchronized on one shared
 * lock, and only if it is still null after a second check. After loading, each lookup is a
 * containsKey test followed by get_Item. For example, adjustAttributeName("viewbox") yields
 * "viewBox" while adjustAttributeName("fill") yields "fill".
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

@ApiStatic
@DocReference(value = "T:Aspose.Html.LS.Parser.SVGAdjuster")
@ApiType
class SVGAdjuster {
	/**
	 * Null until adjustAttributeName first runs; written only inside the lock.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.LS.Parser.SVGAdjuster.attributeNames")
	private static Dictionary2<String, String> attributeNames;

	/**
	 * One lock guards the building of both tables, so the two initializers never run at the same
	 * time.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.LS.Parser.SVGAdjuster.s_syncObject")
	private static Object lock = new Object();

	/**
	 * Null until adjustTagName first runs; written only inside the lock.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.LS.Parser.SVGAdjuster.tagNames")
	private static Dictionary2<String, String> tagNames;

	/**
	 * Returns the mixed-case form for a listed lowercase SVG attribute name, loading the table on
	 * the first call.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.LS.Parser.SVGAdjuster.AdjustAttributeName(string)")
	public static String adjustAttributeName(String name) {
		// The outer check skips locking once the table exists. The inner check stops a thread that
		// waited on the lock from building the table again.
		if (null == attributeNames) {
			synchronized (lock) {
				if (null == attributeNames) {
					attributeNames = initializeAttributeNames();
				}
			}
		}

		// Only a name found as a key is replaced: "clippathunits" becomes "clipPathUnits".
		if (attributeNames.containsKey(name)) {
			return attributeNames.get_Item(name);
		}

		// Any name not listed in initializeAttributeNames passes through unchanged.
		return name;
	}

	/**
	 * Returns the mixed-case form for a listed lowercase SVG element name, loading the table on
	 * the first call.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.LS.Parser.SVGAdjuster.AdjustTagName(string)")
	public static String adjustTagName(String name) {
		// Same double-checked pattern as adjustAttributeName, on the same lock but a separate
		// table.
		if (null == tagNames) {
			synchronized (lock) {
				if (null == tagNames) {
					tagNames = initializeTagNames();
				}
			}
		}

		// "fegaussianblur" becomes "feGaussianBlur"; a name such as "circle" is not a key and is
		// returned unchanged.
		if (tagNames.containsKey(name)) {
			return tagNames.get_Item(name);
		}

		return name;
	}

	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.LS.Parser.SVGAdjuster.InitializeAttributeNames()")
	private static Dictionary2<String, String> initializeAttributeNames() {
		// Builds a new table of 62 entries, each a lowercase key paired with its mixed-case form;
		// no key repeats.
		Dictionary2<String, String> rv = new Dictionary2<String, String>();

		// Attributes
		rv.addItem("attributename", "attributeName");
		rv.addItem("attributetype", "attributeType");
		rv.addItem("basefrequency", "baseFrequency");
		rv.addItem("baseprofile", "baseProfile");
		rv.addItem("calcmode", "calcMode");
		rv.addItem("clippathunits", "clipPathUnits");
		rv.addItem("contentscripttype", "contentScriptType");
		rv.addItem("contentstyletype", "contentStyleType");
		rv.addItem("diffuseconstant", "diffuseConstant");
		rv.addItem("edgemode", "edgeMode");
		rv.addItem("externalresourcesrequired", "externalResourcesRequired");
		rv.addItem("filterres", "filterRes");
		rv.addItem("filterunits", "filterUnits");
		rv.addItem("glyphref", "glyphRef");
		rv.addItem("gradienttransform", "gradientTransform");
		rv.addItem("gradientunits", "gradientUnits");
		rv.addItem("kernelmatrix", "kernelMatrix");
		rv.addItem("kernelunitlength", "kernelUnitLength");
		rv.addItem("keypoints", "keyPoints");
		rv.addItem("keysplines", "keySplines");
		rv.addItem("keytimes", "keyTimes");
		rv.addItem("lengthadjust", "lengthAdjust");
		rv.addItem("limitingconeangle", "limitingConeAngle");
		rv.addItem("markerheight", "markerHeight");
		rv.addItem("markerunits", "markerUnits");
		rv.addItem("markerwidth", "markerWidth");
		rv.addItem("maskcontentunits", "maskContentUnits");
		rv.addItem("maskunits", "maskUnits");
		rv.addItem("numoctaves", "numOctaves");
		rv.addItem("pathlength", "pathLength");
		rv.addItem("patterncontentunits", "patternContentUnits");
		rv.addItem("patterntransform", "patternTransform");
		rv.addItem("patternunits", "patternUnits");
		rv.addItem("pointsatx", "pointsAtX");
		rv.addItem("pointsaty", "pointsAtY");
		rv.addItem("pointsatz", "pointsAtZ");
		rv.addItem("preservealpha", "preserveAlpha");
		rv.addItem("preserveaspectratio", "preserveAspectRatio");
		rv.addItem("primitiveunits", "primitiveUnits");
		rv.addItem("refx", "refX");
		rv.addItem("refy", "refY");
		rv.addItem("repeatcount", "repeatCount");
		rv.addItem("repeatdur", "repeatDur");
		rv.addItem("requiredextensions", "requiredExtensions");
		rv.addItem("requiredfeatures", "requiredFeatures");
		rv.addItem("specularconstant", "specularConstant");
		rv.addItem("specularexponent", "specularExponent");
		rv.addItem("spreadmethod", "spreadMethod");
		rv.addItem("startoffset", "startOffset");
		rv.addItem("stddeviation", "stdDeviation");
		rv.addItem("stitchtiles", "stitchTiles");
		rv.addItem("surfacescale", "surfaceScale");
		rv.addItem("systemlanguage", "systemLanguage");
		rv.addItem("tablevalues", "tableValues");
		rv.addItem("targetx", "targetX");
		rv.addItem("targety", "targetY");
		rv.addItem("textlength", "textLength");
		rv.addItem("viewbox", "viewBox");
		rv.addItem("viewtarget", "viewTarget");
		rv.addItem("xchannelselector", "xChannelSelector");
		rv.addItem("ychannelselector", "yChannelSelector");
		rv.addItem("zoomandpan", "zoomAndPan");

		// Returned to the caller, which stores it while still holding the lock.
		return rv;
	}

	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.LS.Parser.SVGAdjuster.InitializeTagNames()")
	private static Dictionary2<String, String> initializeTagNames() {
		// Builds a new table of 37 element entries the same way; "glyphref" also appears in the
		// attribute table with the same mapping.
		Dictionary2<String, String> rv = new Dictionary2<String, String>();

		// Elements
		rv.addItem("altglyph", "altGlyph");
		rv.addItem("altglyphdef", "altGlyphDef");
		rv.addItem("altglyphitem", "altGlyphItem");
		rv.addItem("animatecolor", "animateColor");
		rv.addItem("animatemotion", "animateMotion");
		rv.addItem("animatetransform", "animateTransform");
		rv.addItem("clippath", "clipPath");
		rv.addItem("feblend", "feBlend");
		rv.addItem("fecolormatrix", "feColorMatrix");
		rv.addItem("fecomponenttransfer", "feComponentTransfer");
		rv.addItem("fecomposite", "feComposite");
		rv.addItem("feconvolvematrix", "feConvolveMatrix");
		rv.addItem("fediffuselighting", "feDiffuseLighting");
		rv.addItem("fedisplacementmap", "feDisplacementMap");
		rv.addItem("fedistantlight", "feDistantLight");
		rv.addItem("fedropshadow", "feDropShadow");
		rv.addItem("feflood", "feFlood");
		rv.addItem("fefunca", "feFuncA");
		rv.addItem("fefuncb", "feFuncB");
		rv.addItem("fefuncg", "feFuncG");
		rv.addItem("fefuncr", "feFuncR");
		rv.addItem("fegaussianblur", "feGaussianBlur");
		rv.addItem("feimage", "feImage");
		rv.addItem("femerge", "feMerge");
		rv.addItem("femergenode", "feMergeNode");
		rv.addItem("femorphology", "feMorphology");
		rv.addItem("feoffset", "feOffset");
		rv.addItem("fepointlight", "fePointLight");
		rv.addItem("fespecularlighting", "feSpecularLighting");
		rv.addItem("fespotlight", "feSpotLight");
		rv.addItem("fetile", "feTile");
		rv.addItem("feturbulence", "feTurbulence");
		rv.addItem("foreignobject", "foreignObject");
		rv.addItem("glyphref", "glyphRef");
		rv.addItem("lineargradient", "linearGradient");
		rv.addItem("radialgradient", "radialGradient");
		rv.addItem("textpath", "textPath");

		return rv;
	}
}
