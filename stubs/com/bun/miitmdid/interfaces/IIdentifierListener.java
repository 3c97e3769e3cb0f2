// Stand-in for the device identifier callback (stubs/; a device is not rebuilt).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
