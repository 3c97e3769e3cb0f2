// Stand-in for the HMS task success listener (stubs/; not HUAWEI's code): called with a task's result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
