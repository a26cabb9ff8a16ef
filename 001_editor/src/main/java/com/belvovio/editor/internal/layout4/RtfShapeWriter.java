/*
 * Turns a shape's layout, its property table, geometry arrays, picture and hyperlink into RTF
 * shape-property groups, all written through the RtfWriter held by the shared context.
 * writeShapeProperties does most of the work. It first emits the \shp positioning control words
 * through writeLayout, then walks the shape's attribute list in stored order and maps each numeric
 * id to a named \sp property. It then appends the shape type, relative bounds, the background and
 * pseudo-inline flags, picture data and the hyperlink. Each property goes through
 * writeTextProperty or through the writePropertyStart/writePropertyEnd pair, and that pair must
 * stay balanced because each end closes two groups. The fields isBackground, pseudoInline and
 * fillAllowed are scratch state that one call sets and the helpers read, so one instance must not
 * write two shapes at once; writeBackground and writeDefaultShape are further entry points for
 * backgrounds and the default shape.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

/// <summary>
/// Writes shape properties and geometry data.
/// </summary>
final class RtfShapeWriter {

    /**
     * The context supplies the low-level RtfWriter used for every token, and also the export
     * context that writeLayout asks for the z-order.
     */
    private RtfWriterContext writer;
    /**
     * True only while writeBackground runs; it forces writeLayout to emit absolute bounds even for
     * inline or child shapes, and makes writeShapeProperties append fBackground=1 at the end.
     */
    private boolean isBackground;
    /**
     * Copied from the shape at the start of each writeShapeProperties call, before the attribute
     * loop, because writeLockProperty reads it to force lock flags to 0 and the end of that method
     * reads it to emit fPseudoInline.
     */
    private boolean pseudoInline;
    /**
     * Reset to true for every shape and cleared when the fill colour is fully transparent, so that
     * an fFilled attribute met later in the same loop cannot turn the fill back on.
     */
    private boolean fillAllowed;

    private static boolean defaultEnabled = false;

    /**
     * The context reference is stored as given; each helper asks it for the writer at the moment
     * it writes.
     */
    RtfShapeWriter(RtfWriterContext writer) {
        this.writer = writer;
    }

    /**
     * Raises isBackground around a normal property write and always passes false for the
     * header/footer flag. The flag is lowered again afterwards so that later shapes written by the
     * same instance are not treated as backgrounds.
     */
    final void writeBackground(ShapeBase shape) throws Exception {
        isBackground = true;
        writeShapeProperties(shape, false);
        isBackground = false;
    }

    /**
     * Output order is fixed: layout control words, then attribute-driven properties, then
     * shapeType, relative bounds, fBackground, fPseudoInline, picture and hyperlink.
     * isHeaderFooter only reaches the \shpfhdr value that writeLayout writes.
     */
    final void writeShapeProperties(ShapeBase sh, boolean isHeaderFooter) throws Exception {
        // Must be reset before the loop, so that a transparent fill seen on a previous shape does
        // not suppress fFilled on this one.
        fillAllowed = true;
        writeLayout(sh, isHeaderFooter);

        // Set after writeLayout and before the loop because writeLockProperty reads it; moving
        // this below the loop would apply the previous shape's inline state to this shape's locks.
        pseudoInline = sh.isInlineContent();

        ShapeProperties4 attrs = sh.getAttributes();
        // Attributes are visited in the container's index order, and each id writes its own
        // property independently of the others. Ids without a case are skipped silently. A value
        // whose runtime type does not match its cast throws ClassCastException, which aborts the
        // rest of the shape.
        for (int i = 0; i < attrs.getCount(); i++) {
            int id = attrs.getIdAt(i);
            Object val = attrs.getValueAt(i);
            switch (id) {
                case 4:
                    // Most ids follow this pattern: cast the value to the type the property needs
                    // and hand it to the matching helper for integers, booleans, colours or
                    // strings.
                    writeIntProperty("rotation", (Integer) val);
                    break;
                case 119:
                    // Lock flags go through writeLockProperty rather than writeBoolProperty, so on
                    // a pseudo-inline shape every one of them is written as 0 whatever the stored
                    // value.
                    writeLockProperty("fLockRotation", (Boolean) val);
                    break;
                case 120:
                    writeLockProperty("fLockAspectRatio", (Boolean) val);
                    break;
                case 121:
                    writeLockProperty("fLockPosition", (Boolean) val);
                    break;
                case 122:
                    writeLockProperty("fLockAgainstSelect", (Boolean) val);
                    break;
                case 123:
                    writeLockProperty("fLockCropping", (Boolean) val);
                    break;
                case 124:
                    writeLockProperty("fLockVerticies", (Boolean) val);
                    break;
                case 125:
                    writeLockProperty("fLockText", (Boolean) val);
                    break;
                case 126:
                    writeLockProperty("fLockAdjustHandles", (Boolean) val);
                    break;
                case 127:
                    writeLockProperty("fLockAgainstGrouping", (Boolean) val);
                    break;
                case 128:
                    writeIntProperty("lTxid", (Integer) val);
                    break;
                case 129:
                    writeIntProperty("dxTextLeft", (Integer) val);
                    break;
                case 130:
                    writeIntProperty("dyTextTop", (Integer) val);
                    break;
                case 131:
                    writeIntProperty("dxTextRight", (Integer) val);
                    break;
                case 132:
                    writeIntProperty("dyTextBottom", (Integer) val);
                    break;
                case 133:
                    // Some ids convert their value with MapUtil.asInt instead of a direct Integer
                    // cast. When adding an id, copy the conversion its neighbours of the same kind
                    // use, because a direct cast throws for any value that is not an Integer.
                    writeIntProperty("WrapText", MapUtil.asInt(val));
                    break;
                case 134:
                    writeIntProperty("scaleText", (Integer) val);
                    break;
                case 135:
                    writeIntProperty("anchorText", MapUtil.asInt(val));
                    break;
                case 136:
                    writeIntProperty("txflTextFlow", MapUtil.asInt(val));
                    break;
                case 137:
                    writeIntProperty("cdirFont", MapUtil.asInt(val));
                    break;
                case 138:
                    writeIntProperty("hspNext", (Integer) val);
                    break;
                case 187:
                    writeBoolProperty("fSelectText", (Boolean) val);
                    break;
                case 188:
                    writeBoolProperty("fAutoTextMargin", (Boolean) val);
                    break;
                case 189:
                    writeBoolProperty("fRotateText", (Boolean) val);
                    break;
                case 190:
                    writeBoolProperty("fFitShapeToText", (Boolean) val);
                    break;
                case 191:
                    writeBoolProperty("fFitTextToShape", (Boolean) val);
                    break;
                case 192:
                    // Windows line breaks are collapsed before writing, so "A\r\nB" is written as
                    // "A\nB"; other lone carriage returns are left as they are.
                    writeTextProperty("gtextUNICODE", ((String) val).replace("\r\n", "\n"));
                    break;
                case 193:
                    writeBoolProperty("gtextRTF", (Boolean) val);
                    break;
                case 195:
                    writeIntProperty("gtextSize", (Integer) val);
                    break;
                case 196:
                    writeIntProperty("gtextSpacing", (Integer) val);
                    break;
                case 197:
                    writeTextProperty("gtextFont", (String) val);
                    break;
                case 240:
                    writeBoolProperty("gtextFReverseRows", (Boolean) val);
                    break;
                case 241:
                    writeBoolProperty("fGtext", (Boolean) val);
                    break;
                case 242:
                    writeBoolProperty("gtextFVertical", (Boolean) val);
                    break;
                case 243:
                    writeBoolProperty("gtextFKern", (Boolean) val);
                    break;
                case 244:
                    writeBoolProperty("gtextFTight", (Boolean) val);
                    break;
                case 245:
                    writeBoolProperty("gtextFStretch", (Boolean) val);
                    break;
                case 246:
                    writeBoolProperty("gtextFShrinkFit", (Boolean) val);
                    break;
                case 247:
                    writeBoolProperty("gtextFBestFit", (Boolean) val);
                    break;
                case 248:
                    writeBoolProperty("gtextFNormalize", (Boolean) val);
                    break;
                case 249:
                    writeBoolProperty("gtextFDxMeasure", (Boolean) val);
                    break;
                case 250:
                    writeBoolProperty("gtextFBold", (Boolean) val);
                    break;
                case 251:
                    writeBoolProperty("gtextFItalic", (Boolean) val);
                    break;
                case 252:
                    writeBoolProperty("gtextFUnderline", (Boolean) val);
                    break;
                case 253:
                    writeBoolProperty("gtextFShadow", (Boolean) val);
                    break;
                case 254:
                    writeBoolProperty("gtextFSmallcaps", (Boolean) val);
                    break;
                case 255:
                    writeBoolProperty("gtextFStrikethrough", (Boolean) val);
                    break;
                case 256:
                    writeIntProperty("cropFromTop", (Integer) val);
                    break;
                case 257:
                    writeIntProperty("cropFromBottom", (Integer) val);
                    break;
                case 258:
                    writeIntProperty("cropFromLeft", (Integer) val);
                    break;
                case 259:
                    writeIntProperty("cropFromRight", (Integer) val);
                    break;
                case 263:
                    // Colours are written as the decimal integer that ColorPalette2.toArgb returns
                    // for them.
                    writeColorProperty("pictureTransparent", (ColorValue2) val);
                    break;
                case 264:
                    writeIntProperty("pictureContrast", (Integer) val);
                    break;
                case 265:
                    writeIntProperty("pictureBrightness", (Integer) val);
                    break;
                case 266:
                    writeIntProperty("pictureGamma", (Integer) val);
                    break;
                case 267:
                    writeIntProperty("pictureId", (Integer) val);
                    break;
                case 268:
                    writeColorProperty("pictureDblCrMod", (ColorValue2) val);
                    break;
                case 269:
                    writeColorProperty("pictureFillCrMod", (ColorValue2) val);
                    break;
                case 270:
                    writeColorProperty("pictureLineCrMod", (ColorValue2) val);
                    break;
                case 317:
                    writeBoolProperty("pictureGray", (Boolean) val);
                    break;
                case 318:
                    writeBoolProperty("pictureBiLevel", (Boolean) val);
                    break;
                case 319:
                    writeBoolProperty("pictureActive", (Boolean) val);
                    break;
                case 325:
                    // The fixed shapePath value is emitted just before the vertex array, so any
                    // shape that carries vertices also gets this path setting, whatever path other
                    // ids imply.
                    writeIntProperty("shapePath", 4);
                    writeFixedPoints("pVerticies", (FixedPoint[]) val);
                    break;
                case 326:
                    // Segment commands form a semicolon-separated list of single values through
                    // writeSegmentInfo, unlike the vertex and connection-site arrays, which are
                    // written as points.
                    writeSegmentInfo((PathCommand[]) val);
                    break;
                case 327:
                    writeIntProperty("adjustValue", (Integer) val);
                    break;
                case 328:
                    writeIntProperty("adjust2Value", (Integer) val);
                    break;
                case 329:
                    writeIntProperty("adjust3Value", (Integer) val);
                    break;
                case 330:
                    writeIntProperty("adjust4Value", (Integer) val);
                    break;
                case 331:
                    writeIntProperty("adjust5Value", (Integer) val);
                    break;
                case 332:
                    writeIntProperty("adjust6Value", (Integer) val);
                    break;
                case 333:
                    writeIntProperty("adjust7Value", (Integer) val);
                    break;
                case 334:
                    writeIntProperty("adjust8Value", (Integer) val);
                    break;
                case 335:
                    writeIntProperty("adjust9Value", (Integer) val);
                    break;
                case 336:
                    writeIntProperty("adjust10Value", (Integer) val);
                    break;
                case 337:
                    writeFixedPoints("pConnectionSites", (FixedPoint[]) val);
                    break;
                case 339:
                    writeIntProperty("xLimo", (Integer) val);
                    break;
                case 340:
                    writeIntProperty("yLimo", (Integer) val);
                    break;
                case 341:
                    // Handles, guides and inscribe rectangles each have a dedicated array writer
                    // that encodes their structured fields in a fixed order.
                    writeAdjustHandles((HandleDefinition[]) val);
                    break;
                case 342:
                    writeGuides((FormulaSpec[]) val);
                    break;
                case 343:
                    writeInscribe((PathSegment[]) val);
                    break;
                case 344:
                    writeIntProperty("cxk", MapUtil.asInt(val));
                    break;
                case 378:
                    writeBoolProperty("fShadowOK", (Boolean) val);
                    break;
                case 379:
                    writeBoolProperty("f3DOK", (Boolean) val);
                    break;
                case 380:
                    writeBoolProperty("fLineOK", (Boolean) val);
                    break;
                case 381:
                    writeBoolProperty("fGtextOK", (Boolean) val);
                    break;
                case 382:
                    writeBoolProperty("fFillShadeShapeOK", (Boolean) val);
                    break;
                case 383:
                    writeBoolProperty("fFillOK", (Boolean) val);
                    break;
                case 384:
                    writeIntProperty("fillType", MapUtil.asInt(val));
                    break;
                case 385:
                    // A colour with alpha 0 still writes fillColor, then adds fFilled=0 and clears
                    // fillAllowed. An fFilled attribute (id 443) visited later in the loop is then
                    // dropped, but one visited earlier has already been written.
                    ColorValue2 fillColor = (ColorValue2) val;
                    writeColorProperty("fillColor", fillColor);
                    if (fillColor.getAlpha() == 0) {
                        writeBoolProperty("fFilled", false);
                        fillAllowed = false;
                    }
                    break;
                case 386:
                    writeIntProperty("fillOpacity", (Integer) val);
                    break;
                case 387:
                    writeColorProperty("fillBackColor", (ColorValue2) val);
                    break;
                case 388:
                    writeIntProperty("fillBackOpacity", (Integer) val);
                    break;
                case 389:
                    writeIntProperty("fillCrMod", (Integer) val);
                    break;
                case 391:
                    writeTextProperty("fillBlipName", (String) val);
                    break;
                case 395:
                    writeIntProperty("fillAngle", (Integer) val);
                    break;
                case 396:
                    writeIntProperty("fillFocus", (Integer) val);
                    break;
                case 397:
                    writeIntProperty("fillToLeft", (Integer) val);
                    break;
                case 398:
                    writeIntProperty("fillToTop", (Integer) val);
                    break;
                case 399:
                    writeIntProperty("fillToRight", (Integer) val);
                    break;
                case 400:
                    writeIntProperty("fillToBottom", (Integer) val);
                    break;
                case 405:
                    writeIntProperty("fillDztype", MapUtil.asInt(val));
                    break;
                case 407:
                    writeFillColors((FillShadeColor[]) val);
                    break;
                case 408:
                    writeIntProperty("fillOriginX", (Integer) val);
                    break;
                case 409:
                    writeIntProperty("fillOriginY", (Integer) val);
                    break;
                case 410:
                    writeIntProperty("fillShapeOriginX", (Integer) val);
                    break;
                case 411:
                    writeIntProperty("fillShapeOriginY", (Integer) val);
                    break;
                case 412:
                    writeIntProperty("fillShadeType", MapUtil.asInt(val));
                    break;
                case 441:
                    writeBoolProperty("fRecolorFillAsPicture", (Boolean) val);
                    break;
                case 442:
                    writeBoolProperty("fUseShapeAnchor", (Boolean) val);
                    break;
                case 443:
                    // Guarded by fillAllowed, so that a transparent fill colour seen earlier for
                    // this shape overrides the stored flag.
                    if (fillAllowed) {
                        writeBoolProperty("fFilled", (Boolean) val);
                    }
                    break;
                case 444:
                    writeBoolProperty("fHitTestFill", (Boolean) val);
                    break;
                case 445:
                    writeBoolProperty("fillShape", (Boolean) val);
                    break;
                case 446:
                    writeBoolProperty("fillUseRect", (Boolean) val);
                    break;
                case 447:
                    writeBoolProperty("fNoFillHitTest", (Boolean) val);
                    break;
                case 448:
                    writeColorProperty("lineColor", (ColorValue2) val);
                    break;
                case 449:
                    writeIntProperty("lineOpacity", (Integer) val);
                    break;
                case 450:
                    writeColorProperty("lineBackColor", (ColorValue2) val);
                    break;
                case 452:
                    writeIntProperty("lineType", MapUtil.asInt(val));
                    break;
                case 454:
                    writeTextProperty("lineFillBlipName", (String) val);
                    break;
                case 456:
                    writeIntProperty("lineFillWidth", (Integer) val);
                    break;
                case 457:
                    writeIntProperty("lineFillHeight", (Integer) val);
                    break;
                case 458:
                    writeIntProperty("lineFillDztype", MapUtil.asInt(val));
                    break;
                case 459:
                    writeIntProperty("lineWidth", (Integer) val);
                    break;
                case 460:
                    writeIntProperty("lineMiterLimit", (Integer) val);
                    break;
                case 461:
                    writeIntProperty("lineStyle", MapUtil.asInt(val));
                    break;
                case 462:
                    writeIntProperty("lineDashing", MapUtil.asInt(val));
                    break;
                case 464:
                    writeIntProperty("lineStartArrowhead", MapUtil.asInt(val));
                    break;
                case 465:
                    writeIntProperty("lineEndArrowhead", MapUtil.asInt(val));
                    break;
                case 466:
                    writeIntProperty("lineStartArrowWidth", MapUtil.asInt(val));
                    break;
                case 467:
                    writeIntProperty("lineStartArrowLength", MapUtil.asInt(val));
                    break;
                case 468:
                    writeIntProperty("lineEndArrowWidth", MapUtil.asInt(val));
                    break;
                case 469:
                    writeIntProperty("lineEndArrowLength", MapUtil.asInt(val));
                    break;
                case 470:
                    writeIntProperty("lineJoinStyle", MapUtil.asInt(val));
                    break;
                case 471:
                    writeIntProperty("lineEndCapStyle", MapUtil.asInt(val));
                    break;
                case 507:
                    writeBoolProperty("fArrowheadsOK", (Boolean) val);
                    break;
                case 508:
                    writeBoolProperty("fLine", (Boolean) val);
                    break;
                case 509:
                    writeBoolProperty("fHitTestLine", (Boolean) val);
                    break;
                case 511:
                    writeBoolProperty("fNoLineDrawDash", (Boolean) val);
                    break;
                case 512:
                    writeIntProperty("shadowType", MapUtil.asInt(val));
                    break;
                case 513:
                    writeColorProperty("shadowColor", (ColorValue2) val);
                    break;
                case 514:
                    writeColorProperty("shadowHighlight", (ColorValue2) val);
                    break;
                case 515:
                    writeIntProperty("shadowCrMod", (Integer) val);
                    break;
                case 516:
                    writeIntProperty("shadowOpacity", (Integer) val);
                    break;
                case 517:
                    writeIntProperty("shadowOffsetX", (Integer) val);
                    break;
                case 518:
                    writeIntProperty("shadowOffsetY", (Integer) val);
                    break;
                case 519:
                    writeIntProperty("shadowSecondOffsetX", (Integer) val);
                    break;
                case 520:
                    writeIntProperty("shadowSecondOffsetY", (Integer) val);
                    break;
                case 521:
                    writeIntProperty("shadowScaleXToX", (Integer) val);
                    break;
                case 522:
                    writeIntProperty("shadowScaleYToX", (Integer) val);
                    break;
                case 523:
                    writeIntProperty("shadowScaleXToY", (Integer) val);
                    break;
                case 524:
                    writeIntProperty("shadowScaleYToY", (Integer) val);
                    break;
                case 525:
                    writeIntProperty("shadowPerspectiveX", (Integer) val);
                    break;
                case 526:
                    writeIntProperty("shadowPerspectiveY", (Integer) val);
                    break;
                case 527:
                    writeIntProperty("shadowWeight", (Integer) val);
                    break;
                case 528:
                    writeIntProperty("shadowOriginX", (Integer) val);
                    break;
                case 529:
                    writeIntProperty("shadowOriginY", (Integer) val);
                    break;
                case 574:
                    writeBoolProperty("fShadow", (Boolean) val);
                    break;
                case 575:
                    writeBoolProperty("fShadowObscured", (Boolean) val);
                    break;
                case 576:
                    writeIntProperty("perspectiveType", MapUtil.asInt(val));
                    break;
                case 577:
                    writeIntProperty("perspectiveOffsetX", (Integer) val);
                    break;
                case 578:
                    writeIntProperty("perspectiveOffsetY", (Integer) val);
                    break;
                case 579:
                    writeIntProperty("perspectiveScaleXToX", (Integer) val);
                    break;
                case 580:
                    writeIntProperty("perspectiveScaleYToX", (Integer) val);
                    break;
                case 581:
                    writeIntProperty("perspectiveScaleXToY", (Integer) val);
                    break;
                case 582:
                    writeIntProperty("perspectiveScaleYToY", (Integer) val);
                    break;
                case 583:
                    writeIntProperty("perspectivePerspectiveX", (Integer) val);
                    break;
                case 584:
                    writeIntProperty("perspectivePerspectiveY", (Integer) val);
                    break;
                case 585:
                    writeIntProperty("perspectiveWeight", (Integer) val);
                    break;
                case 586:
                    writeIntProperty("perspectiveOriginX", (Integer) val);
                    break;
                case 587:
                    writeIntProperty("perspectiveOriginY", (Integer) val);
                    break;
                case 639:
                    writeBoolProperty("fPerspective", (Boolean) val);
                    break;
                case 640:
                    writeIntProperty("c3DSpecularAmt", (Integer) val);
                    break;
                case 641:
                    writeIntProperty("c3DDiffuseAmt", (Integer) val);
                    break;
                case 642:
                    writeIntProperty("c3DShininess", (Integer) val);
                    break;
                case 643:
                    writeIntProperty("c3DEdgeThickness", (Integer) val);
                    break;
                case 644:
                    writeIntProperty("c3DExtrudeForward", (Integer) val);
                    break;
                case 645:
                    writeIntProperty("c3DExtrudeBackward", (Integer) val);
                    break;
                case 646:
                    writeIntProperty("c3DExtrudePlane", MapUtil.asInt(val));
                    break;
                case 647:
                    writeColorProperty("c3DExtrusionColor", (ColorValue2) val);
                    break;
                case 648:
                    writeIntProperty("c3DCrMod", (Integer) val);
                    break;
                case 700:
                    writeBoolProperty("f3D", (Boolean) val);
                    break;
                case 701:
                    writeBoolProperty("fc3DMetallic", (Boolean) val);
                    break;
                case 702:
                    writeBoolProperty("fc3DUseExtrusionColor", (Boolean) val);
                    break;
                case 703:
                    writeBoolProperty("fc3DLightFace", (Boolean) val);
                    break;
                case 704:
                    writeIntProperty("c3DYRotationAngle", (Integer) val);
                    break;
                case 705:
                    writeIntProperty("c3DXRotationAngle", (Integer) val);
                    break;
                case 706:
                    writeIntProperty("c3DRotationAxisX", (Integer) val);
                    break;
                case 707:
                    writeIntProperty("c3DRotationAxisY", (Integer) val);
                    break;
                case 708:
                    writeIntProperty("c3DRotationAxisZ", (Integer) val);
                    break;
                case 709:
                    writeIntProperty("c3DRotationAngle", (Integer) val);
                    break;
                case 710:
                    writeIntProperty("c3DRotationCenterX", (Integer) val);
                    break;
                case 711:
                    writeIntProperty("c3DRotationCenterY", (Integer) val);
                    break;
                case 712:
                    writeIntProperty("c3DRotationCenterZ", (Integer) val);
                    break;
                case 713:
                    writeIntProperty("c3DRenderMode", MapUtil.asInt(val));
                    break;
                case 714:
                    writeIntProperty("c3DTolerance", (Integer) val);
                    break;
                case 715:
                    writeIntProperty("c3DXViewpoint", (Integer) val);
                    break;
                case 716:
                    writeIntProperty("c3DYViewpoint", (Integer) val);
                    break;
                case 717:
                    writeIntProperty("c3DZViewpoint", (Integer) val);
                    break;
                case 718:
                    writeIntProperty("c3DOriginX", (Integer) val);
                    break;
                case 719:
                    writeIntProperty("c3DOriginY", (Integer) val);
                    break;
                case 720:
                    writeIntProperty("c3DSkewAngle", (Integer) val);
                    break;
                case 721:
                    writeIntProperty("c3DSkewAmount", (Integer) val);
                    break;
                case 722:
                    writeIntProperty("c3DAmbientIntensity", (Integer) val);
                    break;
                case 723:
                    writeIntProperty("c3DKeyX", (Integer) val);
                    break;
                case 724:
                    writeIntProperty("c3DKeyY", (Integer) val);
                    break;
                case 725:
                    writeIntProperty("c3DKeyZ", (Integer) val);
                    break;
                case 726:
                    writeIntProperty("c3DKeyIntensity", (Integer) val);
                    break;
                case 727:
                    writeIntProperty("c3DFillX", (Integer) val);
                    break;
                case 728:
                    writeIntProperty("c3DFillY", (Integer) val);
                    break;
                case 729:
                    writeIntProperty("c3DFillZ", (Integer) val);
                    break;
                case 730:
                    writeIntProperty("c3DFillIntensity", (Integer) val);
                    break;
                case 763:
                    writeBoolProperty("fc3DConstrainRotation", (Boolean) val);
                    break;
                case 764:
                    writeBoolProperty("fC3DRotationCenterAuto", (Boolean) val);
                    break;
                case 765:
                    writeBoolProperty("fc3DParallel", (Boolean) val);
                    break;
                case 766:
                    writeBoolProperty("fc3DKeyHarsh", (Boolean) val);
                    break;
                case 767:
                    writeBoolProperty("fc3DFillHarsh", (Boolean) val);
                    break;
                case 771:
                    writeIntProperty("cxstyle", MapUtil.asInt(val));
                    break;
                case 772:
                    writeIntProperty("bWMode", MapUtil.asInt(val));
                    break;
                case 773:
                    writeIntProperty("bWModePureBW", MapUtil.asInt(val));
                    break;
                case 774:
                    writeIntProperty("bWModeBW", MapUtil.asInt(val));
                    break;
                case 777:
                    writeIntProperty("dgmLayout", MapUtil.asInt(val));
                    break;
                case 778:
                    writeIntProperty("dgmNodeKind", MapUtil.asInt(val));
                    break;
                case 826:
                    writeBoolProperty("fOleIcon", (Boolean) val);
                    break;
                case 827:
                    writeBoolProperty("fPreferRelativeResize", (Boolean) val);
                    break;
                case 828:
                    writeLockProperty("fLockShapeType", (Boolean) val);
                    break;
                case 830:
                    writeBoolProperty("fDeleteAttachedObject", (Boolean) val);
                    break;
                case 832:
                    writeIntProperty("spcot", MapUtil.asInt(val));
                    break;
                case 833:
                    writeIntProperty("dxyCalloutGap", (Integer) val);
                    break;
                case 834:
                    writeIntProperty("spcoa", MapUtil.asInt(val));
                    break;
                case 835:
                    writeIntProperty("spcod", MapUtil.asInt(val));
                    break;
                case 836:
                    writeIntProperty("dxyCalloutDropSpecified", (Integer) val);
                    break;
                case 837:
                    writeIntProperty("dxyCalloutLengthSpecified", (Integer) val);
                    break;
                case 889:
                    writeBoolProperty("fCallout", (Boolean) val);
                    break;
                case 890:
                    writeBoolProperty("fCalloutAccentBar", (Boolean) val);
                    break;
                case 891:
                    writeBoolProperty("fCalloutTextBorder", (Boolean) val);
                    break;
                case 892:
                    writeBoolProperty("fCalloutMinusX", (Boolean) val);
                    break;
                case 893:
                    writeBoolProperty("fCalloutMinusY", (Boolean) val);
                    break;
                case 894:
                    writeBoolProperty("fCalloutDropAuto", (Boolean) val);
                    break;
                case 895:
                    writeBoolProperty("fCalloutLengthSpecified", (Boolean) val);
                    break;
                case 896:
                    writeTextProperty("wzName", (String) val);
                    break;
                case 897:
                    // The description joins the shape title with the stored text through
                    // ShapeBase.buildDescription, with the title in the first argument slot.
                    writeTextProperty("wzDescription", ShapeBase.buildDescription(sh.getTitle(), (String) val));
                    break;
                case 899:
                    writeFixedPoints("pWrapPolygonVertices", (FixedPoint[]) val);
                    break;
                case 900:
                    if (sh.isTopLevel()) {
                        // Wrap distances here, the positioning codes (ids 911–914), and the
                        // overlap and behind-document flags are written only for top-level shapes;
                        // for child shapes these ids produce nothing.
                        writeIntProperty("dxWrapDistLeft", (Integer) val);
                    }
                    break;
                case 901:
                    if (sh.isTopLevel()) {
                        writeIntProperty("dyWrapDistTop", (Integer) val);
                    }
                    break;
                case 902:
                    if (sh.isTopLevel()) {
                        writeIntProperty("dxWrapDistRight", (Integer) val);
                    }
                    break;
                case 903:
                    if (sh.isTopLevel()) {
                        writeIntProperty("dyWrapDistBottom", (Integer) val);
                    }
                    break;
                case 909:
                    writeTextProperty("wzTooltip", (String) val);
                    break;
                case 910:
                    writeTextProperty("wzScript", (String) val);
                    break;
                case 911:
                    if (sh.isTopLevel()) {
                        writeIntProperty("posh", MapUtil.asInt(val));
                    }
                    break;
                case 912:
                    if (sh.isTopLevel()) {
                        writeIntProperty("posrelh", MapUtil.asInt(val));
                    }
                    break;
                case 913:
                    if (sh.isTopLevel()) {
                        writeIntProperty("posv", MapUtil.asInt(val));
                    }
                    break;
                case 914:
                    if (sh.isTopLevel()) {
                        writeIntProperty("posrelv", MapUtil.asInt(val));
                    }
                    break;
                case 915:
                    writeIntProperty("pctHR", (Integer) val);
                    break;
                case 916:
                    writeIntProperty("alignHR", MapUtil.asInt(val));
                    break;
                case 919:
                    writeTextProperty("wzScriptExtAttr", (String) val);
                    break;
                case 920:
                    writeIntProperty("scriptLang", (Integer) val);
                    break;
                case 922:
                    writeTextProperty("wzScriptLangAttr", (String) val);
                    break;
                case 923:
                    writeColorProperty("borderTopColor", (ColorValue2) val);
                    break;
                case 924:
                    writeColorProperty("borderLeftColor", (ColorValue2) val);
                    break;
                case 925:
                    writeColorProperty("borderBottomColor", (ColorValue2) val);
                    break;
                case 926:
                    writeColorProperty("borderRightColor", (ColorValue2) val);
                    break;
                case 945:
                    writeBoolProperty("fIsBullet", (Boolean) val);
                    break;
                case 946:
                    writeBoolProperty("fStandardHR", (Boolean) val);
                    break;
                case 947:
                    writeBoolProperty("fNoshadeHR", (Boolean) val);
                    break;
                case 948:
                    boolean isHorizontalRule = (Boolean) val;
                    writeBoolProperty("fHorizRule", isHorizontalRule);
                    if (isHorizontalRule) {
                        // Only when the rule flag is true are height and width added, each taken
                        // from the shape size and converted with MapUtil.toTwips; a false flag
                        // writes fHorizRule=0 alone.
                        writeIntProperty("dxHeightHR", MapUtil.toTwips(sh.getHeight()));
                        writeIntProperty("dxWidthHR", MapUtil.toTwips(sh.getWidth()));
                    }
                    break;
                case 950:
                    if (sh.isTopLevel()) {
                        writeBoolProperty("fAllowOverlap", (Boolean) val);
                    }
                    break;
                case 952:
                    writeBoolProperty("fScriptAnchor", (Boolean) val);
                    break;
                case 953:
                    writeBoolProperty("fEditedWrap", (Boolean) val);
                    break;
                case 954:
                    if (sh.isTopLevel()) {
                        writeBoolProperty("fBehindDocument", (Boolean) val);
                    }
                    break;
                case 955:
                    writeBoolProperty("fOnDblClickNotify", (Boolean) val);
                    break;
                case 956:
                    writeBoolProperty("fIsButton", (Boolean) val);
                    break;
                case 957:
                    writeBoolProperty("fOneD", (Boolean) val);
                    break;
                case 958:
                    writeBoolProperty("fHidden", (Boolean) val);
                    break;
                case 959:
                    writeBoolProperty("fPrint", (Boolean) val);
                    break;
                case 1280:
                    // Negative values are dropped, so only zero or positive values produce dgmt;
                    // the value is unboxed for the test, so it must be a non-null Integer.
                    if ((Integer) val >= 0) {
                        writeIntProperty("dgmt", MapUtil.asInt(val));
                    }
                    break;
                case 1281:
                    writeIntProperty("dgmtStyle", (Integer) val);
                    break;
                case 1284:
                    writeRelationTable((CellSpan2[]) val);
                    break;
                case 1285:
                    writeIntProperty("dgmScaleX", (Integer) val);
                    break;
                case 1286:
                    writeIntProperty("dgmScaleY", (Integer) val);
                    break;
                case 1287:
                    writeIntProperty("dgmDefaultFontSize", (Integer) val);
                    break;
                case 1288:
                    writeIntArray("dgmConstrainBounds", (int[]) val);
                    break;
                case 1340:
                    writeBoolProperty("fDoFormat", (Boolean) val);
                    break;
                case 1341:
                    writeBoolProperty("fReverse", (Boolean) val);
                    break;
                case 1342:
                    writeBoolProperty("fDoLayout", (Boolean) val);
                    break;
                case 1792:
                    // Ink data is written as hex bytes inside a \*\svb destination nested in the
                    // pInkData value. It is always followed by fInkAnnotation, taken from the
                    // shape's decorative flag, and by fRenderInk=1.
                    writePropertyStart("pInkData");
                    writer.getWriter().writeControlStart("\\*\\svb");
                    writer.getWriter().writeHexBytes((byte[]) val);
                    writer.getWriter().endGroup();
                    writePropertyEnd();
                    writeBoolProperty("fInkAnnotation", sh.isDecorativeAttr());
                    writeBoolProperty("fRenderInk", true);
                    break;
                case 1921:
                    writeTextProperty("wzSigSetupId", (String) val);
                    break;
                case 1922:
                    writeTextProperty("wzSigSetupProvId", (String) val);
                    break;
                case 1923:
                    writeTextProperty("wzSigSetupSuggSigner", (String) val);
                    break;
                case 1924:
                    writeTextProperty("wzSigSetupSuggSigner2", (String) val);
                    break;
                case 1925:
                    writeTextProperty("wzSigSetupSuggSignerEmail", (String) val);
                    break;
                case 1926:
                    writeTextProperty("wzSigSetupSignInst", (String) val);
                    break;
                case 1927:
                    writeTextProperty("wzSigSetupAddlXml", (String) val);
                    break;
                case 1928:
                    writeTextProperty("wzSigSetupProvUrl", (String) val);
                    break;
                case 1980:
                    writeBoolProperty("fSigSetupShowSignDate", (Boolean) val);
                    break;
                case 1981:
                    writeBoolProperty("fSigSetupAllowComments", (Boolean) val);
                    break;
                case 1982:
                    writeBoolProperty("fSigSetupSignInstSet", (Boolean) val);
                    break;
                case 1983:
                    writeBoolProperty("fIsSignatureLine", (Boolean) val);
                    break;
                case 1984:
                    writeIntProperty("pctHoriz", (Integer) val);
                    break;
                case 1985:
                    writeIntProperty("pctVert", (Integer) val);
                    break;
                case 1986:
                    writeIntProperty("pctHorizPos", (Integer) val);
                    break;
                case 1987:
                    writeIntProperty("pctVertPos", (Integer) val);
                    break;
                case 1988:
                    writeIntProperty("sizerelh", MapUtil.asInt(val));
                    break;
                case 1989:
                    writeIntProperty("sizerelv", MapUtil.asInt(val));
                    break;
                case 4096:
                    // Flip flags take their property names from whether the shape is top-level:
                    // top-level shapes get fFlipH/fFlipV and children get fRelFlipH/fRelFlipV.
                    writeFlipFlags((Integer) val, sh.isTopLevel());
                    break;
                case 4110:
                    // The blip type comes from a companion attribute, 4122 for the fill blip and
                    // 4121 for the line blip. It is unboxed to int, so that attribute must be
                    // present whenever this one is.
                    writeBlipProperty("fillBlip", (byte[]) val, (Integer) attrs.getValueById(4122));
                    break;
                case 4111:
                    writeBlipProperty("lineFillBlip", (byte[]) val, (Integer) attrs.getValueById(4121));
                    break;
                case 4125:
                    // Geometry bounds are skipped for group shapes. Right and bottom are stored
                    // relative to the coordinate origin and shifted back here; for example origin
                    // X 100 and a stored 500 give geoRight 600.
                    if (!sh.isGroup()) {
                        writeIntProperty("geoLeft", (Integer) val);
                    }
                    break;
                case 4126:
                    if (!sh.isGroup()) {
                        writeIntProperty("geoTop", (Integer) val);
                    }
                    break;
                case 4127:
                    if (!sh.isGroup()) {
                        writeIntProperty("geoRight", sh.getCoordOriginX() + ((Integer) val).intValue());
                    }
                    break;
                case 4128:
                    if (!sh.isGroup()) {
                        writeIntProperty("geoBottom", sh.getCoordOriginY() + ((Integer) val).intValue());
                    }
                    break;
                case 4157:
                    // Written only when id 897 is absent, so a shape carrying both writes
                    // wzDescription once, from 897. Here the stored value takes the first argument
                    // slot and the shape's alternative text the second.
                    if (!attrs.containsId(897)) {
                        writeTextProperty("wzDescription", ShapeBase.buildDescription((String) val, sh.getAlternativeText()));
                    }
                    break;
            }
        }

        // The shape type goes out after all attribute properties and is mapped by writeShapeType.
        writeShapeType(sh.getShapeType());

        // Group and child coordinate frames come next; writeRelativeBounds writes nothing for a
        // top-level shape that is not a group.
        writeRelativeBounds(sh);

        // Both flags are written only when set, as 1; a cleared flag adds no property at all.
        if (this.isBackground) {
            writeBoolProperty("fBackground", true);
        }
        if (this.pseudoInline) {
            writeBoolProperty("fPseudoInline", true);
        }
        // Picture information is written for any shape that can hold an image and comes before the
        // hyperlink, which is added only when the shape reports a link.
        writePictureInfo(sh);
        if (sh.hasLink()) {
            writeHyperlink(sh);
        }
    }

    /**
     * Emits a fixed default-shape description: \defshp, the shape id, shapeType 75 and a constant
     * set of flags. It bypasses writeLayout and writeLockProperty, so its lock flags are always 1,
     * whatever pseudoInline holds.
     */
    final void writeDefaultShape(ShapeBase shape) throws Exception {
        writer.getWriter().writeText("\\defshp");
        writer.getWriter().writeControlValue("\\shplid", shape.getId());
        // 75 is not one of the remapped values in writeShapeType, so it is written unchanged.
        writeShapeType(75);
        writeBoolProperty("fFlipH", false);
        writeBoolProperty("fFlipV", false);
        writeBoolProperty("fLockRotation", true);
        writeBoolProperty("fLockPosition", true);
        writeBoolProperty("fLayoutInCell", true);
        writeBoolProperty("fPseudoInline", true);
    }

    /**
     * Writes 1 only when the stored value is true and the current shape is not pseudo-inline; for
     * example fLockRotation=true on a pseudo-inline shape is written as 0.
     */
    private void writeLockProperty(String propName, boolean value) throws Exception {
        writeBoolProperty(propName, !this.pseudoInline && value);
    }

    /**
     * Linked images record their source name and a pibFlags value; embedded images record their
     * title instead. The picture itself is embedded under "pib" only when image bytes exist and
     * the shape is not inline.
     */
    private void writePictureInfo(ShapeBase sh) throws Exception {
        if (!sh.canHaveImage()) {
            return;
        }
        // The cast assumes canHaveImage returns true only for Shape instances; any other type
        // would throw here.
        Shape picture = (Shape) sh;
        ImageData img = picture.getImageData();
        if (img.isLink()) {
            writeTextProperty("pibName", img.getSourceFullName());
            // Two distinct flag constants are chosen by isLinkOnly; a link-only image and a linked
            // image with data therefore get different pibFlags.
            writeIntProperty("pibFlags", img.isLinkOnly() ? 0x000E : 0x000A);
        } else {
            writeTextProperty("pibName", img.getTitle());
        }

        // A shape without image bytes still keeps the pibName written above, but gets no embedded
        // picture.
        if (!img.hasImageBytes()) {
            return;
        }
        // Inline shapes stop here after their name is written, so only floating shapes carry an
        // embedded pib picture.
        if (sh.isInline()) {
            return;
        }
        writePropertyStart("pib");
        RtfPictureWriter pictureWriter = new RtfPictureWriter(this.writer, picture);
        // Called with both leading flags false and the constant 0xFF as the type argument, unlike
        // blip properties, which pass true and an explicit type.
        pictureWriter.writePicture(false, false, 0xFF);
        writePropertyEnd();
    }

    /**
     * Wraps a blip byte array in a named property. The RtfPictureWriter is built from the raw
     * bytes rather than from a shape, and its first flag is set to true.
     */
    private void writeBlipProperty(String blipName, byte[] blipData, int blipType) throws Exception {
        writePropertyStart(blipName);
        RtfPictureWriter pictureWriter = new RtfPictureWriter(this.writer, blipData);
        pictureWriter.writePicture(true, false, blipType);
        writePropertyEnd();
    }

    /**
     * UriHelper splits the link into an address part (\hlsrc) and a location part (\hlloc), while
     * the unsplit href goes to \hlfr. All three sit inside a \*\hl destination within the
     * pihlShape property.
     */
    private void writeHyperlink(ShapeBase sh) throws Exception {
        String href = sh.getHRef();
        writePropertyStart("pihlShape");
        writer.getWriter().writeControlStart("\\*\\hl");
        writer.getWriter().writeGroupedPlain("\\hlsrc", UriHelper.getAddressPart(href));
        writer.getWriter().writeGroupedPlain("\\hlloc", UriHelper.getLocationPart(href));
        writer.getWriter().writeGroupedPlain("\\hlfr", href);
        writer.getWriter().endGroup();
        writePropertyEnd();
    }

    /**
     * Only the values 1, 2 and 3 set a flag: 1 flips horizontally, 2 vertically and 3 both. For
     * example flags 3 writes both properties as 1, while 0 or any other value writes both as 0.
     */
    private void writeFlipFlags(int flags, boolean referenceFrame) throws Exception {
        writeBoolProperty(referenceFrame ? "fFlipH" : "fRelFlipH", flags == 1 || flags == 3);
        writeBoolProperty(referenceFrame ? "fFlipV" : "fRelFlipV", flags == 2 || flags == 3);
    }

    /**
     * Shape types -2 and 201 are both written as 75, -1 writes no shapeType property at all, and
     * every other value is written unchanged.
     */
    private void writeShapeType(int type) throws Exception {
        switch (type) {
            case -2:
            case 201:
                writeIntProperty("shapeType", 75);
                break;
            case -1:
                break;
            default:
                writeIntProperty("shapeType", type);
                break;
        }
    }

    /**
     * Groups write their own coordinate system as group* values. Shapes that are not top-level
     * write their position inside the parent as rel* values, so a nested group writes both sets.
     */
    private void writeRelativeBounds(ShapeBase shape) throws Exception {
        // A top-level shape that is not a group needs neither set, because its position was
        // already written as absolute \shp bounds in writeLayout.
        if (shape.isTopLevel() && !shape.isGroup()) {
            return;
        }

        int left;
        int right;
        int top;
        int bottom;
        if (shape.isTopLevel()) {
            // Packed coordinates hold X in the low 32 bits and Y in the high 32 bits; the int cast
            // keeps the low half and the 32-bit shift exposes the high half.
            left = (int) shape.getCoordOriginPacked();
            // right = originX + sizeX and bottom = originY + sizeY; for example origin (10, 5) and
            // size (100, 200) give left 10, right 110, top 5, bottom 205.
            right = (int) shape.getCoordOriginPacked() + (int) shape.getCoordSizePacked();
            top = (int) (shape.getCoordOriginPacked() >> 32);
            bottom = (int) (shape.getCoordOriginPacked() >> 32) + (int) (shape.getCoordSizePacked() >>> 32);
        } else {
            // Child shapes take their frame from ShapeBounds, truncated to int rather than
            // converted with MapUtil.toTwips as in writeLayout.
            ShapeBounds bounds = ShapeBounds.fromShape(shape);
            left = (int) bounds.left;
            right = (int) (bounds.left + bounds.width);
            top = (int) (bounds.top);
            bottom = (int) (bounds.top + bounds.height);
        }

        // Uses the same packed arithmetic as the top-level branch and is written for groups at
        // every level, nested or not.
        if (shape.isGroup()) {
            writeIntProperty("groupLeft", (int) (shape.getCoordOriginPacked()));
            writeIntProperty("groupRight", (int) (shape.getCoordOriginPacked()) + (int) (shape.getCoordSizePacked()));
            writeIntProperty("groupTop", (int) (shape.getCoordOriginPacked() >> 32));
            writeIntProperty("groupBottom", (int) (shape.getCoordOriginPacked() >> 32) + (int) (shape.getCoordSizePacked() >>> 32));
        }
        // Only child shapes emit rel* values, taken from their ShapeBounds frame.
        if (!shape.isTopLevel()) {
            writeIntProperty("relLeft", left);
            writeIntProperty("relRight", right);
            writeIntProperty("relTop", top);
            writeIntProperty("relBottom", bottom);
        }
    }

    /**
     * The shape id is always written. Absolute \shp bounds and wrap settings are written only for
     * the background, or for a top-level shape that is not inline; fLayoutInCell follows for every
     * top-level shape.
     */
    private void writeLayout(ShapeBase shape, boolean isHeaderFooter) throws Exception {
        writer.getWriter().writeControlValue("\\shplid", shape.getId());
        // A shape that is inline but also a content shape counts as not inline here, so a
        // top-level content shape still gets absolute bounds.
        boolean inline = shape.isInline() && !shape.isContentShape();
        boolean writeBounds = (isBackground || (shape.isTopLevel() && !inline));
        if (writeBounds) {
            ShapeBounds bounds = ShapeBounds.fromShape(shape);
            // Bounds come from ShapeBounds and are converted with MapUtil.toTwips; right and
            // bottom are summed as left+width and top+height before conversion.
            writer.getWriter().writeControlValue("\\shpleft", MapUtil.toTwips(bounds.left));
            writer.getWriter().writeControlValue("\\shpright", MapUtil.toTwips(bounds.left + bounds.width));
            writer.getWriter().writeControlValue("\\shptop", MapUtil.toTwips(bounds.top));
            writer.getWriter().writeControlValue("\\shpbottom", MapUtil.toTwips(bounds.top + bounds.height));
            // Header/footer membership and behind-text state are written as the literal strings
            // "1" or "0".
            writer.getWriter().writeStringProperty("\\shpfhdr", isHeaderFooter ? "1" : "0");
            // The z-order comes from the export context, so it depends on state kept outside this
            // writer.
            writer.getWriter().writeControlValue("\\shpz", writer.getExportContext().getZOrder(shape));
            writer.getWriter().writeStringProperty("\\shpfblwtxt", shape.getBehindText() ? "1" : "0");
            // The horizontal and vertical anchors are formatted by RtfShapePositionCodes, and each
            // is followed by its matching ignore keyword.
            writer.getWriter().writeText(RtfShapePositionCodes.formatShapeHPosition(shape.getRelativeHorizontalPosition()));
            writer.getWriter().writeText("\\shpbxignore");
            writer.getWriter().writeText(RtfShapePositionCodes.formatShapeVPosition(shape.getRelativeVerticalPosition()));
            writer.getWriter().writeText("\\shpbyignore");
            // A wrap type of 0 is written as 3 and any other wrap type passes through, so 2 stays
            // 2.
            writer.getWriter().writeControlValue("\\shpwr", shape.getWrapType() == 0 ? 3 : shape.getWrapType());
            writer.getWriter().writeControlValue("\\shpwrk", shape.getWrapSide());
            // \shplockanchor is added only when the anchor is locked, through writeIfFlag.
            writer.getWriter().writeIfFlag("\\shplockanchor", shape.getAnchorLocked());
        }
        if (shape.isTopLevel()) {
            writeBoolProperty("fLayoutInCell", shape.isLayoutInCell());
        }
    }

    /**
     * Each gradient stop becomes a point of its ARGB colour and its styleId, under a header that
     * declares 8 bytes per item.
     */
    private void writeFillColors(FillShadeColor[] fillColors) throws Exception {
        writePropertyStart("fillShadeColors");
        writeArrayHeader(fillColors.length, 8);
        for (int i = 0; i < fillColors.length; i++) {
            FillShadeColor fillColor = fillColors[i];
            writePoint(ColorPalette2.toArgb(fillColor.color), fillColor.styleId, i == (fillColors.length - 1));
        }
        writePropertyEnd();
    }

    /**
     * Both coordinates of every point are encoded with OfficeArtBooleanProperty.encode before
     * writing, under a header that declares 8 bytes per item.
     */
    private void writeFixedPoints(String name, FixedPoint[] points) throws Exception {
        writePropertyStart(name);
        writeArrayHeader(points.length, 8);
        for (int i = 0; i < points.length; i++) {
            FixedPoint point = points[i];
            writePoint(OfficeArtBooleanProperty.encode(point.getHorizontal()), OfficeArtBooleanProperty.encode(point.getVertical()), i == (points.length - 1));
        }
        writePropertyEnd();
    }

    /**
     * Each handle is written as nine integers in a fixed order: type, X and Y position, X min and
     * max, Y min and max, and X and Y references. The header declares 36 bytes per item, nine
     * times four.
     */
    private void writeAdjustHandles(HandleDefinition[] handles) throws Exception {
        writePropertyStart("pAdjustHandles");
        writeWideArrayHeader(handles.length, 36);
        for (int i = 0; i < handles.length; i++) {
            HandleDefinition handle = handles[i];
            writer.getWriter().writeInt(handle.getType());
            writer.getWriter().writeInt(handle.positionX.encodePosition());
            writer.getWriter().writeInt(handle.positionY.encodePosition());
            writer.getWriter().writeInt(handle.rangeXMin.encodeValue());
            writer.getWriter().writeInt(handle.rangeXMax.encodeValue());
            writer.getWriter().writeInt(handle.rangeYMin.encodeValue());
            writer.getWriter().writeInt(handle.rangeYMax.encodeValue());
            writer.getWriter().writeInt(handle.referenceX.encodeValue());
            writer.getWriter().writeInt(handle.referenceY.encodeValue());
        }
        writePropertyEnd();
    }

    /**
     * Each guide is packed into one (x, y) point. x holds the opcode in bits 0–7, argument1 from
     * bit 8 and argument2 from bit 16; y holds argument3 in its low bits and argument4 from bit
     * 16.
     */
    private void writeGuides(FormulaSpec[] guides) throws Exception {
        writePropertyStart("pGuides");
        writeArrayHeader(guides.length, 8);
        for (int i = 0; i < guides.length; i++) {
            FormulaSpec guide = guides[i];
            int x = 0;
            // The opcode is narrowed to a byte and masked, so only its low 8 bits survive; for
            // example opcode 1, argument1 2 and argument2 3 give x = 1 + 512 + 196608 = 197121.
            x |= (byte) guide.opcode & 0xff;
            x |= guide.argument1 << 8;
            x |= guide.argument2 << 16;
            int y = 0;
            y |= guide.argument3;
            y |= guide.argument4 << 16;
            writePoint(x, y, i == (guides.length - 1));
        }
        writePropertyEnd();
    }

    /**
     * Nothing is written for an empty array or for a single segment equal to
     * PathSegment.DEFAULT_VALUE. Otherwise each segment writes its four encoded edges under a wide
     * header that declares 16 bytes per item.
     */
    private void writeInscribe(PathSegment[] inscribe) throws Exception {
        if (inscribe.length == 0) {
            return;
        }
        if (inscribe.length == 1 && inscribe[0].isDefault(PathSegment.DEFAULT_VALUE)) {
            return;
        }
        writePropertyStart("pInscribe");
        writeWideArrayHeader(inscribe.length, 16);
        for (int i = 0; i < inscribe.length; i++) {
            PathSegment segment = inscribe[i];
            writer.getWriter().writeInt(OfficeArtBooleanProperty.encode(segment.left));
            writer.getWriter().writeInt(OfficeArtBooleanProperty.encode(segment.top));
            writer.getWriter().writeInt(OfficeArtBooleanProperty.encode(segment.right));
            writer.getWriter().writeInt(OfficeArtBooleanProperty.encode(segment.bottom));
        }
        writePropertyEnd();
    }

    /**
     * Each relation writes its row, column and span as three integers, under a wide header that
     * declares 12 bytes per item.
     */
    private void writeRelationTable(CellSpan2[] relationTable) throws Exception {
        writePropertyStart("pRelationTbl");
        writeWideArrayHeader(relationTable.length, 12);
        for (int i = 0; i < relationTable.length; i++) {
            CellSpan2 connection = relationTable[i];
            writer.getWriter().writeInt(connection.row);
            writer.getWriter().writeInt(connection.column);
            writer.getWriter().writeInt(connection.span);
        }
        writePropertyEnd();
    }

    /**
     * Booleans become "1" or "0" and go through writeTextProperty like every simple property.
     */
    private void writeBoolProperty(String name, boolean val) throws Exception {
        writeTextProperty(name, val ? "1" : "0");
    }

    /**
     * Integers are written in decimal through Integer.toString, so negative values keep their
     * minus sign.
     */
    private void writeIntProperty(String name, int val) throws Exception {
        writeTextProperty(name, Integer.toString(val));
    }

    /**
     * Each command is converted by StyleResolver2.applyFill and written as one item. Between
     * items, breakIfLongInt(1) is called and a semicolon is written, so none follows the last
     * item; the header declares 2 bytes per item.
     */
    private void writeSegmentInfo(PathCommand[] infos) throws Exception {
        writePropertyStart("pSegmentInfo");
        writeArrayHeader(infos.length, 2);
        for (int i = 0; i < infos.length; i++) {
            writer.getWriter().write(StyleResolver2.applyFill(infos[i]));
            if (i != (infos.length - 1)) {
                writer.getWriter().breakIfLongInt(1);
                writer.getWriter().writeSemicolon();
            }
        }
        writePropertyEnd();
    }

    /**
     * Writes a plain integer list under a header that declares 4 bytes per item; for example {1,
     * 2} gives " 4;2;1;2".
     */
    private void writeIntArray(String name, int[] val) throws Exception {
        writePropertyStart(name);
        writeArrayHeader(val.length, 4);
        for (int i = 0; i < val.length; i++) {
            writeListItem(val[i], i == (val.length - 1));
        }
        writePropertyEnd();
    }

    private void writeColorProperty(String name, ColorValue2 val) throws Exception {
        // A colour is always converted to its ARGB integer first, so colour properties share the
        // integer output path.
        writeIntProperty(name, ColorPalette2.toArgb(val));
    }

    /**
     * Simple properties form a \sp group with a \sn name and a \sv value. When StringUtils.hasText
     * rejects the value, the whole group is skipped and neither the name nor the value appears.
     */
    private void writeTextProperty(String name, String val) throws Exception {
        if (!StringUtils.hasText(val)) {
            return;
        }
        writer.getWriter().writeControlStart("\\sp");
        writer.getWriter().writeGroupedPlain("\\sn", name);
        writer.getWriter().writeGroupedPlain("\\sv", val);
        writer.getWriter().endGroup();
    }

    /**
     * Leaves two groups open, the \sp property and its \sv value, so the caller can stream a
     * structured value into it; each call must be matched by exactly one writePropertyEnd.
     */
    private void writePropertyStart(String propertyName) throws Exception {
        writer.getWriter().writeControlStart("\\sp");
        writer.getWriter().writeGroupedPlain("\\sn", propertyName);
        writer.getWriter().writeControlStart("\\sv");
    }

    /**
     * Closes the \sv group and then the \sp group opened by writePropertyStart; calling it without
     * a matching start would close an enclosing group instead.
     */
    private void writePropertyEnd() throws Exception {
        writer.getWriter().endGroup();
        writer.getWriter().endGroup();
    }

    /**
     * Writes a space, then "size;count;"; for example three 8-byte points give " 8;3;" followed by
     * the items.
     */
    private void writeArrayHeader(int itemCount, int bytesPerItem) throws Exception {
        writer.getWriter().writeSpace();
        writer.getWriter().write(bytesPerItem);
        writer.getWriter().writeSemicolon();
        writer.getWriter().write(itemCount);
        writer.getWriter().writeSemicolon();
    }

    /**
     * Adds three shorts after the normal header: the item count twice, then the item size. Both
     * are narrowed to short, so a count above 32767 becomes negative in those fields.
     */
    private void writeWideArrayHeader(int itemCount, int bytesPerItem) throws Exception {
        writeArrayHeader(itemCount, bytesPerItem);
        writer.getWriter().writeShort((short) itemCount);
        writer.getWriter().writeShort((short) itemCount);
        writer.getWriter().writeShort((short) bytesPerItem);
    }

    /**
     * The semicolon only separates items, so the last item is written without one.
     */
    private void writeListItem(int val, boolean last) throws Exception {
        writer.getWriter().write(val);
        if (!last) {
            writer.getWriter().writeSemicolon();
        }
    }

    /**
     * Writes "(x,y)", then a semicolon unless this is the last point; for example (3, 4) that is
     * not last gives "(3,4);".
     */
    private void writePoint(int x, int y, boolean last) throws Exception {
        writer.getWriter().write("(");
        writer.getWriter().write(x);
        writer.getWriter().write(",");
        writer.getWriter().write(y);
        writer.getWriter().write(")");
        if (!last) {
            writer.getWriter().writeSemicolon();
        }
    }

    private RtfWriter getWriter() {
        return writer.getWriter();
    }
}
