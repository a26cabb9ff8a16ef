/*
 * Holds an enum-typed value and turns text into a new enum value. setFromString checks the runtime
 * type of the value already stored and calls the PdfEnumParser method paired with that type, then
 * stores the boxed result. Because this dispatch reads the stored value, an instance must first
 * hold one of the listed enum types, or setFromString throws. copy gives the current value to a
 * new instance, and stringValue renders that value through toString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class PaintValue extends XfaValue {
    @Override
    protected XfaValue copy() {
        // The new instance receives the same value through setValue, so it dispatches to the same
        // parser as this one.
        PaintValue result = new PaintValue();
        result.setValue(getValue());
        return result;
    }

    // Parses the string into the enum type of the current value.
    @Override
    public boolean setFromString(String s) {
        // The first matching type test picks the parser. The stored value keeps its type until the
        // chosen branch calls setValue.
        if (TypeHelper.isInstance(getValue(), PdfEnumParser.ScaleKind.class)) {
            // After this call the stored value has whatever type parseTransitionDirection returns.
            // If that type is TransitionDirection, the next call takes the last branch and parses
            // with parseTransitionSide, so repeated calls on one instance can move to another
            // parser.
            setValue(TypeHelper.box(PdfEnumParser.parseTransitionDirection(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.TabKind.class)) {
            // TabKind and DuplexKind are the only types whose parser has the same name. Every
            // other pair differs, so find a type's parser in this chain, not by its name.
            setValue(TypeHelper.box(PdfEnumParser.parseTabKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.FlagState.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseFormAction(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.FieldAlign.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseAnnotationKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ChoiceKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseTextStyle(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.LineCap.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseFontKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.SignatureMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseSubmitKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ValueFormat.class)) {
            // A boxed ValueFormat, the kind of value FillPaint stores as its presence default, is
            // parsed by parseFlagKind here, not by parseValueFormat.
            setValue(TypeHelper.box(PdfEnumParser.parseFlagKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.CropMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseViewKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.PageOrder.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseLockKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ReadingOrder.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseSpacingKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ShadowKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseHatchPattern(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.HatchKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseBorderKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ButtonIcon.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseIconKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ButtonShape.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseShapeKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ImageFit.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseSignKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.DuplexMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseHighlightKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.PrintMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parsePageLayout(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.PageLayout.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseScriptKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.EventKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseCapKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ListMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseSizeMode(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ViewMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseFlowKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.DisplayState.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseRotationSide(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.SubmitTarget.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseBorderSide(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.FormAction.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseStyleKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.DuplexKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseDuplexKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.PrintScaling.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseHatchKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.BorderSide.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseActionKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ScriptMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseReadingOrder(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.SpacingMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseCalendarKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.AutoToggle.class)) {
            // Worked chain: an AutoToggle value sends the text to parseNumberingKind. If the
            // result is a NumberingKind, the next call uses parseRotationMode. If that gives a
            // RotationMode, the call after uses parseListMode, and a ListMode result then leads to
            // parseSizeMode.
            setValue(TypeHelper.box(PdfEnumParser.parseNumberingKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.PositionSide.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseChoiceKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.FontStyle.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseSpacingMode(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.HighlightMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseViewState(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.AnnotationKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseShadowKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ToggleMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseAutoToggle(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.LockMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseFlagState(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.CheckKind.class)) {
            // parseValueFormat is reached only through a CheckKind value.
            setValue(TypeHelper.box(PdfEnumParser.parseValueFormat(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.CalendarKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseListStyle(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.NumberingKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseRotationMode(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.TextAlign.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseHorizontalAlign(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.VerticalAlign.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseLineStyle(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ActionTrigger.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseSubmitFormat(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.RotationMode.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseListMode(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.BorderStyle2.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseImageFit(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.HorizontalAlign.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseButtonShape(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.SubmitFormat.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseBorderStyle(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ShadingKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseButtonState(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.MarkerKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseEventKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.SymbolKind.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseShadingKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ContentOrder.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseMarkerKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.PageArea.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseCropMode(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.CarrierType.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseFieldAlign(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ScaleMode.class)) {
            // A ScaleMode value leads to parseCarrierType. If the result is a CarrierType, the
            // next call uses parseFieldAlign, and a FieldAlign result then goes to
            // parseAnnotationKind.
            setValue(TypeHelper.box(PdfEnumParser.parseCarrierType(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.LineStyle.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseSymbolKind(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.FieldFlag.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseChoiceType(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ButtonState.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parsePrintMode(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ToggleState.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseVerticalAlign(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.ListStyle.class)) {
            setValue(TypeHelper.box(PdfEnumParser.parseContentOrder(s)));
        }
        else if (TypeHelper.isInstance(getValue(), PdfEnumParser.TransitionDirection.class)) {
            // This is the last type tested. A value of any type not named in the chain reaches the
            // throw below.
            setValue(TypeHelper.box(PdfEnumParser.parseTransitionSide(s)));
        }
        else {
            // The input text s, not the stored value's type, fills the {0} slot of the message.
            throw new InvalidOperationException2(Strings.format("Undeclared type {0}", new Object[] { s }));
        }
        // Every branch that parses ends here, so this method never returns false. A caller that
        // tests the result cannot detect a rejected string through it.
        return true;
    }

    @Override
    public String stringValue() {
        // Throws a NullPointerException when no value is stored. When FillPaint's presence
        // attribute is a PaintValue, drawFill compares this text with ValueFormat getName()
        // strings, so the hidden check matches only if toString yields those same strings.
        return this.getValue().toString();
    }
}
