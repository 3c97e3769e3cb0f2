// Stand-in for the HMS task completion listener (stubs/; not HUAWEI's code): called once a task has its answer.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
