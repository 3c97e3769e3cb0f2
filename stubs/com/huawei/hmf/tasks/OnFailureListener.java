// Stand-in for the HMS task failure listener (stubs/; not HUAWEI's code): called with a task's exception.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
