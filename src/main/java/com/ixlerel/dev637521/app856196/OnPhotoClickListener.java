/*
 * Callback for a tap on a photo, given the photo's adapter position.
 */
package com.ixlerel.dev637521.app856196;

public interface OnPhotoClickListener {
    void onPhotoClick(int position);
}
