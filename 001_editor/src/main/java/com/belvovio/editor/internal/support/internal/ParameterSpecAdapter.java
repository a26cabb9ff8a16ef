/*
 * Resolves cipher parameters from a JCA parameter spec, starting from the wrapped KeyParamsBase.
 */
package com.belvovio.editor.internal.support.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

final class ParameterSpecAdapter<T extends KeyParamsBase> implements ParamSource {
    private final KeyParamsBase parameters;

    ParameterSpecAdapter(KeyParamsBase parameters) {
    	this.parameters = parameters;
    }

    @Override
    public final KeyParams resolve(boolean encryption, AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (spec instanceof IvParameterSpec) 
            return parameters.withIv(((IvParameterSpec) spec).getIV());

        if (encryption && parameters.getDescriptor().isRandomized()) {
            return parameters.withRandom(random);
        }

        return parameters;
    }
}
