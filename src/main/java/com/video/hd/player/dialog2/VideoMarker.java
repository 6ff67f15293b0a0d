package com.video.hd.player.dialog2;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface VideoMarker {
}
