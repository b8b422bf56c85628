package com.ixlerel.dev145147.app693245;

/**
 * Click on the item at a position; each screen overrides the name it uses.
 */
public interface ItemClickListener2 {

    default void onItemClick(int position) {
    }

    default void onItemClicked(int position) {
    }

    default void onPhotoClick(int position) {
    }

    default void onPhotoSelected(int position) {
    }

    default void openDetail(int position) {
    }

    default void openPhoto(int position) {
    }

    default void openPhotoDetail(int position) {
    }
}
