// Stand-in for ksoap2's SoapSerializationEnvelope (the library is not available here): writes the
// SOAP 1.1 request for a SoapObject and reads the reply's result text, or throws on a SOAP Fault.
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** An XML element name cannot be empty, so an empty method name is sent under this one. */
    private static final String UNNAMED_CALL = "Call";

    /** When true the call element and its properties are in the call's namespace, as .NET expects. */
    public boolean dotNet;

    private SoapObject request;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /** The result of the last call as a SoapPrimitive, or null when the reply had no result. */
    public Object getResponse() {
        return response;
    }

    /** The request as UTF-8 XML; used by the transport. */
    public byte[] createRequestData() {
        if (request == null) {
            throw new IllegalStateException("No output SoapObject set");
        }
        String callName = request.name == null || request.name.isEmpty() ? UNNAMED_CALL : request.name;
        String namespace = request.namespace == null ? "" : request.namespace;
        String callTag = dotNet ? callName : "n0:" + callName;
        String namespaceAttribute = dotNet ? " xmlns=\"" : " xmlns:n0=\"";

        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        xml.append('<').append(callTag).append(namespaceAttribute).append(escape(namespace)).append("\">");
        for (SoapObject.Property property : request.properties) {
            if (property.value() == null) {
                xml.append('<').append(property.name()).append("/>");
            } else {
                xml.append('<').append(property.name()).append('>').append(escape(property.value()))
                        .append("</").append(property.name()).append('>');
            }
        }
        xml.append("</").append(callTag).append('>');
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads a reply: the text of the first element inside the Body's first element becomes the
     * response. A SOAP Fault throws an IOException carrying the fault string.
     */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        response = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        while (parser.getEventType() == XmlPullParser.START_TAG && !isEnv(parser, "Body")) {
            readText(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            throw new IOException("SOAP reply has an empty Body");
        }
        if (isEnv(parser, "Fault")) {
            throw new IOException("SOAP Fault: " + readFaultString(parser));
        }
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            response = new SoapPrimitive(readText(parser));
        }
    }

    private static boolean isEnv(XmlPullParser parser, String name) {
        return ENV.equals(parser.getNamespace()) && name.equals(parser.getName());
    }

    /** Reads the Fault element's children and returns its faultstring. */
    private static String readFaultString(XmlPullParser parser) throws IOException, XmlPullParserException {
        String faultString = "";
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            String text = readText(parser);
            if (name.equals("faultstring")) {
                faultString = text;
            }
        }
        return faultString;
    }

    /** Reads from a start tag to its end tag and returns all the text inside. */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of SOAP reply");
            }
        }
        return text.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
