/*
 * Unchecked exception that holds an optional message and, unlike the others here, no cause.
 */
package com.evtetec.dolcn.core.exception;

public final class HttpTransportException extends RuntimeException{

    private static final long serialVersionUID = 1L;

    public HttpTransportException() {
        super();
    }

    public HttpTransportException(String msg) {
        super(msg);
    }
}
