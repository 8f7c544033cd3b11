/*
 * One callback that carries the number of the page the host should scroll to.
 */
package com.my.freight.listener;

/**
 * 认证页完成后通知宿主翻到指定的页
 */
public interface ScrollFragmentListener {
    void onScroll(int page);
}
