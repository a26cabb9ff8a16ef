/*
 * Reads the value of a 'border-spacing' declaration from a component reader and returns a
 * SpacingValue. It accepts either a single global keyword (inherit, initial, unset) on its own, or
 * one or two non-negative lengths, each followed only by the declaration end or an !important
 * flag. A length must be a Dimension token with a known unit, or a Number token equal to zero.
 * Every rejected input adds one CssError to the supplied list and returns null, so callers must
 * treat null as failure. One length sets both axes; two lengths set horizontal then vertical
 * spacing.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.BorderSpacing;
import com.belvovio.editor.htmlcss.css.specificdeclarations.SpacingValue;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Parses the value of the 'border-spacing' CSS declaration.
/// </summary>
public class BorderSpacingParser
{
    /**
     * Works by consuming components one by one from the reader and checking each against the
     * allowed token types; on success the reader is left at the declaration end or !important.
     * Examples: "inherit" returns SpacingValue.INHERIT, "0" returns uniform unitless zero, "2px
     * 4em" returns horizontal 2px and vertical 4em, and "3" or "10%" add an error and return null.
     */
    public static SpacingValue parseBorderSpacing(ComponentValueReader r, ErrorList errors)
    {
        // Leading whitespace is skipped first so that the emptiness check below sees the first
        // real component; the returned count is used only in the error message.
        byte wsCount = r.consumeWhitespace();
        // An empty value, meaning nothing but whitespace before the end, a semicolon or
        // !important, is rejected before anything is read.
        if (r.isAtDeclarationEndOrImportant())
        {
            errors.addError(new CssError(
                r.current().getLocation(),
                StringExtensions.format("Value of 'border-spacing' CSS declaration is empty, it contains '{0}' whitespace(s), " +
                    "followed by the EOF, semicolon, or !important flag", wsCount)));
            return null;
        }

        // The first component is consumed here, so every later check works on the reader position
        // after it.
        ComponentValue component1 = r.next();
        // Проверяем первый компонент, что он из списка Preserved-токенов
        if (component1.getContentType() != 0 /* Preserved */)
        {
            errors.addError(new CssError(
                component1.getLocation(),
                StringExtensions.format("First entity inside the value of 'border-spacing' CSS declaration should be only a " +
                    "Preserved token, while actually is '{0}' entity", component1.getContentType())));
            return null;
        }

        // These defaults are replaced on every successful path: the ident branch assigns
        // spacingValue, and the length branches assign hSpacing and later vSpacing.
        SpacingValue spacingValue = new SpacingValue();
        Length hSpacing = new Length(), vSpacing = new Length();
        // Если первый компонент IdentToken, это должно быть Глобальное значение, и больше ничего дальше
        if (component1.getPreservedToken().getType() == 0 /* Ident */)
        {
            String ident = ((IdentToken)component1.getPreservedToken()).getValue();
            // 5 - сравнение без учёта регистра
            if (StringExtensions.equals("inherit", ident, (short) 5))
            {
                spacingValue = SpacingValue.INHERIT;
            }
            else if (StringExtensions.equals("initial", ident, (short) 5))
            {
                spacingValue = SpacingValue.INITIAL;
            }
            else if (StringExtensions.equals("unset", ident, (short) 5))
            {
                spacingValue = SpacingValue.UNSET;
            }
            else
            {
                errors.addError(new CssError(
                    component1.getLocation(),
                    StringExtensions.format("First entity inside the value of 'border-spacing' CSS declaration is a Ident Preserved token, " +
                        "but its value is '{0}', while, if Ident token is present, it can have only one " +
                        "of the Global values", ident)));
                return null;
            }
            // Если дошли досюда, ошибок выше не вышло, и Ident токен - это в результате одно из Глобальных значений
            // В таких случаях, после идента дальше ничего быть не может, заканчиваем выполнение и возвращаем.
            if (r.isAtDeclarationEndOrImportant())
            {
                return spacingValue;
            }
            // The extra entity is only peeked, not consumed, and is reported by its content type,
            // for example "inherit 2px".
            errors.addError(new CssError(
                component1.getLocation(),
                StringExtensions.format("First entity inside the value of 'border-spacing' CSS declaration is a Ident " +
                    "Preserved token with valid Global value '{0}', but it is follwed by the entity " +
                    "'{1}', while only the EOF, semicolor or !important flag are allowed", ident, r.peekNext().getContentType())));
            return null;
        }

        // Если первый компонент является DimensionToken, значит, это значение длины с единицей измерения
        if (component1.getPreservedToken().getType() == 11 /* Dimension */)
        {
            DimensionToken dimToken = (DimensionToken)component1.getPreservedToken();
            // A result of 0 means the unit name is not recognised as a Length unit, for example
            // "5qq".
            byte unitType = Length.getUnitFromName(dimToken.getUnit());
            if (unitType == 0 /* unknown unit */)
            {
                errors.addError(new CssError(
                    dimToken.getOrigin(),
                    StringExtensions.format("First entity inside the value of 'border-spacing' CSS declaration is a Dimension Preserved token " +
                        "with value '{0}', but its unit name '{1}' is invalid", dimToken.toString(), dimToken.getUnit())));
                return null;
            }
            // Zero and positive numbers pass, while "-1px" is rejected because spacing cannot be
            // negative.
            if (dimToken.getNumber().getSign() == 3 /* negative */)
            {
                errors.addError(new CssError(
                    dimToken.getOrigin(),
                    StringExtensions.format("First entity inside the value of 'border-spacing' CSS declaration is a Dimension Preserved token " +
                        "with value '{0}', but its numeric value '{1}' is negative, while only non-negative " +
                        "Length values are allowed", dimToken.toString(), dimToken.getNumber().toString())));
                return null;
            }
            // Builds the horizontal length from the token's number and the resolved unit, for
            // example 2 and px for "2px".
            hSpacing = Length.fromValueWithUnit(dimToken.getNumber(), unitType);
        }
        else if (component1.getPreservedToken().getType() == 9 /* Number */)
        {
            NumberToken numberToken = (NumberToken)component1.getPreservedToken();
            if (!numberToken.getNumber().isZero())
            {
                errors.addError(new CssError(
                    numberToken.getOrigin(),
                    StringExtensions.format("First entity inside the value of 'border-spacing' CSS declaration is a Number " +
                        "Preserved token with value '{0}', which is non-zero, while only unitless zero is allowed", numberToken.toString())));
                return null;
            }
            hSpacing = Length.UnitlessZero;
        }
        else
        {
            // Если не ситуации выше, компонент не является полезным, ошибка
            if (component1.getPreservedToken().getType() == 10 /* Percentage */)
            {
                errors.addError(new CssError(
                    component1.getLocation(),
                    StringExtensions.format("First entity inside the value of 'border-spacing' CSS declaration is a Percentage " +
                        "Preserved token with value '{0}', while percentage values are prohibited", component1.getPreservedToken().toString())));
                return null;
            }
            errors.addError(new CssError(
                component1.getLocation(),
                StringExtensions.format("First entity inside the value of 'border-spacing' CSS declaration is a Preserved token " +
                    "of '{0}' type with '{1}' value, which is prohibited",
                TokenType.getTypeNames().get(component1.getPreservedToken().getType()),
                component1.getPreservedToken().toString())));
            return null;
        }

        // Whitespace between the first and second values is skipped, so "2px   4px" and "2px 4px"
        // are parsed the same way.
        r.consumeWhitespace();
        // Если подошёл конец объявления либо начало !important, то есть только одно значение, которое соотносится с обоими горизонтальным и вертикальным отступами
        if (r.isAtDeclarationEndOrImportant())
        {
            // A single length applies to both axes, so "5px" gives 5px horizontal and 5px vertical
            // spacing.
            return SpacingValue.fromSpacing(BorderSpacing.ofUniform(hSpacing));
        }

        // The same variable is reused for the second component; the first component's data is
        // already held in hSpacing and no longer needed.
        component1 = r.next();
        // Проверяем компонент, что он из списка Preserved-токенов
        if (component1.getContentType() != 0 /* Preserved */)
        {
            errors.addError(new CssError(
                component1.getLocation(),
                StringExtensions.format("Second entity inside the value of 'border-spacing' CSS declaration, which follows the first valid horizontal length '{0}', should be only a " +
                    "Preserved token, while actually is '{1}' entity",
                hSpacing.serializeDefault(), component1.getContentType())));
            return null;
        }

        // Вертикальная длина не может быть Ident-значением
        if (component1.getPreservedToken().getType() == 11 /* Dimension */)
        {
            DimensionToken dimToken = (DimensionToken)component1.getPreservedToken();
            byte unitType = Length.getUnitFromName(dimToken.getUnit());
            if (unitType == 0 /* unknown unit */)
            {
                errors.addError(new CssError(
                    dimToken.getOrigin(),
                    StringExtensions.format("Second entity inside the value of 'border-spacing' CSS declaration, which follows the first valid horizontal length " +
                        "'{0}', is a Dimension Preserved token with value '{1}', but its unit name '{2}' is invalid",
                    hSpacing.serializeDefault(), dimToken.toString(), dimToken.getUnit())));
                return null;
            }
            // As with the first value, "2px -3px" is rejected here because of the negative sign.
            if (dimToken.getNumber().getSign() == 3 /* negative */)
            {
                errors.addError(new CssError(
                    dimToken.getOrigin(),
                    StringExtensions.format("Second entity inside the value of 'border-spacing' CSS declaration, which follows the first valid horizontal length " +
                        "'{0}', is a Dimension Preserved token with value '{1}', but its numeric value '{2}' is negative, while only non-negative Length values are allowed",
                    hSpacing.serializeDefault(), dimToken.toString(), dimToken.getNumber().toString())));
                return null;
            }
            // The vertical length is built the same way as the horizontal one, from the token's
            // number and the resolved unit.
            vSpacing = Length.fromValueWithUnit(dimToken.getNumber(), unitType);
        }
        else if (component1.getPreservedToken().getType() == 9 /* Number */)
        {
            NumberToken numberToken = (NumberToken)component1.getPreservedToken();
            if (!numberToken.getNumber().isZero())
            {
                errors.addError(new CssError(
                    numberToken.getOrigin(),
                    StringExtensions.format("Second entity inside the value of 'border-spacing' CSS declaration, which follows the first valid horizontal length " +
                        "'{0}', is a Number Preserved token with value '{1}', which is non-zero, while only unitless zero is allowed",
                    hSpacing.serializeDefault(), numberToken.toString())));
                return null;
            }
            // A zero second value, as in "2px 0", sets the vertical spacing to unitless zero.
            vSpacing = Length.UnitlessZero;
        }
        else
        {
            // Если не ситуации выше, компонент не является полезным, ошибка
            if (component1.getPreservedToken().getType() == 10 /* Percentage */)
            {
                errors.addError(new CssError(
                    component1.getLocation(),
                    StringExtensions.format("Second entity inside the value of 'border-spacing' CSS declaration, which follows the first valid horizontal length " +
                        "'{0}', is a Percentage Preserved token with value '{1}', while percentage values are prohibited",
                    hSpacing.serializeDefault(), component1.getPreservedToken().toString())));
                return null;
            }
            errors.addError(new CssError(
                component1.getLocation(),
                StringExtensions.format("Second entity inside the value of 'border-spacing' CSS declaration, which follows the first valid horizontal length " +
                    "'{0}', is a Preserved token of '{1}' type with '{2}' value, which is prohibited",
                hSpacing.serializeDefault(), TokenType.getTypeNames().get(component1.getPreservedToken().getType()), component1.getPreservedToken().toString())));
            return null;
        }

        // Trailing whitespace after the second length is skipped before the end check.
        r.consumeWhitespace();
        if (r.isAtDeclarationEndOrImportant())
        {
            // Two lengths keep their written order: the first is horizontal and the second
            // vertical, so "2px 4px" gives horizontal 2px and vertical 4px.
            return SpacingValue.fromSpacing(BorderSpacing.of(hSpacing.Clone(), vSpacing.Clone()));
        }

        // Anything after two valid lengths is an error, for example the third value in "1px 2px
        // 3px"; it is only peeked and is reported at its own location.
        errors.addError(new CssError(
            r.peekNext().getLocation(),
            StringExtensions.format("Value of 'border-spacing' CSS declaration has first valid horizontal length '{0}' and second valid vertical " +
                "length '{1}', but it is follwed by the entity '{2}', while only the EOF, semicolor or " +
                "!important flag are allowed", hSpacing.serializeDefault(), vSpacing.serializeDefault(),
                component1.getPreservedToken().getType(), component1.getPreservedToken().toString(), r.peekNext().getContentType())));
        return null;
    }
}
