package com.sytera.notifications;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This class is used to send HttpGet requests to a server.
 * 
 */

public class WebAccess {


	/**
	 * This makes an HttpGet request to a server.
	 * 
	 * @param params Not used.
	 * @param URL The address and file on the server which will be accessed.
	 * @return The message returned by the server, or an empty string if the request fails.
	 */
	public static String sendRequest(WebData[] params, String URL) {

		// This empty value is returned when the request throws.
		String response = "";

		DefaultHttpClient hc = new DefaultHttpClient();
		ResponseHandler<String> res = new BasicResponseHandler();

		HttpGet postMethod = new HttpGet(URL);
		try {
			// BasicResponseHandler returns the body as a string and throws for status codes of 300
			// and above. The catch turns that into an empty response.
			response = hc.execute(postMethod, res);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Each call builds its own client, so its connections are released here.
			hc.getConnectionManager().shutdown();
		}

		return response;

	}

}
