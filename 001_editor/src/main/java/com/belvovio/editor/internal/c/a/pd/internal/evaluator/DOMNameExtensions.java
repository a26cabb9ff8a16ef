/*
 * Registers a long fixed list of binding objects with a MarkupRule when addExtensions runs. Each
 * object is created with new and handed to the inherited addExtension method, one statement at a
 * time, so the order of the statements is the order of registration. The only input is the
 * DocumentBrowsingContext given at construction, which goes straight to the superclass, and every
 * binding is built from whatever getContext() returns. getName reports a constant identifier. This
 * class declares no fields, so the registered objects and the context stay with the superclass,
 * and code outside this class decides when addExtensions runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.evaluator;

import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.AddressElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.AttrBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.BlobBridge;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CDATASectionBridge;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CSSImportRuleBridge;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CSSMediaRuleWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CSSPageRuleBridge;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CSSPrimitiveValueBridge;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CSSRuleListWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CSSRuleWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CSSStyleRuleWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CssBoxPropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CssCharsetRuleBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CssStyleDeclarationBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.DataListElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.FormElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.HtmlAnchorBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.HtmlAppletElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.HtmlAreaElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.HtmlElementEventBinder;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.MetaElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.OptionElementBinder;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.SVGComponentTransferFunctionElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.SVGCursorElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.SVGDescElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.SVGElementBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.SVGTextContentMapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.SVGTextMapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.SVGTextPathMapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.SVGTextPositioningMapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot14;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot15;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot16;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot17;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot18;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot19;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot20;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot21;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot22;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot23;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot24;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot25;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot26;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot27;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot29;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot30;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot31;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot32;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot33;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot34;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot35;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot36;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot37;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot38;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot44;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot45;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot46;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot47;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot48;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot49;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot50;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot51;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot53;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot54;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot55;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot57;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot58;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot59;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot61;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot62;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot63;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot64;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot65;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot66;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot67;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot68;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot69;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot70;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot71;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot72;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot73;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot74;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot75;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot76;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot78;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot79;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot80;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot81;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot83;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot84;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot85;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot86;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot87;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot88;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot89;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot90;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot91;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot92;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot93;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot94;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot95;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot96;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot97;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot98;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot99;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot100;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot101;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot102;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot103;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot104;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot105;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot106;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot107;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot108;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot109;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot110;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot111;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot112;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot113;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot114;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot115;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot116;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot117;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot118;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot119;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot120;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot121;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot122;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot124;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot125;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot126;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot127;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot128;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot129;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot130;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot131;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot132;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot133;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot134;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot135;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot138;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot140;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.cachedSlot141;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding01;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding02;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding03;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding04;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding05;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding06;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding07;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding08;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding09;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding10;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding11;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding12;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding13;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding14;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding15;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding16;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding17;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding18;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding19;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding20;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding21;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding22;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding23;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding24;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding25;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding26;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding27;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding28;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding29;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding30;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding31;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding32;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding33;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding34;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding35;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding36;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding37;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding38;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding39;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding40;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding41;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding42;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding43;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding44;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding45;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding46;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding47;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding48;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding49;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding50;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding51;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding52;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding53;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding54;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding55;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding56;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding57;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding58;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding59;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding60;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding61;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding62;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding63;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding64;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding65;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding66;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding67;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding68;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding69;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding70;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding71;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding72;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding73;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding74;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding75;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding76;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding77;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding78;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding79;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding80;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding81;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding82;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding83;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding84;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding85;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding86;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding87;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding88;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding89;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding90;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding91;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding92;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding93;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding94;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding95;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding96;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding97;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding98;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding99;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding100;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding101;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding102;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding103;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding104;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding105;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding106;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding107;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding108;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding109;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.NodeBinding110;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;

/**
 * Rule that registers the DOM binding extensions, in a fixed order.
 */
