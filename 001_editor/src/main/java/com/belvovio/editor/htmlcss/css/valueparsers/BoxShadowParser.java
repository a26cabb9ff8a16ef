package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.BoxShadow;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// Parses the value of the 'box-shadow' CSS declaration.
/// </summary>
public class BoxShadowParser
{
    /**
     * Parses a box-shadow value: either one keyword (none or a global value) or a comma-separated
     * list of shadow items. Each invalid item is reported and dropped on its own. Null is returned
     * only when the value is empty, when a keyword is followed by something else, or when no item
     * survives.
     */
    public static com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow parseBoxShadow(ComponentValueReader r, ErrorList errors)
    {
        r.consumeWhitespace();
        // Only the end of input counts as empty here. A leading semicolon is not checked at this
        // point.
        if (r.isEof())
        {
            errors.addError(new CssError(
                r.getSpan(),
                "Value of 'box-shadow' CSS declaration is completely empty"));
            return null;
        }
        // Вначале, если первый токен - IdentToken, проверяем его на соответсвие ключевому слову 'none' и глобальным значениям
        ComponentValue firstComponent = r.next();
        if (firstComponent.getContentType() == 0 /* Preserved */)
        {
            if (firstComponent.getPreservedToken().getType() == 0 /* Ident */)
            {
                String value = ((IdentToken)firstComponent.getPreservedToken()).getValue();
                com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow globalValue = null;
                // 5 - сравнение без учёта регистра
                if (StringExtensions.equals(com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow.NONE.getValue(), value, (short) 5))
                {
                    globalValue = com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow.NONE;
                }
                else if (StringExtensions.equals(com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow.INHERIT.getValue(), value, (short) 5))
                {
                    globalValue = com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow.INHERIT;
                }
                else if (StringExtensions.equals(com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow.INITIAL.getValue(), value, (short) 5))
                {
                    globalValue = com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow.INITIAL;
                }
                else if (StringExtensions.equals(com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow.UNSET.getValue(), value, (short) 5))
                {
                    globalValue = com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow.UNSET;
                }

                // An ident that is not one of these keywords, such as "inset", leaves globalValue
                // null and falls through to item parsing.
                if (globalValue != null)
                {
                    r.consumeWhitespace();
                    // Когда распознали глобальное значение, то за ним должен быть конец декларации
                    if (r.isEof())
                    {
                        return globalValue;
                    }
                    else if (r.peekNext().getContentType() == 0 /* Preserved */ && r.peekNext().getPreservedToken().getType() == 23 /* Semicolon */)
                    {
                        r.rewind(1);
                        return globalValue;
                    }
                    else
                    {
                        errors.addError(new CssError(
                            r.peekNext().getLocation(),
                            StringExtensions.format("Value of 'box-shadow' declaration starts from preserved token with valid keyword " +
                                "'{0}', but after it there is unexpected entity '{1}' with value '{2}', while " +
                                "it should be ended with semicolon of EOF", value,
                                ComponentValue.ContentType.getNames().get(r.peekNext().getContentType()),
                                r.peekNext().toString())
                        ));
                        return null;
                    }
                }
            }
        }
        // Это было не глобальное значение, возвращаем компонент назад в поток и переходим к парсингу самих деклараций box-shadow
        r.rewind(1);

        // Items are kept in source order. A failed item does not stop parsing of the items after
        // the next comma.
        List<BoxShadow> items = new List<BoxShadow>();
        // itemCounter only feeds the final error message. It starts at 1, so it ends one past the
        // number of items tried.
        int itemCounter = 1;
        while (!r.isEof())
        {
            ComponentValue cur = r.next();
            // В начале очередной запускаемой итерации, проверяем, что компонент не равен semicolon
            if (cur.getContentType() == 0 /* Preserved */ && cur.getPreservedToken().getType() == 23 /* Semicolon */)
            {
                // Если возвращаем компонент со значением semicolon, значит, обработка декларации закончена
                r.rewind(1);
                break;
            }

            // Если компонент - запятая, разделяющая значения box-shadow, то пропускаем пробелы после неё,
            // иначе возвращаем компонент назад в поток, так как он является частью очередного значения.
            if (cur.getContentType() == 0 /* Preserved */ && cur.getPreservedToken().getType() == 24 /* Comma */)
            {
                // After a separating comma, the next item's leading whitespace is skipped. The
                // first item has no comma, so its first component was put back instead.
                r.consumeWhitespace();
            }
            else
            {
                r.rewind(1);
            }

            BoxShadow currentItem = new BoxShadow();
            BoxShadow[] itemRef = { currentItem };
            // parseItem replaces itemRef[0] with a new object rather than filling currentItem, so
            // the result is copied back into currentItem.
            boolean parsedCurrentItem = parseItem(r, itemRef, errors);
            
            itemRef[0].copyTo(currentItem);
            
            // A failed item has already reported its error in parseItem or collectComponents, so
            // it is skipped without a further message.
            if (parsedCurrentItem) 
                items.addItem(currentItem);

            r.consumeWhitespace();
            itemCounter++;
        }

        // Example: "1px 1px red, 5px" keeps one item. The second item has a single length, so it
        // is reported and dropped.
        if (items.size() > 0)
        {
            return new com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadow(items);
        }
        else
        {
            errors.addError(new CssError(
                r.current().getLocation(),
                StringExtensions.format("Value of 'box-shadow' CSS declaration is processed, and there was no valid box-shadow " +
                    "items in the value of 'box-shadow' declaration after processing the {0} entities", itemCounter)
            ));
            return null;
        }
    }


