/*
 * Runs a blocking HTTP GET on the given URL and returns the body decoded as UTF-8, or an empty
 * string when the request throws an IOException.
 */
package com.weltanor.zombieshoot;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class JSONParser {

	public String getUrlAsString(String url){
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(url));
			return EntityUtils.toString(response.getEntity(), "UTF-8");	// the body as text
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}
