// Stand-in for the HMS IAP failure type (stubs/; not HUAWEI's code): an ApiException that carries its Status.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    private static final long serialVersionUID = 1L;

    private final Status status;

    public IapApiException(Status status, String message) {
        super(status.getStatusCode(), message);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
