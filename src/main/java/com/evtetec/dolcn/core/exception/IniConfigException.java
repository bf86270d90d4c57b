/*
 * Unchecked exception that ActionConfig throws when an action config file breaks its format.
 */
package com.evtetec.dolcn.core.exception;

public final class IniConfigException extends RuntimeException {

    public IniConfigException(String message) {
        super(message);
    }
    
    public IniConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
