// Stand-in for the app-update info type (stubs/; not HUAWEI's code): the Serializable "new version" description.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
