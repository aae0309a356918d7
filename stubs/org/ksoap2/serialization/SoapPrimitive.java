// Stand-in for ksoap2's SoapPrimitive (the library is not available here): the text of a simple
// SOAP result.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
