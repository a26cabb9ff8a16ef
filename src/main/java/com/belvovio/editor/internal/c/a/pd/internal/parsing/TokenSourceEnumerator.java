/*
 * Turns a token-producing function into an enumerator. Each hasNext call pulls one token from
 * consumeFunc and stores it as the current token, while next only returns that stored token, so
 * callers must alternate hasNext and next. Enumeration stops after the shared end-of-input token
 * has been handed out once; reset and remove are unsupported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

@DocReference(value = "T:Aspose.Html.Common.Parsing.TokenSourceEnumerator")
@ApiType
class TokenSourceEnumerator implements Enumerator {
	
	/**
	 * Called once per hasNext that returns true; unless it eventually returns Token.EOF_TOKEN,
	 * hasNext never returns false.
	 */
	@ApiField	
	@DocReference(value = "F:Aspose.Html.Common.Parsing.TokenSourceEnumerator.consumeFunc")
	private Function0<IToken> consumeFunc;
	/**
	 * Null until the first hasNext call.
	 */
	private IToken current;
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Common.Parsing.TokenSourceEnumerator.Current")
    public final IToken getCurrent() {
        return this.current;
    }

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Common.Parsing.TokenSourceEnumerator.Current")
    private void setCurrent(IToken value) {
        this.current = value;
    }
	
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Common.Parsing.TokenSourceEnumerator.#ctor(Func<IToken>)")
	public TokenSourceEnumerator(Function0<IToken> consumeFunc) {
		this.consumeFunc = consumeFunc;
	}
	
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Common.Parsing.TokenSourceEnumerator.Dispose()")
	public final void dispose() {
    }
	
	/**
	 * Advances as well as tests: the call that fetches EOF_TOKEN still returns true so the token
	 * can be read with next. Only the following call returns false, without invoking consumeFunc
	 * again.
	 */
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Common.Parsing.TokenSourceEnumerator.MoveNext()")
	public final boolean hasNext() {
        // Enumeration ends once the end-of-file token has been produced.
        if (getCurrent() == Token.EOF_TOKEN) {
            return false;
        }

        setCurrent(this.consumeFunc.invoke());
        return true;
    }
	
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Common.Parsing.TokenSourceEnumerator.Reset()")
    public final void reset() {
        throw new NotSupportedException();
    }

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Does not advance: two calls without a hasNext between them return the same token.
	 */
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Common.Parsing.TokenSourceEnumerator.Current")
	public Object next() {
		return getCurrent();
	}
}
