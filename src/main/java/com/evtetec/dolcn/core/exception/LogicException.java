package com.evtetec.dolcn.core.exception;

/**
 * Unchecked exception for a business-logic failure; AbsDbTemplate.doTransaction rethrows it
 * unwrapped.
 */
public class LogicException extends RuntimeException {

    public LogicException(String message) {
        super(message);
    }

    public LogicException(String message, Throwable cause) {
        super(message, cause);
    }
}
