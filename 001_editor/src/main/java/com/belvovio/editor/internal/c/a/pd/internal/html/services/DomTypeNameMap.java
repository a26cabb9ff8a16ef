/*
 * Maps a DOM object to the name the JS engine knows it by, using the object's runtime type. The
 * constructor fills a list of type and name entries and a dictionary from each type to its
 * position in that list, in a fixed order. getName first looks for an exact dictionary match on
 * the object's runtime type. Failing that, it walks the list from the highest index down and takes
 * the first registered type the object's type is assignable to. Registration order therefore
 * decides which name an unregistered subtype receives, and an object that matches nothing triggers
 * Assert.fail.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAddressElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAnchorElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAppletElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAreaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBRElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBaseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBaseFontElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBodyElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLButtonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDataListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDirectoryElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDivElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLEmbedElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFieldSetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFontElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFormElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFrameSetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHRElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHeadElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHeadingElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHtmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLIFrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLIsIndexElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLIElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLabelElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLegendElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLinkElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLMapElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLMenuElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLMetaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLModElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOptGroupElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLParagraphElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLParamElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLPreElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLQuoteElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLScriptElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableCaptionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableCellElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableColElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableRowElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableSectionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLUListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLUnknownElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.IHTMLOptionsCollection;
import com.belvovio.editor.internal.c.a.pd.internal.html.IUrlSearchParams;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.html.collections.NamedNodeMap;
import com.belvovio.editor.internal.html.collections.NodeList;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CharacterData;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMLocator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentFragment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HTMLDOMImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IDOMImplementation;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ShadowRoot;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ShadowRootMode;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.TypeInfo;
import com.belvovio.editor.internal.html.dom.canvas.CanvasGradientImpl;
import com.belvovio.editor.internal.html.dom.canvas.CanvasImageData;
import com.belvovio.editor.internal.html.dom.canvas.CanvasPatternImpl;
import com.belvovio.editor.internal.html.dom.canvas.CanvasRenderingContext2DImpl;
import com.belvovio.editor.internal.html.dom.canvas.Path2D;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Counter;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSS2Properties;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheetList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Rect;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.ErrorEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAnimateElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAnimateMotionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAnimateTransformElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAnimationElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGClipPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCursorElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDefsElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDescElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElementInstance;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGException;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGFilterElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGForeignObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGeometryElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGraphicsElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLinearGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMaskElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMetadataElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPatternElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRadialGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRenderingIntent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGScriptElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStopElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSwitchElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSymbolElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTSpanElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextContentElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextPositioningElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTitleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGUnitTypes;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGUseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGViewElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLengthList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLengthList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPointList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGStringList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.events.SVGZoomEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.events.TimeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.ISVGFilterPrimitiveStandardAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEBlendElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEColorMatrixElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEComponentTransferElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFECompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEConvolveMatrixElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDiffuseLightingElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDisplacementMapElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDistantLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDropShadowElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFloodElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncBElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncRElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEGaussianBlurElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMergeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMergeNodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMorphologyElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEOffsetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEPointLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFESpecularLightingElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFESpotLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFETileElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFETurbulenceElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.ISVGAnimatedPathData;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegClosePath;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicSmoothAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicSmoothRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.html.dom.xpath.IXPathExpression;
import com.belvovio.editor.internal.html.dom.xpath.IXPathNSResolver;
import com.belvovio.editor.internal.html.dom.xpath.IXPathNamespace;
import com.belvovio.editor.internal.html.dom.xpath.IXPathResult;
import com.belvovio.editor.internal.html.io.BinaryBlob;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.DOMWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svgcss.SvgColor;
import com.belvovio.editor.internal.c.a.pd.internal.svgcss.SvgColorProfileRule;
import com.belvovio.editor.internal.c.a.pd.internal.svgcss.SvgCssRule;
import com.belvovio.editor.internal.c.a.pd.internal.svgcss.SvgIccColor;
import com.belvovio.editor.internal.c.a.pd.internal.svgcss.SvgPaint;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;

/**
 * An implementation of type-to-type name mapping for DOM objects. Used
 * for propagating of DOM objects to JS engine
 */
public class DomTypeNameMap implements ObjectNameProvider
{
  /**
   * Maps each registered runtime type to the position of its entry in entries, so an exact match
   * in getName costs one lookup instead of a scan. register always stores the index the new entry
   * was given when it was appended. No code here removes entries, so stored indices stay valid.
   * The 300 passed in is above the 254 registrations the constructor makes.
   */
  private Dictionary2<RuntimeType, Integer> indexByType = new Dictionary2<RuntimeType, Integer>(300);
  /**
   * Holds the registrations in the order register was called, which is the order getName's
   * fallback scan walks backwards. register appends without checking whether the type was
   * registered before, so the list's order, not the dictionary, is what the scan relies on.
   */
  private GenericList<Entry> entries = new GenericList<Entry>(300);