public class DOMNameExtensions extends MarkupRule
{
	/**
	 * Takes a browsing context and hands it, unchecked, to MarkupRule. Nothing here tests it for
	 * null, so a null context is passed on as is, and anything addExtensions later reads through
	 * getContext() comes from the superclass, not from a copy kept here.
	 */
	public DOMNameExtensions(DocumentBrowsingContext context)
	{
		// Java requires super(context) to be the first statement, so whatever MarkupRule does with
		// the context finishes before any code of this class runs. No binding objects are created
		// in the constructor; they are only built later, when addExtensions is called.
		super(context);

	}

	@Override
	public String getName()
	{
		// The result is a literal that happens to match the simple class name. Renaming or moving
		// the class does not change it, and every call returns the same string, so anything
		// comparing against this value must be kept in step with the literal, not with the class
		// name.
		return "DOMNameExtensions";
	}

	/**
	 * There is no loop, condition or try block, so the statements below make 254 addExtension
	 * calls in exactly their written order. getContext() is called afresh for each one and its
	 * result goes straight into that constructor. An exception from a constructor, from
	 * getContext() or from addExtension ends the method, so the entries after the failing one are
	 * never added. Entries already passed keep whatever addExtension did with them. Calling the
	 * method twice would create and pass a second, separate set of objects, because every
	 * statement uses new.
	 */
	@Override
	public void addExtensions()
	{
		// NodeBinding107 is the first object passed and NodeBinding102 the second. The numeric
		// suffixes play no part in ordering: NodeBinding01 is not reached until the 115th call.
		this.addExtension(new NodeBinding107(this.getContext()));
		this.addExtension(new NodeBinding102(this.getContext()));
		// These four entries come as cachedSlot101, 37, 106, 32. The position of a line in this
		// list fixes its order, not the number in the class name, so a new entry takes effect
		// exactly where its call is written.
		this.addExtension(new cachedSlot101(this.getContext()));
		this.addExtension(new cachedSlot37(this.getContext()));
		this.addExtension(new cachedSlot106(this.getContext()));
		this.addExtension(new cachedSlot32(this.getContext()));
		// HtmlElementEventBinder is the seventh call. The four entries after it are written
		// alphabetically by the word after any Html prefix: Address, Anchor, Applet, Area.
		this.addExtension(new HtmlElementEventBinder(this.getContext()));
		this.addExtension(new AddressElementBinding(this.getContext()));
		this.addExtension(new HtmlAnchorBinding(this.getContext()));
		this.addExtension(new HtmlAppletElementBinding(this.getContext()));
		this.addExtension(new HtmlAreaElementBinding(this.getContext()));
		// In this run cachedSlot44 comes after 45, 46 and 47, as the fifteenth call overall.
		// Sorting these lines by suffix would move it three places earlier and change the sequence
		// addExtension sees.
		this.addExtension(new cachedSlot45(this.getContext()));
		this.addExtension(new cachedSlot46(this.getContext()));
		this.addExtension(new cachedSlot47(this.getContext()));
		this.addExtension(new cachedSlot44(this.getContext()));
		this.addExtension(new cachedSlot48(this.getContext()));
		this.addExtension(new cachedSlot49(this.getContext()));
		// DataListElementBinding opens the next run. Within it cachedSlot51 comes after 53 and 54,
		// making it the 21st call instead of the 19th it would be in numeric order.
		this.addExtension(new DataListElementBinding(this.getContext()));
		this.addExtension(new cachedSlot53(this.getContext()));
		this.addExtension(new cachedSlot54(this.getContext()));
		this.addExtension(new cachedSlot51(this.getContext()));
		this.addExtension(new cachedSlot57(this.getContext()));
		this.addExtension(new cachedSlot58(this.getContext()));
		this.addExtension(new cachedSlot59(this.getContext()));
		// FormElementBinding is the 25th call. The cachedSlot suffixes then run 61, 62, 64, 65,
		// 63, so cachedSlot63 is the 30th call, two places later than numeric order would put it.
		this.addExtension(new FormElementBinding(this.getContext()));
		this.addExtension(new cachedSlot61(this.getContext()));
		this.addExtension(new cachedSlot62(this.getContext()));
		this.addExtension(new cachedSlot64(this.getContext()));
		this.addExtension(new cachedSlot65(this.getContext()));
		this.addExtension(new cachedSlot63(this.getContext()));
		// cachedSlot66 to 70 and 74 to 76 ascend, but 72 and 73 sit between them and come before
		// 71. That makes cachedSlot71 the 38th call.
		this.addExtension(new cachedSlot66(this.getContext()));
		this.addExtension(new cachedSlot67(this.getContext()));
		this.addExtension(new cachedSlot68(this.getContext()));
		this.addExtension(new cachedSlot69(this.getContext()));
		this.addExtension(new cachedSlot70(this.getContext()));
		this.addExtension(new cachedSlot72(this.getContext()));
		this.addExtension(new cachedSlot73(this.getContext()));
		this.addExtension(new cachedSlot71(this.getContext()));
		this.addExtension(new cachedSlot74(this.getContext()));
		this.addExtension(new cachedSlot75(this.getContext()));
		this.addExtension(new cachedSlot76(this.getContext()));
		// MetaElementBinding precedes a short run in which cachedSlot80 is written before
		// cachedSlot79. So 79 is the 45th call and 80 the 44th.
		this.addExtension(new MetaElementBinding(this.getContext()));
		this.addExtension(new cachedSlot78(this.getContext()));
		this.addExtension(new cachedSlot80(this.getContext()));
		this.addExtension(new cachedSlot79(this.getContext()));
		this.addExtension(new cachedSlot81(this.getContext()));
		// OptionElementBinder is followed by cachedSlot84 through cachedSlot99 in unbroken
		// ascending order, sixteen consecutive calls that end just before SVGElementBinding.
		this.addExtension(new OptionElementBinder(this.getContext()));
		this.addExtension(new cachedSlot84(this.getContext()));
		this.addExtension(new cachedSlot85(this.getContext()));
		this.addExtension(new cachedSlot86(this.getContext()));
		this.addExtension(new cachedSlot87(this.getContext()));
		this.addExtension(new cachedSlot88(this.getContext()));
		this.addExtension(new cachedSlot89(this.getContext()));
		this.addExtension(new cachedSlot90(this.getContext()));
		this.addExtension(new cachedSlot91(this.getContext()));
		this.addExtension(new cachedSlot92(this.getContext()));
		this.addExtension(new cachedSlot93(this.getContext()));
		this.addExtension(new cachedSlot94(this.getContext()));
		this.addExtension(new cachedSlot95(this.getContext()));
		this.addExtension(new cachedSlot96(this.getContext()));
		this.addExtension(new cachedSlot97(this.getContext()));
		this.addExtension(new cachedSlot98(this.getContext()));
		this.addExtension(new cachedSlot99(this.getContext()));
		// SVGElementBinding is the 64th call. It starts a long stretch where NodeBinding and
		// cachedSlot classes alternate with SVG-prefixed classes and the suffixes follow no
		// numeric pattern, so each entry's place can only be read from this listing.
		this.addExtension(new SVGElementBinding(this.getContext()));
		this.addExtension(new NodeBinding31(this.getContext()));
		this.addExtension(new cachedSlot112(this.getContext()));
		this.addExtension(new NodeBinding35(this.getContext()));
		this.addExtension(new cachedSlot132(this.getContext()));
		this.addExtension(new NodeBinding03(this.getContext()));
		// NodeBinding28, 46, 68, 64 and 84 follow one another here, then cachedSlot138. Suffixes
		// from widely separated ranges are placed side by side, so a new class cannot be slotted
		// in by its number.
		this.addExtension(new NodeBinding28(this.getContext()));
		this.addExtension(new NodeBinding46(this.getContext()));
		this.addExtension(new NodeBinding68(this.getContext()));
		this.addExtension(new NodeBinding64(this.getContext()));
		this.addExtension(new NodeBinding84(this.getContext()));
		this.addExtension(new cachedSlot138(this.getContext()));
		this.addExtension(new NodeBinding36(this.getContext()));
		this.addExtension(new NodeBinding38(this.getContext()));
		this.addExtension(new NodeBinding39(this.getContext()));
		this.addExtension(new NodeBinding85(this.getContext()));
		this.addExtension(new NodeBinding76(this.getContext()));
		this.addExtension(new NodeBinding90(this.getContext()));
		// Three SVGText-prefixed mappers come in the order Content, Positioning, then plain Text.
		// NodeBinding93 sits between SVGTextMapper and SVGTextPathMapper, and NodeBinding92
		// follows the path mapper, so reordering the SVG names alone would also shift these two.
		this.addExtension(new SVGTextContentMapper(this.getContext()));
		this.addExtension(new SVGTextPositioningMapper(this.getContext()));
		this.addExtension(new SVGTextMapper(this.getContext()));
		this.addExtension(new NodeBinding93(this.getContext()));
		this.addExtension(new SVGTextPathMapper(this.getContext()));
		this.addExtension(new NodeBinding92(this.getContext()));
		this.addExtension(new cachedSlot130(this.getContext()));
		this.addExtension(new cachedSlot114(this.getContext()));
		this.addExtension(new cachedSlot115(this.getContext()));
		this.addExtension(new cachedSlot116(this.getContext()));
		this.addExtension(new NodeBinding77(this.getContext()));
		this.addExtension(new cachedSlot133(this.getContext()));
		// SVGComponentTransferFunctionElementBinding is followed directly by NodeBinding10, 08, 04
		// and 18, falling and then rising. Only after those come SVGCursorElementBinding and
		// SVGDescElementBinding.
		this.addExtension(new SVGComponentTransferFunctionElementBinding(this.getContext()));
		this.addExtension(new NodeBinding10(this.getContext()));
		this.addExtension(new NodeBinding08(this.getContext()));
		this.addExtension(new NodeBinding04(this.getContext()));
		this.addExtension(new NodeBinding18(this.getContext()));
		this.addExtension(new SVGCursorElementBinding(this.getContext()));
		this.addExtension(new SVGDescElementBinding(this.getContext()));
		// NodeBinding30, 37, 42, 81, 48, 50, 49, 45, 65, 79, 87, 80, 91 and 88 come in that exact
		// sequence. Neighbouring suffixes such as 49 and 50, or 79 and 80, are swapped or split
		// apart.
		this.addExtension(new NodeBinding30(this.getContext()));
		this.addExtension(new NodeBinding37(this.getContext()));
		this.addExtension(new NodeBinding42(this.getContext()));
		this.addExtension(new NodeBinding81(this.getContext()));
		this.addExtension(new NodeBinding48(this.getContext()));
		this.addExtension(new NodeBinding50(this.getContext()));
		this.addExtension(new NodeBinding49(this.getContext()));
		this.addExtension(new NodeBinding45(this.getContext()));
		this.addExtension(new NodeBinding65(this.getContext()));
		this.addExtension(new NodeBinding79(this.getContext()));
		this.addExtension(new NodeBinding87(this.getContext()));
		this.addExtension(new NodeBinding80(this.getContext()));
		this.addExtension(new NodeBinding91(this.getContext()));
		this.addExtension(new NodeBinding88(this.getContext()));
		// This block holds 21 classes from the range NodeBinding01 to NodeBinding27, in the order
		// 01, 06, 09, 12, 14, 11, 13, 07, 05, 15, 21, 24, 26, 23, 25, 19, 17, 27, 22, 20, 16.
		// NodeBinding01 is the 115th call and NodeBinding16 the 135th. The other classes in that
		// range are placed elsewhere: NodeBinding03, 04, 08, 10 and 18 earlier, and NodeBinding02
		// later.
		this.addExtension(new NodeBinding01(this.getContext()));
		this.addExtension(new NodeBinding06(this.getContext()));
		this.addExtension(new NodeBinding09(this.getContext()));
		this.addExtension(new NodeBinding12(this.getContext()));
		this.addExtension(new NodeBinding14(this.getContext()));
		this.addExtension(new NodeBinding11(this.getContext()));
		this.addExtension(new NodeBinding13(this.getContext()));
		this.addExtension(new NodeBinding07(this.getContext()));
		this.addExtension(new NodeBinding05(this.getContext()));
		this.addExtension(new NodeBinding15(this.getContext()));
		this.addExtension(new NodeBinding21(this.getContext()));
		this.addExtension(new NodeBinding24(this.getContext()));
		this.addExtension(new NodeBinding26(this.getContext()));
		this.addExtension(new NodeBinding23(this.getContext()));
		this.addExtension(new NodeBinding25(this.getContext()));
		this.addExtension(new NodeBinding19(this.getContext()));
		this.addExtension(new NodeBinding17(this.getContext()));
		this.addExtension(new NodeBinding27(this.getContext()));
		this.addExtension(new NodeBinding22(this.getContext()));
		this.addExtension(new NodeBinding20(this.getContext()));
		this.addExtension(new NodeBinding16(this.getContext()));
		// cachedSlot31, 55 and 140 sit between the NodeBinding block and AttrBinding. cachedSlot55
		// is far from the run of 50s near the top, so classes with neighbouring suffixes are not
		// grouped together.
		this.addExtension(new cachedSlot31(this.getContext()));
		this.addExtension(new cachedSlot55(this.getContext()));
		this.addExtension(new cachedSlot140(this.getContext()));
		// AttrBinding, then CDATASectionBridge three calls later and BlobBridge further down, are
		// placed among numbered classes. Moving any one of them changes its order against every
		// numbered entry it passes.
		this.addExtension(new AttrBinding(this.getContext()));
		this.addExtension(new cachedSlot21(this.getContext()));
		this.addExtension(new NodeBinding103(this.getContext()));
		this.addExtension(new CDATASectionBridge(this.getContext()));
		this.addExtension(new cachedSlot22(this.getContext()));
		this.addExtension(new cachedSlot29(this.getContext()));
		this.addExtension(new NodeBinding104(this.getContext()));
		this.addExtension(new cachedSlot141(this.getContext()));
		this.addExtension(new cachedSlot30(this.getContext()));
		this.addExtension(new cachedSlot34(this.getContext()));
		this.addExtension(new cachedSlot33(this.getContext()));
		// cachedSlot107 and 109 come before NodeBinding100 and cachedSlot83. cachedSlot108 appears
		// only near the very end, so entries with consecutive suffixes can be many calls apart.
		this.addExtension(new cachedSlot107(this.getContext()));
		this.addExtension(new cachedSlot109(this.getContext()));
		this.addExtension(new NodeBinding100(this.getContext()));
		this.addExtension(new cachedSlot83(this.getContext()));
		this.addExtension(new cachedSlot38(this.getContext()));
		this.addExtension(new NodeBinding98(this.getContext()));
		this.addExtension(new NodeBinding105(this.getContext()));
		this.addExtension(new cachedSlot35(this.getContext()));
		this.addExtension(new BlobBridge(this.getContext()));
		this.addExtension(new cachedSlot50(this.getContext()));
		this.addExtension(new cachedSlot105(this.getContext()));
		this.addExtension(new cachedSlot102(this.getContext()));
		// After cachedSlot24 the next three run in falling order, 27, 26, 25.
		this.addExtension(new cachedSlot24(this.getContext()));
		this.addExtension(new cachedSlot27(this.getContext()));
		this.addExtension(new cachedSlot26(this.getContext()));
		this.addExtension(new cachedSlot25(this.getContext()));
		// NodeBinding101, 97, 83, 94 and 02 end this mixed stretch. NodeBinding02 is the 170th
		// call, 55 calls after NodeBinding01.
		this.addExtension(new NodeBinding101(this.getContext()));
		this.addExtension(new NodeBinding97(this.getContext()));
		this.addExtension(new NodeBinding83(this.getContext()));
		this.addExtension(new NodeBinding94(this.getContext()));
		this.addExtension(new NodeBinding02(this.getContext()));
		this.addExtension(new cachedSlot125(this.getContext()));
		// This stretch from NodeBinding67 to NodeBinding74 mixes classes from the 40s to the 70s.
		// In the middle, 54 to 63 appear as 54, 57, 60, 62, 59, 61, 55, 53, 63, 58, 56, 52.
		this.addExtension(new NodeBinding67(this.getContext()));
		this.addExtension(new NodeBinding44(this.getContext()));
		this.addExtension(new NodeBinding40(this.getContext()));
		this.addExtension(new NodeBinding54(this.getContext()));
		this.addExtension(new NodeBinding57(this.getContext()));
		this.addExtension(new NodeBinding60(this.getContext()));
		this.addExtension(new NodeBinding62(this.getContext()));
		this.addExtension(new NodeBinding59(this.getContext()));
		this.addExtension(new NodeBinding61(this.getContext()));
		this.addExtension(new NodeBinding55(this.getContext()));
		this.addExtension(new NodeBinding53(this.getContext()));
		this.addExtension(new NodeBinding63(this.getContext()));
		this.addExtension(new NodeBinding58(this.getContext()));
		this.addExtension(new NodeBinding56(this.getContext()));
		this.addExtension(new NodeBinding52(this.getContext()));
		this.addExtension(new NodeBinding66(this.getContext()));
		this.addExtension(new NodeBinding69(this.getContext()));
		this.addExtension(new NodeBinding72(this.getContext()));
		this.addExtension(new NodeBinding71(this.getContext()));
		this.addExtension(new NodeBinding73(this.getContext()));
		this.addExtension(new NodeBinding74(this.getContext()));
		this.addExtension(new NodeBinding33(this.getContext()));
		// cachedSlot117 to cachedSlot129 nearly ascend, except that 121 comes after 122.
		// DxfEntityContext, the 201st call, sits between cachedSlot124 and cachedSlot126.
		this.addExtension(new cachedSlot117(this.getContext()));
		this.addExtension(new cachedSlot118(this.getContext()));
		this.addExtension(new cachedSlot119(this.getContext()));
		this.addExtension(new cachedSlot120(this.getContext()));
		this.addExtension(new cachedSlot122(this.getContext()));
		this.addExtension(new cachedSlot121(this.getContext()));
		this.addExtension(new cachedSlot124(this.getContext()));
		this.addExtension(new DxfEntityContext(this.getContext()));
		this.addExtension(new cachedSlot126(this.getContext()));
		this.addExtension(new cachedSlot127(this.getContext()));
		this.addExtension(new cachedSlot128(this.getContext()));
		this.addExtension(new cachedSlot129(this.getContext()));
		// NodeBinding34, 47, 41, 43, 70, 75, 78, 86, 82, 95 and 89 form another unsorted run. 86
		// comes before 82, and 95 before 89.
		this.addExtension(new NodeBinding34(this.getContext()));
		this.addExtension(new NodeBinding47(this.getContext()));
		this.addExtension(new NodeBinding41(this.getContext()));
		this.addExtension(new NodeBinding43(this.getContext()));
		this.addExtension(new NodeBinding70(this.getContext()));
		this.addExtension(new NodeBinding75(this.getContext()));
		this.addExtension(new NodeBinding78(this.getContext()));
		this.addExtension(new NodeBinding86(this.getContext()));
		this.addExtension(new NodeBinding82(this.getContext()));
		this.addExtension(new NodeBinding95(this.getContext()));
		this.addExtension(new NodeBinding89(this.getContext()));
		// cachedSlot113, NodeBinding32, cachedSlot17, cachedSlot135 and NodeBinding51 come just
		// before the first CSS-named class.
		this.addExtension(new cachedSlot113(this.getContext()));
		this.addExtension(new NodeBinding32(this.getContext()));
		this.addExtension(new cachedSlot17(this.getContext()));
		this.addExtension(new cachedSlot135(this.getContext()));
		this.addExtension(new NodeBinding51(this.getContext()));
		// CSSPrimitiveValueBridge is the 222nd call, followed by CSSRuleWrapper and then
		// cachedSlot131 and 134. After those come the five classes named for Charset, Import,
		// Media, Page and Style, written alphabetically by that word.
		this.addExtension(new CSSPrimitiveValueBridge(this.getContext()));
		this.addExtension(new CSSRuleWrapper(this.getContext()));
		this.addExtension(new cachedSlot131(this.getContext()));
		this.addExtension(new cachedSlot134(this.getContext()));
		this.addExtension(new CssCharsetRuleBinding(this.getContext()));
		this.addExtension(new CSSImportRuleBridge(this.getContext()));
		this.addExtension(new CSSMediaRuleWrapper(this.getContext()));
		this.addExtension(new CSSPageRuleBridge(this.getContext()));
		this.addExtension(new CSSStyleRuleWrapper(this.getContext()));
		// cachedSlot15, NodeBinding29 and cachedSlot23 separate the first CSS-named cluster from
		// the second. The second cluster is CssBoxPropertyHandler, CSSRuleListWrapper and
		// CssStyleDeclarationBinding, in that order, mixing the Css and CSS spellings as the class
		// names stand.
		this.addExtension(new cachedSlot15(this.getContext()));
		this.addExtension(new NodeBinding29(this.getContext()));
		this.addExtension(new cachedSlot23(this.getContext()));
		this.addExtension(new CssBoxPropertyHandler(this.getContext()));
		this.addExtension(new CSSRuleListWrapper(this.getContext()));
		this.addExtension(new CssStyleDeclarationBinding(this.getContext()));
		this.addExtension(new cachedSlot14(this.getContext()));
		this.addExtension(new cachedSlot16(this.getContext()));
		// NodeBinding106, then cachedSlot111 before 110, then NodeBinding96, 109, 108 and 110.
		// Both 110s are preceded by a higher neighbour rather than following numeric order.
		this.addExtension(new NodeBinding106(this.getContext()));
		this.addExtension(new cachedSlot111(this.getContext()));
		this.addExtension(new cachedSlot110(this.getContext()));
		this.addExtension(new NodeBinding96(this.getContext()));
		this.addExtension(new NodeBinding109(this.getContext()));
		this.addExtension(new NodeBinding108(this.getContext()));
		this.addExtension(new NodeBinding110(this.getContext()));
		// cachedSlot103, 104, NodeBinding99, then cachedSlot36, 18, 108, 19 and 20. Small and
		// large suffixes are again mixed in the closing calls.
		this.addExtension(new cachedSlot103(this.getContext()));
		this.addExtension(new cachedSlot104(this.getContext()));
		this.addExtension(new NodeBinding99(this.getContext()));
		this.addExtension(new cachedSlot36(this.getContext()));
		this.addExtension(new cachedSlot18(this.getContext()));
		this.addExtension(new cachedSlot108(this.getContext()));
		this.addExtension(new cachedSlot19(this.getContext()));
		this.addExtension(new cachedSlot20(this.getContext()));
		// cachedSlot100 is the 254th and last call. A line written below it would become the new
		// last registration. Any class added to this list also needs an import, because each class
		// is named here by its simple name.
		this.addExtension(new cachedSlot100(this.getContext()));
	}

}
