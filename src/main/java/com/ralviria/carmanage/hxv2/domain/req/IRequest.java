package com.ralviria.carmanage.hxv2.domain.req;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * A Volley request that posts a ready-made form body (key=value&...) and hands the parsed reply
 * to its listener.
 */
public abstract class IRequest<T> extends Request<T> {
	private final Response.Listener<T> listener;
	private final String body;

	public IRequest(int method, String url, String body, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.body = body;
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	@Override
	public byte[] getBody() {
		return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
	}
}