    /// <summary>
    /// Processes the next box-shadow item in the value of 'box-shadow' CSS property.
    /// The parsed item is passed back in the first element of the array.
    /// </summary>
    /// <returns>True if the item was parsed successfully, otherwise false.</returns>
    private static boolean parseItem(ComponentValueReader r, BoxShadow[] item, ErrorList errors)
    {
        // All of the item's components are collected before analysis, so the reader always moves
        // on to the comma or semicolon ending the item, even after a bad component.
        ComponentsCollector allComponents = collectComponents(r, errors);
        if (allComponents.isInvalid())
        {
            // On failure item[0] gets an empty BoxShadow, so the caller always has a non-null
            // object to copy.
            item[0] = new BoxShadow();
            return false;
        }
        else
        {
            CssError nestedError;
            // analyzeComponents returns its error in the pair instead of adding it to a list, so
            // it is added to the list here.
            KeyValuePair<BoxShadow, CssError> result = analyzeComponents(allComponents);
            nestedError = result.getValue();
            if (nestedError != null)
            {
                errors.addError(nestedError);
                item[0] = new BoxShadow();
                return false;
            }
            else
            {
                item[0] = result.getKey();
                return true;
            }
        }
    }


    /// <summary>
    /// Processes all components relating to the next box-shadow item.
    /// </summary>
    /// <returns>The collected components; the collector is marked invalid if there was an error.</returns>
    private static ComponentsCollector collectComponents(ComponentValueReader r, ErrorList errors)
    {
        KeyValuePair<ShadowComponent, CssError> parsed;

        ComponentsCollector allComponents = new ComponentsCollector();
        // A trailing comma with nothing after it, as in "1px 1px,", reaches this check as an empty
        // item.
        r.consumeWhitespace();
        if (r.isEof())
        {
            errors.addError(new CssError(
                r.getSpan(),
                "box-shadow item is completely empty"));
            allComponents.setInvalid(true);
            return allComponents;
        }

        while (!r.isEof())
        {
            ComponentValue cur = r.next();
            // Whitespace after each component is skipped before the terminator test, so the comma
            // in "1px 1px , red" is still found.
            r.consumeWhitespace();

            // В начале очередной запускаемой итерации, проверяем, что компонент не равен semicolon или запятой, поскольку это завершение данного значения box-shadow
            if (cur.getContentType() == 0 /* Preserved */ && (cur.getPreservedToken().getType() == 23 /* Semicolon */ || cur.getPreservedToken().getType() == 24 /* Comma */))
            {
                // Если возвращаем компонент со значением semicolon или запятой, значит, обработка данного значения box-shadow закончена
                r.rewind(1);
                // The terminator was put back just above. The outer loop then sees it and either
                // starts the next item or stops.
                break;
            }
            // Если до этого момента успешно всё распознавали, разбираем следующий компонент,
            // иначе просто доходим до конца текущего значения box-shadow
            if (!allComponents.isInvalid())
            {
                // After the first bad component, the rest of the item is still consumed but not
                // parsed. Each item therefore reports at most one component error.
                parsed = parseComponent(cur);
                if (parsed.getKey() == null)
                {
                    errors.addError(parsed.getValue());
                    allComponents.setInvalid(true);
                }
                else
                {
                    allComponents.add(parsed.getKey());
                }
            }
        }
        return allComponents;
    }


