/*
 * Maps type names to value factories and turns a name plus raw text into a typed value object. One
 * registry is built when the class loads, and its constructor creates one factory per type key and
 * stores each under that key. resolve looks the name up and delegates to that factory, and each
 * factory builds its result from the value text alone. Names with no registered factory become a
 * FallbackHandler. Many factories build a candidate object, compare it with shared constants and
 * hand back the matching constant in place of the candidate.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class FormatRegistry implements ValueResolver {
    /**
     * Keyed by the type-name constants of BaseValue. It is filled once in the constructor, and in
     * this class only resolve reads it afterwards.
     */
    Dictionary<String, ValueResolver> formatsByName;
    /**
     * Created during class initialisation, so every call to getInstance returns this same registry
     * and the same factory objects.
     */
    private static final FormatRegistry instance = new FormatRegistry();

    public static FormatRegistry getInstance() {
        return instance;
    }

    /**
     * Private, so the static instance is the only registry; each factory is built here and given a
     * reference back to this registry.
     */
    private FormatRegistry() {
        formatsByName = new Dictionary<String, ValueResolver>();
        formatsByName.set_Item(BaseValue.CONVERTER_TYPE, createConverterFactory());
        formatsByName.set_Item(BaseValue.SHEET_TYPE, createSheetFactory());
        // Registering under the empty string means resolve called with an empty name produces an
        // EncodedTextItem through TextFactory rather than a FallbackHandler.
        formatsByName.set_Item("", createTextFactory());
        formatsByName.set_Item(BaseValue.CHART_TYPE, createChartFactory());
        formatsByName.set_Item(BaseValue.SLIDE_TYPE, createSlideFactory());
        formatsByName.set_Item(BaseValue.IMAGE_TYPE, createImageFactory());
        formatsByName.set_Item(BaseValue.SHAPE_TYPE, createShapeFactory());
        formatsByName.set_Item(BaseValue.TABLE_TYPE, createTableFactory());
        formatsByName.set_Item(BaseValue.PICTURE_TYPE, createPictureFactory());
        formatsByName.set_Item(BaseValue.EMBED_TYPE, createEmbedFactory());
        formatsByName.set_Item(BaseValue.EXCEL_TYPE, createExcelFactory());
        formatsByName.set_Item(BaseValue.OLE_TYPE, createOleFactory());
        formatsByName.set_Item(BaseValue.BORDER_TYPE, createBorderFactory());
        formatsByName.set_Item(BaseValue.PEN_TYPE, createPenFactory());
        formatsByName.set_Item(BaseValue.BRUSH_TYPE, createBrushFactory());
        formatsByName.set_Item(BaseValue.FONT_TYPE, createFontFactory());
        formatsByName.set_Item(BaseValue.COLOR_TYPE, createColorFactory());
        formatsByName.set_Item(BaseValue.NUMBER_TYPE, createNumberFactory());
        formatsByName.set_Item(BaseValue.DATE_TYPE, createDateFactory());
        formatsByName.set_Item(BaseValue.TIME_TYPE, createTimeFactory());
        formatsByName.set_Item(BaseValue.LIST_TYPE, createListFactory());
        formatsByName.set_Item(BaseValue.MAP_TYPE, createMapFactory());
        formatsByName.set_Item(BaseValue.META_TYPE, createMetaFactory());
    }

    /**
     * Each create method below returns a new instance of the matching nested factory with this
     * registry passed in; the constructor calls each one once.
     */
    private ValueResolver createConverterFactory() {
        return new FormatRegistry.ConverterFactory(this);
    }

    private ValueResolver createSheetFactory() {
        return new FormatRegistry.SheetFactory(this);
    }

    private ValueResolver createTextFactory() {
        return new FormatRegistry.TextFactory(this);
    }

    private ValueResolver createChartFactory() {
        return new FormatRegistry.ChartFactory(this);
    }

    private ValueResolver createSlideFactory() {
        return new FormatRegistry.SlideFactory(this);
    }

    private ValueResolver createImageFactory() {
        return new FormatRegistry.ImageFactory(this);
    }

    private ValueResolver createShapeFactory() {
        return new FormatRegistry.ShapeFactory(this);
    }

    private ValueResolver createTableFactory() {
        return new FormatRegistry.TableFactory(this);
    }

    private ValueResolver createPictureFactory() {
        return new FormatRegistry.PictureFactory(this);
    }

    private ValueResolver createEmbedFactory() {
        return new FormatRegistry.EmbedFactory(this);
    }

    private ValueResolver createExcelFactory() {
        return new FormatRegistry.ExcelFactory(this);
    }

    private ValueResolver createOleFactory() {
        return new FormatRegistry.OleFactory(this);
    }

    private ValueResolver createBorderFactory() {
        return new FormatRegistry.BorderFactory(this);
    }

    private ValueResolver createPenFactory() {
        return new FormatRegistry.PenFactory(this);
    }

    private ValueResolver createBrushFactory() {
        return new FormatRegistry.BrushFactory(this);
    }

    private ValueResolver createFontFactory() {
        return new FormatRegistry.FontFactory(this);
    }

    private ValueResolver createColorFactory() {
        return new FormatRegistry.ColorFactory(this);
    }

    private ValueResolver createNumberFactory() {
        return new FormatRegistry.NumberFactory(this);
    }

    private ValueResolver createDateFactory() {
        return new FormatRegistry.DateFactory(this);
    }

    private ValueResolver createMetaFactory() {
        return new FormatRegistry.MetaFactory(this);
    }

    private ValueResolver createTimeFactory() {
        return new FormatRegistry.TimeFactory(this);
    }

    private ValueResolver createListFactory() {
        return new FormatRegistry.ListFactory(this);
    }

    private ValueResolver createMapFactory() {
        return new FormatRegistry.MapFactory(this);
    }

    /**
     * Never throws for an unknown name: containsKey is checked first so get_Item runs only for a
     * registered key, and otherwise a FallbackHandler carrying both name and value is returned.
     */
    @Override
    public final BaseValue resolve(String name, String value) {
        ValueResolver resolver = this.formatsByName.containsKey(name) ? this.formatsByName.get_Item(name) : null;
        if (resolver != null) {
            return resolver.resolve(name, value);
        } else {
            return this.isNonEmpty(name) ? new FallbackHandler(name, value) : new FallbackHandler(name, value);
        }
    }

    private boolean isNonEmpty(String name) {
        return StringHelper.startsWith(name, "") && name.length() > "".length();
    }

    /**
     * Resolves map-typed text to a VCardValueKind, handing back one of fourteen shared constants
     * when the parsed value equals it.
     */
    private static class MapFactory implements ValueResolver {
        private FormatRegistry owner;

        /**
         * Every nested factory's constructor only records the registry through setOwner.
         */
        public MapFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            // The candidate is built first so equalsValue can compare it with each constant in
            // turn; checks run from VALUE_KIND_01 to VALUE_KIND_14 and the first equal constant is
            // returned.
            VCardValueKind kind = new VCardValueKind(value);
            if (VCardValueKind.VALUE_KIND_01.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_01;
            } else if (VCardValueKind.VALUE_KIND_02.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_02;
            } else if (VCardValueKind.VALUE_KIND_03.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_03;
            } else if (VCardValueKind.VALUE_KIND_04.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_04;
            } else if (VCardValueKind.VALUE_KIND_05.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_05;
            } else if (VCardValueKind.VALUE_KIND_06.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_06;
            } else if (VCardValueKind.VALUE_KIND_07.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_07;
            } else if (VCardValueKind.VALUE_KIND_08.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_08;
            } else if (VCardValueKind.VALUE_KIND_09.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_09;
            } else if (VCardValueKind.VALUE_KIND_10.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_10;
            } else if (VCardValueKind.VALUE_KIND_11.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_11;
            } else if (VCardValueKind.VALUE_KIND_12.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_12;
            } else if (VCardValueKind.VALUE_KIND_13.equalsValue(kind)) {
                return VCardValueKind.VALUE_KIND_13;
            } else {
                // When no constant matches, the fresh candidate is returned, so a known value
                // yields the same shared instance every call while an unknown one yields a new
                // object each time.
                return VCardValueKind.VALUE_KIND_14.equalsValue(kind) ? VCardValueKind.VALUE_KIND_14 : kind;
            }
        }
    }

    /**
     * Meta-typed text is wrapped in a new VCardRawValue on each call with no constant lookup, so
     * equal inputs give distinct objects.
     */
    private static class MetaFactory implements ValueResolver {
        private FormatRegistry owner;

        public MetaFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new VCardRawValue(value);
        }
    }

    /**
     * Time-typed text becomes a new WrappedLabel each call; no shared instances are checked.
     */
    private static class TimeFactory implements ValueResolver {
        private FormatRegistry owner;

        public TimeFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new WrappedLabel(value);
        }
    }

    /**
     * The only factory in this registry that calls TextQuoting.unescape itself, so ListHandler
     * receives the unescaped form of the input rather than the raw text.
     */
    private static class ListFactory implements ValueResolver {
        private FormatRegistry owner;

        public ListFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new ListHandler(TextQuoting.unescape(value));
        }
    }

    /**
     * Date-typed text is passed straight to a new TextValue; no date handling happens in this
     * factory.
     */
    private static class DateFactory implements ValueResolver {
        private FormatRegistry owner;

        public DateFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new TextValue(value);
        }
    }

    /**
     * Number-typed text becomes a NumberHandler, replaced by NumberHandler.Strict or
     * NumberHandler.Lenient when it equals one of them.
     */
    private static class NumberFactory implements ValueResolver {
        private FormatRegistry owner;

        public NumberFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            NumberHandler handler = new NumberHandler(value);
            if (NumberHandler.Strict.equalsValue(handler)) {
                return NumberHandler.Strict;
            } else {
                // Strict has already been ruled out, so Lenient is tried next and the freshly
                // built handler is returned when neither matches.
                return NumberHandler.Lenient.equalsValue(handler) ? NumberHandler.Lenient : handler;
            }
        }
    }

    /**
     * Color-typed text becomes a TypeValue, whose own constructor tags it with COLOR_TYPE and
     * unquotes the text; TYPE_1 to TYPE_4 are tried in that order.
     */
    private static class ColorFactory implements ValueResolver {
        private FormatRegistry owner;

        public ColorFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            TypeValue typeValue = new TypeValue(value);
            if (TypeValue.TYPE_1.equalsValue(typeValue)) {
                return TypeValue.TYPE_1;
            } else if (TypeValue.TYPE_2.equalsValue(typeValue)) {
                return TypeValue.TYPE_2;
            } else if (TypeValue.TYPE_3.equalsValue(typeValue)) {
                return TypeValue.TYPE_3;
            } else {
                // An unmatched value comes back as the new TypeValue, never as null.
                return TypeValue.TYPE_4.equalsValue(typeValue) ? TypeValue.TYPE_4 : typeValue;
            }
        }
    }

    /**
     * Font-typed text becomes a FontHandler, swapped for FIRST, SECOND or THIRD, tried in that
     * order, when equalsValue matches; otherwise the new handler is returned.
     */
    private static class FontFactory implements ValueResolver {
        private FormatRegistry owner;

        public FontFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            FontHandler handler = new FontHandler(value);
            if (FontHandler.FIRST.equalsValue(handler)) {
                return FontHandler.FIRST;
            } else if (FontHandler.SECOND.equalsValue(handler)) {
                return FontHandler.SECOND;
            } else {
                return FontHandler.THIRD.equalsValue(handler) ? FontHandler.THIRD : handler;
            }
        }
    }

    /**
     * Brush-typed text becomes a BrushHandler compared with FIRST and then SECOND; unmatched input
     * returns the new handler.
     */
    private static class BrushFactory implements ValueResolver {
        private FormatRegistry owner;

        public BrushFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            BrushHandler handler = new BrushHandler(value);
            if (BrushHandler.FIRST.equalsValue(handler)) {
                return BrushHandler.FIRST;
            } else {
                return BrushHandler.SECOND.equalsValue(handler) ? BrushHandler.SECOND : handler;
            }
        }
    }

    /**
     * Pen-typed text becomes a NamedValue2, and ALTERNATE is tried before DEFAULT; any other text
     * comes back as the new NamedValue2.
     */
    private static class PenFactory implements ValueResolver {
        private FormatRegistry owner;

        public PenFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            NamedValue2 namedValue = new NamedValue2(value);
            if (NamedValue2.ALTERNATE.equalsValue(namedValue)) {
                return NamedValue2.ALTERNATE;
            } else {
                return NamedValue2.DEFAULT.equalsValue(namedValue) ? NamedValue2.DEFAULT : namedValue;
            }
        }
    }

    /**
     * Border-typed text becomes a KindValue, which unquotes it in its constructor; the seven KIND
     * constants are tried from KIND_1 to KIND_7 and the first equal one is returned instead of the
     * new object.
     */
    private static class BorderFactory implements ValueResolver {
        private FormatRegistry owner;

        public BorderFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            KindValue kindValue = new KindValue(value);
            if (KindValue.KIND_1.equalsValue(kindValue)) {
                return KindValue.KIND_1;
            } else if (KindValue.KIND_2.equalsValue(kindValue)) {
                return KindValue.KIND_2;
            } else if (KindValue.KIND_3.equalsValue(kindValue)) {
                return KindValue.KIND_3;
            } else if (KindValue.KIND_4.equalsValue(kindValue)) {
                return KindValue.KIND_4;
            } else if (KindValue.KIND_5.equalsValue(kindValue)) {
                return KindValue.KIND_5;
            } else if (KindValue.KIND_6.equalsValue(kindValue)) {
                return KindValue.KIND_6;
            } else {
                return KindValue.KIND_7.equalsValue(kindValue) ? KindValue.KIND_7 : kindValue;
            }
        }
    }

    /**
     * OLE-typed text is wrapped in a new NameWrapper on each call.
     */
    private static class OleFactory implements ValueResolver {
        private FormatRegistry owner;

        public OleFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new NameWrapper(value);
        }
    }

    /**
     * Excel-typed text is wrapped in a new TextHolder on each call; no constants are consulted.
     */
    private static class ExcelFactory implements ValueResolver {
        private FormatRegistry owner;

        public ExcelFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new TextHolder(value);
        }
    }

    /**
     * Embed-typed text becomes an EmbedHandler checked against FIRST, SECOND, FOURTH and then
     * THIRD, in that order; the first equal constant wins, else the new handler is returned.
     */
    private static class EmbedFactory implements ValueResolver {
        private FormatRegistry owner;

        public EmbedFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            EmbedHandler handler = new EmbedHandler(value);
            if (EmbedHandler.FIRST.equalsValue(handler)) {
                return EmbedHandler.FIRST;
            } else if (EmbedHandler.SECOND.equalsValue(handler)) {
                return EmbedHandler.SECOND;
            } else if (EmbedHandler.FOURTH.equalsValue(handler)) {
                return EmbedHandler.FOURTH;
            } else {
                return EmbedHandler.THIRD.equalsValue(handler) ? EmbedHandler.THIRD : handler;
            }
        }
    }

    /**
     * Picture-typed text becomes a new PictureHandler on each call.
     */
    private static class PictureFactory implements ValueResolver {
        private FormatRegistry owner;

        public PictureFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new PictureHandler(value);
        }
    }

    /**
     * Table-typed text becomes a TableHandler; only FIRST and FOURTH are compared here, so every
     * other value comes back as a new TableHandler.
     */
    private static class TableFactory implements ValueResolver {
        private FormatRegistry owner;

        public TableFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            TableHandler handler = new TableHandler(value);
            if (TableHandler.FIRST.equalsValue(handler)) {
                return TableHandler.FIRST;
            } else {
                return TableHandler.FOURTH.equalsValue(handler) ? TableHandler.FOURTH : handler;
            }
        }
    }

    /**
     * Shape-typed text becomes a new TextProperty2 on each call.
     */
    private static class ShapeFactory implements ValueResolver {
        private FormatRegistry owner;

        public ShapeFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new TextProperty2(value);
        }
    }

    /**
     * Image-typed text becomes a new AnsiStringValue on each call.
     */
    private static class ImageFactory implements ValueResolver {
        private FormatRegistry owner;

        public ImageFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new AnsiStringValue(value);
        }
    }

    /**
     * Slide-typed text becomes a new UnicodeStringValue on each call.
     */
    private static class SlideFactory implements ValueResolver {
        private FormatRegistry owner;

        public SlideFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new UnicodeStringValue(value);
        }
    }

    /**
     * Chart-typed text becomes a Marker, folded onto Primary, Secondary, Tertiary, Quaternary or
     * Quinary, tried in that order.
     */
    private static class ChartFactory implements ValueResolver {
        private FormatRegistry owner;

        public ChartFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            Marker marker = new Marker(value);
            if (Marker.Primary.equalsValue(marker)) {
                return Marker.Primary;
            } else if (Marker.Secondary.equalsValue(marker)) {
                return Marker.Secondary;
            } else if (Marker.Tertiary.equalsValue(marker)) {
                return Marker.Tertiary;
            } else {
                // The nested conditional finishes the chain: Quaternary, then Quinary, then the
                // new marker when nothing matched.
                return Marker.Quaternary.equalsValue(marker) ? Marker.Quaternary : (Marker.Quinary.equalsValue(marker) ? Marker.Quinary : marker);
            }
        }
    }

    /**
     * Serves the empty-string key registered in the constructor; text becomes a new
     * EncodedTextItem on each call.
     */
    private static class TextFactory implements ValueResolver {
        private FormatRegistry owner;

        public TextFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new EncodedTextItem(value);
        }
    }

    /**
     * Sheet-typed text becomes a new SheetHandler on each call.
     */
    private static class SheetFactory implements ValueResolver {
        private FormatRegistry owner;

        public SheetFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new SheetHandler(value);
        }
    }

    /**
     * Converter-typed text becomes a new NamedValue3 on each call.
     */
    private static class ConverterFactory implements ValueResolver {
        private FormatRegistry owner;

        public ConverterFactory(FormatRegistry registry) {
            this.setOwner(registry);
        }

        private void setOwner(FormatRegistry owner) {
            this.owner = owner;
        }

        @Override
        public final BaseValue resolve(String name, String value) {
            return new NamedValue3(value);
        }
    }
}
