// Stand-in for the device identifier supplier (stubs/; a device is not rebuilt).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
