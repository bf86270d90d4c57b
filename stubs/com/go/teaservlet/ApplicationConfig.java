/*
 * Stand-in for TeaServlet's ApplicationConfig: only the member that this project calls.
 */
package com.go.teaservlet;

/**
 * The configuration the host hands to Application.init.
 */
public interface ApplicationConfig {

    String getInitParameter(String name);
}
