package com.zalleria.helper;

/** Marker of the prayer-notification services. */
public interface Constants {
}
