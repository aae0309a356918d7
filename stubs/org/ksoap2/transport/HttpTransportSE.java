// Stand-in for ksoap2's HttpTransportSE (the library is not available here): posts a SOAP 1.1
// envelope over HttpURLConnection and hands the reply to the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private static final int TIMEOUT_MILLIS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** Sends the envelope's request; an HTTP error status or a SOAP Fault throws an IOException. */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }

            int status = connection.getResponseCode();
            if (status >= 300) {
                throw failure(connection, status, envelope);
            }
            try (InputStream in = connection.getInputStream()) {
                envelope.parseResponse(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The exception for an HTTP error: the SOAP Fault in the reply if there is one, else the status. */
    private static IOException failure(HttpURLConnection connection, int status, SoapSerializationEnvelope envelope)
            throws IOException {
        String statusText = "HTTP " + status + " " + connection.getResponseMessage();
        try (InputStream in = connection.getErrorStream()) {
            if (in != null) {
                envelope.parseResponse(in);
            }
        } catch (IOException fault) {
            return new IOException(statusText + ": " + fault.getMessage(), fault);
        } catch (XmlPullParserException notSoap) {
            // The error body is not a SOAP envelope; the status alone is reported.
        }
        return new IOException(statusText);
    }
}
