/*
 * A single callback with no arguments that signals completion.
 */
package com.lorvorio.hbo.tv.callback;

/**
 * 无参数回调接口
 */
public interface VoidListener {
    void onComplete();
}