  /**
   * Registers the default mapping with 254 register calls, one per line, each getting the next
   * index from 0 to 253. Order matters only for the fallback scan: for an object with no exact
   * entry, the highest-indexed matching entry supplies the name. The list runs broadly from
   * general to specific, for example EventTarget, Node, Element and HTMLElement before the
   * concrete element types. A new type should therefore be inserted after every registered type it
   * extends, or it will be shadowed by them.
   */
  public DomTypeNameMap()
  {
    register(TypeHelper.toRuntimeType(IUrlSearchParams.class), "UrlSearchParams");
    register(TypeHelper.toRuntimeType(Url.class), "Url");
    register(TypeHelper.toRuntimeType(Location.class), "Location");
    // EventTarget, Node, Element and HTMLElement get indices 3 to 6, below every element type that
    // follows. Consider an unregistered class assignable to HTMLElement but to nothing registered
    // later. The scan passes 253 down to 7 without a match and returns HTMLElement at 6, so it
    // never reaches Element, Node or EventTarget.
    register(TypeHelper.toRuntimeType(EventTarget.class), "EventTarget");
    register(TypeHelper.toRuntimeType(Node.class), "Node");
    register(TypeHelper.toRuntimeType(Element.class), "Element");
    register(TypeHelper.toRuntimeType(HTMLElement.class), "HTMLElement");
    // The concrete HTML element names run from index 7 up to HTMLUnknownElement at 62, roughly
    // alphabetical. Among themselves their order affects the fallback only for an object
    // assignable to two of them.
    register(TypeHelper.toRuntimeType(HTMLAddressElement.class), "HTMLAddressElement");
    register(TypeHelper.toRuntimeType(HTMLAnchorElement.class), "HTMLAnchorElement");
    register(TypeHelper.toRuntimeType(HTMLAppletElement.class), "HTMLAppletElement");
    register(TypeHelper.toRuntimeType(HTMLAreaElement.class), "HTMLAreaElement");
    register(TypeHelper.toRuntimeType(HTMLBaseElement.class), "HTMLBaseElement");
    register(TypeHelper.toRuntimeType(HTMLBaseFontElement.class), "HTMLBaseFontElement");
    register(TypeHelper.toRuntimeType(HTMLBodyElement.class), "HTMLBodyElement");
    register(TypeHelper.toRuntimeType(HTMLBRElement.class), "HTMLBRElement");
    register(TypeHelper.toRuntimeType(HTMLButtonElement.class), "HTMLButtonElement");
    register(TypeHelper.toRuntimeType(HTMLCanvasElement.class), "HTMLCanvasElement");
    register(TypeHelper.toRuntimeType(HTMLDataListElement.class), "HTMLDataListElement");
    register(TypeHelper.toRuntimeType(HTMLDirectoryElement.class), "HTMLDirectoryElement");
    // Worked example: this entry lands at index 19. An object of an unregistered subclass of
    // HTMLDivElement has no dictionary hit. If no type at index 20 or above accepts it, the scan
    // stops here and returns HTMLDivElement, never reaching HTMLElement at 6 or Node at 4.
    register(TypeHelper.toRuntimeType(HTMLDivElement.class), "HTMLDivElement");
    register(TypeHelper.toRuntimeType(HTMLDListElement.class), "HTMLDListElement");
    register(TypeHelper.toRuntimeType(HTMLEmbedElement.class), "HTMLEmbedElement");
    register(TypeHelper.toRuntimeType(HTMLFieldSetElement.class), "HTMLFieldSetElement");
    register(TypeHelper.toRuntimeType(HTMLFontElement.class), "HTMLFontElement");
    register(TypeHelper.toRuntimeType(HTMLFormElement.class), "HTMLFormElement");
    register(TypeHelper.toRuntimeType(HTMLFrameElement.class), "HTMLFrameElement");
    register(TypeHelper.toRuntimeType(HTMLFrameSetElement.class), "HTMLFrameSetElement");
    register(TypeHelper.toRuntimeType(HTMLHeadElement.class), "HTMLHeadElement");
    register(TypeHelper.toRuntimeType(HTMLHeadingElement.class), "HTMLHeadingElement");
    register(TypeHelper.toRuntimeType(HTMLHRElement.class), "HTMLHRElement");
    register(TypeHelper.toRuntimeType(HTMLHtmlElement.class), "HTMLHtmlElement");
    register(TypeHelper.toRuntimeType(HTMLIFrameElement.class), "HTMLIFrameElement");
    register(TypeHelper.toRuntimeType(HTMLImageElement.class), "HTMLImageElement");
    register(TypeHelper.toRuntimeType(HTMLInputElement.class), "HTMLInputElement");
    register(TypeHelper.toRuntimeType(HTMLIsIndexElement.class), "HTMLIsIndexElement");
    register(TypeHelper.toRuntimeType(HTMLLabelElement.class), "HTMLLabelElement");
    register(TypeHelper.toRuntimeType(HTMLLegendElement.class), "HTMLLegendElement");
    register(TypeHelper.toRuntimeType(HTMLLIElement.class), "HTMLLIElement");
    register(TypeHelper.toRuntimeType(HTMLLinkElement.class), "HTMLLinkElement");
    register(TypeHelper.toRuntimeType(HTMLMapElement.class), "HTMLMapElement");
    register(TypeHelper.toRuntimeType(HTMLMenuElement.class), "HTMLMenuElement");
    register(TypeHelper.toRuntimeType(HTMLMetaElement.class), "HTMLMetaElement");
    register(TypeHelper.toRuntimeType(HTMLModElement.class), "HTMLModElement");
    register(TypeHelper.toRuntimeType(HTMLObjectElement.class), "HTMLObjectElement");
    register(TypeHelper.toRuntimeType(HTMLOListElement.class), "HTMLOListElement");
    register(TypeHelper.toRuntimeType(HTMLOptGroupElement.class), "HTMLOptGroupElement");
    register(TypeHelper.toRuntimeType(HTMLOptionElement.class), "HTMLOptionElement");
    register(TypeHelper.toRuntimeType(HTMLParagraphElement.class), "HTMLParagraphElement");
    register(TypeHelper.toRuntimeType(HTMLParamElement.class), "HTMLParamElement");
    register(TypeHelper.toRuntimeType(HTMLPreElement.class), "HTMLPreElement");
    register(TypeHelper.toRuntimeType(HTMLQuoteElement.class), "HTMLQuoteElement");
    register(TypeHelper.toRuntimeType(HTMLScriptElement.class), "HTMLScriptElement");
    register(TypeHelper.toRuntimeType(HTMLSelectElement.class), "HTMLSelectElement");
    register(TypeHelper.toRuntimeType(HTMLStyleElement.class), "HTMLStyleElement");
    register(TypeHelper.toRuntimeType(HTMLTableCaptionElement.class), "HTMLTableCaptionElement");
    register(TypeHelper.toRuntimeType(HTMLTableCellElement.class), "HTMLTableCellElement");
    register(TypeHelper.toRuntimeType(HTMLTableColElement.class), "HTMLTableColElement");
    register(TypeHelper.toRuntimeType(HTMLTableElement.class), "HTMLTableElement");
    register(TypeHelper.toRuntimeType(HTMLTableRowElement.class), "HTMLTableRowElement");
    register(TypeHelper.toRuntimeType(HTMLTableSectionElement.class), "HTMLTableSectionElement");
    register(TypeHelper.toRuntimeType(HTMLTextAreaElement.class), "HTMLTextAreaElement");
    register(TypeHelper.toRuntimeType(HTMLUListElement.class), "HTMLUListElement");
    // HTMLUnknownElement closes the HTML block at index 62. An unregistered element class
    // assignable to it and to no later type is named HTMLUnknownElement by the scan.
    register(TypeHelper.toRuntimeType(HTMLUnknownElement.class), "HTMLUnknownElement");
    // The SVG element block starts here with SVGElement at 63, and SVGGraphicsElement follows at
    // 64, ahead of the concrete SVG elements. Placing these bases first lets the types registered
    // after them win in the backwards scan.
    register(TypeHelper.toRuntimeType(SVGElement.class), "SVGElement");
    register(TypeHelper.toRuntimeType(SVGGraphicsElement.class), "SVGGraphicsElement");
    register(TypeHelper.toRuntimeType(SVGAElement.class), "SVGAElement");
    // SVGGeometryElement at 66 precedes the circle, ellipse, line, path, polygon, polyline and
    // rect entries at 67 to 73. An object assignable to SVGGeometryElement but to none of those
    // seven, nor to any later type, gets this name.
    register(TypeHelper.toRuntimeType(SVGGeometryElement.class), "SVGGeometryElement");
    register(TypeHelper.toRuntimeType(SVGCircleElement.class), "SVGCircleElement");
    register(TypeHelper.toRuntimeType(SVGEllipseElement.class), "SVGEllipseElement");
    register(TypeHelper.toRuntimeType(SVGLineElement.class), "SVGLineElement");
    register(TypeHelper.toRuntimeType(SVGPathElement.class), "SVGPathElement");
    register(TypeHelper.toRuntimeType(SVGPolygonElement.class), "SVGPolygonElement");
    register(TypeHelper.toRuntimeType(SVGPolylineElement.class), "SVGPolylineElement");
    register(TypeHelper.toRuntimeType(SVGRectElement.class), "SVGRectElement");
    register(TypeHelper.toRuntimeType(SVGDefsElement.class), "SVGDefsElement");
    register(TypeHelper.toRuntimeType(SVGForeignObjectElement.class), "SVGForeignObjectElement");
    register(TypeHelper.toRuntimeType(SVGGElement.class), "SVGGElement");
    register(TypeHelper.toRuntimeType(SVGImageElement.class), "SVGImageElement");
    register(TypeHelper.toRuntimeType(SVGSVGElement.class), "SVGSVGElement");
    register(TypeHelper.toRuntimeType(SVGSwitchElement.class), "SVGSwitchElement");
    register(TypeHelper.toRuntimeType(SVGSymbolElement.class), "SVGSymbolElement");
    // The text entries run SVGTextContentElement, SVGTextPositioningElement, SVGTextElement,
    // SVGTSpanElement, then SVGTextPathElement. The scan tests later ones first, so an object
    // matching several of them is reported by the last one it matches.
    register(TypeHelper.toRuntimeType(SVGTextContentElement.class), "SVGTextContentElement");
    register(TypeHelper.toRuntimeType(SVGTextPositioningElement.class), "SVGTextPositioningElement");
    register(TypeHelper.toRuntimeType(SVGTextElement.class), "SVGTextElement");
    register(TypeHelper.toRuntimeType(SVGTSpanElement.class), "SVGTSpanElement");
    register(TypeHelper.toRuntimeType(SVGTextPathElement.class), "SVGTextPathElement");
    register(TypeHelper.toRuntimeType(SVGUseElement.class), "SVGUseElement");
    // SVGAnimationElement at 87 comes before the animate, animateMotion, animateTransform and set
    // entries at 88 to 91, so those four names are tested first.
    register(TypeHelper.toRuntimeType(SVGAnimationElement.class), "SVGAnimationElement");
    register(TypeHelper.toRuntimeType(SVGAnimateElement.class), "SVGAnimateElement");
    register(TypeHelper.toRuntimeType(SVGAnimateMotionElement.class), "SVGAnimateMotionElement");
    register(TypeHelper.toRuntimeType(SVGAnimateTransformElement.class), "SVGAnimateTransformElement");
    register(TypeHelper.toRuntimeType(SVGSetElement.class), "SVGSetElement");
    register(TypeHelper.toRuntimeType(SVGClipPathElement.class), "SVGClipPathElement");
    // SVGComponentTransferFunctionElement at 93 precedes the four function entries at 94 to 97. An
    // object matching one of those gets that entry's own name rather than this one, provided no
    // later entry also matches.
    register(TypeHelper.toRuntimeType(SVGComponentTransferFunctionElement.class), "SVGComponentTransferFunctionElement");
    register(TypeHelper.toRuntimeType(SVGFEFuncAElement.class), "SVGFEFuncAElement");
    register(TypeHelper.toRuntimeType(SVGFEFuncBElement.class), "SVGFEFuncBElement");
    register(TypeHelper.toRuntimeType(SVGFEFuncGElement.class), "SVGFEFuncGElement");
    register(TypeHelper.toRuntimeType(SVGFEFuncRElement.class), "SVGFEFuncRElement");
    register(TypeHelper.toRuntimeType(SVGCursorElement.class), "SVGCursorElement");
    register(TypeHelper.toRuntimeType(SVGDescElement.class), "SVGDescElement");
    register(TypeHelper.toRuntimeType(SVGFilterElement.class), "SVGFilterElement");
    // SVGGradientElement at 101 sits before the linear and radial gradient entries at 102 and 103,
    // so the specific gradient names are reached first by the scan.
    register(TypeHelper.toRuntimeType(SVGGradientElement.class), "SVGGradientElement");
    register(TypeHelper.toRuntimeType(SVGLinearGradientElement.class), "SVGLinearGradientElement");
    register(TypeHelper.toRuntimeType(SVGRadialGradientElement.class), "SVGRadialGradientElement");
    register(TypeHelper.toRuntimeType(SVGMarkerElement.class), "SVGMarkerElement");
    register(TypeHelper.toRuntimeType(SVGMaskElement.class), "SVGMaskElement");
    register(TypeHelper.toRuntimeType(SVGMetadataElement.class), "SVGMetadataElement");
    register(TypeHelper.toRuntimeType(SVGMPathElement.class), "SVGMPathElement");
    register(TypeHelper.toRuntimeType(SVGPatternElement.class), "SVGPatternElement");
    register(TypeHelper.toRuntimeType(SVGScriptElement.class), "SVGScriptElement");
    register(TypeHelper.toRuntimeType(SVGStopElement.class), "SVGStopElement");
    register(TypeHelper.toRuntimeType(SVGStyleElement.class), "SVGStyleElement");
    register(TypeHelper.toRuntimeType(SVGTitleElement.class), "SVGTitleElement");
    register(TypeHelper.toRuntimeType(SVGViewElement.class), "SVGViewElement");
    // The filter primitive elements occupy 114 to 134, after the generic SVG elements above. Their
    // relative order matters only for an object assignable to more than one of them.
    register(TypeHelper.toRuntimeType(SVGFEBlendElement.class), "SVGFEBlendElement");
    register(TypeHelper.toRuntimeType(SVGFEColorMatrixElement.class), "SVGFEColorMatrixElement");
    register(TypeHelper.toRuntimeType(SVGFEComponentTransferElement.class), "SVGFEComponentTransferElement");
    register(TypeHelper.toRuntimeType(SVGFECompositeElement.class), "SVGFECompositeElement");
    register(TypeHelper.toRuntimeType(SVGFEConvolveMatrixElement.class), "SVGFEConvolveMatrixElement");
    register(TypeHelper.toRuntimeType(SVGFEDiffuseLightingElement.class), "SVGFEDiffuseLightingElement");
    register(TypeHelper.toRuntimeType(SVGFEDisplacementMapElement.class), "SVGFEDisplacementMapElement");
    register(TypeHelper.toRuntimeType(SVGFEDistantLightElement.class), "SVGFEDistantLightElement");
    register(TypeHelper.toRuntimeType(SVGFEDropShadowElement.class), "SVGFEDropShadowElement");
    register(TypeHelper.toRuntimeType(SVGFEFloodElement.class), "SVGFEFloodElement");
    register(TypeHelper.toRuntimeType(SVGFEGaussianBlurElement.class), "SVGFEGaussianBlurElement");
    register(TypeHelper.toRuntimeType(SVGFEImageElement.class), "SVGFEImageElement");
    register(TypeHelper.toRuntimeType(SVGFEMergeElement.class), "SVGFEMergeElement");
    register(TypeHelper.toRuntimeType(SVGFEMergeNodeElement.class), "SVGFEMergeNodeElement");
    register(TypeHelper.toRuntimeType(SVGFEMorphologyElement.class), "SVGFEMorphologyElement");
    register(TypeHelper.toRuntimeType(SVGFEOffsetElement.class), "SVGFEOffsetElement");
    register(TypeHelper.toRuntimeType(SVGFEPointLightElement.class), "SVGFEPointLightElement");
    register(TypeHelper.toRuntimeType(SVGFESpecularLightingElement.class), "SVGFESpecularLightingElement");
    register(TypeHelper.toRuntimeType(SVGFESpotLightElement.class), "SVGFESpotLightElement");
    register(TypeHelper.toRuntimeType(SVGFETileElement.class), "SVGFETileElement");
    register(TypeHelper.toRuntimeType(SVGFETurbulenceElement.class), "SVGFETurbulenceElement");
    // HtmlDocument is exposed as Document at index 135, ahead of HTMLDocument at 136 and
    // SVGDocument at 137. An object with no exact entry that is assignable to both HtmlDocument
    // and HTMLDocument is reported as HTMLDocument, because the scan reaches 136 first. One
    // assignable only to HtmlDocument is reported as Document.
    register(TypeHelper.toRuntimeType(HtmlDocument.class), "Document");
    register(TypeHelper.toRuntimeType(HTMLDocument.class), "HTMLDocument");
    register(TypeHelper.toRuntimeType(SVGDocument.class), "SVGDocument");
    // Attr is followed by the character-data group: CharacterData, Text and CDATASection at 139 to
    // 141, again general to specific. Example: an object assignable to CharacterData and Text, but
    // to nothing from 141 up, gets Text at 140, not CharacterData at 139.
    register(TypeHelper.toRuntimeType(Attr.class), "Attr");
    register(TypeHelper.toRuntimeType(CharacterData.class), "CharacterData");
    register(TypeHelper.toRuntimeType(Text.class), "Text");
    register(TypeHelper.toRuntimeType(CDATASection.class), "CDATASection");
    register(TypeHelper.toRuntimeType(Comment.class), "Comment");
    // DocumentFragment is registered at 143, before ShadowRoot at 144, so an object assignable to
    // both with no exact entry is reported as ShadowRoot.
    register(TypeHelper.toRuntimeType(DocumentFragment.class), "DocumentFragment");
    register(TypeHelper.toRuntimeType(ShadowRoot.class), "ShadowRoot");
    register(TypeHelper.toRuntimeType(SVGElementInstance.class), "SVGElementInstance");
    register(TypeHelper.toRuntimeType(DocumentType.class), "DocumentType");
    register(TypeHelper.toRuntimeType(Entity.class), "Entity");
    register(TypeHelper.toRuntimeType(EntityReference.class), "EntityReference");
    register(TypeHelper.toRuntimeType(Notation.class), "Notation");
    register(TypeHelper.toRuntimeType(ProcessingInstruction.class), "ProcessingInstruction");
    // DOMWindow is exposed as Window, and BinaryBlob further down as Blob. In both cases the JS
    // name is chosen independently of the Java class name.
    register(TypeHelper.toRuntimeType(DOMWindow.class), "Window");
    register(TypeHelper.toRuntimeType(IHTMLOptionsCollection.class), "HTMLOptionsCollection");
    // Event at 153 precedes SVGZoomEvent, TimeEvent and ErrorEvent at 154 to 156, so those three
    // names are reached first by the scan.
    register(TypeHelper.toRuntimeType(Event.class), "Event");
    register(TypeHelper.toRuntimeType(SVGZoomEvent.class), "SVGZoomEvent");
    register(TypeHelper.toRuntimeType(TimeEvent.class), "TimeEvent");
    register(TypeHelper.toRuntimeType(ErrorEvent.class), "ErrorEvent");
    register(TypeHelper.toRuntimeType(BinaryBlob.class), "Blob");
    // HTMLCollection, NodeList and NamedNodeMap come from the collections package rather than the
    // DOM packages. Lookup treats every registered type alike, and a type's package plays no part
    // in matching.
    register(TypeHelper.toRuntimeType(HTMLCollection.class), "HTMLCollection");
    register(TypeHelper.toRuntimeType(NodeList.class), "NodeList");
    register(TypeHelper.toRuntimeType(NamedNodeMap.class), "NamedNodeMap");
    register(TypeHelper.toRuntimeType(DOMException.class), "DOMException");
    register(TypeHelper.toRuntimeType(DOMLocator.class), "DOMLocator");
    // The IDOMImplementation interface is exposed as DOMImplementation at 163, and
    // HTMLDOMImplementation as DOMImplementationHTML at 164. An object of an unregistered subclass
    // of HTMLDOMImplementation is named DOMImplementationHTML by the scan, provided nothing above
    // 164 matches.
    register(TypeHelper.toRuntimeType(IDOMImplementation.class), "DOMImplementation");
    register(TypeHelper.toRuntimeType(HTMLDOMImplementation.class), "DOMImplementationHTML");
    // ShadowRootMode, TypeInfo, SVGRenderingIntent and SVGUnitTypes are registered like any other
    // DOM object; getName needs only their types to name them.
    register(TypeHelper.toRuntimeType(ShadowRootMode.class), "ShadowRootMode");
    register(TypeHelper.toRuntimeType(TypeInfo.class), "TypeInfo");
    register(TypeHelper.toRuntimeType(SVGRenderingIntent.class), "SVGRenderingIntent");
    register(TypeHelper.toRuntimeType(SVGUnitTypes.class), "SVGUnitTypes");
    register(TypeHelper.toRuntimeType(SVGException.class), "SVGException");
    register(TypeHelper.toRuntimeType(ISVGAnimatedPathData.class), "SVGAnimatedPathData");
    // SVGPathSeg at 171 precedes every concrete segment type at 172 to 190, and SVGPathSegList
    // follows at 191. An object assignable to SVGPathSeg and to one concrete segment type, such as
    // SVGPathSegMovetoAbs at 189, is reported by the concrete name.
    register(TypeHelper.toRuntimeType(SVGPathSeg.class), "SVGPathSeg");
    register(TypeHelper.toRuntimeType(SVGPathSegArcAbs.class), "SVGPathSegArcAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegArcRel.class), "SVGPathSegArcRel");
    register(TypeHelper.toRuntimeType(SVGPathSegClosePath.class), "SVGPathSegClosePath");
    register(TypeHelper.toRuntimeType(SVGPathSegCurvetoCubicAbs.class), "SVGPathSegCurvetoCubicAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegCurvetoCubicRel.class), "SVGPathSegCurvetoCubicRel");
    register(TypeHelper.toRuntimeType(SVGPathSegCurvetoCubicSmoothAbs.class), "SVGPathSegCurvetoCubicSmoothAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegCurvetoCubicSmoothRel.class), "SVGPathSegCurvetoCubicSmoothRel");
    register(TypeHelper.toRuntimeType(SVGPathSegCurvetoQuadraticAbs.class), "SVGPathSegCurvetoQuadraticAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegCurvetoQuadraticRel.class), "SVGPathSegCurvetoQuadraticRel");
    register(TypeHelper.toRuntimeType(SVGPathSegCurvetoQuadraticSmoothAbs.class), "SVGPathSegCurvetoQuadraticSmoothAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegCurvetoQuadraticSmoothRel.class), "SVGPathSegCurvetoQuadraticSmoothRel");
    register(TypeHelper.toRuntimeType(SVGPathSegLinetoAbs.class), "SVGPathSegLinetoAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegLinetoHorizontalAbs.class), "SVGPathSegLinetoHorizontalAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegLinetoHorizontalRel.class), "SVGPathSegLinetoHorizontalRel");
    register(TypeHelper.toRuntimeType(SVGPathSegLinetoRel.class), "SVGPathSegLinetoRel");
    register(TypeHelper.toRuntimeType(SVGPathSegLinetoVerticalAbs.class), "SVGPathSegLinetoVerticalAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegLinetoVerticalRel.class), "SVGPathSegLinetoVerticalRel");
    register(TypeHelper.toRuntimeType(SVGPathSegMovetoAbs.class), "SVGPathSegMovetoAbs");
    register(TypeHelper.toRuntimeType(SVGPathSegMovetoRel.class), "SVGPathSegMovetoRel");
    register(TypeHelper.toRuntimeType(SVGPathSegList.class), "SVGPathSegList");
    // ISVGFilterPrimitiveStandardAttributes is exposed without its leading I, as
    // SVGFilterPrimitiveStandardAttributes, at index 192.
    register(TypeHelper.toRuntimeType(ISVGFilterPrimitiveStandardAttributes.class), "SVGFilterPrimitiveStandardAttributes");
    // The SVG datatype entries at 193 to 217 are each exposed under their own class name. SVGAngle
    // at 216 and SVGLength at 217 come after their animated and list forms; that order matters
    // only for an object assignable to two of these types.
    register(TypeHelper.toRuntimeType(SVGAnimatedAngle.class), "SVGAnimatedAngle");
    register(TypeHelper.toRuntimeType(SVGAnimatedBoolean.class), "SVGAnimatedBoolean");
    register(TypeHelper.toRuntimeType(SVGAnimatedEnumeration.class), "SVGAnimatedEnumeration");
    register(TypeHelper.toRuntimeType(SVGAnimatedInteger.class), "SVGAnimatedInteger");
    register(TypeHelper.toRuntimeType(SVGAnimatedLength.class), "SVGAnimatedLength");
    register(TypeHelper.toRuntimeType(SVGAnimatedLengthList.class), "SVGAnimatedLengthList");
    register(TypeHelper.toRuntimeType(SVGAnimatedNumber.class), "SVGAnimatedNumber");
    register(TypeHelper.toRuntimeType(SVGAnimatedNumberList.class), "SVGAnimatedNumberList");
    register(TypeHelper.toRuntimeType(SVGAnimatedPreserveAspectRatio.class), "SVGAnimatedPreserveAspectRatio");
    register(TypeHelper.toRuntimeType(SVGAnimatedRect.class), "SVGAnimatedRect");
    register(TypeHelper.toRuntimeType(SVGAnimatedString.class), "SVGAnimatedString");
    register(TypeHelper.toRuntimeType(SVGAnimatedTransformList.class), "SVGAnimatedTransformList");
    register(TypeHelper.toRuntimeType(SVGLengthList.class), "SVGLengthList");
    register(TypeHelper.toRuntimeType(SVGMatrix.class), "SVGMatrix");
    register(TypeHelper.toRuntimeType(SVGNumber.class), "SVGNumber");
    register(TypeHelper.toRuntimeType(SVGNumberList.class), "SVGNumberList");
    register(TypeHelper.toRuntimeType(SVGPoint.class), "SVGPoint");
    register(TypeHelper.toRuntimeType(SVGPointList.class), "SVGPointList");
    register(TypeHelper.toRuntimeType(SVGPreserveAspectRatio.class), "SVGPreserveAspectRatio");
    register(TypeHelper.toRuntimeType(SVGRect.class), "SVGRect");
    register(TypeHelper.toRuntimeType(SVGStringList.class), "SVGStringList");
    register(TypeHelper.toRuntimeType(SVGTransform.class), "SVGTransform");
    register(TypeHelper.toRuntimeType(SVGTransformList.class), "SVGTransformList");
    register(TypeHelper.toRuntimeType(SVGAngle.class), "SVGAngle");
    register(TypeHelper.toRuntimeType(SVGLength.class), "SVGLength");
    // CSSValue at 218 comes before SvgColor, SvgPaint and CSSPrimitiveValue at 219 to 221, so an
    // object matching CSSValue and one of those gets the more specific name. The Svg-prefixed
    // classes are exposed with an upper-case SVG prefix, for example SvgColor as SVGColor.
    register(TypeHelper.toRuntimeType(CSSValue.class), "CSSValue");
    register(TypeHelper.toRuntimeType(SvgColor.class), "SVGColor");
    // SVGColor is at 219 and SVGPaint at 220, so an object assignable to both with no exact entry
    // is reported as SVGPaint.
    register(TypeHelper.toRuntimeType(SvgPaint.class), "SVGPaint");
    register(TypeHelper.toRuntimeType(CSSPrimitiveValue.class), "CSSPrimitiveValue");
    // ICSSRule at 222 precedes the rule kinds at 223 to 230. A rule object with no exact entry is
    // reported by the highest-indexed kind it matches, falling back to CSSRule only when none of
    // them does.
    register(TypeHelper.toRuntimeType(ICSSRule.class), "CSSRule");
    // SvgCssRule at 223 precedes SvgColorProfileRule at 224, so an object matching both, with no
    // exact entry, gets SVGColorProfileRule.
    register(TypeHelper.toRuntimeType(SvgCssRule.class), "SVGCSSRule");
    register(TypeHelper.toRuntimeType(SvgColorProfileRule.class), "SVGColorProfileRule");
    register(TypeHelper.toRuntimeType(ICSSCharsetRule.class), "CSSCharsetRule");
    register(TypeHelper.toRuntimeType(ICSSImportRule.class), "CSSImportRule");
    register(TypeHelper.toRuntimeType(ICSSMediaRule.class), "CSSMediaRule");
    register(TypeHelper.toRuntimeType(ICSSPageRule.class), "CSSPageRule");
    register(TypeHelper.toRuntimeType(ICSSStyleRule.class), "CSSStyleRule");
    register(TypeHelper.toRuntimeType(ICSSUnknownRule.class), "CSSUnknownRule");
    // SvgIccColor is exposed as SVGICCColor, with both acronyms upper-cased, unlike its class
    // name.
    register(TypeHelper.toRuntimeType(SvgIccColor.class), "SVGICCColor");
    register(TypeHelper.toRuntimeType(Counter.class), "Counter");
    // The I-prefixed CSS interfaces here drop the prefix in their exposed names, for example
    // ICSSStyleDeclaration as CSSStyleDeclaration. Counter, Rect and RGBColor keep their class
    // names.
    register(TypeHelper.toRuntimeType(ICSS2Properties.class), "CSS2Properties");
    register(TypeHelper.toRuntimeType(ICSSRuleList.class), "CSSRuleList");
    register(TypeHelper.toRuntimeType(ICSSStyleDeclaration.class), "CSSStyleDeclaration");
    register(TypeHelper.toRuntimeType(ICSSStyleSheet.class), "CSSStyleSheet");
    register(TypeHelper.toRuntimeType(ICSSValueList.class), "CSSValueList");
    register(TypeHelper.toRuntimeType(IStyleSheetList.class), "StyleSheetList");
    register(TypeHelper.toRuntimeType(Rect.class), "Rect");
    register(TypeHelper.toRuntimeType(RGBColor.class), "RGBColor");
    // The XPath and traversal interfaces at 241 to 247, and IEventListener at 248, are likewise
    // exposed without their leading I.
    register(TypeHelper.toRuntimeType(IXPathExpression.class), "XPathExpression");
    register(TypeHelper.toRuntimeType(IXPathNamespace.class), "XPathNamespace");
    register(TypeHelper.toRuntimeType(IXPathNSResolver.class), "XPathNSResolver");
    register(TypeHelper.toRuntimeType(IXPathResult.class), "XPathResult");
    register(TypeHelper.toRuntimeType(INodeFilter.class), "NodeFilter");
    register(TypeHelper.toRuntimeType(INodeIterator.class), "NodeIterator");
    register(TypeHelper.toRuntimeType(ITreeWalker.class), "TreeWalker");
    register(TypeHelper.toRuntimeType(IEventListener.class), "EventListener");
    // The canvas entries at 249 to 253 drop the Impl suffix, for example CanvasGradientImpl
    // becomes CanvasGradient, and CanvasImageData is exposed as ImageData.
    register(TypeHelper.toRuntimeType(CanvasGradientImpl.class), "CanvasGradient");
    register(TypeHelper.toRuntimeType(Path2D.class), "Path2D");
    register(TypeHelper.toRuntimeType(CanvasPatternImpl.class), "CanvasPattern");
    register(TypeHelper.toRuntimeType(CanvasRenderingContext2DImpl.class), "CanvasRenderingContext2D");
    // ImageData is the last entry, at index 253, so it is the first type the backwards scan in
    // getName tests.
    register(TypeHelper.toRuntimeType(CanvasImageData.class), "ImageData");
  }

  /**
   * Register the mapped DOM object by specified type or simply interface tag
   * and corresponding JS object name
   *
   * @param type
   *        The corresponding runtime type
   * @param name
   *        The name of the mapped JS object
   */
  public void register(RuntimeType type, String name)
  {
    // Each call creates a fresh Entry holding the type and name exactly as given, without checking
    // either for null. register is public, so entries added after construction get indices above
    // all 254 built-in ones and are tested first by the fallback scan.
    Entry entry = new Entry();
    entry.setType(type);
    entry.setName(name);
    // The entry is appended before its index is recorded, so entries.size() - 1 on the next line
    // is exactly the new entry's position. Example: with 10 entries present, the new one goes to
    // index 10, and size() - 1 after the append is 10. Computed before the append, it would be 9,
    // which points at the previous entry.
    entries.addItem(entry);
    // getName reaches the entry on an exact match through this stored index. Both collections must
    // therefore change together, and entries must not be reordered or shrunk without rebuilding
    // this dictionary.
    indexByType.addItem(type, entries.size() - 1);
  }

  /**
   * Produces the name in two stages: an exact match on the object's runtime type, then the
   * backwards assignability scan. The exact stage gives a registered type its own name even if the
   * object would also be assignable to types registered later.
   */
  @Override
  public <T extends DOMObject> String getName(T object)
  {
    // The object's own runtime type is matched, not the static type T. Two objects passed through
    // the same declared type can therefore get different names.
    RuntimeType type = RuntimeTypes.typeOf(object);
    // The key test comes before get_Item, so get_Item is only ever asked for a type that has been
    // registered.
    if (indexByType.containsKey(type))
    {
      // Example: an object whose runtime type equals the type registered for Url finds index 1
      // here and returns Url without entering the scan.
      return entries.get_Item(indexByType.get_Item(type)).getName();
    }
    // No exact match: the most recently registered assignable type wins
    for (int i = entries.size() - 1; i >= 0; i--)
    {
      // Each registered type is asked whether the object's type is assignable to it, visiting
      // indices from the last one down. Nothing is cached, so every object that misses the exact
      // lookup repeats the scan, up to 254 tests over the constructor's entries.
      if (entries.get_Item(i).getType().isAssignableFrom(type))
      {
        // Returning at the first hit means no lower index is ever considered, which is why base
        // types sit early in the constructor.
        return entries.get_Item(i).getName();
      }
    }
    // Reached only when neither the exact lookup nor the scan found a match, for example for an
    // object none of whose types is registered. The message names the object's runtime type,
    // obtained again through RuntimeTypes.typeOf.
    Assert.fail(StringUtil.format("DOM object '{0}' is not mapped to JS engine.", new Object[]{RuntimeTypes.typeOf(object)}));

    // If Assert.fail returns instead of throwing, the caller receives null, so a caller that may
    // pass unmapped objects has to cope with a null name.
    return null;
  }

  /**
   * Pairs one registered type with its JS name. register fills both fields through the setters
   * right after construction, and getName only reads them back.
   */
  private static class Entry
  {
    /**
     * Compared against the object's type during getName's fallback scan.
     */
    private RuntimeType type;
    /**
     * The name handed back for every object this entry matches, by either the exact lookup or the
     * scan.
     */
    private String name;

    /**
     * Read by the fallback scan for each entry it visits, from the highest index down.
     */
    public RuntimeType getType()
    {
      return type;
    }

    /**
     * Called once per entry by register, which is the only place entries are built; nothing here
     * changes the type afterwards.
     */
    public void setType(RuntimeType type1)
    {
      type = type1;
    }

    /**
     * Returned by getName on an exact match through the dictionary index or on an assignability
     * match.
     */
    public String getName()
    {
      return name;
    }

    /**
     * Set by register just after setType, so both fields are filled before the entry is appended
     * to entries.
     */
    public void setName(String name1)
    {
      name = name1;
    }


  }
}
