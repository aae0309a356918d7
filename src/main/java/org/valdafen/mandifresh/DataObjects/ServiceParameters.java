/*
 * Holds one name and value pair of strings, both set by the constructor and publicly writable.
 */
package org.valdafen.mandifresh.DataObjects;

public class ServiceParameters {
    public String paraName;
    public String paraValue;
    public ServiceParameters(String paraName, String paraValue) {
        this.paraName = paraName;
        this.paraValue = paraValue;
    }
}
