package com.evtetec.dolcn.core.exception;

/**
 * Unchecked; ParameterUtil throws it when a parameter fails its check.
 */
public final class ParameterNotValidException extends RuntimeException {

    public ParameterNotValidException(String message) {
        super(message);
    }
}
