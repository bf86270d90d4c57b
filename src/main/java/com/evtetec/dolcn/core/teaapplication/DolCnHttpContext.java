package com.evtetec.dolcn.core.teaapplication;

import com.go.teaservlet.ApplicationRequest;
import com.go.teaservlet.ApplicationResponse;

/**
 * The template context that DolCnHttpApplication creates for each request.
 */
public final class DolCnHttpContext {

	private ApplicationRequest req = null;
	private ApplicationResponse resp = null;

	public DolCnHttpContext(ApplicationRequest req, ApplicationResponse resp) {
		this.req = req;
		this.resp = resp;
	}
}
