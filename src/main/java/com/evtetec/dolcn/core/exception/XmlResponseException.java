/*
 * Subclass of LogicException that adds nothing beyond a message and an optional wrapped cause.
 */
package com.evtetec.dolcn.core.exception;

public final class XmlResponseException extends LogicException {

    public XmlResponseException(String message) {
        super(message);
    }
    
    
    public XmlResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
