/*
 * Unchecked exception that carries only a message, optionally with the cause it wraps.
 */
package com.evtetec.dolcn.core.exception;

public final class DbNotValidException extends RuntimeException {

    public DbNotValidException(String message) {
        super(message);
    }

    public DbNotValidException(String message, Throwable cause) {
        super(message, cause);
    }
}
