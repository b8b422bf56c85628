/*
 * Declares how an item's image request is read and replaced.
 */
package com.ixlerel.dev145147.app693245;

import com.bumptech.glide.request.Request;

/**
 * Holds the image request made for an item.
 */
public interface RequestHolder {

    Request getRequest();

    void setRequest(Request request);
}
