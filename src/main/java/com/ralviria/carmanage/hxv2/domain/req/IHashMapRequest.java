/*
 * Volley string request that puts a parameter map either in the URL query or in the body,
 * depending on the HTTP method. Both static helpers run before the superclass constructor, and
 * each builds its encoded string through mapToStringParams. Replies are decoded to a String using
 * the charset from the response headers.
 */
package com.ralviria.carmanage.hxv2.domain.req;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class IHashMapRequest extends IRequest<String> {

  private static String encodeUrl(String url, int method,
      HashMap<String, Object> params) {
    // POST keeps the URL unchanged because encodeParams sends the parameters as the body instead.
    if (method == Method.POST) {
      return url;
    }

    if (params == null) {
      return url;
    }

    if (method == Method.GET) {
      // For example, GET with {a=1} gives url + "?a=1", while an empty map gives the url followed
      // by a bare "?".
      return url + "?" + mapToStringParams(params);
    }

    return null;
  }

  private static String encodeParams(int method,
      HashMap<String, Object> params) {
    // Only POST gets a body; with null params, mapToStringParams returns null, so there is no body
    // string.
    if (method == Method.POST) {
      return mapToStringParams(params);
    }

    return null;
  }

  public IHashMapRequest(int method, String url, HashMap<String, Object> params,
      Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, encodeUrl(url, method, params), encodeParams(method, params),
        listener, errorListener);
    // 8000 ms timeout with zero retries, so a slow reply fails after a single attempt.
    setRetryPolicy(new DefaultRetryPolicy(8000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  }

  public IHashMapRequest(String url, HashMap<String, Object> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
      // Null params choose GET, which leaves the URL untouched; any non-null map, even an empty
      // one, chooses POST.
      this(params == null ? Method.GET : Method.POST, url, params, listener, errorListener);
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    try {
      // parseCharset takes the charset from Content-Type, falling back to Volley's default when
      // none is given.
      String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      return Response.success(jsonString,
          HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      return Response.error(new ParseError(e));
    } catch (Exception je) {
      return Response.error(new ParseError(je));
    }
  }
  
  /**
   * Joins key=value pairs with '&' in map order, e.g. a=1,b=2 gives "a=1&b=2"; keys and values
   * are URL-encoded, a null value throws, a null map returns null.
   */
  private static String mapToStringParams(HashMap<String,Object> params){
      String sb = null;
      if (params != null){
          sb = "";
          for(Map.Entry<String,Object> entry:params.entrySet()){
              try {
                  sb = sb + URLEncoder.encode(entry.getKey(), "UTF-8") + "="
                          + URLEncoder.encode(entry.getValue().toString(), "UTF-8") + "&";
              } catch (UnsupportedEncodingException e) {
                  throw new IllegalStateException(e);
              }
          }
      }

      if (null != sb && sb.length() > 0) {
          // Drops the trailing '&' left by the loop; an empty map stays "".
          sb = sb.substring(0, sb.length() - 1);
      }
      return sb;
  }

}