    /// <summary>
    /// Analyzes all components relating to the next box-shadow item.
    /// </summary>
    /// <returns>The parsed box-shadow item or CssError if processing was not successful.</returns>
    private static KeyValuePair<BoxShadow, CssError> analyzeComponents(ComponentsCollector allComponents)
    {
        if (allComponents.isInvalid())
        {
            // Callers must check isInvalid first. parseItem does so before calling.
            throw new ArgumentException("Obviously corrupted ComponentsCollector should not be passed to the 'AnalyzeComponents' method", "allComponents");
        }

        boolean hasInset = false;
        Length hOffsetLength = Length.UnitlessZero,
            vOffsetLength = Length.UnitlessZero,
            blurRadiusLength = Length.UnitlessZero,
            spreadRadiusLength = Length.UnitlessZero;

        // If the item has no color, the Empty color is kept.
        ArgbColor color = ArgbColor.KnownColors.Empty;

        // Lengths fill the slots in order: horizontal offset, vertical offset, blur, spread. Blur
        // and spread stay unitless zero when omitted.
        byte lengthCount = 0;
        // lengthState: 0 means no length yet, 1 means the last component was a length, and 2 means
        // a color or inset came after lengths, so no further length is accepted.
        int lengthState = 0 /* NoLength */;
        int colorState = 0 /* NoColor */;
        // Пытаемся разобрать каждый компонент для текущего значения box-shadow
        for (int i = 0; i < allComponents.getComponents().size(); i++)
        {
            ShadowComponent currentComponent = allComponents.getComponents().get_Item(i);
            if (currentComponent.getType() == 1 /* ShadowComponentType.Color */)
            {
                // A second color is an error wherever it appears in the item.
                if (colorState != 0 /* NoColor */)
                    return new KeyValuePair<BoxShadow, CssError>(new BoxShadow(), new CssError(
                        currentComponent.getSpan(),
                        StringExtensions.format("There is already valid color '{0}', so there should not be another color '{1}' " +
                            "at position {2}", color, currentComponent.getColor(), i)
                    ));
                colorState = 1 /* HasColor */;
                color = currentComponent.getColor();
                // Lengths must be contiguous. "red 1px 2px" and "1px 2px red" are accepted, but
                // "1px red 2px" is rejected.
                if (lengthState == 1 /* PreviousIsLength */)
                {
                    // Если до этого перед цветом писали последовательно значения длины,
                    // то теперь, после цвета, последовательность написания длин прервалась,
                    // нельзя далее давать длины, после идёт или 'inset' либо конец текущего значения box-shadow
                    lengthState = 2 /* SequenceOfLengthsInterrupted */;
                }
            }
            else if (currentComponent.getType() == 0 /* ShadowComponentType.Inset */)
            {
                if (hasInset)
                    return new KeyValuePair<BoxShadow, CssError>(new BoxShadow(), new CssError(
                        currentComponent.getSpan(),
                        StringExtensions.format("The 'inset' keyword is already present, so there should not be another " +
                            "'inset' keyword at position {0}", i)));
                hasInset = true;
                if (lengthState == 1 /* PreviousIsLength */)
                {
                    // Если до этого перед 'inset' писали последовательно значения длины,
                    // то теперь, после 'inset', последовательность написания длин прервалась,
                    // нельзя далее давать длины, после идёт или цвет либо конец текущего значения box-shadow
                    lengthState = 2 /* SequenceOfLengthsInterrupted */;
                }
            }

            else if (currentComponent.getType() == 2 /* ShadowComponentType.Length */)
            {
                // A fifth length is rejected, as in "1px 2px 3px 4px 5px".
                if (lengthCount == 4)
                    return new KeyValuePair<BoxShadow, CssError>(new BoxShadow(), new CssError(
                            currentComponent.getSpan(),
                            StringExtensions.format("4 Length values are already present, so the 5th Length value " +
                                "'{0}' at position {1} is invalid", currentComponent.getLength(), i)));
                if (lengthState == 2 /* SequenceOfLengthsInterrupted */)
                    return new KeyValuePair<BoxShadow, CssError>(new BoxShadow(), new CssError(
                            currentComponent.getSpan(),
                            StringExtensions.format("Cannot process Length value '{0}' at position {1}, " +
                                "because sequence of Length values was interrupted", currentComponent.getLength(), i)));
                if (lengthCount == 0)
                {
                    hOffsetLength = currentComponent.getLength();
                }
                else if (lengthCount == 1)
                {
                    vOffsetLength = currentComponent.getLength();
                }
                else if (lengthCount == 2)
                {
                    blurRadiusLength = currentComponent.getLength();
                }
                else if (lengthCount == 3)
                {
                    spreadRadiusLength = currentComponent.getLength();
                }
                else
                {
                    // lengthCount is always 0 to 3 here because the value 4 returned above, so
                    // this branch is not reached.
                    throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected length count = {0}", lengthCount));
                }
                lengthCount++;
                lengthState = 1 /* PreviousIsLength */;
            }
        }

        // At least two lengths are required, so "red" or "inset 3px" fails here.
        if (lengthCount == 0)
            return new KeyValuePair<BoxShadow, CssError>(new BoxShadow(), new CssError(
                allComponents.getSpan(),
                "There should be at least 2 Length values in declaration of box-shadow item, " +
                    "while actually there is no one"));
        if (lengthCount == 1)
            return new KeyValuePair<BoxShadow, CssError>(new BoxShadow(), new CssError(
                allComponents.getSpan(),
                StringExtensions.format("There should be at least 2 Length values in declaration of box-shadow item, " +
                    "while actually there is only one '{0}'", hOffsetLength.serializeDefault())));
        // Example: "inset 2px 3px red" gives inset, horizontal offset 2px, vertical offset 3px,
        // blur 0, spread 0 and color red.
        return new KeyValuePair<BoxShadow, CssError>(BoxShadow.create(hasInset, hOffsetLength, vOffsetLength, blurRadiusLength, spreadRadiusLength, color), null);
    }


