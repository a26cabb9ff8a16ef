/*
 * Wraps the outcome of parsing an attribute value as either an error marker or a parsed object of
 * type T. The constructors are private, so results come only from the static error and success
 * factories. The setters are private too, so nothing outside can change a result afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 Result of parsing the attribute value.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1")
@ApiType
public class ParserResult<T> {
    /**
     True if error.
     */
    private boolean isError;

    /**
     * An error result carries a null parsed object, so this flag is what tells the two kinds
     * apart.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1.IsError")
    public final boolean isError() {
        return isError;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1.IsError")
    private void setIsError(boolean value) {
        isError = value;
    }

    /**
     Parsed object.
     */
    private T parsedObject;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1.ParsedObject")
    public final T getParsedObject() {
        return parsedObject;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1.ParsedObject")
    private void setParsedObject(T value) {
        parsedObject = value;
    }


    /**
     Create parser result with error.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1.#ctor()")
    @ApiField
    private ParserResult() {
        // The parsed object keeps its default of null here.
        setIsError(true);
    }

    /**
     Creates parser result with parsed object.

     @param parsedObject
     Parsed object.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1.#ctor(T)")
    @ApiField
    private ParserResult(T parsedObject) {
        // isError keeps its default of false, so even success(null) counts as a success with a
        // null object.
        setParsedObject(parsedObject);
    }


    /**
     Returns parser result with error.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1.Error()")
    public static <T> ParserResult<T> error() {
        // Each call creates a new instance; the type argument only fixes the static type of the
        // empty result.
        return new ParserResult<T>();
    }

    /**
     Returns parser result with parsed object.

     @param parsedObject
     Parsed object.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.ParserResult`1.Success(T)")
    public static <T> ParserResult<T> success(T parsedObject) {
        // T is inferred from the argument or the call's target type, so success(new Dimension2(5))
        // returns a ParserResult<Dimension2>.
        return new ParserResult<T>(parsedObject);
    }
}
