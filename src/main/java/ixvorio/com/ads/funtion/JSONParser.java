/*
 * Fetches a URL and parses its body as one JSON object, turning every failure into a null return
 * that callers must check.
 */
package ixvorio.com.ads.funtion;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONParser {
    /**
     * HTTP GET of url; the body as a JSONObject, or null when the request or the parse fails.
     */
    public static JSONObject makeHttpRequest(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
                return new JSONObject(body.toString());
            } finally {
                // Runs after the reader has closed, whether the parse worked or not.
                connection.disconnect();
            }
        } catch (Exception e) {
            // HTTP error statuses land here too, because getInputStream throws for them.
            e.printStackTrace();
            return null;
        }
    }
}
