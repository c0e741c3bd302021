package com.jaltatix.view;

/**
 * Marks the views a video is drawn on (MyTextureView, MySurfaceView), so a session can hold
 * either kind.
 */
public interface TextureViewInterface {
}
