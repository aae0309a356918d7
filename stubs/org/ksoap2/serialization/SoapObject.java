// Stand-in for ksoap2's SoapObject (the library is not available here): the call element of a
// request, a name in a namespace with named text properties in the order they were added.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    record Property(String name, String value) {
    }

    final String namespace;
    final String name;
    final List<Property> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** A null value is sent as an empty element. */
    public SoapObject addProperty(String name, Object value) {
        properties.add(new Property(name, value == null ? null : value.toString()));
        return this;
    }
}
