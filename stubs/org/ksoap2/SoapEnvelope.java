// Stand-in for ksoap2's SoapEnvelope (the library is not available here): the SOAP version constant
// and the SOAP 1.1 envelope namespace used by the stand-in client.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("Only SOAP 1.1 is supported: " + version);
        }
        this.version = version;
    }
}
