/*
 * Stand-in for TeaServlet's ApplicationRequest: this project only passes it on.
 */
package com.go.teaservlet;

/**
 * The request the host hands to Application.createContext.
 */
public interface ApplicationRequest {
}