    /// <summary>
    /// Processes the next component of the box-shadow value: 'inset' keyword, color, or a length.
    /// </summary>
    private static KeyValuePair<ShadowComponent, CssError> parseComponent(ComponentValue c)
    {
        // Определяем каков тип компонента : либо 'inset' keyword, либо цвет, либо длина.
        if (c.getContentType() == 0 /* Preserved */)
        {
            // "inset" is matched without regard to case. Any other ident is tried as a color
            // below.
            if (c.getPreservedToken().getType() == 0 /* Ident */ && StringExtensions.equals("inset", ((IdentToken)c.getPreservedToken()).getValue(), (short) 5))
            {
                return new KeyValuePair<ShadowComponent, CssError>(new ShadowComponent(c.getPreservedToken().getOrigin()), null);
            }
            else if (c.getPreservedToken().getType() == 11 /* Dimension */)
            {
                DimensionToken dimToken = (DimensionToken)c.getPreservedToken();
                byte unitType = Length.getUnitFromName(dimToken.getUnit());
                if (unitType == 0 /* unknown unit */)
                    return new KeyValuePair<ShadowComponent, CssError>(null, new CssError(
                        dimToken.getOrigin(),
                        StringExtensions.format("Length value is represented by Dimension token with number '{0}', " +
                            "but its unit name '{1}' is invalid", dimToken.getNumber().toString(), dimToken.getUnit())
                    ));
                // No sign check is made, so negative lengths such as "-2px" pass for offsets, blur
                // and spread alike.
                return new KeyValuePair<ShadowComponent, CssError>(new ShadowComponent(Length.fromValueWithUnit(dimToken.getNumber(), unitType), c.getLocation()), null);
            }
            else if (c.getPreservedToken().getType() == 9 /* Number */)
            {
                NumberToken numToken = (NumberToken)c.getPreservedToken();
                if (!numToken.getNumber().isZero())
                {
                    return new KeyValuePair<ShadowComponent, CssError>(null, new CssError(
                        numToken.getOrigin(),
                        StringExtensions.format("Length value is represented by Number token with number '{0}', that is not zero, " +
                            "while only unitless zero is allowed for Number token", numToken.getNumber().toString())
                    ));
                }
                // A unitless zero is stored with unit code 0.
                return new KeyValuePair<ShadowComponent, CssError>(new ShadowComponent(Length.fromValueWithUnit(numToken.getNumber(), (byte) 0), c.getLocation()), null);
            }
        }
        
        // Color parse errors go to ErrorList.EMPTY, not the caller's list. A component that is
        // neither keyword, length nor color is reported once, by the generic error below.
        ArgbColor color = ColorParser.parseArgbColor(c, ErrorList.EMPTY);
        if (color != null)
        {
            return new KeyValuePair<ShadowComponent, CssError>(new ShadowComponent(color, c.getLocation()), null);
        }

        return new KeyValuePair<ShadowComponent, CssError>(null, new CssError(
            c.getLocation(),
            StringExtensions.format("Cannot recognize entity of type '{0}' and value '{1}' as valid 'ident' keyword, length or color value",
                ComponentValue.ContentType.getNames().get(c.getContentType()), c.toString())
        ));
    }


