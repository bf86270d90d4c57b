/*
 * Stand-in for TeaServlet's ApplicationResponse: this project only passes it on.
 */
package com.go.teaservlet;

/**
 * The response the host hands to Application.createContext.
 */
public interface ApplicationResponse {
}