    /// <summary>
    /// Represents information about what type of data each part of the  
    /// declaration should be. Contains components of single box-shadow item,
    /// until that item ends.
    /// </summary>
    private static final class ComponentsCollector
    {
        private final List<ShadowComponent> components;
        private boolean invalid;

        public ComponentsCollector()
        {
            components = new List<ShadowComponent>();
        }

        /// <summary>
        /// Adds one of the components that relate to the same 
        /// box-shadow item.
        /// </summary>
        public final void add(ShadowComponent value)
        {
            // Null components are refused, so every stored entry has a type and a span.
            if (value == null)
            {
                throw new NullPointerException("one");
            }

            components.addItem(value);
        }

        /// <summary>
        /// Gets the components that relate to the same 
        /// box-shadow item.
        /// </summary>
        public final List<ShadowComponent> getComponents()
        {
            return components;
        }

        /// <summary>
        /// Gets the source position from which this object
        /// has been constructed.
        /// </summary>
        public final TextSpan getSpan()
        {
            // With one component, its own span is returned. With several, the span runs from the
            // first component's start to the last component's end.
            if (components.size() == 1)
            {
                return components.get_Item(0).getSpan();
            }
            else
            {
                return TextSpan.fromRange(
                    components.get_Item(0).getSpan().getBaseString(),
                    components.get_Item(0).getSpan().getStartIndex(),
                    components.get_Item(components.size() - 1).getSpan().getEndIndex());
            }
        }

        /// <summary>
        /// Gets or sets the value that indicates whether an error 
        /// was encountered at any point when parsing components
        /// that share a box-shadow value.
        /// </summary>
        public final boolean isInvalid()
        {
            return invalid;
        }
        
        public final void setInvalid(boolean value)
        {
            invalid = value;
        }
    }


    /// <summary>
    /// Represents information about single part of a box-shadow item.
    /// This part is either a color, a length or the token identifier 'inset'.
    /// </summary>
    private final static class ShadowComponent
    {
        /**
         * Each constructor fixes the type. getColor and getLength throw when the component holds
         * another type.
         */
        private final ArgbColor color = new ArgbColor();
        private final Length length;
        private final int type;
        private final TextSpan span;

        public ShadowComponent(TextSpan span)
        {
            this.span = span;
            length = new Length();
            type = 0 /* Inset */;
        }

        public ShadowComponent(ArgbColor color, TextSpan span)
        {
            this.span = span;
            length = new Length();
            color.CloneTo(this.color);
            type = 1 /* Color */;
        }

        public ShadowComponent(Length length, TextSpan span)
        {
            this.span = span;
            this.length = new Length();
            length.CloneTo(this.length);
            type = 2 /* Length */;
        }

        /// <summary>
        /// Gets the type of component represented by current object.
        /// </summary>
        public final int getType()
        {
            return type;
        }

        /// <summary>
        /// Gets color value of current component.
        /// </summary>
        public final ArgbColor getColor()
        {
            if (type == 1 /* Color */)
            {
                return color;
            }
            else
            {
                throw new InvalidOperationException(StringExtensions.format("This component contains '{0}' and thus cannot return {1} value", ComponentTypeNames.getAll().get(type), "color"));
            }
        }

        /// <summary>
        /// Gets length value of current component.
        /// </summary>
        public final Length getLength()
        {
            if (type == 2 /* Length */)
            {
                return length;
            }
            else
            {
                throw new InvalidOperationException(StringExtensions.format("This component contains '{0}' and thus cannot return {1} value", ComponentTypeNames.getAll().get(type), "length"));
            }
        }

        /// <summary>
        /// Gets the position in source string this object was constructed from.
        /// </summary>
        public final TextSpan getSpan()
        {
            return span;
        }

        /// <summary>
        /// Returns string representation of current component value.
        /// </summary>
        /// <returns>The string representation of current component value.</returns>
        @Override
        public String toString()
        {
            if (type == 1 /* Color */)
            {
                return color.serializeDefault();
            }
            else if (type == 2 /* Length */)
            {
                return length.serializeDefault();
            }
            else
            {
                return "inset";
            }
        }
    }


    /// <summary>
    /// Represents the type of component for box-shadow property.
    /// </summary>
    private static final class ComponentTypeNames extends Enum
    {
        /// <summary>
        /// Gets the names for all componentTypes of box-shadow components.
        /// </summary>
        public static Map<Integer, String> getAll()
        {
            // A new map is built on each call. It is used only for exception messages.
            Map<Integer, String> names = new HashMap<Integer, String>();
            names.put(0 /* Inset */, "Inset");
            names.put(1 /* Color */, "Color");
            names.put(2 /* Length */, "Length");
            return names;
        }
    }
}
